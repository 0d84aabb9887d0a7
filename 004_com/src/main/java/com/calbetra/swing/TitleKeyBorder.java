package com.calbetra.swing;

public class TitleKeyBorder extends javax.swing.border.TitledBorder {

	private com.calbetra.fk.api.model.AccessibilityInfo metaModel;


	public TitleKeyBorder(java.lang.String text) {
	}

	public void setMetaModel(com.calbetra.fk.api.model.AccessibilityInfo accessibilityInfo) {
		this.metaModel = accessibilityInfo;
	}
}
