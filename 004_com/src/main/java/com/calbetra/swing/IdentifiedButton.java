package com.calbetra.swing;

public class IdentifiedButton extends javax.swing.JButton {

	public void setHelpId(java.lang.String text) {
		
	}

	public void setFocusTraversable(boolean flag) {
		
	}

	public void setIconName(java.lang.String text) {
		
	}

	public void setIconSize(int index) {
		
	}

	public java.lang.String getHelpId() {
		return null;
	}

	public java.lang.String getPreferredPrefix() {
		return null;
	}

	public void setMacOSButtonType(int index) {
		
	}

	public java.lang.String getId() {
		return null;
	}

	public IdentifiedButton(javax.swing.Action action) {
	}

	public void setId(java.lang.String text) {
		
	}

	public IdentifiedButton() {
	}
}
