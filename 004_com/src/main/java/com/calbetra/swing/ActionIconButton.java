package com.calbetra.swing;

public class ActionIconButton extends javax.swing.JButton {

	public void setMultiline(boolean flag) {
		
	}

	public void setIconName(java.lang.String text) {
		
	}

	public void setAlignment(int index) {
		
	}

	public void setIconKey(java.lang.String text) {
		
	}
}
