package com.calbetra.swing;

public abstract class ModelBoundPanel extends javax.swing.JPanel {

	private java.lang.String modelId;


	public void setModelId(java.lang.String text) {
		this.modelId = text;
	}

	protected java.lang.Object ValueMode;

	public java.lang.Object bindModel(com.calbetra.fk.api.model.ModelSource modelSource) {
		return null;
	}
}
