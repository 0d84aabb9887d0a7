package com.calbetra.forms.layout.print;

public final class PrintOptions {

	private PrintOptions() {
	}

	public static void setPrintTime(boolean flag) {
		
	}
}
