package com.calbetra.util;

import com.calbetra.messages.Messages2;

import java.util.Locale;

/**
 * Texts a configuration gives: a text in braces, "{key}", is the message of that key; any other
 * text stands for itself.
 */
public final class TextResolver {

	private TextResolver() {
	}

	public static String resolve(Object text) {
		if (text == null) {
			return null;
		}
		String s = text.toString();
		if (s.length() > 2 && s.startsWith("{") && s.endsWith("}")) {
			return Messages2.getString(Locale.getDefault(), s.substring(1, s.length() - 1));
		}
		return s;
	}
}
