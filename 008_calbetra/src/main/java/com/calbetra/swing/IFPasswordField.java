package com.calbetra.swing;

import javax.swing.JPasswordField;

/**
 * Password field of the framework.
 */
public class IFPasswordField extends JPasswordField {

	public IFPasswordField() {
		super();
	}
}
