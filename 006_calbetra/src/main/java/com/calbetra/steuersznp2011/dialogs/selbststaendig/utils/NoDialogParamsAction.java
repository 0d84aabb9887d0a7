/*
 * Opens a parameterless dialog chosen by the action's title, which also serves as its name, long
 * and short description. createPanel matches the NAME value against fixed titles.
 * SEAction.actionPerformed then shows the panel without properties, because shouldPassParams
 * returns false.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig.utils;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.Abschreibungstabellen;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.GeschaeftsLiegenschaften;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;

import java.util.Hashtable;

import javax.swing.Action;

/**
 * 
 * Eine Spezialisierung von SEAction die das Launchen von Dialogs
 * (Liegenschaften, Abschreibungstabellen) erleichtert. Diese Dialogs
 * erhalten keine Parameter.
 * 
 */
public class NoDialogParamsAction extends SEAction {
	private static final long serialVersionUID = -7791131385193225737L;

	public NoDialogParamsAction(ObservedDataContainer host, String title) {
		super(host);

		putValue(Action.NAME, title);
		putValue(Action.LONG_DESCRIPTION, title);
		putValue(Action.SHORT_DESCRIPTION, title);
	}

	@Override
	protected IFMainPanel createPanel() {
		FormDialog frm = null;
		// Two of the titles lead to GeschaeftsLiegenschaften and one leads to
		// Abschreibungstabellen. Any other title leaves frm null, and SEAction then opens nothing.
		if ("Liegenschaften im Geschäftsvermögen".equals(getValue(Action.NAME))){
			frm = new GeschaeftsLiegenschaften();
		} else if ("Ermittlung Geschäftsvermögen (Aktiven) ohne Buchhaltung".equals(getValue(Action.NAME))){
			frm = new GeschaeftsLiegenschaften();
			}
		if ("Warenvorräte / Fahrzeuge / Einrichtungen / Tierbestände".equals(getValue(Action.NAME))){
			frm = new Abschreibungstabellen();
			}
		
		return frm;
	}

	@Override
	protected boolean shouldPassParams() {
		return false;
	}

	@Override
	protected Hashtable getParams() {
		return null;
	}

}
