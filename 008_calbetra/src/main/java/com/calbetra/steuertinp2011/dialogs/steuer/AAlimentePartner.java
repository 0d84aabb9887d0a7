/*
 * Form page for alimony paid to a divorced or separated spouse or partner that only hosts an
 * AAlimentePartnerPanel. That inner panel sits in the single cell of a GridBagLayout with fill
 * BOTH and weights of 1.0, so it grows with the page.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class AAlimentePartner extends FormsMainPanel {

    private static final long serialVersionUID = -4297996678276173599L;

    /**
     * Created once by getMainPanel; all fields and the table live in it.
     */
    private AAlimentePartnerPanel mainPanel = null;

    public AAlimentePartner() {
        super();
        initialize();
    }

    private AAlimentePartnerPanel getMainPanel() {
        if (mainPanel == null) {
            try {
                mainPanel = new AAlimentePartnerPanel();
                mainPanel.setName("MainPanel");
            } catch (Throwable e) {
                // The error is only logged, so a failed creation leaves mainPanel null and hands
                // null to add.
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
    	GridBagConstraints consGbc = new GridBagConstraints();
        this.setLayout(new GridBagLayout());
        // Same component name that the child alimony page sets.
        this.setName("AufstellungWeitereEinkuenfte");
        this.setTitle("Alimenti versati al coniuge / partner divorziato o separato");
        
        consGbc.gridx = 0;
        consGbc.gridy = 0;
        consGbc.fill = GridBagConstraints.BOTH;
        consGbc.weightx = 1.0D;
        consGbc.weighty = 1.0D;
        
        this.add(getMainPanel(), consGbc);
    }

}
