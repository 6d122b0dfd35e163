/*
 * The same grid adapter, with layout_pxgrid_sy as the cell layout. It is set right after super, so
 * every cell inflated later uses it.
 */
package com.obrivex.meidi.adapter;

import android.content.Context;

import com.obrivex.meidi.R;
import com.obrivex.meidi.bean.PxGridBean;

import java.util.List;

/**
 * 首页视频格子：只有图片和名字，点整个格子播放
 */
public class PxGridAdapterSY extends PxGridAdapter {

    public PxGridAdapterSY(List<PxGridBean> list, Context context) {
        super(list, context);
        layout = R.layout.layout_pxgrid_sy;
    }
}
