package com.calbetra.swing;

public class LocalizedRadioButton extends javax.swing.JRadioButton {

	public com.calbetra.core.keys.TextKey getTextKey() {
		return null;
	}

	public java.lang.Object setMetaModel(com.calbetra.fk.api.meta.MetaModel metaModel) {
		return null;
	}

	public LocalizedRadioButton(java.lang.Object value) {
	}
}
