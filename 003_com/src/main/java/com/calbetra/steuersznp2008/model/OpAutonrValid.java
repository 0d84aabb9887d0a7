package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.OperatorExpression;
import com.calbetra.model.IFList;

/**
 * This operator receives three lists: numbers and two descriptions. Every
 * number must contain a digit; within the first getMinEntries() rows a
 * missing number is allowed if both descriptions are missing too.
 */
public class OpAutonrValid extends OperatorExpression {

	public Object eval() {
		try {
			IFList autoNr = (IFList) operands[0];
			IFList autobez1 = (IFList) operands[1];
			IFList autobez2 = (IFList) operands[2];

			// Rows below getMinEntries may be fully empty; once a description is set, the number
			// needs a digit. For example ("", null, null) fails and (null, null, null) passes.
			for (int i = 0; i < autoNr.getMinEntries(); i++) {
				String s = (String) autoNr.getValue(i);
				Object s1 = autobez1.getValue(i);
				Object s2 = autobez2.getValue(i);

				if (s1 == null && s2 == null) {
					if (s != null && !containsDigit(s)) {
						return new Boolean(false);
					}
				} else {
					if (s == null) {
						return new Boolean(false);
					}
					if (!containsDigit(s)) {
						return new Boolean(false);
					}
				}
			}

			// Rows beyond the minimum always need a number containing a digit.
			for (int i = autoNr.getMinEntries(); i < autoNr.size(); i++) {
				String s = (String) autoNr.getValue(i);
				if (s == null || !containsDigit(s)) {
					return new Boolean(false);
				}
			}
		} catch (ClassCastException ex) {
			return new Boolean(false);
		}

		return new Boolean(true);
	}

	private boolean containsDigit(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] <= '9' && chars[i] >= '0') {
				return true;
			}
		}
		return false;
	}

	public int getArity() {
		return 3;
	}
}
