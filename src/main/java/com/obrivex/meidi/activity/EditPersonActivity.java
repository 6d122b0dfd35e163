/*
 * Lets the signed-in user view and edit a profile of name, gender, phone and area, and offers
 * password change and logout. On create it binds the views and wires the submit and back handlers,
 * then fetches the current profile and fills the fields. Submitting locks the fields, maps the
 * gender text to a code and sends everything back in a second request. A gender it cannot map
 * unlocks the fields instead. Both requests go through the shared Volley queue and report a failed
 * request with a toast.
 */
package com.obrivex.meidi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.obrivex.meidi.MyApplication;
import com.obrivex.meidi.R;
import com.obrivex.meidi.bean.Bean;
import com.obrivex.meidi.utils.DummyData;
import com.obrivex.meidi.utils.MyJsonObjectRequest;
import com.obrivex.meidi.utils.SharePreUtil;
import com.obrivex.meidi.volley.VolleyManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPersonActivity extends AppCompatActivity {

    private TextView tijiao;
    private EditText etName;
    private EditText etGender;
    private EditText etPhone;
    private EditText etArea;
    private ArrayList<Bean> list;
    private Bean bean;
    private ImageView back;
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_person);

        // System-bar translucency and tinting need KitKat or later; older versions keep their
        // default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.mask_tags_1);
            //设置导航栏颜色
            tintManager.setNavigationBarTintResource(R.color.mask_tags_1);
        }

        initView();

        // back must be found before initData attaches its click listener; swapping these calls
        // would call setOnClickListener on null.
        back = (ImageView) findViewById(R.id.back);
        initData();
        getdata();

    }

    /**
     * Fetches the profile for MyApplication.userid; the response callback fills bean and then the
     * four edit fields.
     */
    private void getdata() {

        bean = new Bean();
        RequestQueue requestQueue = VolleyManager.getRequestQueue();
        String url1 = "http://huazhuang.zgdsw.cn/webroot/index.php?r=jkMy/MyInfo";
        // user_id is added to the map from DummyData, and appendParameter turns the map into
        // endUrl; both the bare URL and the final URL go to the request.
        Map<String, String> map = DummyData.getDummyData();
        map.put("user_id", MyApplication.userid);

        //这里是把map中的参数拼接到网址上去
        String endUrl = MyJsonObjectRequest.appendParameter(url1, map);

        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(url1, endUrl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // All four keys must be present in "data". A missing key throws and
                            // skips the remaining setters and every setText, leaving the fields as
                            // they were.
                            bean.setName(response.getJSONObject("data").getString("name"));
                            bean.setPhone(response.getJSONObject("data").getString("phone"));
                            bean.setArea(response.getJSONObject("data").getString("area"));
                            bean.setGender(response.getJSONObject("data").getString("gender"));


                            // Android's JSONObject.getString returns a JSON null as the text
                            // "null", so that value is shown as an empty field instead.
                            etName.setText(bean.getName().equals("null") ? "" : bean.getName());
                            etGender.setText(bean.getGender().equals("null") ? "" : bean.getGender());
                            etPhone.setText(bean.getPhone().equals("null") ? "" : bean.getPhone());
                            etArea.setText(bean.getArea().equals("null") ? "" : bean.getArea());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"网络无连接",Toast.LENGTH_SHORT).show();
            }

        });

        requestQueue.add(myJsonObjectRequest);

    }

    private void initView() {
        tijiao = (TextView) findViewById(R.id.tijiao);
        etName = (EditText) findViewById(R.id.tv1);
        etGender = (EditText) findViewById(R.id.tv2);
        etPhone = (EditText) findViewById(R.id.tv3);
        etArea = (EditText) findViewById(R.id.tv4);
        btn = (Button) findViewById(R.id.btn_unlogin);

        findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditPersonActivity.this, passwordActivity.class);
                intent.putExtra("ww", "101");
                startActivity(intent);
            }
        });
        // Logout opens the login screen and blanks the saved phone and password. It then finishes
        // this screen so Back does not return to it.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditPersonActivity.this, loginActivity.class));
                SharePreUtil.saveString(getApplicationContext(), "phone", "");
                SharePreUtil.saveString(getApplicationContext(), "password", "");
                finish();
            }
        });
    }


    /**
     * These fields snapshot the four inputs on submit and are read by updata; by the time updata
     * runs, gender holds the code "1" or "2" rather than the typed text.
     */
    private String name;
    private String gender;
    private String phone;
    private String area;


    private void initData() {

        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // The fields are locked before reading so they cannot change while the update is
                // sent. They stay locked after a valid submit and are unlocked only when the
                // gender is rejected.
                etName.setFocusable(false);
                etName.setEnabled(false);
                etGender.setFocusable(false);
                etGender.setEnabled(false);
                etPhone.setFocusable(false);
                etPhone.setEnabled(false);
                etArea.setFocusable(false);
                etArea.setEnabled(false);
                name = etName.getText().toString();
                gender = etGender.getText().toString();
                phone = etPhone.getText().toString();
                area = etArea.getText().toString();

                // Only the exact texts "男" and "女" are accepted, mapped to "1" and "2". Any other
                // value, including an empty field or one with surrounding spaces, goes to the
                // rejection branch.
                if (gender.equals("男")) {
                    gender = "1";
                    updata();
                } else if (TextUtils.equals(gender, "女")) {
                    gender = "2";
                    updata();
                } else {
                    // 性别不对：让用户改了再提交
                    for (EditText tv : new EditText[]{etName, etGender, etPhone, etArea}) {
                        tv.setEnabled(true);
                        // setFocusableInTouchMode(true) also makes the view focusable again,
                        // undoing the setFocusable(false) set on submit.
                        tv.setFocusableInTouchMode(true);
                    }
                    Toast.makeText(getApplicationContext(), "请输入正确的性别，例如“男”", Toast.LENGTH_SHORT).show();
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void updata() {
        RequestQueue requestQueue = VolleyManager.getRequestQueue();
        // Name, phone and area go through Uri.encode so spaces, ampersands or Chinese text cannot
        // break the query string. Gender needs no encoding because updata is reached only with "1"
        // or "2", and the user id is appended as is.
        String url1 = "http://huazhuang.zgdsw.cn/webroot/index.php?r=jkMy/upMyInfo&user_id="
                + MyApplication.userid + "&name=" + Uri.encode(name) + "&gender=" + gender
                + "&phone=" + Uri.encode(phone) + "&area=" + Uri.encode(area);
        Map<String, String> map = DummyData.getDummyData();
        map.put("user_id", MyApplication.userid);

        //这里是把map中的参数拼接到网址上去
        String endUrl = MyJsonObjectRequest.appendParameter(url1, map);

        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(url1, endUrl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Only code 200 produces a message; any other code shows nothing. A
                            // missing "code" key throws JSONException, which is caught and
                            // printed.
                            if ((Integer) response.get("code") == 200) {
                                Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"网络无连接",Toast.LENGTH_SHORT).show();
            }

        });
        requestQueue.add(myJsonObjectRequest);
    }
}
