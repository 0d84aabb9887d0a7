package com.calbetra.swing.event;

import java.util.EventObject;

/**
 * Fired by a document model when it has changed.
 */
public class IFModelEvent
    extends EventObject
{
    public IFModelEvent( Object source )
    {
        super( source );
    }
}
