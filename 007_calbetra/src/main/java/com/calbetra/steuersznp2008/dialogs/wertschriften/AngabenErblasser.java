/*
 * A FormDialog with seven label/field rows (name, first name, relationship, last residence, birth
 * year, date of death, date of division), each field bound to an "F111_" model id. The constructor
 * runs initializeDialog, which adds the panel built by buildContentPanel. Rows occupy gridy 0 to
 * 6, with labels in column 0 and fields in column 1. The constraints are built from the bottom row
 * upward, but the components are added to the panel top to bottom. The text fields, an integer
 * field and two date fields are each created lazily by their own getter and cached.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenErblasser extends FormDialog {

	/**
	 * All components stay null until construction builds them through buildContentPanel and the
	 * getters.
	 */
	private JPanel contentPanel = null;
	private JLabel nameLabel = null;
	private IFTextField nameField = null;
	private JLabel firstNameLabel = null;
	private IFTextField firstNameField = null;
	private JLabel relationshipLabel = null;
	private IFTextField relationshipField = null;
	private JLabel residenceLabel = null;
	private IFTextField residenceField = null;
	private JLabel birthYearLabel = null;
	private IFIntegerField birthYearField = null;
	private JLabel deathDateLabel = null;
	private IFDateField deathDateField = null;
	private JLabel divisionDateLabel = null;
	private IFDateField divisionDateField = null;

	public AngabenErblasser() {
		super();
		initializeDialog();
	}

	/**
	 * The bottom row (gridy 6) is configured first and the top row (gridy 0) last. Row position
	 * comes only from gridy, not from build order, so moving a row means changing its gridy in
	 * both its label and field constraints.
	 */
	private JPanel buildContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints divisionDateFieldConstraints = new GridBagConstraints();
			// fill 0 (NONE) keeps each field at its column-based width, weightx 1.0 gives column 1
			// the spare width, and anchor 17 (WEST) aligns the field left.
			divisionDateFieldConstraints.fill = 0;
			divisionDateFieldConstraints.gridy = 6;
			divisionDateFieldConstraints.weightx = 1.0D;
			divisionDateFieldConstraints.anchor = 17;
			divisionDateFieldConstraints.insets = new Insets(2, 0, 0, 4);
			divisionDateFieldConstraints.gridx = 1;
			GridBagConstraints divisionDateLabelConstraints = new GridBagConstraints();
			// Label constraints keep a 2-pixel bottom inset, while field constraints have none,
			// the same spacing as the other dialogs in this package.
			divisionDateLabelConstraints.gridx = 0;
			divisionDateLabelConstraints.anchor = 17;
			divisionDateLabelConstraints.insets = new Insets(2, 0, 2, 4);
			divisionDateLabelConstraints.gridy = 6;
			divisionDateLabel = new JLabel();
			divisionDateLabel.setText("Datum Erbteilung");
			GridBagConstraints deathDateFieldConstraints = new GridBagConstraints();
			deathDateFieldConstraints.fill = 0;
			deathDateFieldConstraints.gridy = 5;
			deathDateFieldConstraints.weightx = 1.0D;
			deathDateFieldConstraints.anchor = 17;
			deathDateFieldConstraints.insets = new Insets(2, 0, 0, 4);
			deathDateFieldConstraints.gridx = 1;
			GridBagConstraints deathDateLabelConstraints = new GridBagConstraints();
			deathDateLabelConstraints.gridx = 0;
			deathDateLabelConstraints.anchor = 17;
			deathDateLabelConstraints.insets = new Insets(2, 0, 2, 4);
			deathDateLabelConstraints.gridy = 5;
			deathDateLabel = new JLabel();
			deathDateLabel.setName("JLabel4");
			deathDateLabel.setText("Todestag");
			GridBagConstraints birthYearFieldConstraints = new GridBagConstraints();
			birthYearFieldConstraints.fill = 0;
			birthYearFieldConstraints.gridy = 4;
			birthYearFieldConstraints.weightx = 1.0D;
			birthYearFieldConstraints.anchor = 17;
			birthYearFieldConstraints.insets = new Insets(2, 0, 0, 4);
			birthYearFieldConstraints.gridx = 1;
			GridBagConstraints birthYearLabelConstraints = new GridBagConstraints();
			birthYearLabelConstraints.gridx = 0;
			birthYearLabelConstraints.anchor = 17;
			birthYearLabelConstraints.insets = new Insets(2, 0, 2, 4);
			birthYearLabelConstraints.gridy = 4;
			birthYearLabel = new JLabel();
			birthYearLabel.setText("Geburtsjahr");
			// The residence row holds the longest label, which sets the width of column 0 for all
			// rows.
			GridBagConstraints residenceFieldConstraints = new GridBagConstraints();
			residenceFieldConstraints.fill = 0;
			residenceFieldConstraints.gridy = 3;
			residenceFieldConstraints.weightx = 1.0D;
			residenceFieldConstraints.anchor = 17;
			residenceFieldConstraints.insets = new Insets(2, 0, 0, 4);
			residenceFieldConstraints.gridx = 1;
			GridBagConstraints residenceLabelConstraints = new GridBagConstraints();
			residenceLabelConstraints.gridx = 0;
			residenceLabelConstraints.anchor = 17;
			residenceLabelConstraints.insets = new Insets(2, 0, 2, 4);
			residenceLabelConstraints.gridy = 3;
			residenceLabel = new JLabel();
			residenceLabel.setName("JLabel2");
			residenceLabel.setText("Letzter Wohnort des Erblassers");
			GridBagConstraints relationshipFieldConstraints = new GridBagConstraints();
			relationshipFieldConstraints.fill = 0;
			relationshipFieldConstraints.gridy = 2;
			relationshipFieldConstraints.weightx = 1.0D;
			relationshipFieldConstraints.anchor = 17;
			relationshipFieldConstraints.insets = new Insets(2, 0, 0, 4);
			relationshipFieldConstraints.gridx = 1;
			GridBagConstraints relationshipLabelConstraints = new GridBagConstraints();
			relationshipLabelConstraints.gridx = 0;
			relationshipLabelConstraints.anchor = 17;
			relationshipLabelConstraints.insets = new Insets(2, 0, 2, 4);
			relationshipLabelConstraints.gridy = 2;
			relationshipLabel = new JLabel();
			relationshipLabel.setText("Verwandtschaftsgrad");
			GridBagConstraints firstNameFieldConstraints = new GridBagConstraints();
			firstNameFieldConstraints.fill = 0;
			firstNameFieldConstraints.gridy = 1;
			firstNameFieldConstraints.weightx = 1.0D;
			firstNameFieldConstraints.anchor = 17;
			firstNameFieldConstraints.insets = new Insets(2, 0, 0, 4);
			firstNameFieldConstraints.gridx = 1;
			GridBagConstraints firstNameLabelConstraints = new GridBagConstraints();
			firstNameLabelConstraints.gridx = 0;
			firstNameLabelConstraints.anchor = 17;
			firstNameLabelConstraints.insets = new Insets(2, 0, 2, 4);
			firstNameLabelConstraints.gridy = 1;
			firstNameLabel = new JLabel();
			firstNameLabel.setText("Vorname");
			GridBagConstraints nameFieldConstraints = new GridBagConstraints();
			nameFieldConstraints.fill = 0;
			nameFieldConstraints.gridy = 0;
			nameFieldConstraints.weightx = 1.0D;
			nameFieldConstraints.anchor = 17;
			nameFieldConstraints.insets = new Insets(2, 0, 0, 4);
			nameFieldConstraints.gridx = 1;
			GridBagConstraints nameLabelConstraints = new GridBagConstraints();
			nameLabelConstraints.gridx = 0;
			nameLabelConstraints.anchor = 17;
			nameLabelConstraints.insets = new Insets(2, 0, 2, 4);
			nameLabelConstraints.gridy = 0;
			nameLabel = new JLabel();
			nameLabel.setText("Name");
			// Components are added top to bottom. Each field comes from its getter, so this is
			// where the fields are first created.
			contentPanel = new JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(nameLabel, nameLabelConstraints);
			contentPanel.add(getNameField(), nameFieldConstraints);
			contentPanel.add(firstNameLabel, firstNameLabelConstraints);
			contentPanel.add(getFirstNameField(), firstNameFieldConstraints);
			contentPanel.add(relationshipLabel, relationshipLabelConstraints);
			contentPanel.add(getRelationshipField(), relationshipFieldConstraints);
			contentPanel.add(residenceLabel, residenceLabelConstraints);
			contentPanel.add(getResidenceField(), residenceFieldConstraints);
			contentPanel.add(birthYearLabel, birthYearLabelConstraints);
			contentPanel.add(getBirthYearField(), birthYearFieldConstraints);
			contentPanel.add(deathDateLabel, deathDateLabelConstraints);
			contentPanel.add(getDeathDateField(), deathDateFieldConstraints);
			contentPanel.add(divisionDateLabel, divisionDateLabelConstraints);
			contentPanel.add(getDivisionDateField(), divisionDateFieldConstraints);
		}
		return contentPanel;
	}

	/**
	 * The component name is set to "Alimente", which differs from the class name, so lookups by
	 * component name must use that string. The dialog is 676 by 306 and not scrollable, the same
	 * as AngabenErbgemeinschaft.
	 */
	private void initializeDialog() {
		this.setName("Alimente");
		this.setScrollable(false);
		this.setSize(676, 306);
		this.add(buildContentPanel(), "Center");
		this.setHeaderTitle("Personalien des Erblassers");		
	}

	/**
	 * Bound to "F111_Name", a different id from the representative's "F111_NameVertreter", so the
	 * two dialogs edit separate entries.
	 */
	private IFTextField getNameField() {
		if (nameField == null) {
			nameField = new IFTextField();
			nameField.setName("PersonalErblasser");
			nameField.setModelId("F111_Name");
			nameField.setUpdateMode(3);
			nameField.setColumns(15);
		}
		return nameField;
	}

	private IFTextField getFirstNameField() {
		if (firstNameField == null) {
			firstNameField = new IFTextField();
			firstNameField.setColumns(15);
			firstNameField.setUpdateMode(3);
			firstNameField.setModelId("F111_Vorname");
		}
		return firstNameField;
	}

	/**
	 * Relationship is a free-text field rather than a choice list, so any text is accepted.
	 */
	private IFTextField getRelationshipField() {
		if (relationshipField == null) {
			relationshipField = new IFTextField();
			relationshipField.setColumns(15);
			relationshipField.setUpdateMode(3);
			relationshipField.setModelId("F111_Verwandtschaftsgrad");
		}
		return relationshipField;
	}

	/**
	 * The only field whose component name equals its model id; it is 25 columns wide to fit longer
	 * place names.
	 */
	private IFTextField getResidenceField() {
		if (residenceField == null) {
			residenceField = new IFTextField();
			residenceField.setName("F111_LetzterWohnsitz");
			residenceField.setModelId("F111_LetzterWohnsitz");
			residenceField.setUpdateMode(3);
			residenceField.setColumns(25);
		}
		return residenceField;
	}

	/**
	 * An IFIntegerField rather than a date field, because only the year is entered. It is 8
	 * columns wide and uses format mode 2, which no other field here sets.
	 */
	private IFIntegerField getBirthYearField() {
		if (birthYearField == null) {
			birthYearField = new IFIntegerField();
			birthYearField.setColumns(8);
			birthYearField.setUpdateMode(3);
			birthYearField.setFormatMode(2);
			birthYearField.setModelId("F111_Geburtsjahr");
		}
		return birthYearField;
	}

	/**
	 * An IFDateField named "Todestag"; the division-date field below uses the same type and width
	 * but has no component name.
	 */
	private IFDateField getDeathDateField() {
		if (deathDateField == null) {
			deathDateField = new IFDateField();
			deathDateField.setName("Todestag");
			deathDateField.setModelId("F111_Todestag");
			deathDateField.setUpdateMode(3);
			deathDateField.setColumns(8);
		}
		return deathDateField;
	}

	/**
	 * Bound to "F111_Erbteilung". It uses the same update mode 3 as every other field in this
	 * dialog.
	 */
	private IFDateField getDivisionDateField() {
		if (divisionDateField == null) {
			divisionDateField = new IFDateField();
			divisionDateField.setColumns(8);
			divisionDateField.setUpdateMode(3);
			divisionDateField.setModelId("F111_Erbteilung");
		}
		return divisionDateField;
	}
}
