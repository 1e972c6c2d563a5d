/*
 * Converts second counts and epoch-second timestamps into display strings and whole units, and
 * maps dates to Chinese weekday names. The timestamp methods multiply by 1000 because Date takes
 * milliseconds. Each call builds a new SimpleDateFormat in the device's default time zone and
 * locale. The duration formatters are plain arithmetic with no time zone.
 */
package com.mitavik.yundianchong.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @des 时间帮助类
 */
public class TimeUtil {
    /**
     * 日
     */
    public static final long DAY_TIME = 60 * 60 * 24;
    /**
     * 时
     */
    public static final long HOUR_TIME = 60 * 60;
    /**
     * 分
     */
    public static final long MIN_TIME = 60;

    /**
     * Hour:Min
     */
    public static final int TIME_TYPE_HOUR_MIN = 1;
    /**
     * Year:Hour:Min
     */
    public static final int TIME_TYPE_YEAR_HOUR_MIN = 2;

    /**
     * 根据时间戳精确到分钟
     *
     * @param time     时间戳(second)
     * @param TimeType 时间类型
     * @return 固定格式的时间
     */
    public static String formatTime(long time, int TimeType) {
        // sdf is assigned only for TIME_TYPE_HOUR_MIN and TIME_TYPE_YEAR_HOUR_MIN, so callers must
        // pass one of those two.
        SimpleDateFormat sdf = null;
        switch (TimeType) {
            case TIME_TYPE_HOUR_MIN:
                sdf = new SimpleDateFormat("HH:mm");
                break;
            case TIME_TYPE_YEAR_HOUR_MIN:
                sdf = new SimpleDateFormat("yyyy:HH:mm");
                break;
        }
        return sdf.format(new Date(time * 1000));
    }



    /**
     * 时间格式转换时:分:秒
     * @param time second
     * @return String
     */
    public static String timeFormate(long time) {
        StringBuilder t = new StringBuilder();
        // Hours are not wrapped at 24, so 90000 s gives "25:00:00"; values under ten get a leading
        // zero.
        if (time / HOUR_TIME > 0) {
            t.append(time / HOUR_TIME >= 10 ? time / HOUR_TIME : "0" + time / HOUR_TIME).append(":");
        } else {
            t.append("00:");
        }
        // Minutes are the whole minutes modulo 60. For 3725 s, hours are 1, minutes are 62 % 60 =
        // 2 and seconds are 5, giving "01:02:05".
        t.append(time / MIN_TIME % MIN_TIME >= 10 ? time / MIN_TIME % MIN_TIME : "0" + time / MIN_TIME % MIN_TIME).append(":");
        t.append(time % MIN_TIME >= 10 ? time % MIN_TIME : "0" + time % MIN_TIME);
        return t.toString();
    }

    /**
     * 时间格式转换时:分
     *
     * @param time second
     */
    public static String timeFormateByMin(long time) {
        StringBuilder t = new StringBuilder();
        if (time / HOUR_TIME > 0) {
            t.append(time / HOUR_TIME >= 10 ? time / HOUR_TIME : "0" + time / HOUR_TIME).append(":");
        } else {
            t.append("00:");
        }
        // Uses the same hour and minute steps as timeFormate but drops the seconds without
        // rounding, so 3599 s gives "00:59".
        t.append(time / MIN_TIME % MIN_TIME >= 10 ? time / MIN_TIME % MIN_TIME : "0" + time / MIN_TIME % MIN_TIME);
        return t.toString();
    }

    /**
     * 根据时间戳精确到分钟
     *
     * @param time 时间戳(second)
     */
    public static String getTimeForMin(long time) {
        // Same output as formatTime with TIME_TYPE_HOUR_MIN.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time * 1000));
    }

    /**
     * 获取当前时间的精确到分钟
     */
    public static String getTimeForMin() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date());
    }

    /**
     * 将秒转为天
     */
    public static int getDay(long second) {
        // Integer division truncates, so 172799 s is 1 day. The early return also makes any
        // negative input return 0, and the cast cuts values beyond int range.
        if (second < DAY_TIME) {
            return 0;
        }
        return (int) (second / DAY_TIME);
    }

    /**
     * 将秒转为小时
     */
    public static int getHour(long second) {
        // Returns total hours, not hours within a day: 90000 s gives 25, and negative input
        // returns 0.
        if (second < HOUR_TIME) {
            return 0;
        }
        return (int) (second / HOUR_TIME);
    }

    /**
     * 将秒转为分钟
     */
    public static int getMinute(long second) {
        // Total minutes, truncated: 119 s gives 1.
        if (second < MIN_TIME) {
            return 0;
        }
        return (int) (second / MIN_TIME);
    }

    public static boolean getDayTimeHour() {
        Calendar cal = Calendar.getInstance();
        cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return false;
    }


    /**
     * 获取星期几
     * @param pTime 格式为yyyy年MM月dd日的日期
     * @throws Exception
     */
    public static String dayForWeek(String pTime) throws Exception {
        // pTime must match this pattern, Chinese separators included, or parse throws
        // ParseException to the caller.
        SimpleDateFormat   format   =   new   SimpleDateFormat("yyyy年MM月dd日");
        Calendar c = Calendar.getInstance();
        c.setTime(format.parse(pTime));
        int dayForWeek = 0;
        // Calendar numbers Sunday 1 through Saturday 7. This shifts to Monday 1 through Sunday 7,
        // the numbering week expects; for example, Wednesday's 4 becomes 3.
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            dayForWeek = 7;
        }else{
            dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return week(dayForWeek);
    }
    public static String week(int day) {
        // Stays null for any day outside 1 to 7.
        String w = null;
        switch (day){
            case 1:
                w= "星期一";
                break;
            case 2:
                w= "星期二";
                break;
            case 3:
                w= "星期三";
                break;
            case 4:
                w= "星期四";
                break;
            case 5:
                w= "星期五";
                break;
            case 6:
                w= "星期六";
                break;
            case 7:
                w= "星期日";
                break;
        }
        return w;
    }
}
