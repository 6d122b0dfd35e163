/*
 * Network helpers. isNetWorkConn reports whether an active network is connected, download streams
 * a GET response body into the caller's stream, and getjson buffers that body in memory and
 * decodes it as UTF-8. Connect and read timeouts are each 5 seconds.
 */
package com.obrivex.meidi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    public static boolean isNetWorkConn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * GET 请求，返回内容；失败时返回 null
     */
    public static String getjson(String path) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            download(path, out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * GET 请求，内容写进 out
     */
    public static void download(String path, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // Only the input stream is closed here; the caller owns out and must close it.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
        }
    }
}
