package com.calbetra.forms.layout.print;

public final class PrintSettings {

	private PrintSettings() {
	}

	public static void setTimestampPattern(java.lang.String text) {
		
	}

	public static void setPrintTime(boolean flag) {
		
	}
}
