/*
 * Abstract internal frame; subclasses perform a named action given an enabled flag.
 */
package com.calbetra.forms.swing;

import com.calbetra.swing.IFInternalFrame;

public abstract class FormInternalFrame extends IFInternalFrame {
    /**
     * Performs the given action.
     */
    public abstract void performAction(String action, boolean enabled);
}
