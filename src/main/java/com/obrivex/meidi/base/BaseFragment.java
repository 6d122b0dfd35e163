/*
 * Base class for the main-page fragments. Subclasses build their view in initView, which
 * onCreateView calls, and may override initData. initData runs in onActivityCreated, after the
 * view exists and the host activity is created. mContext is set to the host activity in onCreate,
 * so both hooks can use it.
 */
package com.obrivex.meidi.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 四个页面的基类：initView 造出视图，视图造好以后 initData 填数据
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    protected abstract View initView();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected void initData() {
    }
}
