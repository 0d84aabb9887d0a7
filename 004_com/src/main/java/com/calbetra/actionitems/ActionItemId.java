/*
 * A single action item id constant, with an accessor for its id.
 */
package com.calbetra.actionitems;

public enum ActionItemId {
	IMPORT_TRANSFER;

	public java.lang.String getId() {
		return null;
	}
}
