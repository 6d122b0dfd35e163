/*
 * Stores strings under caller keys in the private preferences file named cache; a missing key
 * reads back as an empty string, not null.
 */
package com.obrivex.meidi.utils;

import android.content.Context;

/**
 * 联网数据的缓存，按网址存取
 */
public class CacheUtils {

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("cache", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE).getString(key, "");
    }
}
