/*
 * Draws a row of bars whose heights follow a sine of the frame count. While running, each onDraw
 * schedules the next one 50 ms later and advances frame. Stopping resets frame and draws flat
 * bars.
 */
package swb.ig.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bars that bounce while a voice is being recorded.
 */
public class VoiceWaveView extends View {

    /**
     * Nine equal slots across the width, one bar in each.
     */
    private static final int BARS = 9;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int frame;

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF4081);
    }

    public void startWave() {
        running = true;
        invalidate();
    }

    public void stopWave() {
        running = false;
        frame = 0;
        invalidate();
    }

    public void startAnim() { startWave(); }

    public void stopAnim() { stopWave(); }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) BARS, mid = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            // Each bar is offset by 3 frames, so neighbouring bars are out of step. When stopped,
            // the phase is 0.
            double phase = running ? Math.sin((frame + i * 3) / 4.0) : 0;
            // The half height runs from 10% to 45% of the view, so a bar spans 20% to 90% of it. A
            // stopped view draws every bar at 20%.
            float half = (float) (getHeight() * (0.1 + 0.35 * Math.abs(phase)));
            // Each bar fills the middle half of its slot, from a quarter to three quarters of the
            // slot.
            canvas.drawRect(i * slot + slot / 4, mid - half, i * slot + slot * 3 / 4, mid + half, paint);
        }
        if (running) {
            frame++;
            // About 20 frames a second. Since |sin| repeats every 4π ≈ 12.6 frames, a bar rises
            // and falls in about 0.63 s.
            postInvalidateDelayed(50);
        }
    }
}
