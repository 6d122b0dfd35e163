/*
 * Gson target for a product list response. data holds one DataBean per product, with id, name,
 * intro and image path as strings. The keys match those that getBannerJson.cpgvjson reads by hand,
 * but here the image path gets no host prefix.
 */
package com.obrivex.meidi.bean;

import java.util.List;

/**
 * 商品列表（Gson）
 */
public class HotProduceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String goods_id;
        private String goods_name;
        private String goods_intro;
        private String goods_image;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_intro() {
            return goods_intro;
        }

        public String getGoods_image() {
            return goods_image;
        }
    }
}
