/*
 * Converts and compares date strings. getTime reformats a server time from SERVER_PATTERN or
 * formats the current time, while getTimeCha and getTimeLater parse with a pattern the caller
 * gives, and getDay builds on getTimeCha. Every parse failure is caught, so callers get the input
 * back, or 0, instead of an exception.
 */
package com.garvonor.homestay.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtil {
    //服务器返回的时间格式
    public static String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 服务器时间转成指定格式，解析失败原样返回
     */
    public static String getTime(String time, String pattern) {
        try {
            // SimpleDateFormat is not thread-safe, so each call builds its own formatter and no
            // parse state is shared.
            Date date = new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * 当前时间
     */
    public static String getTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 时间差(毫秒)：end - start，start早于end时大于0
     */
    public static long getTimeCha(String start, String end, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // With pattern yyyy-MM-dd, two dates one day apart give 86400000; if end is before
            // start the result is negative, and any parse error gives 0.
            return format.parse(end).getTime() - format.parse(start).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * days天以后的日期
     */
    public static String getTimeLater(String time, String pattern, int days) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            // Calendar.add rolls over month and year ends, and a negative days moves the date
            // backwards.
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * 入住晚数：start到end相差几天
     */
    public static int getDay(String start, String end, String pattern) {
        //按天四舍五入，避开夏令时的一小时误差
        return (int) Math.round(getTimeCha(start, end, pattern) / (24 * 60 * 60 * 1000.0));
    }
}
