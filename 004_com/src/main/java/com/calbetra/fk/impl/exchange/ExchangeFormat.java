/*
 * An ExportSpec enumeration whose single constant is ECH, with a base name and a type.
 */
package com.calbetra.fk.impl.exchange;

public enum ExchangeFormat implements com.calbetra.fk.api.export.ExportSpec {
	ECH;

	public java.lang.Object getBaseName() {
		return null;
	}

	public java.lang.String getType() {
		return null;
	}
}
