package com.calbetra.swing;

import java.awt.event.ActionEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JToolBar;

/**
 * Displays help from the source of an action while the toolbar's own
 * help id is suppressed.
 * 
 */
public class DHS extends CSH.DisplayHelpFromSource {
    private JToolBar toolBar = null;

    public DHS(HelpBroker broker, JToolBar toolBar) {
        super(broker);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Stays null when there is no toolbar, so the finally block has nothing to restore.
        String helpId = null;
        try {
            if (toolBar != null) {
                // Clear the toolbar's help id during the lookup; it is
                // restored afterwards.
                helpId = CSH.getHelpIDString(toolBar);
                CSH.setHelpIDString(toolBar, null);
            }
            // The finally block puts the toolbar's help id back even if the help display throws.
            super.actionPerformed(e);
        } finally {
            if (toolBar != null) {
                CSH.setHelpIDString(toolBar, helpId);
            }
        }
    }

}
