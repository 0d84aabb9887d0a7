/*
 * Holds a property name alongside a property change handler that does nothing, so subclasses
 * override propertyChange and read the name through getPropertyName.
 */
package com.calbetra.swing.event;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class PropertySensor
    implements PropertyChangeListener
{
    private String propertyName;

    public PropertySensor( String name )
    {
        propertyName = name;
    }

    public void propertyChange( PropertyChangeEvent e )
    {
        // default implementation does nothing
    }

    public String getPropertyName()
    {
        return propertyName;
    }
}
