/*
 * LinearLayoutManager whose scrolling can be switched off and on through setScrollEnabled. While
 * it is disabled, both scroll checks report false.
 */
package app.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class ToggleScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts as true, so the manager behaves like a plain LinearLayoutManager until scrolling is
     * disabled.
     */
    private boolean scrollEnabled = true;

    public ToggleScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public ToggleScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {

        // Still defers to the superclass, so enabling never allows scrolling across the layout's
        // orientation.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
