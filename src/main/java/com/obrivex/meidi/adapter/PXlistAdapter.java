/*
 * Adapts a list of pxListBean to rows inflated from layout_pxlist, each showing the image loaded
 * by Picasso from getImgurl, the title and the time. Count and items come straight from the list,
 * and the item id is the position.
 */
package com.obrivex.meidi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obrivex.meidi.R;
import com.obrivex.meidi.bean.pxListBean;

import java.util.List;

/**
 * 热门文章列表：图片、标题、时间
 */
public class PXlistAdapter extends BaseAdapter {
    private List<pxListBean> list;
    private Context context;

    public PXlistAdapter(List<pxListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a row is inflated only when none is offered, and every field is
        // set again so that no data from the previous item remains.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_pxlist, null);
        }
        pxListBean bean = list.get(position);
        // Picasso loads asynchronously, and a new request on a reused image view replaces the
        // earlier one.
        Picasso.with(context).load(bean.getImgurl()).into((ImageView) convertView.findViewById(R.id.pxlistimage));
        ((TextView) convertView.findViewById(R.id.pxlisttitle)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.pxlisttime)).setText(bean.getTime());
        return convertView;
    }
}
