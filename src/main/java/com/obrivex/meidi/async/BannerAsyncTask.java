/*
 * Downloads banner JSON on a worker thread from the URL passed as the first execute argument, then
 * parses it into banner beans. When there is no network, it shows a toast instead and yields an
 * empty list. The callback runs on the main thread only when the result holds at least one banner.
 */
package com.obrivex.meidi.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obrivex.meidi.bean.PxzlBannerBean;
import com.obrivex.meidi.utils.HttpUtils;
import com.obrivex.meidi.utils.getBannerJson;

import java.util.ArrayList;
import java.util.List;

public class BannerAsyncTask extends AsyncTask<String, Void, List<PxzlBannerBean>> {
    /**
     * Starts empty, so an offline run returns an empty list rather than null.
     */
    private List<PxzlBannerBean> list = new ArrayList<>();
    private Context context;
    private BannerCallback callback;

    public BannerAsyncTask(Context context, BannerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected List<PxzlBannerBean> doInBackground(String... params) {
        if (HttpUtils.isNetWorkConn(context)) {
            String jsonstring = HttpUtils.getjson(params[0]);
            // Replaces the empty list with the parser's result. onPostExecute checks that result
            // for null as well as for emptiness.
            list = getBannerJson.banBeenJson(jsonstring, context);


        } else {
            // a worker thread has no looper for a toast: show it on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            });
        }


        return list;
    }

    @Override
    protected void onPostExecute(List<PxzlBannerBean> pxzlBannerBeen) {
        super.onPostExecute(pxzlBannerBeen);
        if (pxzlBannerBeen != null && pxzlBannerBeen.size() > 0) {
            callback.getBanner(pxzlBannerBeen);
        }
    }

    /**
     * Implemented by the caller to receive the parsed banners; it is only called with a non-empty
     * list.
     */
    public interface BannerCallback{
        void getBanner(List<PxzlBannerBean> pxzlBannerBeen);

    }
}
