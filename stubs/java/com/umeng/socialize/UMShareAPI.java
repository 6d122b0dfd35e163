// Stand-in for the share and sign-in SDK (not served). A sign-in service is not rebuilt: every
// authorisation completes on the main thread with an openid made from the platform and the
// device's ANDROID_ID ("uid" for SINA, as that platform names it).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final Map<String, String> data = new HashMap<>();
        data.put(platform == SHARE_MEDIA.SINA ? "uid" : "openid", platform.name().toLowerCase() + "-" + device);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, data);
            }
        });
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        doOauthVerify(activity, platform, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
