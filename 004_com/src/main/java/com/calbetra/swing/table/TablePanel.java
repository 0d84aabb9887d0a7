/*
 * Holds the icon names of the add-row and delete-row buttons in mutable statics that start null,
 * unlike the fixed constants in TableButtonIcons.
 */
package com.calbetra.swing.table;

public class TablePanel {

	public static String s_TableAddButtonIcon = null;

	public static String s_TableDeleteButtonIcon = null;
}
