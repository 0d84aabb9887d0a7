package com.calbetra.dom.expressions;

/**
 * <b>DoubleConstant</b> is an expression consisting of a single constant
 * <b>Double</b> value.
 */
public class DoubleConstant extends NumericExpression {
	/**
	 * Can hold null, which eval returns and which the inherited accessors read as 0.
	 */
	private Double value;

	public DoubleConstant(Double value) {
		this.value = value;
	}

	/**
	 * A constant has no operands or listeners to detach.
	 */
	public void disconnectOperands() {
	}

	public Object eval() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}

	public String unparse() {
		return String.valueOf(value);
	}
}
