/*
 * Drives a RecyclerView with two sections, chosen by the module_key of each GoodsBean module: a
 * banner section filled from BanderBean items and a video section filled from VideoBean2 items.
 * getItemViewType maps the key to 0 or 1, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then hands the whole banner list or the whole video list to MyViewHolder.
 * MyViewHolder either builds banner image addresses from constanturl or sets up four video
 * players. The three lists are the caller's own, stored by reference in the constructor.
 */
package com.obrivex.meidi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrivex.meidi.R;
import com.obrivex.meidi.activity.DetailAndPagerActivity;
import com.obrivex.meidi.activity.VideoActivity;
import com.obrivex.meidi.bean.BanderBean;
import com.obrivex.meidi.bean.GoodsBean;
import com.obrivex.meidi.bean.VideoBean2;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.listener.OnLoadImageListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class MyFragmentRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    List<GoodsBean.DatasBean.ModuleBean> datas;
    List<VideoBean2.ListBean> listBeans;
    private List<BanderBean.DataBean> BanderBeandatas;
    /**
     * View type for a module whose key is "topImgModule"; it is also the result for any key that
     * matches neither name.
     */
    private static final int topImgModule = 0;
    private static final int iconModule = 1;
    /**
     * Base address that the banner image paths are appended to in setData.
     */
    String constanturl="http://shop.example/webroot";


    public MyFragmentRAdapter(Context mContext, List<GoodsBean.DatasBean.ModuleBean> list,List<BanderBean.DataBean> banderBeandatas,List<VideoBean2.ListBean> data) {
        this.context = mContext;
        this.datas = list;
        this.BanderBeandatas = banderBeandatas;
        this.listBeans = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case topImgModule:
                view = View.inflate(context,R.layout.topimgmodule_video,null);

                break;
            case iconModule:
                view = View.inflate(context, R.layout.all_good_item_produce,null);

                break;
        }
        // getItemViewType only returns 0 or 1, so one of the two layouts is always inflated before
        // the holder is built.
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // The position only indexes datas for the type and the log; the bound content comes from
        // the other two lists, handed over whole.
        if(getItemViewType(position)==0){
            myHolder.setData(BanderBeandatas);
            Log.e("TAG","12121212121"+datas.get(position).getModule_key());

        }else if(getItemViewType(position)==1){
            myHolder.setVideoData(listBeans);
            Log.e("TAG","12121212121"+datas.get(position).getModule_key());

        }
    }


    @Override
    public int getItemCount() {
        // Gives two rows whenever datas is non-null, so positions 0 and 1 are read from datas and
        // it must hold at least two modules. With a null datas the list is empty.
        return  datas == null ? 0 : 2;

    }
    @Override
    public int getItemViewType(int position) {
        // Starts at the banner type, so a missing or unmatched key such as "foo" still yields 0
        // and gets the banner layout.
        int itemViewType = 0;
        GoodsBean.DatasBean.ModuleBean listEntity = datas.get(position);
        String type = listEntity.getModule_key();
        if ("topImgModule".equals(type)) {
            itemViewType = topImgModule;
        } else if ("iconModule".equals(type)) {
            itemViewType =iconModule;
        }
        return itemViewType;
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final Banner banner;
        private final LinearLayout new_click;
        JCVideoPlayerStandard jcVideoPlayerStandard,jcv_videoplayer2,jcv_videoplayer3,jcv_videoplayer24;
        /**
         * Every holder looks up all six ids, and findViewById returns null for ids absent from the
         * inflated layout. So setData needs banner3 and new_click in topimgmodule_video, and
         * setVideoData needs the four player ids in all_good_item_produce.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner3);
            new_click = (LinearLayout) itemView.findViewById(R.id.new_click);
            jcVideoPlayerStandard = (JCVideoPlayerStandard) itemView.findViewById(R.id.jcv_videoplayer);

            jcv_videoplayer2 = (JCVideoPlayerStandard)itemView. findViewById(R.id.jcv_videoplayer2);
             jcv_videoplayer3 = (JCVideoPlayerStandard) itemView.findViewById(R.id.jcv_videoplayer3);
             jcv_videoplayer24 = (JCVideoPlayerStandard) itemView.findViewById(R.id.jcv_videoplayer24);

        }
        public void setData(List<BanderBean.DataBean> BanderBeandatas){
            // Arrays sized to the banner list; array[i] receives the full image address of banner
            // i and title[i] its banner id.
            final String[] array = new String[BanderBeandatas.size()];
            String[] title = new String[BanderBeandatas.size()];
            for(int i =0;i<BanderBeandatas.size();i++){

                // Drops the first character of the banner path and appends the rest directly to
                // constanturl with nothing in between. For example, "/b.jpg" gives constanturl
                // followed by "b.jpg". An empty path makes substring throw.
                String uurl=BanderBeandatas.get(i).getBanner_image().substring(1,BanderBeandatas.get(i).getBanner_image().length());
                String url=constanturl+uurl;
                array[i] = url;
                title[i] = BanderBeandatas.get(i).getBanner_id();
            }
            // Reads array[0], so an empty banner list throws ArrayIndexOutOfBoundsException here,
            // before any image is set on the banner.
            Log.e("TAG","69696969696969"+array[0]);
            // The banner calls back once per image with an address from array, and Glide loads it
            // into the ImageView the banner supplies.
            banner.setImages(array, new OnLoadImageListener() {
                @Override
                public void OnLoadImage(ImageView view, Object url) {
                    Glide.with(context).load(url).into(view);
                }
            });
            //你设置的监听
            banner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent=new Intent(context, DetailAndPagerActivity.class);
                    String jumpurl="http://hd.jumeiglobal.com/act/8-1-99197-plt_ht_z_zhijiangtehuizhuanchang_161123.html?from=all_null_index_zhengshi_banner_two&lo=3538&mat=102711&pos=normal_000";
                    intent.putExtra("url",jumpurl);
                    Log.e("TAG","11"+jumpurl);
                    context.startActivity(intent);
                    Toast.makeText(context, "你点击了：" + position, Toast.LENGTH_LONG).show();
                }
            });
            // The new_click area opens VideoActivity with no extras.
            new_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, VideoActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        /**
         * A non-null list must hold at least four entries, because entries 0 to 3 are read
         * unconditionally. Entries 1 and 3 read index 1 of their video and thumbnail lists, so
         * they need at least two addresses in each.
         */
        public void setVideoData(List<VideoBean2.ListBean> listBean) {
            if (listBean!=null) {
                // The switch pairs entry i with one player: entry 0 with jcv_videoplayer, 1 with
                // jcv_videoplayer2, 2 with jcv_videoplayer3 and 3 with jcv_videoplayer24. A null
                // list leaves all players untouched.
                for (int i = 0; i < 4; i++) {
                    switch (i) {
                        case 0:

                            VideoBean2.ListBean.VideoBean detailgood=listBean.get(i).getVideo();
                            jcVideoPlayerStandard.setUp(detailgood.getVideo().get(0), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");

                            // Universal Image Loader puts the thumbnail into the player's own
                            // thumbImageView.
                            ImageLoader.getInstance().displayImage(detailgood.getThumbnail().get(0), jcVideoPlayerStandard.thumbImageView);

                            break;
                        case 1:
                            VideoBean2.ListBean.VideoBean detailgood1=listBean.get(i).getVideo();
                            jcv_videoplayer2.setUp(detailgood1.getVideo().get(1), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                            ImageLoader.getInstance().displayImage(detailgood1.getThumbnail().get(1), jcv_videoplayer2.thumbImageView);
                            break;
                        case 2:
                            VideoBean2.ListBean.VideoBean detailgood2=listBean.get(i).getVideo();
                            jcv_videoplayer3.setUp(detailgood2.getVideo().get(0), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                            ImageLoader.getInstance().displayImage(detailgood2.getThumbnail().get(0), jcv_videoplayer3.thumbImageView);
                            break;
                        case 3:
                            VideoBean2.ListBean.VideoBean detailgood3=listBean.get(i).getVideo();
                            jcv_videoplayer24.setUp(detailgood3.getVideo().get(1), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                            ImageLoader.getInstance().displayImage(detailgood3.getThumbnail().get(1), jcv_videoplayer24.thumbImageView);
                            break;
                    }

                }
            }

        }
    }
}
