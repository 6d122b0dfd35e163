/*
 * Shows a web page whose address arrives in the "id" Intent extra, with JavaScript enabled and a
 * back button that closes the screen. The WebViewClient claims every navigation the page starts,
 * so only the first page ever loads in place.
 */
package com.obrivex.meidi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivex.meidi.R;

public class WenZhangActivity extends Activity {

    private WebView web_wenzahng;
    private String uurl;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_zhang);
        Intent intent = getIntent();
        uurl = intent.getStringExtra("id");
        web_wenzahng = (WebView) findViewById(R.id.web_wenzahng);
        TextView tv =(TextView) findViewById(R.id.New);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The shared header view with id New is reused here as the page title.
        tv.setText("文章详情");
        WebSettings settings = web_wenzahng.getSettings();
        settings.setJavaScriptEnabled(true);
        web_wenzahng.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links whose address contains "aaa" or "bbb" close the activity. Every other link
                // is swallowed, because returning true stops the WebView from following it.
                if (url.contains("aaa")) {
                    finish();
                } else if (url.contains("bbb")) {
                    finish();
                }

                return true;//自己处理点击事件
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        web_wenzahng.loadUrl(uurl);


    }
}
