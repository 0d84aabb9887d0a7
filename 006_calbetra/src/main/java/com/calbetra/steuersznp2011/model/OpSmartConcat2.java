/*
 * Joins the non-null values of the first two operands, using the last operand as the separator; a
 * null separator counts as none. For example, 'A', null, '-' gives 'A'.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;

public class OpSmartConcat2 extends OpFunction {

	@Override
	public Object eval() {
		StringBuffer tmp = new StringBuffer();
		String sep = (String) operands[operands.length - 1].eval();
		if (sep == null)
			sep = "";
		for (int i = 0; i < operands.length - 1; i++) {
			Object obj = operands[i].eval();
			if (obj != null) { 
				// The separator goes only after text already written, so a skipped null leaves no
				// stray separator.
				if (tmp.length() > 0)
					tmp.append(sep);
				tmp.append(obj);
			}
		}
		
		return tmp.toString();
	}

	@Override
	public int arity() {
		return 3;
	}

}
