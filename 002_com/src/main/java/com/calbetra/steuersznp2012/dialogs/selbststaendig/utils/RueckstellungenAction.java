/*
 * Menu action that opens the DetailRueckstellung panel. The informative flag chooses the label and
 * whether the dialog receives any parameters.
 */
package com.calbetra.steuersznp2012.dialogs.selbststaendig.utils;

import com.calbetra.steuersznp2011.dialogs.selbststaendig.DetailRueckstellung;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.panel.DataPanel;

import java.util.Hashtable;

import javax.swing.AbstractAction;

public class RueckstellungenAction extends SEAction 
{
    private static final long serialVersionUID = -6194572988523733991L;
    /**
     * Fixed in the constructor. It selects both the label text and whether a parameter is sent.
     */
    private boolean informative = false;

    public RueckstellungenAction(DataPanel owner, boolean informative)
    {
    	super(owner);
        putValue(AbstractAction.NAME, informative ? "Geschäftsschulden (PASSIVEN) / Rückstellungen" : "Steuerlich nicht zulässige Abschreibungen / Rückstellungen");
        putValue(AbstractAction.LONG_DESCRIPTION, informative ? "Geschäftsschulden (PASSIVEN) / Rückstellungen" : "Steuerlich nicht zulässige Abschreibungen / Rückstellungen");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Rückstellungen");
        this.informative = informative;
    }

    @Override
    protected IFMainPanel createPanel()
    {
        return new DetailRueckstellung();
    }


    @Override
    protected boolean hasParams()
    {
        // Parameters are applied only when informative is true. The non-informative dialog gets
        // none rather than a "no" value.
        return informative;
    }

    @Override
    protected Hashtable getParameters() 
    {
        Hashtable params = new Hashtable();
        // The table stays empty when informative is false, though actionPerformed does not request
        // it in that case.
        if (informative) {
            params.put("informative", "yes");
        }
        return params; 
    }
}
