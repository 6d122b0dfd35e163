/*
 * Shows one article in a WebView with JavaScript enabled, loading the article page with the
 * message_id intent extra appended as article_id. The back icon closes the screen. The
 * WebViewClient intercepts every link the page tries to follow: links containing aaa or bbb close
 * the activity, and all others are dropped.
 */
package com.obrivex.meidi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivex.meidi.R;

public class wzactivity extends Activity {
    private WebView web_wenzahng;
    private ImageView back;
    private String uurl;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_wen_zhang);
        // Appended unchanged as the article_id value of the page address loaded below.
        uurl = getIntent().getStringExtra("message_id");
        Log.d("==========", uurl);


        web_wenzahng = (WebView) findViewById(R.id.web_wenzahng);

        TextView tvTitle = (TextView) findViewById(R.id.New);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("文章详情");

        WebSettings webSettings = web_wenzahng.getSettings();

        webSettings.setJavaScriptEnabled(true);// 允许与js交互

        web_wenzahng.setWebViewClient(new WebViewClient() {



            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true for every URL stops the WebView from loading it, so a clicked
                // link either closes the activity or does nothing.
                if (url.contains("aaa")) {
                    finish();

                } else if (url.contains("bbb")) {
                    finish();

                }
                return true;

            }



            @Override

            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

            }

        });


        web_wenzahng.loadUrl("http://api.example/index2/art.html?article_id="+uurl);


    }


}
