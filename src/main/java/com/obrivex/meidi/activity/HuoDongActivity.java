/*
 * Shows a list of notice messages for the current user and opens a detail screen for the one
 * tapped. getdata sends a list request and builds one itemBean per entry of the response's "data"
 * array. It then installs an anonymous adapter over that list. Tapping a row hands that row's
 * message id to wzactivity. The user id comes from saved preferences, falling back to the saved
 * openid when no user id is stored.
 */
package com.obrivex.meidi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrivex.meidi.R;
import com.obrivex.meidi.bean.itemBean;
import com.obrivex.meidi.utils.DummyData;
import com.obrivex.meidi.utils.MyJsonObjectRequest;
import com.obrivex.meidi.utils.PreferenceUtils;
import com.obrivex.meidi.volley.VolleyManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuoDongActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ImageView back_huodong;
    private ListView lv;
    /**
     * The list backs the adapter. getdata replaces it with a new list before each request, and
     * rows are appended only while the response parses.
     */
    private ArrayList<itemBean> list;
    /**
     * This scratch reference is reassigned for each parsed row; the rows themselves live in list.
     */
    private itemBean itemBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huo_dong);
        // getdata runs before initView, but lv is touched only inside the response callback, not
        // when the request is queued.
        getdata();
        initView();
        initData();
    }

    private void initData() {
        back_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv.setOnItemClickListener(this);
    }

    private void initView() {
        lv = (ListView) findViewById(R.id.lv);
        back_huodong = (ImageView) findViewById(R.id.back_huodong);
    }

    public void getdata() {
        list = new ArrayList<>();
        RequestQueue requestQueue = VolleyManager.getRequestQueue();
        String url1 = "http://huazhuang.zgdsw.cn/webroot/index.php?r=JkJpush/Messagelist";
        Map<String, String> map = DummyData.getDummyData();

        // An empty userId means no stored user id, so openid is sent as user_id instead. Both
        // default to "" when unset, so with neither saved, user_id is empty.
        String userid = PreferenceUtils.getString(getApplicationContext(), "userId", "");
        String openid = PreferenceUtils.getString(getApplicationContext(), "openid", "");
        if (userid.equals("")) {
            map.put("user_id", openid);
        } else {
            map.put("user_id", userid);

        }

        // Only page "1" with pageSize "100" is requested; getdata never asks for another page.
        map.put("page", "1" );
        map.put("pageSize", "100" );
        //这里是把map中的参数拼接到网址上去
        String endUrl = MyJsonObjectRequest.appendParameter(url1, map);

        Log.d("验证码dizhi ===", url1+endUrl);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(url1, endUrl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("活动通知返回的值===", response.toString());
                        try {
                            JSONArray jsonArray = response.getJSONArray("data");

                            // Each entry must carry message_id, message_time and message_title. A
                            // missing key throws and ends the loop, and the adapter is then never
                            // set, so nothing shows even though earlier rows were added to list.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                itemBean = new itemBean();
                                itemBean.setmessage_id(jsonArray.getJSONObject(i).getString("message_id"));
                                itemBean.setmessage_time(jsonArray.getJSONObject(i).getString("message_time"));
                                itemBean.setmessage_title(jsonArray.getJSONObject(i).getString("message_title"));
                                list.add(itemBean);
                            }

                            // The adapter reads list directly, so its count is the number of rows
                            // parsed. For example, a data array of 3 entries gives rows at
                            // positions 0 to 2, each with an item id equal to its position.
                            lv.setAdapter(new BaseAdapter() {
                                TextView time, id, title;

                                @Override
                                public int getCount() {
                                    Log.d("list",""+list.size());
                                    return list.size();
                                }

                                @Override
                                public Object getItem(int position) {
                                    return list.get(position);
                                }

                                @Override
                                public long getItemId(int position) {
                                    return position;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    Log.d("list1",""+list.size());
                                    // A recycled row is reused with its existing views; a new
                                    // item_listview layout is inflated only when convertView is
                                    // null.
                                    if (convertView == null) {
                                        convertView = View.inflate(getApplicationContext(), R.layout.item_listview, null);
                                    }
                                    // look the views up in the row being bound, which may be a recycled one
                                    time = (TextView) convertView.findViewById(R.id.time);
                                    id = (TextView) convertView.findViewById(R.id.id);
                                    title = (TextView) convertView.findViewById(R.id.title);
                                    itemBean bean = (itemBean) getItem(position);
                                    Log.d("list2","position "+position+"----"+bean.getmessage_time());
                                    Log.d("list3","listgetposi"+list.get(position)+bean.getmessage_id());
                                    Log.d("list4",""+bean.getmessage_title());
                                    time.setText(bean.getmessage_time());
                                    // The id view always shows the fixed label "官方通知"; the message
                                    // id stays in the bean for the click handler and is not
                                    // displayed.
                                    id.setText("官方通知");
                                    title.setText(bean.getmessage_title());
                                    return convertView;
                                }
                            });
                            Log.d("活动通知返回的值===", "sdsd"+list.toString());
                        } catch (JSONException e) {
                            Log.d("yanzhengma ===", "yichang");
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "网络无连接", Toast.LENGTH_SHORT).show();
            }

        });
        requestQueue.add(myJsonObjectRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no header rows, getItemAtPosition returns the adapter's getItem for that position,
        // which is the itemBean, so the cast holds.
        itemBean sl = (itemBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(getApplicationContext(),wzactivity.class);
        intent.putExtra("message_id",sl.getmessage_id());
        startActivity(intent);
    }
}
