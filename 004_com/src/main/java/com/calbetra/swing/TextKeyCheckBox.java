package com.calbetra.swing;

public class TextKeyCheckBox extends javax.swing.JCheckBox {

	public void setTextKey(java.lang.String text) {
		
	}

	public void setHtml(boolean flag) {
		
	}

	public void setMetaModel(com.calbetra.fk.api.model.AccessibilityInfo accessibilityInfo) {
		
	}

	public void addInputValueListener(java.lang.Object value) {
		
	}
}
