/*
 * Returns the share of the given year that a date range covers, with the range clamped to that
 * year, as a Double based on 360 days; a null year gives null.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.Operator;
import com.calbetra.font.DateParser;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class OpFractionOfYear extends Operator
{
	public Object eval()
	{
		Calendar c1 = (Calendar)operands[0].eval();
		Calendar c2 = (Calendar)operands[1].eval();
		Number y = (Number)operands[2].eval();
		if (y == null)
			return null;
			
		return computeFraction (c1, c2, y.intValue());
	}

	public int getArgCount()
	{
		return 3;	
	}

	public static Object computeFraction (Calendar start, Calendar end, int year)
	{
		Calendar jan1 = new GregorianCalendar (year, Calendar.JANUARY, 1);
		Calendar dec31 = new GregorianCalendar (year, Calendar.DECEMBER, 31);
		// Null bounds stand for the year's first or last day, and a range lying wholly outside the
		// year gives 0. Example: a days360 count of 180 yields 0.5.
		if (start == null || start.before(jan1))
			start = jan1;
		if (end == null || end.after(dec31))
			end = dec31;
		
		if (start.after(end))
			return new Double (0);

		// days in the period, divided by a 360-day year
		int nTage = DateParser.days360(start, end);
		return new Double (nTage / 360.0);
	}
}
