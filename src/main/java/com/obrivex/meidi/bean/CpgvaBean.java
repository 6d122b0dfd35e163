/*
 * Read-only product row built by getBannerJson.cpgvjson: id, name, intro and an image address to
 * which the server host has already been prefixed.
 */
package com.obrivex.meidi.bean;

/**
 * 商品
 */
public class CpgvaBean {
    private String id;
    private String name;
    private String intro;
    private String imgurl;

    public CpgvaBean(String id, String name, String intro, String imgurl) {
        this.id = id;
        this.name = name;
        this.intro = intro;
        this.imgurl = imgurl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getImgurl() {
        return imgurl;
    }
}
