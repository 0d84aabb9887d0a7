package com.calbetra.fk.impl.scope;

public final class GlobalScope {

	private GlobalScope() {
	}

	public static final com.calbetra.fk.api.data.DataValue GLOBAL = null;

	public static java.lang.Object resolve(java.lang.Object value) {
		return null;
	}
}
