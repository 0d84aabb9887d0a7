package com.calbetra.swing.table;

/**
 * The icon names of the buttons that add and delete table rows.
 */
public interface TableButtonIcons {

	String s_TableAddButtonIcon = "row_add";

	String s_TableDeleteButtonIcon = "row_delete";
}
