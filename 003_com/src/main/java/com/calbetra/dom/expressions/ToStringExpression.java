/*
 * Converts its single operand to a String according to its runtime type. Null and types without a
 * branch here give null.
 */
package com.calbetra.dom.expressions;

import java.util.Calendar;

public class ToStringExpression extends OperatorExpression {

	public static final String STRING = "string";

	public ToStringExpression() {
	}

	public Object eval() {
		Object op = operands[0].eval();
		if (op instanceof Number) {
			return op.toString();
		} else if (op instanceof Boolean) {
			// Booleans become the tokens $T and $F instead of true and false.
			return Boolean.TRUE.equals(op) ? "$T" : "$F";
		} else if (op instanceof Calendar) {
			Calendar date = (Calendar) op;
			// Dates are written as day.month.year without zero padding. Calendar.MONTH counts from
			// 0, hence the +1, so month index 2 prints as 3.
			return new StringBuffer()
		  			.append(date.get(Calendar.DAY_OF_MONTH))
		   			.append(".")
		   			.append(date.get(Calendar.MONTH) + 1)
		   			.append(".")
		   			.append(date.get(Calendar.YEAR))
		   			.toString();
		} else if (op instanceof String) {
			return (String) op;
		} else {
			return null;
		}
	}

	public int getArity() {
		return 1;
	}

	public java.lang.String getName2() {
		return STRING;
	}
}
