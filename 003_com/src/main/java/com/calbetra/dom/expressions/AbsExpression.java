package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

/**
 * \abs nodeRef1
 * :param nodeRef1: the value of an ancestor node.
 * 
 * Returns the absolute value or modulus of <arg>nodeRef</arg>. 
 * Only works for Long and Double values. Other types will result in null.
 */
public class AbsExpression extends OperatorExpression {

	public static final String ABS_NAME = "abs";

	public Object eval() {
		Number n;

		try {
			// A non-Number result lands in the catch below and yields null after a warning.
			n = (Number) operands[0].eval();
			//no match is possible with a byte or short

			if (n instanceof Long)
				return new Long(Math.abs(n.longValue()));
			else if (n instanceof Double)
				return new Double(Math.abs(n.doubleValue()));
		} catch (ClassCastException e) {
			Log.warn("\\abs: operand "+operands[0].toString()+" is not a number.");
		}
		return null;
	}
	
	public int getArity() {
		return 1;
	}
	
	public String getName2() {
		return ABS_NAME;
	}

}
