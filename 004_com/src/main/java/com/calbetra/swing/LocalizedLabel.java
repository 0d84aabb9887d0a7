package com.calbetra.swing;

public class LocalizedLabel extends javax.swing.JLabel {

	private com.calbetra.fk.api.meta.MetaModel metaModel;


	public LocalizedLabel(java.lang.String text) {
	}

	public void setMetaModel(com.calbetra.fk.api.meta.MetaModel metaModel) {
		this.metaModel = metaModel;
	}
}
