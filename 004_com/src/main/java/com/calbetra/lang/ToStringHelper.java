/*
 * Static-only helper whose format returns null for any object and arguments.
 */
package com.calbetra.lang;

public final class ToStringHelper {

	private ToStringHelper() {
	}

	public static java.lang.String format(java.lang.Object value, java.lang.Object[] objects) {
		return null;
	}
}
