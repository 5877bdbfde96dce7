/*
 * A Glide BitmapTransformation that paints the source through a clamped BitmapShader into a new
 * ARGB_8888 bitmap of the same size. Only a rounded rectangle inset by margin on each side is
 * filled. getId gives Glide's cache a distinct key for each radius and margin pair.
 */
package cn.norbetor.ie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners (radius in pixels) and leaves a transparent margin around the image.
 */
public class RoundCornerTransform extends BitmapTransformation {

    private final int radius;
    private final int margin;

    public RoundCornerTransform(Context context, int radius, int margin) {
        super(context);
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source size and ignores outWidth and outHeight, so the image is not
        // rescaled.
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        // The pool may have no bitmap of this size and config, in which case a new one is
        // allocated.
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader is not offset, so the margin crops the edges instead of shrinking the image.
        // With w=200, h=100 and margin=10, the rectangle runs from (10,10) to (190,90) and shows
        // the source pixels at the same coordinates.
        new Canvas(result).drawRoundRect(new RectF(margin, margin, w - margin, h - margin), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius and margin are part of the cache key, so results made with different values
        // are never mixed up.
        return "RoundCornerTransform(radius=" + radius + ", margin=" + margin + ")";
    }
}
