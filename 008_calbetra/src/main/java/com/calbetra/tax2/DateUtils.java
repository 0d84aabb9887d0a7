package com.calbetra.tax2;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class DateUtils {

	/**
	 * These constants reuse Calendar field numbers as unit selectors for dateArithmetic; FORMAT_IT
	 * selects days.
	 */
	public static final int TYPE_YEAR = Calendar.YEAR;
	public static final int TYPE_MONTH = Calendar.MONTH;
	public static final int FORMAT_IT = Calendar.DAY_OF_YEAR;

	/**
	 * Returns the number of days between two dates, counting every month as
	 * 30 days.
	 * 
	 * @param startTS
	 *            start date in format dd.mm.yyyy
	 * @param endTS
	 *            end date in format dd.mm.yyyy
	 * 
	 * @return the number of days, never negative; 0 if a date cannot be parsed
	 */
	public static int monthsBetween(String startTS, String endTS) {
		GregorianCalendar startCal = parseDate(startTS);
		GregorianCalendar endCal = parseDate(endTS);
		if (startCal == null || endCal == null) return 0;
		int[] monthLengthsNormal = new int[] { 31, 28, 31, 30, 31, 30, 31, 31,
				30, 31, 30, 31 };
		int[] monthLengthsLeap = new int[] { 31, 29, 31, 30, 31, 30, 31, 31,
				30, 31, 30, 31 };
		// A start date of 29 February is moved to 1 March, so it counts as the start of a month.
		if (startCal.isLeapYear(startCal.get(Calendar.YEAR))) {
			if (startCal.get(Calendar.MONTH) == Calendar.FEBRUARY
					&& startCal.get(Calendar.DATE) == 29) {
				// 29.2.04 => 1.3.04
				startCal = new GregorianCalendar(startCal.get(Calendar.YEAR), 2, 1);
			}
		}
		int startDate = startCal.get(Calendar.DATE);
		int endDate = endCal.get(Calendar.DATE);
		boolean startOnFirst = startDate == 1;
		int daysEndMonth = endCal.isLeapYear(endCal.get(Calendar.YEAR)) ? monthLengthsLeap[endCal
				.get(Calendar.MONTH)]
				: monthLengthsNormal[endCal.get(Calendar.MONTH)];
		boolean endOnLast = daysEndMonth == endDate;
		Number rawMonthCount = (Number) dateArithmetic(endCal, startCal, TYPE_MONTH);
		int monthCount = 0;
		if (rawMonthCount != null) monthCount = rawMonthCount.intValue();
		// The raw month difference ignores days, so it is adjusted by one in either direction, and
		// the partial days are added as excessDays.
		if (startOnFirst && endOnLast) {
			// both on first/last day of month
			monthCount += 1;
		}
		else if (!startOnFirst && !endOnLast) {
			// none on first/last day of month
			monthCount -= 1;
		}
		int excessDays = 0;
		if (!startOnFirst) {
			int daysStartMonth = startCal.isLeapYear(startCal.get(Calendar.YEAR)) ? monthLengthsLeap[startCal
					.get(Calendar.MONTH)]
					: monthLengthsNormal[startCal.get(Calendar.MONTH)];
			if (startDate == daysStartMonth) {
				// starting on the last day of a month counts a single day
				excessDays = 1;
			}
			else {
				// remaining days of the start month
				excessDays = 31 - startDate;
			}
		}
		if (!endOnLast) {
			excessDays += endCal.get(Calendar.DATE);
		}
		int totalDays = monthCount * 30 + excessDays;
		// An end before the start would give a negative total, so it is clamped to 0.
		if (totalDays < 0) totalDays = 0;
		return totalDays;
	}

	public static String formatCalendar(GregorianCalendar cal) {
		if (cal == null) return "N/A";
		return String.valueOf(cal.get(Calendar.DATE)) + "."
				+ (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR);
	}

	public static GregorianCalendar parseDate(String artDate) {
		try {
			StringTokenizer theTokens = new StringTokenizer(artDate, ".");
			int day = Integer.parseInt(theTokens.nextToken());
			int month = Integer.parseInt(theTokens.nextToken()) - 1;
			int year = Integer.parseInt(theTokens.nextToken());
			// Years 0 to 9 map to 2000 to 2009, and 10 to 99 map to 1910 to 1999.
			if (year < 10)
				year += 2000;
			else if (year < 100) year += 1900;
			// GregorianCalendar is lenient by default, so out-of-range days or months roll over
			// instead of failing.
			return new GregorianCalendar(year, month, day);
		}
		catch (Exception ex) {
			// Any missing token or non-number gives null, which callers show as "N/A" or count as
			// 0 days.
			return null;
		}
	}

	/**
	 * Returns the number of days between two dates in the format dd.mm.yyyy.
	 * 
	 * @param startDate
	 *            start date
	 * @param endDate
	 *            end date
	 * 
	 * @return number of days between as String
	 * 
	 * @see DateUtils#monthsBetween
	 */
	public static String daysBetween(String startDate, String endDate) {
		return String.valueOf(monthsBetween(startDate, endDate));
	}

	/**
	 * Formats a date given as dd.mm.yyyy as d.m.yyyy.
	 * 
	 * @param artDate
	 *            the string with date
	 * 
	 * @return the formatted date, or "N/A" if it cannot be parsed
	 */
	public static String formatDate(String artDate) {
		return formatCalendar(parseDate(artDate));
	}

	public static String formatItalian(String theDate) {
		GregorianCalendar da = parseDate(theDate);
		if (da == null) return null;
		return DateFormat.getDateInstance(DateFormat.LONG, new Locale("it", "IT")).format(
			da.getTime());
	}

	/**
	 * Arithmetic on dates. The following operations are supported:
	 * <ul>
	 * <li>Calendar - Calendar = Long</li>
	 * <li>Calendar - Number = Calendar</li>
	 * </ul>
	 * <code>type</code> selects the unit: {@link DateUtils#TYPE_MONTH TYPE_MONTH}
	 * for months, {@link DateUtils#TYPE_YEAR TYPE_YEAR} for years,
	 * {@link DateUtils#FORMAT_IT FORMAT_IT} for days.
	 * 
	 * @param datePos
	 *            date to subtract from
	 * @param calneg
	 *            either a <code>Calendar</code> or a <code>Number</code> to be
	 *            interpreted in the unit given by <code>type</code>.
	 * @param type
	 *            the unit of the operation
	 * 
	 * @return <ul>
	 *             <li>If <code>calneg</code> is a <code>Calendar</code>, the
	 *             difference between the two dates as a <code>Long</code>.</li>
	 *             <li>If <code>calneg</code> is a <code>Number</code>, the
	 *             resulting <code>Calendar</code>.</li>
	 *             <li>Otherwise, or for an unknown type, <code>null</code>.</li>
	 *             </ul>
	 */
	public final static Object dateArithmetic(Calendar datePos, Object calneg, int type) {
		if (datePos == null) return null;

		if (calneg instanceof Calendar) {
			// this is date subtraction

			Calendar calSubtract = (Calendar) calneg;
			switch (type) {
				case TYPE_MONTH: {
					long diff = (datePos.get(Calendar.YEAR) - calSubtract.get(Calendar.YEAR))
							* 12 + datePos.get(Calendar.MONTH)
							- calSubtract.get(Calendar.MONTH);
					return new Long(diff);
				}
				case TYPE_YEAR: {
					// As in the month case this is datePos minus calneg.
					long diff = (datePos.get(Calendar.YEAR) - calSubtract.get(Calendar.YEAR));
					return new Long(diff);
				}
				case FORMAT_IT: {
					long diff = ((long) datePos.get(Calendar.DAY_OF_YEAR)
							- calSubtract.get(Calendar.DAY_OF_YEAR));
					// Corrects the day-of-year difference by the actual length of each year in
					// between, including leap years.
					if (datePos.get(Calendar.YEAR) < calSubtract.get(Calendar.YEAR)) {
						Calendar step = (Calendar) datePos.clone();
						for (int year = datePos.get(Calendar.YEAR); year < calSubtract
								.get(Calendar.YEAR); year++) {
							step.set(Calendar.YEAR, year);
							diff -= step.getActualMaximum(Calendar.DAY_OF_YEAR);
						}
					}
					else if (calSubtract.get(Calendar.YEAR) < datePos.get(Calendar.YEAR)) {
						Calendar step = (Calendar) calSubtract.clone();
						for (int year = calSubtract.get(Calendar.YEAR); year < datePos
								.get(Calendar.YEAR); year++) {
							step.set(Calendar.YEAR, year);
							diff += step.getActualMaximum(Calendar.DAY_OF_YEAR);
						}
					}
					return new Long(diff);
				}
				default:
					return null;
			}

		}
		else if (calneg instanceof Number) {
			// this is date subtraction

			int nSubtract = ((Number) calneg).intValue();
			Calendar newDate = (Calendar) datePos.clone();
			switch (type) {
				case TYPE_MONTH:
					newDate.add(Calendar.MONTH, -nSubtract);
					return newDate;
				case TYPE_YEAR:
					newDate.add(Calendar.YEAR, -nSubtract);
					return newDate;
				case FORMAT_IT:
					newDate.add(Calendar.DAY_OF_YEAR, -nSubtract);
					return newDate;
				default:
					return null;
			}

		}
		else
			return null;
	}

}
