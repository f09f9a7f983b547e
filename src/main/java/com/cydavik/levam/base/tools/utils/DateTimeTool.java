/*
 * Date and time helpers built on java.util.Calendar for day-start and day-end boundaries, calendar
 * offsets and lists of dates within a week, month or year, plus Joda-Time formatting and parsing.
 * Formatters come from a shared concurrent cache keyed by pattern, which getFormatter fills on
 * first use and the constructor seeds with the default pattern. Calendar-based methods use the JVM
 * default time zone and locale. The month and year list builders start from a midnight calendar
 * made by init, so every date they return is at 00:00:00.000.
 */
package com.cydavik.levam.base.tools.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 提供所有跟时间相关的操作
 *
 */
public class DateTimeTool {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final DateTimeFormatter DEFAULT_FORMATTER = DateTimeFormat.forPattern(DEFAULT_PATTERN);

    /**
     * Shared formatter cache keyed by pattern string; a concurrent map is used because the static
     * methods may be called from several threads at once.
     */
    private static final Map<String, DateTimeFormatter> m_Formatters = new ConcurrentHashMap<String, DateTimeFormatter>();

    /**
     * 计算两个时间之间相差的天数，如果不足一天，则为0
     * 例如 1970-01-01 08:10:00  1970-01-01 08:30:00只相差20分钟，则返回值应该是0
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long differentDays(Date date1, Date date2) {
        // Integer division of the millisecond gap truncates toward zero, so 20 minutes gives 0 and
        // 36 hours gives 1; if date2 is earlier, the result is negative, and -36 hours gives -1.
        return (date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24);
    }

    /**
     * 计算两个时间之间相差的天数，如果不足一天，则为1
     * 例如 1970-01-01 08:10:00  1970-01-01 08:30:00只相差20分钟，则返回值应该是1
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long differentDaysCeil(Date date1, Date date2) {
        // Dividing by a double before Math.ceil makes partial days round up: 20 minutes is about
        // 0.014 days and gives 1, exactly 48 hours gives 2, and -36 hours (-1.5 days) gives -1.
        return (long) Math.ceil((date2.getTime() - date1.getTime()) / (1.0 * 1000 * 60 * 60 * 24));
    }

    /**
     * 计算两个时间相差的天数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long diffOfDays(Date date1, Date date2) {
        return differentDays(date1, date2);
    }

    /**
     * 计算两个时间相差的天数，不足一天按一天计
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long diffOfDaysCeil(Date date1, Date date2) {
        return differentDaysCeil(date1, date2);
    }

    /**
     * 计算两个时间相差的小时数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long diffOfHours(Date date1, Date date2) {
        // Truncates like differentDays, so a 90-minute gap gives 1 and a 59-minute gap gives 0.
        return (date2.getTime() - date1.getTime()) / (1000 * 60 * 60);
    }

    public static long diffOfsec(Date d1, Date d2) {
        // Whole seconds between the dates, truncated toward zero, so a gap of 1999 ms gives 1.
        return (d2.getTime() - d1.getTime()) / 1000;
    }

    /**
     * 得到一个时间所在天的最开始的时间
     *
     * @param date
     * @return
     */
    public static Date firstTimeInADay(Date date) {
        // Clears every field below the day, so an input at 14:35:20.123 becomes 00:00:00.000 on
        // the same day in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 得到一个时间所在的天的最后的时间
     *
     * @param date
     * @return
     */
    public static Date lastTimeInADay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Sets the last millisecond of the day, 23:59:59.999, so the result can serve as an
        // inclusive end of that day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * 得到一个时间所处的天之内的指定时间点
     *
     * @param date
     * @param isStartTime 是开始时间点还是结束时间点
     * @return
     */
    public static Date getTopTimeInADay(Date date, Boolean isStartTime, int offsetYear, int offsetMonth, int offsetDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // isStartTime is a boxed Boolean, so passing null throws NullPointerException when it is
        // unboxed here.
        if (isStartTime) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
        }

        // Offsets are applied after the time of day is fixed, year then month then day; a month
        // offset clamps the day, so Jan 31 plus one month lands on the last day of February before
        // the day offset is added.
        calendar.add(Calendar.YEAR, offsetYear);
        calendar.add(Calendar.MONTH, offsetMonth);
        calendar.add(Calendar.DAY_OF_MONTH, offsetDay);

        return calendar.getTime();
    }

