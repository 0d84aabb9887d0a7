package com.calbetra.swing.table;

/**
 * A table whose rows are components: it knows their order, opens a row and follows the selection.
 */
public interface RowTable {

	int indexOf(java.lang.Object problemRow);

	/** The selector that selects rows on a click, or null when a row selects itself. */
	RowSelector getRowSelector();

	void openRow(java.lang.Object problemRow);

	void rowSelectionChanged(java.lang.Object problemRow, boolean flag);

	java.lang.Object setSelectedIndex(int index);
}
