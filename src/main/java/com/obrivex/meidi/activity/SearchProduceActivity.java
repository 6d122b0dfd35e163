/*
 * Shows products in a grid, fetched in one of three modes picked by the launching Intent, using
 * the same layout as NewProduceActivity. The "hot" and "New" modes GET the url extra as a string
 * and write the body to CacheUtils. The "searchactivity" mode posts a first-page query built from
 * the "hot1" extra and renders the reply without caching it. processdata2 parses either body with
 * Gson into HotProduceBean and installs a new SearchGridViewAdapter. Only the back button gets a
 * listener here; grid items have no click handling.
 */
package com.obrivex.meidi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.obrivex.meidi.adapter.SearchGridViewAdapter;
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

public class SearchProduceActivity extends Activity {


    private GridView gridview;
    private TextView New;
    private ImageView back;
    private TextView hot;
    private TextView etSearch;
    private String likeurl;
    /**
     * Assigned from the "url" extra in onCreate; both request methods read it, so they must run
     * after that assignment.
     */
    private String url;
    private String search;
    /**
     * Backing list of the current adapter, replaced whenever a response parses.
     */
    private List<HotProduceBean.DataBean> listBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_produce);
        // From KitKat (API 19) both system bars become translucent, and the tint manager colours
        // them with mask_tags_1.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.mask_tags_1);
            tintManager.setNavigationBarTintResource(R.color.mask_tags_1);
        }
        initview();
        Intent intent = getIntent();
        String name = intent.getStringExtra("hot");
        url = intent.getStringExtra("url");
        // The "hot" extra must be present because equals is called on it directly. "hot" and "New"
        // only choose which header label shows before the same GET. "searchactivity" reveals the
        // search label and reads the query from "hot1". Other values leave visibility as the
        // layout sets it and make no request.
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

        onClick();
        initData();
    }

    /**
     * Sends the first-page query. name, pager set to 1 and pagerSize set to 10 are added to the
     * DummyData map. These key names differ from the page and pageSize used by NewProduceActivity,
     * so the server receives different parameter names from the two screens.
     */
    private void getdataFromintent() {
        RequestQueue requestQueue = VolleyManager.getRequestQueue();
        Map<String, String> map = DummyData.getDummyData();
        map.put("name", search);
        map.put("pager", "1");
        map.put("pagerSize", "10");
        // params comes from appendParameter over url and the map; it is logged together with url
        // and passed to MyJsonObjectRequest.
        final String params = MyJsonObjectRequest.appendParameter(url, map);
        Log.d("dizhi ===", url + params);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(url
                , params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Log.d("hahah====", jsonObject.toString());
                // The reply is rendered from the JSONObject's toString form and, unlike the GET
                // path, is not written to CacheUtils.
                processdata2(jsonObject.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Shown for any Volley error; the grid keeps whatever it displayed before.
                Toast.makeText(getApplicationContext(), "网络无连接", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(myJsonObjectRequest);

    }

    private void initData() {

    }

    /**
     * Plain GET of url. On success the raw body is written to CacheUtils under likeurl before it
     * is rendered; a failure is only logged.
     */
    private void getDataFromlikeIntent() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        LogUtil.e("使用Volley联网请求成功==" + result);
                        Log.e("TAG", "\"使用Volley联网请求成功==\"" + result);
                        CacheUtils.putString(SearchProduceActivity.this, likeurl, result);
                        processdata2(result);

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
                    // Java guarantees UTF-8 support, so this fallback to Volley's default decoding
                    // is not expected to run.
                    volleyResponse = super.parseNetworkResponse(response);
                }
                return volleyResponse;
            }
        };
        VolleyManager.getRequestQueue().add(stringRequest);
    }


    /**
     * The result should be a JSON object matching HotProduceBean. A new adapter replaces the
     * previous one on every call; a body that is empty or not such an object changes nothing.
     */
    private void processdata2(String result) {
        HotProduceBean likeData = parsedJson2(result);
        if (likeData == null) {
            return;
        }
        listBean = likeData.getData();
        SearchGridViewAdapter searchGridViewAdapter = new SearchGridViewAdapter(this,listBean);
        gridview.setAdapter(searchGridViewAdapter);

    }

    private HotProduceBean parsedJson2(String json2) {
        try {
            return new Gson().fromJson(json2,HotProduceBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Only the back image is wired here; finish returns to whichever activity started this one.
     */
    private void onClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Looks up the header views in activity_new_produce; this must run before the mode switch in
     * onCreate changes their visibility.
     */
    private void initview() {
        gridview = (GridView) findViewById(R.id.gridview);
        New = (TextView) findViewById(R.id.New);
        back = (ImageView) findViewById(R.id.back);
        hot = (TextView) findViewById(R.id.hot);
        etSearch = (TextView) findViewById(R.id.seach);
    }

}
