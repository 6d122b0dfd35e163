/*
 * Feeds a GridView of search results, one cell per HotProduceBean entry showing its image, name
 * and intro. getView reuses recycled cells through a ViewHolder stored in the view's tag and
 * builds each image URL by dropping the path's first character and prefixing constanturl.
 */
package com.obrivex.meidi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrivex.meidi.R;
import com.obrivex.meidi.activity.SearchProduceActivity;
import com.obrivex.meidi.bean.HotProduceBean;
import com.obrivex.meidi.utils.LogUtil;

import java.util.List;

/**
 * <p/>
 * Describe  显示搜索商品的GridView
 */
public class SearchGridViewAdapter extends BaseAdapter {
    String constanturl = "http://shop.example/webroot";
    private Context context;
    private List<HotProduceBean.DataBean> listBeans;
    private String url;

    public SearchGridViewAdapter(SearchProduceActivity searchProduceActivity, List<HotProduceBean.DataBean> listBean) {
        this.context = searchProduceActivity;
        this.listBeans = listBean;

        LogUtil.d("listBeans6666666666666666666");

    }

    @Override
    public int getCount() {
        // A null list shows an empty grid; getItem and getView are only asked for positions below
        // this count.
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new cell is inflated only when nothing is recycled; otherwise its views come from the
        // tag instead of new findViewById calls.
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
        final HotProduceBean.DataBean detailgood = listBeans.get(position);
        // A path such as "./a.jpg" yields constanturl + "/a.jpg"; an empty path throws.
        String uurl = detailgood.getGoods_image().substring(1, detailgood.getGoods_image().length());
        // The field is overwritten on every call and only keeps the last cell's URL.
        url = constanturl + uurl;
        LogUtil.d("*************************************************" + url);
        // DiskCacheStrategy.ALL keeps both the source image and the resized result on disk.
        Glide.with(context).load(url).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(viewHolder.big_image);
        viewHolder.tv_grid.setText(detailgood.getGoods_name());
        viewHolder.tv_griddetail.setText(detailgood.getGoods_intro());
        return convertView;
    }

    static class ViewHolder {
        ImageView big_image;
        TextView tv_grid;
        TextView tv_griddetail;
    }
}
