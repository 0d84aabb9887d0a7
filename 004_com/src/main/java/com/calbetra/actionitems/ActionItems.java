/*
 * Holder, never instantiated, of one static lookup from a text to its text key.
 */
package com.calbetra.actionitems;

public final class ActionItems {

	private ActionItems() {
	}

	public static java.lang.Object textKeyFor(java.lang.String text) {
		return null;
	}
}
