/*
 * Holder, never instantiated, of one static lookup from a text to a key.
 */
package com.calbetra.actionitems;

public final class ActionItemKeys {

	private ActionItemKeys() {
	}

	public static java.lang.String keyFor(java.lang.String text) {
		return null;
	}
}
