package com.calbetra.forms.print;

public final class PageFormats {

	private PageFormats() {
	}

	public static void showPageSetup() {
		
	}

	public static void showSetup() {
		
	}

	public static java.awt.print.PageFormat create(java.lang.Object value, java.awt.print.PrinterJob printerJob) {
		return null;
	}
}
