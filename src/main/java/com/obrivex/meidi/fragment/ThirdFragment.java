/*
 * Builds a product-browsing screen with several parts: a banner pager that advances on its own,
 * two small product grids filled from two goods endpoints, a strip of eleven brand logos that
 * chooses which brand's goods fill a third grid, and a search box. initView inflates the layout
 * and binds the views through intview, collects the logo views into ims through data, then starts
 * four async requests. The banner result comes back through getBanner into setImage, and the brand
 * result comes back through pplb. A worker thread only posts tick messages to the handler, which
 * moves the pager. onDestroyView stops that thread and clears vpAdapter so the next view starts
 * fresh.
 */
package com.obrivex.meidi.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.squareup.picasso.Picasso;
import com.obrivex.meidi.R;
import com.obrivex.meidi.activity.NewProduceActivity;
import com.obrivex.meidi.activity.RMActivity;
import com.obrivex.meidi.activity.XpActivity;
import com.obrivex.meidi.adapter.MyGridView;
import com.obrivex.meidi.adapter.VpAdapterSY;
import com.obrivex.meidi.alone.MyAlone;
import com.obrivex.meidi.async.BannerAsyncTask;
import com.obrivex.meidi.async.CPZSAsyncTask;
import com.obrivex.meidi.async.GDAsyncTask;
import com.obrivex.meidi.async.PPLBAsyncTask;
import com.obrivex.meidi.base.BaseFragment;
import com.obrivex.meidi.bean.PxzlBannerBean;
import com.obrivex.meidi.bean.cplbBean;
import com.obrivex.meidi.utils.FindImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback target for both BannerAsyncTask and PPLBAsyncTask, which hand their
 * parsed lists back through getBanner and pplb.
 */
