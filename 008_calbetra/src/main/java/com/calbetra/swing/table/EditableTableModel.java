package com.calbetra.swing.table;

/**
 * Table model whose cell state, sizes and row height can be changed. setCellEnabled and
 * setCellSize take the row first. A model that keeps no such state ignores the calls.
 */
public interface EditableTableModel
	extends IFTableModel
{
	/** Sets whether the cell specified by the given column and row indices
	is enabled or not. */
   default void setCellEnabled(int row, int column, boolean enabled) {}
   /** As setCellEnabled. */
   default void setCellEditable(int row, int column, boolean enabled) {
       setCellEnabled(row, column, enabled);
   }

	/** Sets whether or not the table in general - be it individual columns
	or individual cells - is read-only. */
   default void setReadOnly(boolean readonly) {}

	/** Sets the size of the given cell. */
	default void setCellSize(int row, int col, int size) {}

	/** Sets the default row height of the table to be the given height
	value. */
	default void setDefaultRowHeight(int height) {}

	/** Whether the model shows its index column as a column of its own. */
	default void setIncludeIndexColumn(boolean includeIndexColumn) {}

	/** Brings the model's cells up to date (the 2011 pensions dialog on close); a model that
	computes its cells at once has nothing to do. */
	default void updateLazy() {}

	/** Tells the model that rows seen through a wrapping model (e.g. a filter) have changed. */
	default void notifyRowsChanged(int column, int row, int op) {}

	/** Saves the table's values (a dialog's saveData); a model that keeps them at once has nothing to do. */
	default void saveValues() {}
}
