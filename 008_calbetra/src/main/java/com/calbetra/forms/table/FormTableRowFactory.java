package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTableRowFactory;
import com.calbetra.util.Log;

/**
 * Creates the rows of a voucher area.
 */

public class FormTableRowFactory implements IFTableRowFactory {
	/**
	 * Construct a new, empty row.
	 * @param table
	 * @param preferredLabelWidth not used here
	 * @param rowHeight
	 * @return a new row scaled to the table, or null if the table is not a voucher area.
	 */
	public IFTableRow createRow(IFTable table, int preferredLabelWidth, int rowHeight) {
		try {
			// Any table that is not a FormVoucherArea, or not a FormNoteTable for the scale call,
			// ends up in the catch and gives a null row.
			FormTableRow row = new FormTableRowPanel2((FormVoucherArea2) table, rowHeight);

			row.scale(((FormNoteTable) table).getScale());
			return row;
		} catch (ClassCastException e) {
			Log.error("FormVoucherRowFactory.createRow: table is not a FormVoucherArea!");
			return null;
		}
	}
}
