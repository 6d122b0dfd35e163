/*
 * Binds a list of product beans to grid cells that show an image, a name and an intro. getView
 * reuses a recycled cell when it is given one and reaches the cell's views through a holder kept
 * in its tag. Each cell's image URL is loaded with Picasso. The list is held by reference, so
 * callers update the grid by changing the list and calling notifyDataSetChanged.
 */
package com.obrivex.meidi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obrivex.meidi.R;
import com.obrivex.meidi.bean.CpgvaBean;

import java.util.List;

public class XpAcAdapter extends BaseAdapter {
    private List<CpgvaBean> list;
    private Context context;
    public XpAcAdapter(List<CpgvaBean> list, Context context) {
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
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderGD viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the root element's layout parameters from the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_gdxml,
                    null);
            viewHolder = new ViewHolderGD();

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.gdimage);
            viewHolder.textname= (TextView) convertView.findViewById(R.id.gdname);
            viewHolder.textnr = (TextView) convertView.findViewById(R.id.ggnr);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderGD) convertView.getTag();
        }
        // Logs each cell's image URL on every bind.
        Log.d("TAG=====",list.get(position).getImgurl());

        // Picasso cancels any earlier request on the same target view, so a recycled cell does not
        // end up showing a stale image.
        Picasso.with(context).load(list.get(position).getImgurl()).into(viewHolder.imageView);

        viewHolder.textname.setText(list.get(position).getName());
        viewHolder.textnr.setText(list.get(position).getIntro());

        return convertView;
    }



    /**
     * Caches the three child views of one cell.
     */
    static class ViewHolderGD {
        ImageView imageView;
        TextView textname,textnr;
    }

}
