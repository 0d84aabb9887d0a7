package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.OperatorExpression;
import com.calbetra.model.IFList;

/**
 * Returns true if, row by row, both values are null or both are not null.
 */
public class OpBothOrNoneNull extends OperatorExpression {

	public Object eval() {
		IFList cell1 = (IFList) operands[0];
		IFList cell2 = (IFList) operands[1];

		boolean b = true;

		if (cell1 == null || cell2 == null)
			return new Boolean(false);

		if (cell1.size() != cell2.size())
			return new Boolean(false);

		for (int i = 0; b && i < cell1.size(); i++) {
			// The XOR is true exactly when both are set or both are null; a size mismatch returns
			// false first.
			b &= ( (cell1.getValue(i) != null) ^ (cell2.getValue(i) == null));
		}

		return new Boolean(b);
	}

	public int getArity() {
		return 2;
	}
}
