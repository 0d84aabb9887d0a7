package com.calbetra.swing.event;

import java.util.EventListener;

/**
 * Listener interface for receiving notifications of changes to a document model.
 */
public interface IFModelListener
    extends EventListener
{
    public void modelChanged( IFModelEvent e );
}
