/*
 * Date helpers plus a two-operand expression function. eval passes both operand calendars to
 * daysBetween. daysBetween takes the month difference from computeCalendarValue, corrects for
 * partial first and last months and counts 30 days per month. parseDate and formatDate convert
 * between "d.m.y" strings and GregorianCalendar. computeCalendarValue either measures a year,
 * month or day difference or moves a calendar back by a number of those units.
 */
package com.calbetra.steuertinp2011.model;

import com.calbetra.dom.expressions.OpFunction;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Counts the days between two calendars on a 30-day-month basis.
 */
public class DayCounter extends OpFunction {
	/**
	 * Type codes for computeCalendarValue, whose switch matches the literals 1, 2 and 6.
	 */
	public static final int YEARS = 1;
	public static final int MONTHS = 2;
	public static final int DAYS = 6;
	
	/**
	 * Returns the number of days between two calendars.
	 * Calculation is done by looking at days, months and years, and there-
	 * after <b>it assumes that each transition to a new month is a full
	 * month with 30 days</b>.
	 * Returns 0 if a calendar is missing or the result would be negative.
	 * @param c1 Start
	 * @param c2 End
	 */
	public static int daysBetween(GregorianCalendar c1, GregorianCalendar c2) {
		if ((c1 == null) || (c2 == null)) {
			return 0;
		}
		// Month lengths for common and leap years, indexed by Calendar.MONTH, where 0 is January.
		int[] dom  = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int[] domS = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		// A start on the 29th of February in a leap year is moved to the 1st of March, so it
		// counts as a full month start.
		if (c1.isLeapYear(c1.get(Calendar.YEAR)) && (c1.get(Calendar.MONTH) == 1) && (c1.get(Calendar.DAY_OF_MONTH) == 29)) {
			c1 = new GregorianCalendar(c1.get(Calendar.YEAR), 2, 1);
		}
		int d1 = c1.get(Calendar.DAY_OF_MONTH);
		int d2 = c2.get(Calendar.DAY_OF_MONTH);
		// first means the start month is partial (start not on the 1st); last means the end month
		// is partial (end not on the month's last day).
		boolean first = !(d1 == 1);
		boolean last  = !(((c2.isLeapYear(c2.get(Calendar.YEAR)) ? domS[c2.get(Calendar.MONTH)] : dom[c2.get(Calendar.MONTH)]) == d2));
		// The argument order makes this the end minus the start, counted in months.
		Number monthCount = (Number)computeCalendarValue(c2, c1, MONTHS);
		int months = 0;
		if (monthCount != null) {
			months = monthCount.intValue();
		}
		// Example: the 15th of March to the 10th of June gives 3 months, cut to 2 because both
		// ends are partial, so 2·30 + 16 + 10 = 86. A whole year runs from 11 months plus one to
		// 12, giving 360.
		if (!first && !last) {
			months++;
		} else if (first && last) {
			months--;
		}
		int dfirst = 0;
		if (first) {
			int a = (c1.isLeapYear(c1.get(Calendar.YEAR)) ? domS[c1.get(Calendar.MONTH)] : dom[c1.get(Calendar.MONTH)]);
			// A start on the month's last day counts one day; otherwise it counts the days to the
			// end of a 30-day month inclusive, e.g. the 15th gives 16.
			if (d1 == a) {
				dfirst = 1;
			} else {
				dfirst = 31 - d1;
			}
		}
		int time = months * 30 + dfirst;
		time += (last ? c2.get(Calendar.DAY_OF_MONTH) : 0);
		// Negative totals, such as an end before the start, are clamped to 0.
		return time >= 0 ? time : 0;
	}

