/*
 * Gets a TabLayout's private tab strip by reflection and re-lays its tab views. Each tab gets an
 * equal share of the row, no padding, and a fixed left and right margin given in dip.
 */
package com.norbetor.ie.utils;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 *<p>
 * Description 修改tabLayou指示线位置
 * </p>
 */

public class IndicatorLineUtil {


    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField only searches the runtime class itself, so the TabLayout passed in
            // must declare "mTabStrip" directly rather than be a subclass.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics, and the int cast truncates. For
        // example, 10 dip at density 2.75 gives 27.5, which becomes 27 px.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Clears the child's own padding, so the margins below are the only inset.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally among all tabs. The margins
            // then inset each tab inside its share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
