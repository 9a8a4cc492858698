/*
 * A GridLayoutManager whose layout pass swallows IndexOutOfBoundsException, which RecyclerView can
 * throw when adapter data changes without matching notifications.
 */
package com.jalnedex.smart.widgets;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格布局：数据刷新时捕获 RecyclerView 的下标越界异常
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is printed and not rethrown, so that layout pass stops partway instead
            // of crashing the app.
            e.printStackTrace();
        }
    }
}
