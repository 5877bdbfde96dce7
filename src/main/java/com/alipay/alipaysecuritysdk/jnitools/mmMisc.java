/*
 * Exposes native routines to Java, covering process and path lookups, random and unique values,
 * error recording, feature checks, and uploads of custom data, files and serialized payloads. The
 * class holds only static declarations, so every result comes from native code.
 */
package com.alipay.alipaysecuritysdk.jnitools;

import android.content.Context;

import cn.norbetor.ie.acf;

public class mmMisc {
    private static final String MM_STORAGE_KEY = "MM_STORAGE_0";
    private static final int SLEEP_SECTION = 50;

    static {
        // The JVM runs this once, when the class is initialized, before any native method here can
        // be invoked.
        acf.load();
    }

    public static native void burnedPoint(String point);

    private static native byte[] generateRandomSequence(int length);

    private static native String generateUniqueString(int length);

    private static native String getCurrentProcessName(Context context);

    public static native String getFatalSwitch(Context context, int type);

    public static native String getPath(Context context);

    public static native boolean isMainProcess(Context context);

    public static native String mmDoubleCheck(String data, int type);

    public static native String processFeature();

    public static native void recordError(String tag, String message, int code);

    public static native String sendSerializedData(Context context, String data);

    public static native String uploadCustomData(String key, String value, int type, int flags);

    public static native String uploadCustomFile(String path);
}
