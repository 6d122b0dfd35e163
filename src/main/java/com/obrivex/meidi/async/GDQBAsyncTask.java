/*
 * Fetches product JSON in the background from the first execute argument and parses it into
 * product beans. On the main thread it shows them in a plain GridView through an XpAcAdapter.
 * Offline, the list stays null and a toast asks the user to check the network. Clicking an item
 * opens WZXQActivity with a goods page address built from that item's id.
 */
package com.obrivex.meidi.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.obrivex.meidi.activity.WZXQActivity;
import com.obrivex.meidi.adapter.XpAcAdapter;
import com.obrivex.meidi.bean.CpgvaBean;
import com.obrivex.meidi.utils.HttpUtils;
import com.obrivex.meidi.utils.getBannerJson;

import java.util.List;

public class GDQBAsyncTask extends AsyncTask<String, Void, List<CpgvaBean>> {
    /**
     * Only assigned when the network check passes; the same list is what doInBackground returns.
     */
    private List<CpgvaBean> beanList;
    private Context context;
    private GridView gridView;
    private XpAcAdapter acAdapter;

    public GDQBAsyncTask(Context context, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
    }

    @Override
    protected List<CpgvaBean> doInBackground(String... params) {
        if (HttpUtils.isNetWorkConn(context)) {
            String jsonstring = HttpUtils.getjson(params[0]);
            beanList = getBannerJson.cpgvjson(jsonstring, context);

        }


        return beanList;
    }

    @Override
    protected void onPostExecute(List<CpgvaBean> cpgvaBeen) {
        super.onPostExecute(cpgvaBeen);
        // An adapter is built only for a non-null result. Each execution of this one-shot task
        // creates its own adapter.
        if (acAdapter == null) {
            if (cpgvaBeen != null) {
                acAdapter = new XpAcAdapter(cpgvaBeen, context);
                gridView.setAdapter(acAdapter);
            }
        }
        if (acAdapter != null) {
            acAdapter.notifyDataSetChanged();
        } else {
            // Reached only when no adapter could be built, which means the result was null.
            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();

        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,WZXQActivity.class);
                // Reads the field, which refers to the same list that was handed to onPostExecute
                // and to the adapter.
                intent.putExtra("id","http://shop.example/index2/education.html?goods_id="+beanList.get(position).getId());
                context.startActivity(intent);
            }
        });

    }
}
