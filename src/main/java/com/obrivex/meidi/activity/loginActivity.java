/*
 * Sign-in screen offering phone-and-password login, third-party login through Umeng with Sina
 * Weibo, WeChat or QQ, and links to registration and password recovery. onCreate gets the shared
 * Volley queue and the Umeng API, initialises JPush, binds the views and click listeners, and on
 * Android 6.0 or later requests runtime permissions. A valid phone with a non-empty password leads
 * to onlogin(), which sends the MD5-hashed password. When the response carries a data id,
 * onlogin() binds it as the JPush alias, stores it and opens MainActivity. Third-party
 * authorisation hands the platform id to thirdLogin(), which registers it with the server and
 * opens MainActivity on code 200 or 202. onActivityResult forwards results to Umeng so its
 * authorisation callbacks run.
 */
package com.obrivex.meidi.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrivex.meidi.MainActivity;
import com.obrivex.meidi.MyApplication;
import com.obrivex.meidi.R;
import com.obrivex.meidi.utils.DummyData;
import com.obrivex.meidi.utils.IsChinaPhone;
import com.obrivex.meidi.utils.MD5Util;
import com.obrivex.meidi.utils.MyJsonObjectRequest;
import com.obrivex.meidi.utils.PreferenceUtils;
import com.obrivex.meidi.utils.SharePreUtil;
import com.obrivex.meidi.volley.VolleyManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 *
 */
