package com.calbetra.actionitems.menus;

/**
 * An item of a menu, known by its id.
 */
public interface MenuItemNode extends MenuNode {

	String getId();
}
