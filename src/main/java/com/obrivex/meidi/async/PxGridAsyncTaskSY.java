/*
 * Loads a video list with sygridjson on a worker thread and shows it in a plain GridView through
 * PxGridAdapterSY. When offline, doInBackground returns null and onPostExecute shows a toast
 * instead of building an adapter. Tapping a whole cell opens PlayActivity for that item. No
 * per-cell buttons are wired, so the ordinary item click is enough.
 */
package com.obrivex.meidi.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.obrivex.meidi.activity.PlayActivity;
import com.obrivex.meidi.adapter.PxGridAdapterSY;
import com.obrivex.meidi.bean.PxGridBean;
import com.obrivex.meidi.utils.HttpUtils;
import com.obrivex.meidi.utils.getBannerJson;

import java.util.List;

public class PxGridAsyncTaskSY  extends AsyncTask<String, Void, List<PxGridBean>> {

    private Context context;
    private List<PxGridBean> beanList;
    private PxGridAdapterSY adapter;
    private GridView gridView;


    public PxGridAsyncTaskSY(Context context, GridView gridView) {
            this.context = context;
            this.gridView = gridView;
            }

    @Override
    protected List<PxGridBean> doInBackground(String... url) {
        if (HttpUtils.isNetWorkConn(context)) {
            String json = HttpUtils.getjson(url[0]);
            beanList = getBannerJson.sygridjson(json, context);

        }

        return beanList;
    }

    @Override
    protected void onPostExecute(final List<PxGridBean> beanList) {
        super.onPostExecute(beanList);
        if (adapter == null && beanList != null) {
            // adapter is still null on this single run of the task, so any non-null list gets a
            // new adapter.
            adapter = new PxGridAdapterSY(beanList, context);
            gridView.setAdapter(adapter);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(context, "请检查网络谢谢❤", Toast.LENGTH_SHORT).show();
        }

        //---------点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                Intent intent = new Intent(context, PlayActivity.class);
                // Position i indexes the list passed to onPostExecute; the openload URL is played,
                // while the line below logs the download URL.
                intent.putExtra("url", beanList.get(i).getVideo_openload());
                Log.d("url  ",""+beanList.get(i).getVideo_download());
                context.startActivity(intent);

            }
        });
    }

}
