/*
 * Robolectric tests for the sign-in calendar, video feed, training-video grid, player, push
 * receiver, message details page and WeChat callback activity, all run against a stub backend.
 * Each test builds its activities with Robolectric and seeds data through Stub, for example by
 * registering users or signing days with direct backend calls. It then uses Stub.waitFor to spin
 * the main looper until asynchronous answers land, and asserts on views, toasts, started intents,
 * notifications and the cache. Tests share state through MyApplication.userid, set before the
 * calendar is built, through the cache entry keyed by FEED, and through the http.proxyPort
 * property that Stub.offline swaps.
 */
package com.obrivex.meidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.obrivex.meidi.activity.AACtivity;
import com.obrivex.meidi.activity.GDSPActivity;
import com.obrivex.meidi.activity.PlayActivity;
import com.obrivex.meidi.activity.VideoActivity;
import com.obrivex.meidi.activity.contextActivity;
import com.obrivex.meidi.activity.singnActivity;
import com.obrivex.meidi.bean.VideoBean2;
import com.obrivex.meidi.sign.SignDialogFragment;
import com.obrivex.meidi.sign.SignEntity;
import com.obrivex.meidi.sign.SignView;
import com.obrivex.meidi.utils.CacheUtils;
import com.obrivex.meidi.wxapi.WXEntryActivity;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The sign-in calendar, push messages and training videos. */
@RunWith(RobolectricTestRunner.class)
public class SignVideoPushTest {
    /**
     * Serves both as the address the video screen fetches and as the cache key it reads and
     * writes, so the test can seed and check the cache under it.
     */
    private static final String FEED = "http://s.budejie.com/topic/list/zuixin/41/budejie-android-6.6.0/0-20.json?market=b-meizu&ver=6.6.0&visiting=&os=5.1&appname=baisibudejie&client=android&udid=000000000000000&mac=00%3A00%3A00%3A00%3A00%3A00";

    @Before
    public void backend() {
        // Stub.start launches the backend only when nothing is listening on the proxy port, so
        // calling it before every test costs little once the server is up.
        Stub.start();
    }

    /**
     * Read once when the class loads; it is a 1-based day of the month, and adapter positions are
     * this value minus one.
     */
    private static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    /** Opens the calendar for a new user and waits for the month's answer. */
    private static singnActivity calendarOf(String uid) {
        // Set before the activity is built so the user id is already in place when setup() runs
        // the activity's lifecycle.
        MyApplication.userid = uid;
        singnActivity sign = Robolectric.buildActivity(singnActivity.class).setup().get();
        SignView view = (SignView) sign.findViewById(R.id.activity_main_cv);
        // A non-null adapter marks the month's answer as arrived; until then the loop keeps idling
        // the main looper.
        Stub.waitFor(() -> view.getAdapter() != null);
        return sign;
    }

    private static int dayType(singnActivity sign, int day) {
        SignView view = (SignView) sign.findViewById(R.id.activity_main_cv);
        // Adapter positions are zero-based, so day 15 is item 14.
        return ((SignEntity) view.getAdapter().getItem(day - 1)).getDayType();
    }

