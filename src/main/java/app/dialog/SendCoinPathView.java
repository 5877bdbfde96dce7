/*
 * Draws a fixed quadratic Bezier curve and a bitmap centred on a moving point; a click animates
 * that point from the curve's start to its end over one second. The curve geometry is derived from
 * the view size in onSizeChanged, so nothing can animate before the first layout. The animator
 * writes currentX and currentY and calls invalidate, and onDraw reads those values to place the
 * bitmap.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.norbetor.ie.R;
import com.norbetor.ie.utils.PaintPathEvaluator;

public class SendCoinPathView extends View implements View.OnClickListener{
    private Path path;
    private Bitmap bitmap;
    Paint strokePaint;
    Paint fillPaint;
    private int bitmapWidth;
    private int bitmapHeight;
    private float startX,startY;
    private float endX,endY;
    private float controlX,controlY;
    /**
     * Centre of the bitmap; it starts at the curve start and is moved only by the animator.
     */
    private float currentX,currentY;
    ValueAnimator animator;

    public SendCoinPathView(Context context) {
        this(context,null);
    }

    public SendCoinPathView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SendCoinPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bitmap resource id comes from the first attribute of the SendCoinPathBezierView
        // styleable and is 0 when unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SendCoinPathBezierView);
        int resourceId = a.getResourceId(0, 0);
        a.recycle();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(4);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.GREEN);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStrokeWidth(6);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLUE);
        bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        path = new Path();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // quadratic Bezier from the upper left area to the bottom right corner
        startX = w / 4;
        startY = h / 5;

        // Example: a 1080x1920 view with a 100x100 bitmap gives start (270,384), end (1030,1870)
        // so the bitmap fits inside the corner, and control (590,404). The divisions are integer
        // divisions, so odd sizes round down.
        endX = w - bitmapWidth / 2;
        endY = h - bitmapHeight / 2;

        // With the control point only 20px below the start, the curve leaves the start almost
        // horizontally before bending down to the end.
        controlX = w / 2 + 50;
        controlY = startY + 20;

        currentX = startX;
        currentY = startY;

        // The click listener is attached only once sizes are known, so a tap before layout does
        // nothing.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each click builds a new animator from start to end, with the control point given to
        // PaintPathEvaluator for the in-between values.
        animator = ValueAnimator.ofObject(new PaintPathEvaluator(new PointF(controlX,controlY)),
                new PointF(startX, startY), new PointF(endX, endY));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                currentX = pointF.x;
                currentY = pointF.y;
                invalidate();
            }
        });
        // Accelerate-decelerate timing makes the bitmap start and stop slowly during the
        // one-second run.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt on every draw from the current endpoints, so a size change shows up
        // on the next frame.
        path.reset();
        path.moveTo(startX,startY);
        path.quadTo(controlX,controlY,endX,endY);
        canvas.drawPath(path,strokePaint);
        // Subtracting half the bitmap size centres the bitmap on the current point.
        canvas.drawBitmap(bitmap, currentX - bitmapWidth / 2, currentY - bitmapHeight / 2, fillPaint);

    }
}
