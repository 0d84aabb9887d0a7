package com.calbetra.swing.table;

public interface TableDataModel {

	com.calbetra.fk.api.data.DataValue getRowData(int index);

	com.calbetra.fk.api.model.AccessibilityInfo getMetaModel();

	int getRowCount();

	void setValueAt(int index, int index2, java.lang.Object value, com.calbetra.forms.layout.swing.FormElement formElement);

	void setImportedAt(int index, int index2, boolean flag);

	java.lang.Object getValueAt(int index, int index2);

	com.calbetra.fk.api.data.ValueMeta getValueMetaAt(int index, int index2);

}
