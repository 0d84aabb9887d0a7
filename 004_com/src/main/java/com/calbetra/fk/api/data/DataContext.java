package com.calbetra.fk.api.data;

public enum DataContext implements com.calbetra.fk.api.data.DataValue {
	GLOBAL;

	public java.lang.Object asString() {
		return null;
	}
}
