package com.calbetra.swing;

public enum PrefixType {
	TARGET;

	public java.lang.String getPrefix() {
		return null;
	}
}
