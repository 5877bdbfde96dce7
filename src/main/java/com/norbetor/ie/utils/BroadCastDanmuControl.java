/*
 * Sets up a danmaku view to show one-to-one call and lottery broadcasts, and feeds it items whose
 * images are fetched first. The constructor builds a DanmakuContext with BroadCastCacheStuffer as
 * the renderer, prepares the view with an empty parser and starts playback once the view reports
 * it is prepared. Each addDanmu creates a danmaku carrying the broadcast as its data and loads the
 * bitmaps it needs into its extras. Only once they are all present is it scheduled on the view, a
 * little after the current playback time. The cache proxy clears the data and extras when the
 * library releases an item.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.ui.widget.DanmakuView;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import cn.norbetor.ie.IOUtils;
import cn.norbetor.ie.ImageLoader;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;

import com.norbetor.ie.bean.LotteryBroadCast;
import com.norbetor.ie.bean.VideoCallBroadCast;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * @类说明： 弹幕管理类。配置弹幕属性：
 * 2.滚动速度
 * 3.是否需要重叠
 */
public class BroadCastDanmuControl {
    private Context mContext;
    private DanmakuView mDanmakuView;
    /**
     * Created in initDanmuConfig during construction; both addDanmu methods create their items
     * through its factory.
     */
    private DanmakuContext mDanmakuContext;

    /**
     * danmakuView must not be null: the null check below guards only the callback, and prepare()
     * then dereferences it unconditionally.
     */
    public BroadCastDanmuControl(Context context, DanmakuView danmakuView) {
        this.mContext = context;
        this.mDanmakuView = danmakuView;
        initDanmuConfig();
    }

