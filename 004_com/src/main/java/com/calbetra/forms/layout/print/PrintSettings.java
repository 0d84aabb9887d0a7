package com.calbetra.forms.layout.print;

public final class PrintSettings {

	private PrintSettings() {
	}

	public static void setTimestampPattern(java.lang.String text) {
		
	}
}
