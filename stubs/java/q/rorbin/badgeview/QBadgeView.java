// Stand-in for BadgeView's QBadgeView (q.rorbin:badgeview, not served): draws a number or a dot over the view it is bound to, in that view's overlay.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private int backgroundColor = 0xFFE84E40;
    private int strokeColor;
    private float strokeWidth;
    private float textSize = sp(11);
    private float padding = dp(5);
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX = dp(1), offsetY = dp(1);
    private boolean showShadow = true;

    public QBadgeView(Context context) {
        super(context);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private View target;
    private final Drawable overlay = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds().width(), getBounds().height());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };
    private final View.OnLayoutChangeListener resize = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            overlay.setBounds(0, 0, r - l, b - t);
        }
    };

    private Badge update() {
        invalidate();
        if (target != null) target.invalidate();
        return this;
    }

    /** Draws over the target through its overlay, so the target keeps its place and layout params. */
    @Override
    public Badge bindTarget(View targetView) {
        if (target != null) {
            target.getOverlay().remove(overlay);
            target.removeOnLayoutChangeListener(resize);
        }
        // BadgeView moves the target into a container that it adds to the target's parent, while
        // this stub leaves the view tree as it is.
        target = targetView;
        overlay.setBounds(0, 0, targetView.getWidth(), targetView.getHeight());
        targetView.getOverlay().add(overlay);
        targetView.addOnLayoutChangeListener(resize);
        return update();
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        text = badgeNumber == 0 ? null : badgeNumber < 0 ? "" : badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        return update();
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        text = badgeText;
        return update();
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        return update();
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        return update();
    }

    @Override
    public Badge stroke(int color, float width, boolean isDpValue) {
        strokeColor = color;
        strokeWidth = isDpValue ? dp(width) : width;
        return update();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? sp(size) : size;
        return update();
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        return update();
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // Any gravity is stored here, unlike BadgeView, which throws IllegalStateException for
        // anything other than its supported corner, edge and centre combinations.
        this.gravity = gravity;
        return update();
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        return update();
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored: BadgeView with animate true plays its hiding animation,
        // while this stub clears the text at once.
        text = null;
        update();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBadge(canvas, getWidth(), getHeight());
    }

    private void drawBadge(Canvas canvas, int width, int height) {
        if (text == null) return;
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = text.isEmpty() ? padding * 2 : fm.descent - fm.ascent + padding * 2;
        float w = text.isEmpty() ? h : Math.max(h, paint.measureText(text) + padding * 2);
        int g = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        float left = (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? offsetX
                : (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? width - w - offsetX : (width - w) / 2;
        float top = (g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? offsetY
                : (g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? height - h - offsetY : (height - h) / 2;
        RectF r = new RectF(left, top, left + w, top + h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        if (showShadow) paint.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        canvas.drawRoundRect(r, h / 2, h / 2, paint);
        paint.clearShadowLayer();
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(r, h / 2, h / 2, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        if (!text.isEmpty()) {
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, r.centerX(), r.centerY() - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
