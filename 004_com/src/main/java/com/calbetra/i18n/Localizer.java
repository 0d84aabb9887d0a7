package com.calbetra.i18n;

public final class Localizer {

	private Localizer() {
	}

	public static java.lang.String translate(java.util.Locale locale, java.lang.String text) {
		return null;
	}
}
