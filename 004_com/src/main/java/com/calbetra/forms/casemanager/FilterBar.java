package com.calbetra.forms.casemanager;

public class FilterBar extends javax.swing.JPanel {

	public void setController(com.calbetra.forms.casemanager.CaseFolder caseFolder) {
		
	}
}
