/*
 * RecyclerView decoration that draws a line under every item except the last. getItemOffsets
 * reserves mSize pixels beneath each such item, and onDraw paints a rectangle of that height into
 * the same gap across the padded width. Both use the same last-item test, so the reserved space
 * and the drawn line stay in step.
 */
package cn.aldevia.ipc.player.second.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表项之间的水平分割线，由 Builder 设置颜色和粗细。
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mSize;

    private HorizontalDividerItemDecoration(Builder builder) {
        mPaint.setColor(builder.color);
        mSize = builder.size;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The adapter position is used rather than the child index, because only the adapter knows
        // which item is last.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // 最后一项下面不画线
        if (adapter != null && position < adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The right edge leaves out the right padding, so the line stays inside the content area.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.Adapter adapter = parent.getAdapter();
            // For example, with 5 items, positions 0 to 3 get a line and position 4 does not.
            if (adapter == null || parent.getChildAdapterPosition(child) >= adapter.getItemCount() - 1) {
                continue;
            }
            // The line starts at the child's bottom edge and fills exactly the offset reserved in
            // getItemOffsets.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    public static class Builder {
        private int color;
        private int size;

        public Builder(Context context) {
            // The default thickness is one dp in whole pixels, but at least 1; for example density
            // 2.75 gives 2. The builder has no size setter.
            this.size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        }

        public Builder color(int color) {
            // If this is never called, color stays 0, which Android reads as fully transparent.
            this.color = color;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
