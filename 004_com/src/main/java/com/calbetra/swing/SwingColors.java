package com.calbetra.swing;

public final class SwingColors {

	private SwingColors() {
	}

	public static java.awt.Color getPanelBackground() {
		return null;
	}
}
