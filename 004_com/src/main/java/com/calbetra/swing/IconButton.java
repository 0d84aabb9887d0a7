/*
 * A button that records an icon name and size, a dialog id, a focus-traversal flag and a platform
 * button type.
 */
package com.calbetra.swing;

public class IconButton extends javax.swing.JButton {

	private int iconSize;
	private boolean focusTraversable;
	private java.lang.String dialogId;
	private java.lang.String iconName;
	private int macOSButtonType;


	public void setIconSize(int index) {
		this.iconSize = index;
	}

	public void setFocusTraversable(boolean flag) {
		this.focusTraversable = flag;
	}

	public void setDialogId(java.lang.String text) {
		this.dialogId = text;
	}

	/**
	 * Returns the dialog id last set, or null if setDialogId was never called.
	 */
	public java.lang.String getDialogId() {
		return dialogId;
	}

	public void setIconName(java.lang.String text) {
		this.iconName = text;
	}

	public void setMacOSButtonType(int index) {
		this.macOSButtonType = index;
	}
}
