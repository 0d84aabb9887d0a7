/*
 * Groups the case manager's operations. It binds a case table and a table model, refreshes,
 * releases and detaches a model, and acts on the cases of a case folder: opening, deleting and
 * copying the case in a given table row, sorting, printing with a table model, and backing up and
 * restoring.
 */
package com.calbetra.forms.casemanager;

public class CaseManagerHandler {

	/**
	 * Takes the frame as a plain Object, so construction does not require any particular frame
	 * type.
	 */
	public CaseManagerHandler(java.lang.Object baseCaseManagerFrame) {
	}

	/**
	 * Always returns null, whatever table model is passed.
	 */
	public java.lang.Object detach(com.calbetra.swing.table.IFTableModel tableModel) {
		return null;
	}

	public void release() {
		
	}

	public void bindTable(com.calbetra.forms.casemanager.CaseTable caseTable) {
		
	}

	public void bindModel(com.calbetra.swing.table.IFTableModel tableModel) {
		
	}

	public void refresh() {
		
	}

	public void openCase(com.calbetra.forms.casemanager.CaseFolder caseFolder, com.calbetra.swing.table.IFTableRow row) {
		
	}

	public void deleteCase(com.calbetra.forms.casemanager.CaseFolder caseFolder, com.calbetra.swing.table.IFTableRow row) {
		
	}

	public void copyCase(com.calbetra.forms.casemanager.CaseFolder caseFolder, com.calbetra.swing.table.IFTableRow row) {
		
	}

	public void sortCases(com.calbetra.forms.casemanager.CaseFolder caseFolder) {
		
	}

	public void printCase(com.calbetra.forms.casemanager.CaseFolder caseFolder, com.calbetra.swing.table.IFTableModel tableModel) {
		
	}

	public void backupCase(com.calbetra.forms.casemanager.CaseFolder caseFolder) {
		
	}

	public void restoreCase(com.calbetra.forms.casemanager.CaseFolder caseFolder) {
		
	}
}
