/*
 * A SurfaceView kept above other windows with a translucent format, so only what is drawn on it
 * covers the views beneath. It registers itself for its holder's surface events and forwards size
 * changes and destruction to a single SurfaceCallback, ignoring creation.
 */
package app.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Transparent surface the frame-by-frame gift animation is drawn on.
 */
public class GiftImageView extends SurfaceView implements SurfaceHolder.Callback {

    public interface SurfaceCallback {
        void surfaceDestroyed();

        void surfaceChanged(int width, int height);
    }

    private SurfaceCallback surfaceCallback;

    public GiftImageView(Context context) {
        this(context, null);
    }

    public GiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Z-order must be set before the surface is attached to the window, which is why this runs
        // in the constructor.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public void setSurfaceCallBack(SurfaceCallback callback) {
        surfaceCallback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Android calls surfaceChanged at least once after creation, so this is where the callback
        // first learns the drawing size.
        if (surfaceCallback != null) surfaceCallback.surfaceChanged(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once this returns the surface is gone, so the callback is the point at which drawing on
        // it has to stop.
        if (surfaceCallback != null) surfaceCallback.surfaceDestroyed();
    }
}
