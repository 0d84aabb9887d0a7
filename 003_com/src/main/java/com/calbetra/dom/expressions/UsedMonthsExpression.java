/*
 * Counts how many months of a given year are covered by one or more date ranges. eval clears the
 * monthFlags array, marks the months each start/end pair covers after clipping it to the year, and
 * then counts the marked flags. The flags live in an instance field and are rebuilt on every call.
 */
package com.calbetra.dom.expressions;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.IFList;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class UsedMonthsExpression extends OperatorExpression {

	public static final String USED_MONTHS = "used_months";
	/**
	 * One flag per month, indexed by Calendar.MONTH from 0 to 11.
	 */
	private boolean[] monthFlags = new boolean[12];

	public UsedMonthsExpression() {
	}

	public Object eval() {
		Object firstOp = operands[0].eval();
		// A non-numeric first operand yields null, leaving the flags untouched.
		if (firstOp instanceof Number) {
			// Reset all months
			clearMonths();
			int year = NumberMath.toIntOrZero(firstOp);
			// When the second operand node is itself an IFList, the third is cast to IFList too.
			// Starts and ends are paired by index, and the loop runs over the size of the starts
			// list.
			if (operands[1] instanceof IFList) {
				IFList starts = (IFList)operands[1];
				IFList ends = (IFList)operands[2];
				for (int i = 0; i < starts.size(); i++) {
					markMonths(year, starts.getValue(i), ends.getValue(i));
				}
			} else {
				// Otherwise the two operands are evaluated as a single start/end pair.
				markMonths(year, operands[1].eval(), operands[2].eval());
			}
			return new Long(countUsedMonths());
		} else {
			return null;
		}
	}

	private int countUsedMonths() {
		int used = 0;
		for (int i = 0; i < monthFlags.length; i++) {
			if (monthFlags[i]) {
				used++;
			}
		}
		return used;
	}

	private void clearMonths() {
		for (int i = 0; i < monthFlags.length; i++) {
			monthFlags[i] = false;
		}
	}

	public int getArity() {
		return 3;
	}

	public java.lang.String getName2() {
		return USED_MONTHS;
	}

	private Calendar startOfYear(int year, Object o) {
		if (o instanceof Calendar) {
			Calendar date = (Calendar) o;
			// A start inside the year is kept as is and an earlier start is clipped to January 1.
			// A later start or a non-Calendar value means the range misses the year.
			if (date.get(Calendar.YEAR) == year) {
				return date;
			} else if (date.get(Calendar.YEAR) < year) {
				// return January 1
				return new GregorianCalendar(year, 0, 1);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	private Calendar endOfYear(int year, Object o) {
		if (o instanceof Calendar) {
			Calendar date = (Calendar) o;
			// An end inside the year is kept as is and a later end is clipped to December 31. An
			// earlier end or a non-Calendar value means the range misses the year.
			if (date.get(Calendar.YEAR) == year) {
				return date;
			} else if (date.get(Calendar.YEAR) > year) {
				// return December 31
				return new GregorianCalendar(year, 11, 31);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	private void markMonths(int year, Object o1, Object o2) {
		Calendar start = startOfYear(year, o1);
		Calendar end = endOfYear(year, o2);
		if (start == null || end == null) {
			return;
		}
		// Marks months from the clipped start month through the clipped end month inclusive, and
		// marks nothing if the end month precedes the start month. A range from an earlier year to
		// April of the given year marks months 0 to 3, giving 4.
		for (int i = start.get(Calendar.MONTH); i <= end.get(Calendar.MONTH); i++) {
			monthFlags[i] = true;
		}
	}

}
