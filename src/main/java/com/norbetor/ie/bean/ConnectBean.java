/*
 * Pairs an Android SurfaceView with a nickname, and both can only be read through getters.
 */
package com.norbetor.ie.bean;

import android.view.SurfaceView;

public class ConnectBean {

    /**
     * Holds a live View reference, so the view and its Context stay reachable for as long as the
     * bean does.
     */
    private SurfaceView mSurfaceView;
    private String nickName;

    public SurfaceView getmSurfaceView() {
        return mSurfaceView;
    }

    public String getNickName() {
        return nickName;
    }
}
