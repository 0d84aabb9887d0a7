package com.calbetra.forms.layout.print;

/**
 * Print options set from the preferences.
 */
public final class PrintOptions {

	private PrintOptions() {
	}

	public static void setPrintTime(boolean printTime) {
		PrintSettings.setPrintTime(printTime);
	}
}
