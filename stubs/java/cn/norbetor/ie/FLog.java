// Stand-in for Fresco's common.logging.FLog (renamed into cn.norbetor.ie): verbose log with a format.
package cn.norbetor.ie;

import android.util.Log;

public class FLog {
    public static void log(Class<?> cls, String format, Object... args) {
        String tag = cls.getSimpleName();
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, String.format(format, args));
        }
    }
}
