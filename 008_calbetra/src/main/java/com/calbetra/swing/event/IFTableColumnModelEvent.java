package com.calbetra.swing.event;

import java.util.EventObject;

/**
 * Describes a change to a column of a table column model. The index is -1 when the whole model
 * changed; the detail carries extra information such as the new sort mode.
 */
public class IFTableColumnModelEvent
    extends EventObject
{
    private int index;
    private int detail;

    public IFTableColumnModelEvent( Object source, int index )
    {
        this( source, index, 0 );
    }

    public IFTableColumnModelEvent( Object source, int index, int detail )
    {
        super( source );

        this.index = index;
        this.detail = detail;
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * Same as getIndex, under the name some callers use.
     */
    public int getColumnIndex()
    {
        return index;
    }

    public int getDetail()
    {
        return detail;
    }
}
