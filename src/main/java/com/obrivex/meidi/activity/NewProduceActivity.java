/*
 * Shows a grid of products fetched in one of three modes, chosen by the launching Intent. In the
 * "hot" and "New" modes it sends a plain GET for the url extra. In the "searchactivity" mode it
 * posts a paged query that uses the "hot1" extra as the product name. Both paths write the body to
 * CacheUtils and pass it to processdata2, which parses it with Gson and installs a new
 * GridViewAdapter. listBean keeps the list behind that adapter so the item click handler can read
 * the tapped product's goods_id. initview must bind the views before the mode switch or the
 * listeners touch them.
 */
package com.obrivex.meidi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.obrivex.meidi.R;
import com.obrivex.meidi.adapter.GridViewAdapter;
import com.obrivex.meidi.bean.HotProduceBean;
import com.obrivex.meidi.utils.CacheUtils;
import com.obrivex.meidi.utils.DummyData;
import com.obrivex.meidi.utils.LogUtil;
import com.obrivex.meidi.utils.MyJsonObjectRequest;
import com.obrivex.meidi.volley.VolleyManager;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewProduceActivity extends Activity {


    private String likeurl;
    private GridView gridview;
    private TextView New;
    private ImageView back;
    private TextView hot;
    private TextView etSearch;
    /**
     * Set from the "url" extra in onCreate before either request method runs; both fetch paths
     * read it as their request address.
     */
    private String url;
    private String search;
    /**
     * Backing list of the adapter currently on the grid, replaced on each successful parse and
     * indexed by grid position in the click handler.
     */
    private List<HotProduceBean.DataBean> listBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_produce);
        // Translucent system bars exist from KitKat (API 19); the tint manager then colours both
        // the status and navigation bars with mask_tags_1.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.mask_tags_1);
            tintManager.setNavigationBarTintResource(R.color.mask_tags_1);
        }
        // Must run before the mode switch below, which changes the visibility of the three header
        // views.
        initview();
        Intent intent = getIntent();
        String name = intent.getStringExtra("hot");
        url = intent.getStringExtra("url");
        Log.i("TAG", "-----------------==========================url="+url);
        // The "hot" extra must be present because equals is called on it directly. "hot" and "New"
        // differ only in which header label is visible before the same GET. "searchactivity" shows
        // the search label and also reads the query from "hot1". Any other value changes no
        // visibility and starts no request.
        if (name.equals("hot")) {
            New.setVisibility(View.GONE);
            hot.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.GONE);
            getDataFromlikeIntent();
        } else if (name.equals("New")) {
            hot.setVisibility(View.GONE);
            New.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.GONE);
            getDataFromlikeIntent();

        } else if (name.equals("searchactivity")) {
            hot.setVisibility(View.GONE);
            New.setVisibility(View.GONE);
            etSearch.setVisibility(View.VISIBLE);
            search = intent.getStringExtra("hot1");
            getdataFromintent();
        }

        initData();
        onClick();
    }

    private void initData() {

    }

    /**
     * Posts a search for the first page of ten items. The DummyData map gets name, page and
     * pageSize added. appendParameter combines that map with url into params, which is logged and
     * then handed to MyJsonObjectRequest.
     */
    private void getdataFromintent() {
        RequestQueue requestQueue = VolleyManager.getRequestQueue();
        Map<String, String> map = DummyData.getDummyData();
        map.put("name", search);
        map.put("page", "1");
        map.put("pageSize", "10");
        final String params = MyJsonObjectRequest.appendParameter(url, map);
        Log.d("dizhi ===", url + params);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(url
                , params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Log.d("hahah====", search + jsonObject.toString() + url + params);
                // Both the cache entry and the rendered grid use the JSONObject's toString form
                // rather than the raw response bytes.
                CacheUtils.putString(NewProduceActivity.this, likeurl, jsonObject.toString());
                processdata2(jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // The same short toast appears for any Volley error, not only for a lost
                // connection, and the grid keeps what it showed before.
                Toast.makeText(getApplicationContext(), "网络无连接", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(myJsonObjectRequest);
    }


    /**
     * Fetches url with a plain GET. Unlike the search path, a failure is only logged, so the user
     * sees no message.
     */
    private void getDataFromlikeIntent() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        LogUtil.e("使用Volley联网请求成功==" + result);
                        Log.e("TAG", "\"使用Volley联网请求成功==\"" + result);
                        CacheUtils.putString(NewProduceActivity.this, likeurl, result);
                        processdata2(result);
                        Log.e("TAG", "33333333333333333333333333333333333333333333333");

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "\"使用Volley联网请求失败==\"" + error);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Response<String> volleyResponse;

                try {
                    String parsed = new String(response.data, "UTF-8");
                    volleyResponse = Response.success(
                            parsed,
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Java guarantees UTF-8 support, so this fallback to Volley's header-charset
                    // decoding is not expected to run.
                    volleyResponse = super.parseNetworkResponse(response);
                }
                return volleyResponse;
            }
        };
        VolleyManager.getRequestQueue().add(stringRequest);
    }

    /**
     * Expects a JSON object matching HotProduceBean. Each call builds a new adapter, so the grid
     * shows only the latest response; a body that is empty or not such an object leaves the grid
     * as it was.
     */
    private void processdata2(String result) {
        HotProduceBean likeData = parsedJson2(result);
        if (likeData == null) {
            return;
        }
        listBean = likeData.getData();
        GridViewAdapter gridViewAdapter = new GridViewAdapter(this,listBean);
        gridview.setAdapter(gridViewAdapter);
    }

    private HotProduceBean parsedJson2(String json2) {
        try {
            return new Gson().fromJson(json2,HotProduceBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap can only happen after processdata2 has set an adapter built from listBean, so
        // position indexes that same list. For example, tapping the third cell reads
        // listBean.get(2).
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("TAG",  "-------------==========================posiid=" +listBean.get(position).getGoods_id());
                // The detail address is the fixed page followed by the tapped item's goods_id as a
                // query value; WenZhangActivity loads it from the "id" extra.
                String id1 = "http://shop.example/index2/education.html?goods_id=" + listBean.get(position).getGoods_id();
                Intent intent = new Intent(NewProduceActivity.this,WenZhangActivity.class);
                intent.putExtra("id",id1);
                startActivity(intent);
            }
        });
    }

    /**
     * The lookups target activity_new_produce, the layout SearchProduceActivity also uses;
     * etSearch is bound to the view with id seach.
     */
    private void initview() {
        gridview = (GridView) findViewById(R.id.gridview);
        New = (TextView) findViewById(R.id.New);
        back = (ImageView) findViewById(R.id.back);
        hot = (TextView) findViewById(R.id.hot);
        etSearch = (TextView) findViewById(R.id.seach);
    }


}
