/*
 * Function commercial rounds its one numeric operand to the nearest 0.05 by multiplying by 20,
 * rounding to a whole number and dividing back; for example, 1.23 becomes 24.6, then 25, then
 * 1.25. A null operand gives null, and a non-numeric operand also gives null after being logged.
 */
package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

public class CommercialRound extends OpFunction {

	public static final String NAME = "commercial";
	/**
	 * Rounds the operand to the nearest multiple of 0.05.
	 */
	public Object eval() {
		Number obj = null;
		try {
			obj = (Number) operands[0].eval();
		}
		catch (ClassCastException e) {
			Log.error("\\commercial: operand " + operands[0].toString() + " is not a number.");
		}
		if (obj != null) {
			double d = obj.doubleValue() * 20;
			double n = Math.round(d);
			return new Double(n / 20);
		}
		return null;
	}

	public int arity() {
		return 1;
	}
	public String getOpName() {return NAME;}
}
