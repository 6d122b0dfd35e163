/*
 * Volley GET request parsed as a JSONObject, whose address is url followed directly by params with
 * no separator added. appendParameter builds that suffix from a map; {client=android} gives
 * &client=android, so url should already contain a ? and a first parameter.
 */
package com.obrivex.meidi.utils;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * 返回 JSONObject 的 Volley 请求，参数拼接在网址后面
 */
public class MyJsonObjectRequest extends JsonObjectRequest {

    public MyJsonObjectRequest(String url, String params, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        super(Method.GET, url + params, null, listener, errorListener);
    }

    /**
     * 把 map 中的参数拼成 "&key=value" 的字符串
     */
    public static String appendParameter(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Only values are URI-encoded; keys go in unchanged, and the map's iteration order
            // decides the parameter order.
            builder.append('&').append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
        }
        return builder.toString();
    }
}
