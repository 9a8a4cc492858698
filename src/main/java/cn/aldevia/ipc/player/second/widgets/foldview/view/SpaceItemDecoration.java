/*
 * Adds a fixed top gap above every item of a vertical RecyclerView except adapter position 0.
 */
package cn.aldevia.ipc.player.second.widgets.foldview.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表项之间留出的间距（第一项上方不留）。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With space 8, item 0 gets a top offset of 0 and items 1 and later get 8; no other side
        // is offset.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
