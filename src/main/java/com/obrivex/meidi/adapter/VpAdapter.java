/*
 * Feeds an endlessly scrolling banner pager from a fixed list of prebuilt image views. The view at
 * position modulo the view count is paired with the banner bean at the same index. Clicking a
 * banner opens WZXQActivity with a page address built from the bean's url: the article page when
 * its status is "1", the goods page otherwise. Image views are reused across positions, so
 * instantiateItem and destroyItem use the view's tag to agree on which position currently owns it.
 */
package com.obrivex.meidi.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrivex.meidi.activity.WZXQActivity;
import com.obrivex.meidi.bean.PxzlBannerBean;

import java.util.List;

public class VpAdapter extends PagerAdapter{
    /**
     * Must be non-empty, since every lookup takes a position modulo its size. listbean must hold
     * at least as many entries.
     */
    private List<ImageView> list;
    private List<PxzlBannerBean> listbean;
    private String url,status;

    public VpAdapter(List<ImageView> list, List<PxzlBannerBean> listbean) {
        this.list = list;
        this.listbean = listbean;
    }

    @Override
    public int getCount() {
        // A near-endless count keeps the pager scrolling. Positions are folded back with modulo;
        // with 3 images, position 7 maps to index 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        ImageView imageView = list.get(position % list.size());
        url = listbean.get(position % list.size()).getUrl();
        Log.i("TAG", "_+++++++++++++url+++++++++++++" + url);
        status = listbean.get(position % list.size()).getStatus();
        Log.i("TAG", "_++++++++++++++status++++++++++++" +status);
        // Neighbouring pages are instantiated later and overwrite the fields, so keep this page's values
        final String itemUrl = url;
        final String itemStatus = status;
         imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(itemStatus.equals("1")){
                    Intent intent = new Intent(container.getContext(),WZXQActivity.class);
                    intent.putExtra("id","http://shop.example/index2/art.html?article_id="+itemUrl);
                    container.getContext().startActivity(intent);
                }else{
                    Intent intent = new Intent(container.getContext(),WZXQActivity.class);
                    intent.putExtra("id","http://shop.example/index2/education.html?goods_id="+itemUrl);
                    container.getContext().startActivity(intent);
                }

            }
        });
        // With few images a neighbouring page wraps onto this same view: move it here, and let
        // destroyItem remove it only while it still shows this position.
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        imageView.setTag(position);
        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        View view = list.get(position % list.size());
        // The tag is a boxed Integer, so equals compares values. A view already re-tagged by a
        // newer position is left where it is.
        if (Integer.valueOf(position).equals(view.getTag())) {
            container.removeView(view);
        }

    }
}
