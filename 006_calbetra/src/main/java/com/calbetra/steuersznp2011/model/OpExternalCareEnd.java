/*
 * Turns two calendar operands into an end-date text. A begin after the end gives the fixed
 * year-end text. A begin at or before the date one year before the end gives a no-deduction
 * message. Otherwise the result is the begin month's last day and month with a fixed year.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;

import java.util.Calendar;

public class OpExternalCareEnd extends OpFunction {
	@Override
	public Object eval() {
		Calendar beginPayDate = (Calendar)operands[0].eval();
		ErrorLog.log(String.format("%1$te.%1$tm.%1$ty", beginPayDate));
		Calendar endPayDate = (Calendar)operands[1].eval();
		ErrorLog.log(String.format("%1$te.%1$tm.%1$ty", endPayDate));
		
		if (beginPayDate.after(endPayDate))
		{			
			return "31.12.2011";
		}
		
		Calendar checkDate = Calendar.getInstance();
		checkDate.setTime(endPayDate.getTime());
		// The check date is the end date moved back one year.
		checkDate.roll(Calendar.YEAR, -1);
		
			
		if (beginPayDate.compareTo(checkDate) <= 0)
		{
			return "Kein Abzug möglich ...";
		}
		
		// Day and month come from the begin date, with the day taken from that month's length in
		// the begin's own year; example: a begin in April gives '30.04.' followed by the fixed
		// year.
		return String.format("%02d.%02d.2011", beginPayDate.getActualMaximum(Calendar.DAY_OF_MONTH), beginPayDate.get(Calendar.MONTH) + 1);
	}

	@Override
	public int arity() {
		return 2;
	}
}
