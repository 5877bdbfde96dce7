// Stand-in for DanmakuFlameMaster's ui.widget.DanmakuView (not served): scrolls the added items right to left, one line each.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private static final long DURATION = 3800;
    private final List<BaseDanmaku> pending = new ArrayList<>();
    private final List<Shown> shown = new ArrayList<>();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final AndroidDisplayer.DisplayerConfig config = new AndroidDisplayer.DisplayerConfig();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DrawHandler.Callback callback;
    private DanmakuContext context;
    private long startTime = -1;
    private float lineHeight;

    private static class Shown {
        BaseDanmaku danmaku;
        Bitmap cache;
        long enterTime;
        int line;
    }

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * This stub posts prepared() to the main looper and makes every other callback from onDraw on
     * the main thread; DanmakuFlameMaster calls its Callback from its own drawing thread.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext danmakuContext) {
        context = danmakuContext;
        Danmakus items = parser.getDanmakus();
        if (items != null) {
            for (BaseDanmaku danmaku : items) {
                addDanmaku(danmaku);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public void show(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        postInvalidate();
    }

    public long getCurrentTime() {
        return startTime < 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (pending) {
            pending.add(danmaku);
        }
        postInvalidate();
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        synchronized (pending) {
            pending.clear();
        }
        if (isClearDanmakusOnScreen) {
            for (Shown s : shown) {
                leave(s);
            }
            shown.clear();
        }
        postInvalidate();
    }

    public void release() {
        removeAllDanmakus(true);
        startTime = -1;
        callback = null;
        if (context != null && context.cacheStuffer != null) {
            context.cacheStuffer.clearCaches();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (startTime < 0) {
            return;
        }
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        List<BaseDanmaku> due = new ArrayList<>();
        synchronized (pending) {
            for (BaseDanmaku danmaku : pending) {
                if (danmaku.getTime() <= now) {
                    due.add(danmaku);
                }
            }
            pending.removeAll(due);
        }
        for (BaseDanmaku danmaku : due) {
            if (!enter(danmaku, now)) {
                synchronized (pending) {
                    pending.add(danmaku);
                }
            }
        }
        float factor = context != null && context.scrollSpeedFactor > 0 ? context.scrollSpeedFactor : 1;
        long duration = (long) (DURATION / factor);
        boolean hadShown = !shown.isEmpty();
        for (Iterator<Shown> it = shown.iterator(); it.hasNext(); ) {
            Shown s = it.next();
            float w = s.cache.getWidth();
            // In this stub every item scrolls right to left, whatever its type, on a line of its
            // own; the library also shows items fixed at the top or bottom and items moving left
            // to right.
            s.danmaku.x = getWidth() - (now - s.enterTime) * (getWidth() + w) / duration;
            if (s.danmaku.x + w < 0) {
                leave(s);
                it.remove();
            } else {
                canvas.drawBitmap(s.cache, s.danmaku.x, s.line * lineHeight, null);
            }
        }
        boolean more;
        synchronized (pending) {
            more = !pending.isEmpty();
        }
        if (more || !shown.isEmpty()) {
            postInvalidateOnAnimation();
        } else if (hadShown && callback != null) {
            callback.drawingFinished();
        }
    }

    /** Measures and draws the item into its own bitmap, then places it on a free line; false if no line is free yet. */
    private boolean enter(BaseDanmaku danmaku, long now) {
        BaseCacheStuffer stuffer = context != null ? context.cacheStuffer : null;
        float scale = context != null ? context.scaleTextSize : 1;
        // This stub uses 18 scaled pixels times scaleTextSize for every item; the library sizes
        // each item by that item's own text size.
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity * scale);
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        int maxLines = 0;
        // This stub reads only the limit stored under key 1, the library's right-to-left scrolling
        // type.
        if (context != null && context.maximumLines != null && context.maximumLines.get(1) != null) {
            maxLines = context.maximumLines.get(1);
        }
        if (stuffer != null) {
            stuffer.measure(danmaku, paint, false);
        } else {
            danmaku.paintWidth = paint.measureText(text);
            danmaku.paintHeight = Math.max(paint.getFontSpacing(), paint.getTextSize());
        }
        if (danmaku.paintWidth <= 0 || danmaku.paintHeight <= 0) {
            return true;
        }
        lineHeight = Math.max(lineHeight, danmaku.paintHeight);
        if (maxLines <= 0) {
            maxLines = Math.max(1, (int) (getHeight() / lineHeight));
        }
        int line = 0;
        for (; line < maxLines; line++) {
            boolean free = true;
            for (Shown s : shown) {
                if (s.line == line && s.danmaku.x + s.cache.getWidth() > getWidth()) {
                    free = false;
                }
            }
            if (free) {
                break;
            }
        }
        if (line == maxLines) {
            return false;
        }
        Shown s = new Shown();
        s.danmaku = danmaku;
        s.line = line;
        s.enterTime = now;
        s.cache = Bitmap.createBitmap((int) Math.ceil(danmaku.paintWidth), (int) Math.ceil(danmaku.paintHeight),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(s.cache);
        if (stuffer != null) {
            if (context.cacheStufferProxy != null) {
                context.cacheStufferProxy.prepareDrawing(danmaku, false);
            }
            stuffer.drawDanmaku(danmaku, canvas, 0, 0, false, config);
        } else {
            canvas.drawText(text, 0, -paint.ascent(), paint);
        }
        danmaku.x = getWidth();
        shown.add(s);
        if (callback != null) {
            callback.danmakuShown(danmaku);
        }
        return true;
    }

    private void leave(Shown s) {
        s.cache.recycle();
        if (context != null && context.cacheStufferProxy != null) {
            context.cacheStufferProxy.releaseResource(s.danmaku);
        }
    }
}
