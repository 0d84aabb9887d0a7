package com.calbetra.desktop.attachments.renderers;

public class TextCellRenderer extends javax.swing.table.DefaultTableCellRenderer {

	public TextCellRenderer(int index, int index2, int index3) {
	}
}
