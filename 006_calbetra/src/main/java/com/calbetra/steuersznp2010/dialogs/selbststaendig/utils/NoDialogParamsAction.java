/*
 * Opens a detail dialog that needs no properties, choosing the panel class by comparing the action
 * name, given as display text, with fixed titles.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig.utils;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.Abschreibungstabellen;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.GeschaeftsLiegenschaften;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFMainPanel;

import java.util.Hashtable;

import javax.swing.Action;

/**
 * Action without parameters
 */
public class NoDialogParamsAction extends SEAction {
	
	private static final long serialVersionUID = -7791131385193225737L;

	public NoDialogParamsAction(ObservedDataContainer container, String displayText) {
		super(container);
		
        // The same display text serves as name and both descriptions, and createPanel later
        // matches on the name.
        putValue(Action.NAME, displayText);
        putValue(Action.LONG_DESCRIPTION, displayText);
        putValue(Action.SHORT_DESCRIPTION, displayText);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction#createPanel()
	 */
	protected IFMainPanel createPanel() {
		// Either of the first two titles yields a GeschaeftsLiegenschaften panel and the third
		// yields Abschreibungstabellen. Any other text returns null, and SEAction.actionPerformed
		// then opens no dialog. Titles must match exactly, including case and spacing.
		FormDialog panel = null;
		if ( "Liegenschaften im Geschäftsvermögen".equals(getValue(Action.NAME)) )
			panel = new GeschaeftsLiegenschaften();
		else if ( "Ermittlung Geschäftsvermögen (Aktiven) ohne Buchhaltung".equals(getValue(Action.NAME)) )
			panel = new GeschaeftsLiegenschaften();
		
		if ( "Warenvorräte / Fahrzeuge / Einrichtungen / Tierbestände".equals(getValue(Action.NAME)) )
			panel = new Abschreibungstabellen();
		
		return panel;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction#hasDialogParams()
	 */
	protected boolean hasDialogParams() {
		// SEAction calls getDialogParams only when this returns true, so dialogs opened through
		// this action receive no properties.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction#getDialogParams()
	 */
	protected Hashtable getDialogParams() {
		return null;
	}
}
