/*
 * Downloads and parses a list of cplbBean items on a worker thread and hands the result to a
 * PPLBCallBack on the main thread. When offline it posts a toast and returns null, so the callback
 * then receives null and callers must handle it.
 */
package com.obrivex.meidi.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obrivex.meidi.bean.cplbBean;
import com.obrivex.meidi.utils.HttpUtils;
import com.obrivex.meidi.utils.getBannerJson;

import java.util.List;

public class PPLBAsyncTask extends AsyncTask<String, Void, List<cplbBean>> {

    private Context context;
    private List<cplbBean> list;


    private PPLBCallBack callBack;

    public PPLBAsyncTask(Context context, PPLBCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected List<cplbBean> doInBackground(String... url) {
        if (HttpUtils.isNetWorkConn(context)) {
            String json = HttpUtils.getjson(url[0]);
            list = getBannerJson.cplbjson(json, context);

        } else {
            // a worker thread has no looper for a toast: show it on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<cplbBean> cplbBeen) {
        super.onPostExecute(cplbBeen);

        // Runs whatever the result is, including null when there was no network.
        callBack.pplb(cplbBeen);
    }


    /**
     * Single-method receiver for the fetched list, supplied by whoever constructs the task.
     */
    public interface PPLBCallBack {
        void pplb(List<cplbBean> cplbBeen);
    }

}
