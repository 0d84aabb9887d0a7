package com.calbetra.swing.table.models;

public class SourceTableModel extends javax.swing.table.AbstractTableModel implements com.calbetra.swing.table.TableDataModel {

	public SourceTableModel(com.calbetra.fk.api.model.ModelSource modelSource, java.lang.String text) {
	}
}
