/*
 * Runs the first step of a password reset: the user types a phone number, asks the server for a
 * verification code, and can continue only when the typed code matches the one the server
 * returned. The code button validates the number with isPhone, disables itself, starts a thread
 * that posts to hd once per second, and calls getYanzheng, whose callback stores the server's code
 * in code. The next button compares code with the typed text before handing the number and code to
 * confirmpasswordActivity.
 */
package com.obrivex.meidi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.obrivex.meidi.utils.MyJsonObjectRequest;
import com.obrivex.meidi.volley.VolleyManager;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class passwordActivity extends AppCompatActivity implements View.OnClickListener{

    private EditText etNum;
    private EditText etYanzheng;
    private Button btnNext;
    private Button btnCancle;
    private Button btnYanzheng;
    /**
     * Holds the code parsed from the last server response; it stays 0 until one arrives, and the
     * next button treats 0 as no code yet.
     */
    private int code;
    private String phoneNum;
    private String checkcode;
    private int codeTime = 60;// 默认60秒
    private boolean isrun ;
    private Thread codeThread;
    /**
     * Created on the UI thread without a looper argument, so handleMessage runs there and can
     * update btnYanzheng for the counting thread. Each message shows codeTime, then decrements it:
     * from 60 the label reads 60s, 59s, ... 0s, and the message that takes it to -1 resets it to
     * 60, clears isrun so the thread leaves its loop after its next sleep, and re-enables the
     * button.
     */
    Handler hd = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0) {
                btnYanzheng.setText("重新发送 "+codeTime+"s");
                codeTime--;
                if (codeTime == -1) {
                    codeTime = 60;
                    isrun = false;
                    btnYanzheng.setClickable(true);
                    btnYanzheng.setText("获取验证码");
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        initView();
        initData();
        initLinten();
    }

    private void initView(){
        etNum= (EditText) findViewById(R.id.et_num);
        etYanzheng= (EditText) findViewById(R.id.et_yanzheng);
        btnNext= (Button) findViewById(R.id.btn_next);
        btnCancle= (Button) findViewById(R.id.btn_cancle);
        btnYanzheng= (Button) findViewById(R.id.btn_yanzheng);
    }

    private void initData(){

    }

    private void initLinten(){
        btnCancle.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnYanzheng.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        phoneNum=etNum.getText().toString();
        checkcode=etYanzheng.getText().toString();
        switch (v.getId()){
            case R.id.btn_yanzheng:
                codeThread = new Thread() {
                    @Override
                    public void run() {
                        isrun = true;
                        while(isrun) {
                            hd.sendEmptyMessage(0);
                            try {
                                sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };

                if (phoneNum.equals("")){
                    Toast.makeText(getApplicationContext(),"请输入电话号码",Toast.LENGTH_SHORT).show();
                }else if (!isPhone(phoneNum)){
                    Toast.makeText(getApplicationContext(),"请输入合理的电话号码",Toast.LENGTH_SHORT).show();
                }else {
                    // The button is disabled before the thread starts, so no second counter can be
                    // started while this one runs.
                    btnYanzheng.setClickable(false);
                    codeThread.start();
                    getYanzheng();
                }
                break;
            case R.id.btn_next:
                // Compares the decimal text of code with the input, so with code 4821 only "4821"
                // passes; "04821" or " 4821" do not. On a match finish() drops this screen from
                // the back stack.
                if (code != 0 && TextUtils.equals(code+"",checkcode)){
                    Intent intent=new Intent(this,confirmpasswordActivity.class);
                    intent.putExtra("checkcode",checkcode);
                    intent.putExtra("phonenum",phoneNum);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.btn_cancle:
                finish();
                break;
        }
    }

    private void getYanzheng(){
        RequestQueue requestQueue = VolleyManager.getRequestQueue();
        String ServerURL = "http://server.example/webroot/index.php?r=ZCommentMethod/GetCheckcode";
        Map<String, String> map = DummyData.getDummyData();
        map.put("phone", phoneNum);
        map.put("type", "reg");
        // The parameter map starts from DummyData.getDummyData() plus phone and type, and
        // appendParameter combines it with ServerURL; both the base address and the result go to
        // MyJsonObjectRequest.
        String url = MyJsonObjectRequest.appendParameter(ServerURL, map);
        Log.d("验证码dizhi ===", ServerURL + url);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(ServerURL, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d("忘记密码返回的值===", jsonObject.toString());
                        try {
                            // Needs an integer checkcode inside a data object; on JSONException
                            // code keeps its earlier value and a failure toast is shown.
                            code=jsonObject.getJSONObject("data").getInt("checkcode");
                            Log.d("yanzhengma ===",code+"");
                        } catch (JSONException e) {
                            Log.d("yanzhengma ===","yichang");
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),"获取验证码失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(),"网络无连接",Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(myJsonObjectRequest);
    }

    /**
     * Accepts exactly 11 digits whose first is 1 and second is 3, 4, 5, 7 or 8: "13812345678"
     * matches, while "12812345678" and the ten-digit "1381234567" do not.
     */
    public static boolean isPhone(String inputText) {
        Pattern p = Pattern.compile("^1[34578][0-9]\\d{8}$");
        Matcher m = p.matcher(inputText);
        System.out.println(m.matches() + "---");
        return m.matches();
    }
}
