/*
 * Validates and formats numbers of exactly eleven digits; parse and format both return the dotted
 * form from formatVat, so the parsed value is already formatted.
 */
package com.calbetra.tijp.utilities;

import com.calbetra.swing.IFTextValueParser;

/**
 * useful value parser for C.F./P.I.V.A.
 *
 */
public class VatNumberParser implements IFTextValueParser {

	public String validate(String value) {
		if (value == null)
			return null;
		value = value.trim();
		if (value.length() == 0)
			return null;
		if (parse(value) != null)
			return null;
		return value+" non \u00e9 un numero di controllo valido.";
	}

	public Object parse(String value) {
		return formatVat(value);
	}

	public String format(Object value) {
		if (value instanceof String) {
			String vatNumber = (String)value;
			String result = formatVat(vatNumber);
			return result;
		}
		return "";
	}
	
	private String formatVat(String value) {
		// Example: "123 4567 8901" becomes "12345678901" and then "123.4.567.8901"; any other
		// digit count gives null.
		value = value.replaceAll("[^\\d]", "");
		if (value.length() == 11) 
			return ""+value.substring(0,3)+"."+value.substring(3,4)+"."+value.substring(4,7)+"."+value.substring(7);
		else return null;
	}


}
