/*
 * Builds a form dialog for a separated wife's name and address, with six text fields each bound to
 * its own form-model id with update mode 3. The constructor lays out labels and fields in a
 * three-row GridBagLayout, creating each field lazily through its getter. Rows hold first and
 * maiden name, street and house number, and postal code and city, with spans chosen so the
 * right-hand fields end in the same column.
 */
package com.calbetra.steuersznp2008.dialogs.personalien;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.swing.IFTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Dialog "Adresse getrennt lebender Ehefrau".
 */
public class PersGetrenntEhefrau extends FormDialog {
	/**
	 * The labels are created inline in buildLayout; the text fields come from the lazy getters
	 * below.
	 */
	private JLabel firstNameLabel = null;
	private JLabel postalLabel = null;
	private JLabel streetLabel = null;
	private IFTextField firstNameField = null;
	private JLabel maidenNameLabel = null;
	private IFTextField streetField = null;
	private IFTextField cityField = null;
	private IFTextField maidenNameField = null;
	private IFTextField postalCodeField = null;
	private IFTextField houseNumberField = null;
	
	public PersGetrenntEhefrau() {
		buildLayout();
	}
	
	/**
	 * Uses columns 0 to 5. Labels sit in column 0, and each row's fields cover columns 1 to 5, so
	 * the rows share a right edge: 2+2 in row 0 (first name, maiden name), 4+1 in row 1 (street,
	 * house number) and 1+4 in row 2 (postal code, city).
	 */
	private void buildLayout() {
		// The house number is in column 5 of row 1, with a 6 px gap after the street field.
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.insets = new Insets(4, 6, 0, 0);
		gridBagConstraints8.gridx = 5;
		// The postal code is in column 1 of row 2, with 4 px before the city field.
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(4, 0, 0, 4);
		gridBagConstraints7.gridx = 1;
		// The maiden name field spans columns 4 and 5 of row 0.
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.gridwidth = 2;
		gridBagConstraints6.gridx = 4;
		// The city spans columns 2 to 5 of row 2, ending where the house number and maiden name
		// fields end.
		GridBagConstraints GridBagConstraints5 = new GridBagConstraints();
		GridBagConstraints5.fill = GridBagConstraints.VERTICAL;
		GridBagConstraints5.gridy = 2;
		GridBagConstraints5.anchor = GridBagConstraints.WEST;
		GridBagConstraints5.gridwidth = 4;
		GridBagConstraints5.insets = new Insets(4, 2, 0, 0);
		GridBagConstraints5.gridx = 2;
		// The street spans columns 1 to 4 of row 1, leaving column 5 for the house number.
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.gridwidth = 4;
		gridBagConstraints4.insets = new Insets(4, 0, 0, 0);
		gridBagConstraints4.gridx = 1;
		// The maiden name label sits in column 3 of row 0, with 4 px on each side between the two
		// name fields.
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 3;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(0, 4, 0, 4);
		gridBagConstraints3.gridy = 0;
		maidenNameLabel = new JLabel();
		maidenNameLabel.setText("lediger Name");
		// The first name field spans columns 1 and 2 of row 0.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.gridx = 1;
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.anchor = GridBagConstraints.WEST;
		gridBagConstraints11.insets = new Insets(4, 0, 0, 0);
		gridBagConstraints11.gridy = 1;
		streetLabel = new JLabel();
		streetLabel.setText("Strasse / Nr.");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(4, 0, 0, 4);
		gridBagConstraints1.gridy = 2;
		postalLabel = new JLabel();
		postalLabel.setText("PLZ / Wohnort");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridy = 0;
		// Placement comes from each component's constraints, not from the order of the add calls.
		// The top inset of 4 on rows 1 and 2 spaces the rows apart.
		this.setLayout(new GridBagLayout());
			this.setSize(new Dimension(459, 373));
			this.setDialogTitle("Adresse getrennt lebender Ehefrau");
			firstNameLabel = new JLabel();
			firstNameLabel.setText("Vorname");
			this.add(firstNameLabel, gridBagConstraints);
			this.add(postalLabel, gridBagConstraints1);
			this.add(streetLabel, gridBagConstraints11);
			this.add(getFirstNameField(), gridBagConstraints2);
			this.add(maidenNameLabel, gridBagConstraints3);
			this.add(getStreetField(), gridBagConstraints4);
			this.add(getCityField(), GridBagConstraints5);
			this.add(getMaidenNameField(), gridBagConstraints6);
			this.add(getPostalCodeField(), gridBagConstraints7);
			this.add(getHouseNumberField(), gridBagConstraints8);
	}
	
	/**
	 * Each getter creates its field once and then returns the same instance. The columns value
	 * sets the preferred width: 14 for names, 30 for street and city, and 6 for postal code and
	 * house number.
	 */
	private IFTextField getFirstNameField() {
		if(firstNameField == null) {
			firstNameField = new IFTextField();
				firstNameField.setColumns(14);
				firstNameField.setUpdateMode(3);
				firstNameField.setModelId("K1_VornameGetrFrau");
		}
		return firstNameField;
	}
	
	/**
	 * Bound to K1_AdresseGetrFrau; the house number goes in a separate field.
	 */
	private IFTextField getStreetField() {
		if(streetField == null) {
			streetField = new IFTextField();
			streetField.setColumns(30);
			streetField.setUpdateMode(3);
			streetField.setModelId("K1_AdresseGetrFrau");
		}
		return streetField;
	}
	
	private IFTextField getCityField() {
		if(cityField == null) {
			cityField = new IFTextField();
				cityField.setColumns(30);
				cityField.setUpdateMode(3);
				cityField.setModelId("K1_OrtGetrFrau");
		}
		return cityField;
	}
	
	private IFTextField getMaidenNameField() {
		if(maidenNameField == null) {
			maidenNameField = new IFTextField();
				maidenNameField.setColumns(14);
				maidenNameField.setUpdateMode(3);
				maidenNameField.setModelId("K1_ledigerNameGetrFrau");
		}
		return maidenNameField;
	}
	
	/**
	 * The postal code field is narrow, with 6 columns, to sit in the single column 1 cell ahead of
	 * the wide city field.
	 */
	private IFTextField getPostalCodeField() {
		if(postalCodeField == null) {
			postalCodeField = new IFTextField();
				postalCodeField.setColumns(6);
				postalCodeField.setUpdateMode(3);
				postalCodeField.setModelId("K1_PLZGetrFrau");
		}
		return postalCodeField;
	}
	
	private IFTextField getHouseNumberField() {
		if(houseNumberField == null) {
			houseNumberField = new IFTextField();
				houseNumberField.setColumns(6);
				houseNumberField.setUpdateMode(3);
				houseNumberField.setModelId("K1_HausnummerGetrFrau");
		}
		return houseNumberField;
	}
	
	
}
