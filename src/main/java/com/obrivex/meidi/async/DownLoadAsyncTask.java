/*
 * Downloads the address given to execute into name.mp4 in the app's external files directory on a
 * background thread. Back on the main thread, it shows a failure toast or opens AACtivity with the
 * name and url extras. The url field is only passed on, never downloaded.
 */
package com.obrivex.meidi.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obrivex.meidi.activity.AACtivity;
import com.obrivex.meidi.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 下载视频，存为 "名字.mp4"，下载完打开 AACtivity；url 是 AACtivity 里点了播放的地址
 */
public class DownLoadAsyncTask extends AsyncTask<String, Void, File> {
    private Context context;
    private String name;
    private String url;

    public DownLoadAsyncTask(Context context, String name, String url) {
        this.context = context;
        this.name = name;
        this.url = url;
    }

    @Override
    protected File doInBackground(String... params) {
        // An existing file with the same name is overwritten, because FileOutputStream truncates
        // it.
        File file = new File(context.getExternalFilesDir(null), name + ".mp4");
        // The stream is closed before the method returns, so the file is complete when
        // onPostExecute receives it.
        try (OutputStream out = new FileOutputStream(file)) {
            HttpUtils.download(params[0], out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial file; returning null tells onPostExecute that the download
            // failed.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, AACtivity.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        // context must be able to start an activity without FLAG_ACTIVITY_NEW_TASK, for example an
        // Activity.
        context.startActivity(intent);
    }
}
