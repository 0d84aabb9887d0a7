package com.calbetra.swing;

public class IconButton extends javax.swing.JButton {

	public void setIconSize(int index) {
		
	}

	public void setFocusTraversable(boolean flag) {
		
	}

	public void setDialogId(java.lang.String text) {
		
	}

	public java.lang.String getDialogId() {
		return null;
	}

	public void setIconName(java.lang.String text) {
		
	}

	public void setMacOSButtonType(int index) {
		
	}
}
