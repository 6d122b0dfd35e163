/*
 * Supplies brand icon views for a horizontal strip from a list of brand entries. getCount sizes
 * the strip, and getView builds or reuses one item view per position. Each view gets its brand
 * icon from Glide, which loads it from the base URL joined to the icon path.
 */
package com.obrivex.meidi.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrivex.meidi.R;
import com.obrivex.meidi.bean.BrandBean;

import java.util.List;

public class HorizontalScrollViewAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BrandBean.DataBean> BrandBeandata;
    String constanturl = "http://assets.example/webroot";
    private String url;

    public HorizontalScrollViewAdapter(Context context, List<BrandBean.DataBean> mDatas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        BrandBeandata = mDatas;
    }

    public int getCount() {
        // A null list counts as empty, so no item views are requested.
        return BrandBeandata==null?0:BrandBeandata.size();
    }

    public Object getItem(int position) {
        return BrandBeandata.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh view is inflated and its holder stored as the tag; a recycled view returns that
        // holder and skips the lookup.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_index_brand_item,
                    parent, false);
            viewHolder.mImg = (ImageView) convertView
                    .findViewById(R.id.id_index_gallery);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // the icon path is relative; drop its first character before appending it to the base URL
        String uurl = BrandBeandata.get(position).getBrand_icon().substring(1,BrandBeandata.get(position).getBrand_icon().length());
        // For an icon path "/img/a.png", uurl is "img/a.png", which is appended to constanturl; an
        // empty path makes substring throw.
        url = constanturl + uurl ;
        Glide.with(mContext).load(url).into(viewHolder.mImg);
        return convertView;
    }

    private class ViewHolder {
        ImageView mImg;

    }

}
