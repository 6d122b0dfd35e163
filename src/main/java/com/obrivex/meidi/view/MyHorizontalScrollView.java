/*
 * Fills the scroll view's first child LinearLayout with one view per adapter item and reports two
 * kinds of event. A tap on an item goes to the OnItemClickListener with that item's position.
 * After each fill and each scroll, the leftmost item not yet fully scrolled out of sight goes to
 * the CurrentImageChangeListener. initDatas has to run before scrolling reports anything, because
 * container stays null until then.
 */
package com.obrivex.meidi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的品牌条：initDatas 为适配器的每一项放一个视图到第一个子 LinearLayout 中，
 * 点击通知 OnItemClickListener，滚动时 CurrentImageChangeListener 得知最左边露出的是哪一项
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    /**
     * The view's first child, set by initDatas; while it is null, notifyCurrent returns at once.
     */
    private LinearLayout container;
    /**
     * Index last sent to the change listener; -1 means none yet, so the first check after a fill
     * reports index 0.
     */
    private int currentIndex = -1;
    private CurrentImageChangeListener currentImageChangeListener;
    private OnItemClickListener onItemClickListener;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDatas(HorizontalScrollViewAdapter adapter) {
        // Requires the layout to give this view a LinearLayout as its first child; any other child
        // type makes the cast throw.
        container = (LinearLayout) getChildAt(0);
        // Reset so that a refill reports its first item again, even if that index was the last one
        // reported.
        currentIndex = -1;
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each click listener keeps its own position.
            final int position = i;
            // No view is offered for reuse, so the adapter builds a new view for every item.
            View view = adapter.getView(i, null, container);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                }
            });
            container.addView(view);
        }
        notifyCurrent();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyCurrent();
    }

    private void notifyCurrent() {
        if (container == null || container.getChildCount() == 0) {
            return;
        }
        int index = 0;
        // Skips children whose right edge lies left of the scroll offset, and never goes past the
        // last child. For example, with children 100 px wide and scrollX 250, the right edges are
        // 100, 200 and 300, so index stops at 2.
        while (index < container.getChildCount() - 1 && container.getChildAt(index).getRight() < getScrollX()) {
            index++;
        }
        // currentIndex changes only while a listener is set, so a listener added later still hears
        // about the current item on the next scroll.
        if (index != currentIndex && currentImageChangeListener != null) {
            currentIndex = index;
            currentImageChangeListener.onCurrentImgChanged(index, container.getChildAt(index));
        }
    }

    public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
        currentImageChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface CurrentImageChangeListener {
        void onCurrentImgChanged(int position, View viewIndicator);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
