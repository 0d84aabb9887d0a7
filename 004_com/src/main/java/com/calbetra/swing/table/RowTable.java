package com.calbetra.swing.table;

public interface RowTable {

	int indexOf(com.calbetra.forms.analyse.ProblemRow problemRow);

	boolean getRowSelector();

	void openRow(com.calbetra.forms.analyse.ProblemRow problemRow);

	void rowSelectionChanged(com.calbetra.forms.analyse.ProblemRow problemRow, boolean flag);

	java.lang.Object setSelectedIndex(int index);
}
