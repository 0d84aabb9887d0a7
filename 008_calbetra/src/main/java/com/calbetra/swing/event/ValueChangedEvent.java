package com.calbetra.swing.event;

import java.util.EventObject;

/**
 * Fired by a value container when its value has changed.
 */
public class ValueChangedEvent
    extends EventObject
{
    public ValueChangedEvent( Object source )
    {
        super( source );
    }
}
