/*
 * Builds a tab with a self-advancing banner, a hot video grid with a link to more videos, a hot
 * article list and a search box. initView inflates the layout, collects the views through intview
 * and starts three tasks. The banner task calls back getBanner, and setImage then builds the pager
 * adapter once and starts a thread that sends message 100 every three seconds. handler advances
 * the pager by one item on each message, and onDestroyView stops the thread and clears the
 * adapter.
 */
package com.obrivex.meidi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.obrivex.meidi.MainActivity;
import com.obrivex.meidi.R;
import com.obrivex.meidi.activity.GDSPActivity;
import com.obrivex.meidi.activity.NewProduceActivity;
import com.obrivex.meidi.adapter.MyGridView;
import com.obrivex.meidi.adapter.MyListView;
import com.obrivex.meidi.adapter.VpAdapterSY;
import com.obrivex.meidi.alone.MyAlone;
import com.obrivex.meidi.async.BannerAsyncTask;
import com.obrivex.meidi.async.PxGridAsyncTask;
import com.obrivex.meidi.async.PxrmwzAsyncTask;
import com.obrivex.meidi.base.BaseFragment;
import com.obrivex.meidi.bean.PxzlBannerBean;
import com.obrivex.meidi.utils.FindImage;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class FourFragment extends BaseFragment implements BannerAsyncTask.BannerCallback {

    private VpAdapterSY vpAdapter;
    private Thread timer;
    private List<ImageView> images;
    private List<PxzlBannerBean> imgList;
    private MyGridView gridView;
    private TextView gengduo;
    private MyListView pxlistview;
    private TextView seach;
    private EditText etseach;
    private String string;
    private ViewPager viewPager;
    private MainActivity activity;
    private ImageLoader loader;
    /**
     * Shows a short toast for each result of an authorization request: completed, failed or
     * cancelled.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Toast.makeText(getActivity(), "Authorize succeed", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getActivity(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getActivity(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * With this constructor the activity field stays null, and that null is what the three tasks
     * in initView receive.
     */
    @SuppressLint("ValidFragment")
    public FourFragment() {
    }

    @SuppressLint("ValidFragment")
    public FourFragment(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.layout_pxzl, null);

        // Must run before the tasks start, because they are handed gridView and pxlistview and the
        // banner callback uses viewPager.
        intview(view);

        // The three requests fetch the type 3 banner, the first four hot videos and the first
        // hundred hot articles.
        String url = "http://shop.example/webroot/index.php?r=jkindex/GetBanner&type=3";
        String url2 = "http://shop.example/webroot/index.php?r=jkvideo/videoHotList&page=1&pageSize=4";
        String url3 = "http://shop.example/webroot/index.php?r=jkarticle/ArticleHotList&page=1&pageSize=100";

        new BannerAsyncTask(activity, this).execute(url);
        new PxGridAsyncTask(activity, gridView).execute(url2);
        new PxrmwzAsyncTask(activity, pxlistview).execute(url3);
        // The more-videos link opens GDSPActivity with no extras.
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GDSPActivity.class);
                startActivity(intent);
            }
        });

        seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box text is read at click time and passed on even when it is empty.
                string = etseach.getText().toString();
                seach(string);
            }
        });

        return view;
    }

    /**
     * Starts the product list in search mode with the same extras as the home screen: query in
     * "hot1", mode "searchactivity" and the search endpoint in "url".
     */
    public void seach(String string) {
        Intent intent = new Intent(getContext(), NewProduceActivity.class);
        intent.putExtra("hot1", string);
        intent.putExtra("hot", "searchactivity");
        intent.putExtra("url", "http://shop.example/webroot/index.php?r=jkproduct/search");
        getContext().startActivity(intent);
    }

    private void intview(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.pxzl_vp);
        images = new ArrayList<>();
        imgList = new ArrayList<>();
        gridView = (MyGridView) view.findViewById(R.id.pxgridview);
        gengduo = (TextView) view.findViewById(R.id.spgd);
        pxlistview = (MyListView) view.findViewById(R.id.pxzllist);
        seach = (TextView) view.findViewById(R.id.tv_fseach);
        etseach = (EditText) view.findViewById(R.id.et_seach);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void getBanner(List<PxzlBannerBean> list) {
        // Appends into the list object the adapter was built with, so a later callback grows what
        // the adapter shows; delivering the same banners twice would list them twice.
        this.imgList.addAll(list);
        this.loader = FindImage.getLoader();
        setImage();
    }

    private void setImage() {

        // The adapter and timer are made only on the first callback after each view is created;
        // later callbacks only refresh the adapter.
        if (vpAdapter == null) {
            vpAdapter = new VpAdapterSY(imgList, viewPager);
            viewPager.setAdapter(vpAdapter);
            // The pager starts at item 5001, and each tick moves it on by one, for example to 5002
            // after three seconds.
            viewPager.setCurrentItem(5001);
            synchronized (MyAlone.getAlone()) {
                timer = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // The loop runs until the thread is interrupted, which makes sleep throw
                        // and the run return.
                        while (true) {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                return;
                            }
                            handler.sendEmptyMessage(100);
                        }

                    }
                };
                timer.start();
            }
        } else {
            vpAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Runs on the main thread, so the pager is only changed there even though the ticks come from
     * the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    int currentItem = viewPager.getCurrentItem();
                    currentItem++;
                    viewPager.setCurrentItem(currentItem);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner's timer and adapter belong to this view: stop the timer, and let a new view
        // get its own adapter and timer.
        if (timer != null) {
            timer.interrupt();
        }
        handler.removeMessages(100);
        vpAdapter = null;
    }
}
