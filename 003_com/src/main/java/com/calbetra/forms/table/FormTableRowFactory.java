/*
 * Builds each row of a form table as a FormTableRowPanel3 scaled to the table's current scale; the
 * type argument plays no part. When the table is not a FormVoucherArea or FormTable, the failed
 * cast is caught, a warning is logged and null is returned instead of a row.
 */
package com.calbetra.forms.table;

import com.calbetra.common.Log;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTableRowFactory;

public class FormTableRowFactory implements IFTableRowFactory {
    public IFTableRow createRow(IFTable table, int type, int index) {
        try {
            FormTableRow row3 = new FormTableRowPanel3((FormVoucherArea)table, index);
            row3.scale(((FormTable)table).getScale());
            return row3;
        }
        catch(ClassCastException ex) {
            Log.warn("FormVoucherRowFactory.createRow: table is not a FormVoucherArea!");
            return null;
        }
    }
}
