/*
 * Three action id constants, each with an accessor for its id.
 */
package com.calbetra.actionitems;

public enum ActionId {
	CREATE_INSTANCE,
	DELETE_INSTANCE,
	OPEN_WINDOWS;

	public java.lang.String getId() {
		return null;
	}
}
