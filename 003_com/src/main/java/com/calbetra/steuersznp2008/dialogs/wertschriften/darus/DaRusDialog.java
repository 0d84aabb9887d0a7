/*
 * Builds a form panel that asks two yes/no questions. Each question is a read-only wrapped text
 * followed by a radio panel bound to a model id. initComponents lays the four parts out in a
 * single GridBagLayout column, rows 0 to 3. Each part comes from a lazy getter that builds it on
 * the first call and returns the same instance after that. The radio panels carry the data binding
 * through setModelId, using DARUS21_PauschsteuerNein and DARUS22_Gemeinschaftsdepot. setModel only
 * passes the model on to DialogUtilities.loadSpouseInfo.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften.darus;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;

/**
 * Diese Klasse stellt den Dialog fuer Darus dar
 */
@SuppressWarnings("serial")
public class DaRusDialog extends FormMainPanel {

/**
 * These components stay null until their getter first runs. initComponents makes those calls
 * during construction.
 */
private IFTextArea pauschalTextArea = null;
private IFRadioPanel pauschalPanel = null;
private IFRadioButton jaButton31 = null;
private IFRadioButton neinButton41 = null;
private IFTextArea gemeinschaftTextArea = null;
private IFRadioPanel gemeinschdepPanel = null;
private IFRadioButton neinButton42 = null;
private IFRadioButton jaButton32 = null;

	public DaRusDialog() {
		super();
		initComponents();
	}
/**
 * Each of the four constraint objects fixes one row. The row comes from gridy, not from the order
 * of the add calls. Each question text sits at row 0 or 2, with its radio panel directly below it.
 */
private void initComponents(){
	
	java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
	gridBagConstraints21.gridx = 0;
	gridBagConstraints21.anchor = java.awt.GridBagConstraints.NORTHWEST;
	gridBagConstraints21.gridwidth = 1;
	gridBagConstraints21.gridy = 3;
	java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
	gridBagConstraints11.fill = java.awt.GridBagConstraints.NONE;
	gridBagConstraints11.gridy = 2;
	gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
	// The second question text has a 4-pixel left inset, where the first uses 2. The radio panel
	// at row 3 gets no insets at all.
	gridBagConstraints11.insets = new java.awt.Insets(2, 4, 2, 2);
	gridBagConstraints11.gridwidth = 1;
	gridBagConstraints11.gridx = 0;
	java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
	gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
	gridBagConstraints1.gridwidth = 1;
	gridBagConstraints1.gridy = 1;
	java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
	gridBagConstraints.gridwidth = 1;
	this.setLayout(new java.awt.GridBagLayout());
	this.setName("DaRusDialog");
	this.setSize(543, 223);
	this.setDescription("Pauschale Steueranrechnung und zusätzlicher Steuerrückbehalt USA");
	this.setHelpTopic("antrag_auf_pauschale_steueranrechnung");
	this.add(getPauschalTextArea(), gridBagConstraints);
	this.add(getPauschalPanel(), gridBagConstraints1);
	this.add(getGemeinschaftTextArea(), gridBagConstraints11);
	this.add(getGemeinschdepPanel(), gridBagConstraints21);
}
		
	/**
	 * Only forwards the given model to DialogUtilities.loadSpouseInfo. Nothing on this panel,
	 * including the radio panels, is read from or written to the model in this method.
	 */
	public void setModel(ExtendedFormData shadowModel){
		DialogUtilities.loadSpouseInfo( shadowModel);
	
	}

	/**
	 * Diese Methode gibt das IFTextArea zurueck
	 */
	private IFTextArea getPauschalTextArea() {
	if(pauschalTextArea == null){
		pauschalTextArea = new IFTextArea ();
		// The area is disabled and not editable, with black disabled text, so it reads as a static
		// question rather than an input. With word wrapping on, the 50 columns set its preferred
		// width and where its lines break.
		pauschalTextArea.setEnabled(false);
		pauschalTextArea.setText("Stehen Sie im Genuss einer Pauschalsteuer bzw. einer Besteuerung nach dem Aufwand?");
		pauschalTextArea.setDisabledTextColor(java.awt.Color.black);
		pauschalTextArea.setColumns(50);
		pauschalTextArea.setLineWrap(true);
		pauschalTextArea.setWrapStyleWord(true);
		pauschalTextArea.setEditable(false);
		pauschalTextArea.setName("IFLabel1");
		}
	return pauschalTextArea;
	}

	
	/**
	 * Diese Methode gibt das IFRadioPanel zurueck
	 */
	private IFRadioPanel getPauschalPanel() {
		if(pauschalPanel == null){
			// In this panel Nein goes to column 0 and Ja to column 1. So Nein shows on the left
			// even though Ja is added first. The 4-pixel right inset separates the two buttons.
			java.awt.GridBagConstraints constraint2 = new java.awt.GridBagConstraints();
			constraint2.anchor  =  java.awt.GridBagConstraints.WEST;
			constraint2.gridx = 0;
			constraint2.gridy = 0;
			constraint2.insets = new java.awt.Insets(0, 0, 0, 4);
		
			java.awt.GridBagConstraints constraint1 = new java.awt.GridBagConstraints();
			constraint1.anchor  =  java.awt.GridBagConstraints.WEST;
			constraint1.gridy = 0;
			constraint1.gridx = 1;
			
			pauschalPanel = new IFRadioPanel ();
			pauschalPanel.setLayout(new java.awt.GridBagLayout());
			pauschalPanel.setName("PauschalPanel");
			// The panel, not its buttons, carries the model id. The same id is the Nein field of
			// the row that DaRusGenussPauschalSteuerFormularChecker handles.
			pauschalPanel.setModelId("DARUS21_PauschsteuerNein");
			pauschalPanel.setUpdateMode(3);
			pauschalPanel.setVisibilityMode(0);
			pauschalPanel.add(getJaButton31(),constraint1);
			pauschalPanel.add(getNeinButton41(),constraint2);
		}
		return pauschalPanel;
	}
	
