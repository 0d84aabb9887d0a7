package com.calbetra.util;

public final class FontUtils {

	private FontUtils() {
	}

	public static java.awt.Font getDefaultFont() {
		return null;
	}
}
