/*
 * Shows HotProduceBean.DataBean goods in a grid for NewProduceActivity. Each cell gets the goods
 * image fetched by Glide, plus the name and intro texts. getView builds the image address from
 * constanturl and the item's goods_image path. It keeps the three child views of layout_gdxml in a
 * ViewHolder tag, so reused cells skip the lookups.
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
import com.obrivex.meidi.activity.NewProduceActivity;
import com.obrivex.meidi.bean.HotProduceBean;
import com.obrivex.meidi.utils.LogUtil;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private List<HotProduceBean.DataBean> listBeans;
    private Context context;
    private String url;
    /**
     * Base address that each trimmed goods_image path is joined to in getView.
     */
    String constanturl="http://shop.example/webroot";


    public GridViewAdapter(NewProduceActivity newProduceActivity,List<HotProduceBean.DataBean> listBean ) {
        this.context = newProduceActivity;
        this.listBeans = listBean;
        LogUtil.d("listBeans6666666666666666666");


    }

    @Override
    public int getCount() {
        // A null list shows an empty grid rather than throwing.
        return  listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = View.inflate(context, R.layout.layout_gdxml, null);
            viewHolder.big_image = (ImageView) convertView.findViewById(R.id.gdimage);
            viewHolder.tv_grid = (TextView) convertView.findViewById(R.id.gdname);
            viewHolder.tv_griddetail = (TextView) convertView.findViewById(R.id.ggnr);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HotProduceBean.DataBean detailgood = listBeans.get(position);
        // Drops the first character of the image path, so "/img/a.jpg" becomes "img/a.jpg". An
        // empty path makes substring throw, and a null one throws NullPointerException.
        String uurl=detailgood.getGoods_image().substring(1,detailgood.getGoods_image().length());
        // The joined address has "//" between the base and the trimmed path. The url field only
        // ever holds the address of the cell drawn last.
        url=constanturl+"//"+uurl;
        LogUtil.d("*************************************************"+url);
        // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk, so
        // scrolling back to a cell can reuse them.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.big_image);

        viewHolder.tv_grid.setText(detailgood.getGoods_name());
        viewHolder.tv_griddetail.setText(detailgood.getGoods_intro());

        return convertView;
    }
    //将数据封装在 tag 内
    static class ViewHolder {
        ImageView big_image;
        TextView tv_grid;
        TextView tv_griddetail;
    }
}
