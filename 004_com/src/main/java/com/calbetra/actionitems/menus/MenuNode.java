package com.calbetra.actionitems.menus;

public interface MenuNode {

	boolean isVisible();
}
