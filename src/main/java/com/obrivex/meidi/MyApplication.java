/*
 * Keeps process-wide login fields as static values that any class can read or set. On process
 * start it stores the application context for getContext and initializes the Universal Image
 * Loader singleton with default settings.
 */
package com.obrivex.meidi;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局的用户状态，以及图片加载库的初始化
 */
public class MyApplication extends Application {
    public static String phone;
    public static String token;
    public static String userid;
    public static String openid;
    public static boolean isLogin;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
