/*
 * Creates each table row as a FormRowPanel scaled to the table's current scale. The table must be
 * both a FormVoucherArea and a FormTable; if either cast fails, an error is logged and null is
 * returned.
 */
package com.calbetra.forms.table;

import com.calbetra.font.ErrorLog;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTableRowFactory;

public class FormTableRowFactory implements IFTableRowFactory {

  public FormTableRowFactory() {
    super();
  }

  public IFTableRow createRow(IFTable table, int row, int rowId) {
    try {
    	FormTableRow newrow = new FormRowPanel((FormVoucherArea) table, rowId);
        newrow.scale(((FormTable)table).getScale());
        return newrow;
    } catch (ClassCastException cce) {
      ErrorLog.logError("FormVoucherRowFactory.createRow: table is not a FormVoucherArea!");
      return null;
    }
  }

}
