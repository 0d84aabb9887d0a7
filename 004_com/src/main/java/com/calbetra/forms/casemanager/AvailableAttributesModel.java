/*
 * Defines a Swing list model whose constructor takes a case folder and adds no elements.
 */
package com.calbetra.forms.casemanager;

public class AvailableAttributesModel extends javax.swing.DefaultListModel {

	public AvailableAttributesModel(com.calbetra.forms.casemanager.CaseFolder caseFolder) {
	}
}
