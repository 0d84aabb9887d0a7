package com.calbetra.swing.table;

public interface TableButtonIcons {

	java.lang.Object s_TableAddButtonIcon = null;

	java.lang.Object s_TableDeleteButtonIcon = null;
}
