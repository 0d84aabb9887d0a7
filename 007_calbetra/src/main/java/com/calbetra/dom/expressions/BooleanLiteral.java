/*
 * Constant boolean expression: eval returns the wrapped value, and both text forms print $T for
 * TRUE and $F otherwise, including null.
 */
package com.calbetra.dom.expressions;

public class BooleanLiteral extends BaseExpression {

	private Boolean value;

	public BooleanLiteral(Boolean v) {
		value = v;
	}

	public void disconnectOperands() {
	}

	public Object eval() {
		return value;
	}

	public String toString() {
		if (Boolean.TRUE.equals(value))
			return "$T";
		else
			return "$F";
	}

	public String unparse() {
		if (Boolean.TRUE.equals(value))
			return "$T";
		else
			return "$F";
	}

}
