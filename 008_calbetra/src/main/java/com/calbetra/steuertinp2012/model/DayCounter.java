/*
 * Date helpers for "d.m.y" strings and GregorianCalendar values, plus a two-operand expression
 * function that returns countDays. countDays applies a 30-day-month rule on top of calculate's
 * month difference, adjusting for whether the start falls on the first day of its month and the
 * end on the last day of its month. calculate either returns the difference between two dates or
 * shifts a date backwards, depending on the type of its second argument. parseDate returns null on
 * bad input, which formatDate turns into "N/A" and localizedDate passes on as null.
 */
package com.calbetra.steuertinp2012.model;

import com.calbetra.dom.expressions.OpFunction;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Calculates the number of days between two dates.
 *
 */
public class DayCounter extends OpFunction {

	/**
	 * Unit codes accepted by calculate; any other value makes it return null.
	 */
	public final static int YEARS = 1;
	public final static int MONTHS = 2;
	public final static int DAYS = 6;
	
	/**
	 * Calculates the number of days between two dates,
	 * counting every month as 30 days.
	 */
	public static int countDays(GregorianCalendar start, GregorianCalendar end) {
		if (start == null || end == null) {
			return 0;
		}
		
		int[] dpm = {
				31, 28, 31, 30, 
				31, 30, 31, 31, 
				30, 31, 30, 31 
				};
		
		int[] dpmOfLeapYear = {
				31, 29, 31, 30, 
				31, 30, 31, 31, 
				30, 31, 30, 31 
				};
		
		// A start on 29 February is moved to 1 March, so it counts as the first day of a month.
		if (start.isLeapYear(start.get(Calendar.YEAR))) {
			if (start.get(Calendar.MONTH) == Calendar.FEBRUARY) {
				if (start.get(Calendar.DAY_OF_MONTH) == 29) {
					start = new GregorianCalendar(start.get(Calendar.YEAR), Calendar.MARCH, 1);
				}
			}
		}
		
		int startDay = start.get(Calendar.DAY_OF_MONTH);
		int endDay = end.get(Calendar.DAY_OF_MONTH);
		
		boolean isFirstDayOfMonth = (startDay == 1);
		// The end counts as the last day when it equals its month's length, taken from the
		// leap-year table in leap years.
		boolean isLastDayOfMonth = end.isLeapYear(end.get(Calendar.YEAR)) ? dpmOfLeapYear[end.get(Calendar.MONTH)] == endDay
				: dpm[end.get(Calendar.MONTH)] == endDay; 
		// remDays holds a whole-month difference (end minus start, ignoring days); a null result
		// leaves it at 0.
		Number months = (Number)calculate(end, start, MONTHS);
		int remDays = 0;
		if (months != null) {
			remDays = months.intValue();
		}
		
		// Both months complete adds one month, exactly one complete keeps the count, and neither
		// drops one because both partial months are counted as days below.
		if (isFirstDayOfMonth && isLastDayOfMonth) {
			remDays += 1;
		} else if (isFirstDayOfMonth || isLastDayOfMonth) {
			
		} else {
			remDays -= 1;
		}
		
		int remMonths = 0;
		
		// A partial start month adds 31 - startDay days, or 1 when the start is the month's last
		// day, and a partial end month adds its day number.
		if (!isFirstDayOfMonth) {
			if (startDay == (start.isLeapYear(start.get(Calendar.YEAR)) ? dpmOfLeapYear[start.get(Calendar.MONTH)] 
														 : dpm[start.get(Calendar.MONTH)])) {
				remMonths = 1;
			} else {
				remMonths = (31 - startDay);
			}
		}
		if (!isLastDayOfMonth) {
			remMonths += end.get(Calendar.DAY_OF_MONTH);
		}
		
		// E.g. 15.1.2012 to 10.3.2012: 2 months minus 1, plus 16 plus 10 days, gives 56; 1.1.2012
		// to 31.12.2012 gives 360.
		int answer = 30 * remDays + remMonths;
		// Negative results, such as an end before the start, are returned as 0.
		return (answer >= 0) ? answer : 0;
	}
	
	public static String formatDate(GregorianCalendar date) {
		if (date == null) {
			return "N/A";
		}
		StringBuffer sb = new StringBuffer();
		// Calendar months are zero-based, hence +1; no zero padding is added, e.g. "5.3.2012".
		sb.append(String.valueOf(date.get(GregorianCalendar.DAY_OF_MONTH))).append(".")
						.append(date.get(GregorianCalendar.MONTH) + 1).append(".").append(date.get(GregorianCalendar.YEAR));
		return sb.toString();
	}
	
