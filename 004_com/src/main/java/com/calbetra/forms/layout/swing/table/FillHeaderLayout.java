package com.calbetra.forms.layout.swing.table;

public class FillHeaderLayout implements java.awt.LayoutManager {

	public FillHeaderLayout(com.calbetra.swing.table.ColumnModel columnModel) {
	}
}
