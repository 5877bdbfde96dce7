package com.norbetor.ie.room.model;

import android.view.SurfaceView;

/**
 * One user's video in a call: the uid, the view it renders into, its state and its volume.
 */
public class VideoStatusData {

    public final int mUid;
    public final SurfaceView mView;
    public int mStatus;
    public int mVolume;

    public VideoStatusData(int uid, SurfaceView view, int status, int volume) {
        mUid = uid;
        mView = view;
        mStatus = status;
        mVolume = volume;
    }
}
