/*
 * Returns the share of the given year covered by a date range, as the days counted by
 * CalendarUtil.dayCount360 divided by 360. Missing dates, or dates outside the year, are clamped
 * to 1 January and 31 December. A null year gives null, and a start after the end gives 0.0.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.util.CalendarUtil;
import com.calbetra.dom.expressions.OperatorExpression;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class OpFractionOfYear extends OperatorExpression
{

	public Object eval()
	{
		Calendar d1 = (Calendar) operands[0].eval();
		Calendar d2 = (Calendar) operands[1].eval();
		Number y = (Number) operands[2].eval();
		if (y == null) return null;

		return fractionOfYear(d1, d2, y.intValue());
	}

	public int getArity()
	{
		return 3;
	}

	public static Object fractionOfYear(Calendar d1, Calendar d2, int year)
	{
		Calendar lower = new GregorianCalendar(year, Calendar.JANUARY, 1);
		Calendar upper = new GregorianCalendar(year, Calendar.DECEMBER, 31);

		if (d1 == null || d1.before(lower)) d1 = lower;
		if (d2 == null || d2.after(upper)) d2 = upper;

		if (d1.after(d2)) return new Double(0.0);

		int d = CalendarUtil.dayCount360(d1, d2);
		return new Double(((double) d) / 360.0);
	}

}
