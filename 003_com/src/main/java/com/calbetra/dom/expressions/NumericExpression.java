package com.calbetra.dom.expressions;

/**
 * NumericExpression is an extension of AbstractExpression that
 * evaluates to numbers. It is intended as a base for
 * numeric expression classes, since it provides a set of convenience methods
 * for extracting numeric values from the expression.
 *
 */
public abstract class NumericExpression
	extends AbstractExpression
	implements NumericSource {

	/**
	 * A null result reads as 0, so a missing value cannot be told apart from a real zero; a
	 * non-Number result throws ClassCastException.
	 */
	public double getDoubleValue() {
		Object obj = eval();
		if (obj != null) {
			return ((Number) obj).doubleValue();
		} else {
			return 0;
		}
	}

	/**
	 * Truncates toward zero, so 2.9 gives index 2 and -2.9 gives -2.
	 */
	public int getIndex() {
		Object obj = eval();
		if (obj != null) {
			return ((Number) obj).intValue();
		} else {
			return 0;
		}
	}

	public long getLongValue() {
		Object obj = eval();
		if (obj != null) {
			return ((Number) obj).longValue();
		} else {
			return 0;
		}
	}
}
