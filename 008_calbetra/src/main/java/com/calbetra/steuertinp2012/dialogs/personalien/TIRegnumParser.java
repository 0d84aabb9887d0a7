/*
 * Validates, trims and formats a register number for a text field; validate returns a message for
 * more than 7 characters after trimming and null otherwise.
 */
package com.calbetra.steuertinp2012.dialogs.personalien;

import com.calbetra.swing.IFTextValueParser;

public class TIRegnumParser implements IFTextValueParser
{
	public String validate(String value)
	{
		// " 1234567 " passes, "12345678" gets the message, and null passes.
		if (value != null && value.trim().length() > 7) 
		{
			return "Il numero registro ha al massimo 7 cifre.";
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFTextValueParser#parse(java.lang.String)
	 */
	public Object parse(String value)
	{
		return value != null ? value.trim() : null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFTextValueParser#format(java.lang.Object)
	 */
	public String format(Object object)
	{
		return object != null ? object.toString() : null;
	}
}
