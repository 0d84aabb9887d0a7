/*
 * Negates its single operand while keeping its Long or Double type. Other values are mapped to
 * null, and a non-Number operand is also logged.
 */
package com.calbetra.dom.expressions;

public class NegateExpression extends OperatorExpression {

	public static final String NEG = "neg";

	public NegateExpression() {
	}

	public Object eval() {
		Number n = null;
		try {
			n = (Number) operands[0].eval();
			// Only Long and Double are negated, so Long 5 gives Long -5. An Integer, null or other
			// Number subtype returns null.
			if (n instanceof Long) {
				return new Long(-n.longValue());
			} else if (n instanceof Double) {
				return new Double(-n.doubleValue());
			} else
				return null;
		} catch (ClassCastException e) {
			com.calbetra.common.Log.error(
				"\\neg: operand "
					+ operands[0].toString()
					+ " is not a number.");
			return null;
		}
	}

	public int getArity() {
		return 1;
	}

	public java.lang.String getName2() {
		return "neg";
	}
}
