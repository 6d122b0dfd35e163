/*
 * Fetches a JSON list of videos on a worker thread and shows it in MainActivity's MyGridView,
 * giving each cell download, share and play buttons. doInBackground downloads the JSON from the
 * first URL argument only when the network is connected and parses it into PxGridBean items.
 * Otherwise it returns null, which onPostExecute reports with a toast. onPostExecute builds the
 * adapter and installs an item listener that binds a cell's buttons to its position. The adapter's
 * getView runs that listener for every cell it returns, so each button acts on the item the cell
 * currently shows.
 */
package com.obrivex.meidi.async;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obrivex.meidi.MainActivity;
import com.obrivex.meidi.R;
import com.obrivex.meidi.activity.PlayActivity;
import com.obrivex.meidi.adapter.MyGridView;
import com.obrivex.meidi.adapter.PxGridAdapter;
import com.obrivex.meidi.bean.PxGridBean;
import com.obrivex.meidi.utils.HttpUtils;
import com.obrivex.meidi.utils.getBannerJson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class PxGridAsyncTask extends AsyncTask<String, Void, List<PxGridBean>> {
    private MainActivity activity;
    private List<PxGridBean> beanList;
    private PxGridAdapter adapter;
    private MyGridView gridView;


    public PxGridAsyncTask(MainActivity activity, MyGridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    protected List<PxGridBean> doInBackground(String... url) {
        if (HttpUtils.isNetWorkConn(activity)) {
            String json = HttpUtils.getjson(url[0]);
            // This is the only assignment, so when offline the field stays null and the task
            // returns null.
            beanList = getBannerJson.gridjson(json, activity);

        }

        return beanList;
    }

    @Override
    protected void onPostExecute(final List<PxGridBean> beanList) {
        super.onPostExecute(beanList);
        // adapter is set nowhere else and the task runs once, so it is null here; a non-null list
        // always yields a new adapter attached to the grid.
        if (adapter == null && beanList != null) {
            adapter = new PxGridAdapter(beanList, activity) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    // the item listener below wires the cell's download, share and play buttons:
                    // run it as the cell is shown, so that their first tap works
                    gridView.getOnItemClickListener().onItemClick(gridView, view, position, position);
                    return view;
                }
            };
            gridView.setAdapter(adapter);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity, "请检查网络谢谢❤", Toast.LENGTH_SHORT).show();
        }

        //---------点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // i is the bound position from getView and indexes the list passed to
                // onPostExecute. When a recycled view is shown at a new position, say 3, these
                // listeners are replaced and act on item 3.
                view.findViewById(R.id.pxxz).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item's name and openload value are constructor arguments, and its
                        // download URL is the execution argument.
                        DownLoadAsyncTask task = new DownLoadAsyncTask(activity,
                                beanList.get(i).getVideo_name(),
                                beanList.get(i).getVideo_openload());
                        task.execute(beanList.get(i).getVideo_download());

                    }
                });

                view.findViewById(R.id.pxfx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UMImage image = new UMImage(activity, beanList.get(i).getVideo_image());
                        String name = beanList.get(i).getVideo_name();
                        // The shared link is the item's openload URL, the same value the play
                        // button below passes on.
                        String url = beanList.get(i).getVideo_openload();

                        // The title is the item name and the image comes from the item's image
                        // value; the result is reported by umShareListener.
                        new ShareAction(activity).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(name) //分享标题
                                .withText("") //分享文字
                                .withMedia(image)     // 分享的图片
                                .withTargetUrl(url)    // 跳转url
                                .setCallback(umShareListener).open();

                    }
                });

                view.findViewById(R.id.pxgridimage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(activity, PlayActivity.class);
                        // Playback uses the openload URL here, not the download URL that the
                        // download button fetches.
                        intent.putExtra("url", beanList.get(i).getVideo_openload());
                        activity.startActivity(intent);

                    }
                });
            }
        });
    }

    //分享监听

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(activity, " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(activity, " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable is also logged so a share failure can be traced beyond the toast.
            Log.i("TAG", "++++++++++++++++++++++++++++++++++++++" + throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(activity, " 分享取消啦", Toast.LENGTH_SHORT).show();
        }
    };
}
