/*
 * Backs a grid of all_good_item cells for HomeWomanBean list items, capped at four cells. getView
 * inflates a cell only when no recycled one is given and keeps its image and two texts in a
 * ViewHolder tag for reuse. It returns the cell without writing any item data into those views.
 */
package com.obrivex.meidi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivex.meidi.R;
import com.obrivex.meidi.bean.HomeWomanBean;

import java.util.List;

public class MyGridViewfourAdapter extends BaseAdapter {

    private List<HomeWomanBean.DataBean.ListBean> listBeans;
    private Context context;


    public MyGridViewfourAdapter(Context mContext, List<HomeWomanBean.DataBean.ListBean> listBean ) {
        this.context = mContext;
        this.listBeans = listBean;
        // Calls size() on the list, so a null list throws NullPointerException here; getCount also
        // calls size() without a null check.
        Log.e("TAG","我是个idView的构造器"+listBean.size());

    }

    @Override
    public int getCount() {
        // At most four cells, and no more than the list holds.
        return  Math.min(4, listBeans.size()) ;
    }

    @Override
    public Object getItem(int position) {
        // Positions stay below four, so only the first four items are ever requested.
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.all_good_item, null);
            viewHolder.big_image = (ImageView) convertView.findViewById(R.id.big_image);
            viewHolder.tv_grid = (TextView) convertView.findViewById(R.id.tv_grid);
            viewHolder.tv_griddetail = (TextView) convertView.findViewById(R.id.tv_griddetail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The cell is returned as inflated, so its views keep whatever the layout defines.
        return convertView;
    }
    //将数据封装在 tag 内
    static class ViewHolder {
        ImageView big_image;
        TextView tv_grid;
        TextView tv_griddetail;
    }
}
