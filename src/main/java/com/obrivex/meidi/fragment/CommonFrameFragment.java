/*
 * Builds the home screen: a banner ViewPager that advances by itself, a grid of videos, two news
 * cards and a WebView whose link clicks are turned into screen changes. initView finds the views,
 * starts the banner and grid tasks and sends the news request; initData then sets up and loads the
 * WebView. Banner data runs from BannerAsyncTask through getBanner into setImage. On first use,
 * setImage builds the adapter and starts a thread that posts message 100 to handler every three
 * seconds, and handler moves the pager one item on. The news response fills url1 and url2, which
 * onClick later hands to the article screen.
 */
package com.obrivex.meidi.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obrivex.meidi.MainActivity;
import com.obrivex.meidi.R;
import com.obrivex.meidi.activity.DetailAndPagerActivity;
import com.obrivex.meidi.activity.HuoDongActivity;
import com.obrivex.meidi.activity.NewProduceActivity;
import com.obrivex.meidi.activity.WenZhangActivity;
import com.obrivex.meidi.activity.singnActivity;
import com.obrivex.meidi.adapter.CommonFrameFragmentAdapter;
import com.obrivex.meidi.adapter.VpAdapterSY;
import com.obrivex.meidi.alone.MyAlone;
import com.obrivex.meidi.async.BannerAsyncTask;
import com.obrivex.meidi.async.PxGridAsyncTaskSY;
import com.obrivex.meidi.base.BaseFragment;
import com.obrivex.meidi.bean.PxzlBannerBean;
import com.obrivex.meidi.utils.BitmapCache;
import com.obrivex.meidi.utils.DummyData;
import com.obrivex.meidi.utils.FindImage;
import com.obrivex.meidi.utils.MyJsonObjectRequest;
import com.obrivex.meidi.volley.VolleyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonFrameFragment extends BaseFragment implements View.OnClickListener, BannerAsyncTask.BannerCallback {
    @SuppressWarnings("unused")
    private static final String TAG = CommonFrameFragment.class.getSimpleName();

    /**
     * Overwritten on every click with the search box text, including clicks on the two news
     * images.
     */
    private String string;
    private String uurl;
    private EditText etseach;
    private TextView seach;
    private VpAdapterSY vpAdapter;
    /**
     * Background thread that drives the banner; it is created once per view in setImage and
     * interrupted in onDestroyView.
     */
    private Thread timer;
    private GridView gridView;

    private CommonFrameFragmentAdapter adapter;
    private ViewPager pager;
    private WebView web_1;
    private List<ImageView> images;
    private List<PxzlBannerBean> imgList;
    private ImageLoader loader;
    private ImageView imageView;
    private TextView tv1, tv2;
    private ImageView iv1, iv2;
    /**
     * url1 and url2 are article page links built from the first two news items; they stay null
     * until the news response arrives.
     */
    private String url1, url2, news_id1, news_id2;
    @Override
    protected View initView() {
        images = new ArrayList<>();
        imgList = new ArrayList<>();
        // All views are looked up before any network work starts, because the tasks and callbacks
        // below write into gridView, pager, iv1, iv2, tv1 and tv2.
        View view = View.inflate(mContext, R.layout.fragment_common_frame, null);
        web_1 = (WebView) view.findViewById(R.id.web_1);
        pager = (ViewPager) view.findViewById(R.id.viewpager);
        iv1 = (ImageView) view.findViewById(R.id.iv1);
        iv2 = (ImageView) view.findViewById(R.id.iv2);
        seach = (TextView) view.findViewById(R.id.tv_seach);
        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        gridView = (GridView) view.findViewById(R.id.pxgridview);
        etseach = (EditText) view.findViewById(R.id.et_seach);

        String url = "http://shop.example/webroot/index.php?r=jkindex/GetBanner&type=1";
        String videoUrl = "http://shop.example/webroot/index.php?r=jkindex/HomepageVideos";
        // Passing this as the callback makes the task deliver its banner list to getBanner.
        new BannerAsyncTask(getActivity(), this).execute(url);
        new PxGridAsyncTaskSY(getActivity(), gridView).execute(videoUrl);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        seach.setOnClickListener(this);
        // Runs after the click listeners are set, so a click on a news image before the response
        // comes opens the article screen with a null link.
        getDataFromNet();
        return view;
    }

    private void getDataFromNet() {
        RequestQueue requestQueue = VolleyManager.getRequestQueue();
        String url = "http://shop.example/webroot//index.php?r=jkindex/HomepageNews";
        // The dummy parameters are appended to the URL as a query; the request gets both the plain
        // and the extended URL.
        Map<String, String> map = DummyData.getDummyData();
        String localUrl = MyJsonObjectRequest.appendParameter(url, map);
        final MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(url, localUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A missing "data" key throws JSONException and leaves both news cards as they
                    // are.
                    JSONArray jsonarray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        Log.d("shouye====", jsonObject.toString() + "");
                        String news_image = jsonarray.getJSONObject(i).getString("news_image");
                        String news_title = jsonarray.getJSONObject(i).getString("news_title");

                        // A new ImageLoader with its own BitmapCache is made for each item, so
                        // nothing is shared between the two images or across responses.
                        RequestQueue mQueue = VolleyManager.getRequestQueue();
                        ImageLoader mImageLoader = new ImageLoader(mQueue, new BitmapCache());
                        // Only items 0 and 1 are used; further items are looped over but ignored,
                        // and with fewer than two items the second card keeps its layout content
                        // and url2 stays null.
                        if (i == 0) {
                            news_id1 = jsonarray.getJSONObject(i).getString("news_id");
                            url1 = "http://shop.example/index2/art.html?article_id=" + news_id1;
                            ImageLoader.ImageListener listener = ImageLoader.getImageListener(iv1,
                                    R.drawable.logo, R.drawable.logo);
                            // news_image is a path relative to the site's webroot; the logo
                            // drawable is shown while loading and also if the load fails.
                            mImageLoader.get("http://shop.example/webroot/" + news_image, listener);
                            tv1.setText(news_title);
                        } else if (i == 1) {
                            news_id2 = jsonarray.getJSONObject(i).getString("news_id");
                            url2 = "http://shop.example/index2/art.html?article_id=" + news_id2;
                            ImageLoader.ImageListener listener = ImageLoader.getImageListener(iv2,
                                    R.drawable.logo, R.drawable.logo);
                            mImageLoader.get("http://shop.example/webroot/" + news_image, listener);
                            tv2.setText(news_title);
                        }
                    }
                } catch (JSONException e) {
                    Log.d("yanzhengma ===", "yichang");
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley error, not just a lost connection, ends here and only shows a short
                // toast.
                Toast.makeText(getContext(), "网络无连接", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(myJsonObjectRequest);

    }


    @Override
    protected void initData() {
        super.initData();
        // The start page of the embedded WebView; links clicked inside it pass through the client
        // below.
        uurl = "http://shop.example/index/index.html";//页面url
        //在WebView中添加javaScriptEnabled属性并设置为true，让JS生效
        web_1.getSettings().setJavaScriptEnabled(true);

        // Turns link clicks into native screens by testing the URL for fixed substrings; the first
        // test that matches wins, so a URL containing both "aoo" and "search" opens singnActivity.
        web_1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("aoo")) {
                    Intent intent = new Intent(getContext(), singnActivity.class);
                    startActivity(intent);
                }
                else  if (url.contains("ios")) {
                    Intent intent = new Intent(mContext, NewProduceActivity.class);
                    intent.putExtra("hot", "New");//传递字符串
                    intent.putExtra("url", "http://shop.example/webroot/index.php?r=jkproduct/PushNewGoodsList&page=1&pageSize=10");
                    mContext.startActivity(intent);
                }
                else  if (url.contains("hoo")) {
                    Intent intent = new Intent(mContext, NewProduceActivity.class);
                    intent.putExtra("hot", "hot");  //传递字符串
                    intent.putExtra("url", "http://shop.example/webroot/index.php?r=jkproduct/HotGoodsList&page=1&pageSize=10");//传递热门链接
                    mContext.startActivity(intent);
                }
                else  if (url.contains("search")) {
                    Intent intent = new Intent(mContext, NewProduceActivity.class);
                    intent.putExtra("hot", "hot");  //传递字符串
                    intent.putExtra("url", "http://shop.example/webroot/index.php?r=jkproduct/HotGoodsList&page=1&pageSize=10");//传递热门链接
                    mContext.startActivity(intent);
                }
                else  if (url.contains("hdtz")) {
                    Intent intent = new Intent(mContext, HuoDongActivity.class);
                    mContext.startActivity(intent);
                }
                else  if (url.contains("meifu")) {
                    // Requires the fragment's context to be MainActivity, since the cast fails
                    // otherwise; checking rb_other switches the main tab instead of opening a
                    // screen.
                    MainActivity mainActivity =  (MainActivity)mContext;
                    mainActivity.mRg_main.check(R.id.rb_other);
                }
                else  if (url.contains("aboutus")) {
                    Intent intent = new Intent(mContext, DetailAndPagerActivity.class);
                    intent.putExtra("make", "1");
                    // The clicked URL itself is forwarded, with "make" set to "1" here and "2" for
                    // "pinpai".
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                }
                else  if (url.contains("pinpai")) {
                    Intent intent = new Intent(mContext, DetailAndPagerActivity.class);
                    intent.putExtra("make", "2");
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                }
                else  if (url.contains("zazhi")) {
                    Intent intent = new Intent(mContext, DetailAndPagerActivity.class);
                    intent.putExtra("make", "3");
                    // Unlike the other two DetailAndPagerActivity branches, this one ignores the
                    // clicked URL and sends a fixed magazine address.
                    intent.putExtra("url", "http://brand.example/cn/magazine/");
                    startActivity(intent);
                } else {
                    // Unmatched URLs return false, so the WebView loads them itself.
                    return false;
                }

                // Every matched branch returns true, so the WebView does not also load the clicked
                // URL.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        web_1.loadUrl(uurl);
    }

    /**
     * Steps back in the WebView history when there is one, and returns true for every key either
     * way.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && web_1.canGoBack()) {
            web_1.goBack();
        }
        return true;
    }

    /**
     * Runs on the main thread; each message 100 from the timer moves the banner one item forward,
     * for example from 5001 to 5002.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    int currentItem = pager.getCurrentItem();
                    currentItem++;
                    pager.setCurrentItem(currentItem);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The text is read before the switch, so seach always gets the current box content, even
        // if it is empty.
        string = etseach.getText().toString();
        switch (v.getId()) {
            case R.id.tv_seach:
                seach(string);
                break;
            case R.id.iv1:
                Intent in = new Intent(getContext(), WenZhangActivity.class);
                // The extra named "id" carries the full article link built in the news response,
                // not the bare news_id.
                in.putExtra("id", url1);
                startActivity(in);
                break;
            case R.id.iv2:
                Intent in2 = new Intent(getContext(), WenZhangActivity.class);
                in2.putExtra("id", url2);
                startActivity(in2);
                break;
        }


    }

    /**
     * Starts the product list in search mode: "hot1" carries the query text and "url" the search
     * endpoint.
     */
    public void seach(String string) {
        Intent intent = new Intent(getContext(), NewProduceActivity.class);
        intent.putExtra("hot1", string);
        intent.putExtra("hot", "searchactivity");
        intent.putExtra("url", "http://shop.example/webroot/index.php?r=jkproduct/search");
        getContext().startActivity(intent);
    }

    @Override
    public void getBanner(List<PxzlBannerBean> list) {
        // Replaces the reference with the list the task delivered, then builds or refreshes the
        // pager.
        imgList = list;
        loader = FindImage.getLoader();
        setImage();
    }

    private void setImage() {

        // A null adapter means this view has no banner yet, so the adapter and timer are made only
        // on the first callback after each view is created.
        if (vpAdapter == null) {
            vpAdapter = new VpAdapterSY(imgList, pager);
            pager.setAdapter(vpAdapter);
            // The pager starts at item 5001, and each timer tick adds one to it.
            pager.setCurrentItem(5001);

            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //删除handler里面轮播翻页的消息
                    handler.removeMessages(100);
                    return false;
                }
            });

            // The timer is created and started while holding the monitor of the object returned by
            // MyAlone.getAlone().
            synchronized (MyAlone.getAlone()) {
                timer = new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        // The loop ends only through an interrupt: an interrupt during sleep
                        // throws and returns, and one that comes between sleeps makes the next
                        // sleep throw at once.
                        while (true) {

                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                return;
                            }

                            Message message = Message.obtain();
                            message.what = 100;
                            handler.sendMessage(message);

                        }

                    }
                };
                timer.start();

            }
        } else {
            vpAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner's timer and adapter belong to this view: stop the timer, and let a new view
        // get its own adapter and timer.
        if (timer != null) {
            timer.interrupt();
        }
        // Dropping queued 100 messages stops a tick sent just before the interrupt from moving the
        // pager after its view is gone.
        handler.removeMessages(100);
        vpAdapter = null;
    }
}
