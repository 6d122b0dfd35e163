/*
 * Read-only video entry built by getBannerJson.gridjson: the name, an image address with the host
 * prefixed, and two further addresses taken as the server sent them. PxGridAdapter shows only the
 * name and the image.
 */
package com.obrivex.meidi.bean;

/**
 * 培训视频
 */
public class PxGridBean {
    private String video_name;
    private String video_image;
    private String video_openload;
    private String video_download;

    public PxGridBean(String video_name, String video_image, String video_openload, String video_download) {
        this.video_name = video_name;
        this.video_image = video_image;
        this.video_openload = video_openload;
        this.video_download = video_download;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getVideo_image() {
        return video_image;
    }

    public String getVideo_openload() {
        return video_openload;
    }

    public String getVideo_download() {
        return video_download;
    }
}
