/*
 * Shows a modal, non-resizable information dialog: an icon, a read-only note about the form status
 * indicator, and a button panel below. Both constructors run the same setup, which builds the
 * layout, packs the dialog to it and positions it near the owner frame. The setup leaves the
 * dialog hidden, so the caller must make it visible.
 */
package com.calbetra.steuertinp2012.dialogs;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class FormularStatus extends IFDialog {
	private static final long serialVersionUID = 5341458651556026862L;
	private IFLabel infoIconLabel = null;
	private IFDefaultButtonPanel closeButtonPanel = null;
	private JPanel dialogPanel = null;
	private JTextArea statusTextArea = null;
/**
 * FormularStatus constructor.
 */
public FormularStatus() {
	super();
	initialize();
}
/**
 * FormularStatus constructor.
 * @param owner java.awt.Frame
 */
public FormularStatus(Frame owner) {
	super(owner);
	initialize();
}
/**
 * This method initializes dialogPanel	
 * 	
 * @return javax.swing.JPanel	
 */
private JPanel getDialogPanel() {
	if (dialogPanel == null) {
		dialogPanel = new JPanel();
		dialogPanel.setName("DialogPanel");
		dialogPanel.setLayout(new GridBagLayout());
		// Row 1 holds the button panel, spanning both columns and stretched across the dialog; row
		// 0 holds the icon in column 0, pinned to the top, and the text in column 1.
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 1;
		gridBagConstraints21.gridwidth = 2;
		gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints21.insets = new java.awt.Insets(8,12,12,12);
		// These getDialogPanel calls return the panel assigned above, because the field is already
		// non-null here; this only holds since the assignment comes before them.
		getDialogPanel().add(getCloseButtonPanel(), gridBagConstraints21);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints1.insets = new java.awt.Insets(12,12,4,4);
		getDialogPanel().add(getInfoIconLabel(), gridBagConstraints1);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(12,4,4,12);
		getDialogPanel().add(getStatusTextArea(), gridBagConstraints3);
	}
	return dialogPanel;
}
/**
 * This method initializes infoIconLabel	
 * 	
 * @return com.calbetra.swing.IFLabel	
 */
private IFLabel getInfoIconLabel() {
	if (infoIconLabel == null) {
		infoIconLabel = new IFLabel();
		infoIconLabel.setName("InfoIcon");
		infoIconLabel.setIconName("information2");
		infoIconLabel.setText("");
	}
	return infoIconLabel;
}
/**
 * This method initializes closeButtonPanel	
 * 	
 * @return com.calbetra.swing.IFDefaultButtonPanel	
 */
private IFDefaultButtonPanel getCloseButtonPanel() {
	if (closeButtonPanel == null) {
		closeButtonPanel = new IFDefaultButtonPanel();
		closeButtonPanel.setName("SchliessenButton");
	}
	return closeButtonPanel;
}
/**
 * This method initializes statusTextArea	
 * 	
 * @return javax.swing.JTextArea	
 */
private JTextArea getStatusTextArea() {
	if (statusTextArea == null) {
		statusTextArea = new JTextArea();
		statusTextArea.setName("TextFormularStatus");
		// Disabled as well as non-editable, the area takes no focus or caret. The black disabled
		// text colour keeps the text from being drawn greyed out, and being non-opaque lets the
		// panel background show through.
		statusTextArea.setOpaque(false);
		statusTextArea.setText("L'indicazione \"Stato\" è solo orientativa. Non appena si inseriscono dati\nin un modulo appare lo stato \"In lavorazione\".\n\nQuando si chiude il modulo viene sempre chiesto se lo si vuole cambiare");
		statusTextArea.setDisabledTextColor(Color.black);
		statusTextArea.setEditable(false);
		statusTextArea.setEnabled(false);
	}
	return statusTextArea;
}
/**
 * initialize this class.
 */
private void initialize() {
	this.setName("FormularStatus");
	this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
	this.setTitle("Stato della compilazione");
	// Being modal, the dialog blocks its caller while shown, and DISPOSE_ON_CLOSE releases it once
	// it is closed.
	this.setVisible(false);
	this.setModal(true);
	this.setResizable(false);
	this.setContentPane(getDialogPanel());
	// pack must follow setContentPane so the size comes from the finished layout, and positionNear
	// runs after pack, once that size is known.
	this.pack();
	this.positionNear(this.getOwnerFrame());
}
}
