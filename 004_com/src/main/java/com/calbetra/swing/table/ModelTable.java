/*
 * A table seen through its model: its name and id, and its columns, counted and fetched by index.
 */
package com.calbetra.swing.table;

public interface ModelTable {

	java.lang.Object getTableName();

	java.lang.String getTableId();

	int getColumnCount();

	com.calbetra.swing.table.TableColumn getColumn(int index);
}
