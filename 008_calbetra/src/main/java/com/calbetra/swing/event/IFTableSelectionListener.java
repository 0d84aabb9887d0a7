package com.calbetra.swing.event;

import java.util.EventListener;

/**
 * Listener interface for receiving notifications of a changed table selection.
 */
public interface IFTableSelectionListener
    extends EventListener
{
    public void selectionChanged( IFTableSelectionEvent e );
}
