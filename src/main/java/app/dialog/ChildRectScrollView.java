/*
 * A NestedScrollView that stays where it is when the base class computes how far to scroll to show
 * a child rectangle, for example after focus moves, since that distance is always zero.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class ChildRectScrollView extends NestedScrollView {

    public ChildRectScrollView(Context context) {
        super(context);
    }

    public ChildRectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildRectScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //不自动滚动到获得焦点的子View
    @Override

    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {

        return 0;
    }
}
