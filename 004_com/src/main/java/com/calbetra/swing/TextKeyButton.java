package com.calbetra.swing;

public class TextKeyButton extends javax.swing.JButton {

	public void setTextKey(java.lang.String text) {
		
	}

	public void setMetaModel(com.calbetra.fk.api.model.AccessibilityInfo accessibilityInfo) {
		
	}
}