    private static String day(int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Keeps the current year and month and swaps in the given day, so day(5) gives the fifth
        // of this month in yyyy-MM-dd form.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    @Test
    public void calendarMarksSignedDaysAndLocksASignedToday() throws Exception {
        String uid = Stub.register(Stub.newPhone(), "pw");
        // A signed day other than today: 2 when today is the 1st, otherwise 1.
        int other = TODAY == 1 ? 2 : 1;
        // Both days are signed straight on the backend before the calendar opens, so the month's
        // answer already includes them.
        Stub.call("jkIndex/QianDao&user_id=" + uid + "&date=" + day(TODAY));
        Stub.call("jkIndex/QianDao&user_id=" + uid + "&date=" + day(other));
        singnActivity sign = calendarOf(uid);
        SignView view = (SignView) sign.findViewById(R.id.activity_main_cv);
        // The calendar has one cell per day of the current month, for example 30 in a 30-day
        // month.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), view.getAdapter().getCount());
        assertEquals(SignView.DayType.SIGNED.getValue(), dayType(sign, TODAY));
        assertEquals(SignView.DayType.SIGNED.getValue(), dayType(sign, other));
        // A day that is neither signed day: TODAY 2 gives other 1 and checks day 3, while TODAY 20
        // gives other 1 and checks day 2.
        assertEquals(SignView.DayType.UNSIGNED.getValue(), dayType(sign, TODAY <= 2 ? 3 : 2));
        Button button = (Button) sign.findViewById(R.id.activity_main_btn_sign);
        // Once today is signed, the button is disabled and shows the signed label.
        assertFalse(button.isEnabled());
        assertEquals("已签到", button.getText().toString());
    }

    @Test
    public void signButtonSignsTodayAndCloses() throws Exception {
        String uid = Stub.register(Stub.newPhone(), "pw");
        singnActivity sign = calendarOf(uid);
        assertEquals(SignView.DayType.TODAY.getValue(), dayType(sign, TODAY));
        sign.findViewById(R.id.activity_main_btn_sign).performClick();
        // Clicking sign finishes the screen at once; the backend record is checked afterwards.
        assertTrue(sign.isFinishing());
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The new user started with no signed days, so exactly one entry for this month shows the
        // click reached the backend.
        Stub.waitFor(() -> Stub.call("jkIndex/QianDaoList&user_id=" + uid + "&month=" + month)
                .getJSONArray("data").length() == 1);
    }

    @Test
    public void todaysCellOpensTheDialogAndConfirmingSigns() throws Exception {
        singnActivity sign = calendarOf(Stub.register(Stub.newPhone(), "pw"));
        SignView view = (SignView) sign.findViewById(R.id.activity_main_cv);
        // Clicks a cell that is not today: position 0 (day 1), or position 1 (day 2) when today is
        // the 1st.
        view.performItemClick(null, TODAY == 1 ? 1 : 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // getFragments() can return null when no fragment was ever added, which counts as none
        // shown.
        assertEquals(0, sign.getSupportFragmentManager().getFragments() == null ? 0
                : sign.getSupportFragmentManager().getFragments().size());
        // Today's cell opens the dialog, which is found by its "SIGN" tag.
        view.performItemClick(null, TODAY - 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        SignDialogFragment dialog = (SignDialogFragment) sign.getSupportFragmentManager().findFragmentByTag("SIGN");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignView.DayType.SIGNED.getValue(), dayType(sign, TODAY));
        Button button = (Button) sign.findViewById(R.id.activity_main_btn_sign);
        assertFalse(button.isEnabled());
        assertEquals(sign.getString(R.string.have_signed), button.getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static String firstVideo(VideoActivity activity) {
        // Reads the activity's private feed list by reflection and returns the first address in
        // the first entry's video list.
        return ((List<VideoBean2.ListBean>) ReflectionHelpers.getField(activity, "listbean")).get(0).getVideo().getVideo().get(0);
    }

    @Test
    public void videoFeedShowsTheCacheThenTheFetchedFeed() throws Exception {
        // Fetched through the proxy before any screen opens, so the exact body can be compared
        // with what the screen later caches.
        String fetched = Stub.get(FEED);
        Context context = RuntimeEnvironment.getApplication();
        // a short cached feed, one entry of it not a video
        CacheUtils.putString(context, FEED, "{\"list\":[{\"type\":\"video\",\"video\":{\"video\":"
                + "[\"http://cache.example/video/1_a.mp4\"],\"thumbnail\":[\"http://cache.example/1.jpg\"]}},{\"type\":\"text\"}]}");
        // With the proxy aimed at a closed port, the screen's fetch fails and it logs "联网失败" under
        // the "meidi" tag.
        Stub.offline(() -> {
            VideoActivity offline = Robolectric.buildActivity(VideoActivity.class).setup().get();
            Stub.waitFor(() -> ShadowLog.getLogsForTag("meidi").stream().anyMatch(log -> log.msg.equals("联网失败")));
            RecyclerView grid = (RecyclerView) offline.findViewById(R.id.recyclerView);
            // A RecyclerView creates child views only after measure and layout, so both run at a
            // fixed 480×800 before children are counted.
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 800);
            // Both cached entries get a cell, including the text one, so the count is 2.
            assertEquals(2, grid.getChildCount());
            assertEquals("http://cache.example/video/1_a.mp4", firstVideo(offline));
        });
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoActivity video = controller.get();
        // The "http" toast marks that the live fetch has been handled.
        Stub.waitFor(() -> "http".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("http://feed.example/video/1_a.mp4", firstVideo(video));
        assertEquals(new JSONObject(fetched).getJSONArray("list").length(),
                ((RecyclerView) video.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The fetched body replaces the seeded cache entry.
        assertEquals(fetched, CacheUtils.getString(context, FEED));
        Object listener = ReflectionHelpers.getField(video, "sensorEventListener");
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The sensor listener is registered while the screen is resumed and removed by pause().
        assertTrue(shadowOf(sensors).hasListener((SensorEventListener) listener));
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener((SensorEventListener) listener));
        video.findViewById(R.id.back).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void trainingVideoCellsPlayShareAndDownload() throws Exception {
        GDSPActivity all = Robolectric.buildActivity(GDSPActivity.class).setup().get();
        AdapterView<?> grid = (AdapterView<?>) all.findViewById(R.id.gdspgrid);
        Stub.waitFor(() -> grid.getAdapter() != null);
        // The grid shows six training videos; the cell at position 2 is checked.
        assertEquals(6, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(2, null, grid);
        assertEquals("彩妆入门", ((TextView) cell.findViewById(R.id.pxname)).getText().toString());

        cell.findViewById(R.id.pxgridimage).performClick();
        String download = "http://shop.example/webroot/upload/video/3_download.mp4";
        // Tapping the picture starts a screen carrying the download address in its "url" extra.
        assertEquals(download, Stub.started(all).getStringExtra("url"));

        cell.findViewById(R.id.pxfx).performClick();
        // ShareAction's open() posts its success callback to the main looper, so waitFor must idle
        // the looper before the toast appears.
        Stub.waitFor(() -> " 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));

        cell.findViewById(R.id.pxxz).performClick();
        Intent saved = Stub.started(all);
        assertEquals(AACtivity.class.getName(), saved.getComponent().getClassName());
        // The download is saved under the video's title in the app's external files directory.
        File file = new File(all.getExternalFilesDir(null), "彩妆入门.mp4");
        // The saved bytes must equal the body the backend serves at the download address.
        assertEquals(Stub.get(download), new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        // The finished-download screen is built from the intent that started it.
        AACtivity done = Robolectric.buildActivity(AACtivity.class, saved).setup().get();
        assertEquals("彩妆入门.mp4", ((TextView) done.findViewById(R.id.playname)).getText().toString());
        done.findViewById(R.id.relaplay).performClick();
        Intent play = Stub.started(done);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // Playing from that screen uses the address without the "_download" suffix.
        assertEquals("http://shop.example/webroot/upload/video/3.mp4", play.getStringExtra("url"));
    }

    @Test
    public void playAVideo() {
        String url = "http://shop.example/webroot/upload/video/1.mp4";
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("url", url)).setup().get();
        ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.videoview));
        assertEquals(url, video.getVideoURIString());
        // The player sets the address from the "url" extra and starts playback at once.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void customPushMessagePostsANotification() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        context.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        shadowOf(Looper.getMainLooper()).idle();
        // A broadcast for an opened notification posts nothing, so the manager still holds zero
        // notifications.
        assertEquals(0, shadowOf(manager).size());
        context.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "本周六门店活动")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The custom message is posted under notification id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("本周六门店活动", shadowOf(notification).getContentText().toString());
        // The message becomes the content text, and the raw extra JSON becomes the title.
        assertEquals("{\"type\":\"1\"}", shadowOf(notification).getContentTitle().toString());
    }

    @Test
    public void pushMessageDetails() {
        contextActivity details = Robolectric.buildActivity(contextActivity.class,
                new Intent().putExtra("message_id", "3")).setup().get();
        // The "message_id" extra is appended to the message-details route, and the result is
        // loaded in the WebView.
        assertEquals("http://app.example/webroot/index.php?r=JkJpush/MessageDetails&message_id=3",
                shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void weChatCallbackIsDeclared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The callback activity must be exported so another app can start it; during setup it
        // finishes itself at once.
        assertTrue(context.getPackageManager().getActivityInfo(new ComponentName(context, WXEntryActivity.class), 0).exported);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