    /**
     * 根据一个pattern得到指定的格式化对象，其实就是返回一个`DateTimeFormatter`对象
     *
     * @param pattern
     * @return
     * @throws IllegalArgumentException
     */
    public static DateTimeFormatter getFormatter(String pattern) throws IllegalArgumentException {
        // The get and put are separate steps, so two threads may each build a formatter for the
        // same pattern; the later put replaces the earlier, and both format alike. An invalid
        // pattern makes forPattern throw IllegalArgumentException and nothing is cached; a null
        // pattern makes the map lookup throw NullPointerException.
        DateTimeFormatter formatter = m_Formatters.get(pattern);
        if (null == formatter) {
            formatter = DateTimeFormat.forPattern(pattern);
            m_Formatters.put(pattern, formatter);
        }

        return formatter;
    }

    /**
     * Building an instance only puts the default formatter again; static callers get it through
     * getFormatter anyway, which builds and caches any missing pattern.
     */
    public DateTimeTool() {
        m_Formatters.put(DEFAULT_PATTERN, DEFAULT_FORMATTER);
    }

    public static String getCurrentTime() {
        return getCurrentTime(DEFAULT_PATTERN);
    }

    public static String getCurrentTime(String pattern) throws IllegalArgumentException {
        DateTime timeNow = new DateTime();
        DateTimeFormatter formatter = getFormatter(pattern);

        return timeNow.toString(formatter);
    }

    public static String getCurrentTimeByZone(String zoneId) {
        return getCurrentTimeByZone(zoneId, DEFAULT_PATTERN);
    }

    public static String getCurrentTimeByZone(String zoneId, String pattern) throws IllegalArgumentException {
        // Joda's DateTimeZone.forID throws IllegalArgumentException for an unknown zone id;
        // formatting here goes through DateTime.toString(pattern), not the formatter cache.
        return new DateTime(DateTimeZone.forID(zoneId)).toString(pattern);
    }

    public static String getFormattedString(Date date, String pattern) {
        // Also skips the cache; the Date is shown in the default time zone.
        return new DateTime(date).toString(pattern);
    }

    public static DateTime parse(String string, String pattern) {
        DateTimeFormatter formatter = getFormatter(pattern);

        // Uses the cached formatter; text that does not match the pattern makes Joda throw
        // IllegalArgumentException.
        return DateTime.parse(string, formatter);
    }

    public static Date parseDate(String string, String pattern) {
        return parse(string, pattern).toDate();
    }

    /**
     * month is 1-based and is turned into Calendar's 0-based value, so 3 means March. Every field
     * down to milliseconds is overwritten, so only the time zone comes from the current time; the
     * calendar is lenient, so out-of-range values roll over, and hour 10 with minute 75 gives
     * 11:15.
     */
    public static Date setTime(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);

