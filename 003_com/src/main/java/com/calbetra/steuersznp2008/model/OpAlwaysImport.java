/*
 * Evaluates its single operand and returns Boolean.TRUE when it equals one of the ten listed
 * two-letter codes, case included. Any other value, including null or a non-string, gives
 * Boolean.FALSE.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.OperatorExpression;

public class OpAlwaysImport extends OperatorExpression {
	public Object eval() {
		Object o = operands[0].eval();
		if ("DV".equals(o)) {
			return Boolean.TRUE;
		}
		if ("SP".equals(o)) {
			return Boolean.TRUE;
		}
		if ("SK".equals(o)) {
			return Boolean.TRUE;
		}
		if ("DA".equals(o)) {
			return Boolean.TRUE;
		}

		if ("GF".equals(o)) {
			return Boolean.TRUE;
		}
		if ("KK".equals(o)) {
			return Boolean.TRUE;
		}
		if ("PC".equals(o)) {
			return Boolean.TRUE;
		}
		if ("PK".equals(o)) {
			return Boolean.TRUE;
		}
		if ("LK".equals(o)) {
			return Boolean.TRUE;
		}
		if ("MK".equals(o)) {
			return Boolean.TRUE;
		}

		return Boolean.FALSE;
	}

	public int getArity() {
		return 1;
	}
}
