/*
 * Creates FormTableRowComponent rows that all carry the name and index fixed at construction, and
 * applies the requested selection mode to each one. The table passed in must be a FormNoteTable,
 * or the cast throws.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTableRowFactory;

public class FormRowFactory implements IFTableRowFactory
{
    private String name;
    private int    index;

    public FormRowFactory(String depositId, int positionId)
    {
        name  = depositId;
        index = positionId;
    }

    public IFTableRow createRow(IFTable table, int row, int selectionMode)
    {
        FormTableRowComponent trc = new FormTableRowComponent(name, index, (FormNoteTable)table);
        trc.setSelectionMode(selectionMode);
        return trc;
    }
}
