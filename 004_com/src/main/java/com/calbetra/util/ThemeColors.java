package com.calbetra.util;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Colours of the look and feel.
 */
public final class ThemeColors {

	private ThemeColors() {
	}

	/** The background of table cells. */
	public static Color getCellBackground() {
		Color c = UIManager.getColor("Table.background");
		return c != null ? c : Color.WHITE;
	}
}
