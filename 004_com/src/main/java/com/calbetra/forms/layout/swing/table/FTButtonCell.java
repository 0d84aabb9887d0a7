package com.calbetra.forms.layout.swing.table;

/**
 * A button cell of a form table.
 */
public class FTButtonCell extends javax.swing.JButton implements FormTableCell {

	private static final long serialVersionUID = 1L;

}
