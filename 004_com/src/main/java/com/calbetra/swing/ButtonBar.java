package com.calbetra.swing;

public class ButtonBar extends javax.swing.JPanel {

	public void setButtonEnabled(java.lang.String text, boolean flag) {
		
	}

	public void setCloseButtonVisible(boolean flag) {
		
	}

	public void setOkButtonVisible(boolean flag) {
		
	}

	public void setOkText(java.lang.String text) {
		
	}
}
