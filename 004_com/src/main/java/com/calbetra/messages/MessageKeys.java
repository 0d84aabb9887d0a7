package com.calbetra.messages;

/**
 * The message keys of model keys: the key in lower case with "message." in front.
 */
public final class MessageKeys {

	private MessageKeys() {
	}

	public static String toMessageKey(String key) {
		return key == null ? null : "message." + key.toLowerCase(java.util.Locale.ROOT);
	}
}
