/*
 * Shows a WebView that loads the url extra with JavaScript turned on, plus a back button that
 * finishes the activity.
 */
package com.obrivex.meidi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.obrivex.meidi.R;

/**
 * 关于我们、品牌、杂志等页面：在 WebView 中打开 extra "url"
 */
public class DetailAndPagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_zhang);
        WebView webView = (WebView) findViewById(R.id.web_wenzahng);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Set before loadUrl, so scripts already run on the first page loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
