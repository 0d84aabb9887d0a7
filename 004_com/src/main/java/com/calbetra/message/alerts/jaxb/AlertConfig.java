package com.calbetra.message.alerts.jaxb;

public enum AlertConfig {
	DEFAULT_MAX_WIDTH;

	public java.lang.Object intValue() {
		return null;
	}
}
