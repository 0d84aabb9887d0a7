package com.calbetra.swing.panel;

import com.calbetra.common.InputTableListener;
import com.calbetra.model.ModelContext;

import java.awt.Window;

/**
 * A dialog panel that reports the edits of its fields and tables to a listener, so that the
 * action that opened it can tell whether anything changed.
 */
public interface DataPanel {

    /**
     * Adds the listener to every input field and table of the panel.
     */
    void addDataChangedListener(InputTableListener listener);

    Window getParentWindow();

    ModelContext getModel();
}
