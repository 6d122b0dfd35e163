/*
 * Gson target for one banner, with banner_id and banner_image filled from JSON keys of the same
 * names and getters only.
 */
package com.obrivex.meidi.bean;

/**
 * 轮播图（Gson）
 */
public class BanderBean {

    public static class DataBean {
        private String banner_id;
        private String banner_image;

        public String getBanner_id() {
            return banner_id;
        }

        public String getBanner_image() {
            return banner_image;
        }
    }
}
