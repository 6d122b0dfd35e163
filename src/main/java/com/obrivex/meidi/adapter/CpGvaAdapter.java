/*
 * Feeds a grid or list with one cell per CpgvaBean, showing the image that Picasso loads from
 * getImgurl and the name as text. getView inflates layout_cpgva only when no recycled cell is
 * given. It caches the two child views in a ViewHolderCpa stored as the view's tag. Later calls
 * read them back from the tag instead of searching the layout again.
 */
package com.obrivex.meidi.adapter;

import android.content.Context;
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

public class CpGvaAdapter extends BaseAdapter {
    private List<CpgvaBean> list;
    private Context context;

    public CpGvaAdapter(List<CpgvaBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderCpa viewHolderCpa;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_cpgva, null);
            viewHolderCpa = new ViewHolderCpa();

            viewHolderCpa.imageView = ((ImageView) convertView.findViewById(R.id.graimg));

            viewHolderCpa.textView = ((TextView) convertView.findViewById(R.id.graname));


            convertView.setTag(viewHolderCpa);
        } else {
            viewHolderCpa = (ViewHolderCpa) convertView.getTag();
        }
        // Picasso cancels any earlier load into the same ImageView, so a reused cell does not end
        // up with the previous row's image.
        Picasso.with(context)
                .load(list.get(position).getImgurl())
                .into(viewHolderCpa.imageView);
        viewHolderCpa.textView.setText(list.get(position).getName());
        return convertView;
    }

    static class ViewHolderCpa {
        ImageView imageView;
        TextView textView;
    }
}
