/*
 * Callback interface that receives the table and the index of the row on which a cell action took
 * place.
 */
package com.calbetra.swing.table;

public interface CellActionListener {
	void onCellAction(IFTable source, int rowIndex);
}
