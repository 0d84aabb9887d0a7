package com.calbetra.swing.event;

import java.util.EventObject;

/**
 * Fired by a document model when a value with a global name has changed.
 */
public class GlobalValueChangedEvent
    extends EventObject
{
    private String globalName;

    public GlobalValueChangedEvent( Object source, String globalName )
    {
        super( source );

        this.globalName = globalName;
    }

    public String getGlobalName()
    {
        return globalName;
    }
}
