package com.calbetra.swing;

/**
 * Decides whether a command of a component (e.g. the row commands of a table, "TAB_ADD_ROW",
 * "TAB_DEL_ROW", ...) is enabled. The component proposes a state; by default it is kept.
 * Subclasses override {@link #accept(String, boolean)} or {@link #isCommandEnabled(String, boolean)}.
 */
public class IFCommandFilter {

	/**
	 * Returns whether the command is enabled, given the state the component proposes.
	 */
	public boolean filter(String command, boolean enable) {
		return accept(command, enable);
	}

	public boolean accept(String command, boolean enable) {
		return isCommandEnabled(command, enable);
	}

	public boolean isCommandEnabled(String command, boolean enable) {
		return enable;
	}
}
