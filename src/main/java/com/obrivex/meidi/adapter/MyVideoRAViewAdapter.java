/*
 * Feeds VideoActivity's RecyclerView from the caller's VideoBean2 list. getItemViewType tags each
 * entry by its type string, and onCreateViewHolder inflates all_good_itemvideo_produce for every
 * type. onBindViewHolder sets up the player, with the entry's first video and thumbnail address,
 * only for video entries. RecyclerView pools holders per view type, so a holder bound for a video
 * entry is only reused for another video entry.
 */
package com.obrivex.meidi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrivex.meidi.R;
import com.obrivex.meidi.activity.VideoActivity;
import com.obrivex.meidi.bean.VideoBean2;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

/**
 * Lists VideoBean2 entries for VideoActivity. Only entries whose type is "video" get a player set
 * up; the others keep an empty cell.
 */
public class MyVideoRAViewAdapter extends RecyclerView.Adapter<MyVideoRAViewAdapter.ViewHolder> {
    private static final int TYPE_VIDEO = 0;
    private Context context;
    private List<VideoBean2.ListBean> listBeans;
    public MyVideoRAViewAdapter(VideoActivity videoActivity, List<VideoBean2.ListBean> listbean) {
        this.context = videoActivity;
        this.listBeans = listbean;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than "video" returns -1, which gets the same cell with nothing bound.
        int itemViewType = -1;
        VideoBean2.ListBean listEntity = listBeans.get(position);
        String type = listEntity.getType();
        // Logs on every call, including the second call made from onBindViewHolder.
        Log.e("TAG","type==="+type);
        if ("video".equals(type)) {
            itemViewType = TYPE_VIDEO;
        }
        return itemViewType;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_VIDEO:
            // default shares this branch, so the -1 type gets the same layout as TYPE_VIDEO.
            default:
                view = View.inflate(context, R.layout.all_good_itemvideo_produce,null);

                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recomputes the type by calling getItemViewType again, so a non-video entry matches no
        // case and is left unbound.
        int itemViewType = getItemViewType(position);
        VideoBean2.ListBean listdata = listBeans.get(position);
        switch (itemViewType) {
            case TYPE_VIDEO:
                // Takes index 0 of the entry's video and thumbnail lists, so a video entry needs
                // at least one address in each.
                holder.jcVideoPlayerStandard.setUp(listdata.getVideo().getVideo().get(0), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                // Universal Image Loader shows the thumbnail in the player's thumbImageView.
                ImageLoader.getInstance().displayImage(listdata.getVideo().getThumbnail().get(0), holder.jcVideoPlayerStandard.thumbImageView);
                break;
        }
    }
    @Override
    public int getItemCount() {
        // One cell per entry of a non-null list.
        return listBeans == null ? 0 : listBeans.size();
    }
    /**
     * Holds the player, the imageView3 radio button and the share1 image found once per cell, so
     * binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        JCVideoPlayerStandard jcVideoPlayerStandard;
         RadioButton imageView3;
         ImageView share1;
        public ViewHolder(View itemView) {
            super(itemView);
            jcVideoPlayerStandard= (JCVideoPlayerStandard)itemView. findViewById(R.id.jcv_videoplayer);
            imageView3= (RadioButton) itemView.findViewById(R.id.imageView3);
            share1= (ImageView) itemView.findViewById(R.id.share1);
        }
    }
}
