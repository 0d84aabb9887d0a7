/*
 * A JPanel that keeps button-bar settings: whether the close and OK buttons are visible, and the
 * OK button's text. Each setting is stored by its own setter.
 */
package com.calbetra.swing;

public class ButtonBar extends javax.swing.JPanel {

	private boolean closeButtonVisible;
	private boolean okButtonVisible;
	private java.lang.String okText;


	public void setButtonEnabled(java.lang.String text, boolean flag) {
		
	}

	public void setCloseButtonVisible(boolean flag) {
		this.closeButtonVisible = flag;
	}

	public void setOkButtonVisible(boolean flag) {
		this.okButtonVisible = flag;
	}

	public void setOkText(java.lang.String text) {
		this.okText = text;
	}
}
