/*
 * A horizontal, non-reversed LinearLayoutManager that scales every horizontal scroll step by
 * speedRatio.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class CustomScrollSpeedHorzitontalinearLayoutManager extends LinearLayoutManager {
    /**
     * 滚动距离的倍率
     */
    private float speedRatio;

    /**
     * @param context Current context, will be used to access resources.
     */
    public CustomScrollSpeedHorzitontalinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // speedRatio is 0 until setSpeedRatio is called, which scales every step to no movement.
        // Example: dx 10 with ratio 0.5 scrolls 5 pixels and reports 10 as consumed; at an edge
        // the smaller real distance is returned.
        int scrollRange = super.scrollHorizontallyBy((int) (dx * speedRatio), recycler, state);
        if (scrollRange == (int) (dx * speedRatio)) {
            return dx;
        }
        return scrollRange;
    }

    public void setSpeedRatio(float speedRatio) {
        this.speedRatio = speedRatio;
    }
}
