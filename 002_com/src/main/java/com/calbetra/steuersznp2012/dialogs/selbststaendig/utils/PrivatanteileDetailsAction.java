/*
 * Menu action that opens the PrivatanteileDetail panel. The booked flag chooses the label and is
 * passed to the dialog as the "booked" parameter.
 */
package com.calbetra.steuersznp2012.dialogs.selbststaendig.utils;

import com.calbetra.steuersznp2011.dialogs.selbststaendig.PrivatanteileDetail;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.panel.DataPanel;

import java.util.Hashtable;

import javax.swing.AbstractAction;

public class PrivatanteileDetailsAction extends SEAction 
{
    private static final long serialVersionUID = -7267595753658704065L;
    /**
     * Chosen once in the constructor. It selects the label and the parameter value.
     */
    private boolean booked = false;

    public PrivatanteileDetailsAction(DataPanel owner, boolean booked) 
    {
    	super(owner);
        // Name and long description share the same text for either flag. The short description is
        // fixed.
        putValue(AbstractAction.NAME, booked ? "Privatkonto / bereits berücksichtigte Privatanteile" : "Bei Erfolgsrechnung nicht verbuchte Privatanteile");
        putValue(AbstractAction.LONG_DESCRIPTION, booked ? "Privatkonto / bereits berücksichtigte Privatanteile" : "Bei Erfolgsrechnung nicht verbuchte Privatanteile");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Privatanteile");
        this.booked = booked;
    }

    @Override
    protected IFMainPanel createPanel() 
    {
        return new PrivatanteileDetail();
    }

    @Override
    protected boolean hasParams() 
    {
        // Always true, so "booked" is sent on every opening, including as "no".
        return true;
    }

    @Override
    protected Hashtable getParameters() 
    {
        Hashtable params = new Hashtable();
        // The value is the string "yes" or "no", not a Boolean.
        params.put("booked", booked ? "yes" : "no");
        return params; 
    }
}
