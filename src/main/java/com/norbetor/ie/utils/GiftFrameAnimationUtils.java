/*
 * Plays gift animations on one of three views: an SVGA player, an ImageView for GIFs, or a
 * SurfaceView that shows a folder of image frames. A bean with a non-empty animation path goes to
 * the SVGA or GIF branch (or does nothing if the path ends in neither) and is never queued. A bean
 * with an empty path joins giftList, and queued beans play one at a time. For frame gifts, a
 * decode thread reads each sorted file into mBitmapCache under its index and sends that index to a
 * handler on a draw thread. The draw thread paints that frame into rect and drops it from the
 * cache. setSurfaceView must come first because it creates the holder and the decode options.
 * release stops both threads.
 */
package com.norbetor.ie.utils;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import cn.norbetor.ie.ActivityStack;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import cn.norbetor.ie.ImageLoader;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import cn.norbetor.ie.ActivityState;
import com.bumptech.glide.request.target.Target;

import com.norbetor.ie.bean.GiftBean;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.GiftImageView;

public class GiftFrameAnimationUtils {
    private static final String TAG = "GiftFrameAnimationUtils";
    /**
     * Frame interval in milliseconds, used when a gift's time is 0.
     */
    public static final int DURATION_PER_FRAME = 40;

    private GiftImageView surfaceView;
    private SurfaceHolder mSurfaceHolder;

    private SVGAImageView svgaImageView;
    private ImageView img_gif;

    /**
     * Set per frame to mFrameInterval minus decode and draw time. A value of zero or less means
     * the next frame follows with no wait.
     */
    private long sleepTime;
    private DrawThread drawThread;//绘制线程
    private DecodeThread decodeThread;//解码线程
    private Canvas mCanvas;
    /**
     * Frame count of the current gift, set in startDraw and read by the decode loop to detect the
     * end.
     */
    private int mTotalCount;
    /**
     * Shared by both threads, but only the decode thread advances or resets it.
     */
    private int position;//绘制到第几张
    private File[] files;
    /**
     * Volatile because the draw thread creates it and the decode thread reads it.
     */
    private volatile Handler handler;
    private int duration;  //帧动画持续时间 秒
    private long mFrameInterval;  //每帧间隔时间 毫秒
    private long decodeInterval;//解码耗时
    private long drawInterval;//绘制耗时
    /**
     * Set by the SVGA, GIF and frame paths alike, so any of them marked playing makes
     * startAnimation only queue a new frame gift.
     */
    private volatile boolean isPlaying;
    /**
     * Keeps the decode loop running.
     */
    private volatile boolean isDrawing = true;

    private int cacheCount = 5;
    /**
     * Decoded frames keyed by index. The decode thread puts them, the draw thread removes them
     * after posting, and each access locks the cache itself.
     */
    private SparseArray<Bitmap> mBitmapCache;
    //bitmap复用
    private boolean mSupportInBitmap = true;
    private BitmapFactory.Options mOptions;
    /**
     * FIFO queue whose head is the frame gift now playing. Changes happen while holding its lock,
     * from startAnimation or the decode thread's end-of-gift block.
     */
    private List<GiftBean> giftList = new ArrayList<GiftBean>();
    private Bitmap currentBitmap;
    /**
     * Destination for each frame, starting empty until surfaceChanged reports the surface size.
     */
    private Rect rect = new Rect();


    public GiftFrameAnimationUtils() {
        mBitmapCache = new SparseArray<>();
    }

    /**
     * Destroying the surface triggers release, and resizing it updates rect.
     */
    public void setSurfaceView(GiftImageView surfaceView) {
        this.surfaceView = surfaceView;
        surfaceView.setSurfaceCallBack(new GiftImageView.SurfaceCallback() {
            @Override
            public void surfaceDestroyed() {
                release();
            }

            @Override
            public void surfaceChanged(int width, int height) {
                rect.set(0, 0, width, height);
            }
        });
        mSurfaceHolder = surfaceView.getHolder();
        // mSupportInBitmap starts true and is not reassigned here, so the options are created.
        if (mSupportInBitmap) {
            mOptions = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel and has no alpha. mOptions exists only after this
            // call, so decoding depends on it.
            mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            // Decoded frames come back as mutable bitmaps.
            mOptions.inMutable = true;
            // A sample size of 1 decodes at full resolution.
            mOptions.inSampleSize = 1;
        }
    }

    public void setSvgaImageView(SVGAImageView svgaImageView) {
        this.svgaImageView = svgaImageView;
    }

    public void setGifImageView(ImageView img_gif) {
        this.img_gif = img_gif;
    }

