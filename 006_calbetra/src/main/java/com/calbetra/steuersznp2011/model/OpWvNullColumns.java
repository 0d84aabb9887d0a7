/*
 * Counts the positions where either the date list or the amount list holds a null value, iterating
 * over the date list's size.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

public class OpWvNullColumns extends OpFunction {

	@Override
	public Object eval() {
		IFList dates = (IFList)(operands[0]);
		IFList amounts = (IFList)(operands[1]);
		
		int nullColumns = 0;
		// amounts is read at every index of dates, so the two lists are expected to line up.
		for (int i = 0; i < dates.size(); i++) {
			if (dates.getValue(i) == null || amounts.getValue(i) == null) {
				++nullColumns;
			}
		}

		return new Integer(nullColumns);
	}

	@Override
	public int arity() {
		return 2;
	}
}
