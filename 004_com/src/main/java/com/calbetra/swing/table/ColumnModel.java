package com.calbetra.swing.table;

public interface ColumnModel {

	int getColumnCount();

	int getColumnIndex(java.lang.String text);

	void removeColumnModelListener(com.calbetra.forms.layout.swing.table.TableHeaderPanel tableHeaderPanel);

	java.lang.Object getColumns();

	void addColumnModelListener(com.calbetra.forms.layout.swing.table.TableHeaderPanel tableHeaderPanel);

	com.calbetra.swing.table.Column getColumn(int index);
}
