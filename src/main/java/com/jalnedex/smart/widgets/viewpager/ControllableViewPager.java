/*
 * ViewPager that ignores touch, so pages change only through setCurrentItem.
 */
package com.jalnedex.smart.widgets.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动的ViewPager(主页标签只能点击切换)
 */
public class ControllableViewPager extends ViewPager {

    public ControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent leaves touches to child views and stops swipe
        // paging.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * 点击切换标签时不做滑动动画
     */
    @Override
    public void setCurrentItem(int item) {
        // The two-argument overload is not overridden, so callers can still request animation
        // through it.
        super.setCurrentItem(item, false);
    }
}
