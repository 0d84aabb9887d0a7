package com.calbetra.messages;

public final class CommonMessages {

	private CommonMessages() {
	}

	public static java.awt.Color getInstance() {
		return null;
	}
}
