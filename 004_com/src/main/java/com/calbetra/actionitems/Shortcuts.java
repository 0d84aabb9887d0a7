package com.calbetra.actionitems;

public final class Shortcuts {

	private Shortcuts() {
	}

	public static java.util.List<javax.swing.KeyStroke> getKeyStrokes(java.lang.Object value, java.lang.String text) {
		return null;
	}

	public static java.lang.Integer getMnemonic(java.lang.Object value, java.lang.String text) {
		return null;
	}
}
