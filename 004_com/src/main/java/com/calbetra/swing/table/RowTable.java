package com.calbetra.swing.table;

public interface RowTable {

	int indexOf(java.lang.Object problemRow);

	boolean getRowSelector();

	void openRow(java.lang.Object problemRow);

	void rowSelectionChanged(java.lang.Object problemRow, boolean flag);

	java.lang.Object setSelectedIndex(int index);
}
