/*
 * Ids of configurable dialogs; the single constant NOTE gives null as its config id.
 */
package com.calbetra.dialogsconfigurable;

public enum DialogConfigId {
	NOTE;

	public java.lang.String getConfigId() {
		return null;
	}
}
