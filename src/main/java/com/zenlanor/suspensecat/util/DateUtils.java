/*
 * Formats epoch-millisecond timestamps as display strings and parses one fixed pattern back. Each
 * call builds a new SimpleDateFormat, which uses the default locale and time zone. formatSmart
 * chooses a label from the start of today, yesterday and the current year. formatTimeAgo sorts the
 * elapsed time into buckets and falls back to a plain date through formatWith.
 */
package com.zenlanor.suspensecat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期操作工具类
 */
public class DateUtils {
    /**
     * 自动格式化日期
     */
    public static String formatSmart(Long time) {
        Date date = null;
        try {
            date = new Date(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar calendarCurrent = Calendar.getInstance();

        Calendar calendarToday = Calendar.getInstance();
        calendarToday.set(Calendar.YEAR, calendarCurrent.get(Calendar.YEAR));
        calendarToday.set(Calendar.MONTH, calendarCurrent.get(Calendar.MONTH));
        calendarToday.set(Calendar.DAY_OF_MONTH, calendarCurrent.get(Calendar.DAY_OF_MONTH));
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE, 0);
        calendarToday.set(Calendar.SECOND, 0);


        Calendar calendarYesterday = Calendar.getInstance();
        calendarYesterday.set(Calendar.YEAR, calendarCurrent.get(Calendar.YEAR));
        calendarYesterday.set(Calendar.MONTH, calendarCurrent.get(Calendar.MONTH));
        // Calendar is lenient by default, so on the 1st the day becomes 0 and rolls back to the
        // last day of the previous month; for example, March 1 gives the last day of February.
        calendarYesterday.set(Calendar.DAY_OF_MONTH, calendarCurrent.get(Calendar.DAY_OF_MONTH) - 1);
        calendarYesterday.set(Calendar.HOUR_OF_DAY, 0);
        calendarYesterday.set(Calendar.MINUTE, 0);
        calendarYesterday.set(Calendar.SECOND, 0);


        Calendar calendarYear = Calendar.getInstance();
        calendarYear.set(Calendar.YEAR, calendarCurrent.get(Calendar.YEAR));
        calendarYear.set(Calendar.MONTH, 0);
        calendarYear.set(Calendar.DAY_OF_MONTH, 1);
        calendarYear.set(Calendar.HOUR_OF_DAY, 0);
        calendarYear.set(Calendar.MINUTE, 0);
        calendarYear.set(Calendar.SECOND, 0);

        Calendar calendarTime = Calendar.getInstance();
        calendarTime.setTime(date);

        // Anything before January 1 of this year keeps its year in the output.
        if (calendarTime.before(calendarYear)) {
            String format = "yyyy-MM-dd";
            return new SimpleDateFormat(format).format(date);
        } else if (calendarTime.after(calendarToday)) {
            return "今天";
        } else if (calendarTime.before(calendarToday) && calendarTime.after(calendarYesterday)) {
            return "昨天";
        } else {
            String format = "MM-dd";
            return new SimpleDateFormat(format).format(date);
        }
    }

    public static String formatDateTime(Long time) {
        Date d = new Date(time);
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    public static String formatTimeAgo(Long time) {
        long now = Calendar.getInstance().getTimeInMillis();
        // A future time gives negative seconds, which fails every range check below and ends in
        // the plain date format.
        long elapsed = now - time;
        long seconds = elapsed / 1000;
        if (seconds >= 0 && seconds < 60) {
            return "刚刚";
        } else if (((seconds / 60) > 0) && ((seconds / 60) < 60)) {
            return (seconds / 60) + "分钟之前";
        } else if (((seconds / (60 * 60)) > 0) && ((seconds / (60 * 60)) < 24)) {
            return (seconds / (60 * 60)) + "小时之前";
        } else if (((seconds / (24 * 60 * 60)) > 0) && ((seconds / (24 * 60 * 60)) < 3)) {
            return (seconds / (24 * 60 * 60)) + "天之前";
        } else if (((seconds / (24 * 60 * 60)) > 0) && ((seconds / (24 * 60 * 60)) < 7)) {
            return (seconds / (24 * 60 * 60)) + "天之前";
        } else {
            String format = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return formatWith(time, sdf);
        }
    }

    public static String formatTime(Long time) {
        Date d = new Date(time);
        String format = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    /*自定义的format*/
    public static String formatWith(Long time, SimpleDateFormat sdf) {
        Date d = new Date(time);
        return sdf.format(d);
    }

    /**
     * @param time 格式为 yyyy-MM-dd HH:mm:ss
     */
    public static Long parseDateTime(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }
    }
}
