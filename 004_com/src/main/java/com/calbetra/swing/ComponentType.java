package com.calbetra.swing;

public enum ComponentType {
	HELP;

	public java.lang.String getPrefix() {
		return null;
	}
}
