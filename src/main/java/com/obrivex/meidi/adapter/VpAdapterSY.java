/*
 * Feeds an endless banner pager from banner beans. It creates a new image view for every position
 * and loads its picture through the shared Volley image loader. Positions are folded onto the bean
 * list with modulo, and each view's tag keeps its raw position so a click can find its bean.
 * Status "1" leads to the article page and any other status to the goods page, both opened in
 * WZXQActivity.
 */
package com.obrivex.meidi.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.obrivex.meidi.R;
import com.obrivex.meidi.activity.WZXQActivity;
import com.obrivex.meidi.bean.PxzlBannerBean;
import com.obrivex.meidi.utils.FindImage;

import java.util.List;

public class VpAdapterSY extends PagerAdapter {
private List<PxzlBannerBean> list;
    private int posi;
    private ViewPager pager;
    /**
     * Obtained once in the constructor and reused for every page load.
     */
    private final ImageLoader loader;
    private String url;
    /**
     * Written on each click just before use, so together with url they hold only the most recently
     * clicked banner's values.
     */
    private String status;

    public VpAdapterSY(List<PxzlBannerBean> list, ViewPager pager) {
        this.list = list;
        this.pager = pager;
        loader = FindImage.getLoader();
    }

    @Override
    public int getCount() {
        // The count is effectively unbounded for endless scrolling. list must be non-empty,
        // because positions are reduced modulo its size.
        return Integer.MAX_VALUE;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {


        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The same drawable serves as the placeholder while loading and as the fallback on error.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, R.drawable.datadetail,
                R.drawable.datadetail);
        loader.get(list.get(position % list.size()).getImgurl(), listener);
        imageView.setTag(position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unboxes the position stored at creation. With 4 beans, a tag of 10 selects bean
                // 2.
                int page = (int) v.getTag();

                url = list.get(page % list.size()).getUrl();
                status = list.get(page % list.size()).getStatus();
                if(status.equals("1")){
                    Intent intent = new Intent(container.getContext(),WZXQActivity.class);
                    intent.putExtra("id","http://shop.example/index2/art.html?article_id="+url);
                    container.getContext().startActivity(intent);
                }else{
                    Intent intent = new Intent(container.getContext(),WZXQActivity.class);
                    intent.putExtra("id","http://shop.example/index2/education.html?goods_id="+url);
                    container.getContext().startActivity(intent);
                }

            }
        });

        container.addView(imageView);


        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each position owns its own view, so the page object itself is removed.
        container.removeView((View) object);
    }
}
