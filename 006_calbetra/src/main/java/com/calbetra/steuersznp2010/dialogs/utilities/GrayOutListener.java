/*
 * Recolors a JLabel when its "enabled" property changes, using SystemColor.textText when enabled
 * and SystemColor.textInactiveText when disabled, and ignores every other property.
 */
package com.calbetra.steuersznp2010.dialogs.utilities;

import java.awt.SystemColor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

public class GrayOutListener implements PropertyChangeListener {

	public GrayOutListener() {        
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        
        Object propReference = evt.getPropertyName();
        boolean noChange = !propReference.equals("enabled");
        if (noChange)
            return;
    
        Object newVal = evt.getNewValue();
        // Any new value other than Boolean.FALSE counts as enabled; the event source must be a
        // JLabel or the cast below throws.
        Boolean state = new Boolean(!newVal.equals(Boolean.FALSE));
        
        SystemColor labelColor;
        
        if (state.booleanValue())
            labelColor = SystemColor.textText;
        else
            labelColor = SystemColor.textInactiveText;
        
        JLabel label = (JLabel)evt.getSource();
        label.setForeground(labelColor);
        
        
    }

}
