package com.calbetra.swing;

public class TitleKeyBorder extends javax.swing.border.TitledBorder {

	public TitleKeyBorder(java.lang.String text) {
	}

	public void setMetaModel(com.calbetra.fk.api.model.AccessibilityInfo accessibilityInfo) {
		
	}
}
