/*
 * An ImporterKind enumeration with the single constant LOCAL_PREVIOUS_YEAR.
 */
package com.calbetra.fk.impl.importer;

public enum ImporterKinds implements com.calbetra.fk.api.importer.ImporterKind {
	LOCAL_PREVIOUS_YEAR;

	public java.lang.Object getKey() {
		return null;
	}
}
