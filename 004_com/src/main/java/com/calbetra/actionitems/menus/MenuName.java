package com.calbetra.actionitems.menus;

public enum MenuName {
	FILE,
	HELP;

	public java.lang.String getKey() {
		return null;
	}
}
