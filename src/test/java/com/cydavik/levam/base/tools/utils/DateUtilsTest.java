/*
 * Tests DateUtils with the default zone fixed to Asia/Shanghai, so epoch-millisecond strings print
 * as the same wall-clock time on any machine. Test dates come from parseDateWithLocale, which
 * throws ParseException on bad text, while parseDate returns null instead. The cases cover hour
 * distances, timestamp strings, formatting, seconds as clock text, and field arithmetic including
 * null dates.
 */
package com.cydavik.levam.base.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DateUtilsTest {

    private static final TimeZone ORIGINAL = TimeZone.getDefault();
    private static final String P = "yyyy-MM-dd HH:mm:ss";

    @BeforeClass
    public static void fixZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @AfterClass
    public static void restoreZone() {
        TimeZone.setDefault(ORIGINAL);
    }

    static Date d(String text) throws ParseException {
        return DateUtils.parseDateWithLocale(text, P);
    }

    @Test
    public void distanceOfTwoDatesInHours() throws Exception {
        Date start = d("2021-01-01 08:00:00");
        // Hours are truncated: 1.5 hours gives 1, and 36 h 59 min 59 s gives 36.
        assertEquals(1, DateUtils.getDistanceOfTwoDate(start, d("2021-01-01 09:30:00")));
        assertEquals(36, DateUtils.getDistanceOfTwoDate(start, d("2021-01-02 20:59:59")));
    }

    @Test
    public void timestampAndPatternConversions() throws Exception {
        // The trailing 123 milliseconds are dropped, so the Date holds whole seconds.
        assertEquals(1500000000000L, DateUtils.toDateFormat("1500000000123").getTime());
        assertEquals("2017-07-14 10:40:00", DateUtils.toStrFormat("1500000000000"));
        // An empty or null timestamp gives an empty string instead of an exception.
        assertEquals("", DateUtils.toStrFormat(""));
        assertEquals("", DateUtils.toStrFormat(null));
        assertTrue(DateUtils.getDate().matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(DateUtils.getDate("yyyyMM").matches("\\d{6}"));
        Date date = d("2021-06-05 07:08:09");
        assertEquals("05.06.2021", DateUtils.fromDateWithLocale(date, "dd.MM.yyyy"));
        assertEquals(d("2021-06-05 00:00:00"), DateUtils.parseDate("2021/06/05", "yyyy/MM/dd"));
        assertNull(DateUtils.parseDate("June", "yyyy/MM/dd"));
    }

    @Test(expected = ParseException.class)
    public void parseDateWithLocaleOfBadTextThrows() throws Exception {
        DateUtils.parseDateWithLocale("June", "yyyy/MM/dd");
    }

    @Test
    public void dateArithmetic() throws Exception {
        // 90061 s is 25 h 1 min 1 s. Hours are not wrapped at 24, and each part is padded to two
        // digits.
        assertEquals("25:01:01", DateUtils.secondToTime(90061));
        assertEquals("00:00:59", DateUtils.secondToTime(59));
        assertEquals("07", DateUtils.parseToTwoNum(7));
        Date date = d("2021-01-30 23:59:30");
        assertEquals(d("2021-01-31 00:00:00"), DateUtils.secondAddOrSub(date, 30));
        assertEquals(d("2021-01-30 23:49:30"), DateUtils.minuteAddOrSub(date, -10));
        assertEquals(d("2021-02-02 23:59:30"), DateUtils.dayAddOrSub(date, 3));
        // A year more makes 2022-01-30, and a month more is clamped to 2022-02-28. One more day
        // and one more hour carry this to 2022-03-02 00:59:30, and the last field takes away one
        // second.
        assertEquals(d("2022-03-02 00:59:29"), DateUtils.dateAddOrSub(date, 1, 1, 1, 1, 0, -1));
        assertNull(DateUtils.secondAddOrSub(null, 1));
        assertNull(DateUtils.minuteAddOrSub(null, 1));
        assertNull(DateUtils.dayAddOrSub(null, 1));
        assertNull(DateUtils.dateAddOrSub(null, 1, 1, 1, 1, 1, 1));
        Date early = d("2020-01-01 00:00:00");
        // minDate and maxDate skip null arguments and compare the rest.
        assertEquals(early, DateUtils.minDate(date, null, early));
        assertEquals(date, DateUtils.maxDate(null, date, early));
    }
}
