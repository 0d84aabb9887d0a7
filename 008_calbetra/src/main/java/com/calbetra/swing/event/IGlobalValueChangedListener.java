package com.calbetra.swing.event;

import java.util.EventListener;

/**
 * Listener interface for receiving notifications of changed global values.
 */
public interface IGlobalValueChangedListener
    extends EventListener
{
    public void globalValueChanged( GlobalValueChangedEvent e );
}
