package com.calbetra.forms.table;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Sub-class used to return a custom viewport instance.
 */
public class FormTableScrollPane extends JScrollPane {
    /**
     * Creates the custom FormViewport in place of the default one.
     */
    public JViewport createViewport() {
        return new FormViewport();
    }
}
