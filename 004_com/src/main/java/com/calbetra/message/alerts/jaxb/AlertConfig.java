package com.calbetra.message.alerts.jaxb;

/**
 * The defaults of alert windows: the width their text is wrapped at, in pixels.
 */
public enum AlertConfig {
	DEFAULT_MAX_WIDTH(500);

	private final int value;

	AlertConfig(int value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}
}
