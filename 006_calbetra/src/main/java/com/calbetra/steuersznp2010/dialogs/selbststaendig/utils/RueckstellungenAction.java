/*
 * Opens the DetailRueckstellung panel in one of two variants; the informative flag chooses the
 * title and decides whether the dialog gets any property at all.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig.utils;

import com.calbetra.steuersznp2010.dialogs.selbststaendig.DetailRueckstellung;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFMainPanel;

import java.util.Hashtable;

import javax.swing.AbstractAction;

/**
 * This action is a special action to show a dialog
 * to view/edit Rückstellungen.
 */
public class RueckstellungenAction extends SEAction {
	
	private static final long serialVersionUID = -6194572988523733991L;
	private boolean informative = false;

	public RueckstellungenAction(ObservedDataContainer container, boolean informative) {
		super(container);
		
		// A true flag labels the action for business liabilities, and a false one labels it for
		// depreciation and provisions that are not allowed for tax.
		putValue(AbstractAction.NAME, informative ? 
				"Geschäftsschulden (PASSIVEN) / Rückstellungen" : "Steuerlich nicht zulässige Abschreibungen / Rückstellungen");
        putValue(AbstractAction.LONG_DESCRIPTION, informative ? 
				"Geschäftsschulden (PASSIVEN) / Rückstellungen" : "Steuerlich nicht zulässige Abschreibungen / Rückstellungen");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Rückstellungen");

        this.informative = informative;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction#createPanel()
	 */
	protected IFMainPanel createPanel() {
		return new DetailRueckstellung();
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction#hasDialogParams()
	 */
	protected boolean hasDialogParams() {
		// Ties property passing to the flag: SEAction calls getDialogParams only when informative
		// is true.
		return informative;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction#getDialogParams()
	 */
	protected Hashtable getDialogParams() {
		// When informative is false the table stays empty instead of holding informative=no, so
		// the variant is marked by the key being absent.
		Hashtable params = new Hashtable();
		
		if ( informative )
			params.put("informative", "yes");
		
		return params;
	}
}
