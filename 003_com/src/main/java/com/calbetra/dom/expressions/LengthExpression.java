/*
 * Returns the character count of its single operand's string form as a Long. For example, 1234
 * gives 4, and a null operand gives the shared zero.
 */
package com.calbetra.dom.expressions;

public class LengthExpression extends OperatorExpression {

	public static final String LENGTH = "length";
	private static final Long ZERO_LENGTH = new Long(0);

	public Object eval() {
		Object arg = operands[0].eval();
		if (arg != null) {
			return new Long(arg.toString().length());
		} else {
			return ZERO_LENGTH;
		}
	}

	public int getArity() {
		return 1;
	}

	public java.lang.String getName2() {
		return LENGTH;
	}

}
