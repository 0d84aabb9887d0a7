/*
 * Keeps a label's text color in step with its enabled state, using the system text color or the
 * inactive text color.
 */
package com.calbetra.swing.util;

import java.awt.SystemColor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

public class EnabledLabelColorListener implements PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent evt) {
        if (!evt.getPropertyName().equals("enabled"))
            return;
        // Any new value other than Boolean.FALSE counts as enabled.
        boolean enabled = (evt.getNewValue().equals(Boolean.FALSE))?false:true;
        SystemColor c = (enabled) ? SystemColor.textText : SystemColor.textInactiveText;
        ((JLabel) evt.getSource()).setForeground(c);
    }

}
