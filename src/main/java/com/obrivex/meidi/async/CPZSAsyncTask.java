/*
 * Fetches product JSON in the background from the first execute argument and parses it into
 * product beans. On the main thread it attaches a CpGvaAdapter to the given grid. Offline, the
 * list stays null and a toast asks the user to check the network. Clicking a grid item opens
 * WZXQActivity with a goods page address built from that item's id.
 */
package com.obrivex.meidi.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obrivex.meidi.activity.WZXQActivity;
import com.obrivex.meidi.adapter.CpGvaAdapter;
import com.obrivex.meidi.adapter.MyGridView;
import com.obrivex.meidi.bean.CpgvaBean;
import com.obrivex.meidi.utils.HttpUtils;
import com.obrivex.meidi.utils.getBannerJson;

import java.util.List;

public class CPZSAsyncTask extends AsyncTask<String, Void, List<CpgvaBean>> {
    /**
     * Only assigned when the network check passes, so otherwise it stays null.
     */
    private List<CpgvaBean> cpgvaBeanList;
    private Context context;
    private MyGridView gridView;
    private CpGvaAdapter adapter;

    public CPZSAsyncTask(Context context,MyGridView gridView) {
        this.context = context;
        this.gridView = gridView;
    }

    @Override
    protected List<CpgvaBean> doInBackground(String... params) {
        if (HttpUtils.isNetWorkConn(context)) {
            String jsonstring = HttpUtils.getjson(params[0]);
                cpgvaBeanList = getBannerJson.cpgvjson(jsonstring, context);

        }


        return cpgvaBeanList;
    }

    @Override
    protected void onPostExecute(final List<CpgvaBean> cpgvaBeen) {
        super.onPostExecute(cpgvaBeen);
        // An adapter is built only for a non-null result. An AsyncTask instance executes once, so
        // each execution creates its own adapter.
        if(adapter==null){
            if(cpgvaBeen != null){
                adapter = new CpGvaAdapter(cpgvaBeen,context);
                gridView.setAdapter(adapter);
            }
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }else{
            // Reached only when no adapter could be built, which means the result was null.
            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();

        }

        // The listener reads the delivered list by click position, so grid positions map
        // one-to-one to list indexes.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,WZXQActivity.class);
                intent.putExtra("id","http://shop.example/index2/education.html?goods_id="+cpgvaBeen.get(position).getId());
                context.startActivity(intent);
            }
        });
    }
}
