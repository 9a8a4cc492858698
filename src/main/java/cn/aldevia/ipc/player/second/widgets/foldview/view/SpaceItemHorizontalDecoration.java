/*
 * Adds left offsets to a horizontal RecyclerView: an edge inset before the first item and a fixed
 * gap before each later one.
 */
package cn.aldevia.ipc.player.second.widgets.foldview.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表的间距：首项左侧留 edge，其余项之间留 space。
 */
public class SpaceItemHorizontalDecoration extends RecyclerView.ItemDecoration {
    private final int edge;
    private final int space;

    public SpaceItemHorizontalDecoration(int edge, int space) {
        this.edge = edge;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With edge 16 and space 8, the first item is inset 16 from the left and each later item
        // sits 8 after its predecessor; no right offset is added.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? edge : space;
    }
}
