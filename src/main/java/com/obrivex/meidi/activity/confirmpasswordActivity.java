/*
 * Lets the user set a new password for a phone number whose check code was obtained on an earlier
 * screen, then submits it to the server. onCreate reads the phone number and check code from the
 * launching Intent and wires the finish button. onClick compares the two password entries and
 * calls confirm() only when they match. confirm() sends the phone, the MD5 hash of the password
 * and the check code through the shared Volley queue. On response code 200 it opens the login
 * screen, saves the phone and hashed password in shared preferences and closes itself.
 */
package com.obrivex.meidi.activity;

import android.content.Intent;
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
import com.obrivex.meidi.R;
import com.obrivex.meidi.utils.DummyData;
import com.obrivex.meidi.utils.MD5Util;
import com.obrivex.meidi.utils.MyJsonObjectRequest;
import com.obrivex.meidi.utils.SharePreUtil;
import com.obrivex.meidi.volley.VolleyManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class confirmpasswordActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The check code and phone number arrive from the previous screen as the extras "checkcode"
     * and "phonenum", and confirm() forwards both to the server unchanged.
     */
    private String checkcode;
    private String phoneNum;
    private EditText etPassword;
    private EditText etConfirm;
    private Button btnFinsh;
    private String password; //输入的密码
    private String cofirmWord;  //输入的确认密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmpassword);
        Intent intent = getIntent();
        checkcode = intent.getStringExtra("checkcode");
        phoneNum = intent.getStringExtra("phonenum");
        Log.d("======",phoneNum);
        // The views must be looked up before initlisten() runs, because it calls
        // setOnClickListener on btnFinsh.
        initView();
        initData();
        initlisten();
    }

    private void initView() {
        etPassword = (EditText) findViewById(R.id.et_password);
        etConfirm = (EditText) findViewById(R.id.et_num);
        btnFinsh = (Button) findViewById(R.id.btn_finish);
    }

    private void initData() {

    }

    private void initlisten() {
        btnFinsh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, before the id check, so confirm() uses the text as
        // it was when the button was pressed.
        password = etPassword.getText().toString();
        cofirmWord = etConfirm.getText().toString();
        switch (v.getId()) {
            case R.id.btn_finish:
                // TextUtils.equals treats two empty entries as equal, so an empty password with an
                // empty confirmation still reaches confirm().
                if (TextUtils.equals(password, cofirmWord)) {
                    confirm();
                }else{
                    Toast.makeText(getApplicationContext(),"两次密码不一致",Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    private void confirm(){
        RequestQueue requestQueue = VolleyManager.getRequestQueue();
        String url = "http://app.example/webroot/index.php?r=JRegisterLogin/LostPassword";
       // The request parameters start from the map returned by DummyData.getDummyData(), and the
       // three reset fields are added to it. appendParameter then combines the URL and this map
       // into the params string given to the request.
       Map<String, String> map = DummyData.getDummyData();
        map.put("phone",phoneNum);
        // Only the MD5 hash of the password is sent, and the same hash is saved locally on
        // success, so the stored value matches what the server received.
        map.put("password",MD5Util.getMD5String(password));
        map.put("checkcode",checkcode);
        String params = MyJsonObjectRequest.appendParameter(url, map);

        Log.d("验证码dizhi ===", url);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(
                url,
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("忘记密码中的确认密码返回的值===", response.toString());
                        try {
                            // If the "code" key is missing, JSONException is thrown and caught
                            // below, which shows the same failure toast as a non-200 code.
                            int code = (int) response.get("code");
                            if (code == 200){
                                Intent intent = new Intent(confirmpasswordActivity.this,loginActivity.class);
                                // The login screen is started before this one finishes, and
                                // "phone" and "password" are saved before finish(), so the new
                                // credentials are stored when the user lands there.
                                startActivity(intent);
                                SharePreUtil.saveString(getApplicationContext(), "phone", phoneNum);
                                SharePreUtil.saveString(getApplicationContext(), "password", MD5Util.getMD5String(password));
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "修改密码失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.d("yanzhengma ===","yichang");
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "修改密码失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley error is reported as "no network connection", including
                        // HTTP error statuses.
                        Toast.makeText(getApplicationContext(), "网络无连接", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        requestQueue.add(myJsonObjectRequest);
    }
}
