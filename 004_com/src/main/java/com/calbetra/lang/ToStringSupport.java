package com.calbetra.lang;

/**
 * The text of an action for logs: as {@link ToStringBuilder} builds it.
 */
public final class ToStringSupport {

	private ToStringSupport() {
	}

	public static String describe(Object action, Object[] namesAndValues) {
		return ToStringBuilder.build(action, namesAndValues);
	}
}
