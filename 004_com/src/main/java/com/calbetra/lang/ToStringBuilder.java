package com.calbetra.lang;

/**
 * The text of an object for logs and debugging: its simple class name and the names and values
 * of the fields its {@code toString} names.
 */
public final class ToStringBuilder {

	private ToStringBuilder() {
	}

	/** "Name[a=1, b=2]" for an object and the names and values in turn. */
	public static String build(Object o, Object[] namesAndValues) {
		StringBuilder sb = new StringBuilder(o == null ? "null" : o.getClass().getSimpleName()).append('[');
		for (int i = 0; namesAndValues != null && i + 1 < namesAndValues.length; i += 2) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(namesAndValues[i]).append('=').append(namesAndValues[i + 1]);
		}
		return sb.append(']').toString();
	}

	public static String build(Object o) {
		return build(o, new Object[0]);
	}

	public static String build(Object o, String name, String value, String name2, int value2) {
		return build(o, new Object[] { name, value, name2, value2 });
	}

	public static String build(Object o, String name, boolean value) {
		return build(o, new Object[] { name, value });
	}

	public static String format(Object o, Object[] namesAndValues) {
		return build(o, namesAndValues);
	}

	/** Whether debug output is asked for, by the system property calbetra.debug. */
	public static boolean isDebugEnabled() {
		return Boolean.getBoolean("calbetra.debug");
	}
}
