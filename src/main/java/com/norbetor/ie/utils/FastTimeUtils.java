package com.norbetor.ie.utils;

/**
 * Guards against double taps: true when called again within a second of the last accepted call.
 */
public class FastTimeUtils {

    private static final long MIN_INTERVAL = 1000;
    private static long lastTime;

    public static synchronized boolean isFastTime() {
        long now = System.currentTimeMillis();
        if (now - lastTime < MIN_INTERVAL) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
