/*
 * Holds a singleton that is created on first use, plus a static check of how far apart two
 * millisecond timestamps are.
 */
package com.norbetor.ie.utils;

/**
 * Function: 对比时间单例
 */
public class TimeCurrentUtlis {
    private static TimeCurrentUtlis timeUtils = null;

    private TimeCurrentUtlis() {
    }

    public static TimeCurrentUtlis getInstance() {
        if (null == timeUtils) {
            timeUtils = new TimeCurrentUtlis();
        }
        return timeUtils;
    }


    public static boolean getDistanceTime(long time1, long time2) {
        LogUtil.debug("getDistanceTime()", time1 + "timel");
        LogUtil.debug("getDistanceTime()", time2 + "time2");
        long diff;
        if (time1 < time2) {
            diff = time2 - time1;
        } else {
            diff = time1 - time2;
        }
        // Only the hours left over after whole days are counted. A 13-hour gap returns true, but a
        // 25-hour gap gives days 1 and hours 1 and returns false.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        long simsg = (diff / 1000);

        if(hours != 0){
            if(hours > 12){
                return true;
            }
        }else{
           return false;
        }
        return false;

    }


}
