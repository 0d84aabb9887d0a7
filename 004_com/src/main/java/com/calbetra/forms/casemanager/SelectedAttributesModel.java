package com.calbetra.forms.casemanager;

public class SelectedAttributesModel extends javax.swing.DefaultListModel {

	public SelectedAttributesModel(com.calbetra.forms.casemanager.AvailableAttributesModel availableAttributesModel) {
	}

	public java.lang.String getSortString() {
		return null;
	}

	public java.lang.Object removeAt(int index) {
		return null;
	}

	public void move(int index, boolean flag) {
		
	}

	public boolean canMoveUp(int index) {
		return false;
	}

	public boolean canMoveDown(int index) {
		return false;
	}
}
