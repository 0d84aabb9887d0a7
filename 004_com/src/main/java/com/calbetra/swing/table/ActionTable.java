package com.calbetra.swing.table;

public abstract class ActionTable extends javax.swing.JTable {

	private boolean editable;
	private java.lang.Object tableModel;



	public com.calbetra.fk.api.data.ValueMeta getTableModel() {
		return null;
	}

	public void setRowActionCommand(java.lang.String text) {
		
	}

	public void setEditable(boolean flag) {
		this.editable = flag;
	}

	public int getVisibleColumnCount() {
		return 0;
	}

	public void rowActivated(com.calbetra.swing.table.TableRow tableRow) {
		
	}

	public com.calbetra.core.ActionHandler getActionHandler() {
		return null;
	}

	protected java.lang.Object rowActionCommand;

	public void setTableModel(java.lang.Object problemTableModel) {
		this.tableModel = problemTableModel;
	}

	public java.lang.Object rowIndexOf(com.calbetra.swing.table.ActionTable.TableRow tableRow) {
		return null;
	}

	public interface TableRow {
	}
}
