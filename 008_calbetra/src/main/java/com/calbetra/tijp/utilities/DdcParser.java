/*
 * Checks, normalises and displays DDC codes, kept as strings of exactly DDC_LENGTH digits;
 * validate and format both build on parse. For example, user text "12" is stored as "00012" and
 * shown as "00'012".
 */
package com.calbetra.tijp.utilities;

import com.calbetra.swing.IFTextValueParser;

/**
 * Utilities per DDC
 */
public class DdcParser implements IFTextValueParser {
	
	public static final int DDC_LENGTH = 5;
	
	public String validate(String value) {
		// Null or blank input counts as valid here, so an empty field gives no error message.
		if (value == null)
			return null;
		value = value.trim();
		if (value.length() == 0)
			return null;
		if (parse(value) != null)
			return null;
		return value+" non \u00e9 un numero DDC valido.";
	}
	
	public Object parse(String value) {
		if (value.length() > 0) {
			// Every non-digit is stripped first; for example, "1-2" becomes "12" and is then
			// padded to "00012", while more than five digits gives null.
			value = value.replaceAll("[^\\d]", "");
			if (value.length() > 0 && value.length() < DDC_LENGTH) {
				// devo riempire una stringa col numero di caratteri necessario
				StringBuffer buf = new StringBuffer();
				for (int i = 0; i < DDC_LENGTH-value.length(); i++) {
					buf.append("0");
				}
				buf.append(value);
				return buf.toString();
			} else {
				if (value.length() == DDC_LENGTH)
					return value;
			}
		}
		return null;
	}
	
	public String format(Object value) {
		if (value instanceof String) {
			String ddcCode = (String)value;
			StringBuffer buf = new StringBuffer();
			// The apostrophe goes after the first two characters, so "00012" becomes "00'012";
			// input that is not a String gives null.
			buf.append(ddcCode.substring(0, 2));
			buf.append("\'");
			buf.append(ddcCode.substring(2));
			return buf.toString();
		}
		return null;
	}
}
