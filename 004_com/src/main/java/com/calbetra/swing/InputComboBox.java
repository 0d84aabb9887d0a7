package com.calbetra.swing;

public class InputComboBox extends javax.swing.JComboBox implements com.calbetra.forms.layout.swing.table.FormTableCell {

	private com.calbetra.swing.ComboModel comboModel;
	private com.calbetra.fk.api.data.DataValue value;


	public void setComboModel(com.calbetra.swing.ComboModel comboModel) {
		this.comboModel = comboModel;
	}

	public void addInputValueListener(com.calbetra.forms.casemanager.SearchCriterionPanel searchCriterionPanel) {
		
	}

	public com.calbetra.fk.api.data.DataValue getValue() {
		return value;
	}

	public void setValue(com.calbetra.fk.api.data.DataValue dataValue) {
		this.value = dataValue;
	}
}
