package com.calbetra.actionitems.menus;

/**
 * The menus every window has; their titles are the texts of their keys.
 */
public enum MenuName {
	FILE, HELP;

	/** The text key of the menu's title, such as "casemgr.menu.FILE". */
	public String getKey() {
		return "casemgr.menu." + name();
	}
}
