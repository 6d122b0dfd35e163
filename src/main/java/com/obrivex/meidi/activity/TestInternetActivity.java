/*
 * Plays a video from the "url" Intent extra in a VideoView, with a standard MediaController for
 * seeking and pausing. The extra must be present, because Uri.parse is called on it directly.
 */
package com.obrivex.meidi.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.widget.MediaController;
import android.widget.VideoView;

import com.obrivex.meidi.R;

public class TestInternetActivity extends Activity {

    private MediaController mController;
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder holder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_internet);
        //这里就是创建一个MediaController类的对象，它是videoview的一个控制器，用于显示播放进度，暂停，重播等的一个控制器类
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        mController = new MediaController(this);
        Uri uri =  Uri.parse(url);
        VideoView videoView = (VideoView) findViewById(R.id.videoview);
        //下面这两句就是将播放器和控制器关联起来
        videoView.setMediaController(mController);
        mController.setMediaPlayer(videoView);
        //这里调用videoview的setVideoURI函数来设置播放源
        videoView.setVideoURI(uri);
        //开始播放并获取焦点
        videoView.start();
        // If the stream is still preparing, start above only records that playback is wanted, and
        // VideoView begins once the stream is ready. Taking focus lets the controller receive key
        // events.
        videoView.requestFocus();
    }

}
