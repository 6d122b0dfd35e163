/*
 * Registers a new account, or binds a phone number after a login of another kind, depending on the
 * make extra the starting Intent carries. The code button validates the number, disables itself,
 * runs a thread that ticks hd once per second, and getYanzheng stores the server's code in code.
 * The register button checks the inputs in a fixed order and, once the typed code equals the
 * stored one, calls bindPhone when make is "1" and RegisterLogin otherwise. Both requests send the
 * password as the MD5Util string and open dataDetailActivity with the returned user id when the
 * server answers with status 200.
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
import com.obrivex.meidi.MyApplication;
import com.obrivex.meidi.R;
import com.obrivex.meidi.utils.DummyData;
import com.obrivex.meidi.utils.MD5Util;
import com.obrivex.meidi.utils.MyJsonObjectRequest;
import com.obrivex.meidi.utils.SharePreUtil;
import com.obrivex.meidi.volley.VolleyManager;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面类
 */
public class reginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etNum;//输入账号
    private EditText etPassword;//输入密码
    private EditText etYanzheng;//输入验证码
    private Button btnRegin;//注册按钮
    private Button btnYanZheng;//获取验证码按钮

    private String phoneNum;//手机号
    private String passWord;//密码
    private String checkCode;//验证码
    private int code;//服务器返回的验证码
    private int codeTime = 60;// 60秒倒计时
    private boolean isrun;//判断倒计时是否正在运行 true表示正在运行
    private Thread codeThread;//计时器子线程
    private RequestQueue requestQueue;//相当于一个请求队列
    private String data;//服务器返回的userid
    private String make;//判断是不是第三分登录

    /**
     * 计时器 用来计算验证按钮的时间
     */
    Handler hd = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs on the UI thread because the Handler was created there; one tick per second
            // shows 60s down to 0s, and the reset to 60 means the next request starts a full count
            // again.
            if (msg.what==0) {//等于0改变验证按钮的text值
                btnYanZheng.setText("重新发送 "+codeTime+"s");
                codeTime--;
                if (codeTime == -1) {//等于-1是停止计时器
                    codeTime = 60;
                    // Clearing isrun ends codeThread's loop at its next check after sleeping, so
                    // the thread exits within about a second.
                    isrun = false;
                    btnYanZheng.setClickable(true);
                    btnYanZheng.setText("获取验证码");
                }
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regin);
        // Only getYanzheng uses this field; RegisterLogin and bindPhone each fetch their own queue
        // from VolleyManager.
        requestQueue= VolleyManager.getRequestQueue();//实例化
        initView();
        initListen();

    }

    /**
     * 初始化
     */
    private void initView() {
        etNum= (EditText) findViewById(R.id.et_number);
        etPassword= (EditText) findViewById(R.id.et_password);
        etYanzheng= (EditText) findViewById(R.id.et_yanzheng);
        btnYanZheng= (Button) findViewById(R.id.btn_yanzheng);
        btnRegin= (Button) findViewById(R.id.btn_regin);
        // make.equals is called directly on the extra, so the starting Intent must carry a "make"
        // value; "1" changes the button label here and the submit path in onClick.
        make=getIntent().getStringExtra("make");
        if (make.equals("1")){
            btnRegin.setText("绑定");
        }
    }
    /**
     * 添加监听
     */
    private void initListen() {
        btnRegin.setOnClickListener(this);
        btnYanZheng.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three inputs are read on every click, so each branch validates the text as it stands
        // at that moment.
        phoneNum=etNum.getText().toString();//获取输入框的电话号
        checkCode=etYanzheng.getText().toString();//输入框的验证码
        passWord=etPassword.getText().toString();//输入框的密码
        switch (v.getId()){
            case R.id.btn_regin://注册按钮
                // The first failing check shows its toast and stops the rest: empty number, bad
                // format, empty password, empty code, then the code match.
                if (phoneNum.equals("")){
                    Toast.makeText(getApplicationContext(),"请输入电话号码",Toast.LENGTH_SHORT).show();
                }else if (!isPhone(phoneNum)){
                    Toast.makeText(getApplicationContext(),"请输入合理的电话号码",Toast.LENGTH_SHORT).show();
                }else if (passWord.equals("")){
                    Toast.makeText(getApplicationContext(),"请输入密码",Toast.LENGTH_SHORT).show();
                }else if (checkCode.equals("")){
                    Toast.makeText(getApplicationContext(),"请输入验证码",Toast.LENGTH_SHORT).show();
                } else if (code != 0 && TextUtils.equals(code+"",checkCode)){//0 表示还没有拿到验证码
                    if (make.equals("1")){
                        bindPhone();
                    }else {
                        RegisterLogin();//发送注册
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"验证码不正确",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_yanzheng://获取验证码按钮
                // A thread object is created on each click but started only after the number
                // passes both checks.
                codeThread = new Thread() {//实例化子线程
                    @Override
                    public void run() {
                        isrun = true;
                        while(isrun) {
                            hd.sendEmptyMessage(0);//等于0时改变获取验证按钮上的text的计时
                            try {
                                sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                //验证输入框
                if (phoneNum.equals("")){
                    Toast.makeText(getApplicationContext(),"请输入电话号码",Toast.LENGTH_SHORT).show();
                }else if (!isPhone(phoneNum)){
                    Toast.makeText(getApplicationContext(),"请输入合理的电话号码",Toast.LENGTH_SHORT).show();
                }else {
                    btnYanZheng.setClickable(false);//倒计时结束前不能再点
                     codeThread.start();//开启子线程，运行计时器
                    getYanzheng();//获取验证码
                }
                break;
        }
    }

    /**
     * 注册功能
     */
    private void RegisterLogin() {
        RequestQueue requestQueue = VolleyManager.getRequestQueue();
        //地址
         String ServerURL="http://server.example/webroot/index.php?r=JRegisterLogin/UserReg";
        //加入参数
        Map<String, String> map = DummyData.getDummyData();
        map.put("username",phoneNum);
        // The password is sent only as the MD5Util string, and the same string is stored under
        // "password" after a successful registration.
        map.put("password", MD5Util.getMD5String(passWord));
        map.put("checkcode",checkCode);
        // Both ServerURL and the string built from it and the map are handed to
        // MyJsonObjectRequest.
        String url = MyJsonObjectRequest.appendParameter(ServerURL,map);

        Log.d("dizhi ===", ServerURL);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(ServerURL,url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try{
                 //判断注册的状态码
                    Log.d("注册服务器返回的json",""+jsonObject.toString());
                    // code is read as an Integer; 200 means registered, 202 means the number
                    // already has an account, and any other value shows nothing.
                    int c=(Integer) jsonObject.get("code");
                    if (c==200){
                        // data is the user id: it becomes the uid extra and is saved under
                        // "userid", and the phone and hashed password are saved after the next
                        // activity is started.
                        data=(String)jsonObject.get("data");
                        Intent intent = new Intent(reginActivity.this,dataDetailActivity.class);
                        intent.putExtra("uid",data);
                        //把userid存在sharepref中
                        SharePreUtil.saveString(getApplicationContext(), "userid",data);
                        startActivity(intent);
                        SharePreUtil.saveString(getApplicationContext(), "phone",phoneNum);
                        SharePreUtil.saveString(getApplicationContext(), "password",MD5Util.getMD5String(passWord));

                    }else if (c==202) {//判断用户是否注册过
                        Toast.makeText(getApplicationContext(),"该用户已经注册",Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"注册失败",Toast.LENGTH_SHORT).show();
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
     * 第三方登录后绑定手机号
     */
    private void bindPhone() {
        RequestQueue requestQueue = VolleyManager.getRequestQueue();
        //地址
        String ServerURL="http://server.example/webroot/index.php?r=jRegThird/UserTreg";
        //加入参数
        Map<String, String> map = DummyData.getDummyData();
        map.put("phone",phoneNum);
        map.put("password", MD5Util.getMD5String(passWord));
        map.put("checkcode",checkCode);
        // Unlike RegisterLogin, the number goes under "phone" rather than "username", and the
        // openid held in MyApplication is added.
        map.put("openid", MyApplication.openid);
        String url = MyJsonObjectRequest.appendParameter(ServerURL,map);

        Log.d("dizhi ===", ServerURL);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(ServerURL,url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try{
                    //判断注册的状态码
                    Log.d("注册服务器返回的json",""+jsonObject.toString());
                    int c=(Integer) jsonObject.get("code");
                    // On success only the uid extra is passed on; unlike RegisterLogin, nothing is
                    // written to SharePreUtil here.
                    if (c==200){
                        data=(String)jsonObject.get("data");
                        Intent intent = new Intent(reginActivity.this,dataDetailActivity.class);
                        intent.putExtra("uid",data);
                        startActivity(intent);
                    }else if (c==202) {//判断用户是否注册过
                        Toast.makeText(getApplicationContext(),"该用户已经注册",Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"注册失败",Toast.LENGTH_SHORT).show();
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
     * 获取验证码
     */
    private void getYanzheng(){
        //地址
        String ServerURL="http://server.example/webroot/index.php?r=ZCommentMethod/GetCheckcode";
        //加入参数
        Map<String, String> map = DummyData.getDummyData();
        map.put("phone", phoneNum);
        map.put("type","reg");
        String url = MyJsonObjectRequest.appendParameter(ServerURL,map);

        Log.d("验证码dizhi ===", ServerURL+url);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(ServerURL,url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                //解析返回的json值
                Log.d("返回的值===", jsonObject.toString());
                try {
                    // Needs an integer checkcode inside a data object; on JSONException code keeps
                    // its earlier value, so a code received before still passes the check in
                    // onClick.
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
                // Any Volley error ends here with code left unchanged.
                Toast.makeText(getApplicationContext(),"网络无连接",Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(myJsonObjectRequest);

    }

    /**
     * 正则表达式，验证手机号码
     */
    public static boolean isPhone(String inputText) {
        // Accepts 11 digits starting with 1 whose second digit is 3, 4, 5, 7 or 8: "15912345678"
        // passes, "16912345678" fails.
        Pattern p = Pattern.compile("^1[34578][0-9]\\d{8}$");
        Matcher m = p.matcher(inputText);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

}
