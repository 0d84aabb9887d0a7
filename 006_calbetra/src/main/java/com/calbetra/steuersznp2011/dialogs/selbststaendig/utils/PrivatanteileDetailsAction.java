/*
 * Opens PrivatanteileDetail with a booked property that picks one of two variants. The same flag
 * selects the action's name and long description, while the short description is the same for
 * both.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig.utils;

import com.calbetra.steuersznp2011.dialogs.selbststaendig.PrivatanteileDetail;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;

import java.util.Hashtable;

import javax.swing.Action;

/**
 * 
 * Eine Spezialisierung von SEAction die das Launchen von Privatanteilen 
 * Dialogs erleichtert.
 * 
 */
public class PrivatanteileDetailsAction extends SEAction {

	private static final long serialVersionUID = -7267595753658704065L;
	private boolean booked = false;

	public PrivatanteileDetailsAction(ObservedDataContainer host, boolean booked) {
		super(host);

		putValue(Action.NAME, booked?"Privatkonto / bereits berücksichtigte Privatanteile":"Bei Erfolgsrechnung nicht verbuchte Privatanteile");
		putValue(Action.LONG_DESCRIPTION, booked?"Privatkonto / bereits berücksichtigte Privatanteile":"Bei Erfolgsrechnung nicht verbuchte Privatanteile");
		putValue(Action.SHORT_DESCRIPTION, "Privatanteile");
		
		this.booked = booked;
	}

	@Override
	protected IFMainPanel createPanel() {
		return new PrivatanteileDetail();
	}

	@Override
	protected boolean shouldPassParams() {
		return true;
	}

	@Override
	protected Hashtable getParams() {
		Hashtable tbl = new Hashtable();
		// The flag travels as the string yes or no. Since shouldPassParams returns true in every
		// case, this table reaches setProperties on every launch.
		tbl.put("booked", booked?"yes":"no");
		return tbl;
	}

}
