/*
 * A Swing button that accepts a caption through setCaption.
 */
package com.calbetra.swing;

public class DialogButton extends javax.swing.JButton {

	public java.lang.Object setCaption(java.lang.String text) {
		return null;
	}
}
