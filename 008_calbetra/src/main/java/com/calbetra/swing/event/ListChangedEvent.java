package com.calbetra.swing.event;

import java.util.EventObject;

/**
 * Describes a change to one entry of a list. The type is 1 when the entry was added, 2 when it
 * was removed and 3 when it was updated.
 */
public class ListChangedEvent
    extends EventObject
{
    private int index;
    private int type;

    public ListChangedEvent( Object source, int index, int type )
    {
        super( source );

        this.index = index;
        this.type = type;
    }

    public int getIndex()
    {
        return index;
    }

    public int getType()
    {
        return type;
    }

    /**
     * Same as getType, under the name some callers use.
     */
    public int getChangeType()
    {
        return type;
    }

    /**
     * Same as getIndex, for callers that show the list as table rows.
     */
    public int getRow()
    {
        return index;
    }

    public String toString()
    {
        return getClass().getName() + "[index=" + index + ", type=" + type + "]";
    }
}