	public static GregorianCalendar parseDate(String dateString) {
		try {
			StringTokenizer tok = new StringTokenizer(dateString, ".");
			int day = Integer.parseInt(tok.nextToken());
			// Converts to Calendar's zero-based month.
			int month = Integer.parseInt(tok.nextToken()) - 1;
			int year = Integer.parseInt(tok.nextToken());
			// Years 0 to 9 become 2000 to 2009 and 10 to 99 become 1910 to 1999, e.g. "1.1.85"
			// becomes 1985.
			if (year < 10) {
				year += 2000;
			} else if (year < 100) {
				year += 1900;
			}
			// GregorianCalendar is lenient by default, so an out-of-range day such as 32 rolls
			// into the next month instead of failing.
			return new GregorianCalendar(year, month, day);
		} catch(Exception e) {
			
		}
		// Reached on any parse failure, including a null string or a missing token.
		return null;
	}
	
	/**
	 * Returns the number of days between the two dates as text.
	 */
	public static String countDaysText(GregorianCalendar dateA, GregorianCalendar dateB) {
		return String.valueOf(countDays(dateA, dateB));
	}
	
	public static String normalizeDate(String date) {
		return formatDate(parseDate(date));
	}

	public static String localizedDate(String date) {
		GregorianCalendar cal = parseDate(date);
		if (cal == null) {
			return null;
		}
		// Uses the long date style of the Italian locale.
		String answer = DateFormat.getDateInstance(DateFormat.LONG, new Locale("it", "IT")).format(cal.getTime());
		return answer;
	}
	
	/**
	 * If index is a calendar, returns the difference between dateA and index
	 * in the given unit; if index is a number, returns dateA moved back by
	 * that many units.
	 */
	public static final Object calculate(Calendar dateA, Object index, int valueType) {
		if (dateA == null) {
			return null;
		}
		
		if (index instanceof Calendar) {
			Calendar dateB = (Calendar)index;
			switch (valueType) {
			case YEARS:
				// For YEARS, dateB is subtracted from dateA, the same order as MONTHS and DAYS.
				return new Long((long) (dateA.get(Calendar.YEAR) - dateB.get(Calendar.YEAR)));
			case MONTHS:
				// Days are ignored, so 31 January to 1 February counts as one month.
				long months = ((dateA.get(Calendar.YEAR) - dateB.get(Calendar.YEAR)) * 12)+ (dateA.get(Calendar.MONTH) - dateB.get(Calendar.MONTH));
				return new Long(months);
			case DAYS:
				// The day-of-year difference is then corrected by the lengths of the whole years
				// between the two dates.
				long days = dateA.get(Calendar.DAY_OF_YEAR) - dateB.get(Calendar.DAY_OF_YEAR);
				//Correct for year difference
				if (dateA.get(Calendar.YEAR) < dateB.get(Calendar.YEAR)) {
					// The clone lets getActualMaximum report each year's length, including leap
					// years, without changing dateA.
					Calendar dummy = (Calendar) dateA.clone();
					
					for (int i = dateA.get(Calendar.YEAR); i < dateB.get(Calendar.YEAR); i++) {
						dummy.set(Calendar.YEAR, i);
						days -= dummy.getActualMaximum(Calendar.DAY_OF_YEAR);
					}
				} else if (dateB.get(Calendar.YEAR) < dateA.get(Calendar.YEAR)) {
					Calendar dummy = (Calendar) dateB.clone();
					
					for (int i = dateB.get(Calendar.YEAR); i < dateA.get(Calendar.YEAR); i++) {
						dummy.set(Calendar.YEAR, i);
						days += dummy.getActualMaximum(Calendar.DAY_OF_YEAR);
					}			
				}
				
				return new Long(days);
			default:
				return null;
			}
		} else if (index instanceof Number) {
			//Must be an int
			int amt = ((Number) index).intValue();
			// Works on a clone so the passed date is unchanged; the amount moves the date
			// backwards, so a negative amount moves it forwards.
			Calendar dateB = (Calendar) dateA.clone();
			switch (valueType) {
			case YEARS:
				dateB.add(Calendar.YEAR, -amt);
				return dateB;
			case MONTHS:
				dateB.add(Calendar.MONTH, -amt);
				return dateB;
			case DAYS:
				dateB.add(Calendar.DAY_OF_YEAR, -amt);
				return dateB;
			default:
				return null;
			}
		}
		return null;
	}
	
	@Override
	public Object eval () {
		// Both operands must evaluate to a GregorianCalendar or null; null yields 0.
		return new Integer(countDays((GregorianCalendar)operands[0].eval(), (GregorianCalendar)operands[1].eval()));
	}

	@Override
	public int arity () {
		return 2;
	}
	
}