        return calendar.getTime();
    }

    /**
     * 根据指定的日期, 返回这一周所有的日期
     *
     * @param dayInWeek 指定的日期, 其所在周的日期
     * @return 这一周所有的日期
     */
    public static List<Date> getEveryDayForWeek(Date dayInWeek) {
        List<Date> dateList = new ArrayList<Date>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dayInWeek); // 这一周所在日期
        // Monday is set as the first day of the week before the days are chosen, so the seven
        // DAY_OF_WEEK sets pick days of a Monday-to-Sunday week. Unlike the month and year
        // builders, the dates keep the input's time of day.
        calendar.setFirstDayOfWeek(Calendar.MONDAY); // 设置每周的第一天是星期一
        // 周一所在日期
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        dateList.add(calendar.getTime());
        // 周二所在日期
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        dateList.add(calendar.getTime());
        // 周三所在日期
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        dateList.add(calendar.getTime());
        // 周四所在日期
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        dateList.add(calendar.getTime());
        // 周五所在日期
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        dateList.add(calendar.getTime());
        // 周六所在日期
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        dateList.add(calendar.getTime());
        // 周日所在日期
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        dateList.add(calendar.getTime());
        return dateList;
    }

    /**
     * 根据指定的日期, 返回这一月的第1、6、11、16、21、26、月末的日期(每月每隔5天一个日期)
     *
     * @param dayInMonth 指定的日期, 其所在月的日期
     * @return 这一月的第1、6、11、16、21、26、月末的日期
     */
    public static List<Date> get7DaysForMonth(Date dayInMonth) {
        List<Date> dateList = new ArrayList<>();
        Calendar calendar = init(dayInMonth);
        // 1号
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        dateList.add(calendar.getTime());
        // 6号
        calendar.set(Calendar.DAY_OF_MONTH, 6);
        dateList.add(calendar.getTime());
        // 11号
        calendar.set(Calendar.DAY_OF_MONTH, 11);
        dateList.add(calendar.getTime());
        // 16号
        calendar.set(Calendar.DAY_OF_MONTH, 16);
        dateList.add(calendar.getTime());
        // 21号
        calendar.set(Calendar.DAY_OF_MONTH, 21);
        dateList.add(calendar.getTime());
        // 26号
        calendar.set(Calendar.DAY_OF_MONTH, 26);
        dateList.add(calendar.getTime());
        // 月末
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dateList.add(calendar.getTime());
        return dateList;
    }

    /**
     * 根据指定的日期, 返回这一年每个月月初的日期
     *
     * @param dayInYear 指定的日期, 其所在年的日期
     * @return 这一年每个月月初的日期
     */
    public static List<Date> getEveryMonthForYear(Date dayInYear) {
        List<Date> dateList = new ArrayList<>();
        Calendar calendar = init(dayInYear);
        // 1-12月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Day 1 is set before the months change, so an input on the 31st does not roll February or
        // any 30-day month into the next month.
        calendar.set(Calendar.MONTH, 0);
        dateList.add(calendar.getTime());
        for (int i = 1; i < 12; i++) {
            calendar.set(Calendar.MONTH, i);
            dateList.add(calendar.getTime());
        }
        return dateList;
    }

    /**
     * 根据指定的日期，获取该日期所属月份的第一天
     *
     * @param d
     * @return
     */
    public static Date getFirstDayOfMonth(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // Keeps the input's time of day and changes only the day of month, unlike
        // getHeadAndTailDays, which also resets to midnight.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    /**
     * 根据指定的日期，获取该日期所属月份的最后一天
     *
     * @param d
     * @return
     */
    public static Date getLastDayOfMonth(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        // Keeps the input's time of day, so the result is not the last instant of the month;
        // combine with lastTimeInADay for an inclusive end.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }

    /**
     * 根据指定的日期, 返回这个月最开始和最后的日期
     *
     * @param dayInMonth 指定的日期, 其所在月的日期
     * @return 这一月的第1和月末最后一天的日期
     */
    public static List<Date> getHeadAndTailDays(Date dayInMonth) {
        List<Date> dateList = new ArrayList<>();
        Calendar calendar = init(dayInMonth);
        // 1号
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        dateList.add(calendar.getTime());
        // 月末
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dateList.add(calendar.getTime());
        return dateList;
    }

    /**
     * Start of the day n days before today: n = 0 gives today at 00:00:00.000, and a negative n
     * moves into the future.
     */
    public static Date getBeforeStartTime(int n) {
        Calendar todayStart = Calendar.getInstance();
        // before n day
        todayStart.add(Calendar.DAY_OF_MONTH, -n);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTime();
    }

    public static Date getBeforeEndTime(int n) {
        Calendar todayEnd = Calendar.getInstance();
        // before n day
        todayEnd.add(Calendar.DAY_OF_MONTH, -n);
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        return todayEnd.getTime();
    }

    /**
     * 初始化时间 yyyy-MM-dd 00:00:00
     *
     * @param d
     * @return
     */
    private static Calendar init(Date d) {
        // Midnight in the default time zone; callers then change only date fields, so their
        // results stay at midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
