/*
 * A password field subtype whose setModelId accepts an id and returns null.
 */
package com.calbetra.swing;

public class ModelPasswordField extends javax.swing.JPasswordField {

	public java.lang.Object setModelId(java.lang.String text) {
		return null;
	}
}
