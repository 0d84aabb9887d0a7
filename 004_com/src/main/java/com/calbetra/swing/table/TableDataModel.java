package com.calbetra.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.data.ValueMeta;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.forms.layout.swing.FormElement;

/**
 * The rows and cell values of a form table.
 */
public interface TableDataModel {

	int getRowCount();

	Object getValueAt(int row, int column);

	/** Stores a value the editor of the cell entered. */
	void setValueAt(int row, int column, Object value, FormElement editor);

	void setImportedAt(int row, int column, boolean imported);

	ValueMeta getValueMetaAt(int row, int column);

	DataValue getRowData(int row);

	AccessibilityInfo getMetaModel();
}
