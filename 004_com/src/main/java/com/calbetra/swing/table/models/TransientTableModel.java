package com.calbetra.swing.table.models;

public class TransientTableModel extends javax.swing.table.AbstractTableModel implements com.calbetra.swing.table.TableDataModel {

	public void setModelName(java.lang.String text) {
		
	}

	public TransientTableModel(com.calbetra.fk.api.model.TransientModel transientModel, java.lang.String text) {
	}
}
