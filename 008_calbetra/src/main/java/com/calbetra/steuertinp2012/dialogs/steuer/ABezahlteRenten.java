/*
 * Wraps a single ABezahlteRentenPanel in a form titled for paid life annuities, letting it fill a
 * one-cell GridBagLayout.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

@SuppressWarnings("serial")
public class ABezahlteRenten extends FormsMainPanel {
    private static final long serialVersionUID = 5862801851045635589L;
    private ABezahlteRentenPanel mainPanel = null;
    public ABezahlteRenten() {
        super();
        buildLayout();
    }

    @Override
    protected void logError(Throwable throwable) {
        // Errors are ignored here.
    }

    /**
     * Because logError is empty here, a failure while creating the panel leaves no trace and the
     * field stays null, so the next call retries.
     */
    private ABezahlteRentenPanel getMainPanel() {
        if (mainPanel == null) {
            try {
                mainPanel = new ABezahlteRentenPanel();
                mainPanel.setName("MainPanel");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return mainPanel;
    }

    private void buildLayout() {
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(new GridBagLayout());
        setName("AufstellungWeitereEinkuenfte");
        setTitle("Rendite vitalizie pagate");
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.BOTH;
        // Both weights at 1.0 let the panel's cell take all extra space when the form grows.
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        add(getMainPanel(), constraints);
    }

}
