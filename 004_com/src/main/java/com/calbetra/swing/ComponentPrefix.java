package com.calbetra.swing;

/**
 * The prefixes of component names.
 */
public enum ComponentPrefix {
	COMMAND, TARGET;

	/** The prefix: the constant's name. */
	public String getPrefix() {
		return name();
	}
}
