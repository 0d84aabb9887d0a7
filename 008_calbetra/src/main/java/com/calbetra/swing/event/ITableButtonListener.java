package com.calbetra.swing.event;

import java.util.EventListener;

import javax.swing.Action;

public interface ITableButtonListener
    extends EventListener
{
    /**
     * Receives the event for the button this listener controls.
     */
    public void onButtonEvent( TableButtonEvent e );

    /**
     * Tells whether the button accepts clicks.
     */
    public boolean isButtonEnabled();

    /**
     * Action to be associated with the button controlled by this listener.
     */
    public Action getButtonAction();
}
