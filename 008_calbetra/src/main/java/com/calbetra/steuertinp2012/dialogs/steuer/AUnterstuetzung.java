/*
 * Wraps a single AUnterstuetzungPanel in a form titled for permanent charges, filling a one-cell
 * GridBagLayout with both weights at 1.0 so it takes all extra space.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

@SuppressWarnings("serial")
public class AUnterstuetzung extends FormsMainPanel {
    private static final long serialVersionUID = 273790149929196109L;
    private AUnterstuetzungPanel mainPanel = null;

    public AUnterstuetzung() {
        super();
        buildLayout();
    }

    @Override
    protected void logError(Throwable throwable) {
        // Errors are ignored here.
    }

    private AUnterstuetzungPanel getMainPanel() {
        if (mainPanel == null) {
            try {
                mainPanel = new AUnterstuetzungPanel();
                mainPanel.setName("MainPanel");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return mainPanel;
    }

    private void buildLayout() {
        // The try catches a failure anywhere in the layout steps, but logError has an empty body
        // here, so such a failure is dropped and the form may be left partly built.
        try {
            GridBagConstraints constraints = new GridBagConstraints();
            setLayout(new GridBagLayout());
            // ABezahlteRenten sets this same component name.
            setName("AufstellungWeitereEinkuenfte");
            setTitle("Oneri permanenti");
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.fill = GridBagConstraints.BOTH;
            add(getMainPanel(), constraints);
        } catch (Throwable e) {
            logError(e);
        }
    }
}
