/*
 * Draws concentric circles that expand from the view's centre and fade. Each circle is stored only
 * as its creation time. When running, onDraw adds one every speed ms, draws each live circle from
 * its age and schedules the next frame. Frames keep coming while running is set or circles remain;
 * stop wipes all circles at once.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple: a new circle every speed ms grows to maxRadius over duration ms while fading out.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> circles = new ArrayList<>();
    private Interpolator interpolator = new LinearInterpolator();
    private long duration = 2000;
    private int speed = 500;
    private float maxRadius;
    private boolean running;
    private long lastCreate;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) { paint.setColor(color); }

    public void setStyle(Paint.Style style) { paint.setStyle(style); }

    public void setDuration(long duration) { this.duration = duration; }

    public void setSpeed(int speed) { this.speed = speed; }

    public void setMaxRadius(float maxRadius) { this.maxRadius = maxRadius; }

    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }

    public void start() {
        if (running) return;
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        circles.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        if (running && now - lastCreate >= speed) {
            circles.add(now);
            lastCreate = now;
        }
        // A radius of 0 or less means half the smaller side, e.g. 100 for a 200x300 view.
        float max = maxRadius > 0 ? maxRadius : Math.min(getWidth(), getHeight()) / 2f;
        int alpha = paint.getAlpha();
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            // t is the circle's age as a fraction of duration. With 2000 ms and the linear
            // interpolator, a circle 500 ms old gets p=0.25: radius max*0.25 and alpha 255*0.75,
            // i.e. 191.
            float t = (now - it.next()) / (float) duration;
            if (t >= 1f) {
                it.remove();
                continue;
            }
            float p = interpolator.getInterpolation(t);
            paint.setAlpha((int) (alpha * (1f - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * p, paint);
            // The paint's own alpha is restored after each circle so the fades don't compound.
            paint.setAlpha(alpha);
        }
        // About 60 redraws a second; once stopped with no circles left, the loop ends.
        if (running || !circles.isEmpty()) postInvalidateDelayed(16);
    }
}
