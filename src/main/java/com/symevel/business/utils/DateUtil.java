/*
 * Formats dates and durations for display, with a shared set of pattern constants; every
 * conversion funnels into getStringByFormat(Date, String).
 */
package com.symevel.business.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting. dateFormatData and getStringByFormat take milliseconds; formatData,
 * getStringDate and formatDateTime take seconds, as the device records carry them.
 */
public class DateUtil {
    public static final String dateFormat = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    // 文件名用，不含空格和冒号
    public static final String dateFormatYMDHMS_f = "yyyyMMdd_HHmmss";
    /**
     * Fourteen digits with no separators.
     */
    public static final String dateFormCount = "yyyyMMddHHmmss";
    public static final String dateFormatHM = "HH:mm";
    public static final String dateFormatMDHM = "MM-dd HH:mm";
    /**
     * 月 and 日 are not pattern letters, so they print literally, e.g. 03月07日.
     */
    public static final String dateFormatMDofChinese = "MM月dd日";
    public static final String dateFormatMDHMofChinese = "MM月dd日 HH:mm";
    public static final String dateFormatYMDHMofChinese = "yyyy年MM月dd日 HH:mm";
    /**
     * EEEE prints the full weekday name in the default locale's language.
     */
    public static final String dateWeek = "EEEE";

    // 当前时间按格式输出
    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    // 今天的日期按格式输出
    public static String getDate(String format) {
        // Same result as getCurrentDate; both format the current moment.
        return getStringByFormat(Calendar.getInstance().getTime(), format);
    }

    public static String getStringByFormat(Date date, String format) {
        // A new SimpleDateFormat is made per call, because that class is not thread-safe and so
        // cannot be shared; output follows the device's default locale and time zone.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getStringByFormat(long milliseconds, String format) {
        return getStringByFormat(new Date(milliseconds), format);
    }

    // 毫秒
    public static String dateFormatData(String format, long milliseconds) {
        return getStringByFormat(milliseconds, format);
    }

    // 秒
    public static String formatData(String format, long seconds) {
        // Seconds are scaled to milliseconds first: 90 seconds becomes 90000 ms.
        return getStringByFormat(seconds * 1000, format);
    }

    // 秒
    public static String getStringDate(long seconds, String format) {
        return getStringByFormat(seconds * 1000, format);
    }

    // 秒
    public static String formatDateTime(long seconds) {
        return getStringByFormat(seconds * 1000, dateFormatYMDHMS);
    }

    public static String getMonthAndDay(Calendar calendar) {
        return getStringByFormat(calendar.getTime(), dateFormatMDofChinese);
    }

    /**
     * 当天 00:00:00.000，返回新对象，不改动传入的日历
     */
    public static Calendar getStartCalendar(Calendar calendar) {
        // Cloning keeps the caller's calendar unchanged; fields are set on the copy only.
        Calendar start = (Calendar) calendar.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    /**
     * 当天 23:59:59.999，返回新对象，不改动传入的日历
     */
    public static Calendar getEndCalendar(Calendar calendar) {
        Calendar end = (Calendar) calendar.clone();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        // 999 ms makes the end include the whole last second, so a range check with <= on the end
        // covers every instant of the day.
        end.set(Calendar.MILLISECOND, 999);
        return end;
    }

    /**
     * 时长(毫秒)转为 mm:ss，满一小时为 HH:mm:ss
     */
    public static String getFriendlyMusicDuration(long duration) {
        // The sub-second remainder is truncated: 3725000 ms gives 3725 s, hour 1, minute 2, second
        // 5, so 01:02:05, while 125000 ms gives 02:05.
        long totalSeconds = duration / 1000;
        long hour = totalSeconds / 3600;
        long minute = totalSeconds % 3600 / 60;
        long second = totalSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }
}
