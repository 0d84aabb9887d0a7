/*
 * Lays out an address form for the separated spouse: first name, maiden name, street, house
 * number, postal code and place. Each field is an IFTextField bound to its own model id with
 * update mode 3. initComponents creates the labels and all constraints inline and obtains the six
 * fields through lazy getters. It places everything on a GridBagLayout grid of six columns and
 * three rows. No cell has a weight, so the grid keeps its preferred size and GridBagLayout centres
 * it in the panel.
 */
package com.calbetra.steuersznp2009.dialogs.personalien;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class PersGetrenntEhefrau extends FormMainPanel {

	private JLabel firstNameLabel = null;
	private JLabel cityLabel = null;
	private JLabel streetLabel = null;
	private IFTextField firstNameField = null;
	private JLabel maidenNameLabel = null;
	private IFTextField streetField = null;
	private IFTextField cityField = null;
	private IFTextField maidenNameField = null;
	private IFTextField zipField = null;
	private IFTextField houseNumberField = null;

	public PersGetrenntEhefrau() {
		super();
		initComponents();
	}

	private void initComponents() {
		GridBagConstraints houseNumberConstraints = new GridBagConstraints();
		// VERTICAL fill stretches fields only in height. Their widths stay at the preferred widths
		// given by setColumns, for example 30 for street and place and 6 for postal code and house
		// number.
		houseNumberConstraints.fill = GridBagConstraints.VERTICAL;
		houseNumberConstraints.gridy = 1;
		houseNumberConstraints.anchor = GridBagConstraints.WEST;
		houseNumberConstraints.insets = new Insets(4, 6, 0, 0);
		// The house number sits in column 5 of row 1, right of the street field, which spans
		// columns 1 to 4. The 6 px left inset separates the two.
		houseNumberConstraints.gridx = 5;
		GridBagConstraints zipConstraints = new GridBagConstraints();
		zipConstraints.fill = GridBagConstraints.VERTICAL;
		zipConstraints.gridy = 2;
		zipConstraints.anchor = GridBagConstraints.WEST;
		zipConstraints.insets = new Insets(4, 0, 0, 4);
		// The postal code takes column 1 of row 2 and the place starts at column 2. The zip's 4 px
		// right inset plus the place's 2 px left inset form the gap between them.
		zipConstraints.gridx = 1;
		GridBagConstraints maidenNameConstraints = new GridBagConstraints();
		maidenNameConstraints.fill = GridBagConstraints.VERTICAL;
		maidenNameConstraints.gridy = 0;
		maidenNameConstraints.anchor = GridBagConstraints.WEST;
		maidenNameConstraints.gridwidth = 2;
		// The maiden name spans columns 4 and 5, so row 0 ends at column 5 like the house number
		// in row 1 and the place in row 2.
		maidenNameConstraints.gridx = 4;
		GridBagConstraints cityConstraints = new GridBagConstraints();
		cityConstraints.fill = GridBagConstraints.VERTICAL;
		cityConstraints.gridy = 2;
		cityConstraints.anchor = GridBagConstraints.WEST;
		cityConstraints.gridwidth = 4;
		cityConstraints.insets = new Insets(4, 2, 0, 0);
		cityConstraints.gridx = 2;
		GridBagConstraints streetConstraints = new GridBagConstraints();
		streetConstraints.fill = GridBagConstraints.VERTICAL;
		streetConstraints.gridy = 1;
		streetConstraints.anchor = GridBagConstraints.WEST;
		streetConstraints.gridwidth = 4;
		streetConstraints.insets = new Insets(4, 0, 0, 0);
		streetConstraints.gridx = 1;
		// The maiden-name label sits in column 3 between the two name fields, padded 4 px on each
		// side.
		GridBagConstraints maidenNameLabelConstraints = new GridBagConstraints();
		maidenNameLabelConstraints.gridx = 3;
		maidenNameLabelConstraints.anchor = GridBagConstraints.WEST;
		maidenNameLabelConstraints.insets = new Insets(0, 4, 0, 4);
		maidenNameLabelConstraints.gridy = 0;
		maidenNameLabel = new JLabel();
		maidenNameLabel.setText("lediger Name");
		GridBagConstraints firstNameConstraints = new GridBagConstraints();
		firstNameConstraints.fill = GridBagConstraints.VERTICAL;
		firstNameConstraints.gridy = 0;
		firstNameConstraints.anchor = GridBagConstraints.WEST;
		firstNameConstraints.gridwidth = 2;
		firstNameConstraints.gridx = 1;
		GridBagConstraints streetLabelConstraints = new GridBagConstraints();
		streetLabelConstraints.gridx = 0;
		streetLabelConstraints.anchor = GridBagConstraints.WEST;
		streetLabelConstraints.insets = new Insets(4, 0, 0, 0);
		streetLabelConstraints.gridy = 1;
		streetLabel = new JLabel();
		streetLabel.setText("Strasse / Nr.");
		GridBagConstraints cityLabelConstraints = new GridBagConstraints();
		cityLabelConstraints.gridx = 0;
		cityLabelConstraints.anchor = GridBagConstraints.WEST;
		cityLabelConstraints.insets = new Insets(4, 0, 0, 4);
		cityLabelConstraints.gridy = 2;
		cityLabel = new JLabel();
		cityLabel.setText("PLZ / Wohnort");
		GridBagConstraints firstNameLabelConstraints = new GridBagConstraints();
		firstNameLabelConstraints.gridx = 0;
		firstNameLabelConstraints.anchor = GridBagConstraints.WEST;
		firstNameLabelConstraints.gridy = 0;
		// The add calls below may come in any order, because GridBagLayout positions each
		// component only by its constraints.
		this.setLayout(new GridBagLayout());
		this.setSize(new java.awt.Dimension(459,373));
		this.setFormTitle("Adresse des getrennt lebenden Ehepartners");
		firstNameLabel = new JLabel();
		firstNameLabel.setText("Vorname");
		this.add(firstNameLabel, firstNameLabelConstraints);
		this.add(cityLabel, cityLabelConstraints);
		this.add(streetLabel, streetLabelConstraints);
		this.add(getFirstNameField(), firstNameConstraints);
		this.add(maidenNameLabel, maidenNameLabelConstraints);
		this.add(getStreetField(), streetConstraints);
		this.add(getCityField(), cityConstraints);
		this.add(getMaidenNameField(), maidenNameConstraints);
		this.add(getZipField(), zipConstraints);
		this.add(getHouseNumberField(), houseNumberConstraints);
	}

	/**
	 * Each getter creates its field on the first call and returns the same instance afterwards.
	 * initComponents calls each getter exactly once.
	 */
	private IFTextField getFirstNameField() {
		if (firstNameField == null) {
			firstNameField = new IFTextField();
			firstNameField.setColumns(14);
			firstNameField.setUpdateMode(3);
			firstNameField.setModelId("K1_VornameGetrFrau");
		}
		return firstNameField;
	}

	/**
	 * The street field is 30 columns wide and spans four grid columns, so it largely sets how wide
	 * columns 1 to 4 become.
	 */
	private IFTextField getStreetField() {
		if (streetField == null) {
			streetField = new IFTextField();
			streetField.setColumns(30);
			streetField.setUpdateMode(3);
			streetField.setModelId("K1_AdresseGetrFrau");
		}
		return streetField;
	}

	private IFTextField getCityField() {
		if (cityField == null) {
			cityField = new IFTextField();
			cityField.setColumns(30);
			cityField.setUpdateMode(3);
			cityField.setModelId("K1_OrtGetrFrau");
		}
		return cityField;
	}

	private IFTextField getMaidenNameField() {
		if (maidenNameField == null) {
			maidenNameField = new IFTextField();
			maidenNameField.setColumns(14);
			maidenNameField.setUpdateMode(3);
			maidenNameField.setModelId("K1_ledigerNameGetrFrau");
		}
		return maidenNameField;
	}

	/**
	 * Six columns are enough for a short postal code.
	 */
	private IFTextField getZipField() {
		if (zipField == null) {
			zipField = new IFTextField();
			zipField.setColumns(6);
			zipField.setUpdateMode(3);
			zipField.setModelId("K1_PLZGetrFrau");
		}
		return zipField;
	}

	/**
	 * The house number is a separate model value from the street, though both share the "Strasse /
	 * Nr." label.
	 */
	private IFTextField getHouseNumberField() {
		if (houseNumberField == null) {
			houseNumberField = new IFTextField();
			houseNumberField.setColumns(6);
			houseNumberField.setUpdateMode(3);
			houseNumberField.setModelId("K1_HausnummerGetrFrau");
		}
		return houseNumberField;
	}
}
