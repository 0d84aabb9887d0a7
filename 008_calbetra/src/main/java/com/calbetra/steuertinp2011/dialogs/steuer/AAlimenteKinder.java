/*
 * Form page for alimony paid for minor children that only hosts an AAlimenteKinderPanel, which
 * carries all fields and the table. The page uses a GridBagLayout with a single cell, and its
 * weights of 1.0 with fill BOTH make the inner panel take the whole page as it is resized.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class AAlimenteKinder extends FormsMainPanel {

    private static final long serialVersionUID = -4488805214986607531L;

    /**
     * Created once by getMainPanel and holds every field of this page.
     */
    private IFPanel mainPanel = null;

    public AAlimenteKinder() {
        super();
        initialize();
    }

    private IFPanel getMainPanel() {
        if (mainPanel == null) {
            try {
                mainPanel = new AAlimenteKinderPanel();
                mainPanel.setName("MainPanel");
            } catch (Throwable e) {
                // The error is logged; a failed creation leaves mainPanel null and hands null to
                // add.
                logError(e);
            }
        }
        return mainPanel;
    }

    @Override
    protected void logError(Throwable e) {
        // Adds nothing to the superclass behaviour.
        super.logError(e);
    }

    private void initialize() {
    	GridBagConstraints constraints = new GridBagConstraints();
        this.setLayout(new GridBagLayout());
        this.setName("AufstellungWeitereEinkuenfte");
        // Initial size only; the layout stretches the single child to whatever size the page is
        // given.
        this.setSize(new Dimension(617, 388));
        this.setTitle("Alimenti versati per i figli minorenni");
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.gridx = 0;
        constraints.fill = GridBagConstraints.BOTH;
        this.add(getMainPanel(), constraints);
    }

}
