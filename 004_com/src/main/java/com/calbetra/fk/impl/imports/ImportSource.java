/*
 * Import sources with an id and a key; LOCAL_PREVIOUS_YEAR is the single constant.
 */
package com.calbetra.fk.impl.imports;

public enum ImportSource {
	LOCAL_PREVIOUS_YEAR;

	public java.lang.String getId() {
		return null;
	}

	public java.lang.Object getKey() {
		return null;
	}
}
