package com.calbetra.forms.layout.swing.table;

/**
 * A text cell of a form table.
 */
public class FTTextCell extends javax.swing.JTextField implements FormTableCell {

	private static final long serialVersionUID = 1L;

}
