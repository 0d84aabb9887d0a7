package com.calbetra.util;

public final class TextResolver {

	private TextResolver() {
	}

	public static java.lang.String resolve(java.lang.Object value) {
		return null;
	}
}
