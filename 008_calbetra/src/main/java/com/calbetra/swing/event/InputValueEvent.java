package com.calbetra.swing.event;

import java.util.EventObject;

/**
 * Fired by an input component when the user has entered a new value.
 */
public class InputValueEvent
    extends EventObject
{
    public InputValueEvent( Object source )
    {
        super( source );
    }
}
