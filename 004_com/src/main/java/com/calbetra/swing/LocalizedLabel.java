package com.calbetra.swing;

public class LocalizedLabel extends javax.swing.JLabel {

	public LocalizedLabel(java.lang.String text) {
	}

	public void setMetaModel(com.calbetra.fk.api.meta.MetaModel metaModel) {
		
	}
}
