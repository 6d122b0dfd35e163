/*
 * Read-only article row built by getBannerJson.pxlistJson and shown by PXlistAdapter: id, title,
 * image address with the host prefixed, and the time string as the server sent it.
 */
package com.obrivex.meidi.bean;

/**
 * 热门文章
 */
public class pxListBean {
    private String id;
    private String title;
    private String imgurl;
    private String time;

    public pxListBean(String id, String title, String imgurl, String time) {
        this.id = id;
        this.title = title;
        this.imgurl = imgurl;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTime() {
        return time;
    }
}
