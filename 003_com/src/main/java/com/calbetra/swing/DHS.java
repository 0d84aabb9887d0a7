package com.calbetra.swing;

import java.awt.event.ActionEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JToolBar;

/**
 * A javax.help.CSH.DisplayHelpFromSource that supresses context sensitive
 * help on a toolbar when the help option is selected.
 */
public class DHS extends CSH.DisplayHelpFromSource { 

    private JToolBar toolBar = null;

    /**
     * Construct the DHS.
     *
     * @param hb The HelpBroker.
     * @param tBar The ToolBar that has context sensitive help turned on.
     */
    public DHS(
        HelpBroker hb,
        JToolBar tBar
    ) {
        super(hb);
        toolBar = tBar;
    }

    /**
     * First store the help ID of the toolbar and set its HelpID to null.
     * Then call super.actionPerformed.
     * Then return the help ID back to previous.
     *
     * @param e The action event.
     */
    public void actionPerformed (
        ActionEvent e
    ) {
        String oldHelpID = null;
        try {
            if (toolBar != null) {
                // The toolbar's own help ID is removed for the lookup so that context help
                // resolves to the component under it rather than the toolbar.
                oldHelpID = CSH.getHelpIDString(toolBar);
                CSH.setHelpIDString(toolBar, null);
            }
            super.actionPerformed(e);
        }
        finally {
            if (toolBar != null) {
                // Restoring in finally keeps the toolbar's help ID even if help display throws.
                CSH.setHelpIDString(toolBar, oldHelpID);
            }
        }
    }
}
