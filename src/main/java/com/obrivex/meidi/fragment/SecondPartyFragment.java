/*
 * Shows a search box and a WebView page. Two kinds of link clicks in the WebView are taken over by
 * native code, and all other links load normally. The search button passes the box text to the
 * product list in search mode, and initData enables JavaScript, installs the link rules and loads
 * a fixed page.
 */
package com.obrivex.meidi.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.obrivex.meidi.MainActivity;
import com.obrivex.meidi.R;
import com.obrivex.meidi.activity.NewProduceActivity;
import com.obrivex.meidi.activity.SearchProduceActivity;
import com.obrivex.meidi.base.BaseFragment;

public class SecondPartyFragment extends BaseFragment {
    private static final String TAG = SecondPartyFragment.class.getSimpleName();
    private WebView webview1;
    private TextView seach;
    private EditText etseach;
    private String string;
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.sectond, null);
        webview1 = (WebView) view.findViewById(R.id.webview1);
        seach = (TextView) view.findViewById(R.id.tv_tseach);
        etseach = (EditText) view.findViewById(R.id.et_seach);
        Log.e(TAG, "第二个Fragment页面被初始化了...");
        seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so an empty box still starts a search.
                string = etseach.getText().toString();
                seach(string);
            }
        });
        return view;
    }
    /**
     * Puts the query in "hot1", the mode "searchactivity" in "hot" and the search endpoint in
     * "url".
     */
    public void seach(String string) {
        Intent intent = new Intent(getContext(), NewProduceActivity.class);
        intent.putExtra("hot1", string);
        intent.putExtra("hot", "searchactivity");
        intent.putExtra("url", "http://shop.example/webroot/index.php?r=jkproduct/search");
        getContext().startActivity(intent);
    }
    @Override
    protected void initData() {
        super.initData();
        //在WebView中添加javaScriptEnabled属性并设置为true，让JS生效
        webview1.getSettings().setJavaScriptEnabled(true);
        webview1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // "aoo" is tested first, so a URL containing both substrings only shows
               // MainActivity's relative view. The cast requires the fragment's context to be
               // MainActivity.
               if (url.contains("aoo")) {
                    MainActivity mainActivity =  (MainActivity)mContext;
                    mainActivity.relative.setVisibility(View.VISIBLE);
                }
               else  if (url.contains("aaa")) {
                   // Opens SearchProduceActivity rather than NewProduceActivity, passing the first
                   // page of ten hot goods.
                   Intent intent = new Intent(mContext, SearchProduceActivity.class);
                    intent.putExtra("hot", "hot");  //传递字符串
                    intent.putExtra("url", "http://shop.example/webroot/index.php?r=jkproduct/HotGoodsList&page=1&pageSize=10");//传递热门链接
                    mContext.startActivity(intent);

                } else {
                    // Returning false lets the WebView load any other URL itself, while both
                    // matched cases return true and stop that load.
                    return false;
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webview1.loadUrl("http://shop.example/index2/comp.html?type=1");


    }

}
