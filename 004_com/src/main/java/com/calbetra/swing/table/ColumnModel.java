package com.calbetra.swing.table;

import com.calbetra.presentation.table.ColumnModelListener;

import java.util.List;

/**
 * The columns of a form table, in their order.
 */
public interface ColumnModel {

	int getColumnCount();

	Column getColumn(int index);

	List<? extends Column> getColumns();

	/** The index of the column with that id, or -1. */
	int getColumnIndex(String id);

	void addColumnModelListener(ColumnModelListener listener);

	void removeColumnModelListener(ColumnModelListener listener);
}
