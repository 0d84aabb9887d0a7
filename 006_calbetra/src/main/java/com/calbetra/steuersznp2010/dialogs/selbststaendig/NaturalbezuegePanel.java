/*
 * Shows one row of a form: a bullet label, a small integer field for a number of persons, the word
 * "Personen" and an info button, placed left to right in a single GridBagLayout row. The
 * constructor lays the row out once, and each component is built on first request by its private
 * getter, so the public setters called afterwards work on the same instances already in the panel.
 * setNaturalBezuege picks between two wordings for the leading label, and the caller binds the
 * count field to the model through setPersonCountModelId.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

class NaturalbezuegePanel extends JPanel {

	private static final long serialVersionUID = 4488587129491352339L;
	private JLabel countLabel = null;
	private JLabel personsLabel = null;
	private IFInfoButton infoButton = null;
	private IFIntegerField personCountField = null;
	/**
	 * Records only which wording was chosen; it defaults to false, but the count label stays empty
	 * until setNaturalBezuege is called.
	 */
	private boolean naturalBezuege;

	public boolean isNaturalBezuege() {
		return naturalBezuege;
	}

	public void setNaturalBezuege(boolean naturalBezuege) {
		this.naturalBezuege = naturalBezuege;
		// For example, true gives "• Naturalbezüge für" and false gives "• Naturallöhne für", so
		// the label reads as the start of a sentence that the count field and "Personen" complete.
		this.getCountLabel().setText("\u2022 " + (naturalBezuege ? "Naturalbezüge" : "Naturallöhne") + " für");
	}

	/**
	 * This is the default constructor
	 */
	public NaturalbezuegePanel() {
		super();
		// Adding the components here creates them through the lazy getters, so they exist before
		// any public setter touches them.
		layoutComponents();
	}

	/**
	 * This method initializes personsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPersonsLabel() {
		if (personsLabel == null) {
			personsLabel = new JLabel();
			personsLabel.setName("JLabel5");
			personsLabel.setText("Personen");
		}
		return personsLabel;
	}

	/**
	 * This method initializes countLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCountLabel() {
		if (countLabel == null) {
			countLabel = new JLabel();
			countLabel.setName("JLabel4");
		}
		return countLabel;
	}

	/**
	 * Fills grid columns 0 to 3 of row 0 with count label, count field, persons label and info
	 * button; the 4-pixel left insets space the items apart.
	 */
	private void layoutComponents() {
		java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.gridx = 3;
		gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
		// The layout must be set before the first add so that each constraints object is honoured.
		this.setLayout(new java.awt.GridBagLayout());
		java.awt.GridBagConstraints gridBagCon11 = new GridBagConstraints();
		gridBagCon11.gridx = 0;
		gridBagCon11.gridy = 0;
		this.add(getCountLabel(), gridBagCon11);
		java.awt.GridBagConstraints gridBagCon2 = new GridBagConstraints();
		gridBagCon2.gridx = 1;
		gridBagCon2.gridy = 0;
		gridBagCon2.insets = new Insets(0, 4, 0, 0);
		this.add(getPersonCountField(), gridBagCon2);
		java.awt.GridBagConstraints gridBagCon = new GridBagConstraints();
		gridBagCon.gridx = 2;
		gridBagCon.gridy = 0;
		gridBagCon.anchor = GridBagConstraints.WEST;
		gridBagCon.insets = new Insets(0, 4, 0, 0);
		this.add(getPersonsLabel(), gridBagCon);
		// gridBagConstraints3 was prepared at the top of the method and puts the button in column
		// 3, left-aligned.
		this.add(getInfoButton(), gridBagConstraints3);
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setButtonSize(0);
			infoButton.setDescription("Für Naturalbezüge und private Unkostenbeiträge sind die Merkblätter zu beachten. Diese finden Sie im Internet unter www.sz.ch/steuern/se.");
		}
		return infoButton;
	}

	/**
	 * This method initializes personCountField	
	 * 	
	 * @return IFIntegerField	
	 */
	private IFIntegerField getPersonCountField() {
		if (personCountField == null) {
			personCountField = new IFIntegerField();
			personCountField.setName("BezugAnzPersonen");
			personCountField.setColumns(3);
			personCountField.setUpdateMode(3);
		}
		return personCountField;
	}

	/**
	 * Replaces the default description given to the info button when it was created.
	 */
	public void setDescription(String description) {
		getInfoButton().setDescription(description);
	}

	public void setInfoText(String infoText) {
		getInfoButton().setInfoText(infoText);		
	}

	/**
	 * Without this call the count field is bound to no model id.
	 */
	public void setPersonCountModelId(String modelId) {
		getPersonCountField().setModelId(modelId);
	}
}
