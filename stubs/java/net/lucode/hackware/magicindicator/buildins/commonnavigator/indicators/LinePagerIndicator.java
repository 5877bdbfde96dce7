// Stand-in for MagicIndicator's LinePagerIndicator (not served): a line under the current title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float yOffset;
    private float lineWidth;
    private float lineHeight;
    private Interpolator endInterpolator = new LinearInterpolator();
    private Integer[] colors;
    private List<Rect> titleBounds = new ArrayList<>();
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        this.colors = colors;
    }

    private float[] edges(int index) {
        Rect r = titleBounds.get(index);
        // MODE_WRAP_CONTENT spans the whole title bounds here, just as MODE_MATCH_EDGE does,
        // whereas MagicIndicator sizes it to the title's content.
        float half = mode == MODE_EXACTLY ? lineWidth / 2 : r.width() / 2f;
        return new float[]{r.exactCenterX() - half, r.exactCenterX() + half};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds.isEmpty()) return;
        int from = Math.min(position, titleBounds.size() - 1);
        int to = Math.min(from + 1, titleBounds.size() - 1);
        float[] a = edges(from), b = edges(to);
        float left = a[0] + (b[0] - a[0]) * offset;
        float right = a[1] + (b[1] - a[1]) * endInterpolator.getInterpolation(offset);
        // The colour jumps from page to page, unlike MagicIndicator, which blends neighbouring
        // colours as the pager scrolls.
        if (colors != null && colors.length > 0) paint.setColor(colors[from % colors.length]);
        float bottom = getHeight() - yOffset;
        // The ends are always rounded by half the height, whereas MagicIndicator uses its set
        // round radius, 0 by default.
        canvas.drawRoundRect(left, bottom - lineHeight, right, bottom, lineHeight / 2, lineHeight / 2, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (offset == 0) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }
}
