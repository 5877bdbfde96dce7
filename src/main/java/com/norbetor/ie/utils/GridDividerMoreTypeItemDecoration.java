/*
 * Sets item offsets for a GridLayoutManager grid: items spanning the whole row get none, and
 * narrower items get a share of the divider on each side so every column keeps the same width,
 * plus the divider below.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a grid whose rows mix full-width items (a header) with one-span items: only one-span
 * items get the divider between columns and rows.
 */
public class GridDividerMoreTypeItemDecoration extends RecyclerView.ItemDecoration {

    private final int divider;
    private final boolean includeEdge;

    public GridDividerMoreTypeItemDecoration(Context context, int divider, boolean includeEdge) {
        this.divider = divider;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = manager.getSpanCount();
        // An item spanning every column is treated as a header and left without offsets.
        if (params.getSpanSize() == spanCount) {
            return;
        }
        int column = params.getSpanIndex();
        if (includeEdge) {
            // With spanCount 3 and divider 30, columns 0..2 get left/right 30/10, 20/20 and 10/30:
            // each item loses 40 in total and adjacent gaps add up to 30.
            outRect.left = divider - column * divider / spanCount;
            outRect.right = (column + 1) * divider / spanCount;
        } else {
            // Without edges the same case gives 0/20, 10/10 and 20/0, so only inner gaps of 30
            // remain.
            outRect.left = column * divider / spanCount;
            outRect.right = divider - (column + 1) * divider / spanCount;
        }
        outRect.bottom = divider;
    }
}
