/*
 * Validates and formats IDI numbers of the form CHE plus nine digits; parse and format both return
 * the dotted display form from formatIdi.
 */
package com.calbetra.tijp.utilities;

import com.calbetra.swing.IFTextValueParser;

/**
 * Utilities per IDI
 */
public class IdiParser implements IFTextValueParser {

	public static final int IDI_LENGTH = 11;
	
	public String validate(String value) {
		if (value == null)
			return null;
		value = value.trim();
		if (value.length() == 0)
			return null;
		if (parse(value) != null)
			return null;
		return value+" non \u00e9 un numero IDI valido.";
	}

	public Object parse(String value) {
		return formatIdi(value);
	}

	public String format(Object value) {
		if (value instanceof String) {
			String vatNumber = (String)value;
			return formatIdi(vatNumber);
		}
		// A non-String value shows as an empty string.
		return "";
	}
	
	private String formatIdi(String value) {
		if (value.length() > 0) {
			// The negated character class keeps digits and the characters C, H, E, (, | and ).
			// Example: "CHE 123 456 789" becomes "CHE123456789" and is then formatted as
			// "CHE-123.456.789".
			value = value.replaceAll("[^(\\d|CHE)]", "");
			if (value.matches("CHE[\\d]{9}")) 
				return String.format("%3s-%3s.%3s.%3s", value.substring(0,3), value.substring(3,6), value.substring(6,9),value.substring(9));
		}
		return null;
	}


}
