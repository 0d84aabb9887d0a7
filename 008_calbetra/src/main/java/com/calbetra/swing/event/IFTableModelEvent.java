package com.calbetra.swing.event;

import java.util.EventObject;

/**
 * Describes a change to an inclusive range of rows, optionally limited to a column.
 */
public class IFTableModelEvent
    extends EventObject
{
    private int start;
    private int end;
    /**
     * -1 means the event is not limited to one column.
     */
    private int column;

    /**
     * Constructs an event for a single row, with column -1.
     */
    public IFTableModelEvent( Object source, int row )
    {
        // start and end are both the given row.
        this( source, row, row, -1 );
    }

    /**
     * Constructs an event for a range of rows, with column -1.
     */
    public IFTableModelEvent( Object source, int start, int end )
    {
        this( source, start, end, -1 );
    }

    /**
     * Constructs an event for a range of rows and a column.
     */
    public IFTableModelEvent( Object source, int start, int end, int column )
    {
        super( source );

        this.start = start;
        this.end = end;
        this.column = column;
    }

    public int getColumn()
    {
        return column;
    }

    public int getEnd()
    {
        return end;
    }

    public int getStart()
    {
        return start;
    }

    /** As getStart. */
    public int getFirstRow() { return getStart(); }

    /** As getEnd. */
    public int getLastRow() { return getEnd(); }

    public String toString()
    {
        StringBuilder builder = new StringBuilder( getClass().getName() );

        // For example start 2, end 5, no column gives "[start=2, end=5, col=-1]" after the class
        // name.
        builder.append( "[" )
            .append( "start=" ).append( start )
            .append( ", end=" ).append( end )
            .append( ", col=" ).append( column )
            .append( "]" );

        return builder.toString();
    }
}
