package com.calbetra.util;

public final class TemplateFormatter {

	private TemplateFormatter() {
	}

	public static java.lang.String format(java.lang.String text, java.lang.String[] strings) {
		return null;
	}
}
