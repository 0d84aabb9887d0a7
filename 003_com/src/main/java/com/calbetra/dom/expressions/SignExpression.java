/*
 * Maps its single numeric operand to Long -1, 0 or 1 by its sign. A null operand counts as zero,
 * and a non-Number operand is logged and gives null.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class SignExpression extends OperatorExpression {

	public final static String SIGN = "sign";
	private static final Long ZERO = new Long(0);
	private static final Long ONE = new Long(1);
	private static final Long MINUS_ONE = new Long(-1);
	public SignExpression() {}

	public Object eval() {
		Number num = null;
		try {
			num = (Number)operands[0].eval();
		} catch (ClassCastException e) {
			Log.error("\\sign: the operand " + operands[0].toString() + "is not a number.");
			return null;
		}
		if (num == null) {
			return ZERO;
		}
		// The tests use doubleValue, so NaN is neither above nor below zero and gives 0.
		if (num.doubleValue() > 0) {
			return ONE;
		}
		if (num.doubleValue() < 0) {
			return MINUS_ONE;
		}
		return ZERO;
	}

	public int getArity() {
		return 1;
	}
}
