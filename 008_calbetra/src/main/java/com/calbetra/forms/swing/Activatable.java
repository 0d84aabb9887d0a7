package com.calbetra.forms.swing;

/**
 * A part of a form that can be made active (shown and connected to its model) or inactive.
 */
public interface Activatable {
	public void setActive(boolean active);
}
