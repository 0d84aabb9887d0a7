package com.calbetra.util;

public final class Instantiator {

	private Instantiator() {
	}

	public static com.calbetra.swing.IParameterizablePanel instantiate(java.lang.String text) {
		return null;
	}
}
