package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.IFTableRowFactory;

/**
 * Die Factory, welche die Kinder-Zeilen der Pauschaltabelle baut.
 */
public class PauschTableRowFactory implements IFTableRowFactory {

	/** Enthaelt den Titel fuer die Row. */
	private String title = "-1";

	/**
	 * Konstruktor, braucht den Titel fuer die Rows.
	 */
	public PauschTableRowFactory(String title) {

		this.title = title;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * Implementierung des Interface.
	 */
	public IFTableRow createRow(IFTable table, int index, int selectionMode) {

		// Every row gets the same title; the index argument does not affect the row.
		PauschKindTableRow row = new PauschKindTableRow(table, selectionMode);
		// setTitle needs the title label that the row's constructor has already built.
		row.setTitle(title);
		return row;
	}
}
