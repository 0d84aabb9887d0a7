/*
 * Rounds one number down to a whole Long, so -2.5 gives -3 and 2.9 gives 2; a null operand gives
 * null, and a non-number is logged and gives null.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.ErrorLog;

public class FloorOp extends OpFunction {

	public static final String NAME = "floor";

	public int arity() {
		return 1;
	};
	public Object eval() {
		Number o1 = null;
		try {
			o1 = (Number) operands[0].eval();
		} catch (ClassCastException ex) {
			ErrorLog.log(
				"\\floor: the operand "
					+ operands[0].toString()
					+ "is not a number.");
			return null;
		}

		if (o1 == null)
			return null;

		double result = Math.floor(o1.doubleValue());

		return new Long((long) result);

	}

}
