/*
 * Wraps android.util.Log behind one static switch. Each level method logs only when IS_LOG_MODE_ON
 * is true and the message is non-empty, then passes the same type, tag and text to writeLogtoFile.
 * The one-argument error logs under the class TAG, and the Throwable overload of error ignores the
 * switch. getLogPath builds a directory under external storage.
 */
package com.norbetor.ie.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * <p>
 * Description Log工具
 * </p>
 */
public class LogUtil {

    private static final String TAG = "welverex";

    private static final int LOG_LEVEL = 2;

    /**
     * Has no initializer, so it is false until assigned. While it is false, every method except
     * error(String, String, Throwable) does nothing.
     */
    private static boolean IS_LOG_MODE_ON;

    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");

    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static String MYLOGFILEName = "log.txt";

    private static String MYLOG_PATH_SDCARD_DIR = "PA-VTM";// 日志文件在sdcard中的路径

    /**
     * The TAG parameter shadows the class constant, so the caller's tag is used. The same holds
     * for debug, info, warn and the two-argument error.
     */
    public static void verbose(String TAG, String msg) {
        if (IS_LOG_MODE_ON) {
            if (!TextUtils.isEmpty(msg)) {
                Log.v(TAG, msg);
                writeLogtoFile("verbose", TAG, msg);
            }
        }
    }

    public static void debug(String TAG, String msg) {
        if (IS_LOG_MODE_ON) {
            if (!TextUtils.isEmpty(msg)) {
                Log.d(TAG, msg);
                writeLogtoFile("debug", TAG, msg);
            }
        }
    }

    public static void info(String TAG, String msg) {
        if (IS_LOG_MODE_ON) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i(TAG, msg);
                writeLogtoFile("info", TAG, msg);
            }
        }
    }

    public static void warn(String TAG, String msg) {
        if (IS_LOG_MODE_ON) {
            if (!TextUtils.isEmpty(msg)) {
                Log.w(TAG, msg);
                writeLogtoFile("warn", TAG, msg);
            }
        }
    }

    public static void error(String TAG, String msg) {
        if (IS_LOG_MODE_ON) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(TAG, msg);
                writeLogtoFile("error", TAG, msg);
            }
        }
    }

    /**
     * Uses the class constant TAG. Unlike the two-argument overload, it does not hand the message
     * to writeLogtoFile.
     */
    public static void error(String msg) {
        if (IS_LOG_MODE_ON) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(TAG, msg);
            }
        }
    }

    /**
     * Logs whenever the message is non-empty, whatever IS_LOG_MODE_ON holds. Log.e appends the
     * throwable's stack trace.
     */
    public static void error(String TAG, String msg, Throwable tr) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(TAG, msg, tr);
        }
    }

    private static void writeLogtoFile(String mylogtype, String tag, String text) {
    }

    /**
     * 获取当前的日志信息SD卡存放路径
     *
     */
    private static String getLogPath() {
        // Returns the directory under the external storage root only when the medium is mounted.
        // Otherwise it returns an empty string, which callers must check for.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return (Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + MYLOG_PATH_SDCARD_DIR);
        } else {
            return "";
        }
    }
}
