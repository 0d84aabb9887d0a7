/*
 * Maps booleans to the German words Ja/Nein written into spreadsheets, and parses text back.
 * Parsing accepts either the preferred word or its English alias, ignoring case. parse and
 * getPreferredValue(boolean) go from boolean to constant to text. parseXLSBoolean returns null for
 * unknown text, and parseBoolean turns that null into false.
 */
package com.calbetra.poicommon;

public enum XLSBoolean {

	TRUE(true, "Ja", "Yes"), FALSE(false, "Nein", "No");

	private boolean value;
	private String[] aliases;
	private String preferredValue;

	private XLSBoolean(boolean value, String preferredValue, String... aliases) {
		this.value = value;
		this.preferredValue = preferredValue;
		this.aliases = aliases;
	}

	public String getPreferredValue() {
		return preferredValue;
	}

	public static XLSBoolean parse(boolean value) {
		return value == TRUE.value ? TRUE : FALSE;
	}

	public static String getPreferredValue(boolean value) {
		return parse(value).getPreferredValue();
	}

	public static XLSBoolean parseXLSBoolean(String value) {
		// Examples: "YES" matches TRUE through its alias, "nein" matches FALSE directly, and "1"
		// or null matches nothing and yields null, since equalsIgnoreCase(null) is false.
		for (XLSBoolean xlsBoolean : XLSBoolean.values()) {
			if (xlsBoolean.getPreferredValue().equalsIgnoreCase(value)) {
				return xlsBoolean;
			}

			// TODO nicht effizient!
			if (xlsBoolean.aliases != null) {
				for (String alias : xlsBoolean.aliases) {
					if (alias.equalsIgnoreCase(value)) {
						return xlsBoolean;
					}
				}
			}
		}

		return null;
	}

	/**Ermittelt den Boolean Wert auf der Basis des Strings.  Wenn der String
	 * nicht ermittelt weden kann, wird false zurueckgeliefert.
	 */
	public static boolean parseBoolean(String value) {
		XLSBoolean xlsBoolean = parseXLSBoolean(value);
		if (xlsBoolean == null) {
			return false;
		}
		return xlsBoolean.value;
	}
}
