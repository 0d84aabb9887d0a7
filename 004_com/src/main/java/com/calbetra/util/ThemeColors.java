package com.calbetra.util;

public final class ThemeColors {

	private ThemeColors() {
	}

	public static java.awt.Color getCellBackground() {
		return null;
	}
}
