/*
 * Turns touch events into tap callbacks by feeding them to a GestureDetector; subclasses override
 * the empty onDoubleTap and onSingleTapUp hooks.
 */
package com.norbetor.ie.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnDoubleTapListener implements View.OnTouchListener {

    private GestureDetector mGestureDetector;
    private View mView;

    public OnDoubleTapListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureListener());
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view is stored before dispatch because the detector's callbacks do not receive it
        // and onDoubleTap needs it.
        mView = v;
        return mGestureDetector.onTouchEvent(event);
    }

    public  void onDoubleTap(View view, MotionEvent evt) {

    }

    public  void onSingleTapUp() {
    }

    private  final class GestureListener extends
            GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true for the down keeps onTouch returning true, so the view goes on receiving
         * the rest of the gesture and the detector can recognise taps.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            OnDoubleTapListener.this.onDoubleTap(mView, e);
            return super.onDoubleTap(e);
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            OnDoubleTapListener.this.onSingleTapUp();
            return super.onSingleTapUp(e);
        }

    }

}
