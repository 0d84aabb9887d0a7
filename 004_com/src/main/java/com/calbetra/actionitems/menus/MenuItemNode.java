package com.calbetra.actionitems.menus;

public interface MenuItemNode {

	java.lang.String getId();

	boolean isVisible();
}