	/**
	 * Diese Methode gibt das IFRadioButton zurueck
	 */
	private IFRadioButton getJaButton31() {
		// Each radio panel gets its own Ja and Nein buttons because a Swing component can belong
		// to only one parent. The buttons' names differ only in their trailing digits.
		if (jaButton31 == null){
			jaButton31 = new IFRadioButton ();
			jaButton31.setName("IFRadioButton31");
			jaButton31.setText("Ja");
		}
		return jaButton31;
	}
	
	
	/**
	 * Diese Methode gibt das IFRadioButton zurueck
	 */
	private IFRadioButton getNeinButton41() {
		if (neinButton41 == null){
			neinButton41 = new IFRadioButton ();
			neinButton41.setName("IFRadioButton41");
			neinButton41.setText("Nein");
		}
		return neinButton41;
	}
	
	
	/**
	 * Diese Methode gibt das IFTextArea zurueck
	 */
	private IFTextArea getGemeinschaftTextArea() {
		if (gemeinschaftTextArea==null){
			gemeinschaftTextArea = new IFTextArea ();
			// Same read-only setup as the first question, but 40 columns wide, so this text wraps
			// narrower.
			gemeinschaftTextArea.setEnabled(false);
			gemeinschaftTextArea.setText("Werden im Antrag Erträge aus einem Gemeinschaftsdepot oder einem Erbfall geltend gemacht?");
			gemeinschaftTextArea.setDisabledTextColor(java.awt.Color.black);
			gemeinschaftTextArea.setColumns(40);
			gemeinschaftTextArea.setLineWrap(true);
			gemeinschaftTextArea.setWrapStyleWord(true);
			gemeinschaftTextArea.setEditable(false);
			gemeinschaftTextArea.setName("IFTextArea2");
			}
		return gemeinschaftTextArea;
	}
	
	
	/**
	 * Diese Methode gibt das IFRadioPanel zurueck
	 */
	private IFRadioPanel getGemeinschdepPanel() {
		if (gemeinschdepPanel==null){
			// Here the layout matches the add order: Nein at column 0 and Ja at column 1, both
			// with a 4-pixel right inset.
			java.awt.GridBagConstraints constraint2 = new java.awt.GridBagConstraints();
			constraint2.anchor  =  java.awt.GridBagConstraints.WEST;
			constraint2.gridx = 1;
			constraint2.gridy = 0;
			constraint2.insets = new java.awt.Insets(0, 0, 0, 4);
			
			java.awt.GridBagConstraints constraint1 = new java.awt.GridBagConstraints();
			constraint1.anchor  =  java.awt.GridBagConstraints.WEST;
			constraint1.gridx = 0;
			constraint1.gridy = 0;
			constraint1.insets = new java.awt.Insets(0, 0, 0, 4);

			gemeinschdepPanel = new IFRadioPanel ();
			gemeinschdepPanel.setLayout(new java.awt.GridBagLayout());
			gemeinschdepPanel.setName("GemeinschdepPanel");
			// Unlike pauschalPanel's id, this model id is not among the ids in
			// DaRusGenussPauschalSteuerFormularChecker.
			gemeinschdepPanel.setModelId("DARUS22_Gemeinschaftsdepot");
			gemeinschdepPanel.setUpdateMode(3);
			gemeinschdepPanel.setVisibilityMode(0);
			gemeinschdepPanel.add(getNeinButton42(),constraint1);
			gemeinschdepPanel.add(getJaButton32(),constraint2);
			}
		return gemeinschdepPanel;
	}
	
	/**
	 * Diese Methode gibt das IFRadioButton zurueck
	 */
	private IFRadioButton getNeinButton42() {
		if (neinButton42 == null){
			neinButton42 = new IFRadioButton ();
			neinButton42.setName("IFRadioButton42");
			neinButton42.setText("Nein");
		}
		return neinButton42;
	}
	
	
	/**
	 * Diese Methode gibt das IFRadioButton zurueck
	 */
	private IFRadioButton getJaButton32() {
		if (jaButton32 == null){
			jaButton32 = new IFRadioButton ();
			jaButton32.setName("IFRadioButton32");
			jaButton32.setText("Ja");
		}
		return jaButton32;
	}

}
