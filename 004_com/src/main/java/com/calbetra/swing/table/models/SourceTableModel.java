package com.calbetra.swing.table.models;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.data.ValueMeta;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.forms.layout.swing.FormElement;
import com.calbetra.swing.table.TableDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.table.AbstractTableModel;

/**
 * The table model of the rows of a form table read from its model source: the source's value is a list of rows, each a list of cell values.
 */
public class SourceTableModel extends AbstractTableModel implements TableDataModel {

	private static final long serialVersionUID = 1L;

	private final com.calbetra.fk.api.model.ModelSource source;
	private final Locale locale;

	public SourceTableModel(com.calbetra.fk.api.model.ModelSource source, Locale locale) {
		this.source = source;
		this.locale = locale;
	}

	/** The rows as the source gives them now; a source without rows gives none. */
	private List<?> rows() {
		Object value = null;
		try {
			value = rowsValue();
		} catch (InvalidContextException | RuntimeException e) {
			value = null;
		}
		return value instanceof List ? (List<?>) value : new ArrayList<Object>();
	}

	private List<?> row(int row) {
		List<?> rows = rows();
		Object r = row >= 0 && row < rows.size() ? rows.get(row) : null;
		return r instanceof List ? (List<?>) r : new ArrayList<Object>();
	}

	private Object rowsValue() throws InvalidContextException {
		DataValue value = source != null ? source.getValue() : null;
		return value != null ? value.getValue() : null;
	}

	@Override
	public int getRowCount() {
		return rows().size();
	}

	@Override
	public int getColumnCount() {
		int n = 0;
		for (int i = 0; i < getRowCount(); i++) {
			n = Math.max(n, row(i).size());
		}
		return n;
	}

	@Override
	public Object getValueAt(int row, int column) {
		List<?> r = row(row);
		return column >= 0 && column < r.size() ? r.get(column) : null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setValueAt(int row, int column, Object value, FormElement editor) {
		List<Object> r = (List<Object>) row(row);
		if (column >= 0 && column < r.size()) {
			r.set(column, value);
			fireTableCellUpdated(row, column);
		}
	}

	/** Imported values are shown like entered ones; the model keeps no mark. */
	@Override
	public void setImportedAt(int row, int column, boolean imported) {
	}

	/** A row's data, when the row is itself a data value. */
	@Override
	public DataValue getRowData(int row) {
		List<?> rows = rows();
		Object r = row >= 0 && row < rows.size() ? rows.get(row) : null;
		return r instanceof DataValue ? (DataValue) r : null;
	}

	@Override
	public ValueMeta getValueMetaAt(int row, int column) {
		Object v = getValueAt(row, column);
		return v instanceof ValueMeta ? (ValueMeta) v : null;
	}

	@Override
	public AccessibilityInfo getMetaModel() {
		return null;
	}
}
