/*
 * Seven-column grid used as a sign-in calendar. Its adapter must return SignEntity items in day
 * order, with position 0 as day 1. A click fires OnTodayClickListener only when the clicked
 * position matches today's date and the entity is marked TODAY. notifyDataSetChanged forwards to
 * the adapter, which must be a BaseAdapter.
 */
package com.obrivex.meidi.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.Calendar;

/**
 * 签到日历：一个月的格子，每行七天；点今天（未签到）的格子通知 OnTodayClickListener
 */
public class SignView extends GridView {
    private OnTodayClickListener onTodayClickListener;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires an adapter, such as SignAdapter, whose items are SignEntity.
                SignEntity entity = (SignEntity) getAdapter().getItem(position);
                // If today is the 12th, position 11 fires when its dayType is 2; once the caller
                // marks it signed (0), further clicks do nothing.
                if (position + 1 == getDayOfMonthToday() && entity.getDayType() == DayType.TODAY.getValue()
                        && onTodayClickListener != null) {
                    onTodayClickListener.onTodayClick();
                }
            }
        });
    }

    public int getDayOfMonthToday() {
        // Read on each call in the default time zone, so the result changes at local midnight.
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public void notifyDataSetChanged() {
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    public void setOnTodayClickListener(OnTodayClickListener onTodayClickListener) {
        this.onTodayClickListener = onTodayClickListener;
    }

    public interface OnTodayClickListener {
        void onTodayClick();
    }

    /**
     * 日期类型：0 已签到，1 未签到，2 今天
     */
    public enum DayType {
        /**
         * The values index SignAdapter.COLORS, so they must keep the same order as that array.
         */
        SIGNED(0), UNSIGNED(1), TODAY(2);

        private final int value;

        DayType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
