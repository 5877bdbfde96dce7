// Stand-in for BadgeView's QBadgeView (q.rorbin:badgeview, not served): draws a number or a dot over the view it is bound to.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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

    private Badge update() {
        invalidate();
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent == null) return this;
        if (!(parent instanceof BadgeContainer)) {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            BadgeContainer container = new BadgeContainer(getContext());
            if (parent instanceof RelativeLayout) container.setId(targetView.getId());
            parent.addView(container, index, params);
            container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent = container;
        }
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (parent.getChildAt(i) instanceof QBadgeView) parent.removeViewAt(i);
        }
        parent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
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
        text = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text == null) return;
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = text.isEmpty() ? padding * 2 : fm.descent - fm.ascent + padding * 2;
        float w = text.isEmpty() ? h : Math.max(h, paint.measureText(text) + padding * 2);
        int g = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        float left = (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? offsetX
                : (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? getWidth() - w - offsetX : (getWidth() - w) / 2;
        float top = (g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? offsetY
                : (g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? getHeight() - h - offsetY : (getHeight() - h) / 2;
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

    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
