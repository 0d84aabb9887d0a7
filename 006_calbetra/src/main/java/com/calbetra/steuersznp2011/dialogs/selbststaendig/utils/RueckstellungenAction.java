/*
 * Opens DetailRueckstellung in one of two modes chosen by the informative flag, which also picks
 * the action's name and long description.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig.utils;

import com.calbetra.steuersznp2011.dialogs.selbststaendig.DetailRueckstellung;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;

import java.util.Hashtable;

import javax.swing.Action;

/**
 * 
 * Eine Spezialisierung von SEAction die das Launchen von Rueckstellungen 
 * Dialogs erleichtert.
 * 
 */
public class RueckstellungenAction extends SEAction {

	private static final long serialVersionUID = -6194572988523733991L;
	private boolean informative = false;

	public RueckstellungenAction(ObservedDataContainer host, boolean informative) {
		super(host);

		putValue(Action.NAME, informative?"Geschäftsschulden (PASSIVEN) / Rückstellungen":"Steuerlich nicht zulässige Abschreibungen / Rückstellungen");
		putValue(Action.LONG_DESCRIPTION, informative?"Geschäftsschulden (PASSIVEN) / Rückstellungen":"Steuerlich nicht zulässige Abschreibungen / Rückstellungen");
		putValue(Action.SHORT_DESCRIPTION, "Rückstellungen");
		
		this.informative = informative;
	}

	@Override
	protected IFMainPanel createPanel() {
		return new DetailRueckstellung();
	}

	@Override
	protected boolean shouldPassParams() {
		// Properties are passed only in informative mode. In the other mode the dialog gets no
		// properties at all, so that mode is marked by the absence of the informative key, not by
		// a no value.
		return informative;
	}

	@Override
	protected Hashtable getParams() {
		Hashtable tbl = new Hashtable();
		if (informative) {
			tbl.put("informative", "yes");
		}
		return tbl;
	}

}
