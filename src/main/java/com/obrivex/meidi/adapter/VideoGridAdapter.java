/*
 * Backs a grid of video cells. Each cell's player gets the first video URL of its entry and shows
 * the entry's first thumbnail, and a radio button in the cell starts a download while a toast is
 * shown. Entries come from the list passed to the constructor, and addData inserts more into that
 * same list before refreshing. getView reads the entry at the requested position every time, so
 * the list must hold that index.
 */
package com.obrivex.meidi.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obrivex.meidi.R;
import com.obrivex.meidi.activity.VideoActivity;
import com.obrivex.meidi.bean.VideoBean2;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Shows a grid of video cells, one per entry; each cell plays the first video of its entry and has
 * a button that starts a file download.
 */
public class VideoGridAdapter extends BaseAdapter {

    /**
     * The activity given to the constructor; used to inflate cell layouts and to show toasts.
     */
    private Context context;

    /**
     * Held by reference, not copied, so addData also changes the caller's list.
     */
    private List<VideoBean2.ListBean> listBeans;
    private HashMap<Integer, View> viewMap;

    public VideoGridAdapter(VideoActivity videoActivity, List<VideoBean2.ListBean> listbean) {
        this.context = videoActivity;
        this.listBeans = listbean;
    }

    @Override
    public int getCount() {

        // Reports 0 for a null list and its size otherwise, so entries added later are shown too.
        return listBeans==null?0:listBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return listBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        viewMap = new HashMap<Integer, View>();

        if (viewMap.containsKey(i) && viewMap.get(i) != null) {

            view = viewMap.get(i);
            viewHolder = (ViewHolder) view.getTag();
        } else {

            // Builds a fresh cell from the layout and stores a holder with its three child views
            // as the view's tag.
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.all_good_item_produce, null);

            viewHolder.jcVideoPlayerStandard = (JCVideoPlayerStandard) view.findViewById(R.id.jcv_videoplayer);

            viewHolder.imageView3 = (RadioButton) view.findViewById(R.id.imageView3);
            viewHolder.share1 = (ImageView) view.findViewById(R.id.share1);

            view.setTag(viewHolder);

        }
        // Each entry needs a video object whose video and thumbnail lists are non-empty, because
        // index 0 of both is read.
        VideoBean2.ListBean.VideoBean detailgood = listBeans.get(i).getVideo();

        // The title is empty and the player uses its normal in-list layout rather than fullscreen.
        viewHolder.jcVideoPlayerStandard.setUp(detailgood.getVideo().get(0)
                , JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL
                , "");

        // Universal Image Loader fills the player's own thumbnail view asynchronously.
        ImageLoader.getInstance().displayImage(detailgood.getThumbnail().get(0), viewHolder.jcVideoPlayerStandard
                .thumbImageView);


        // The listener is set again on every getView, so a reused button never keeps an older
        // cell's handler. downloadFile takes no arguments, so every cell fetches the same file.
        viewHolder.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFile();
                // The toast appears as soon as the request is queued, before any result is known.
                Toast.makeText(context, "正在下载中", Toast.LENGTH_SHORT).show();
            }
        });

        viewHolder.share1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    /**
     * Inserts the batch starting at index i and refreshes the grid. Nothing happens for a null or
     * empty batch, or when the adapter's list is null. i must lie between 0 and the current size,
     * or addAll throws IndexOutOfBoundsException. For example, with 10 entries, i = 10 appends at
     * the end.
     */
    public void addData(int i, List<VideoBean2.ListBean> listbean) {
        if (listbean != null && listbean.size() > 0 && listBeans != null){


        listBeans.addAll(i, listbean);
        notifyDataSetChanged();
        }
    }
    /**
     * Every call saves to the same name in the external storage root. Only a failure is reported;
     * progress and success are not.
     */
    public void downloadFile() {
        final String url = "http://dvideo.spriteapp.cn/video/2016/1123/ea7b38b0-b0fe-11e6-8044-90b11c479401_wpc.mp4";

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(),
                        "wpc.mp4")
                {

                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File response, int id) {

                    }

                });
    }

    /**
     * Keeps one cell's three child views together so they can be reached through the view's tag.
     */
    static class ViewHolder {

        JCVideoPlayerStandard jcVideoPlayerStandard;
        RadioButton imageView3;
        ImageView share1;
    }
}
