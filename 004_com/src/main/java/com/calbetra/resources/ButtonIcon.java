/*
 * Names button icons; NOTE_BUTTON is its single constant, and getIconName gives null.
 */
package com.calbetra.resources;

public enum ButtonIcon {
	NOTE_BUTTON;

	public java.lang.String getIconName() {
		return null;
	}
}
