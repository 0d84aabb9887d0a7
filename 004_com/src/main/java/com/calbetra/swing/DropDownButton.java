package com.calbetra.swing;

public class DropDownButton extends javax.swing.JButton {

	public void setId(java.lang.String text) {
		
	}

	public void setAlwaysPopup(boolean flag) {
		
	}

	public void addPopupAction(javax.swing.Action action) {
		
	}

	public DropDownButton(javax.swing.Action action) {
	}
}
