package com.calbetra.forms.layout.swing.table;

public class HeaderLayout {

	public HeaderLayout(com.calbetra.swing.table.ColumnModel columnModel) {
	}
}
