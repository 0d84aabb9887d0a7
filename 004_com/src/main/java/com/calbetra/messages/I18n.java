package com.calbetra.messages;

public final class I18n {

	private I18n() {
	}

	public static java.lang.String getMessage(java.util.Locale locale, java.lang.String text, java.lang.Object[] objects) {
		return null;
	}

	public static void addBundle(java.lang.Object value) {
		
	}
}
