package com.calbetra.swing;

public enum IdPrefix {
	HELP;

	public java.lang.String getPrefix() {
		return null;
	}
}
