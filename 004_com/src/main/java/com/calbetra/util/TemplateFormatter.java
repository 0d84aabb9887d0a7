package com.calbetra.util;

/**
 * Fills the placeholders {0}, {1}... of a template with the values in turn.
 */
public final class TemplateFormatter {

	private TemplateFormatter() {
	}

	public static String format(String template, String[] values) {
		if (template == null) {
			return null;
		}
		String s = template;
		for (int i = 0; values != null && i < values.length; i++) {
			s = s.replace("{" + i + "}", values[i] == null ? "" : values[i]);
		}
		return s;
	}
}
