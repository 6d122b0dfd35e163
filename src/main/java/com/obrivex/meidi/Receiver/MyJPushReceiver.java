/*
 * Handles push broadcasts from the JPush SDK by their action string. For a custom message it posts
 * a system notification: the message text is the body and the raw extras string is the title. It
 * then parses the extras as JSON into a map, together with the content and today's date.
 * Notification-received and notification-opened actions only print a line, registration broadcasts
 * are ignored, and any other action is logged.
 */
package com.obrivex.meidi.Receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obrivex.meidi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {

    private static String TAG = "pushreceiver";

    TextView m_txtView;
    Intent m_Intent;
    NotificationManager m_NotificationManager;
    Notification m_Notification;
    PendingIntent m_PendingIntent;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());


        // Each branch compares the action with equals on the constant, so one branch runs per
        // broadcast, and a null action falls through to the final log branch.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // registration broadcasts need no handling here
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String ty = "";

            NotificationManager notiManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            Notification.Builder notification = new Notification.Builder(context);
            notification.setContentText(message);
            notification.setContentTitle(extras);
            notification.setSmallIcon(R.mipmap.iconmei);
            notification.setTicker("新消息");
            notification.setAutoCancel(true);
            notification.setWhen(System.currentTimeMillis());
            Notification notification1 = notification.build();
            // Assigning defaults after build replaces the whole defaults field, so only the sound
            // uses the system default, not vibration or lights.
            notification1.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
            // The fixed notification id 1 means each new custom message replaces the one still
            // showing instead of stacking.
            notiManager.notify(1,notification1);

            System.out.println("收到了自定义消息@@消息内容是:" + message);
            System.out.println("收到了自定义消息@@消息extra是:" + extras);

            Map<String, Object> item = new HashMap<>();

            try {
                // The extras must be a JSON object with a string "type". If the extras are not
                // valid JSON or lack that key, the exception is caught and the map simply has no
                // "type" entry, while content and date are still added.
                JSONObject json = new JSONObject(extras);
                ty = json.getString("type");

                item.put("type", ty);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            item.put("content", message);

            Calendar calendar = Calendar.getInstance();
            // The date uses the device's local time zone as a four-digit year, month and day, each
            // zero-padded and joined by hyphens.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String time = formatter.format(calendar.getTime());
            item.put("date", time);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            System.out.println("收到了通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            System.out.println("用户点击打开了通知");

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

}
