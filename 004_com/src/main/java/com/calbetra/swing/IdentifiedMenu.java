package com.calbetra.swing;

import javax.swing.JMenu;

/**
 * A menu known by an id; its text is set apart from it.
 */
public class IdentifiedMenu extends JMenu {

	private static final long serialVersionUID = 1L;

	private final String menuId;

	public IdentifiedMenu(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuId() {
		return menuId;
	}
}
