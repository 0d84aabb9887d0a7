package com.calbetra.steuertinp2012.model;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * The 2012 Ticino day count used by the forms (e.g. for a partial tax year): every month counts
 * as 30 days, a started month is counted from its day to the 31st.
 */
public class DayCounterTest {

    private static GregorianCalendar date(int day, int month, int year) {
        return new GregorianCalendar(year, month - 1, day);
    }

    @Test
    public void wholeMonthsCountThirtyDaysEach() {
        assertEquals(90, DayCounter.countDays(date(1, 1, 2012), date(31, 3, 2012)));
        // the full 2012 year, a leap year, still counts 12 x 30 days
        assertEquals(360, DayCounter.countDays(date(1, 1, 2012), date(31, 12, 2012)));
        // February 2012 ends on the 29th: still one whole month
        assertEquals(30, DayCounter.countDays(date(1, 2, 2012), date(29, 2, 2012)));
    }

    @Test
    public void startedMonthCountsFromItsDayToThe31st() {
        // moved in on 15 March: 16 days of March plus April..December
        assertEquals(16 + 9 * 30, DayCounter.countDays(date(15, 3, 2012), date(31, 12, 2012)));
    }

    @Test
    public void missingOrReversedDatesGiveZero() {
        assertEquals(0, DayCounter.countDays(null, date(31, 12, 2012)));
        assertEquals(0, DayCounter.countDays(date(1, 6, 2012), date(31, 1, 2012)));
    }

    @Test
    public void twoDigitYearsAreWidened() {
        GregorianCalendar d = DayCounter.parseDate("1.7.12");
        assertEquals(1912, d.get(Calendar.YEAR));
        assertEquals("1.7.2005", DayCounter.normalizeDate("01.07.05"));
        assertEquals("N/A", DayCounter.formatDate(DayCounter.parseDate("x")));
    }
}
