/*
 * Gson target holding one brand's brand_icon, with a getter only.
 */
package com.obrivex.meidi.bean;

/**
 * 品牌（Gson）
 */
public class BrandBean {

    public static class DataBean {
        private String brand_icon;

        public String getBrand_icon() {
            return brand_icon;
        }
    }
}
