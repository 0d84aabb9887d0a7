/*
 * Tests whether the string form of the first operand contains the string form of the second,
 * returning a Boolean.
 */
package com.calbetra.dom.expressions;

public class ContainsExpression extends OperatorExpression {

	public static final String CONTAINS = "contains";

	public ContainsExpression() {
	}

	public Object eval() {
		Object str = operands[0].eval();
		Object substr = operands[1].eval();
		// A null first value never contains anything, while a null second value counts as
		// contained in any non-null first value.
		if (str == null) {
			return Boolean.FALSE;
		} else if (substr == null) {
			return Boolean.TRUE;
		} else {
			return str.toString().indexOf(substr.toString()) >= 0 ? Boolean.TRUE : Boolean.FALSE;
		}
	}

	public int getArity() {
		return 2;
	}

	public java.lang.String getName2() {
		return CONTAINS;
	}
}
