package com.calbetra.swing.event;

import java.util.EventListener;

/**
 * Listener interface for receiving notifications of values entered by the user.
 */
public interface InputValueListener
    extends EventListener
{
    public void inputValueChanged( InputValueEvent e );
}
