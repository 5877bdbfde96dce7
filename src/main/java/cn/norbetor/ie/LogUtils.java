/*
 * Writes debug messages to the platform log under one fixed tag; d and log behave the same.
 */
package cn.norbetor.ie;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
