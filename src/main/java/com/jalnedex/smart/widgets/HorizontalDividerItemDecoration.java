/*
 * Draws a 2px filled line under every visible RecyclerView item, inset by a margin from both
 * sides. The Builder collects the color and the margin. getItemOffsets reserves the line's height
 * below each item, and onDraw paints into that gap.
 */
package com.jalnedex.smart.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView横向分割线：条目下方画一条线，左右留出margin
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 分割线高度(px)
     */
    private static final int DEFAULT_SIZE = 2;

    private final Paint mPaint = new Paint();
    private final int mMargin;
    private final int mSize;

    private HorizontalDividerItemDecoration(Builder builder) {
        mPaint.setColor(builder.color);
        mPaint.setStyle(Paint.Style.FILL);
        mMargin = builder.margin;
        // The size is always the fixed default; the builder offers no setter for it.
        mSize = DEFAULT_SIZE;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset, so the last item also gets a gap below it.
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mMargin;
        // For example, with width 1080, no padding and a margin of 32, the line runs from x 32 to
        // x 1048.
        int right = parent.getWidth() - parent.getPaddingRight() - mMargin;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the bottom margin and translationY keeps the line under the child while item
            // animations move it.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    public static class Builder {

        private final Context context;
        /**
         * Without colorResId the color stays 0, which is fully transparent, so the line is
         * invisible.
         */
        private int color;
        private int margin;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 分割线颜色资源
         */
        public Builder colorResId(int colorId) {
            this.color = ContextCompat.getColor(context, colorId);
            return this;
        }

        /**
         * 左右边距(px)
         */
        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
