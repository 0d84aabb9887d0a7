package com.calbetra.forms.layout.swing.table;

/**
 * A whole-number cell of a form table.
 */
public class FTIntegerCell extends javax.swing.JTextField implements FormTableCell {

	private static final long serialVersionUID = 1L;

}
