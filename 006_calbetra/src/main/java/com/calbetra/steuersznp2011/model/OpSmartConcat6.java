/*
 * Joins the non-null values of all six operands with ', ', adding no separator for skipped nulls;
 * all nulls give an empty string.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;

public class OpSmartConcat6 extends OpFunction {

	@Override
	public Object eval() {
		StringBuffer tmp = new StringBuffer();
		for (int i = 0; i < operands.length; i++) {
			Object obj = operands[i].eval();
			if (obj != null) {
				if (tmp.length() > 0)
					tmp.append(", ");
				tmp.append(obj);
			}
		}
		return tmp.toString();
	}

	@Override
	public int arity() {
		return 6;
	}

}
