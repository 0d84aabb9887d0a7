/*
 * Shows a BKWochenaufenthaltPanel as the center of a FormsMainPanel window. The constructor sets
 * the window's name, size and title, adds the panel and gives it the "F41" prefix. Afterwards the
 * window only relays two framework events: the model being set, which is handed to the panel, and
 * a completed save.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;

public class EMBKWochenaufenthalt extends FormsMainPanel
{
    private static final long serialVersionUID = -8855126097697202238L;

    /**
     * Null until getWochenaufenthaltPanel first runs from the constructor's layout step; access it
     * only through that getter.
     */
    private BKWochenaufenthaltPanel wochenaufenthaltPanel = null;

    public EMBKWochenaufenthalt()
    {
        super();
        initWochenaufenthaltLayout();
    }

    /**
     * This method initializes wochenaufenthaltPanel
     * 
     * @return com.calbetra.steuertinp2012.dialogs.zusatz.BKWochenaufenthaltPanel
     */
    private BKWochenaufenthaltPanel getWochenaufenthaltPanel()
    {
        if (wochenaufenthaltPanel == null)
        {
            wochenaufenthaltPanel = new BKWochenaufenthaltPanel();
            wochenaufenthaltPanel.setName("MainPanel");
        }
        return wochenaufenthaltPanel;
    }

    /**
     * This method initializes this
     * 
     */
    private void initWochenaufenthaltLayout()
    {
        this.setName("EMBKOeffentliche");
        this.setSize(667, 433);
        this.setTitle("Spese supplementari in caso di rientro settimanale al domicilio");
        this.add(getWochenaufenthaltPanel(), BorderLayout.CENTER);
        // Set after the panel is added; BKWochenaufenthaltPanel decides how the "F41" prefix is
        // used.
        getWochenaufenthaltPanel().setPrefix("F41");
    }

    @Override
    public void afterModelSet()
    {
        // Shares the window's current model reference with the panel so both work on the same
        // data.
        getWochenaufenthaltPanel().setModel(getModel());
    }

    @Override
    public void afterSave()
    {
        // The panel does any post-save work; this window only relays the event.
        getWochenaufenthaltPanel().afterSave();
    }
}
