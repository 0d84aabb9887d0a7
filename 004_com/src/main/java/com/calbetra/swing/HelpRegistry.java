package com.calbetra.swing;

public final class HelpRegistry {

	private HelpRegistry() {
	}

	public static void registerHelp(java.lang.String text, com.calbetra.forms.swing.HelpButton helpButton, java.lang.String text2) {
		
	}

	public static void register(java.lang.String text, com.calbetra.forms.layout.swing.HelpButton helpButton, java.lang.String text2) {
		
	}
}
