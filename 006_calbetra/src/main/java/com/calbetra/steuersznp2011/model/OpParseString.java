/*
 * Reads a whole-number percentage from text such as 'Satz (15%)' and returns it as a fraction,
 * 0.15 in that case.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;

public class OpParseString extends OpFunction {

	@Override
	public Object eval() {
		return parsePercent((String)operands[0].eval());
	}

	@Override
	public int arity() {
		return 1;
	}
	
	public static Object parsePercent(String string) {
		// A null string counts as zero percent, while malformed text gives null.
		if(string == null) return new Double(0);
		try {
			int opening = string.lastIndexOf('(');
			int closing = string.lastIndexOf('%');
			// The last '(' and the last '%' are used; a missing '%' gives -1, which is below any
			// opening index, so the text is rejected.
			if (opening == -1 || closing < opening) {
				ErrorLog.error("percent-number must be between '(' and '%'.");
				return null;
			}
			
			// Only integers parse, so '(7.5%)' throws NumberFormatException and ends in null.
			return new Double( 0.01 * Integer.parseInt(string.substring(opening + 1, closing).trim()) );
		}
		catch(NumberFormatException e) {
			ErrorLog.error("String contains no valid Number");
		}
		return null;
	}
}
