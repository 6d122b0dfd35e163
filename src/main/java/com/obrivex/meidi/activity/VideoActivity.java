/*
 * Shows a two-column grid of video items from a fixed JSON feed, with JCVideoPlayer handling
 * playback. initData first renders any copy cached under the feed address, then fetches the feed
 * through OkHttpUtils. A successful reply overwrites the cache and is rendered again through
 * processdata2, which parses it with Gson into VideoBean2. onResume and onPause register and
 * unregister the player library's accelerometer listener, and back presses go to the player first.
 */
package com.obrivex.meidi.activity;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obrivex.meidi.R;
import com.obrivex.meidi.adapter.MyVideoRAViewAdapter;
import com.obrivex.meidi.bean.VideoBean2;
import com.obrivex.meidi.utils.CacheUtils;
import com.obrivex.meidi.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class VideoActivity extends AppCompatActivity {

    /**
     * state starts at STATE_NORMAL; showData logs the list and sets it back to normal only when it
     * holds STATE_REFRES.
     */
    private static final int STATE_NORMAL =1;
    private static final int STATE_REFRES =2;
    private int state =STATE_NORMAL;

    private RecyclerView gridView;
    private List<VideoBean2.ListBean> listbean;
    private GridLayoutManager manager;
    private String url2;
    /**
     * Created in onCreate and attached to the accelerometer only between onResume and onPause.
     */
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;
    SensorManager sensorManager;

    private ImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        gridView = (RecyclerView) findViewById(R.id.recyclerView);
        back = (ImageView) findViewById(R.id.back);
        initData();
    }

    private void initRefresh() {

    }

    /**
     * The feed address is also the cache key, so the stored body and the later fresh response are
     * written and read under the same string.
     */
    private void initData() {
        url2 = "http://s.budejie.com/topic/list/zuixin/41/budejie-android-6.6.0/0-20.json?market=b-meizu&ver=6.6.0&visiting=&os=5.1&appname=baisibudejie&client=android&udid=000000000000000&mac=00%3A00%3A00%3A00%3A00%3A00";
        String savejson = CacheUtils.getString(this, url2);
        // Rendering the cached copy first gives the user a grid before the network answers. An
        // empty or missing entry skips straight to the fetch.
        if (!TextUtils.isEmpty(savejson)) {
            processdata2(savejson);
        }
        // The fetch is issued even when a cached copy was shown, so the grid is rebuilt again when
        // the reply arrives.
        getDataFromIntent2();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void showData() {

        switch (state){
            case STATE_REFRES:
                LogUtil.e("000******"+listbean);
                state = STATE_NORMAL;
                break;
            case STATE_NORMAL:

                break;
        }
    }

    /**
     * The id 100 set here is passed back to every callback, so onResponse takes its first toast
     * case.
     */
    private void getDataFromIntent2() {
        OkHttpUtils
                .get()
                .url(url2)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id)
        {
            LogUtil.e("联网之前");
        }

        @Override
        public void onAfter(int id)
        {
            LogUtil.e("联网之前");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            LogUtil.e("联网失败");

        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.e("联网成功，开始解析数据");
            // The cache is written before parsing, so a body that Gson rejects is still stored and
            // is tried again from the cache on the next start.
            CacheUtils.putString(VideoActivity.this, url2, response);
            processdata2(response);
            switch (id)
            {
                case 100:
                    Toast.makeText(VideoActivity.this, "http", Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(VideoActivity.this, "https", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void inProgress(float progress, long total, int id) {

        }

    }

    /**
     * Runs up to twice per start, once for the cache and once for the network. Each run creates a
     * new layout manager and adapter. A body that is empty or not a feed changes nothing.
     */
    private void processdata2(String savejson) {

        VideoBean2 datasvideoBean = parsedJson2(savejson);
        if (datasvideoBean == null) {
            return;
        }
        listbean = datasvideoBean.getList();
        // Two spans per row; each call builds a new manager that replaces the previous one.
        manager = new GridLayoutManager(this,2);
        gridView.setLayoutManager(manager);
        MyVideoRAViewAdapter myVideoRAViewAdapter = new MyVideoRAViewAdapter(this, listbean);
        gridView.setAdapter(myVideoRAViewAdapter);
    }

    private VideoBean2 parsedJson2(String json) {
        try {
            return new Gson().fromJson(json, VideoBean2.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the listener gets accelerometer readings at
        // the normal rate only while the activity is in the foreground.
        Sensor accelerometerSensor =
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player and the accelerometer readings when the activity leaves the
        // foreground; onResume registers the listener again.
        JCVideoPlayer.releaseAllVideos();
        sensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true, the player library has handled the press itself and the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
