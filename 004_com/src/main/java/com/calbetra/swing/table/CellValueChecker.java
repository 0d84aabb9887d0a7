/*
 * Decides whether a value may go into a cell: accept gets the row, an index and the value.
 */
package com.calbetra.swing.table;

public interface CellValueChecker {

	boolean accept(com.calbetra.forms.layout.swing.table.FormTableRow formTableRow, int index, java.lang.Object value);
}
