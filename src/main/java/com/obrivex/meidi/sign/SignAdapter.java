/*
 * Calendar cell adapter: it builds one centered white-text TextView per day, labels the cell at
 * position p with p + 1 and colours it from COLORS by the entity's dayType. List order is
 * therefore day order, starting at day 1.
 */
package com.obrivex.meidi.sign;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 日历的格子：第 position 格是 position + 1 号，已签到、未签到、今天三种颜色
 */
public class SignAdapter extends BaseAdapter {
    /**
     * Indexed by the SignView.DayType value (0 signed, 1 unsigned, 2 today); a dayType outside
     * 0..2 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] COLORS = {Color.parseColor("#7030a0"), Color.parseColor("#757575"), Color.parseColor("#1B89CD")};
    private List<SignEntity> datas;

    public SignAdapter(List<SignEntity> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public SignEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes any recycled view is a TextView made here; the setup runs only for new cells,
        // while text and colour are set on every call.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            view.setTextColor(Color.WHITE);
        }
        // The label comes from the position, not from getDayOfMonth, so the fifth entry shows 5
        // whatever day it stores.
        view.setText(String.valueOf(position + 1));
        view.setBackgroundColor(COLORS[getItem(position).getDayType()]);
        return view;
    }
}
