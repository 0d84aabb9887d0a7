/*
 * Enumeration of dialog types; PRE_IMPORT_WARNING is its single constant.
 */
package com.calbetra.fk.api.dialog;

public enum DialogType {
	PRE_IMPORT_WARNING;

	public java.lang.Object getKey() {
		return null;
	}
}
