/*
 * Turns server JSON strings into bean lists. Each public method gives parse a Row that maps one
 * object of the top-level data array to a bean, with image paths prefixed by HOST. parse returns
 * null for a null string and for any JSON error, including a missing data key or field, so one bad
 * element drops the whole list. Neither the Context parameters nor the code field are used.
 */
package com.obrivex.meidi.utils;

import android.content.Context;

import com.obrivex.meidi.bean.CpgvaBean;
import com.obrivex.meidi.bean.PxGridBean;
import com.obrivex.meidi.bean.PxzlBannerBean;
import com.obrivex.meidi.bean.cplbBean;
import com.obrivex.meidi.bean.pxListBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析接口返回的 {"code":200,"data":[...]}；图片路径拼上服务器地址。数据不对时返回 null
 */
public class getBannerJson {
    /**
     * Paths are appended directly after this string, so a path such as /img/a.jpg needs its
     * leading slash to form a valid address.
     */
    private static final String HOST = "http://shop.example/webroot";

    private interface Row<T> {
        T read(JSONObject o) throws JSONException;
    }

    /**
     * Null input yields null rather than an empty list, so callers must check for null; an empty
     * data array yields an empty list.
     */
    private static <T> List<T> parse(String json, Row<T> row) {
        if (json == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        try {
            // Throws JSONException, caught below, when the text is not an object or has no data
            // array.
            JSONArray array = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                // Elements are read in order, so list index i matches data[i].
                list.add(row.read(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }

    /**
     * 轮播图
     */
    public static List<PxzlBannerBean> banBeenJson(String json, Context context) {
        return parse(json, new Row<PxzlBannerBean>() {
            @Override
            public PxzlBannerBean read(JSONObject o) throws JSONException {
                // Constructor order is image, status, url, matching PxzlBannerBean's getters.
                return new PxzlBannerBean(HOST + o.getString("banner_image"),
                        o.getString("banner_status"), o.getString("banner_url"));
            }
        });
    }

    /**
     * 商品
     */
    public static List<CpgvaBean> cpgvjson(String json, Context context) {
        return parse(json, new Row<CpgvaBean>() {
            @Override
            public CpgvaBean read(JSONObject o) throws JSONException {
                return new CpgvaBean(o.getString("goods_id"), o.getString("goods_name"),
                        o.getString("goods_intro"), HOST + o.getString("goods_image"));
            }
        });
    }

    /**
     * 品牌
     */
    public static List<cplbBean> cplbjson(String json, Context context) {
        return parse(json, new Row<cplbBean>() {
            @Override
            public cplbBean read(JSONObject o) throws JSONException {
                return new cplbBean(o.getString("brand_id"), HOST + o.getString("brand_icon"));
            }
        });
    }

    /**
     * 培训视频
     */
    public static List<PxGridBean> gridjson(String json, Context context) {
        return parse(json, new Row<PxGridBean>() {
            @Override
            public PxGridBean read(JSONObject o) throws JSONException {
                return new PxGridBean(o.getString("video_name"), HOST + o.getString("video_image"),
                        o.getString("video_openload"), o.getString("video_download"));
            }
        });
    }

    /**
     * 首页视频，与培训视频同一格式
     */
    public static List<PxGridBean> sygridjson(String json, Context context) {
        // Uses the same keys as gridjson, so home and training videos parse the same way.
        return gridjson(json, context);
    }

    /**
     * 热门文章
     */
    public static List<pxListBean> pxlistJson(String json, Context context) {
        return parse(json, new Row<pxListBean>() {
            @Override
            public pxListBean read(JSONObject o) throws JSONException {
                return new pxListBean(o.getString("article_id"), o.getString("article_title"),
                        HOST + o.getString("article_image"), o.getString("article_time"));
            }
        });
    }
}
