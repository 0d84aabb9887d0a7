package com.calbetra.swing.event;

import java.util.EventObject;

import com.calbetra.swing.table.IFTableRow;

/**
 * Fired by a table selection model when the selection has changed. It carries the row that was
 * selected; null marks a deselection.
 */
public class IFTableSelectionEvent
    extends EventObject
{
    private IFTableRow row;

    public IFTableSelectionEvent( Object source, IFTableRow row )
    {
        super( source );

        this.row = row;
    }

    /**
     * The index of the selected row, -1 if a row was deselected.
     */
    public int getRowIndex()
    {
        return row != null ? row.getRowIndex() : -1;
    }

    /**
     * Same as getRowIndex, under the name older callers use.
     */
    public int getSelectedRow()
    {
        return getRowIndex();
    }

    /**
     * Same as getRowIndex, under the name older callers use.
     */
    public int getRow()
    {
        return getRowIndex();
    }
}
