package com.calbetra.swing;

public class InputTextField extends javax.swing.JTextField {

	public void addInputValueListener(com.calbetra.forms.casemanager.SearchCriterionPanel searchCriterionPanel) {
		
	}

	public void setParser(com.calbetra.forms.casemanager.DateParser dateParser) {
		
	}

	public java.util.Collection<java.lang.String> getValue() {
		return null;
	}
}
