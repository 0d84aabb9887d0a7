package com.calbetra.messages;

public final class IconNames {

	private IconNames() {
	}

	public static java.lang.String lookup(java.lang.String text) {
		return null;
	}
}
