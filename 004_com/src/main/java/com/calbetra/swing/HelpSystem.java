/*
 * Static-only; its register method takes a help URL and text.
 */
package com.calbetra.swing;

public final class HelpSystem {

	private HelpSystem() {
	}

	public static void register(java.lang.String helpUrl, java.lang.String text) {
		
	}
}
