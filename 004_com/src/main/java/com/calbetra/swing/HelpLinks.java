/*
 * Static-only holder registering a help target for an action menu item.
 */
package com.calbetra.swing;

public final class HelpLinks {

	private HelpLinks() {
	}

	public static void register(java.lang.String text, com.calbetra.swing.ActionMenuItem actionMenuItem, java.lang.String helpTarget) {
		
	}
}
