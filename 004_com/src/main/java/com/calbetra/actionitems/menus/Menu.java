package com.calbetra.actionitems.menus;

import java.util.List;

/**
 * A menu of the desktop: its id, whether it shows, and its items and submenus.
 */
public interface Menu extends MenuNode {

	String getId();

	List<MenuNode> getChildren();
}
