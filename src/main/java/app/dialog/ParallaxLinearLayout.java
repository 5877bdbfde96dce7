/*
 * Shifts the children sideways while drawing, by an amount based on the layout's top within a
 * parent height set through setParentHeight. dispatchDraw wraps the child drawing in save and
 * restore, so only the children are moved.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ParallaxLinearLayout extends LinearLayout {

    /**
     * Stays 0 until setParentHeight is called.
     */
    private int parentHeight = 0;
    private float scale = 40;

    public ParallaxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentHeight(int height) {
        parentHeight = height;
    }

    @Override
    protected void dispatchDraw (Canvas canvas) {
        canvas.save();
        int top = getTop();
        float offset = computeOffset(top, parentHeight);

        Matrix matrix = canvas.getMatrix();
        // Applies a sub-pixel shift first; a width of 200 gives -0.01. The parallax offset is then
        // added on the x axis.
        matrix.preTranslate(getWidth() == 0 ? 0f : -2f / getWidth(),
                getHeight() == 0 ? 0f : -2f / getHeight());
        matrix.postTranslate(offset , 0);

        canvas.concat(matrix);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Horizontal shift derived from the view's vertical position inside the parent
    private float computeOffset(int top, int parentHeight) {
        // With parentHeight 700: speed is 100 and the split is about 298. A top of 100 gives
        // (350-100)/100·40 = 100, and a top of 400 gives (400-233.3)/100·40 ≈ 66.7.
        float speed = parentHeight / 7f;
        return top <= parentHeight / 2.349f ? (parentHeight / 2f - top) / speed * scale :
                ( top > (parentHeight / 2.349f) ? (top - parentHeight / 3f) / speed * scale : 0f);
    }
}
