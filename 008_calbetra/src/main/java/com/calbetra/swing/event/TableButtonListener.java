package com.calbetra.swing.event;

import javax.swing.Action;

/**
 * Subclasses must still implement onButtonEvent.
 */
public abstract class TableButtonListener
    implements ITableButtonListener
{
    /**
     * Default implementation. Returns false.
     */
    public boolean isButtonEnabled()
    {
        // Buttons stay disabled unless a subclass overrides this.
        return false;
    }    
    
    /**
     * Default implementation. Returns null.
     */
    public Action getButtonAction()
    {
        // No action is attached to the button by default.
        return null;
    }
}
