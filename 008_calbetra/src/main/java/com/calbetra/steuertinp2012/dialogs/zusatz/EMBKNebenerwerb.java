/*
 * Hosts one BKNebenerwerbPanel as the centered content of a FormsMainPanel window. The layout is
 * built once in the constructor. afterModelSet and afterSave pass the window's model and the save
 * event straight through to the panel.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EMBKNebenerwerb extends FormsMainPanel
{
    private static final long serialVersionUID = 6469062037993286890L;

    private BKNebenerwerbPanel nebenerwerbPanel = null;

    public EMBKNebenerwerb()
    {
        super();
        initNebenerwerbLayout();
    }

    /**
     * This method initializes nebenerwerbPanel
     * 
     * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKNebenerwerbPanel
     */
    private BKNebenerwerbPanel getNebenerwerbPanel()
    {
        // Lazy creation: the first call comes from initNebenerwerbLayout during construction, and
        // later calls reuse that instance. This way the model and save callbacks reach the panel
        // that sits in the layout.
        if (nebenerwerbPanel == null)
        {
            nebenerwerbPanel = new BKNebenerwerbPanel();
            nebenerwerbPanel.setName("MainPanel");
        }
        return nebenerwerbPanel;
    }

    /**
     * This method initializes this
     * 
     */
    private void initNebenerwerbLayout()
    {
        this.setName("EMBKOeffentliche");
        this.setSize(667, 433);
        this.setTitle("Spese per attività accessoria dipendente");
        this.add(getNebenerwerbPanel(), BorderLayout.CENTER);
        // This panel takes "F41" through setSectionCode instead of setPrefix, but with the same
        // value the sibling windows use.
        getNebenerwerbPanel().setSectionCode("F41");

    }

    @Override
    public void afterModelSet()
    {
        // Forwards the freshly set model reference so the panel binds to the same data as this
        // window.
        getNebenerwerbPanel().setModel(getModel());
    }

    @Override
    public void afterSave()
    {
        // This window keeps no data of its own, so the panel alone reacts after the framework
        // saves.
        getNebenerwerbPanel().afterSave();
    }
}
