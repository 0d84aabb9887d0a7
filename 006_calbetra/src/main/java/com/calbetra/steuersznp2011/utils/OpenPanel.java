package com.calbetra.steuersznp2011.utils;

import com.calbetra.swing.IFPanel;

/**
 * Represents an open panel together with the key under which it was opened.
 */
public class OpenPanel {

    ////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////// VARIABLES

    /**
     * The opened panel.
     *
     * @see #getPanel()
     */
    private IFPanel panel;

    /**
     * The <code>key</code> under which the panel was opened.
     *
     * @see #getKey()
     */
    private String key;



    ////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////// CONSTRUCTOR

       /**
     * Constructs a new instance of this class with the panel
     * and the <code>key</code> under which it was opened.
     */
    public OpenPanel(IFPanel panel, String key) {
        // Both values are stored as given, null included, and there are no setters, so the panel
        // and key stay paired for the object's lifetime.
        this.panel = panel;
        this.key = key;
    }



    ////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////// PROPERTIES

    public IFPanel getPanel() {return panel;}

    public String getKey() {return key;}

}
