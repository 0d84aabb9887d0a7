package com.calbetra.actionitems.menus;

public interface Menu {

	java.lang.String getId();

	boolean isVisible();

	java.util.List<com.calbetra.actionitems.menus.MenuNode> getChildren();
}
