/*
 * A static-only helper, not instantiable, that binds help to an identified menu item.
 */
package com.calbetra.swing;

public final class HelpBinder {

	private HelpBinder() {
	}

	public static java.lang.Object bind(java.lang.String text, com.calbetra.swing.IdentifiedMenuItem identifiedMenuItem, java.lang.String helpTarget) {
		return null;
	}
}
