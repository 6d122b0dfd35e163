/*
 * Fills a grid with training videos: GDSPAsyncTask receives this activity and the grid and is
 * started once per onCreate with a fixed list address asking for page 1 with up to 100 items.
 */
package com.obrivex.meidi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.obrivex.meidi.R;
import com.obrivex.meidi.async.GDSPAsyncTask;

/**
 * 全部培训视频
 */
public class GDSPActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdsp);
        GridView gridView = (GridView) findViewById(R.id.gdspgrid);
        new GDSPAsyncTask(this, gridView).execute("http://shop.example/webroot/index.php?r=jkvideo/videoHotList&page=1&pageSize=100");
    }
}
