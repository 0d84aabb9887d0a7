/*
 * Rounds the first number up to the next multiple of the second, returning a Long. A null first
 * operand gives null; a non-number operand or a null range is logged and gives null.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.ErrorLog;

public class CompleteOp extends OpFunction {

	public static final String NAME = "complete";

	public String getName() {
		return NAME;
	}

	public int arity() {
		return 2;
	}

	public Object eval() {

		Number o1 = null;
		Number o2 = null;

		try {
			o1 = (Number) operands[0].eval();
		} catch (ClassCastException ex) {
			ErrorLog.log(
				"\\complete: one of the operands "
					+ operands[0].toString()
					+ "is not a number.");
			return null;
		}

		if (o1 == null)
			return null;

		try {
			o2 = (Number) operands[1].eval();
		} catch (ClassCastException ex) {
			ErrorLog.log(
				"\\complete: one of the operands "
					+ operands[1].toString()
					+ "is not a number.");

			return null;
		}

		if (o2 == null) {
			ErrorLog.log("\\complete: Range is null, which is not allowed");
			return null;
		}

		// Example: value 25 and range 10 give ceil(2.5) = 3, so 3 * 10 = 30; a value of 30 stays
		// 30. The range is truncated to a long first, so 2.5 acts as 2.
		long over;
		long count;

		// the range (denominator)
		over = o2.longValue();
		// number of ranges needed to cover the value
		count = (long) Math.ceil( o1.doubleValue()/((double)over) );
		// and scale by the denominator ...
		over *= count;

		return new Long(over);
	}

}
