/*
 * Thin wrapper over PreferenceUtils, so values saved through either class share keys and can
 * overwrite each other.
 */
package com.obrivex.meidi.utils;

import android.content.Context;

/**
 * 与 PreferenceUtils 存在同一个文件里
 */
public class SharePreUtil {

    public static void saveString(Context context, String key, String value) {
        PreferenceUtils.putString(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return PreferenceUtils.getString(context, key, defValue);
    }
}
