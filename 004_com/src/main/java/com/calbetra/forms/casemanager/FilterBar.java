/*
 * Defines a Swing panel that holds a case folder as its controller, which setController replaces.
 */
package com.calbetra.forms.casemanager;

public class FilterBar extends javax.swing.JPanel {

	private com.calbetra.forms.casemanager.CaseFolder controller;


	public void setController(com.calbetra.forms.casemanager.CaseFolder caseFolder) {
		this.controller = caseFolder;
	}
}
