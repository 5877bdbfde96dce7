/*
 * Wraps a single Android SurfaceView behind a getter; nothing in this class assigns it.
 */
package com.norbetor.ie.bean;

import android.view.SurfaceView;

public class LianmaiBean {

    private SurfaceView surfaceView;

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
