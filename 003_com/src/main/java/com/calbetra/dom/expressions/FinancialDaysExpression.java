package com.calbetra.dom.expressions;

import java.util.Calendar;

/**
 * Count the number of days between two dates according the financial rules.
 *
 */
public class FinancialDaysExpression extends UsedCommercialDaysFunction {
	/**
	 * Inherits countDaysBetween from UsedCommercialDaysFunction, which is used for spans within
	 * one calendar year.
	 */
	public static final String FINANCIAL_DAYS = "financial_days";

public FinancialDaysExpression() {
	super();
}

public int getArity() {
	return 2;
}
/**
 * @see com.calbetra.dom.expressions.IFExpression#eval()
 */
public Object eval() {
	Calendar date0 = null, date1 = null;
	// Any non-Calendar operand is logged and yields null instead of propagating the cast failure.
	try {
		date0 = (Calendar) operands[0].eval();
		date1 = (Calendar) operands[1].eval();
	}
	catch (ClassCastException cce) {
		// One of the operands is not Calendar.
		com.calbetra.util.Log.error("operands must be both <calendar> types.");
		return null;
	}
	if (date0 == null || date1 == null) {
		return null;
	}
	return new Long(daysBetween360(date0, date1));
}


private long daysBetween360(Calendar from, Calendar to) {
	// Spans across years are split into the tail of the first year, the whole years in between and
	// the head of the last year.
	if (from.get(Calendar.YEAR) < to.get(Calendar.YEAR)) {
		// Clones keep the caller's calendars unchanged while they are moved to year boundaries.
		Calendar endOfTheYear = (Calendar)from.clone();
		endOfTheYear.add(Calendar.YEAR, 1);
		endOfTheYear.set(Calendar.DAY_OF_YEAR, 1); // Next year's January 1.
		endOfTheYear.add(Calendar.DAY_OF_YEAR, -1); // Decrement day
		Calendar jan1 = (Calendar)to.clone();
		jan1.set(Calendar.DAY_OF_YEAR, 1); // Start of the year
		long daysFrom = countDaysBetween(from, endOfTheYear);
		long daysTo = countDaysBetween(jan1, to);
		// Every whole year in between counts as 360 days
		long daysWholeYear = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR) - 1) * 360;
		return daysFrom + daysTo + daysWholeYear;
	} else {
		// A "from" year after the "to" year also takes this branch, leaving the result to
		// countDaysBetween.
		return countDaysBetween(from, to);
	}
}
}
