/*
 * Wraps a single BKEssenPanel in a FormsMainPanel window. The constructor names, sizes and titles
 * the window and puts the panel in the center. The framework's model-set and save callbacks are
 * then passed on to that panel.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EMBKEssen extends FormsMainPanel
{
    private static final long serialVersionUID = -3465987274160242196L;

    /**
     * Stays null until getEssenPanel first runs, which the constructor triggers through
     * initEssenLayout.
     */
    private BKEssenPanel essenPanel = null;

    public EMBKEssen()
    {
        super();
        initEssenLayout();
    }

    /**
     * This method initializes essenPanel
     * 
     * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKEssenPanel
     */
    private BKEssenPanel getEssenPanel()
    {
        if (essenPanel == null)
        {
            essenPanel = new BKEssenPanel();
            essenPanel.setName("EssenPanel");
        }
        return essenPanel;
    }

    /**
     * This method initializes this
     * 
     */
    private void initEssenLayout()
    {
        this.setName("EMBKEssen");
        this.setSize(762, 271);
        this.setTitle("Spese supplementari per doppia economica domestica");
        this.add(getEssenPanel(), BorderLayout.CENTER);
        // The prefix is handed over only after the panel is created and added; what "F41" selects
        // is decided inside BKEssenPanel.
        getEssenPanel().setPrefix("F41");
    }

    @Override
    public void afterModelSet()
    {
        // Gives the child panel the same model reference the framework just set on this window, so
        // edits made in the panel land in that model.
        getEssenPanel().setModel(getModel());
    }

    @Override
    public void afterSave()
    {
        getEssenPanel().afterSave();
    }
}
