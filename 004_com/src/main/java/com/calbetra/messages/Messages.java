package com.calbetra.messages;

public final class Messages {

	private Messages() {
	}

	public static boolean getInstance() {
		return false;
	}

	public static java.lang.Object format(java.lang.String text) {
		return null;
	}
}
