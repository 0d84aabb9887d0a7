package com.calbetra.swing;

public final class LocaleSupport {

	private LocaleSupport() {
	}

	public static java.lang.Object getFormatLocale() {
		return null;
	}
}
