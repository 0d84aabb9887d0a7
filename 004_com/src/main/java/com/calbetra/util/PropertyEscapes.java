package com.calbetra.util;

public final class PropertyEscapes {

	private PropertyEscapes() {
	}

	public static java.lang.Object escape(java.lang.String text) {
		return null;
	}
}
