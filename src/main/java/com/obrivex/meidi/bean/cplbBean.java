/*
 * Read-only brand row from getBannerJson.cplbjson: the brand id and an icon address with the
 * server host already prefixed.
 */
package com.obrivex.meidi.bean;

/**
 * 品牌
 */
public class cplbBean {
    private String id;
    private String imgurl;

    public cplbBean(String id, String imgurl) {
        this.id = id;
        this.imgurl = imgurl;
    }

    public String getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }
}
