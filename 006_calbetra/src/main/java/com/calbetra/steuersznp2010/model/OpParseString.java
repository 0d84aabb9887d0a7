/*
 * Extracts the integer percentage written between the last '(' and the last '%' of a text and
 * returns it as a fraction, so 'abc-something blabla (21%)' gives 21 * 0.01 = 0.21. A null input
 * yields 0.0. A missing '(', a '%' before it, or a number that is not an integer is logged and
 * yields null.
 */
package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.ErrorLog;

/**
 * Parses a String in the format: 'abc-something blabla (21%)'
 * 
 * The number within the parentheses will be returned as double value. 
 */
public class OpParseString extends OpFunction {

    public int arity() {
        return 1;
    }

    public Object eval() {
        return parsePercentString((String)operands[0].eval());
    }
    public static Object parsePercentString(String value) {
	    try {
		    if (value == null)
		    	return new Double(0D);
		    
	        int start = value.lastIndexOf('(');
	        int end   = value.lastIndexOf('%');
	        if (start == -1 || end < start) {
	            ErrorLog.logError("percent-number must be between '(' and '%'.");
	            return null;
	        }
	        String number = value.substring(start + 1, end);
	        int itemp = Integer.parseInt(number.trim());
	        return new Double(itemp * 0.01);
	    } catch (NumberFormatException nfe) {
	        ErrorLog.logError("String contains no valid Number");
	        return null;
	    } 
    }

}
