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
    private static final String HOST = "http://shop.example/webroot";

    private static JSONArray data(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("no answer");
        }
        return new JSONObject(json).getJSONArray("data");
    }

    /**
     * 轮播图
     */
    public static List<PxzlBannerBean> banBeenJson(String json, Context context) {
        List<PxzlBannerBean> list = new ArrayList<>();
        try {
            JSONArray array = data(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new PxzlBannerBean(HOST + o.getString("banner_image"),
                        o.getString("banner_status"), o.getString("banner_url")));
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }

    /**
     * 商品
     */
    public static List<CpgvaBean> cpgvjson(String json, Context context) {
        List<CpgvaBean> list = new ArrayList<>();
        try {
            JSONArray array = data(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new CpgvaBean(o.getString("goods_id"), o.getString("goods_name"),
                        o.getString("goods_intro"), HOST + o.getString("goods_image")));
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }

    /**
     * 品牌
     */
    public static List<cplbBean> cplbjson(String json, Context context) {
        List<cplbBean> list = new ArrayList<>();
        try {
            JSONArray array = data(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new cplbBean(o.getString("brand_id"), HOST + o.getString("brand_icon")));
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }

    /**
     * 培训视频
     */
    public static List<PxGridBean> gridjson(String json, Context context) {
        List<PxGridBean> list = new ArrayList<>();
        try {
            JSONArray array = data(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new PxGridBean(o.getString("video_name"), HOST + o.getString("video_image"),
                        o.getString("video_openload"), o.getString("video_download")));
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }

    /**
     * 首页视频，与培训视频同一格式
     */
    public static List<PxGridBean> sygridjson(String json, Context context) {
        return gridjson(json, context);
    }

    /**
     * 热门文章
     */
    public static List<pxListBean> pxlistJson(String json, Context context) {
        List<pxListBean> list = new ArrayList<>();
        try {
            JSONArray array = data(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new pxListBean(o.getString("article_id"), o.getString("article_title"),
                        HOST + o.getString("article_image"), o.getString("article_time")));
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }
}
