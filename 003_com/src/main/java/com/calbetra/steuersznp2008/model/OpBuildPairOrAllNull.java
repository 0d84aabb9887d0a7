package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.OperatorExpression;
import com.calbetra.model.IFList;

/**
 * Returns true if, row by row, the first value is set exactly when at least
 * one of the other two values is set.
 */
public class OpBuildPairOrAllNull extends OperatorExpression {

	public Object eval() {
		IFList cell1 = (IFList) operands[0];
		IFList cell2 = (IFList) operands[1];
		IFList cell3 = (IFList) operands[2];

		if (cell1 == null || cell2 == null || cell3 == null) {
			return new Boolean(false);
		}
		if (cell2.size() != cell3.size() || cell1.size() != cell2.size()) {
			return new Boolean(false);
		}

		boolean b = true;
		for (int i = 0; b && i < cell2.size(); i++) {
			// This holds when "cell2 or cell3 is set" matches "cell1 is set"; for example (x,
			// null, null) fails.
			b &= ( ( (cell2.getValue(i) != null) || (cell3.getValue(i) != null))
				  ^
				  (cell1.getValue(i) == null));
		}

		return new Boolean(b);
	}

	public int getArity() {
		return 3;
	}
}
