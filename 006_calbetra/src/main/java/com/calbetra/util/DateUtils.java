package com.calbetra.util;

import java.util.Calendar;

/**
 * Date helpers of the Schwyz forms; the work is done by {@link CalendarUtil}.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Parses "d.m.yyyy" (two-digit years allowed); null if the text is no date.
     */
    public static Calendar parseDate(String text) {
        return CalendarUtil.parseDate(text);
    }

    /**
     * "dd.mm.yyyy" for a Calendar, null for anything else.
     */
    public static String formatDate(Object value) {
        return CalendarUtil.formatDate(value);
    }

    /**
     * "dd.mm.yyyy" with leading zeroes, or "d.m.yyyy" without; null for anything but a Calendar.
     */
    public static String formatDate(Object value, boolean withLeadingZeroes) {
        if (withLeadingZeroes || !(value instanceof Calendar))
            return CalendarUtil.formatDate(value);
        return CalendarUtil.formatDayMonth(value, false) + ((Calendar) value).get(Calendar.YEAR);
    }

    public static String format(Object value) {
        return formatDate(value);
    }

    public static String format(Object value, boolean withLeadingZeroes) {
        return formatDate(value, withLeadingZeroes);
    }

    public static String formatCalendar(Object value) {
        return formatDate(value);
    }

    /**
     * "dd.mm." or "d.m."; null for anything but a Calendar.
     */
    public static String formatDayMonth(Object value, boolean withLeadingZeroes) {
        return CalendarUtil.formatDayMonth(value, withLeadingZeroes);
    }

    public static boolean isLeapYear(int year) {
        return CalendarUtil.isLeapYear(year);
    }

    public static int getActualMaximum(Calendar calendar, int field) {
        return CalendarUtil.actualMaximum(calendar, field);
    }

    /**
     * Days from start to end, both counted, on the 30/360 basis of the tax rules (a full year
     * is 360 days).
     */
    public static int daysBetween(Calendar start, Calendar end) {
        return CalendarUtil.dayCount360(start, end);
    }

    /**
     * Age in the given year (year minus the year of birth), or defaultValue if the birthday is no
     * Calendar.
     */
    public static Integer getAge(Object birthday, int year, Integer defaultValue) {
        return CalendarUtil.yearsFrom(birthday, year, defaultValue);
    }

    /**
     * The Date of a Calendar; any other value is returned unchanged.
     */
    public static Object toDate(Object value) {
        if (value instanceof Calendar)
            return ((Calendar) value).getTime();
        return value;
    }
}
