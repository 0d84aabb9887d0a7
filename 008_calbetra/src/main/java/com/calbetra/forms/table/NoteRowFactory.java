/*
 * Creates NoteRow rows for a FormNoteArea table and scales each new row to the table's current
 * scale.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTableRowFactory;
import com.calbetra.util.Log;

public class NoteRowFactory implements IFTableRowFactory
{
    public IFTableRow createRow(IFTable table, int row, int selectionMode)
    {
        try
        {
            FormNoteArea formTable = (FormNoteArea)table;
            FormTableRow formRow = new NoteRow(formTable, selectionMode);
            formRow.scale(((FormNoteTable)table).getScale());
            return formRow;
        }
        catch (ClassCastException ex)
        {
            // Any other table type is logged and gives null, so callers must handle a null row.
            Log.error("FormNoteRowFactory.createRow: table is not a FormNoteArea!");
            return null;
        }
    }
}
