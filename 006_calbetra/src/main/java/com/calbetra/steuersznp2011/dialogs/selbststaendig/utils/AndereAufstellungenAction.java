package com.calbetra.steuersznp2011.dialogs.selbststaendig.utils;

import com.calbetra.steuersznp2011.dialogs.selbststaendig.AndereAufstellungen;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;

import java.util.Hashtable;

import javax.swing.Action;

/**
 * 
 * Eine Spezialisierung von SEAction die das Launchen des AndereAufstellungen-Dialog verwaltet.
 * 
 * Dieser Dialog hat ein Property "table" der sagt von welchem Typ der Dialog sein muss.
 * Die Titel der Tabellen liefert die Klasse AndereAufstellungen.
 * 
 */
public class AndereAufstellungenAction extends SEAction {

	private static final long serialVersionUID = 8351505640275765419L;
	/**
	 * Key into AndereAufstellungen titles; the dialog receives it as the "table" property.
	 */
	private String tableName = null;

	public AndereAufstellungenAction(ObservedDataContainer host, String tableName) {
		super(host);

		this.tableName = tableName;
		putValue(Action.NAME, AndereAufstellungen.getTitle(tableName));
		// Titles are looked up by tableName with fixed suffixes, so each table needs all three
		// entries.
		putValue(Action.LONG_DESCRIPTION, AndereAufstellungen.getTitle(tableName + "DialogTitle"));
		putValue(Action.SHORT_DESCRIPTION, AndereAufstellungen.getTitle(tableName + "MainTitle"));
	}

	@Override
	protected IFMainPanel createPanel() {
		return new AndereAufstellungen();
	}

	@Override
	protected boolean shouldPassParams() {
		return true;
	}

	@Override
	protected Hashtable getParams() {
		Hashtable tbl = new Hashtable();
		tbl.put("table", tableName);
		return tbl;
	}

}
