/*
 * Computes the share of a year covered by a pay period. The period is clipped to the given year
 * and its day count is divided by 360.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class OpFractionOfYear extends OpFunction {

	@Override
	public Object eval() {
		Calendar beginPayDate = (Calendar)operands[0].eval();
		
		Calendar endPayDate = (Calendar)operands[1].eval();
		
		Number year = (Number)operands[2].eval();
		// Only the year must be non-null; null dates are replaced by the year bounds in
		// getYearFraction.
		if(year == null) return null;
		
		return getYearFraction(beginPayDate, endPayDate, year.intValue());
	}

	@Override
	public int arity() {
		return 3;
	}
	
	public static Object getYearFraction(Calendar beginPayDate, Calendar endPayDate, int year)
	{
		// Month indexes 0 and 11 are January and December, since Calendar counts months from zero.
		Calendar beginYear = new GregorianCalendar(year, 0, 1);
		Calendar endYear = new GregorianCalendar(year, 11, 31);
		
		//can be null!
		if (beginPayDate == null || beginPayDate.before(beginYear))
		{			
			beginPayDate = beginYear;
		}
		
		if (endPayDate == null || endPayDate.after(endYear))
		{			
			endPayDate = endYear;
		}
		
		// A period wholly outside the year leaves begin after end after clipping, which yields
		// 0.0.
		if(beginPayDate.after(endPayDate)) return new Double(0.0);
		int days = DateUtils.daysBetween(beginPayDate, endPayDate);		
		// The divisor is a fixed 360; the day count follows whatever convention
		// DateUtils.daysBetween uses.
		return new Double(days / 360.0);	
	}
}
