package app.dialog;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * An {@link ImageSpan} that draws its drawable vertically centered
 * between the font's ascent and descent around the baseline.
 */
public class CenteredImageSpan extends ImageSpan {
    /**
     * CenteredImageSpan constructor
     * @param drawable the image to draw
     */
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // This centers the drawable on the midpoint of ascent and descent, and assumes its bounds
        // start at 0. Example: y 100, ascent -30, descent 10 gives midpoint 90. With bounds bottom
        // 40, the top is 70.
        int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 -
                drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
