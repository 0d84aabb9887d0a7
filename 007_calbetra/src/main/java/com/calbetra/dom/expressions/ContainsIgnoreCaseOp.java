/*
 * True when the first operand's text contains the second's after both are upper-cased; a null
 * first operand gives false and a null second gives true, checked in that order.
 */
package com.calbetra.dom.expressions;

public class ContainsIgnoreCaseOp extends OpFunction {

	public static final String NAME = "contains_ignore_case";

	public String getName() {
		return NAME;
	}

	public int arity() {
		return 2;
	}

	public Object eval() {
		Object one = operands[0].eval();
		Object two = operands[1].eval();

		if (one == null)
			return Boolean.FALSE;

		if (two == null)
			return Boolean.TRUE;

		String oneStr = one.toString().toUpperCase();
		String twoStr = two.toString().toUpperCase();

		boolean result;

		if (oneStr.indexOf(twoStr) >= 0)
			result = true;
		else
			result = false;

		return (result ? Boolean.TRUE : Boolean.FALSE);
	}

}
