/*
 * Shows one pushed message in a WebView: onCreate reads the "message_id" extra from the launching
 * Intent and loads the server's message-details page with that id appended as a query parameter.
 */
package com.obrivex.meidi.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.obrivex.meidi.R;

public class contextActivity extends AppCompatActivity {
    private WebView wv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_context);
        wv = (WebView) findViewById(R.id.webView);
        String  message_id= getIntent().getStringExtra("message_id");
        wv.loadUrl("http://app.example/webroot/index.php?r=JkJpush/MessageDetails&message_id="+message_id);

    }
}
