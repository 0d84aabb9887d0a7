package com.calbetra.data;

public enum Scope {
	GLOBAL;

	public com.calbetra.fk.impl.model.FormModel getModel() {
		return null;
	}
}
