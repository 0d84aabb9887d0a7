package com.calbetra.swing.event;

import java.util.EventListener;

/**
 * Listener interface for receiving the ticks of the application clock.
 */
public interface TimeListener
    extends EventListener
{
    public void timeChanged( TimeChangedEvent e );
}
