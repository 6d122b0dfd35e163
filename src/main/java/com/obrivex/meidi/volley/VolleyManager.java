/*
 * Creates one Volley request queue on first use from MyApplication.getContext() and returns that
 * same queue to every caller. The method is synchronized so that two first calls cannot build two
 * queues.
 */
package com.obrivex.meidi.volley;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obrivex.meidi.MyApplication;

/**
 * 共用的 Volley 请求队列
 */
public class VolleyManager {
    private static RequestQueue queue;

    public static synchronized RequestQueue getRequestQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(MyApplication.getContext());
        }
        return queue;
    }
}
