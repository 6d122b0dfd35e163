/*
 * Fetches a list of articles on a worker thread, shows it in a MyListView through PXlistAdapter,
 * and opens WenZhangActivity for a tapped row. When offline, doInBackground posts its own toast
 * and returns null, so onPostExecute builds no adapter and shows nothing more. A row click turns
 * that item's id into an article page address.
 */
package com.obrivex.meidi.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obrivex.meidi.activity.WenZhangActivity;
import com.obrivex.meidi.adapter.MyListView;
import com.obrivex.meidi.adapter.PXlistAdapter;
import com.obrivex.meidi.bean.pxListBean;
import com.obrivex.meidi.utils.HttpUtils;
import com.obrivex.meidi.utils.getBannerJson;

import java.util.List;

public class PxrmwzAsyncTask extends AsyncTask<String, Void, List<pxListBean>> {

    private Context context;
    private List<pxListBean> beanList;

    private MyListView listView;
    private PXlistAdapter adapter;

    public PxrmwzAsyncTask(Context context, MyListView listView) {
        this.context = context;

        this.listView = listView;
    }

    @Override
    protected List<pxListBean> doInBackground(String... url) {
        if (HttpUtils.isNetWorkConn(context)) {
            String json = HttpUtils.getjson(url[0]);
            beanList = getBannerJson.pxlistJson(json, context);
        } else {
            // a worker thread has no looper for a toast: show it on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
        }

        return beanList;
    }

    @Override
    protected void onPostExecute(final List<pxListBean> beanList) {
        super.onPostExecute(beanList);
        // Only a non-null list creates and attaches an adapter; with null the list view is left as
        // it was.
        if (adapter == null && beanList != null) {
            adapter = new PXlistAdapter(beanList, context);
            listView.setAdapter(adapter);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, WenZhangActivity.class);
                // Logs exactly the address that is passed on below.
                Log.i("TAG", "------------------------------http://app-server.example/index2/art.html?article_id=" + beanList.get(i).getId());
                // The full page address, a fixed prefix followed by the id, travels under the "id"
                // extra; for example, an item with id 12 yields the prefix ending in 12.
                intent.putExtra("id", "http://app-server.example/index2/art.html?article_id=" + beanList.get(i).getId());
                context.startActivity(intent);

            }
        });

    }
}
