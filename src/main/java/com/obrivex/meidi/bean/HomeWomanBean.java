/*
 * Empty nested Gson types, so parsing into ListBean keeps no fields.
 */
package com.obrivex.meidi.bean;

/**
 * 首页女装（Gson）
 */
public class HomeWomanBean {

    public static class DataBean {

        public static class ListBean {
        }
    }
}
