package com.calbetra.presentation.table;

import java.util.EventListener;

/**
 * Hears the columns of a table's column model change.
 */
public interface ColumnModelListener extends EventListener {

	void columnAdded(ColumnModelEvent e);

	void columnRemoved(ColumnModelEvent e);

	void columnMoved(ColumnModelEvent e);

	void columnMarginChanged(ColumnModelEvent e);

	void columnSelectionChanged(ColumnModelEvent e);

	void columnModelChanged(ColumnModelEvent e);

	/** Follows the zoom of the form the columns are shown on; a listener drawn unscaled ignores it. */
	default void scale(double factor) {
	}
}
