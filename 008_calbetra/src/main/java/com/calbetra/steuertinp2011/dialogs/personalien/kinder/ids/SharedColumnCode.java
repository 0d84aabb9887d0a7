package com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids;

/**
 * The shared column codes: columns that are common to at least two tables in the dialog.
 * 
 * 
 */
public enum SharedColumnCode implements IColumnCode {
	/**
	 * Values are resolved per table by each table's parseSharedColCode, so adding one here needs a
	 * case there or it maps to no column.
	 */
	ID,
	NAME,
	YEAR_OF_BIRTH;
}
