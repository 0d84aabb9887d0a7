package com.calbetra.messages;

public final class MessageKeys {

	private MessageKeys() {
	}

	public static java.lang.Object toMessageKey(java.lang.String text) {
		return null;
	}
}
