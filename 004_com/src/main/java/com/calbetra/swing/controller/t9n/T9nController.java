/*
 * Static-only holder of getText(value, index); the private constructor prevents instances.
 */
package com.calbetra.swing.controller.t9n;

public final class T9nController {

	private T9nController() {
	}

	public static java.lang.String getText(java.lang.Object value, int index) {
		return null;
	}
}
