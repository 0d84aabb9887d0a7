package com.calbetra.swing;

public class InputTextField extends javax.swing.JTextField {

	private com.calbetra.forms.casemanager.DateParser parser;


	public void addInputValueListener(com.calbetra.forms.casemanager.SearchCriterionPanel searchCriterionPanel) {
		
	}

	public void setParser(com.calbetra.forms.casemanager.DateParser dateParser) {
		this.parser = dateParser;
	}

	public java.util.Collection<java.lang.String> getValue() {
		return null;
	}
}
