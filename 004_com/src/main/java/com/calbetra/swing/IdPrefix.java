package com.calbetra.swing;

/**
 * The prefixes of component names.
 */
public enum IdPrefix {
	HELP;

	/** The prefix: the constant's name. */
	public String getPrefix() {
		return name();
	}
}
