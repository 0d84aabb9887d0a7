/*
 * Static helpers for Gregorian dates held in Calendar objects. They parse and format
 * day.month.year text, apply leap-year and month-length rules and expand two-digit years. They
 * also compute a 30/360 day count and count how many months a date range covers within one year.
 * dayCount360 relies on actualMaximum to detect month ends, and actualMaximum falls back on
 * isLeapYear and the two month-length tables when the runtime lacks getActualMaximum.
 * countMonthsInRange runs clearMarks, markMonths and countMarkedMonths in that order over the
 * shared monthMarks array, with startOfYear and endOfYear clipping the range to one year.
 */
package com.calbetra.util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class CalendarUtil {

    /**
     * Days per month indexed by the zero-based Calendar.MONTH value (0 is January), read only by
     * the actualMaximum fallback.
     */
    private static final int[] daysInMonth = { 31, 28, 31, 30, 31, 30, 31,
                                                  31, 30, 31, 30, 31 };
    private static final int[] daysInLeapMonth = { 31, 29, 31, 30, 31, 30, 31,
                                                  31, 30, 31, 30, 31 };
    // Shared scratch buffer used by countMonthsInRange
    private static boolean[] monthMarks = new boolean[12]; 
    
    public static final int minYear = 1890;
    public static final int maxYear = 2100;
    /**
     * toFullYear reads two-digit years below this value as 20xx and years from 20 to 99 as 19xx.
     */
    public static final int twoDigitYearCutoff = 20;
    
    private CalendarUtil() {
    }
    
    // Falls back to a manual computation on runtimes without Calendar.getActualMaximum
    public static int actualMaximum(Calendar calendar, int field) {
        try {
            return calendar.getActualMaximum(field);
        }
        catch (NoSuchMethodError e) {
            // The month-length tables only hold for the Gregorian calendar, so any other Calendar
            // gets 0.
            if (!(calendar instanceof GregorianCalendar))
                return 0;
            boolean leapYear = isLeapYear(calendar.get(Calendar.YEAR));
            switch (field) {
            case Calendar.MONTH:
                return 12;
            case Calendar.DAY_OF_MONTH:
                try {
                    // February (index 1) gives 29 in a leap year and 28 otherwise.
                    return (leapYear) ? daysInLeapMonth[calendar.get(Calendar.MONTH)]
                            : daysInMonth[calendar.get(Calendar.MONTH)];
                } catch (ArrayIndexOutOfBoundsException e1) {
                    // An out-of-range month index yields 0 instead of letting the exception
                    // escape.
                    return 0;
                }
            case Calendar.DAY_OF_YEAR:
                return (leapYear) ? 366 : 365;
            default:
                    return 0;
            }
        }
    }

    /**
     * From 1582 on the Gregorian rule applies, so 1900 is not leap but 2000 is; before 1582 every
     * fourth year is leap, so 1500 counts as leap.
     */
    public static boolean isLeapYear(int year) {
        if (year >= 1582) {
            if ((year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0))) {
                return true;
            }
        }
        else {
            if (year % 4 == 0) {
                return true;
            }
        }
        return false;
    }

    // Parses "dd.mm.yyyy"
    public static Calendar parseDate(String source) {
        try {
            // Any missing or non-numeric token, or a null source, returns null, and tokens after
            // the year are ignored. The calendar is lenient, so 32.01.2020 rolls over to 1
            // February 2020.
            StringTokenizer dateParts = new StringTokenizer(source,".");
            int day = Integer.parseInt(dateParts.nextToken());
            int month = Integer.parseInt(dateParts.nextToken()) - 1;
            int year = Integer.parseInt(dateParts.nextToken());
            return new GregorianCalendar(year, month, day);
        } catch (Exception e) {
            return null;
        }
    }
    
    // Parses "dd.mm[.yyyy]", using defaultYear when the year is missing or invalid
    public static Calendar parseDateWithDefaultYear(String source, int defaultYear) {
        try {
            StringTokenizer dateParts = new StringTokenizer(source,".");
            int day = Integer.parseInt(dateParts.nextToken());
            int month = Integer.parseInt(dateParts.nextToken()) - 1;
            int year = defaultYear;
            // A missing or non-numeric third token keeps defaultYear, so "05.03" with 2020 gives 5
            // March 2020.
            try { year = Integer.parseInt(dateParts.nextToken()); }
            catch (Exception e) {}
            return new GregorianCalendar(year, month, day);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Day and month are padded to two digits but the year is not, so 5 March 2020 gives
     * "05.03.2020"; any non-Calendar value, null included, gives null.
     */
    public static String formatDate(Object value) {
        if (value instanceof Calendar) {
            Calendar calendar = (Calendar) value;
            String result = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            if (result.length() < 2) {
                result = "0" + result;
            }
            result += ".";
            String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            if (month.length() < 2) {
                month = "0" + month;
            }
            result += (month + ".");
            result += String.valueOf(calendar.get(Calendar.YEAR));
            return result;
        }
        return null;
    }
    
    /**
     * The result ends with a dot: 5 March gives "05.03." with padding or "5.3." without.
     */
    public static String formatDayMonth(Object value, boolean withLeadingZeroes) {
        if (value instanceof Calendar) {
            Calendar calendar = (Calendar) value;
            String result = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            if (withLeadingZeroes && result.length() < 2) {
                result = "0" + result;
            }
            result += ".";
            String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            if (withLeadingZeroes && month.length() < 2) {
                month = "0" + month;
            }
            result += (month + ".");
            return result;
        }
        return null;
    }
    
    public static String currentDateTime() {
        return DateFormat.getDateTimeInstance().format(new Date());
    }
    
    /**
     * For example, 15 becomes 2015 and 45 becomes 1945, while 100 or more passes unchanged; after
     * adding 2000 the value is no longer below 100, so the second step cannot add again.
     */
    public static int toFullYear(int year) {
        if (year < twoDigitYearCutoff) {
            year += 2000;
        }
        if (year < 100) {
            year += 1900;
        }
        return year;
    }
    
    // Inclusive day count on a 30/360 basis
    public static int dayCount360(Calendar startDate, Calendar endDate) {
        if (startDate == null)
            return 0;
        if (endDate == null)
            return 0;
        // Each whole year counts as 360 days and each month as 30. The month difference may be
        // negative, and the day part below corrects for it.
        int years = endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
        int months = endDate.get(Calendar.MONTH) - startDate.get(Calendar.MONTH);
        int days = 0;
        int startDay = startDate.get(Calendar.DAY_OF_MONTH);
        int endDay = endDate.get(Calendar.DAY_OF_MONTH);
        // A day counts as its month's end when it equals the month's actual length, so 28 February
        // is last in a non-leap year.
        boolean startLast = startDate.get(Calendar.DAY_OF_MONTH) == CalendarUtil.actualMaximum(startDate, Calendar.DAY_OF_MONTH);
        boolean endLast = endDate.get(Calendar.DAY_OF_MONTH) == CalendarUtil.actualMaximum(endDate, Calendar.DAY_OF_MONTH);
        // If both dates are month ends, or both days exceed 30, the day part stays 0. Example: 15
        // Jan to 31 Mar gives 60 + (30 - 15) + 1 = 76, and 31 Jan to 15 Mar gives 60 + (15 - 30) +
        // 1 = 46.
        if (!(startLast && endLast) && !(startDay > 30 && endDay > 30)) {
            if (endLast || endDay > 30)
                days = 30 - startDay;
            else if (startLast || startDay > 30)
                days = endDay - 30;
            else
                days = endDay - startDay;
        }
        // The +1 makes the count inclusive, so the same date twice gives 1.
        return years * 360 + months * 30 + days + 1;
    }
    
    // Counts the months of the start date's year that the range touches
    public static int countMonthsInRange(Calendar startDate, Calendar endDate) {
        // monthMarks is static, so it is reset before each count. Only the start year is marked:
        // 15 Nov 2020 to 10 Feb 2021 is clipped to November and December and gives 2.
        clearMarks();
        markMonths(startDate.get(Calendar.YEAR), startDate, endDate);
        return countMarkedMonths();
    }

    /**
     * Returns the date itself when it lies in the year, 1 January when it is earlier, and null
     * when it is later or not a Calendar.
     */
    private static Calendar startOfYear(int year, Object date) {
        if (date instanceof Calendar) {
            Calendar sdate = (Calendar)date;
            if (sdate.get(Calendar.YEAR) == year)
                return sdate;
            if (sdate.get(Calendar.YEAR) < year)
                return new GregorianCalendar(year, Calendar.JANUARY, 1);
            return null;
        }
        return null;
    }
    
    /**
     * Returns the date itself when it lies in the year, 31 December when it is later, and null
     * otherwise, which leaves markMonths marking nothing.
     */
    private static Calendar endOfYear(int year, Object date) {
        if (date instanceof Calendar) {
            Calendar edate = (Calendar)date;
            if (edate.get(Calendar.YEAR) == year)
                return edate;
            if (edate.get(Calendar.YEAR) > year)
                return new GregorianCalendar(year, Calendar.DECEMBER, 31);
            return null;
        }
        return null;
    }
    
    private static void markMonths(int year, Object sdate, Object edate) {
        Calendar sd = startOfYear(year, sdate);
        Calendar ed = endOfYear(year, edate);
        if (sd == null || ed == null)
            return;
        // No month is marked when the clipped end month precedes the start month.
        for (int month = sd.get(Calendar.MONTH); month <= ed.get(Calendar.MONTH); month++)
            monthMarks[month] = true;
    }
    
    private static int countMarkedMonths() {
        int count = 0;
        for (int i = 0; i < monthMarks.length; i++)
            if (monthMarks[i])
                count++;
        return count;
    }
    
    private static void clearMarks() {
        for (int i = 0; i < monthMarks.length; i++)
            monthMarks[i] = false;
    }
    
    public static Integer yearOf(Object date) {
        return (date == null || !(date instanceof Calendar)) ? null : new Integer(((Calendar)date).get(Calendar.YEAR));
    }
    
    public static Integer yearsFrom(Object date, int year, Integer defaultValue) {
        Integer dateYear = yearOf(date);
        // A date in 1990 with year 2020 gives 30; defaultValue is returned when the date is null
        // or not a Calendar.
        return (dateYear == null) ? defaultValue : new Integer(year - dateYear.intValue());
    }
    
}
