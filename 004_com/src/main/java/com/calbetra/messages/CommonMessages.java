package com.calbetra.messages;

import java.util.ResourceBundle;

/**
 * The texts the applications share (bundle iffc_core).
 */
public final class CommonMessages {

	private CommonMessages() {
	}

	public static ResourceBundle getInstance() {
		return ResourceBundle.getBundle("iffc_core");
	}
}
