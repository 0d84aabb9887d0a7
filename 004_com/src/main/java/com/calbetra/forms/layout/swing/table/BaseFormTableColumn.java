package com.calbetra.forms.layout.swing.table;

public abstract class BaseFormTableColumn implements com.calbetra.forms.layout.swing.table.TableColumnConfig {

	public com.calbetra.forms.layout.swing.table.FTButtonCell createCell(com.calbetra.swing.table.ColumnInfo columnInfo, com.calbetra.fk.api.data.DataValue dataValue) {
		return null;
	}

	public java.lang.String getTypeName() {
		return null;
	}

	public java.lang.String getColumnId() {
		return null;
	}
}
