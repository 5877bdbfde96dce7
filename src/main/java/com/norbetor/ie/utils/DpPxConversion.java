package com.norbetor.ie.utils;

import android.content.Context;

/**
 * dp to px conversion with the screen density of the given context.
 */
public class DpPxConversion {

    private static final DpPxConversion INSTANCE = new DpPxConversion();

    public static DpPxConversion getInstance() {
        return INSTANCE;
    }

    public int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