public class ThirdFragment extends BaseFragment implements
        BannerAsyncTask.BannerCallback, PPLBAsyncTask.PPLBCallBack {
    /**
     * Banner entries gathered from every getBanner call of this fragment, and the list given to
     * VpAdapterSY when the adapter is created.
     */
    private List<PxzlBannerBean> imgList;
    private ViewPager viewPager;
    /**
     * A null value means the current view has no banner adapter or timer yet; setImage sets this
     * field and onDestroyView resets it to null.
     */
    private VpAdapterSY vpAdapter;
    /**
     * The worker that posts auto-advance ticks for the current view's banner; onDestroyView
     * interrupts it.
     */
    private Thread timer;
    private int pageIndex = 0;
    private List<ImageView> images;
    private MyGridView gridView1;
    private MyGridView gridView2;
    private TextView gengduo1;
    private TextView gengduo2;
    private ImageLoader loader;
    /**
     * The brand list from the latest pplb call. The click listeners read it only when a tap
     * happens, each at its own fixed index from 0 to 10.
     */
    private List<cplbBean> cplbbeanlist;
    private ImageView brandImage1;
    private ImageView brandImage2;
    private ImageView brandImage3;
    private ImageView brandImage4;
    private ImageView brandImage5;
    private ImageView brandImage6;
    private ImageView brandImage7;
    private ImageView brandImage8;
    private ImageView brandImage9;
    private ImageView brandImage10;
    private ImageView brandImage11;
    /**
     * Eleven logo views in the order brandImage1 to brandImage11, so entry i of the brand list is
     * drawn into ims.get(i).
     */
    private List<ImageView> ims;
    /**
     * Containers whose background marks the selected brand: lina goes with brandImage1, and so on
     * in order up to link with brandImage11.
     */
    private LinearLayout lina;
    private LinearLayout linb;
    private LinearLayout linc;
    private LinearLayout lind;
    private LinearLayout line;
    private LinearLayout linf;
    private LinearLayout ling;
    private LinearLayout linh;
    private LinearLayout lini;
    private LinearLayout linj;
    private LinearLayout link;
    private EditText etseach;
    private TextView seach;
    /**
     * The search text as it was at the last tap on the search label.
     */
    private String string;
    /**
     * The grid that GDAsyncTask fills with the selected brand's goods.
     */
    private MyGridView lbgridview;
    private View foot;
    private LinearLayout splb;
    private Drawable drawable;
    private ImageView currentImage;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.activity_produce, null);
        // intview must run before data(). data copies the brandImage fields into ims, so running
        // it first would fill ims with eleven nulls.
        intview(view);
        data();
        // All four requests start at once and each fills its own view, so they may finish in any
        // order. Banner and brand results come back through getBanner and pplb.
        new BannerAsyncTask(getActivity(), this).execute("http://shop.example/webroot/index.php?r=jkindex/GetBanner&type=2");
        // Both product grids use the same task type with page=1 and pageSize=2. The two calls
        // differ only in the endpoint and the grid each one fills.
        new CPZSAsyncTask(getActivity(), gridView1).execute("http://shop.example/webroot//index.php?r=jkproduct/PushNewGoodsList&page=1&pageSize=2");
        new CPZSAsyncTask(getActivity(), gridView2).execute("http://shop.example/webroot//index.php?r=jkproduct/HotGoodsList&page=1&pageSize=2");
        new PPLBAsyncTask(getActivity(), this).execute("http://shop.example/webroot//index.php?r=jkproduct/brandlist");
        // gengduo1 opens XpActivity, and gengduo2 below opens RMActivity. Neither intent carries
        // extras.
        gengduo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), XpActivity.class);
                startActivity(intent);
            }
        });
        gengduo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RMActivity.class);
                startActivity(intent);
            }
        });
        seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, not earlier. An empty box still starts a search,
                // with an empty string as the query.
                string = etseach.getText().toString();
                seach(string);
            }
        });
        return view;
    }

    /**
     * Starts NewProduceActivity with three extras: the query under "hot1", the marker
     * "searchactivity" under "hot", and the search endpoint under "url". It goes through
     * getContext(), so it needs the fragment to be attached when it is called.
     */
    public void seach(String string) {
        Intent intent = new Intent(getContext(), NewProduceActivity.class);
        intent.putExtra("hot1", string);
        intent.putExtra("hot", "searchactivity");
        String url2 = "http://shop.example/webroot/index.php?r=jkproduct/search";
        intent.putExtra("url", url2);
        getContext().startActivity(intent);
    }

    /**
     * The order here sets how brand list indexes map to logo views. It has to stay in step with
     * the fixed indexes used by the click listeners in pplb.
     */
    private void data() {
        ims = new ArrayList<>();
        ims.add(brandImage1);
        ims.add(brandImage2);
        ims.add(brandImage3);
        ims.add(brandImage4);
        ims.add(brandImage5);
        ims.add(brandImage6);
        ims.add(brandImage7);
        ims.add(brandImage8);
        ims.add(brandImage9);
        ims.add(brandImage10);
        ims.add(brandImage11);
    }

    /**
     * Binds every view that the other methods use. Any field left unbound here stays null for the
     * rest of the view's life.
     */
    private void intview(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.pxzl_vp);
        images = new ArrayList<>();
        imgList = new ArrayList<>();
        gridView1 = (MyGridView) view.findViewById(R.id.cpgridview);
        gridView2 = (MyGridView) view.findViewById(R.id.cpgridview2);
        lbgridview = (MyGridView) view.findViewById(R.id.lbgridview);
        splb = (LinearLayout) view.findViewById(R.id.splb);
        gengduo1 = (TextView) view.findViewById(R.id.cpgd1);
        gengduo2 = (TextView) view.findViewById(R.id.cpgd2);
        brandImage1 = (ImageView) view.findViewById(R.id.imga);
        brandImage2 = (ImageView) view.findViewById(R.id.imgb);
        brandImage3 = (ImageView) view.findViewById(R.id.imgc);
        brandImage4 = (ImageView) view.findViewById(R.id.imgd);
        brandImage5 = (ImageView) view.findViewById(R.id.imge);
        brandImage6 = (ImageView) view.findViewById(R.id.imgf);
        brandImage7 = (ImageView) view.findViewById(R.id.imgg);
        brandImage8 = (ImageView) view.findViewById(R.id.imgh);
        brandImage9 = (ImageView) view.findViewById(R.id.imgi);
        brandImage10 = (ImageView) view.findViewById(R.id.imgj);
        brandImage11 = (ImageView) view.findViewById(R.id.imgk);
        lina = (LinearLayout) view.findViewById(R.id.imla);
        // The first brand's container starts highlighted, which is the same state a tap on
        // brandImage1 sets.
        Drawable imgDrawble = getContext().getResources().getDrawable(R.drawable.zis);
        lina.setBackgroundDrawable(imgDrawble);
        linb = (LinearLayout) view.findViewById(R.id.imlb);
        linc = (LinearLayout) view.findViewById(R.id.imlc);
        lind = (LinearLayout) view.findViewById(R.id.imld);
        line = (LinearLayout) view.findViewById(R.id.imle);
        linf = (LinearLayout) view.findViewById(R.id.imlf);
        ling = (LinearLayout) view.findViewById(R.id.imlg);
        linh = (LinearLayout) view.findViewById(R.id.imlh);
        lini = (LinearLayout) view.findViewById(R.id.imli);
        linj = (LinearLayout) view.findViewById(R.id.imlj);
        link = (LinearLayout) view.findViewById(R.id.imlk);
        etseach = (EditText) view.findViewById(R.id.et_seach);
        seach = (TextView) view.findViewById(R.id.tv_sseach);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void getBanner(List<PxzlBannerBean> list) {
        imgList.addAll(list);
        loader = FindImage.getLoader();
        setImage();
    }

    private void setImage() {
        // The adapter and the timer thread are created only on the first banner result of a view.
        // Later results reach the pager through notifyDataSetChanged alone, so only one timer
        // thread runs per view.
        if (vpAdapter == null) {
            vpAdapter = new VpAdapterSY(imgList, viewPager);
            viewPager.setAdapter(vpAdapter);
            // The pager starts at position 5001 instead of 0, and each timer tick moves it up by
            // one from there.
            viewPager.setCurrentItem(5001);
            // The thread is created and started while holding the monitor of the object
            // MyAlone.getAlone() returns. So this step cannot interleave with other code that
            // locks the same object.
            synchronized (MyAlone.getAlone()) {
                // Advances the banner every three seconds
                timer = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Posts message 100 every 3000 ms until onDestroyView interrupts it. The
                        // ViewPager itself is touched only in the handler, never on this worker
                        // thread.
                        while (true) {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                // An interrupt that arrives while a message is being posted still
                                // ends the thread. The interrupt flag stays set, so the next sleep
                                // throws at once and run returns.
                                return;
                            }
                            // The value 100 must match the case in handleMessage. Any other value
                            // would be posted and then ignored.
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
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
     * the fragment. That is the thread on which the pager changes run. Messages other than 100
     * fall through the switch and do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Moves one page forward from wherever the pager is now. Starting from 5001,
                    // the pager is at 5002 after the first tick and 5003 after the second, three
                    // seconds apart. A swipe by the user shifts the base that later ticks count
                    // from.
                    int item = viewPager.getCurrentItem();
                    item++;
                    viewPager.setCurrentItem(item);
                    break;
            }
        }
    };

    /**
     * Takes the brand list: it draws the logos, loads the first brand's goods, and registers a
     * listener on each of the eleven logos. Calling setOnClickListener again replaces the earlier
     * listener, so a later brand list rebinds all eleven.
     */
    @Override
    public void pplb(List<cplbBean> list) {
        // null when the brand list could not be fetched: the strip keeps its logos
        if (list == null) {
            return;
        }
        cplbbeanlist = list;
        // The loop stops at the shorter of the two lists. With 8 brands, only ims 0 to 7 get logos
        // and the other three keep what they had. With 15 brands, only the first 11 are shown.
        for (int i = 0; i < list.size() && i < ims.size(); i++) {
            Picasso.with(getActivity()).load(list.get(i).getImgurl())
                    .into(ims.get(i));
            // FIT_XY stretches each logo to fill its view. Later taps on some logos change this,
            // see brandImage6.
            ims.get(i).setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // The first brand's products load right away, all of them as a tap on it gives, which
        // matches the highlight put on lina in intview.
        String url = "http://shop.example/webroot//index.php?r=jkproduct/brandgoodslist&brand_id="
                + list.get(0).getId();
        new GDAsyncTask(getActivity(), lbgridview).execute(url);
        // All eleven listeners follow one pattern. Each highlights its own container, clears the
        // background of the other ten, builds the brandgoodslist URL from the id at its fixed
        // index, and starts a GDAsyncTask into lbgridview. Logo k, counted from 1, reads
        // cplbbeanlist.get(k - 1).
        brandImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches its own highlight drawable from resources instead of reusing a
                // shared field.
                Drawable imgDrawble = getContext().getResources().getDrawable(R.drawable.zis);
                lina.setBackgroundDrawable(imgDrawble);
                linb.setBackgroundDrawable(null);
                linc.setBackgroundDrawable(null);
                lind.setBackgroundDrawable(null);
                line.setBackgroundDrawable(null);
                linf.setBackgroundDrawable(null);
                ling.setBackgroundDrawable(null);
                linh.setBackgroundDrawable(null);
                lini.setBackgroundDrawable(null);
                linj.setBackgroundDrawable(null);
                link.setBackgroundDrawable(null);
                String url = "http://shop.example/webroot//index.php?r=jkproduct/brandgoodslist&brand_id="
                        + cplbbeanlist.get(0).getId();
                new GDAsyncTask(getActivity(), lbgridview).execute(url);
            }
        });
        brandImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable imgDrawble = getContext().getResources().getDrawable(R.drawable.zis);
                linb.setBackgroundDrawable(imgDrawble);
                lina.setBackgroundDrawable(null);
                linc.setBackgroundDrawable(null);
                lind.setBackgroundDrawable(null);
                line.setBackgroundDrawable(null);
                linf.setBackgroundDrawable(null);
                ling.setBackgroundDrawable(null);
                linh.setBackgroundDrawable(null);
                lini.setBackgroundDrawable(null);
                linj.setBackgroundDrawable(null);
                link.setBackgroundDrawable(null);
                // The second logo reads index 1, matching its place in ims.
                String url = "http://shop.example/webroot//index.php?r=jkproduct/brandgoodslist&brand_id="
                        + cplbbeanlist.get(1).getId();
                new GDAsyncTask(getActivity(), lbgridview).execute(url);
            }
        });
        brandImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable imgDrawble = getContext().getResources().getDrawable(R.drawable.zis);
                linc.setBackgroundDrawable(imgDrawble);
                linb.setBackgroundDrawable(null);
                lina.setBackgroundDrawable(null);
                lind.setBackgroundDrawable(null);
                line.setBackgroundDrawable(null);
                linf.setBackgroundDrawable(null);
                ling.setBackgroundDrawable(null);
                linh.setBackgroundDrawable(null);
                lini.setBackgroundDrawable(null);
                linj.setBackgroundDrawable(null);
                link.setBackgroundDrawable(null);
                String url = "http://shop.example/webroot//index.php?r=jkproduct/brandgoodslist&brand_id="
                        + cplbbeanlist.get(2).getId();
                new GDAsyncTask(getActivity(), lbgridview).execute(url);
            }
        });
        brandImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable imgDrawble = getContext().getResources().getDrawable(R.drawable.zis);
                lind.setBackgroundDrawable(imgDrawble);
                linb.setBackgroundDrawable(null);
                linc.setBackgroundDrawable(null);
                lina.setBackgroundDrawable(null);
                line.setBackgroundDrawable(null);
                linf.setBackgroundDrawable(null);
                ling.setBackgroundDrawable(null);
                linh.setBackgroundDrawable(null);
                lini.setBackgroundDrawable(null);
                linj.setBackgroundDrawable(null);
                link.setBackgroundDrawable(null);
                String url = "http://shop.example/webroot//index.php?r=jkproduct/brandgoodslist&brand_id="
                        + cplbbeanlist.get(3).getId();
                new GDAsyncTask(getActivity(), lbgridview).execute(url);
            }
        });
        brandImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable imgDrawble = getContext().getResources().getDrawable(R.drawable.zis);
                line.setBackgroundDrawable(imgDrawble);
                linb.setBackgroundDrawable(null);
                linc.setBackgroundDrawable(null);
                lind.setBackgroundDrawable(null);
                lina.setBackgroundDrawable(null);
                linf.setBackgroundDrawable(null);
                ling.setBackgroundDrawable(null);
                linh.setBackgroundDrawable(null);
                lini.setBackgroundDrawable(null);
                linj.setBackgroundDrawable(null);
                link.setBackgroundDrawable(null);
                String url = "http://shop.example/webroot//index.php?r=jkproduct/brandgoodslist&brand_id="
                        + cplbbeanlist.get(4).getId();
                new GDAsyncTask(getActivity(), lbgridview).execute(url);
            }
        });
        brandImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // brandImage6, 8, 9, 10 and 11 switch to CENTER_INSIDE when tapped, while logos 1
                // to 5 and 7 keep FIT_XY. The change lasts until the next pplb call sets FIT_XY
                // again.
                brandImage6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Drawable imgDrawble = getContext().getResources().getDrawable(R.drawable.zis);
                linf.setBackgroundDrawable(imgDrawble);
                linb.setBackgroundDrawable(null);
                linc.setBackgroundDrawable(null);
                lind.setBackgroundDrawable(null);
                line.setBackgroundDrawable(null);
                lina.setBackgroundDrawable(null);
                ling.setBackgroundDrawable(null);
                linh.setBackgroundDrawable(null);
                lini.setBackgroundDrawable(null);
                linj.setBackgroundDrawable(null);
                link.setBackgroundDrawable(null);
                String url = "http://shop.example/webroot//index.php?r=jkproduct/brandgoodslist&brand_id="
                        + cplbbeanlist.get(5).getId();
                new GDAsyncTask(getActivity(), lbgridview).execute(url);
            }
        });
        brandImage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable imgDrawble = getContext().getResources().getDrawable(R.drawable.zis);
                ling.setBackgroundDrawable(imgDrawble);
                linb.setBackgroundDrawable(null);
                linc.setBackgroundDrawable(null);
                lind.setBackgroundDrawable(null);
                line.setBackgroundDrawable(null);
                linf.setBackgroundDrawable(null);
                lina.setBackgroundDrawable(null);
                linh.setBackgroundDrawable(null);
                lini.setBackgroundDrawable(null);
                linj.setBackgroundDrawable(null);
                link.setBackgroundDrawable(null);
                String url = "http://shop.example/webroot//index.php?r=jkproduct/brandgoodslist&brand_id="
                        + cplbbeanlist.get(6).getId();
                new GDAsyncTask(getActivity(), lbgridview).execute(url);
            }
        });
        brandImage8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same scale change as brandImage6, applied to the eighth logo.
                brandImage8.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Drawable imgDrawble = getContext().getResources().getDrawable(R.drawable.zis);
                linh.setBackgroundDrawable(imgDrawble);
                linb.setBackgroundDrawable(null);
                linc.setBackgroundDrawable(null);
                lind.setBackgroundDrawable(null);
                line.setBackgroundDrawable(null);
                linf.setBackgroundDrawable(null);
                ling.setBackgroundDrawable(null);
                lina.setBackgroundDrawable(null);
                lini.setBackgroundDrawable(null);
                linj.setBackgroundDrawable(null);
                link.setBackgroundDrawable(null);
                String url = "http://shop.example/webroot//index.php?r=jkproduct/brandgoodslist&brand_id="
                        + cplbbeanlist.get(7).getId();
                new GDAsyncTask(getActivity(), lbgridview).execute(url);
            }
        });
        brandImage9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same scale change as brandImage6, applied to the ninth logo.
                brandImage9.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Drawable imgDrawble = getContext().getResources().getDrawable(R.drawable.zis);
                lini.setBackgroundDrawable(imgDrawble);
                linb.setBackgroundDrawable(null);
                linc.setBackgroundDrawable(null);
                lind.setBackgroundDrawable(null);
                line.setBackgroundDrawable(null);
                linf.setBackgroundDrawable(null);
                ling.setBackgroundDrawable(null);
                linh.setBackgroundDrawable(null);
                lina.setBackgroundDrawable(null);
                linj.setBackgroundDrawable(null);
                link.setBackgroundDrawable(null);
                String url = "http://shop.example/webroot//index.php?r=jkproduct/brandgoodslist&brand_id="
                        + cplbbeanlist.get(8).getId();
                new GDAsyncTask(getActivity(), lbgridview).execute(url);
            }
        });
        brandImage10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same scale change as brandImage6, applied to the tenth logo.
                brandImage10.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Drawable imgDrawble = getContext().getResources().getDrawable(R.drawable.zis);
                linj.setBackgroundDrawable(imgDrawble);
                linb.setBackgroundDrawable(null);
                linc.setBackgroundDrawable(null);
                lind.setBackgroundDrawable(null);
                line.setBackgroundDrawable(null);
                linf.setBackgroundDrawable(null);
                ling.setBackgroundDrawable(null);
                linh.setBackgroundDrawable(null);
                lini.setBackgroundDrawable(null);
                lina.setBackgroundDrawable(null);
                link.setBackgroundDrawable(null);
                String url = "http://shop.example/webroot//index.php?r=jkproduct/brandgoodslist&brand_id="
                        + cplbbeanlist.get(9).getId();
                new GDAsyncTask(getActivity(), lbgridview).execute(url);
            }
        });
        brandImage11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same scale change as brandImage6, applied to the eleventh logo.
                brandImage11.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Drawable imgDrawble = getContext().getResources().getDrawable(R.drawable.zis);
                link.setBackgroundDrawable(imgDrawble);
                linb.setBackgroundDrawable(null);
                linc.setBackgroundDrawable(null);
                lind.setBackgroundDrawable(null);
                line.setBackgroundDrawable(null);
                linf.setBackgroundDrawable(null);
                ling.setBackgroundDrawable(null);
                linh.setBackgroundDrawable(null);
                lini.setBackgroundDrawable(null);
                linj.setBackgroundDrawable(null);
                lina.setBackgroundDrawable(null);
                // Index 10 is the last of the eleven logos.
                String url = "http://shop.example/webroot//index.php?r=jkproduct/brandgoodslist&brand_id="
                        + cplbbeanlist.get(10).getId();
                new GDAsyncTask(getActivity(), lbgridview).execute(url);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner's timer and adapter belong to this view: stop the timer, and let a new view
        // get its own adapter and timer.
        if (timer != null) {
            // interrupt only wakes the sleep or sets the flag. The thread then leaves run by
            // itself, as traced in its catch and loop.
            timer.interrupt();
        }
        // A tick posted just before the interrupt can still sit in the queue. Removing messages
        // with what 100 stops it from calling setCurrentItem on the old view's pager.
        handler.removeMessages(100);
        vpAdapter = null;
    }
}
