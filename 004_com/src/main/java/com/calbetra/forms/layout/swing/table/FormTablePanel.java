/*
 * Holds shared icon settings for the table's add and delete buttons; both are null until assigned.
 */
package com.calbetra.forms.layout.swing.table;

public class FormTablePanel {

	public static String s_TableAddButtonIcon = null;

	public static String s_TableDeleteButtonIcon = null;
}
