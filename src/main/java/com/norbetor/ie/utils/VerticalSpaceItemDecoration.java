/*
 * Adds vertical gaps between RecyclerView items. Every item gets mSpace below it, and the item at
 * adapter position 0 also gets mSpace above it unless enableTopSpace is false.
 */
package com.norbetor.ie.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直方向的间隔
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private boolean enableTopSpace = true;
    private int mSpace;

    public VerticalSpaceItemDecoration(int mSpace) {
        this.mSpace = mSpace;
    }

    public VerticalSpaceItemDecoration(int mSpace, boolean enableTopSpace) {
        this.mSpace = mSpace;
        this.enableTopSpace = enableTopSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mSpace;
        // With mSpace 16 and three items, there are 16 pixels above the first item and 16 below
        // each item.
        if (enableTopSpace && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }
}
