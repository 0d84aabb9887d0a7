package com.calbetra.swing;

public class TextKeyLabel extends javax.swing.JLabel {

	public void setTextKey(java.lang.String text) {
		
	}

	public void setMetaModel(com.calbetra.fk.api.model.AccessibilityInfo accessibilityInfo) {
		
	}
}
