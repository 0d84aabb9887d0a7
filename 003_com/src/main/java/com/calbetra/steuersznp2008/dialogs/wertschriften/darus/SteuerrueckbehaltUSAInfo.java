/*
 * Builds an information dialog about the additional US withholding tax. It shows an information
 * icon beside a read-only wrapped text, with a button panel across the row below. It uses the same
 * lazy-getter pattern as LaenderKuerzelInfo. initComponents installs the content pane from
 * getContentPane16, which creates the info panel and, through it, every other component.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften.darus;

import com.calbetra.swing.IFDialog;

/**
 * Diese Klasse stellt informationen ueber den zusaetzlichen Steuerrueckbehalt USA dar
 */
@SuppressWarnings("serial")
public class SteuerrueckbehaltUSAInfo extends IFDialog {
	/**
	 * These components stay null until their getters first run. Each getter then keeps returning
	 * the same instance.
	 */
	private com.calbetra.swing.IFDefaultButtonPanel buttonPanel = null;
	private javax.swing.JPanel contentPane = null;
	private com.calbetra.swing.IFTextArea hinweisArea = null;
	private com.calbetra.swing.IFLabel infoLabel = null;
	private javax.swing.JPanel infoPanel = null;

/**
 * Diese Methode initialisiert eine neue Instanz der Klasse SteuerrueckbehaltUSAInfo.
 *
 * @see #SteuerrueckbehaltUSAInfo(java.awt.Frame)
 */
public SteuerrueckbehaltUSAInfo() {
	super();
	initComponents();
}
/**
 * @param parent java.awt.Frame
 */
public SteuerrueckbehaltUSAInfo(java.awt.Frame parent) {
	super(parent);
	initComponents();
}
/**
 * Diese Funktion gibt das Ifdefaultbuttonpanel zurueck
 * @return buttonpanel 
 */
private com.calbetra.swing.IFDefaultButtonPanel getButtonPanel() {
	
	if (buttonPanel == null) 
	{
		buttonPanel = new com.calbetra.swing.IFDefaultButtonPanel();
		buttonPanel.setName("IFDefaultButtonPanel1");
	}
	return buttonPanel;
}
/**
 * Diese Funktion gibt das JPanel zurueck
 * @return JPanel
 */
private javax.swing.JPanel getContentPane16() {
	
	if (contentPane == null) 
	{
		// The field is assigned before getContentPane16 is called again below, so that inner call
		// returns the field instead of recursing.
		contentPane = new javax.swing.JPanel();
		contentPane.setName("IFDialogContentPane");
		contentPane.setLayout(new java.awt.GridBagLayout());
		
		java.awt.GridBagConstraints gbc1 = new java.awt.GridBagConstraints();
		gbc1.gridx = 0;
		gbc1.gridy = 0;
		gbc1.fill = java.awt.GridBagConstraints.BOTH;
		gbc1.weightx = 1.0;
		gbc1.weighty = 1.0;
		gbc1.insets = new java.awt.Insets(12, 12, 12, 12);
		getContentPane16().add(getInfoPanel(), gbc1);
	}
	return contentPane;
}
/**
 * Diese Methode gibt das TextArea zurueck
 */
private com.calbetra.swing.IFTextArea getHinweisArea() {
	if(hinweisArea == null){
		hinweisArea = new com.calbetra.swing.IFTextArea();
		hinweisArea.setName("IFTextArea1");
		hinweisArea.setLineWrap(true);
		hinweisArea.setWrapStyleWord(true);
		// The embedded \n forces a break between the two sentences, on top of the word wrapping
		// set above.
		hinweisArea.setText("Der zusätzliche Steuerrückbehalt USA kann nur erstattet werden, wenn die Sammelausweise der Steuerdepotverzeichnisse oder sämtliche Coupons-Abrechnungen eingereicht werden. \nDamit Sie von Ihren US-Dividenden den Steuerrückbehalt USA beantragen können, müssen Sie im Eingabefeld Staat den Kürzel US erfassen.");
		hinweisArea.setColumns(40);
		// Disabled, non-editable and transparent, with black disabled text, the area reads as
		// static text on the dialog background.
		hinweisArea.setDisabledTextColor(java.awt.Color.black);
		hinweisArea.setOpaque(false);
		hinweisArea.setEditable(false);
		hinweisArea.setEnabled(false);
		
	}
	return hinweisArea;
}

/**
 * Diese Methode gibt das Label zurueck
 */
private com.calbetra.swing.IFLabel getInfoLabel() {
	if(infoLabel == null){
		infoLabel = new com.calbetra.swing.IFLabel();
		infoLabel.setName("JLabel1");
		infoLabel.setText("");
		infoLabel.setIconSize(2);
		infoLabel.setIconName("information2");
	}
	return infoLabel;
}
/**
 * Diese Funktion gibt das JPanel zurueck
 * @return JPanel
 */
private javax.swing.JPanel getInfoPanel() {
	
	if(infoPanel == null){
		infoPanel = new javax.swing.JPanel();
		infoPanel.setName("JPanel1");
		infoPanel.setLayout(new java.awt.GridBagLayout());
		
		java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		// NORTH keeps the icon at the top of row 0 when the wrapped text makes that row taller
		// than the icon.
		gbc.anchor = java.awt.GridBagConstraints.NORTH;
		gbc.insets = new java.awt.Insets(0, 0, 0, 4);
		getInfoPanel().add(getInfoLabel(), gbc);
		
		java.awt.GridBagConstraints companeldc = new java.awt.GridBagConstraints();
		companeldc.gridx = 1;
		companeldc.gridy = 0;
		companeldc.fill = java.awt.GridBagConstraints.BOTH;
		companeldc.weightx = 1.0;
		getInfoPanel().add(getHinweisArea(), companeldc);
		
		// The button panel takes row 1 across both columns, with an 8-pixel gap above it.
		java.awt.GridBagConstraints cbc = new java.awt.GridBagConstraints();
		cbc.gridx = 0;
		cbc.gridy = 1;
		cbc.gridwidth = 2;
		cbc.fill = java.awt.GridBagConstraints.BOTH;
		cbc.weightx = 1.0;
		cbc.insets = new java.awt.Insets(8, 0, 0, 0);
		getInfoPanel().add(getButtonPanel(), cbc);
		
		
	}
	return infoPanel;
}
/**
 * Diese Methode Initialisiert das Objekt.
 */
private void initComponents() {
	setUseShadowModel(false);
	setName("SteuerRueckbehaltUSA");
	// Closing disposes the dialog rather than only hiding it.
	setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
	// The pack calls below replace this 480 by 213 size with the preferred size of the content.
	setSize(480, 213);
	setTitle("Zusätzlicher Steuerrückbehalt USA");
	setContentPane(getContentPane16());
	pack();
	pack();
	positionNear(getOwnerFrame());
}
}
