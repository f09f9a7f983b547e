/*
 * Static helpers that convert between epoch-millisecond strings, Date objects and formatted text,
 * add offsets to dates through Calendar, and pick the earliest or latest of several dates. Each
 * call builds its own SimpleDateFormat, so no formatter instance is shared between threads. Null
 * handling differs by method: the offset methods return null for a null date, while the parsing
 * helpers either return null or throw.
 */
package com.cydavik.levam.base.tools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

public class DateUtils {
    /**
     * Formats the epoch millis at second precision and parses the text back, so the returned Date
     * loses its milliseconds, and 1500 becomes 1000. A null or non-numeric string throws
     * NumberFormatException from the Long constructor, which sits outside the try block; only a
     * failure inside the block returns null.
     */
    public static Date toDateFormat(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long time = new Long(timeStamp);
        Date date = null;
        try {
            String timeStr = sdf.format(time);
            date = sdf.parse(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String toStrFormat(String timeStamp) {
        String timeStr = "";
        // Null or empty input returns an empty string, and the equals call on the literal accepts
        // null. Any other text must be a decimal epoch-millisecond value, or NumberFormatException
        // reaches the caller.
        if (!"".equals(timeStamp) && timeStamp != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long time = new Long(timeStamp);
            timeStr = sdf.format(time);
        }
        return timeStr;
    }

    /**
     * 获取当前时间标准格式的字符串
     */
    public static String getDate() {
        return getDate("yyyy-MM-dd");
    }

    /**
     * 获取当前时间自定义格式的字符串
     */
    public static String getDate(String pattern) {
        return DateFormatUtils.format(new Date(), pattern);
    }

    /**
     * 用指定的pattern去转换指定的date对象
     *
     * @param date    给给定的date进行按照给定的模式进行格式化输出
     * @param pattern
     * @return
     */
    public static String fromDateWithLocale(Date date, String pattern) {
        // The format uses the JVM's default locale; an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 将一个字符串用指定的格式解析成一个日期对象，解析失败时返回null
     *
     * @param date    给定的日期字符串
     * @param pattern
     * @return
     */
    public static Date parseDate(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            // Parsing reads from the start and ignores trailing text after a successful match; on
            // failure the stack trace is printed and null is returned.
            return sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将一个字符串用指定的格式解析成一个对象
     *
     * @param date    给定的日期字符串
     * @param pattern
     * @return
     * @throws ParseException
     */
    public static Date parseDateWithLocale(String date, String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Same parse as parseDate, but ParseException reaches the caller instead of becoming null.
        return sdf.parse(date);
    }

    /**
     * 计算两个时间之间相距的小时数
     *
     * @param before
     * @param after
     * @return
     */
    public static long getDistanceOfTwoDate(Date before, Date after) {
        long beforeTime = before.getTime();
        long afterTime = after.getTime();
        // Whole hours, truncated toward zero, so a 59-minute gap gives 0.
        return (afterTime - beforeTime) / (1000 * 60 * 60);
    }

    /**
     * 将秒转为时间22:23:23
     *
     * @param second
     * @return
     */
    public static String secondToTime(long second) {
        // 3725 seconds gives 01:02:05. Hours are not capped at 24, so 90000 gives 25:00:00, and
        // negative input carries minus signs into the parts, so -61 gives 00:-1:-1.
        long hours = second / 3600;// 转换小时数
        second = second % 3600;// 剩余秒数
        long minutes = second / 60;// 转换分钟
        second = second % 60;// 剩余秒数
        return parseToTwoNum(hours) + ":" + parseToTwoNum(minutes) + ":" + parseToTwoNum(second);
    }

    /**
     * 转换成2位数
     *
     * @param num
     * @return
     */
    public static String parseToTwoNum(long num) {
        // %02d pads to at least two digits but never truncates, so 5 becomes 05 and 123 stays 123.
        return String.format("%02d", num);
    }

    /**
     * 对时间进行秒的加或减
     *
     * @param originalDate
     * @param second       正数进行加法,负数进行减法
     * @return
     */
    public static Date secondAddOrSub(Date originalDate, int second) {
        if (originalDate == null) {
            return null;
        }
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(originalDate);
        // Calendar.add carries into larger fields, so adding 90 seconds at 10:59:00 gives
        // 11:00:30.
        rightNow.add(Calendar.SECOND, second);
        return rightNow.getTime();
    }

    /**
     * 对时间进行分钟的加或减
     *
     * @param originalDate
     * @param minute       正数进行加法,负数进行减法
     * @return
     */
    public static Date minuteAddOrSub(Date originalDate, int minute) {
        if (originalDate == null) {
            return null;
        }
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(originalDate);
        rightNow.add(Calendar.MINUTE, minute);// 进行分钟加减
        return rightNow.getTime();
    }

    /**
     * 对时间进行天数加或减
     *
     * @param originalDate
     * @param day          正数进行加法,负数进行减法
     * @return
     */
    public static Date dayAddOrSub(Date originalDate, int day) {
        if (originalDate == null) {
            return null;
        }
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(originalDate);
        rightNow.add(Calendar.DAY_OF_MONTH, day);// 进行天数加减
        return rightNow.getTime();
    }

    /**
     * 对时间进行年月日时分秒的加或减
     *
     * @param originalDate
     * @param offsetYear   +正数加;-负数减
     * @param offsetMonth  +正数加;-负数减
     * @param offsetDay    +正数加;-负数减
     * @param offsetHour   +正数加;-负数减
     * @param offsetMinute +正数加;-负数减
     * @param offsetSecond +正数加;-负数减
     * @return
     */
    public static Date dateAddOrSub(Date originalDate, int offsetYear, int offsetMonth, int offsetDay, int offsetHour, int offsetMinute, int offsetSecond) {
        if (originalDate == null) {
            return null;
        }
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(originalDate);
        // Offsets are applied from largest unit to smallest, and month adds clamp the day, so
        // order matters: from Jan 30 in a common year, +1 month then +1 day gives Mar 1, while +1
        // day then +1 month would give Feb 28.
        rightNow.add(Calendar.YEAR, offsetYear);// 进行年份加减
        rightNow.add(Calendar.MONTH, offsetMonth);// 进行月份加减
        rightNow.add(Calendar.DAY_OF_MONTH, offsetDay);// 进行天数加减
        rightNow.add(Calendar.HOUR_OF_DAY, offsetHour); // 进行小时加减
        rightNow.add(Calendar.MINUTE, offsetMinute); // 进行分钟加减
        rightNow.add(Calendar.SECOND, offsetSecond);// 进行秒钟加减
        return rightNow.getTime();
    }

    /**
     * 返回给定日期中(忽略null)最早的一个
     *
     * @param date
     * @return
     */
    public static Date minDate(Date... date) {

        // Null entries are removed first; if no dates are given or all are null, Collections.min
        // throws NoSuchElementException on the empty list. Only a null array returns null.
        if (date != null) {
            List<Date> dates = new ArrayList<Date>(Arrays.asList(date));
            dates.removeAll(Collections.singleton(null));
            return Collections.min(dates);
        }
        return null;
    }

    /**
     * Mirrors minDate: returns the latest non-null date, with the same empty-list and null-array
     * behaviour.
     */
    public static Date maxDate(Date... date) {

        if (date != null) {
            List<Date> dates = new ArrayList<Date>(Arrays.asList(date));
            dates.removeAll(Collections.singleton(null));
            return Collections.max(dates);
        }
        return null;
    }
}
