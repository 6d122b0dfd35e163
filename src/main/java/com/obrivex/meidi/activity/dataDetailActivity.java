/*
 * Collects a user's name, area, sex and contact number and saves them on the server for the user
 * id passed in as the "uid" extra. onClick reads all four fields and maps the sex text to a gender
 * code ("男" becomes "1", "女" becomes "2"), and only then calls commin(). Any other sex text shows
 * a hint instead. commin() puts the fields into the request URL as query parameters and sends the
 * request through the shared Volley queue. On code 200 it marks the app as logged in, shows the
 * server's message and opens MainActivity.
 */
package com.obrivex.meidi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrivex.meidi.MainActivity;
import com.obrivex.meidi.MyApplication;
import com.obrivex.meidi.R;
import com.obrivex.meidi.utils.DummyData;
import com.obrivex.meidi.utils.MyJsonObjectRequest;
import com.obrivex.meidi.volley.VolleyManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  个人信息填写
 */
public class dataDetailActivity extends AppCompatActivity implements View.OnClickListener{

    private EditText etName;
    private EditText etArea;
    private EditText etSex;
    private EditText etPhone;
    private Button btnCommin;
    private String name;  //姓名
    private String area;  //地区
    private String sex;   //性别
    private String phone; //手机号
    /**
     * The gender code sent to the server. onClick sets it from the sex text to either "1" or "2"
     * before commin() runs.
     */
    private String gender; //性别
    private String userid; //用户ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_detail);
        // The user id supplied by the previous screen; commin() sends it as the user_id query
        // parameter.
        userid = getIntent().getStringExtra("uid");
        initview();
        initLinsten();

    }

    private void initview() {
        etName = (EditText) findViewById(R.id.et_name);
        etArea = (EditText) findViewById(R.id.et_eara);
        etSex = (EditText) findViewById(R.id.et_sex);
        etPhone = (EditText) findViewById(R.id.et_phone);
        btnCommin = (Button) findViewById(R.id.btn_commin);
    }

    private void initLinsten(){
        btnCommin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        name = etName.getText().toString();
        area = etArea.getText().toString();
        sex = etSex.getText().toString();
        phone = etPhone.getText().toString();
        switch (v.getId()){
            case R.id.btn_commin:
                Log.d("======",sex);
                // Only the exact strings "男" and "女" are accepted. For example, "男 " with a
                // trailing space falls through to the hint toast, and commin() is not called.
                if (sex.equals("男")){
                     gender = "1";
                     commin();
                }else if (TextUtils.equals(sex,"女")){
                    gender = "2";
                    commin();
                }else {
                    Toast.makeText(getApplicationContext(),"请输入正确的性别，例如“男”",Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
    }

    private  void commin(){
        RequestQueue requestQueue = VolleyManager.getRequestQueue();
        // Name, contact and area pass through Uri.encode, so Chinese text, spaces or "&" in the
        // input cannot split the query string. For example, "A&B" becomes "A%26B". Gender is
        // always one of two fixed digits.
        String url = "http://app.example/webroot/index.php?r=JRegisterLogin/saveuserinfo" +
                "&name="+Uri.encode(name)+"&user_id="+userid+"&gender="+gender+"&contact="+Uri.encode(phone)+"&area="+Uri.encode(area);
        Map<String, String> map = DummyData.getDummyData();
        // The DummyData map is passed with the URL to appendParameter, and the result becomes the
        // request's params. The form fields themselves travel only in the URL.
        String params = MyJsonObjectRequest.appendParameter(url,map);
       Log.d("dizhi ===",url+params);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(
                url,
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                           // A response without "code" throws JSONException and shows the
                           // submit-failure toast. A code other than 200 produces no toast or
                           // navigation.
                           int code = (int) response.get("code");
                            if (code==200){

                                 // The global login flag is set before MainActivity is started, so
                                 // it is already true when that screen opens.
                                 MyApplication.isLogin=true;
                                // The cast expects "message" to be a string. If the key is
                                // missing, JSONException is thrown and handled by the catch below.
                                Toast.makeText(getApplicationContext(), (String) response.get("message"), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(dataDetailActivity.this,MainActivity.class);
                                // This activity is not finished here, so it stays on the back
                                // stack behind MainActivity.
                                startActivity(intent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
                        }




                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "网络无连接", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        requestQueue.add(myJsonObjectRequest);
    }
}
