/*
 * Enumeration of print sequence types; MAIN is its single constant.
 */
package com.calbetra.fk.api.print;

public enum PrintSequenceType {
	MAIN;

	public java.lang.String getId() {
		return null;
	}
}
