/*
 * Reads the integer between the last '(' and the last '%' and returns it times 0.01, so "Satz (35
 * %)" gives 35 * 0.01. Null gives 0.0, while missing markers or a non-integer log an error and
 * return null.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.util.Log;
import com.calbetra.dom.expressions.OperatorExpression;

public class OpParseString extends OperatorExpression {

	public Object eval() {
		return parsePercent( (String) operands[0].eval());
	}

	public int getArity() {
		return 1;
	}

	public static Object parsePercent(String s) {
		if (s==null) return new Double(0);

		try {
			int i = s.lastIndexOf('(');
			int j = s.lastIndexOf('%');

			if ((i == -1) || (j < i)) {
				Log.error(
						  "percent-number must be between \'(\' and \'%\'.");
				return null;
			}

			i++;
			int leseInt = Integer.parseInt(s.substring(i, j).trim());
			return new Double(0.01*(double)leseInt);
		} catch (java.lang.NumberFormatException e) {
			Log.error("String contains no valid Number");
			return null;
		}
	}
}
