/*
 * Glide transformation that blurs a bitmap by averaging each pixel with its neighbours. transform
 * copies the pixels into an array. blur runs along every row into a scratch array and then down
 * every column back. The result is written into a same-size ARGB_8888 bitmap from the pool, or a
 * new one. getId keys Glide's cache by radius.
 */
package cn.norbetor.ie;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Box blur (one horizontal and one vertical pass) of the given radius in pixels.
 */
public class BlurTransformation extends BitmapTransformation {

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, temp, w, h, true);
        blur(temp, pixels, w, h, false);
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    private void blur(int[] src, int[] dst, int w, int h, boolean horizontal) {
        int len = horizontal ? w : h;
        int lines = horizontal ? h : w;
        int step = horizontal ? 1 : w;
        // Window width. Each line keeps running channel sums over n pixels and slides them one
        // step per output pixel, so the cost does not grow with radius.
        int n = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            int a = 0, r = 0, g = 0, b = 0;
            // Edge pixels repeat via clamp. For radius 1 on a row 10, 20, 30, the first window is
            // 10+10+20=40, giving 13; then +30-10 gives 60 and 20; then +30-10 gives 80 and 26.
            for (int k = -radius; k <= radius; k++) {
                int p = src[base + clamp(k, len) * step];
                // Alpha uses >>> so the top byte is not sign-extended.
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
                int in = src[base + clamp(i + radius + 1, len) * step];
                int out = src[base + clamp(i - radius, len) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
