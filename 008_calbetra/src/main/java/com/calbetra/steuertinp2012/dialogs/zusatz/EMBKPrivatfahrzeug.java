/*
 * Embeds a BKPrivatfahrzeugPanel in a FormsMainPanel window and forwards the framework's lifecycle
 * hooks to it. The constructor lays the panel out and gives it the "F41" prefix. afterModelSet
 * then shares the window's model with the panel, and afterSave lets the panel finish its own work
 * after a save.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EMBKPrivatfahrzeug extends FormsMainPanel
{
    private static final long serialVersionUID = 6115277598258409736L;

    private BKPrivatfahrzeugPanel privatfahrzeugPanel = null;

    public EMBKPrivatfahrzeug()
    {
        super();
        initPrivatfahrzeugLayout();
    }

    /**
     * This method initializes privatfahrzeugPanel
     * 
     * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKPrivatfahrzeugPanel
     */
    private BKPrivatfahrzeugPanel getPrivatfahrzeugPanel()
    {
        // The constructor's layout step triggers creation here, so the field is set before any
        // hook can run.
        if (privatfahrzeugPanel == null)
        {
            privatfahrzeugPanel = new BKPrivatfahrzeugPanel();
            privatfahrzeugPanel.setName("MainPanel");
        }
        return privatfahrzeugPanel;
    }

    /**
     * This method initializes this
     * 
     */
    private void initPrivatfahrzeugLayout()
    {
        this.setName("EMBKOeffentliche");
        this.setSize(667, 433);
        this.setTitle("Veicolo privato");
        this.add(getPrivatfahrzeugPanel(), BorderLayout.CENTER);
        // The prefix is set only after getPrivatfahrzeugPanel has created and added the panel.
        getPrivatfahrzeugPanel().setPrefix("F41");
    }

    @Override
    public void afterModelSet()
    {
        getPrivatfahrzeugPanel().setModel(getModel());
    }

    @Override
    public void afterSave()
    {
        // Delegates entirely to the panel; this window adds no save behaviour of its own.
        getPrivatfahrzeugPanel().afterSave();
    }
}
