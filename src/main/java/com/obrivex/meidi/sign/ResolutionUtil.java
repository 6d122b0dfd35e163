/*
 * Scales sizes designed for a 1080 x 1920 screen to the current display. The width and height
 * ratios are computed once, in a lazily created singleton, from the system display metrics.
 */
package com.obrivex.meidi.sign;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 把按 1080 x 1920 设计的像素换算成本机屏幕的像素
 */
public class ResolutionUtil {
    private static ResolutionUtil instance;
    private final float horizontal;
    private final float vertical;

    private ResolutionUtil() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        horizontal = metrics.widthPixels / 1080f;
        vertical = metrics.heightPixels / 1920f;
    }

    public static synchronized ResolutionUtil getInstance() {
        if (instance == null) {
            instance = new ResolutionUtil();
        }
        return instance;
    }

    public int formatHorizontal(int value) {
        // For example, on a 720-wide screen the ratio is 0.6667, so formatHorizontal(300) gives
        // round(200.0) = 200.
        return Math.round(value * horizontal);
    }

    public int formatVertical(int value) {
        return Math.round(value * vertical);
    }
}
