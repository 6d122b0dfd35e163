/*
 * Lazily builds one Volley ImageLoader over VolleyManager's queue with a BitmapCache; it is
 * synchronized so that concurrent first calls still share one instance.
 */
package com.obrivex.meidi.utils;

import com.android.volley.toolbox.ImageLoader;
import com.obrivex.meidi.volley.VolleyManager;

/**
 * 共用的 Volley ImageLoader
 */
public class FindImage {
    private static ImageLoader loader;

    public static synchronized ImageLoader getLoader() {
        if (loader == null) {
            loader = new ImageLoader(VolleyManager.getRequestQueue(), new BitmapCache());
        }
        return loader;
    }
}
