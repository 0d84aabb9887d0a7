package com.calbetra.swing.table;

public abstract class TableColumnBase {

	protected int columnHeight;

	public void setMinWidth(int index) {
		
	}

	public void setMaxWidth(int index) {
		
	}

	public void prepareCell(com.calbetra.swing.table.TableRowModel tableRowModel, com.calbetra.fk.api.data.DataValue dataValue, java.lang.Object value) {
		
	}

	public java.lang.Object getBackgroundColor() {
		return null;
	}

	public void setColumnWidth(int index) {
		
	}

	public void setColumnHeight(int index) {
		
	}

	public void setReadOnly(boolean flag) {
		
	}

	public void setModelId(java.lang.String text) {
		
	}

	protected java.lang.Object columnWidth;

	public java.lang.Object getColumnWidth() {
		return null;
	}

	protected boolean readOnly;

	public int getColumnHeight() {
		return 0;
	}

	public java.lang.Object getModelId() {
		return null;
	}

	public com.calbetra.forms.layout.swing.table.CellStyle getCellModel() {
		return null;
	}

	public void setCellModel(com.calbetra.forms.layout.swing.table.CellStyle cellStyle) {
		
	}

	public void setHorizontalAlignment(int index) {
		
	}

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public java.lang.Object clone() {
		return null;
	}
}
