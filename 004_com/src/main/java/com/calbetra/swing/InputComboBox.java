package com.calbetra.swing;

public class InputComboBox extends javax.swing.JComboBox {

	public void setComboModel(com.calbetra.swing.ComboModel comboModel) {
		
	}

	public void addInputValueListener(com.calbetra.forms.casemanager.SearchCriterionPanel searchCriterionPanel) {
		
	}

	public com.calbetra.fk.api.data.DataValue getValue() {
		return null;
	}

	public void setValue(com.calbetra.fk.api.data.DataValue dataValue) {
		
	}
}
