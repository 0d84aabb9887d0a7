package com.calbetra.swing.table;

/**
 * Selects the rows of a row table as the user clicks them.
 */
public interface RowSelector {

	/**
	 * Selects the row; with extend the selection grows to it, with toggle the row's selection is
	 * turned around.
	 */
	void select(Object row, boolean extend, boolean toggle);
}
