package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.OperatorExpression;
import com.calbetra.model.IFList;

/**
 * For a list, returns true if every entry contains a digit (false if an
 * entry is null). For a string, returns true if it contains a digit:
 * "aa5B" - true
 * "aaab" - false
 * Otherwise null is returned.
 */
public class OpContainsEntryWithNumbers extends OperatorExpression {

	public Object eval() {
		if (operands[0] instanceof IFList) {
			IFList list = (IFList)operands[0];
			int count = 0;

			for (int i = 0; i < list.size(); i++) {
				// An empty list gives TRUE, because count 0 equals size 0.
				if ( ( (String) list.getValue(i)) == null) {
					return new Boolean(false);
				}
				char[] chars = ( (String) list.getValue(i)).toCharArray();
				for (int in = 0; in < chars.length; in++) {
					if (chars[in] <= '9' && chars[in] >= '0') {
						count++;
						break;
					}
				}
			}
			return new Boolean(count == list.size());
		}else{
			// Operands that are not lists are evaluated, and may be evaluated twice; a non-String
			// result gives null.
			if (operands[0].eval() instanceof String) {
				char[] chars = ( (String) operands[0].eval()).toCharArray();
				for (int in = 0; in < chars.length; in++) {
					if (chars[in] <= '9' && chars[in] >= '0') {
						return new Boolean(true);
					}
				}
				return new Boolean(false);
			}
			return null;
		}
	}

	public int getArity() {
		return 1;
	}
}
