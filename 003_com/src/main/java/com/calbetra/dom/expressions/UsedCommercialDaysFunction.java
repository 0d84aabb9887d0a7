/*
 * Counts, by a 30-day-month commercial convention, the days of a given year that date ranges
 * cover. eval takes a year and either two lists of start and end dates or a single start and end
 * date. For lists, markDays sets one flag per covered day of the year in usedDays, so overlapping
 * ranges count once; countDays then walks the flags and sums countDaysBetween over each run of
 * consecutive flagged days. usedDays is instance state that resetDays rebuilds at each countDays
 * call, so calls on one instance must not overlap.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.CalendarUtil;
import com.calbetra.util.Log;
import com.calbetra.model.IFList;
import com.calbetra.calc.NumberMath;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class UsedCommercialDaysFunction extends OperatorExpression {

	public static final String USED_COMMERCIAL_DAYS_NAME = "used_commercial_days";

	/**
	 * One flag per day of the year, indexed by day of year minus one.
	 */
	private boolean[] usedDays;

	private void resetDays(int daysThisYear) {
		usedDays = new boolean[daysThisYear];
		for (int i = 0; i < usedDays.length; i++)
			usedDays[i] = false;
	}

	/**
	 * Counts the commercial days of the given year that are covered by
	 * at least one of the date ranges.
	 * 
	 * @param year
	 * @param startDates
	 * @param endDates
	 * @return
	 */
	public long countDays(int year, IFList startDates, IFList endDates) {
		int count = 0;
		int i;
		int nEvents = startDates.size();
		int daysThisYear = 365;
		
		if (CalendarUtil.isLeapYear(year))
			++daysThisYear;
		this.resetDays(daysThisYear);

		// Start and end dates are paired by position, so the end list is read at each index of the
		// start list.
		for (i = 0; i < nEvents; ++i) {
			Calendar startDate = (Calendar) startDates.getValue(i);
			Calendar endDate = (Calendar) endDates.getValue(i);
			this.markDays(year, startDate, endDate);
		}

		int j = 0;
		Calendar startDate = new GregorianCalendar(year, 0, 1);
		Calendar endDate = new GregorianCalendar(year, 0, 1);
		while (j < daysThisYear) {
			while (j < daysThisYear && !usedDays[j]){ ++j; }
			if (j == daysThisYear) break;
			// j is zero-based, so the run starts on day of year j+1; after the next loop j is the
			// first unused index, which as a one-based DAY_OF_YEAR is the run's last used day, so
			// flags 0 to 2 give January 1 to January 3.
			startDate.set(Calendar.DAY_OF_YEAR, j+1);
			while (j < daysThisYear && usedDays[j]){ ++j; }
			endDate.set(Calendar.DAY_OF_YEAR, j);
			count += this.countDaysBetween(startDate, endDate);
		}

		return count;
	}
	
	/**
	 * 
	 * @param start
	 * @param end
	 * @return the number of commercial days in the range specified inclusive.
	 */
	public int countDaysBetween(Calendar start, Calendar end) {
		if  (start == null) return 0;
		if  (end   == null) return 0;

		int daysCount = 0;
		// Only months are compared, not years, so both dates must lie in the same year, which both
		// callers ensure by clipping.
		int monthCount = end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
		int startDay = start.get(Calendar.DAY_OF_MONTH);
		int endDay = end.get(Calendar.DAY_OF_MONTH);
		boolean startsAtEoM = (start.get(Calendar.DAY_OF_MONTH) == CalendarUtil.actualMaximum(start, Calendar.DAY_OF_MONTH));
		boolean endsAtEoM = (end.get(Calendar.DAY_OF_MONTH) == CalendarUtil.actualMaximum(end, Calendar.DAY_OF_MONTH));

		// Each month counts as 30 days, and a month end or a day 31 counts as day 30; for January
		// 15 to March 31, monthCount is 2, the end is a month end, so daysCount is 30-15=15 and
		// the result is 2*30+15+1=76.
		if ((startsAtEoM && endsAtEoM) || (startDay > 30 && endDay > 30))
			daysCount = 0;
		else if (endsAtEoM || (endDay > 30))
			daysCount = 30 - startDay;
		else if (startsAtEoM || (startDay > 30))
			daysCount = endDay - 30;
		else
			daysCount = endDay - startDay;

		int days = monthCount * 30 + daysCount + 1;
		return days;
	}

	public Object eval() {
		try{

			int thisYear = NumberMath.toInt(operands[0].eval());
			if (thisYear <= 0)
				return null;
			// The instanceof test is on the operand node, not on its value: a list operand is
			// passed whole, otherwise both operands are evaluated as Calendars, and a mismatch
			// ends in ClassCastException and a null result.
			if (operands[1] instanceof IFList)  // lists of start and end dates
				return new Long(countDays(thisYear, (IFList) operands[1], (IFList) operands[2]));
			else 							    // a single start and end date
				return new Long(countSingleRange(thisYear, (Calendar) operands[1].eval(), (Calendar) operands[2].eval()));
		}catch(ClassCastException cce){
			Log.error("ComputerDays: operands must be <list> or <date> (and both of same type).");
			return null;
		}
		
	}

	private long countSingleRange(int year, Calendar start, Calendar end) {
		if (start == null || end == null)
			return 0;
		// The range is clipped to the given year, as in markDays.
		if (start.get(Calendar.YEAR) > year || end.get(Calendar.YEAR) < year)
			return 0;
		if (start.get(Calendar.YEAR) < year)
			start = new GregorianCalendar(year, 0, 1);
		if (end.get(Calendar.YEAR) > year)
			end = new GregorianCalendar(year, 11, 31);
		return countDaysBetween(start, end);
	}

	public void markDays(int thisYear, Calendar startDate, Calendar endDate) {
		if (startDate == null || endDate == null)
			return;

		// Ranges are clipped to the year, and a range wholly before or after it marks nothing.
		if (startDate.get(Calendar.YEAR) < thisYear) {
			startDate = new GregorianCalendar(thisYear, 0, 1);
		} else if (startDate.get(Calendar.YEAR) > thisYear) {
			return;
		}
		if (endDate.get(Calendar.YEAR) > thisYear) {
			endDate = new GregorianCalendar(thisYear, 11, 31);
		} else if (endDate.get(Calendar.YEAR) < thisYear) {
			return;
		}

		int thisJ = endDate.get(Calendar.DAY_OF_YEAR);
		// DAY_OF_YEAR is one-based, so the loop marks indices from start day minus one through end
		// day minus one; a start after the end marks nothing.
		for (int j = startDate.get(Calendar.DAY_OF_YEAR) - 1; j < thisJ; ++j)
			usedDays[j] = true;
	}

	public int getArity() {
		return 3;
	}

}
