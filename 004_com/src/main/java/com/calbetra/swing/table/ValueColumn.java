/*
 * A column that exposes the table source it reads from.
 */
package com.calbetra.swing.table;

public interface ValueColumn {

	com.calbetra.swing.table.TableSource getTableSource();
}