public class loginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etNum;
    private EditText etPassWord;
    /**
     * The server-side user id taken from data.id in the login response; it also becomes the JPush
     * alias.
     */
    private String userID;
    private RequestQueue requestQueue;
    private Button btnLogin;
    private Button btnRegin;
    private String userName;
    private String passWord;
    /**
     * The MD5 hash of passWord, computed just before onlogin(). It is sent to the server and, on
     * success, saved under "password".
     */
    private String md5PassWord;
    private TextView tvPassword;
    private ImageView ivWB;
    private ImageView ivQQ;
    private ImageView ivWX;
    private UMAuthListener umAuthListener;
    private UMShareAPI mShareAPI;
    /**
     * The platform user id from the latest third-party authorisation: the "uid" value for Sina
     * Weibo, the "openid" value for the others.
     */
    private String openid;
    /**
     * Sent as the "alias" request parameter in onlogin() and copied into MyApplication.token in
     * the login branch of onClick.
     */
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The queue is fetched once here and reused by onlogin(); thirdLogin() fetches its own
        // reference from VolleyManager.
        requestQueue = VolleyManager.getRequestQueue();
        mShareAPI=UMShareAPI.get(this);
        // JPush is initialised here, before any login response calls JPushInterface.setAlias.
        JPushInterface.init(getApplicationContext());
        initView();
        initListen();

        // 6.0系统需要申请权限，若没有权限，这里会弹窗用户选择是否开启权限
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,Manifest.permission.GET_ACCOUNTS,Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
    }

    private void initView() {
        etNum = (EditText) findViewById(R.id.et_num);
        etPassWord = (EditText) findViewById(R.id.et_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnRegin = (Button) findViewById(R.id.btn_regin);
        tvPassword = (TextView) findViewById(R.id.text_password);
        ivWB = (ImageView) findViewById(R.id.iv_wb);
        ivQQ = (ImageView) findViewById(R.id.iv_qq);
        ivWX = (ImageView) findViewById(R.id.iv_wx);
    }
    private void initListen() {
        btnLogin.setOnClickListener(this);
        btnRegin.setOnClickListener(this);
        ivQQ.setOnClickListener(this);
        ivWB.setOnClickListener(this);
        ivWX.setOnClickListener(this);
        tvPassword.setOnClickListener(this);
    }
    /**
     * Returns the ANDROID_ID secure setting, a per-device identifier string, read through the
     * given context's content resolver.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://登录
                userName = etNum.getText().toString();
                // The typed phone number is written to MyApplication.phone as soon as the button
                // is pressed, before validation or any server reply.
                MyApplication.phone=userName;
                passWord = etPassWord.getText().toString();
                // The checks run in order: non-empty phone, then IsChinaPhone.isChinaPhoneLegal,
                // then non-empty password. The first failing check shows its own toast and stops.
                // For example, an empty phone field shows only the "enter phone number" toast,
                // whatever the password holds.
                if (!userName.equals("")) {
                    if (IsChinaPhone.isChinaPhoneLegal(userName)) {
                        if (!passWord.equals("")) {
                            md5PassWord = MD5Util.getMD5String(passWord);
                            MyApplication.token=token;
                            onlogin();

                        } else {
                            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_regin://注册
                Intent intent = new Intent(this,reginActivity.class);
                // Passes "make" = "2" to reginActivity; thirdLogin() uses the same key with "1"
                // when starting MainActivity.
                intent.putExtra("make","2");
                startActivity(intent);
                break;
            case R.id.text_password: //忘记密码
                startActivity(new Intent(this,passwordActivity.class));
                break;
            case R.id.iv_wb://新浪微博
                    // All three platform buttons run the same Umeng OAuth flow through login() and
                    // differ only in the SHARE_MEDIA value passed.
                    login(SHARE_MEDIA.SINA);
                break;
            case R.id.iv_wx://微信
                login(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq://QQ
                    login(SHARE_MEDIA.QQ);
                break;
            default:
                break;
        }
    }

        /**
         * 登录
         */
        private void onlogin() {
            String url = "http://app.example/webroot/index.php?r=JRegisterLogin/UserLogin";

            // The request carries username, the hashed password and token as "alias", added on top
            // of DummyData's base map. appendParameter then turns the URL and this map into the
            // params string.
            Map<String, String> map = DummyData.getDummyData();
            map.put("username", userName);
            map.put("password", md5PassWord);
            map.put("alias", token);
            String params = MyJsonObjectRequest.appendParameter(url, map);

            Log.d("返回码====", url);

            MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(
                    url,
                    params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("登录返回码====", response.toString());
                            try {
                                // Success is judged only by the presence of data.id; no code field
                                // is read. If "data" or "id" is missing, JSONException is thrown
                                // and the "wrong phone or password" toast is shown.
                                userID= response.getJSONObject("data").getString("id");
                                // The server user id is bound as the JPush alias for this device.
                                // In the callback, result 0 means the alias was set; other results
                                // are ignored.
                                JPushInterface.setAlias(loginActivity.this, userID, new TagAliasCallback() {

                                    @Override
                                    public void gotResult(int i, String s, Set<String> set) {
                                        if (i==0){
                                            Log.d("1211111","成功");
                                        }
                                    }
                                });
                                MyApplication.userid=userID;
                                // The id is kept in MyApplication.userid for the running process
                                // and in preferences under "userId", so it survives a restart.
                                PreferenceUtils.putString(MyApplication.getContext(),"userId",userID);
                                Intent intent = new Intent(loginActivity.this,MainActivity.class);
                                startActivity(intent);
                                MyApplication.isLogin=true;
                                SharePreUtil.saveString(getApplicationContext(), "phone", userName);
                                SharePreUtil.saveString(getApplicationContext(), "password", md5PassWord);
                                // finish() removes the login screen from the back stack, so
                                // pressing Back in MainActivity does not return here.
                                finish();

                            } catch (JSONException e) {
                                Log.d("yanzhengma ===","yichang");
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "手机号或密码错误", Toast.LENGTH_SHORT).show();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getApplicationContext(), "网络无连接", Toast.LENGTH_SHORT).show();
                            Log.d("登录界面的错误的=====",error+"");
                        }
                    }
            );
            requestQueue.add(myJsonObjectRequest);
        }


        private void login(SHARE_MEDIA share_media){
            mShareAPI.doOauthVerify(loginActivity.this, share_media, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // Sina Weibo reports the user id under "uid", while WeChat and QQ use
                    // "openid"; either way the value lands in openid, and a missing key yields
                    // null.
                    if (share_media==SHARE_MEDIA.SINA){
                        openid=map.get("uid");
                    }else{
                        openid=map.get("openid");
                    }
                    // The platform id is stored under the same "userId" preference key that
                    // onlogin() uses for server ids, and under "phone" in SharePreUtil. Both
                    // writes happen before the server has answered thirdLogin().
                    PreferenceUtils.putString(MyApplication.getContext(),"userId",openid);
                    MyApplication.openid=openid;
                    SharePreUtil.saveString(getApplicationContext(), "phone", openid);

                    // thirdLogin() reads MyApplication.openid rather than a parameter, so it must
                    // be called after the assignment above.
                    thirdLogin();

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    // The toast shows the numeric action code from Umeng followed by the
                    // throwable's text.
                    Toast.makeText(loginActivity.this,"授权失败"+i+throwable,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    Toast.makeText(loginActivity.this,"授权取消",Toast.LENGTH_SHORT).show();

                }
            });
        }
    private void thirdLogin() {
        RequestQueue requestQueue = VolleyManager.getRequestQueue();
        String url = "http://app.example/webroot/index.php?r=JRegThird/UserTreg";
        Map<String, String> map = DummyData.getDummyData();
        map.put("openid",MyApplication.openid);
        String params = MyJsonObjectRequest.appendParameter(url,map);
        Log.d("dizhi ===",url+params);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(
                url,
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // "code" and "data" are both read before the code is tested. As a
                            // result, the user id is stored in MyApplication.userid and under
                            // "userid" even when the code is neither 200 nor 202.
                            int cod = (int) response.get("code");
                            String  userid = (String) response.get("data");
                            MyApplication.userid= userid;
                            SharePreUtil.saveString(getApplicationContext(), "userid", userid);
                            // Codes 200 and 202 lead to the same navigation with "make" = "1". Any
                            // other code leaves the user on this screen without a message.
                            if (cod==200){
                                Intent intent = new Intent(loginActivity.this,MainActivity.class);
                                intent.putExtra("make","1");
                                startActivity(intent);
                                finish();
                            }else if (cod==202){
                                Intent intent = new Intent(loginActivity.this,MainActivity.class);
                                intent.putExtra("make","1");
                                startActivity(intent);
                                finish();
                            }


                        } catch (JSONException e) {
                            // A JSONException is only printed; the user sees no toast and stays on
                            // this screen.
                            e.printStackTrace();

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

    /**
     * Fetches the authorised user's profile through Umeng, shows the returned map in a toast, and
     * stores its "openid" value in openid and MyApplication.openid. Errors and cancellation are
     * ignored.
     */
    private void getUserInfo(SHARE_MEDIA share_media){
        mShareAPI.getPlatformInfo(loginActivity.this,share_media,new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                if (map != null) {
                    Toast.makeText(loginActivity.this, map.toString(), Toast.LENGTH_SHORT).show();
                    openid=map.get("openid");
                    MyApplication.openid=openid;

                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng delivers third-party authorisation results through the host activity's
        // onActivityResult. Without this forwarding, the UMAuthListener callbacks set up in
        // login() would not be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
