/*
 * A Swing button that keeps an id and an always-popup flag, and takes actions for its popup.
 */
package com.calbetra.swing;

public class DropDownButton extends javax.swing.JButton {

	private java.lang.String id;
	private boolean alwaysPopup;


	public void setId(java.lang.String text) {
		this.id = text;
	}

	public void setAlwaysPopup(boolean flag) {
		this.alwaysPopup = flag;
	}

	public void addPopupAction(javax.swing.Action action) {
		
	}

	public DropDownButton(javax.swing.Action action) {
	}
}
