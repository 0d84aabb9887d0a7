package com.calbetra.forms.layout.swing.table;

public class TableViewport extends javax.swing.JViewport {

	public void setExtraRowHeight(double value) {
		
	}
}
