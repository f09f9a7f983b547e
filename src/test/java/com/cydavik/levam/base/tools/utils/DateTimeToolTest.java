/*
 * Tests DateTimeTool with both the java.util and Joda-Time default zones fixed to Asia/Shanghai,
 * so the expected wall-clock strings do not depend on the machine. Dates are built and printed
 * through the tool's own parseDate and getFormattedString to the millisecond, so each assertion
 * compares exact instants.
 */
package com.cydavik.levam.base.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DateTimeToolTest {

    /**
     * Both defaults are captured when the class loads, before fixZone runs, so restoreZone can put
     * back what the JVM had.
     */
    private static final TimeZone ORIGINAL = TimeZone.getDefault();
    private static final DateTimeZone ORIGINAL_JODA = DateTimeZone.getDefault();
    private static final String P = "yyyy-MM-dd HH:mm:ss.SSS";

    @BeforeClass
    public static void fixZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Shanghai"));
    }

    @AfterClass
    public static void restoreZone() {
        TimeZone.setDefault(ORIGINAL);
        DateTimeZone.setDefault(ORIGINAL_JODA);
    }

    static Date d(String text) {
        return DateTimeTool.parseDate(text, P);
    }

    static String s(Date date) {
        return DateTimeTool.getFormattedString(date, P);
    }

    @Test
    public void spansBetweenTwoDates() {
        Date start = d("2021-01-01 08:10:00.000");
        Date min20 = d("2021-01-01 08:30:00.000");
        Date h36 = d("2021-01-02 20:10:00.000");
        // min20 is 20 minutes after start: differentDays gives 0 and differentDaysCeil rounds the
        // part day up to 1.
        assertEquals(0, DateTimeTool.differentDays(start, min20));
        assertEquals(1, DateTimeTool.differentDaysCeil(start, min20));
        // h36 is 36 hours after start. diffOfDays floors 1.5 days to 1 and diffOfDaysCeil gives 2,
        // while swapping the arguments gives -1, so the sign follows the argument order.
        assertEquals(1, DateTimeTool.diffOfDays(start, h36));
        assertEquals(2, DateTimeTool.diffOfDaysCeil(start, h36));
        assertEquals(-1, DateTimeTool.diffOfDays(h36, start));
        assertEquals(1, DateTimeTool.diffOfHours(start, d("2021-01-01 09:40:00.000")));
        assertEquals(36, DateTimeTool.diffOfHours(start, h36));
        // Dates 1.999 seconds apart give 1, so part seconds are dropped, not rounded.
        assertEquals(1, DateTimeTool.diffOfsec(start, d("2021-01-01 08:10:01.999")));
    }

    @Test
    public void dayBoundsAndOffsets() {
        Date date = d("2021-01-30 15:20:30.400");
        assertEquals("2021-01-30 00:00:00.000", s(DateTimeTool.firstTimeInADay(date)));
        assertEquals("2021-01-30 23:59:59.999", s(DateTimeTool.lastTimeInADay(date)));
        // With true the result is the first millisecond of a day and with false the last. The
        // expected dates show 2021-01-30 moved to 2021-03-01 by 0, 1, 1 and to 2022-01-29 by 1, 0,
        // -1.
        assertEquals("2021-03-01 00:00:00.000", s(DateTimeTool.getTopTimeInADay(date, true, 0, 1, 1)));
        assertEquals("2022-01-29 23:59:59.999", s(DateTimeTool.getTopTimeInADay(date, false, 1, 0, -1)));
        assertEquals("2021-01-15 10:20:30.400", s(DateTimeTool.setTime(2021, 1, 15, 10, 20, 30, 400)));
        // The month is 1-based, as 1 gives January above, and day 30 of February rolls over to
        // 2021-03-02 instead of being refused.
        assertEquals("2021-03-02 00:00:00.000", s(DateTimeTool.setTime(2021, 2, 30, 0, 0, 0, 0)));

        // The expected day is taken from the real clock in the same way, since
        // getBeforeStartTime(1) and getBeforeEndTime(1) give the bounds of yesterday.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String day = DateTimeTool.getFormattedString(yesterday.getTime(), "yyyy-MM-dd");
        assertEquals(day + " 00:00:00.000", s(DateTimeTool.getBeforeStartTime(1)));
        assertEquals(day + " 23:59:59.999", s(DateTimeTool.getBeforeEndTime(1)));
    }

    @Test
    public void formattingAndParsing() {
        Date date = d("2021-06-05 07:08:09.010");
        String text = DateTimeTool.getFormattedString(date, "dd/MM/yyyy HH:mm");
        assertEquals("05/06/2021 07:08", text);
        // Parsing the formatted text gets back only what the pattern kept, so the seconds and
        // milliseconds become zero.
        assertEquals(d("2021-06-05 07:08:00.000"), DateTimeTool.parseDate(text, "dd/MM/yyyy HH:mm"));
        assertEquals(2021, DateTimeTool.parse("2021", "yyyy").getYear());
        // assertSame shows that a repeated pattern gives back the same cached formatter instance.
        assertSame(DateTimeTool.getFormatter("yyyyMMdd"), DateTimeTool.getFormatter("yyyyMMdd"));
        assertTrue(DateTimeTool.getCurrentTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(DateTimeTool.getCurrentTimeByZone("UTC", "yyyy-MM-dd").matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(DateTimeTool.getCurrentTimeByZone("Asia/Tokyo").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void parseOfTextThatDoesNotMatchThrows() {
        DateTimeTool.parse("2021/06/05", "yyyy-MM-dd");
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownZoneThrows() {
        DateTimeTool.getCurrentTimeByZone("Mars/Olympus");
    }

    @Test
    public void calendarDateLists() {
        // 2021-03-07 is a Sunday, and its week comes back as Monday 03-01 through Sunday 03-07,
        // each keeping the input's time of day.
        List<Date> week = DateTimeTool.getEveryDayForWeek(d("2021-03-07 12:00:00.000"));
        assertEquals(7, week.size());
        assertEquals("2021-03-01 12:00:00.000", s(week.get(0)));
        assertEquals("2021-03-07 12:00:00.000", s(week.get(6)));

        // In leap-year February 2020 the seven dates are days 1, 6, 11, 16, 21 and 26 plus the
        // last day, the 29th, all at midnight. For February 2021 the last date is the 28th.
        List<Date> days = DateTimeTool.get7DaysForMonth(d("2020-02-10 12:00:00.000"));
        StringBuilder dayNumbers = new StringBuilder();
        for (Date day : days) {
            dayNumbers.append(DateTimeTool.getFormattedString(day, "d HH:mm "));
        }
        assertEquals("1 00:00 6 00:00 11 00:00 16 00:00 21 00:00 26 00:00 29 00:00 ", dayNumbers.toString());
        assertEquals("2021-02-28 00:00:00.000", s(DateTimeTool.get7DaysForMonth(d("2021-02-10 12:00:00.000")).get(6)));

        List<Date> months = DateTimeTool.getEveryMonthForYear(d("2021-05-31 12:00:00.000"));
        assertEquals(12, months.size());
        assertEquals("2021-01-01 00:00:00.000", s(months.get(0)));
        assertEquals("2021-12-01 00:00:00.000", s(months.get(11)));

        Date date = d("2021-04-15 09:30:00.000");
        // The first and last day of the month keep the input's time of day, while
        // getHeadAndTailDays gives both at midnight.
        assertEquals("2021-04-01 09:30:00.000", s(DateTimeTool.getFirstDayOfMonth(date)));
        assertEquals("2021-04-30 09:30:00.000", s(DateTimeTool.getLastDayOfMonth(date)));
        List<Date> headAndTail = DateTimeTool.getHeadAndTailDays(date);
        assertEquals("2021-04-01 00:00:00.000", s(headAndTail.get(0)));
        assertEquals("2021-04-30 00:00:00.000", s(headAndTail.get(1)));
    }
}
