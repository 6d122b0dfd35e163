/*
 * Shows HotProduceBean.DataBean goods in all_good_item grid cells with the goods image, name and
 * intro. The owner can swap the contents through clearData and addDatas. The adapter keeps the
 * caller's list object itself, so both methods change that list in place. They then call
 * notifyDataSetChanged, so the grid redraws from the new contents.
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
import com.obrivex.meidi.bean.HotProduceBean;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {

    private List<HotProduceBean.DataBean> listBeans;
    private Context context;
    private String url;
    /**
     * Base address that the trimmed image paths are appended to.
     */
    String constanturl="http://shop.example/webroot";


    public MyGridViewAdapter(Context mContext, List<HotProduceBean.DataBean> listBean ) {
        this.context = mContext;
        this.listBeans = listBean;

    }

    @Override
    public int getCount() {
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
            convertView = View.inflate(context, R.layout.all_good_item, null);
            viewHolder.big_image = (ImageView) convertView.findViewById(R.id.big_image);
            viewHolder.tv_grid = (TextView) convertView.findViewById(R.id.tv_grid);
            viewHolder.tv_griddetail = (TextView) convertView.findViewById(R.id.tv_griddetail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HotProduceBean.DataBean detailgood = listBeans.get(position);
        // Drops the first character of goods_image, so "/g.jpg" becomes "g.jpg". An empty path
        // makes substring throw.
        String uurl=detailgood.getGoods_image().substring(1,detailgood.getGoods_image().length());
        // Appends the trimmed path directly to constanturl with no separator added. The url field
        // only keeps the last address built.
        url=constanturl+uurl;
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
    /**
     * Also empties the caller's list, since it is the same object. With a null list nothing
     * happens and no redraw is requested.
     */
    public void clearData(){
        if(listBeans!=null){
            listBeans.clear();
            notifyDataSetChanged();
        }
    }
    /**
     * Inserts the batch starting at index i, which must lie between 0 and the current size or
     * addAll throws. With 3 items, i = 3 appends the batch and i = 0 puts it in front. An empty or
     * null batch changes nothing.
     */
    public void addDatas(int i, List<HotProduceBean.DataBean> likelistBean) {
        if (likelistBean != null && likelistBean.size() > 0) {
            if(listBeans!=null) {
                listBeans.addAll(i, likelistBean);
            }
            // Runs even when listBeans is null, in which case the grid just redraws unchanged.
            notifyDataSetChanged();
        }
    }
}
