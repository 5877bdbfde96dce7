/*
 * Detects a double tap by timing consecutive ACTION_DOWN events and calls the abstract
 * onDoubleClick when two arrive less than totalTime apart; subclasses supply only the callback.
 */
package com.norbetor.ie.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Description :TODO<实现双击监听器>
 */
public abstract class OnDoubleClickListener implements View.OnTouchListener {
    /**
     * Number of downs seen in the current window; it returns to 0 after a double tap and to 1 when
     * the second tap comes too late.
     */
    private int count = 0;
    /**
     * Timestamp of the first down; zero means no tap is pending.
     */
    private long firstClick = 0;
    private long secondClick = 0;
    /**
     * 两次点击时间间隔，单位毫秒
     */
    private final int totalTime = 500;


    public OnDoubleClickListener() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the plain ACTION_DOWN value matches, so move, up and pointer-down events skip the
        // counting and fall through to return true.
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            count++;
            if (1 == count) {
                firstClick = System.currentTimeMillis();
            } else if (2 == count) {
                secondClick = System.currentTimeMillis();
                // Example: downs at t and t+300 give 300 < 500, so onDoubleClick fires and all
                // state resets; downs at t and t+700 fail the test.
                if (secondClick - firstClick < totalTime) {
                    onDoubleClick();
                    count = 0;
                    firstClick = 0;
                    secondClick = 0;
                } else {
                    // The late tap becomes the new first tap, so it can pair with a following
                    // down.
                    firstClick = secondClick;
                    count = 1;
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 双击事件的回调函数
     */
    public abstract void onDoubleClick();
}
