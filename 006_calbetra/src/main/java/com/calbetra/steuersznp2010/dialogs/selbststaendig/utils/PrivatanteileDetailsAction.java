/*
 * Opens the PrivatanteileDetail panel in one of two variants chosen by the booked flag, which sets
 * the action's title and is passed to the dialog as the booked property.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig.utils;

import com.calbetra.steuersznp2010.dialogs.selbststaendig.PrivatanteileDetail;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFMainPanel;

import java.util.Hashtable;

import javax.swing.AbstractAction;

/**
 * Action to show details of "Privatanteile".
 */
public class PrivatanteileDetailsAction extends SEAction {
	
	private static final long serialVersionUID = -7267595753658704065L;
	/**
	 * Kept for getDialogParams and assigned at the end of the constructor.
	 */
	private boolean booked = false;

	public PrivatanteileDetailsAction(ObservedDataContainer container, boolean booked) {
		super(container);
		
		// A true flag gives the private-account title and a false one gives the title for private
		// shares not booked in the income statement; the short description is the same for both.
		putValue(AbstractAction.NAME, 
				booked ? "Privatkonto / bereits berücksichtigte Privatanteile" : "Bei Erfolgsrechnung nicht verbuchte Privatanteile");
        putValue(AbstractAction.LONG_DESCRIPTION, 
				booked ? "Privatkonto / bereits berücksichtigte Privatanteile" : "Bei Erfolgsrechnung nicht verbuchte Privatanteile");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Privatanteile");

        this.booked = booked;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction#createPanel()
	 */
	protected IFMainPanel createPanel() {
		return new PrivatanteileDetail();
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction#hasDialogParams()
	 */
	protected boolean hasDialogParams() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction#getDialogParams()
	 */
	protected Hashtable getDialogParams() {
		Hashtable params = new Hashtable();
		// The flag is passed as the string yes or no, not as a Boolean: an action built with
		// booked true sends booked=yes.
		params.put("booked", booked ? "yes" : "no");
		
		return params;
	}
}