    /**
     * 控制弹幕的属性。样式，速度，最大行数，重叠等
     */
    private void initDanmuConfig() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 5); // 滚动弹幕最大显示5行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        // Keyed by the same danmaku type codes as maxLinesPair; a true value asks the library to
        // keep items of that type from overlapping.
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        mDanmakuContext = DanmakuContext.create();
        // Duplicate merging is off, so two equal broadcasts still show as two items.
        // mCacheStufferAdapter is declared further down, but as an instance field initializer it
        // has already run when the constructor body calls this method, so it is not null here.
        mDanmakuContext.setDanmakuStyle(0)
                .setDuplicateMergingEnabled(false)
                .setScaleTextSize(1)
                .setScrollSpeedFactor(1.2f)
                .setCacheStuffer(new BroadCastCacheStuffer(mContext), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);

        if (mDanmakuView != null) {
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void prepared() {
                    // Playback starts only once the view reports that preparation is done.
                    mDanmakuView.start();
                }
            });
        }

        // An empty Danmakus list means the view starts with no items; every item arrives later
        // through addDanmu.
        mDanmakuView.prepare(new BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        }, mDanmakuContext);
        mDanmakuView.show(true);
    }

    /**
     * Hooks into the library's item lifecycle; prepareDrawing has nothing to do because all
     * bitmaps are loaded before an item is added.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            try {
                // Dropping the data and the three bitmap extras lets the broadcast bean and its
                // images be garbage collected once the library lets go of the item; extra 3 is set
                // only for gift broadcasts.
                danmaku.data = null;
                danmaku.setExtra(1, null);
                danmaku.setExtra(2, null);
                danmaku.setExtra(3, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void addDanmu(final VideoCallBroadCast broadCast) {
        // Type 1 is the key the config caps at five lines, so these items share at most five
        // lines.
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
        try {
            danmaku.data = broadCast;
            // Both avatar URLs get the same resize parameter appended as a query string; all
            // broadcast fields are read here, before the pool thread starts.
            final String fromUrl = broadCast.getFromUser().getAvatar() + "?x-oss-process=image/resize,h_150";
            final String toUrl = broadCast.getToUser().getAvatar() + "?x-oss-process=image/resize,h_150";
            final String type=broadCast.getData().getBroadcast_type();
            final String giftUrl=broadCast.getData().getGift_icon();
            // The downloads run one after another on a shared pool thread, and the danmaku is
            // added from that thread once the last image arrives.
            ThreadPoolUtils.getInstant().execute(new Runnable() {
                InputStream inputStream = null;
                @Override
                public void run() {
                    try {
                        Bitmap bitmap;
                        // RGB_565 uses 2 bytes per pixel and inSampleSize 2 halves width and
                        // height, so a 150 by 150 avatar decodes to 75 by 75 in 11,250 bytes
                        // instead of 90,000 in ARGB_8888.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        options.inSampleSize=2;
                        URL aryURI = new URL(fromUrl);
                        URLConnection conn = aryURI.openConnection();
                        inputStream = conn.getInputStream();
                        bitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream),null, options);
                        // Extra 1 is the sender's avatar and extra 2 below the receiver's;
                        // BroadCastCacheStuffer reads them by these numbers.
                        danmaku.setExtra(1, bitmap);
                        IOUtils.closeQuietly(inputStream);
                        //得到toBitamp
                        aryURI = new URL(toUrl);
                        conn = aryURI.openConnection();
                        inputStream = conn.getInputStream();
                        bitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream),null, options);
                        danmaku.setExtra(2,bitmap);
                        IOUtils.closeQuietly(inputStream);
                        // Only broadcast type "2", the gift case, needs the gift icon, which is
                        // decoded at full size with default options.
                        if("2".equals(type)){
                            //得到礼物图标
                            aryURI = new URL(giftUrl);
                            conn = aryURI.openConnection();
                            inputStream = conn.getInputStream();
                            bitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                            danmaku.setExtra(3,bitmap);
                        }
                        // decodeStream returns null for data it cannot decode; loadSuccess then
                        // finds a missing extra and the item is not added.
                        loadSuccess(type,danmaku);
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        // Closes the last stream opened, which is the gift stream or one left open
                        // by an exception; earlier streams were already closed inside the try.
                        IOUtils.closeQuietly(inputStream);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addDanmu(final LotteryBroadCast lotteryBroadCast) {
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
        try {
            danmaku.data = lotteryBroadCast;
            String headpicUrl = lotteryBroadCast.getFromUser().getAvatar() + "?x-oss-process=image/resize,h_150";
            // The image loader delivers the bitmap through onResourceReady; if the load fails that
            // callback does not run and the item is not added.
            ImageLoader.with(mContext).load(headpicUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        danmaku.setExtra(1,resource);
                        // A lottery item needs only this one bitmap, so it is added as soon as the
                        // avatar arrives.
                        loadSuccess(danmaku);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds a call item only when every bitmap it needs is present: extras 1, 2 and 3 for type "2",
     * extras 1 and 2 for any other type. Example: a gift broadcast whose icon failed to decode has
     * extra 3 null and is dropped.
     */
    private void loadSuccess(String type, BaseDanmaku danmaku) {
        if("2".equals(type)){//送礼物
            if (danmaku.getExtra(1)!=null
                    && danmaku.getExtra(2)!=null
                    && danmaku.getExtra(3)!=null){
                startAddDanmaku(danmaku);
            }
        }else {
            if (danmaku.getExtra(1)!=null
                    && danmaku.getExtra(2)!=null){
                startAddDanmaku(danmaku);
            }
        }
    }
    /**
     * Schedules a lottery item 1000 ms after the view's current time; the body matches
     * startAddDanmaku except for the 1200 ms delay there.
     */
    private void loadSuccess(BaseDanmaku danmaku) {
        // Text stays empty because BroadCastCacheStuffer draws the whole content from the data and
        // extras.
        danmaku.text = "";
        danmaku.priority = 5;
        danmaku.type = (0);
        danmaku.isVisible = (true);
        danmaku.index = 0;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1000);
        danmaku.x = 0;
        mDanmakuView.addDanmaku(danmaku);

    }
    private void startAddDanmaku(BaseDanmaku danmaku) {
        danmaku.text = "";
        danmaku.priority = 5;
        danmaku.type = (0);
        danmaku.isVisible = (true);
        danmaku.index = 0;
        // The item appears 1200 ms after the view's current playback time.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.x = 0;
        mDanmakuView.addDanmaku(danmaku);
    }

}
