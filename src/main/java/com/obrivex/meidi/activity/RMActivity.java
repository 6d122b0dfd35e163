/*
 * Shows hot products in a grid by starting GDQBAsyncTask with a fixed list address that requests
 * page 1 and pageSize 200; the task receives the GridView and fills it.
 */
package com.obrivex.meidi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.obrivex.meidi.R;
import com.obrivex.meidi.async.GDQBAsyncTask;

public class RMActivity extends Activity {

    private GridView gridView;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rmqb);
        gridView = (GridView) findViewById(R.id.xptjactgrid);
        imageView = (ImageView) findViewById(R.id.backrm);
        String url = "http://shop.example/webroot//index.php?r=jkproduct/HotGoodsList&page=1&pageSize=200";

        GDQBAsyncTask gridViewAsyncTask = new GDQBAsyncTask(this,gridView);
        gridViewAsyncTask.execute(url);

    }
    /**
     * Has the public single-View-argument form used by android:onClick in layouts. Only a click on
     * backrm closes the screen; other ids fall through and do nothing.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.backrm:
                finish();
                break;
        }
    }
}
