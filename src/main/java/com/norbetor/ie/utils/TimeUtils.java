/*
 * Formats timestamps and durations for chat lists, countdown views and clocks, and records whether
 * the app has started today. Chat times arrive as server seconds and pass through
 * serverToClientTime, which appends "000" to make milliseconds. Calendar comparisons against the
 * current time then pick a relative label. Each formatting call builds its own SimpleDateFormat,
 * so no formatter is shared between callers. The public static fields are process-wide state that
 * any caller can read and write, while isTodayFirstStartApp keeps its state in SharedPreferences.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtils {

    /**
     * The list is static and public, so it is shared across the process rather than held per
     * TimeUtils instance.
     */
    public static List<String> momentIds = new ArrayList();

    private static TimeUtils timeUtils = null;

    private TimeUtils() {
    }

    public static TimeUtils getInstance() {
        if (null == timeUtils) {
            timeUtils = new TimeUtils();
        }
        return timeUtils;
    }


    /**
     * Static counters shared by every caller; this class only declares them.
     */
    public static long signIn_coutTime;
    public static long redpack_coutTime;
    public static long signInDialog_coutTime;

    /**
     * Takes a time in seconds. In the same year and month, today gives HH:mm, or "" within a
     * minute in the same hour, and one day back gives the yesterday label. Two to six days back in
     * the same calendar week gives a weekday name, and any other time that year gives month, day
     * and time. Other years get the full date.
     */
    public String getFriendChatTime(long time) {

        String d = "";
        time = Long.parseLong(serverToClientTime(time + ""));

        Calendar sysCalendar = Calendar.getInstance();
        sysCalendar.setTimeInMillis(System.currentTimeMillis());
        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTimeInMillis(time);

        LogUtil.debug("TimeUtils", "getyeartime " + TimeUtils.getyeartime(time, "yyyy-MM-dd HH:mm"));

        boolean isSameYear = sysCalendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR);//判断是否是同一年份

        if (isSameYear) {

            boolean isSameMonth = isSameYear && sysCalendar.get(Calendar.MONTH) == otherCalendar.get(Calendar.MONTH);//判断是否是同一个月

            if (isSameMonth) {
                // rang is a difference of day-of-month fields, so 23:59 seen at 00:01 counts as 1.
                // A future time makes rang negative and falls to default.
                int rang = sysCalendar.get(Calendar.DAY_OF_MONTH) - otherCalendar.get(Calendar.DAY_OF_MONTH);

                switch (rang) {
                    case 0:
                        d = gethourandmin(time);
                        // This compares hour-of-day fields, not elapsed time: 10:59 against 11:00
                        // gives 1, so the time is shown although only a minute has passed.
                        int hour = sysCalendar.get(Calendar.HOUR_OF_DAY) - otherCalendar.get(Calendar.HOUR_OF_DAY);

                        if (hour != 0) {//时间相差一个小时及以上的 显示时分

                            d = gethourandmin(time);

                        } else {

                            // Within the same hour, minute fields at most 1 apart give an empty
                            // label, so messages sent back to back show no time.
                            LogUtil.debug("TimeUtils", "othercalendar.get(Calendar.MINUTE) " + otherCalendar.get(Calendar.MINUTE));
                            //时间相差一分钟及以内不显示时间

                            if (Math.abs(sysCalendar.get(Calendar.MINUTE) - otherCalendar.get(Calendar.MINUTE)) <= 1) {

                                d = "";

                            } else {
                                d = gethourandmin(time);
                            }

                        }
                        break;
                    case 1:
                        d = "昨天 " + gethourandmin(time);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // WEEK_OF_YEAR follows the default locale's first day of the week, which
                        // decides whether the weekday name or the date is used.
                        boolean issameWeek = otherCalendar.get(Calendar.WEEK_OF_YEAR) == sysCalendar.get(Calendar.WEEK_OF_YEAR);
                        if (issameWeek) {//在同一个月 并且在同一周的

                            // Sunday (DAY_OF_WEEK 1) uses the month-day form instead of a weekday
                            // name.
                            if (otherCalendar.get(Calendar.DAY_OF_WEEK) == 1) {//星期天
                                d = gettime(time, "MM月dd日 HH:mm");
                            } else {
                                // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1
                                // indexes daynames directly.
                                d = daynames[otherCalendar.get(Calendar.DAY_OF_WEEK) - 1] + gethourandmin(time);
                            }
                            break;

                        } else {//在同一个月但不同一周
                            d = gettime(time, "MM月dd日 HH:mm");
                            break;
                        }

                    default:
                        d = gettime(time, "MM月dd日 HH:mm");
                        break;
                }

            } else {
                d = gettime(time, "MM月dd日 HH:mm");
            }

        } else {

            d = TimeUtils.getyeartime(time, "yyyy-MM-dd HH:mm");

        }


        return d;
    }

    /**
     * Applies the same year, month and day rules, but without the within-a-minute and weekday
     * cases. Returns "" without converting when judge is false or time is 0.
     */
    public String getFriendChatTime3(boolean judge, long time) {
        if (time == 0 || !judge) {
            return "";
        }

        String d = "";
        time = Long.parseLong(serverToClientTime(time + ""));

        Calendar sysCalendar = Calendar.getInstance();
        sysCalendar.setTimeInMillis(System.currentTimeMillis());
        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTimeInMillis(time);

        LogUtil.debug("TimeUtils", "getyeartime " + TimeUtils.getyeartime(time, "yyyy-MM-dd HH:mm"));

        boolean isSameYear = sysCalendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR);//判断是否是同一年份

        if (isSameYear) {

            boolean isSameMonth = isSameYear && sysCalendar.get(Calendar.MONTH) == otherCalendar.get(Calendar.MONTH);//判断是否是同一个月

            if (isSameMonth) {
                int rang = sysCalendar.get(Calendar.DAY_OF_MONTH) - otherCalendar.get(Calendar.DAY_OF_MONTH);

                switch (rang) {
                    case 0:
                        d = gethourandmin(time);
                        break;
                    case 1:
                        d = "昨天 " + gethourandmin(time);
                        break;
                    default:
                        d = gettime(time, "MM月dd日 HH:mm");
                        break;
                }

            } else {
                d = gettime(time, "MM月dd日 HH:mm");
            }

        } else {

            d = TimeUtils.getyeartime(time, "yyyy-MM-dd HH:mm");

        }


        return d;
    }

    public String gethourandmin(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }

    public String gettime(long time, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }

    public String getDateTime() {//精确到秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date date = new Date();
        return sdf.format(date);
    }

    public String getDateTime2() {//精确到毫秒
        // "SSSS" pads milliseconds to four digits, so 7 ms prints as "0007".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSSS");
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * Static counterpart of gettime, usable without the singleton.
     */
    public static String getyeartime(long time, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }


    /**
     * 服务器时间（秒）转为客户端时间（毫秒）
     */
    private String serverToClientTime(String times) {
        String timeStr;
        if (times == null) return "";

        Calendar dd = Calendar.getInstance();

        try {
            // Appending "000" multiplies the value by 1000 as text, so "60" becomes 60000 ms.
            // Non-numeric input is returned as given.
            dd.setTime(new Date(Long.parseLong(times + "000")));
        } catch (NumberFormatException ne) {
            return times;
        }

        int mHour = dd.get(Calendar.HOUR_OF_DAY);
        int mMinute = dd.get(Calendar.MINUTE);
        // The result is the same millisecond value, read back from the Calendar.
        timeStr = "" + dd.getTime().getTime();
        return timeStr;
    }

    /**
     * Sunday-first weekday labels, indexed by DAY_OF_WEEK minus 1.
     */
    String[] daynames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};


    /**
     * Splits milliseconds into hours, minutes and seconds and writes each zero-padded part to its
     * own view, with ":" after hours and after minutes. Hours wrap at 24, so whole days are
     * dropped: 3725000 ms shows "01:", "02:" and "05".
     */
    public void liveDescCountTime(long millsecond, TextView mHour, TextView mMinute, TextView mSecond) {


        long allSecond = millsecond / 1000;

        long secondt = allSecond % 60;                  // 秒
        long minutet = allSecond / 60 % 60;              // 分
        long hourt = allSecond / 60 / 60 % 24;            // 小时

        String houHour = "";
        if (hourt > 0) {
            if (hourt > 9) {
                houHour = "" + hourt;
            } else if (hourt > 0) {
                houHour = "0" + hourt;
            } else {
                houHour = "" + "00";
            }
        } else {
            houHour = "00";
        }

        mHour.setText(houHour + ":");

        String houMinte = "";

        if (minutet > 9) {
            houMinte = "" + minutet;
        } else if (minutet > 0) {
            houMinte = "0" + minutet;
        } else {
            houMinte = "" + "00";
        }

        mMinute.setText(houMinte + ":");

        String houSecond = "";

        if (secondt > 9) {
            houSecond = "" + secondt;
        } else if (secondt > 0) {
            houSecond = "0" + secondt;
        } else {
            houSecond = "" + "00";
        }

        mSecond.setText(houSecond);

    }

    /**
     * Minutes are not capped at 60: 3725 seconds gives "62:05".
     */
    public String secondsToHMS(int seconds) {

        int minute = seconds / 60;
        int second = seconds % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * 秒转换成时分秒 00:00:00
     */
    public String secondsToHMssS(int second) {
        // Under an hour the result is mm:ss, and from an hour on it is hh:mm:ss, with each part
        // padded to two digits. 59 gives "00:59" and 3725 gives "01:02:05". Hours above 99 print
        // in full.
        String time = "";
        if (second < 10) {
            time = "00:0" + second;
        } else if (second < 60) {
            time = "00:" + second;
        } else if (second < 3600) {
            int minute = second / 60;
            second = second - minute * 60;

            if (minute < 10) {
                if (second < 10) {
                    time = "0" + minute + ":0" + second;
                } else {
                    time = "0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    time = minute + ":0" + second;
                } else {
                    time = minute + ":" + second;
                }
            }
        } else {
            int hour = second / 3600;
            second = second - (hour * 3600);
            int minute = second / 60;
            second = second - minute * 60;

            if (hour < 10) {
                if (minute < 10) {
                    if (second < 10) {
                        time = "0" + hour + ":0" + minute + ":0" + second;
                    } else {
                        time = "0" + hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        time = "0" + hour + ":" + minute + ":0" + second;
                    } else {
                        time = "0" + hour + ":" + minute + ":" + second;
                    }
                }

            } else {
                if (minute < 10) {
                    if (second < 10) {
                        time = hour + ":0" + minute + ":0" + second;
                    } else {
                        time = hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        time = hour + ":" + minute + ":0" + second;
                    } else {
                        time = hour + ":" + minute + ":" + second;
                    }
                }
            }
        }

        return time;
    }


    /**
     * 是否是今天第一次启动app
     */
    public static boolean isTodayFirstStartApp(Context cxt) {

        // Returns true once per calendar day by comparing the stored yyyy-MM-dd string with
        // today's. On a mismatch it stores today and returns true, and later calls on the same day
        // return false. Any exception also yields true.
        try {
            String SHARED_FILE = "NB_TODAY_FIRST_START_APP";
            String SHARED_KEY_SHARE_TIME = "startAppTime";

            SharedPreferences sharedPreferences = cxt.getSharedPreferences(SHARED_FILE,
                    Context.MODE_PRIVATE);
            String haveStartAppTime = sharedPreferences.getString(SHARED_KEY_SHARE_TIME,
                    "2022-04-27");

            // 格式化时间
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
            String currentTime = df.format(new Date());
            if (TextUtils.isEmpty(currentTime)
                    || TextUtils.isEmpty(haveStartAppTime)) {
                return false;
            }

            if (haveStartAppTime.equals(currentTime)) {
                return false;
            }

            // commit writes synchronously, so today's date is saved before true is returned.
            sharedPreferences.edit()
                    .putString(SHARED_KEY_SHARE_TIME, currentTime).commit();
            return true;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * long类型的时间格式化为字符串 xx:xx
     */
    public static String formattime(long time) {
        // Converts milliseconds to mm:ss with minutes uncapped and both parts padded to at least
        // two digits: 125000 gives "02:05".
        String min = time / (1000 * 60) + "";
        String sec = time % (1000 * 60) / 1000 + "";
        if (min.length() < 2) {
            min = "0" + time / (1000 * 60) + "";
        } else {
            min = time / (1000 * 60) + "";
        }
        if (sec.length() < 2) {
            sec = "0" + time % (1000 * 60) / 1000 + "";
        } else {
            sec = time % (1000 * 60) / 1000 + "";
        }
        return min + ":" + sec;
    }


    /**
     * A 10-digit string is treated as seconds and gets "000" appended; any other length is read as
     * milliseconds. Month gets 1 added because Calendar.MONTH starts at 0. Month and day are not
     * zero-padded.
     */
    public String timeToDay(String time) {
        if (TextUtils.isEmpty(time)) return "";

        if (time.length() == 10) {
            time = time + "000";
        }

        Calendar c = Calendar.getInstance();

        c.setTimeInMillis(Long.parseLong(time));

        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * Handles seconds the same way as timeToDay and returns the local time as zero-padded HH:mm,
     * so 9 hours 5 minutes gives "09:05".
     */
    public String timeToHS(String time) {

        if (TextUtils.isEmpty(time)) return "";

        if (time.length() == 10) {
            time = time + "000";
        }

        Calendar c = Calendar.getInstance();

        c.setTimeInMillis(Long.parseLong(time));

        String hourTime;
        String hour = c.get(Calendar.HOUR_OF_DAY) + "";
        int m = c.get(Calendar.MINUTE);

        if (Integer.parseInt(hour) < 10) {
            hourTime = "0" + hour;
        } else {
            hourTime = hour + "";
        }
        if (m < 10) {
            hourTime = hourTime + ":0" + m;
        } else {
            hourTime = hourTime + ":" + m;
        }
        return hourTime;
    }

}
