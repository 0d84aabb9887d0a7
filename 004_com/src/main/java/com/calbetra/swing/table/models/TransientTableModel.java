package com.calbetra.swing.table.models;

public class TransientTableModel extends javax.swing.table.AbstractTableModel implements com.calbetra.swing.table.TableDataModel {

	private java.lang.String modelName;


	public void setModelName(java.lang.String text) {
		this.modelName = text;
	}

	public TransientTableModel(com.calbetra.fk.api.model.TransientModel transientModel, java.lang.String text) {
	}
}
