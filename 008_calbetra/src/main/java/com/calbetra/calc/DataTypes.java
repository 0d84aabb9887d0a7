/*
 * Names the scripting value types as string constants and turns a text value into the Java object
 * for its scalar types.
 */
package com.calbetra.calc;

import com.calbetra.util.CalendarUtil;

/**
 * Some types used for scripting
 */

public class DataTypes {
	public static final String INTEGER = "integer";
	public static final String FLOAT = "float";
	public static final String DATE = "date";
	public static final String STRING = "string";
	public static final String BOOLEAN = "boolean";
	public static final String TEXT = "text";
	public static final String LIST = "list";
	public static final String TABLE = "table";
	public static final String DICTIONARY = "dictionary";

	public static final String ANY = "any";
	public static final String UNKNOWN = "unknown";

	/**
	 * Parse a value of the given type
	 * @param value java.lang.String
	 * @param type java.lang.String
	 * @return java.lang.Object - Depends on type
	 */
	public static Object parseValue(String value, String type) {
		// A null value, or a type outside the six handled here (list, table, dictionary, any,
		// unknown or an unmatched string), falls through to null.
		if (value != null) {
			if (INTEGER.equals(type)) {
				// Integers become Long and floats Double, and malformed text throws
				// NumberFormatException; Boolean yields true only for "true" in any case.
				return new java.lang.Long(value);
			}
			if (FLOAT.equals(type)) {
				return new java.lang.Double(value);
			}
			if (BOOLEAN.equals(type)) {
				return new java.lang.Boolean(value);
			}
			if (DATE.equals(type)) {
				return CalendarUtil.parseDate(value);
			}
			if (STRING.equals(type)) {
				return value;
			}
			if (TEXT.equals(type)) {
				return value;
			}
		}
		return null;
	}
}
