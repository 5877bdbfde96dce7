/*
 * Draws a filled heart scaled to the view's size and, on start, pops it in and fades it out; it
 * stays invisible until then because alpha starts at 0.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A red heart that pops up and fades out when started.
 */
public class HeartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public HeartView(Context context) {
        this(context, null);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF4D6D);
        setAlpha(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        path.reset();
        // Starts at the bottom tip, 90% down, and draws two mirrored cubic curves up to a notch at
        // 25% height and back; control points past the edges give the rounded lobes.
        path.moveTo(w / 2, h * 0.9f);
        path.cubicTo(-w * 0.2f, h * 0.4f, w * 0.25f, -h * 0.15f, w / 2, h * 0.25f);
        path.cubicTo(w * 0.75f, -h * 0.15f, w * 1.2f, h * 0.4f, w / 2, h * 0.9f);
        canvas.drawPath(path, paint);
    }

    public void start() {
        // Cancels a running pop or fade so a repeated start restarts from full alpha.
        animate().cancel();
        setAlpha(1f);
        setScaleX(0.3f);
        setScaleY(0.3f);
        // Grows from 30% to full size in 300 ms, then the end action fades alpha to 0 over 400 ms.
        animate().scaleX(1f).scaleY(1f).setDuration(300)
                .withEndAction(() -> animate().alpha(0f).setDuration(400).start()).start();
    }

    public void playAnimation() { start(); }
}
