/*
 * Builds an information dialog that lists the countries for which the flat-rate tax credit text
 * applies. The list sits beside an information icon, with a button panel underneath. The two
 * constructors differ only in the owner Frame passed to IFDialog, and both run initComponents.
 * Every part comes from a lazy getter that builds it once. getContentPane15 pulls in getInfoPanel,
 * which pulls in the label, the three text areas and the button panel, so the single
 * setContentPane call creates the whole tree.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften.darus;

import com.calbetra.swing.IFDialog;

/**
 * Diese Klasse stellt informationen ueber Laenderkuerzel dar
 */
@SuppressWarnings("serial")
public class LaenderKuerzelInfo extends IFDialog {
	/**
	 * These components stay null until their getter first runs. After that, each getter returns
	 * the same instance.
	 */
	private com.calbetra.swing.IFDefaultButtonPanel buttonPanel = null;
	private javax.swing.JPanel contentPane = null;
	private com.calbetra.swing.IFTextArea countryCodesArea = null;
	private com.calbetra.swing.IFTextArea quellensteuerArea = null;
	private com.calbetra.swing.IFLabel infoLabel = null;
	private javax.swing.JPanel infoPanel = null;
	private com.calbetra.swing.IFTextArea kaufDatenArea = null;

/**
 * Diese Methode initialisiert eine neue Instanz der Klasse
 * LaenderKuerzelInfo.
 *
 * @see #LaenderKuerzelInfo(java.awt.Frame)
 */
public LaenderKuerzelInfo() {
	super();
	initComponents();
}
/**
 * @param parent java.awt.Frame
 */
public LaenderKuerzelInfo(java.awt.Frame parent) 
{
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
private javax.swing.JPanel getContentPane15() {
	
	if (contentPane == null) 
	{
		// The field is assigned before the add call below calls getContentPane15 again. That inner
		// call finds the field non-null and returns it; reversing the order would recurse without
		// end.
		contentPane = new javax.swing.JPanel();
		contentPane.setName("IFDialogContentPane");
		contentPane.setLayout(new java.awt.GridBagLayout());
		
		java.awt.GridBagConstraints GridBagConstraints21 = new java.awt.GridBagConstraints();
		GridBagConstraints21.gridx = 0;
		GridBagConstraints21.gridy = 0;
		GridBagConstraints21.fill = java.awt.GridBagConstraints.BOTH;
		GridBagConstraints21.weightx = 1.0;
		GridBagConstraints21.weighty = 1.0;
		// The info panel alone fills the content pane, stretching both ways with a 12-pixel margin
		// on every side.
		GridBagConstraints21.insets = new java.awt.Insets(12, 12, 12, 12);
		getContentPane15().add(getInfoPanel(), GridBagConstraints21);
	}
	return contentPane;
}


/**
 * Diese Methode gibt das TextArea zurueck
 */
private com.calbetra.swing.IFTextArea getCountryCodesArea() {
	if(countryCodesArea == null){
		countryCodesArea = new com.calbetra.swing.IFTextArea();
		countryCodesArea.setName("IFTextArea");
		countryCodesArea.setLineWrap(true);
		countryCodesArea.setWrapStyleWord(true);
		// The country list is a single string, so any edit to the list must keep the separators
		// consistent by hand.
		countryCodesArea.setText(
		"ET (Ägypten), "
		+ "AL (Albanien), "
		+ "RA (Argentinien), "
		+ "AUS (Australien), "
		+ "BY (Belarus), "
		+ "B (Belgien), "
		+ "BG (Bulgarien), "
		+ "RC (China), "
		+ "D (Deutschland), "
		+ "EC (Ecuador), " 
		+ "CI (Elfenbeinküste), "
		+ "EST (Estland), "
		+ "SF (Finnland), "
		+ "F (Frankreich), "
		+ "GR (Griechenland), "
		+ "GB (Grossbritannien), "
		+ "IND (Indien), "
		+ "RI (Indonesien), "
		+ "IRN (Iran), "
		+ "EIR (Irland), "
		+ "IS (Island), " 
		+ "IL (Israel), "
		+ "I (Italien), "
		+ "JA (Jamaika), "
		+ "J (Japan), "
		+ "CDN (Kanada), "
		+ "KAZ (Kasachstan), "
		+ "KRG (Kirgisistan), "
		+ "KS (Süd-Korea), "
		+ "HR (Kroatien), "
		+ "LV (Lettland), " 
		+ "LT (Litauen), "
		+ "L (Luxemburg), "
		+ "MAL (Malaysia), "
		+ "MA (Marokko), "
		+ "MAK (Mazedonien), "
		+ "MEX (Mexiko), "
		+ "MD (Moldova), "  
		+ "MI (Mongolei), "
		+ "NZ (Neuseeland), "
		+ "NL (Niederlande), "  
		+ "N (Norwegen), "
		+ "A (Österreich), "
		+ "PI (Philippinen), "
		+ "PL (Polen), " 
		+ "P (Portugal), "
		+ "R (Rumänien), " 
		+ "RUS (Russland), "
		+ "S (Schweden), "
		+ "SGP (Singapur), "
		+ "SK (Slowakische Republik), "
		+ "SLO (Slowenien), "
		+ "E (Spanien), "
		+ "CL (Sri Lanka), "
		+ "T (Thailand), "
		+ "TT (Trinidad und Tobago), "
		+ "CZ (Tschechische Republik), "
		+ "TN (Tunesien), "
		+ "UA (Ukraine), "
		+ "H (Ungarn), "
		+ "US (Vereinigte Staaten von Amerika), "
		+ "UZB (Usbekistan), "
		+ "YV (Venezuela), "
		+ "VN (Vietnam)\n");
		
		// With line wrapping on, the 40 columns set the preferred width. So the long one-string
		// list breaks at word boundaries instead of widening the dialog.
		countryCodesArea.setColumns(40);
		
		// Disabled, non-editable and transparent, with black disabled text, the area shows as
		// plain text on the dialog background and takes no input. The other two text areas here
		// use the same settings.
		countryCodesArea.setDisabledTextColor(java.awt.Color.black);
		countryCodesArea.setOpaque(false);
		countryCodesArea.setEditable(false);
		countryCodesArea.setEnabled(false);
	}
	return countryCodesArea;
}
/**
 * Diese Methode gibt das TextArea zurueck
 */
private com.calbetra.swing.IFTextArea getQuellensteuerArea() {
	if(quellensteuerArea == null){
		quellensteuerArea = new com.calbetra.swing.IFTextArea();
		quellensteuerArea.setName("IFTextArea1");
		quellensteuerArea.setLineWrap(true);
		quellensteuerArea.setWrapStyleWord(true);
		quellensteuerArea.setText("Für die Erträge dieser Staaten ist die pauschale Steueranrechnung möglich, sofern bei diesen Dividenden und Zinsen eine ausländische Quellensteuer abgezogen wurde.");
		quellensteuerArea.setColumns(40);
		quellensteuerArea.setDisabledTextColor(java.awt.Color.black);
		quellensteuerArea.setOpaque(false);
		quellensteuerArea.setEditable(false);
		quellensteuerArea.setEnabled(false);
	}
	return quellensteuerArea;
}
/**
 * Diese Methode gibt das IFTextArea zurueck
 */
private com.calbetra.swing.IFTextArea getKaufDatenArea() {
	if(kaufDatenArea == null){
		kaufDatenArea = new com.calbetra.swing.IFTextArea();
		kaufDatenArea.setName("IFTextArea2");
		kaufDatenArea.setLineWrap(true);
		kaufDatenArea.setWrapStyleWord(true);
		kaufDatenArea.setText("Bitte auch die Kaufs- oder Verkaufsdaten deklarieren (Spalte Bezeichnung der Kapitalanlagen).");
		kaufDatenArea.setColumns(40);
		kaufDatenArea.setDisabledTextColor(java.awt.Color.black);
		kaufDatenArea.setOpaque(false);
		kaufDatenArea.setEditable(false);
		kaufDatenArea.setEnabled(false);
	}
	return kaufDatenArea;
} 
/**
 * Diese Methode gibt das Label zurueck
 */
private com.calbetra.swing.IFLabel getInfoLabel() {
	if(infoLabel == null){
		infoLabel = new com.calbetra.swing.IFLabel();
		infoLabel.setName("JLabel1");
		infoLabel.setText("");
		// The label carries only the information2 icon at size 2.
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
		// As in getContentPane15, the field is set before the nested getInfoPanel calls below,
		// which then just return it.
		infoPanel = new javax.swing.JPanel();
		infoPanel.setName("JPanel1");
		infoPanel.setLayout(new java.awt.GridBagLayout());
		
		// The grid has the icon at column 0, row 0. Column 1 holds the withholding-tax text in row
		// 0, the purchase-date text in row 1 and the country list in row 2. The button panel spans
		// both columns in row 3. Only gridy sets this row order, not the add order.
		java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new java.awt.Insets(0, 0, 0, 4);
		getInfoPanel().add(getInfoLabel(), gbc);
		
		java.awt.GridBagConstraints GridBagConstraints5 = new java.awt.GridBagConstraints();
		GridBagConstraints5.gridx = 1;
		GridBagConstraints5.gridy = 0;
		GridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
		GridBagConstraints5.weightx = 1.0;
		getInfoPanel().add(getQuellensteuerArea(), GridBagConstraints5);
		

		java.awt.GridBagConstraints GridBagConstraints3 = new java.awt.GridBagConstraints();
		GridBagConstraints3.gridx = 1;
		GridBagConstraints3.gridy = 2;
		GridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
		GridBagConstraints3.weightx = 1.0;
		// Only the country list has weighty 1.0, so any extra height given to the dialog goes to
		// it.
		GridBagConstraints3.weighty = 1.0;
		GridBagConstraints3.insets = new java.awt.Insets(6, 0, 0, 0);
		getInfoPanel().add(getCountryCodesArea(), GridBagConstraints3);
		
		java.awt.GridBagConstraints gbc1 = new java.awt.GridBagConstraints();
		gbc1.gridx = 0;
		gbc1.gridy = 3;
		gbc1.gridwidth = 2;
		gbc1.fill = java.awt.GridBagConstraints.BOTH;
		gbc1.weightx = 1.0;
		gbc1.insets = new java.awt.Insets(8, 0, 0, 0);
		getInfoPanel().add(getButtonPanel(), gbc1);
		
		java.awt.GridBagConstraints GridBagConstraints32 = new java.awt.GridBagConstraints();
		GridBagConstraints32.gridx = 1;
		GridBagConstraints32.gridy = 1;
		GridBagConstraints32.fill = java.awt.GridBagConstraints.BOTH;
		GridBagConstraints32.weightx = 1.0;
		GridBagConstraints32.insets = new java.awt.Insets(2, 0, 0, 0);
		getInfoPanel().add(getKaufDatenArea(), GridBagConstraints32);
		
		
	}
	return infoPanel;
}
/**
 * Diese Methode Initialisiert das Objekt.
 */
private void initComponents() {
	setUseShadowModel(false);
	setName("LaenderKuerzelInfo");
	// Closing disposes the dialog and releases its native resources rather than only hiding it.
	setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
	// The pack calls below replace this 632 by 395 size with the preferred size of the content. So
	// the text-area column settings decide the final width.
	setSize(632, 395);
	setTitle("Länderkürzel");
	setContentPane(getContentPane15());
	pack();
	pack();
	positionNear(getOwnerFrame());
}
}
