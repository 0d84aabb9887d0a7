/*
 * Shows a BKOeffentlichPanel as the center of a FormsMainPanel window. Construction sets the name,
 * title and size and adds the panel. The panel then gets the window's model once the framework
 * sets it, and a notice after each save.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EMBKOeffentliche extends FormsMainPanel
{
    private static final long serialVersionUID = -3357453047165668750L;

    private BKOeffentlichPanel oeffentlichePanel = null;

    public EMBKOeffentliche()
    {
        super();
        initOeffentlicheLayout();
    }

    /**
     * This method initializes oeffentlichePanel
     * 
     * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKOeffentlichPanel
     */
    private BKOeffentlichPanel getOeffentlichePanel()
    {
        // Builds the panel on the first call, made by initOeffentlicheLayout in the constructor.
        // Every later call returns that same instance, so the model and save hooks always address
        // the displayed panel.
        if (oeffentlichePanel == null)
        {
            oeffentlichePanel = new BKOeffentlichPanel();
            oeffentlichePanel.setName("MainPanel");
        }
        return oeffentlichePanel;
    }

    /**
     * This method initializes this
     * 
     */
    private void initOeffentlicheLayout()
    {
        this.setName("EMBKOeffentliche");
        this.setTitle("Abbonamento del mezzo pubblico di trasporto - Contribuente");
        this.setSize(667, 433);
        this.add(getOeffentlichePanel(), BorderLayout.CENTER);
        // Runs after the panel is in the layout; the "F41" section code is interpreted by
        // BKOeffentlichPanel.
        getOeffentlichePanel().setSectionCode("F41");
    }

    @Override
    public void afterModelSet()
    {
        // Passes the model the framework has just set on this window to the child panel, by
        // reference.
        getOeffentlichePanel().setModel(getModel());
    }

    @Override
    public void afterSave()
    {
        getOeffentlichePanel().afterSave();
    }
}
