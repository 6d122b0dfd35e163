/*
 * Adapts a list of PxGridBean to grid cells, each showing the video image through Picasso and the
 * video name. The protected layout lets a subclass swap the inflated layout, which must contain
 * pxgridimage and pxname.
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
import com.obrivex.meidi.bean.PxGridBean;

import java.util.List;

/**
 * 培训视频格子：图片（点了播放）、名字、下载和分享按钮
 */
public class PxGridAdapter extends BaseAdapter {
    private List<PxGridBean> list;
    private Context context;
    /**
     * Read only when a cell is inflated, so a subclass must set it in its constructor before the
     * grid asks for views.
     */
    protected int layout = R.layout.layout_pxgrid;

    public PxGridAdapter(List<PxGridBean> list, Context context) {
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
        // Only a new cell is inflated; image and name are set on every call so that recycled cells
        // show their current item.
        if (convertView == null) {
            convertView = View.inflate(context, layout, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.pxgridimage);
        TextView name = (TextView) convertView.findViewById(R.id.pxname);
        Picasso.with(context).load(list.get(position).getVideo_image()).into(image);
        name.setText(list.get(position).getVideo_name());
        return convertView;
    }
}
