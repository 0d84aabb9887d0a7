/*
 * Holds one fixed Calendar that eval returns as is. toString and unparse both render it through
 * CalendarUtil.formatDate, and disconnectOperands does nothing because the node has no child
 * expressions.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.CalendarUtil;

import java.util.Calendar;

/**
 * <b>CalendarConstant</b> is an expression consisting of a single constant
 * calendar value.
 */
public class CalendarConstant extends NumericExpression {
	private Calendar calendar;

	public CalendarConstant(Calendar calendar) {
		this.calendar = calendar;
	}
	public void disconnectOperands() {
	}
	public Object eval() {
		return calendar;
	}

	public String toString() {
		return CalendarUtil.formatDate(calendar);
	}

	public String unparse() {
		return CalendarUtil.formatDate(calendar);
	}
}
