/*
 * A FormDialog with four labelled text fields (name, street, postcode/city, phone) laid out as
 * label/field pairs in a two-column GridBagLayout. Each field is bound to a model id with the
 * prefix "F111_" and a "Vertreter" suffix. The constructor calls initializeDialog, which sizes the
 * dialog and adds the panel from buildContentPanel. That builder creates the labels and pulls each
 * field from its getter. The panel and fields are created once and cached in the fields below, so
 * repeated calls return the same components.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenErbgemeinschaft extends FormDialog {

	/**
	 * Null until buildContentPanel or the field getters create them, which happens during
	 * construction.
	 */
	private JPanel contentPanel = null;
	private JLabel nameLabel = null;
	private IFTextField nameField = null;
	private JLabel streetLabel = null;
	private IFTextField streetField = null;
	private JLabel cityLabel = null;
	private IFTextField cityField = null;
	private JLabel phoneLabel = null;
	private IFTextField phoneField = null;

	public AngabenErbgemeinschaft() {
		super();
		initializeDialog();
	}

	/**
	 * Labels go in column 0 and fields in column 1. The rows start at gridy 2, and GridBagLayout
	 * gives the unused rows 0 and 1 no height.
	 */
	private JPanel buildContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints phoneFieldConstraints = new GridBagConstraints();
			// fill 0 is GridBagConstraints.NONE, so the field keeps the width set by setColumns.
			// weightx 1.0 gives column 1 the spare width, and anchor 17 (WEST) keeps the field
			// left-aligned.
			phoneFieldConstraints.fill = 0;
			phoneFieldConstraints.gridy = 5;
			phoneFieldConstraints.weightx = 1.0D;
			phoneFieldConstraints.insets = new Insets(2, 0, 0, 4);
			phoneFieldConstraints.anchor = 17;
			phoneFieldConstraints.gridx = 1;
			GridBagConstraints phoneLabelConstraints = new GridBagConstraints();
			phoneLabelConstraints.gridx = 0;
			// Labels get a 2-pixel bottom inset, while fields get none.
			phoneLabelConstraints.insets = new Insets(2, 0, 2, 4);
			phoneLabelConstraints.anchor = 17;
			phoneLabelConstraints.gridy = 5;
			phoneLabel = new JLabel();
			phoneLabel.setText("Telefon");
			GridBagConstraints cityFieldConstraints = new GridBagConstraints();
			cityFieldConstraints.fill = 0;
			cityFieldConstraints.gridy = 4;
			cityFieldConstraints.weightx = 1.0D;
			cityFieldConstraints.anchor = 17;
			cityFieldConstraints.insets = new Insets(2, 0, 0, 4);
			cityFieldConstraints.gridx = 1;
			GridBagConstraints cityLabelConstraints = new GridBagConstraints();
			cityLabelConstraints.gridx = 0;
			cityLabelConstraints.insets = new Insets(2, 0, 2, 4);
			cityLabelConstraints.anchor = 17;
			cityLabelConstraints.gridy = 4;
			cityLabel = new JLabel();
			cityLabel.setText("PLZ / Ort");
			GridBagConstraints streetFieldConstraints = new GridBagConstraints();
			streetFieldConstraints.fill = 0;
			streetFieldConstraints.gridy = 3;
			streetFieldConstraints.weightx = 1.0D;
			streetFieldConstraints.anchor = 17;
			streetFieldConstraints.insets = new Insets(2, 0, 0, 4);
			streetFieldConstraints.gridx = 1;
			GridBagConstraints streetLabelConstraints = new GridBagConstraints();
			streetLabelConstraints.gridx = 0;
			streetLabelConstraints.insets = new Insets(2, 0, 2, 4);
			streetLabelConstraints.anchor = 17;
			streetLabelConstraints.gridy = 3;
			streetLabel = new JLabel();
			streetLabel.setText("Strasse");
			GridBagConstraints nameFieldConstraints = new GridBagConstraints();
			nameFieldConstraints.fill = 0;
			nameFieldConstraints.gridy = 2;
			nameFieldConstraints.weightx = 1.0D;
			nameFieldConstraints.anchor = 17;
			nameFieldConstraints.insets = new Insets(2, 0, 0, 4);
			nameFieldConstraints.gridx = 1;
			GridBagConstraints nameLabelConstraints = new GridBagConstraints();
			nameLabelConstraints.gridx = 0;
			nameLabelConstraints.insets = new Insets(2, 0, 2, 4);
			nameLabelConstraints.anchor = 17;
			nameLabelConstraints.gridy = 2;
			nameLabel = new JLabel();
			nameLabel.setName("JLabel3");
			nameLabel.setText("Name, Vorname");
			// The panel is created only after all constraints and labels exist. The field getters
			// run here, so they are first called from this method.
			contentPanel = new JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(nameLabel, nameLabelConstraints);
			contentPanel.add(getNameField(), nameFieldConstraints);
			contentPanel.add(streetLabel, streetLabelConstraints);
			contentPanel.add(getStreetField(), streetFieldConstraints);
			contentPanel.add(cityLabel, cityLabelConstraints);
			contentPanel.add(getCityField(), cityFieldConstraints);
			contentPanel.add(phoneLabel, phoneLabelConstraints);
			contentPanel.add(getPhoneField(), phoneFieldConstraints);
		}
		return contentPanel;
	}

	private void initializeDialog() {
		this.setName("AngabenErbgemeinschaft");
		this.setScrollable(false);
		// Fixed size of 676 by 306 with scrolling turned off. The panel is added under the
		// "Center" constraint, and the header title is set last.
		this.setSize(676, 306);
		this.add(buildContentPanel(), "Center");
		this.setHeaderTitle("Angaben der Vertretung der Erbgemeinschaft");		
	}

	private IFTextField getNameField() {
		if (nameField == null) {
			nameField = new IFTextField();
			nameField.setName("NameVertreter");
			// The model id links the field to its model entry; update mode 3 is used by every
			// field in this dialog.
			nameField.setModelId("F111_NameVertreter");
			nameField.setUpdateMode(3);
			nameField.setColumns(25);
		}
		return nameField;
	}

	/**
	 * Same binding pattern as getNameField, 25 columns wide, but no component name is set.
	 */
	private IFTextField getStreetField() {
		if (streetField == null) {
			streetField = new IFTextField();
			streetField.setColumns(25);
			streetField.setUpdateMode(3);
			streetField.setModelId("F111_StrasseVertreter");
		}
		return streetField;
	}

	/**
	 * City and phone fields are 15 columns wide, narrower than name and street.
	 */
	private IFTextField getCityField() {
		if (cityField == null) {
			cityField = new IFTextField();
			cityField.setColumns(15);
			cityField.setUpdateMode(3);
			cityField.setModelId("F111_PLZOrtVertreter");
		}
		return cityField;
	}

	private IFTextField getPhoneField() {
		if (phoneField == null) {
			phoneField = new IFTextField();
			phoneField.setColumns(15);
			phoneField.setUpdateMode(3);
			phoneField.setModelId("F111_TelefonVertreter");
		}
		return phoneField;
	}
}
