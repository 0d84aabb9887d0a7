package com.calbetra.swing.event;

import java.util.EventListener;

/**
 * Listener interface for receiving notifications of changed values.
 */
public interface ValueChangedListener
    extends EventListener
{
    public void valueChanged( ValueChangedEvent e );
}
