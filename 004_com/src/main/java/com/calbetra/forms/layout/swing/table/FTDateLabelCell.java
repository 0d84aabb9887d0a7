package com.calbetra.forms.layout.swing.table;

/**
 * A cell of a form table that shows a date.
 */
public class FTDateLabelCell extends javax.swing.JLabel implements FormTableCell {

	private static final long serialVersionUID = 1L;

}
