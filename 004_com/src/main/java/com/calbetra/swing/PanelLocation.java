package com.calbetra.swing;

import javax.swing.SwingConstants;

/**
 * Where a part is placed beside another, such as a button's text beside its icon.
 */
public enum PanelLocation {
	LEFT(SwingConstants.LEFT), TOP(SwingConstants.TOP), BOTTOM(SwingConstants.BOTTOM), RIGHT(SwingConstants.RIGHT);

	private final int value;

	PanelLocation(int value) {
		this.value = value;
	}

	/** The SwingConstants value of this location. */
	public int getValue() {
		return value;
	}
}
