package com.norbetor.ie.voice;

import java.util.Locale;

public class TimeUtils {

    /**
     * A recording time in milliseconds as minutes and seconds, e.g. 65000 -> "01:05".
     */
    public static String long2String(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
