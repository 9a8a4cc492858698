/*
 * Adds spacing around RecyclerView items by filling in item offsets. For a GridLayoutManager the
 * space is split among rows and columns, so outer edges get no share of it and inner gaps do, with
 * elevation added to every side. For any other LinearLayoutManager only top and bottom share the
 * space, and left and right get just the elevation. Other layout managers, such as
 * StaggeredGridLayoutManager, get no offsets. The private first and last row and column checks
 * classify a position by layout manager, orientation and span count.
 */
package com.jalnedex.smart.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    //每个子项的间距
    private int space;
    /**
     * Extra offset added to each side that gets one, on top of its share of space.
     */
    private int elevation;

    public SpaceItemDecoration(int space, int elevation) {
        this.space = space;
        this.elevation = elevation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager is itself a LinearLayoutManager, so this check must come before the
        // linear one or grids would take the list path.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager myGrid = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = myGrid.getSpanCount();
            int itemCount = myGrid.getItemCount();
            // itemCount now holds the row count, rounded up: 7 items in 3 columns give (7 - 1) / 3
            // + 1 = 3 rows.
            itemCount = (itemCount - 1) / spanCount + 1;
            int itemPosition = parent.getChildAdapterPosition(view);
            // Converts the zero-based position to a one-based column and row: position 4 with 3
            // columns is column 4 % 3 + 1 = 2 and row 4 / 3 + 1 = 2.
            int columnsSize = itemPosition % spanCount + 1;
            int row = itemPosition / spanCount + 1;

            // With 3 rows and space 30, the rows get top/bottom offsets of 0/20, 10/10 and 20/0,
            // each plus elevation.
            outRect.top = (row - 1) * space / itemCount + elevation;
            outRect.bottom= (itemCount - row) * space / itemCount + elevation;

            // Column shares work like the row shares. Integer division truncates, so with space 10
            // and 3 columns the left/right offsets are 0/6, 3/3 and 6/0 before elevation.
            outRect.left = (columnsSize - 1) * space / spanCount + elevation;
            outRect.right = (spanCount - columnsSize) * space / spanCount + elevation;
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
            // Here the whole item count divides the space. With 3 items and space 30 the tops are
            // 0, elevation and 10 + elevation, and the bottoms are 30, 20 and 10, each plus
            // elevation. Orientation is not checked, so horizontal lists get these same top and
            // bottom offsets.
            int mLayout = linearLayoutManager.getItemCount();
            int position = parent.getChildAdapterPosition(view);
            outRect.left = elevation;
            outRect.right = elevation;
            // The first item gets no top offset at all, not even elevation.
            if (position != 0) {
                outRect.top = (position - 1) * space / mLayout + elevation;
            } else {
                outRect.top = 0;
            }
            outRect.bottom = (mLayout - position) * space / mLayout + elevation;
        }
    }

    //是否是第一排
    private boolean isFirstRaw(RecyclerView parent, int position, int spanCount) {
        // Grids and staggered grids: vertical ones treat the first spanCount positions as the
        // first row, and horizontal ones take positions that are multiples of spanCount. A plain
        // linear list counts every item when horizontal and only position 0 when vertical.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof  GridLayoutManager || layoutManager instanceof  StaggeredGridLayoutManager) {
            int orientation = layoutManager instanceof GridLayoutManager ?
                    ((GridLayoutManager) layoutManager).getOrientation() :
                    ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if(orientation == LinearLayoutManager.VERTICAL) {
                if (position < spanCount) {
                    return true;
                }
            } else if (position % spanCount == 0){
                return true;
            }
        }else if(layoutManager instanceof LinearLayoutManager
                && (((LinearLayoutManager) layoutManager).getOrientation() != LinearLayoutManager.VERTICAL
                || position == 0
        )){
            return true;
        }
        return false;
    }


    /**
     * 是否是第一列
     */
    private boolean isFirstColumn(RecyclerView parent, int pos, int spanCount) {
        // Mirrors the row check: vertical grids take positions divisible by spanCount and
        // horizontal grids the first spanCount positions. Vertical lists count every item, and
        // horizontal lists only position 0.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = layoutManager instanceof GridLayoutManager ?
                    ((GridLayoutManager) layoutManager).getOrientation() :
                    ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos % spanCount == 0) {
                    return true;
                }
            } else if (pos < spanCount) {
                return true;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                return true;
            } else if (pos == 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否是最后一列
     */
    private boolean isLastColum(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = layoutManager instanceof GridLayoutManager ?
                    ((GridLayoutManager) layoutManager).getOrientation() :
                    ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // Vertical grids end a row at each position where pos + 1 is a multiple of spanCount.
            // Horizontal grids use the trailing group of positions, and lists count every item
            // when vertical and only childCount - 1 when horizontal.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                if (pos >= childCount - spanCount) {
                    if (childCount % spanCount == 0) {
                        return true;
                    }
                }
                if (childCount % spanCount != 0) {
                    // The trailing group is partial when childCount does not divide evenly: with 7
                    // children and span 3, only position 6 qualifies, since 3 * (7 / 3) = 6. With
                    // 6 children, positions 3 to 5 qualify through the check above.
                    if (pos >= spanCount * (childCount / spanCount)) {
                        return true;
                    }
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                return true;
            } else if (pos == childCount - 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是最后一排
     */
    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = layoutManager instanceof GridLayoutManager ?
                    ((GridLayoutManager) layoutManager).getOrientation() :
                    ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // Uses the same trailing-group arithmetic as the last-column check, but for vertical
            // grids. Horizontal grids end at positions where pos + 1 is a multiple of spanCount.
            // Linear lists count every item when horizontal and only childCount - 1 when vertical.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos >= childCount - spanCount) {
                    if (childCount % spanCount == 0) {
                        return true;
                    }
                }
                if (childCount % spanCount != 0) {
                    if (pos >= spanCount * (childCount / spanCount)) {
                        return true;
                    }
                }
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager
                && (((LinearLayoutManager) layoutManager).getOrientation() != LinearLayoutManager.VERTICAL
                || pos == childCount - 1
        )) {
            return true;
        }
        return false;
    }

}
