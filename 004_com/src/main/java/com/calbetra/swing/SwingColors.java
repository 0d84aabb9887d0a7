package com.calbetra.swing;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Colours of the look and feel.
 */
public final class SwingColors {

	private SwingColors() {
	}

	/** The background of panels. */
	public static Color getPanelBackground() {
		Color c = UIManager.getColor("Panel.background");
		return c != null ? c : new Color(238, 238, 238);
	}
}
