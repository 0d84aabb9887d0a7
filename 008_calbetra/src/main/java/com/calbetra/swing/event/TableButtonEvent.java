package com.calbetra.swing.event;

import java.util.EventObject;

/**
 * Fired when a button in a table cell is pressed. The id is the column of the button, both id
 * and row are -1 when the sender doesn't know its place in the table.
 */
public class TableButtonEvent
    extends EventObject
{
    private int id;
    private int row;

    public TableButtonEvent( Object source, int id, int row )
    {
        super( source );

        this.id = id;
        this.row = row;
    }

    public int getId()
    {
        return id;
    }

    public int getRow()
    {
        return row;
    }

    /**
     * Same as getRow, under the name some callers use.
     */
    public int getRowIndex()
    {
        return row;
    }

    public String toString()
    {
        return getClass().getName() + "[id=" + id + ", row=" + row + "]";
    }
}
