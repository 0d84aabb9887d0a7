package com.calbetra.swing;

public enum ComponentPrefix {
	COMMAND,
	TARGET;

	public java.lang.String getPrefix() {
		return null;
	}
}
