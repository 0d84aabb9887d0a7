/*
 * Twelve action item constants; each one answers a key, a command and an id through the same three
 * accessors.
 */
package com.calbetra.actionitems;

public enum ActionItem {
	ABOUT,
	CLOSE,
	NEW,
	NEWS,
	OPEN,
	OPEN_WINDOWS,
	PREFERENCES,
	PRINT,
	QUIT,
	SETUP_PAGE,
	UPDATE,
	UPDATE_I4J;

	public java.lang.String getKey() {
		return null;
	}

	public java.lang.String getCommand() {
		return null;
	}

	public java.lang.String getId() {
		return null;
	}
}
