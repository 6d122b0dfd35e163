package com.obrivex.meidi.activity;

/**
 * 播放 extra "url" 的视频，与 TestInternetActivity 同一个页面
 */
public class PlayActivity extends TestInternetActivity {
}
