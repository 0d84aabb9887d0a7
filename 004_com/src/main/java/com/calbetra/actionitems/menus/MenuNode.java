package com.calbetra.actionitems.menus;

/**
 * An element of a menu: a menu, an item or a separator.
 */
public interface MenuNode {

	boolean isVisible();
}
