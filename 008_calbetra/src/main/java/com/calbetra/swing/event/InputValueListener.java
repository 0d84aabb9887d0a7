package com.calbetra.swing.event;

import java.util.EventListener;

/**
 * Listener interface for receiving notifications of values entered by the user.
 */
public interface InputValueListener
    extends EventListener
{
    /** The controls call this; it hands on to onInputValueChanged, the name some listeners declare. */
    public default void inputValueChanged( InputValueEvent e ) { onInputValueChanged( e ); }

    public default void onInputValueChanged( InputValueEvent e ) { }
}
