package com.calbetra.desktop.attachments.renderers;

public class ActionCellRenderer extends javax.swing.table.DefaultTableCellRenderer {

	public int getActionAt(double value) {
		return 0;
	}
}
