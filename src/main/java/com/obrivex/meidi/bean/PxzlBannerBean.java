/*
 * Banner built by getBannerJson.banBeenJson with constructor order image, status, url; getUrl and
 * getStatus only forward to the parent's getters.
 */
package com.obrivex.meidi.bean;

/**
 * 轮播图：图片地址，跳转的 id（getUrl），跳转类型（getStatus，"1" 为文章，其余为商品）
 */
public class PxzlBannerBean extends PxzlBannerBeanSY {

    public PxzlBannerBean(String imgurl, String banner_status, String banner_url) {
        super(imgurl, banner_status, banner_url);
    }

    public String getUrl() {
        return getbanner_url();
    }

    public String getStatus() {
        return getbanner_status();
    }
}
