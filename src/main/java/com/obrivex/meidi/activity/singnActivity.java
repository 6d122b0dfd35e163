/*
 * Shows a monthly sign-in calendar for the stored user and lets them record today's sign-in with a
 * remote service. onCreate reads the user id, initView binds and sizes the widgets, and onReady
 * fills the year and month labels, records today's day of month, then requests this month's
 * sign-in list. The list response builds one SignEntity per day and hands them to SignView through
 * a SignAdapter. Tapping today's cell opens a confirmation dialog whose confirm marks today signed
 * on screen only, while the button sends the sign-in request and closes the screen. calendar,
 * dayOfMonthToday, datas and signedDays are shared between these steps, so onReady has to run
 * before the response is handled or signToday is called.
 */
package com.obrivex.meidi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrivex.meidi.MyApplication;
import com.obrivex.meidi.R;
import com.obrivex.meidi.sign.ResolutionUtil;
import com.obrivex.meidi.sign.SignAdapter;
import com.obrivex.meidi.sign.SignDialogFragment;
import com.obrivex.meidi.sign.SignEntity;
import com.obrivex.meidi.sign.SignView;
import com.obrivex.meidi.utils.DummyData;
import com.obrivex.meidi.utils.MyJsonObjectRequest;
import com.obrivex.meidi.utils.SharePreUtil;
import com.obrivex.meidi.volley.VolleyManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class singnActivity extends AppCompatActivity {
    private TextView tvSignDay, tvScore, tvYear, tvMonth;

    private SignView signView;

    private AppCompatButton btnSign;

    /**
     * Captured once in onReady; its actual maximum for DAY_OF_MONTH sets how many day cells the
     * response handler builds, e.g. 30 cells for a 30-day month.
     */
    private Calendar calendar;
    /**
     * Zero-based Calendar.MONTH value, used directly as the index into R.array.month_array, so the
     * first month reads entry 0.
     */
    private int month;

    /**
     * One entry per day of the current month, where index = day - 1; rebuilt on each successful
     * list response and changed in place by signToday.
     */
    private List<SignEntity> datas;

    /**
     * 1-based day of month from the device clock, compared against i + 1 when each cell's type is
     * chosen.
     */
    private int dayOfMonthToday;
    /**
     * Day numbers parsed from the response, one per returned record including repeats; only its
     * size is used to pick between the two layout branches.
     */
    private ArrayList<Integer> signedDays;
    /**
     * Read from shared preferences with MyApplication.userid as the fallback, and sent as user_id
     * with both requests.
     */
    private String userid;


    /**
     * 点击签到的监听
     */
    private SignView.OnTodayClickListener onTodayClickListener = new SignView.OnTodayClickListener() {
        @Override
        public void onTodayClick() {
            // Today's cell only opens the confirmation dialog; the sign-in request itself is sent
            // from the button, not from here.
            onSign();
        }
    };

    /**
     * 签到弹框确定按钮的监听
     */
    private SignDialogFragment.OnConfirmListener onConfirmListener = new SignDialogFragment.OnConfirmListener() {
        @Override
        public void onConfirm() {
            // Confirming updates the calendar cell and the button locally; no request is made on
            // this path.
            signToday();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign);

        userid = SharePreUtil.getString(getApplicationContext(), "userid", MyApplication.userid);

        initView();

        // onReady writes into the views that initView looks up, so initView has to run first.
        onReady();
    }

    private void initView() {
        tvSignDay = (TextView) findViewById(R.id.activity_main_tv_main_day);

        tvScore = (TextView) findViewById(R.id.activity_main_tv_score);

        tvYear = (TextView) findViewById(R.id.activity_main_tv_year);

        tvMonth = (TextView) findViewById(R.id.activity_main_tv_month);

        signView = (SignView) findViewById(R.id.activity_main_cv);
        signView.setOnTodayClickListener(onTodayClickListener);

        btnSign = (AppCompatButton) findViewById(R.id.activity_main_btn_sign);

        btnSign.setBackgroundColor(Color.parseColor("#7030a0"));

        if (null != btnSign) {
            // The tint list is applied on top of the solid background color set just above.
            btnSign.setSupportBackgroundTintList(getResources().getColorStateList(R.color.color_user_button_submit));
            btnSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is only queued before the activity finishes, so its reply is
                    // logged and its error toast uses the application context, which outlives this
                    // activity.
                    commitData();
                    singnActivity.this.finish();

                }
            });
        }

        //这里考虑到不同机型的适配问题
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance();

        // Each widget gets fresh LayoutParams whose sizes and margins are passed through
        // ResolutionUtil: formatVertical for heights, text sizes and top margins, formatHorizontal
        // for side margins.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        llp.topMargin = resolutionUtil.formatVertical(40);
        tvSignDay.setLayoutParams(llp);
        // COMPLEX_UNIT_PX makes the scaled number a raw pixel size, so the user's font scale
        // setting is not applied on top of it.
        tvSignDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolutionUtil.formatVertical(42));

        llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        llp.topMargin = resolutionUtil.formatVertical(40);
        tvScore.setLayoutParams(llp);
        tvScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolutionUtil.formatVertical(95));

        llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                resolutionUtil.formatVertical(130)
        );
        llp.topMargin = resolutionUtil.formatVertical(54);
        // The date row is only resized when the layout actually contains it.
        View v = findViewById(R.id.activity_main_ll_date);
        if (null != v) {
            v.setLayoutParams(llp);
        }

        llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        llp.gravity = Gravity.CENTER_VERTICAL;
        llp.leftMargin = resolutionUtil.formatHorizontal(43);
        tvYear.setLayoutParams(llp);
        tvYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolutionUtil.formatVertical(43));

        llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        llp.gravity = Gravity.CENTER_VERTICAL;
        llp.leftMargin = resolutionUtil.formatHorizontal(44);
        tvMonth.setLayoutParams(llp);
        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolutionUtil.formatVertical(43));

        llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                resolutionUtil.formatVertical(818)
        );
        // The calendar's height comes from the scaled value and its width fills the parent.
        signView.setLayoutParams(llp);

        llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                resolutionUtil.formatVertical(142)
        );
        llp.topMargin = resolutionUtil.formatVertical(111);
        // Left and right margins get the same scaled value, keeping the button centred.
        llp.leftMargin = llp.rightMargin = resolutionUtil.formatHorizontal(42);
        if (null != btnSign) {
            btnSign.setLayoutParams(llp);
            btnSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, resolutionUtil.formatVertical(54));
        }
    }

    /**
     * Sends today's date, formatted yyyy-MM-dd in the device time zone, together with user_id and
     * the dummy parameter map, as a sign-in request on the shared Volley queue.
     */
    private void commitData() {
        Date d1 = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        System.out.println(sdf.format(d1));


        // The shared RequestQueue.  共用的请求池
        RequestQueue queue = VolleyManager.getRequestQueue();
        // 根目录
        String url = "http://api.example/webroot/index.php?r=jkIndex/QianDao";

        // 添加参数
        Map<String, String> params = DummyData.getDummyData();
        params.put("user_id", userid);
        params.put("date", sdf.format(d1));
        // The encoded parameters are passed alongside the base url to MyJsonObjectRequest rather
        // than replacing it.
        String path = MyJsonObjectRequest.appendParameter(url, params);


        Log.d("签到日历shangc===", url + path);

        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(url, path,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {


                        // The reply is only logged; neither the calendar nor the button is updated
                        // from it.
                        Log.d("签到日历===11111", jsonObject.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shown for any VolleyError the queue reports for this request, whatever its
                // cause.
                Toast.makeText(getApplicationContext(), "网络无连接", Toast.LENGTH_SHORT).show();

            }
        });
        // Add the request to the RequestQueue.
        queue.add(jsonObjectRequest);
    }

    /**
     * Requests the current month's sign-in records (month as yyyy-MM) and, on a successful reply,
     * rebuilds datas and installs a new adapter on the calendar.
     */
    private void getDataFromInternet() {
        Date d1 = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

        //new一个ArrayList，用于存放网络获取的数据
        signedDays = new ArrayList<Integer>();


        // The shared RequestQueue.  共用的请求池
        RequestQueue queue = VolleyManager.getRequestQueue();
        // 根目录
        String url = "http://api.example/webroot/index.php?r=jkIndex/QianDaoList";

        // 添加参数
        Map<String, String> params = DummyData.getDummyData();
        params.put("user_id", userid);
        params.put("month", format.format(d1));
        String path = MyJsonObjectRequest.appendParameter(url, params);


        Log.d("签到日历===", url + path);

        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(url, path,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        // Maps each day 1..max to a mark, 9 for not signed or 5 for signed; the
                        // cell loops below read it by day number.
                        TreeMap<Integer, Integer> dayMarks = new TreeMap<Integer, Integer>();
                        try {


                            // 9 表示未签到，5 表示已签到
                            for (int j = 1; j <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); j++) {
                                dayMarks.put(j, 9);
                            }
                            // A missing or non-array data field throws JSONException, which skips
                            // the rest of this handler, so no adapter is set for this reply.
                            JSONArray jsonArrays = jsonObject.getJSONArray("data");


                            Log.d("签到日历2222===", jsonObject.toString());
                            for (int i = 0; i < jsonArrays.length(); i++) {
                                // Each record must carry a numeric days field; getLong throws
                                // otherwise and ends the handler the same way.
                                long days = jsonArrays.getJSONObject(i).getLong("days");

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                // "days" is read as seconds since the epoch, and multiplying
                                // by 1000 gives milliseconds. The day picked depends on the device
                                // time zone.
                                String sd = sdf.format(new Date(1000 * days));


                                // Characters 8 to 10 of the yyyy-MM-dd HH:mm:ss text are the day
                                // field, so a day field of 07 becomes 7 after parseInt.
                                String day = sd.substring(8, 10);
                                signedDays.add(Integer.parseInt(day));
                                // A day listed twice still ends up as 5, but signedDays keeps every
                                // occurrence, so its size counts entries, not distinct days.
                                dayMarks.remove(Integer.parseInt(day));
                                dayMarks.put(Integer.parseInt(day), 5);
                                Log.d("huoqu de shju ", sd);
                            }


                            // A new list each time, so a repeated response never appends to old
                            // cells.
                            datas   = new ArrayList<>();
                            Log.d("size ==", signedDays.size() + "");

                            // 日期类型：2 今天，1 未签到，0 已签到
                            if (signedDays.size() == 0) {
                                // i is 0-based and cell i stands for day i + 1, so the loop covers
                                // days 1 through the month's last day.
                                for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                                    SignEntity data = new SignEntity();
                                    if (dayOfMonthToday == i + 1) {
                                        data.setDayType(SignView.DayType.TODAY.getValue());
                                    } else {
                                        data.setDayType(SignView.DayType.UNSIGNED.getValue());
                                    }
                                    datas.add(data);
                                }

                            } else {
                                for (int i = 0; i < calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                                    SignEntity data = new SignEntity();
                                    data.setDayOfMonth(i + 1);
                                    if (dayOfMonthToday == i + 1) {
                                        data.setDayType(SignView.DayType.TODAY.getValue());
                                        // Today's cell starts as TODAY and becomes SIGNED when its
                                        // mark is not 9; the button is then disabled, turned grey
                                        // and relabelled.
                                        if (dayMarks.get(dayOfMonthToday) != 9) {
                                            data.setDayType(SignView.DayType.SIGNED.getValue());
                                            btnSign.setEnabled(false);
                                            btnSign.setBackgroundColor(Color.GRAY);
                                            btnSign.setText("已签到");

                                        }
                                    } else {
                                        // Every other day is UNSIGNED when its mark is still 9 and
                                        // SIGNED when a record set it to 5.
                                        if (dayMarks.get(i + 1) == 9) {

                                            data.setDayType(SignView.DayType.UNSIGNED.getValue());
                                        } else {
                                            data.setDayType(SignView.DayType.SIGNED.getValue());

                                        }

                                    }
                                    datas.add(data);
                                }
                            }
                            // The adapter is given the whole list; cell positions follow list
                            // order, day 1 first.
                            SignAdapter signAdapter = new SignAdapter(datas);
                            signView.setAdapter(signAdapter);

                            for (int i = 0; i < datas.size(); i++) {
                                Log.d("jiandao  shuzu ", datas.get(i).toString());
                            }
                            Log.d("jiheshuzu ", signedDays.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "网络无连接", Toast.LENGTH_SHORT).show();

            }
        });
        // Add the request to the RequestQueue.
        queue.add(jsonObjectRequest);
    }


    private void onReady() {
        calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH);

        tvSignDay.setText(Html.fromHtml(String.format("", "#999999", "#1B89CD", "")));

        tvScore.setText("");

        tvYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));

        // month is zero-based, matching the array order expected here.
        tvMonth.setText(getResources().getStringArray(R.array.month_array)[month]);



        // Must be set before getDataFromInternet, because the response handler compares each cell
        // against it.
        dayOfMonthToday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // Started last, after calendar and dayOfMonthToday are set, since the response handler
        // reads both.
        getDataFromInternet();
    }

    private void onSign() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        SignDialogFragment signDialogFragment = SignDialogFragment.newInstance(15);

        signDialogFragment.setOnConfirmListener(onConfirmListener);

        // The tag SIGN names this dialog in the fragment manager.
        signDialogFragment.show(fragmentManager, "SIGN");
    }

    private void signToday() {
        // getDayOfMonthToday() is 1-based, so subtracting 1 gives the datas index; datas has to
        // exist, which only a successful list response makes happen.
        datas.get(signView.getDayOfMonthToday() - 1).setDayType(SignView.DayType.SIGNED.getValue());
        signView.notifyDataSetChanged();

        // This path leaves the background color unchanged and takes the label from
        // R.string.have_signed, unlike the response handler.
        btnSign.setEnabled(false);
        btnSign.setText(R.string.have_signed);
    }

}
