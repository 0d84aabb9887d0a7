package com.calbetra.swing.table;

public interface TablePanel {

	java.lang.Object s_TableAddButtonIcon = null;

	java.lang.Object s_TableDeleteButtonIcon = null;
}
