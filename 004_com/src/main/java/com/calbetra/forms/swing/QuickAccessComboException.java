/*
 * Checked exception that carries only a message.
 */
package com.calbetra.forms.swing;

public class QuickAccessComboException extends Exception {
	private static final long serialVersionUID = -8101279281727266977L;

	public QuickAccessComboException(String s) {
		super(s);
	}

}
