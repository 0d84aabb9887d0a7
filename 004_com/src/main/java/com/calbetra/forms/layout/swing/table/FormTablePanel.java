package com.calbetra.forms.layout.swing.table;

public interface FormTablePanel {

	java.lang.Object s_TableAddButtonIcon = null;

	java.lang.Object s_TableDeleteButtonIcon = null;
}
