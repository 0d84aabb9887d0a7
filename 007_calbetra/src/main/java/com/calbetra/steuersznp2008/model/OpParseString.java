/*
 * Turns the integer written between the last '(' and the last '%' of a String into a fraction.
 * Null gives 0.0, while a missing marker or non-integer text is logged and gives null.
 */
package com.calbetra.steuersznp2008.model;

import com.calbetra.dom.expressions.Operator;
import com.calbetra.font.ErrorLog;

public class OpParseString extends Operator
{
	public Object eval()
	{
		return parsePercent((String)operands[0].eval());
	}

	public int getArgCount()
	{
		return 1;	
	}

	public static Object parsePercent (String s)
	{
		if (s == null) return new Double(0);
		
		try
		{
			int istart = s.lastIndexOf('(');
			int istop = s.lastIndexOf('%');
			if (istart == -1  ||  istop == -1)
			{
				ErrorLog.logError("percent-number must be between '(' and '%'.");
				return null;
			}
			else
			{
				// Example: "a (35 %)" yields 0.35.
				String sub = s.substring(istart+1,istop).trim();
				int percent = Integer.parseInt (sub);
				return new Double (0.01 * percent);
			}
		}
		catch (NumberFormatException ex)
		{
			ErrorLog.logError("String contains no valid Number");
			return null;
		}
	}	
}
