/*
 * Gson target for a video feed: list holds entries that each have a type string and a nested video
 * object. Each video object carries two string lists, video and thumbnail, and nothing here checks
 * their lengths.
 */
package com.obrivex.meidi.bean;

import java.util.List;

/**
 * 视频流（Gson）
 */
public class VideoBean2 {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String type;
        private VideoBean video;

        public String getType() {
            return type;
        }

        public VideoBean getVideo() {
            return video;
        }

        public static class VideoBean {
            private List<String> video;
            private List<String> thumbnail;

            public List<String> getVideo() {
                return video;
            }

            public List<String> getThumbnail() {
                return thumbnail;
            }
        }
    }
}
