/*
 * Linear layout manager with auto-measure turned on, so a wrap_content list sizes to its items. It
 * refuses vertical scrolling, which leaves scrolling to an enclosing parent.
 */
package com.jalnedex.smart.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌套在滚动布局中的列表：不自己滚动，高度随内容展开
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
