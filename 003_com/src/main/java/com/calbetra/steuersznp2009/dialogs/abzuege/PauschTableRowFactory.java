/*
 * Builds a PauschKindTableRow on each createRow call and gives every row the caption stored at
 * construction, which replaces the row's initial caption text.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTableRowFactory;

public class PauschTableRowFactory implements IFTableRowFactory {
    private String caption = "-1";


    public PauschTableRowFactory(String caption) {
        this.caption = caption;
    }

    public IFTableRow createRow(IFTable table, int focusColumn, int rep) {
        PauschKindTableRow row = new PauschKindTableRow(table, rep);
        row.setCaption(caption);
        return row;
    }

}
