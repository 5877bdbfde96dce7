/*
 * Fills the small-window video list from a map of user ids to surfaces and leaves out one excepted
 * user. customizedInit appends entries and sizes each item at a quarter of the screen.
 * notifyUiChanged clears and rebuilds the whole list, then tells the adapter to redraw. List order
 * follows the HashMap's iteration order.
 */
package com.norbetor.ie.room.model;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.norbetor.ie.listener.VideoViewEventListener;

import java.util.HashMap;

/**
 * 小窗口模式的视频adapter
 */
public class SmallVideoViewAdapter extends VideoViewAdapter {
    public SmallVideoViewAdapter(Context context, int exceptedUid, HashMap<Integer, SurfaceView> uids, VideoViewEventListener listener) {
        super(context, exceptedUid, uids, listener);
    }

    @Override
    protected void customizedInit(HashMap<Integer, SurfaceView> uids, boolean force) {
        for (HashMap.Entry<Integer, SurfaceView> uid : uids.entrySet()) {
            if (uid.getKey() != exceptedUid) {
                mUsers.add(new VideoStatusData(
                        uid.getKey(),
                        uid.getValue(),
                        0,
                        0
                ));
            }
        }

        // The size is recomputed only when forced or not yet set. On a 1080 by 1920 screen, each
        // item becomes 270 by 480 pixels, and integer division drops any remainder.
        if (force || mItemHeight == 0 || mItemWidth == 0) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);

            mItemWidth = outMetrics.widthPixels / 4;
            mItemHeight = outMetrics.heightPixels / 4;
        }
    }

    @Override
    public void notifyUiChanged(HashMap<Integer, SurfaceView> uids, int exceptedUid, HashMap<Integer, Integer> status, HashMap<Integer, Integer> dimensions) {
        mUsers.clear();
        for (HashMap.Entry<Integer, SurfaceView> uid : uids.entrySet()) {
            uid.getValue().setZOrderMediaOverlay(false);
            // This compares against the exceptedUid parameter, which shadows the field. The field
            // is not changed, so getExceptedUid still returns its earlier value.
            if (uid.getKey() == exceptedUid) {
                continue;
            }
            mUsers.add(new VideoStatusData(
                    uid.getKey(),
                    uid.getValue(),
                    0,
                    0
            ));
        }

        notifyDataSetChanged();
    }

    public int getExceptedUid() {
        return exceptedUid;
    }
}
