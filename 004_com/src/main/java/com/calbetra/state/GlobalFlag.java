/*
 * Static access to a global flag through isEnabled and setEnabled; the class can't be
 * instantiated.
 */
package com.calbetra.state;

public final class GlobalFlag {

	private GlobalFlag() {
	}

	public static boolean isEnabled() {
		return false;
	}

	public static void setEnabled(boolean flag) {
		
	}
}
