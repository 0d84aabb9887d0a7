package com.calbetra.swing.table;

/**
 * Checks a value entered in a cell of a table row before it is written to the table model.
 */
public interface IFTableRowValidator {

	/**
	 * @param row the row whose cell was edited
	 * @param columnIndex the view index of the edited cell
	 * @param value the value the cell holds now
	 * @return true to write the value to the model; false to reject it, the cell then shows the
	 *         model's value again
	 */
	boolean validate(IFTableRow row, int columnIndex, Object value);
}