	/**
	 * The month is printed 1-based without padding, e.g. "5.3.2011"; null gives "N/A".
	 */
	public static String formatDate(final GregorianCalendar c) {
		return (c != null) ? c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR) : "N/A";
	}
	
	/**
	 * Year 5 becomes 2005, 87 becomes 1987, and four-digit years are kept. Null input, missing
	 * parts or non-numbers return null. Out-of-range days and months roll over, because
	 * GregorianCalendar is lenient by default.
	 */
	public static GregorianCalendar parseDate(final String date) {
		try {
			final StringTokenizer tok = new StringTokenizer(date, ".");
			final int day = Integer.parseInt(tok.nextToken());
			final int month = Integer.parseInt(tok.nextToken()) - 1;
			int year = Integer.parseInt(tok.nextToken());
			if (year < 10) {
				year += 2000;
			} else if (year < 100) {
				year += 1900;
			}
			return new GregorianCalendar(year, month, day);
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String daysBetweenString(GregorianCalendar c1, GregorianCalendar c2) {
		return String.valueOf(daysBetween(c1, c2));
	}
	
	/**
	 * Unparseable input comes out as "N/A" through formatDate.
	 */
	public static String formatDateString(String date) {
		return formatDate(parseDate(date));
	}
	
	/**
	 * Unlike formatDateString, unparseable input returns null here.
	 */
	public static String formatDateLocalized(String date) {
		GregorianCalendar c = parseDate(date);
		if (c == null) {
			return null;
		}
		return DateFormat.getDateInstance(DateFormat.LONG, new Locale("it", "IT")).format(c.getTime());
	}
	
	/**
	 * With a Calendar end, returns a Long equal to begin minus end in years (1), months (2) or
	 * days (6). With a Number, returns a copy of begin moved back by that many units. Any other
	 * type or end object yields null.
	 */
	public static final Object computeCalendarValue(final Calendar beginCalendar, final Object endObj, final int typ) {
		if (beginCalendar == null) {
			return null;
		}
		long  h = 0;
		if (endObj instanceof Calendar) {
			final Calendar endCalendar = (Calendar)endObj;
			switch(typ) {
				case 1:
					if (beginCalendar != null) {
						// Only the year fields are compared, so month and day are ignored.
						h = beginCalendar.get(Calendar.YEAR) - endCalendar.get(Calendar.YEAR);
						return new Long(h);
					}
					break;
				case 6:
					if (beginCalendar != null) {
						// The day-of-year difference is corrected by the length of each year in
						// between. Example: day 2 against day 365 of the previous common year
						// gives 2 − 365 + 365 = 2.
						h = beginCalendar.get(Calendar.DAY_OF_YEAR) - endCalendar.get(Calendar.DAY_OF_YEAR);
						if (beginCalendar.get(Calendar.YEAR) < endCalendar.get(Calendar.YEAR)) {
							// Works on a clone, so the caller's calendar is not moved when the
							// year is set.
							Calendar cal = (Calendar)beginCalendar.clone();
							Calendar previousCal;
							for (int yy = beginCalendar.get(Calendar.YEAR); yy < endCalendar.get(Calendar.YEAR); yy++) {
								previousCal = cal;
								previousCal.set(Calendar.YEAR, yy);
								cal = previousCal;
								h -= cal.getActualMaximum(Calendar.DAY_OF_YEAR);
							}
						} else if (endCalendar.get(Calendar.YEAR) < beginCalendar.get(Calendar.YEAR)) {
							Calendar cal = (Calendar)endCalendar.clone();
							Calendar previousCal;
							for (int yy = endCalendar.get(Calendar.YEAR); yy < beginCalendar.get(Calendar.YEAR); yy++) {
								previousCal = cal;
								previousCal.set(Calendar.YEAR, yy);
								cal = previousCal;
								h += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
							}
						}
						return new Long(h);
					}
					break;
				case 2:
					if (beginCalendar != null) {
						// Days are ignored: the 31st to the 1st of the next month counts as 1.
						h = (beginCalendar.get(Calendar.YEAR) - endCalendar.get(Calendar.YEAR)) * 12L;
						h += (beginCalendar.get(Calendar.MONTH) - endCalendar.get(Calendar.MONTH));
						return new Long(h);
					}
					break;
				default:
					return null;
			}
		} else if (endObj instanceof Number){
			// A negative number moves the copy forward.
			final int num = ((Number)endObj).intValue();
			final Calendar cal = (Calendar)beginCalendar.clone();
			switch(typ) {
				case 1:
					cal.add(Calendar.YEAR, -num);
					return cal;
				case 6:
					cal.add(Calendar.DATE, -num);
					return cal;
				case 2:
					cal.add(Calendar.MONTH, -num);
					return cal;
				default:
					return null;
			}
		}
		return null;
	}

	@Override
	public Object eval() {
		// Both operands must evaluate to a GregorianCalendar or null; a null gives 0.
		return new Integer(daysBetween((GregorianCalendar)this.operands[0].eval(), (GregorianCalendar)this.operands[1].eval()));
	}

	@Override
	public int arity() {
		return 2;
	}
}
