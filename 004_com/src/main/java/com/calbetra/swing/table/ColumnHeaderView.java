/*
 * A Swing panel for column headers, constructed from a table model and a case table.
 */
package com.calbetra.swing.table;

public class ColumnHeaderView extends javax.swing.JPanel {

	public ColumnHeaderView(com.calbetra.swing.table.IFTableModel tableModel, com.calbetra.forms.casemanager.CaseTable caseTable) {
	}
}
