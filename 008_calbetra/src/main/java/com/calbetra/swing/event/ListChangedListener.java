package com.calbetra.swing.event;

import java.util.EventListener;

/**
 * Listener interface for receiving notifications of changes to a list.
 */
public interface ListChangedListener
    extends EventListener
{
    public void listChanged( ListChangedEvent e );
}
