/*
 * Places a BKUebrigePanel in the center of a FormsMainPanel window and gives it the "F41" model
 * prefix. Unlike several sibling windows, this class overrides neither afterModelSet nor
 * afterSave. Any model or save handling is therefore left to FormsMainPanel and the panel itself.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EMBKUebrige extends FormsMainPanel
{
    private static final long serialVersionUID = 670276688069849084L;

    private BKUebrigePanel uebrigePanel = null;

    public EMBKUebrige()
    {
        super();
        initUebrigeLayout();
    }

    /**
     * This method initializes uebrigePanel
     * 
     * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKUebrigePanel
     */
    private BKUebrigePanel getUebrigePanel()
    {
        // Created on first use by initUebrigeLayout in the constructor and reused afterwards.
        if (uebrigePanel == null)
        {
            uebrigePanel = new BKUebrigePanel();
            uebrigePanel.setName("MainPanel");
        }
        return uebrigePanel;
    }

    /**
     * This method initializes this
     * 
     */
    private void initUebrigeLayout()
    {
        this.setName("EMBKOeffentliche");
        this.setSize(667, 433);
        this.setTitle("Altre spese professionali");
        this.add(getUebrigePanel(), BorderLayout.CENTER);
        // Only a prefix is passed here, through setModelPrefix; this class never hands the panel a
        // model directly.
        getUebrigePanel().setModelPrefix("F41");
    }
}
