package com.calbetra.swing.table;

/**
 * Table model whose cell state, sizes and row height can be changed. setCellEnabled takes the
 * column first, while setCellSize takes the row first.
 */
public interface EditableTableModel
	extends IFTableModel
{
	/** Sets whether the cell specified by the given column and row indices
	is enabled or not. */
   boolean setCellEnabled(int column, int row, boolean enabled);

	/** Sets whether or not the table in general - be it individual columns
	or individual cells - is read-only. */
   void setReadOnly(boolean readonly);

	/** Sets the size of the given cell. */
	void setCellSize(int row, int col, int size);

	/** Sets the default row height of the table to be the given height
	value. */
	void setDefaultRowHeight(int height);
}
