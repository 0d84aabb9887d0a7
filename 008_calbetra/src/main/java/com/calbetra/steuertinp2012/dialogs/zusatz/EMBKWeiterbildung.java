/*
 * Places a BKWeiterbildungPanel in a FormsMainPanel window with the "F41" model prefix. The window
 * also turns off the FormsMainPanel shadow-model option before building the layout. No model or
 * save hooks are overridden, so the panel gets only its prefix from this class.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EMBKWeiterbildung extends FormsMainPanel
{
    private static final long serialVersionUID = 4317094657742980538L;

    private BKWeiterbildungPanel weiterbildungPanel = null;

    public EMBKWeiterbildung()
    {
        super();
        initWeiterbildungLayout();
    }

    /**
     * This method initializes weiterbildungPanel
     * 
     * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKWeiterbildungPanel
     */
    private BKWeiterbildungPanel getWeiterbildungPanel()
    {
        // Lazily created during construction through initWeiterbildungLayout, then reused on every
        // later call.
        if (weiterbildungPanel == null)
        {
            weiterbildungPanel = new BKWeiterbildungPanel();
            weiterbildungPanel.setName("MainPanel");
        }
        return weiterbildungPanel;
    }

    /**
     * This method initializes this
     * 
     */
    private void initWeiterbildungLayout()
    {
        this.setName("EMBKOeffentliche");
        // Among the windows here, only this one calls setWantsShadowModel. It sets the option
        // before the panel is added, and FormsMainPanel decides what false changes.
        this.setWantsShadowModel(false);
        this.setSize(667, 433);
        this.setTitle("Spese di perfeziamento e riqualifica professionale");
        this.add(getWeiterbildungPanel(), BorderLayout.CENTER);
        // As in EMBKUebrige, only the prefix is passed; the panel receives no model from this
        // class.
        getWeiterbildungPanel().setModelPrefix("F41");
    }
}