    public void startAnimation(GiftBean giftBean) {
        if(!TextUtils.isEmpty(giftBean.getGift_animation())) {
            // The suffix test is case-sensitive.
            if(giftBean.getGift_animation().endsWith("svga")) {
                if (svgaImageView == null) return;
                try {
                    // Plays the SVGA once.
                    svgaImageView.setLoops(1);
                    String fileName = "";
                    if(!TextUtils.isEmpty(giftBean.getGift_animation())) {
                        // The substring keeps the leading slash, so "…/a/b.svga" becomes "/b.svga"
                        // and is appended to SVGA_DIR. With no slash, substring(-1) throws, and
                        // the catch below logs it.
                        int lastIndex = giftBean.getGift_animation().lastIndexOf("/");
                        fileName = giftBean.getGift_animation().substring(lastIndex);
                    }
                    // A missing file throws FileNotFoundException, which the catch below logs, and
                    // isPlaying is left unchanged.
                    FileInputStream fis = new FileInputStream(ActivityState.SVGA_DIR+fileName);
                    SVGAParser parse = new SVGAParser(ActivityStack.getInstance().getCurrentActivity());
                    parse.decodeFromInputStream(fis, "utf-8", new SVGAParser.ParseCompletion() {
                        @RequiresApi(api = Build.VERSION_CODES.P)
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            if (svgaImageView != null ) {
                                svgaImageView.setVideoItem(videoItem);
                                // Starts from frame 0 and plays.
                                svgaImageView.stepToFrame(0, true);
                                // Only a successful parse marks playback, so isPlaying stays false
                                // until the video item is set.
                                isPlaying = true;
                            }
                        }

                        @Override
                        public void onError() {
                            // A failed parse plays nothing, so nothing is marked playing.
                            isPlaying = false;
                        }
                    }, true);
                    svgaImageView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            // With one loop set above, this end is where an SVGA stops counting as
                            // playing.
                            isPlaying = false;
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if(giftBean.getGift_animation().endsWith("gif")){
                if (img_gif == null) return;
                String fileName = "";
                if(!TextUtils.isEmpty(giftBean.getGift_animation())) {
                    int lastIndex = giftBean.getGift_animation().lastIndexOf("/");
                    fileName = giftBean.getGift_animation().substring(lastIndex);
                }
                File file = new File(ActivityState.GIF_DIR+fileName);
                // Skips Glide's disk cache, so the file is decoded fresh each time.
                ImageLoader.with(ActivityStack.getInstance().getCurrentActivity())
                        .load(file)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<File, GlideDrawable>() {
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                                // The cast assumes the loaded file decodes as an animated GIF.
                                GifDrawable gifResource = (GifDrawable) resource;
                                GifDecoder gifDecoder = gifResource.getDecoder();
                                // Adds up the frame delays in milliseconds. For example, 20 frames
                                // of 100 ms give 2000, so the fade starts 2500 ms after the
                                // resource is ready.
                                int allDelay = 0;
                                for (int i = 0; i < gifResource.getFrameCount(); i++) {
                                    allDelay = allDelay + gifDecoder.getDelay(i);
                                }
                                isPlaying = true;
                                // The handler uses the looper of the thread delivering this
                                // callback.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Fades out over 500 ms. When the fade ends, the image is
                                        // cleared and alpha is restored to 1 so the next GIF is
                                        // visible.
                                        img_gif.animate().setDuration(500).alpha(0).setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {
                                                img_gif.setImageResource(0);
                                                img_gif.clearAnimation();
                                                img_gif.setAlpha(1f);
                                                // The GIF is marked done only after the fade, so
                                                // startAnimation keeps queuing frame gifts until
                                                // then.
                                                isPlaying = false;
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });
                                    }
                                }, allDelay+500);
                                // Returning false lets Glide put the drawable into the target.
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // On a load failure isPlaying is not touched.
                                return false;
                            }
                        })
                        .into(new GlideDrawableImageViewTarget(img_gif, 1));
            }
            // Returns here for every non-empty path, so only beans with an empty animation path
            // reach the queue.
            return;
        }
        synchronized (giftList) {
            giftList.add(giftBean);
            // If something is already playing, the bean only waits. The decode thread starts it
            // once the current frame gift ends.
            if(!isPlaying) {
                playAnimation(giftBean);
            }
        }
    }

    public void startAssestAnimation(String json) {
        // Plays an SVGA from app assets once, without touching isPlaying or the queue.
        if(!TextUtils.isEmpty(json)) {
            if (svgaImageView == null) return;
            try {
                svgaImageView.setLoops(1);
                SVGAParser parse = new SVGAParser(ActivityStack.getInstance().getCurrentActivity());
                parse.decodeFromAssets(json, new SVGAParser.ParseCompletion() {
                    @RequiresApi(api = Build.VERSION_CODES.P)
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        if (svgaImageView != null) {
                            svgaImageView.setVideoItem(videoItem);
                            svgaImageView.stepToFrame(0, true);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void playAnimation(GiftBean giftBean) {
        // Loads the frame list, marks playback and makes sure both threads exist. Any failure
        // drops this bean and tries the new head. Each try removes one bean, so the recursion
        // ends.
        try {
            getFiles(giftBean);
            isPlaying = true;
            startDraw();
        } catch (Exception e) {
            e.printStackTrace();
            giftList.remove(giftBean);
            if (!giftList.isEmpty()) {
                playAnimation(giftList.get(0));
            }
        }
    }

    private void getFiles(GiftBean giftBean) {
        // Time in seconds. A value that is not an integer throws NumberFormatException into the
        // caller's catch.
        duration = Integer.parseInt(giftBean.getGiftTime());
        String filePath = FileUtil.getFileFoldByDownloadUrl(giftBean.getRequestId(),giftBean.getGiftData());
        // Descends to the folder that actually holds the frame files.
        String subFoldPath = getSubFoldPath(new File(filePath));
        File file = new File(subFoldPath);
        // listFiles returns null when the path is not a directory, and files.length below then
        // throws.
        files = file.listFiles();
        if (duration != 0) {
            // Spreads the duration over the gaps between frames. For example, 4 s and 101 files
            // give 4000 / 100 = 40 ms, and 3 s and 8 files give 3000 / 7 = 428 ms after integer
            // truncation. With one file and a nonzero time, this divides by zero and throws.
            mFrameInterval = duration * 1000 / (files.length - 1);
        } else {
            mFrameInterval = DURATION_PER_FRAME;
        }

        // FileComparator decides the play order.
        Arrays.sort(files, new FileComparator());
    }

    /**
     * 开始 绘制  解码线程
     */
    private void startDraw() {
        // Runs again for every gift. The threads are built only when missing and are reused until
        // release clears them.
        mTotalCount = files.length;
        if (drawThread == null) {
            drawThread = new DrawThread();
            drawThread.start();
        }
        if (decodeThread == null) {
            // Set before start, so a thread built after release does not exit at once.
            isDrawing = true;
            decodeThread = new DecodeThread();
            decodeThread.start();
        }
    }

    /**
     * 获得下载资源文件地址
     */
    protected String getSubFoldPath(File filePath) {

        // Returns filePath as soon as its listing reaches a plain file. Subfolders met before that
        // are searched, but when no plain file appears only the last one's result is kept. An
        // empty or unreadable folder yields "". For example, root/a/1.png with root holding only
        // "a" returns root/a.
        String t = "";
        File[] folders = filePath.listFiles();
        if (folders != null) {
            for (File f : folders) {
                if (!f.isDirectory()) {
                    return filePath.getAbsolutePath();
                } else {
                    t = getSubFoldPath(f);
                }
            }
        }
        return t;
    }

    /**
     * Producer side. It paces frames by sleeping and drives the move from one queued gift to the
     * next.
     */
    private class DecodeThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Polls the queue without blocking until release clears isDrawing.
            while (isDrawing) {
                if (!giftList.isEmpty()) {
                    // End of a gift: empties the cache, resets position, drops the head, then
                    // clears the surface or starts the next gift on this thread.
                    if (position >= mTotalCount) {
                        synchronized (giftList) {
                            synchronized (mBitmapCache) {
                                mBitmapCache.clear();
                            }
                            position = 0;
                            // Cleared before playAnimation, which sets it again once the next
                            // gift's files load.
                            isPlaying = false;
                            giftList.remove(0);
                            if(giftList.isEmpty()) {
                                clearSurface();
                            } else {
                                playAnimation(giftList.get(0));
                            }
                        }
                        // Goes back to the loop test so the next gift's frame count is used.
                        continue;
                    }
                    if (position < mTotalCount) {
                        // Read once: release() may set handler to null while this frame decodes.
                        Handler h = handler;
                        if (h == null) {
                            // The draw thread has not created its handler yet.
                            continue;
                        }
                        long decodeStart = System.currentTimeMillis();
                        // Each decode makes its own bitmap, so cached frames never share pixels.
                        Bitmap frame = decodeBitmapReal(files[position].getAbsolutePath());
                        synchronized (mBitmapCache) {
                            mBitmapCache.put(position, frame);
                        }
                        long decodeEnd = System.currentTimeMillis();
                        decodeInterval = decodeEnd - decodeStart;
                        // drawInterval comes from the previous frame's draw. For example, 40 − 15
                        // − 10 = 15 ms of sleep, while 40 − 30 − 20 = −10 means no sleep.
                        sleepTime = mFrameInterval - decodeInterval - drawInterval;
                        // Sends only the index. The draw thread fetches the bitmap from the cache.
                        h.sendEmptyMessage(position);
                        LogUtil.error(TAG, mFrameInterval + "/" + decodeInterval + "/" + drawInterval + "/" + sleepTime + "/position:" + position);
                        try {
                            if(sleepTime > 0) {
                                sleep(sleepTime);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Advances after the sleep, so the next frame decodes one interval later.
                        position++;
                    }
                }
            }
        }
    }


    /**
     * Consumer side, running its own Looper so frames are drawn in the order the decode thread
     * sent them.
     */
    private class DrawThread extends Thread {
        private Looper mLooper;

        @SuppressLint("HandlerLeak")
        @Override
        public void run() {
            Looper.prepare(); //Looper初始化
            mLooper = Looper.myLooper();//获取该线程的Looper
            // Written to the outer volatile field so the decode thread can start sending once it
            // is non-null.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    final int what = msg.what;
                    super.handleMessage(msg);
                    long drawStart = System.currentTimeMillis();
                    drawBitmap(what);
                    long drawEnd = System.currentTimeMillis();
                    // Overwrites the value drawBitmap stored, so pacing uses the full time of the
                    // whole message, including lock and post.
                    drawInterval = drawEnd - drawStart;
                }
            };
            // Blocks here handling messages until quit stops the looper.
            Looper.loop();  //开始Looper循环
        }


        public void quit() {
            if (mLooper != null) {
                // Messages already due are still handled, and later ones are dropped.
                mLooper.quitSafely();
            }
        }

        /**
         * 绘制到surfaceView
         */
        private void drawBitmap(int what) {
            try {
                // lockCanvas gives null while the surface is not ready. That frame is then skipped
                // and stays in the cache until the gift ends.
                mCanvas = mSurfaceHolder.lockCanvas();
                if (mCanvas != null) {
                    long drawStart = System.currentTimeMillis();
                    // Wipes the previous frame to transparent before the new one.
                    mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Bitmap frame;
                    synchronized (mBitmapCache) {
                        // Null when the frame failed to decode. Any exception while drawing is
                        // logged, and the canvas is still posted.
                        frame = mBitmapCache.get(what, null);
                    }
                    // A null source rect draws the whole bitmap, scaled into rect.
                    mCanvas.drawBitmap(frame, null, rect, null);
                    long drawEnd = System.currentTimeMillis();
                    drawInterval = drawEnd - drawStart;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Posts only a canvas that was locked, and frees the frame whether or not drawing
                // succeeded.
                if (mCanvas != null) {
                    mSurfaceHolder.unlockCanvasAndPost(mCanvas);
                    synchronized (mBitmapCache) {
                        mBitmapCache.remove(what);
                    }
                }
            }
        }
    }

    private void clearSurface() {
        try {
            // Runs on the decode thread after the last queued gift, leaving the surface
            // transparent.
            mCanvas = mSurfaceHolder.lockCanvas();
            if (mCanvas != null) {
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCanvas != null) {
                mSurfaceHolder.unlockCanvasAndPost(mCanvas);
            }
        }
    }

    private Bitmap decodeBitmapReal(String filePath) {
        Bitmap b = null;
        FileInputStream fis = null;
        try {
            // Returns null when the file is missing or BitmapFactory cannot decode it. The stream
            // is closed in every case.
            fis = new FileInputStream(filePath);
            // If setSurfaceView was never called, mOptions is null and BitmapFactory uses its
            // defaults.
            b = BitmapFactory.decodeStream(new BufferedInputStream(fis), null, mOptions);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

    /**
     * 释放资源
     */
    public void release() {

        // Runs when the surface is destroyed or on a direct call. The queue, position and
        // isPlaying keep their values.
        if (decodeThread != null) {
            // isDrawing is set false here. The decode loop leaves at its next check, and
            // startDraw sets it true again when it creates a new decode thread.
            isDrawing = false;
            decodeThread = null;
        }
        if (drawThread != null) {
            // Clearing handler makes the decode loop skip frames until a new draw thread publishes
            // one.
            drawThread.quit();
            drawThread = null;
            handler = null;
        }
        // Unregisters surfaceView as a holder callback.
        mSurfaceHolder.removeCallback(surfaceView);
    }
}
