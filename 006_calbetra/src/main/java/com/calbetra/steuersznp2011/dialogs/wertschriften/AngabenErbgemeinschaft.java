/*
 * Shows a form dialog with four labelled text fields for the representative of a community of
 * heirs: name, street, postal code and town, and telephone. The constructor runs initLayout, which
 * adds the panel built by buildContentPanel. That method creates the labels directly and takes
 * each field from a lazy builder that creates it once and caches it. Each field is tied to its own
 * F111_ model id and uses update mode 3, and the class holds no data beyond its components.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenErbgemeinschaft extends FormDialog {

	private JPanel contentPanel = null;

	private JLabel nameLabel = null;

	private IFTextField nameVertreterField = null;

	private JLabel streetLabel = null;

	private IFTextField streetVertreterField = null;

	private JLabel plzOrtLabel = null;

	private IFTextField plzOrtVertreterField = null;

	private JLabel telefonLabel = null;

	private IFTextField telefonVertreterField = null;

	/**
	 * This is the default constructor
	 */
	public AngabenErbgemeinschaft() {
		super();
		initLayout();
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel buildContentPanel() {
		// Everything in the panel, labels included, is created only on the first call; later calls
		// return the cached panel.
		if (contentPanel == null) {
			// Constraints are set up from the bottom row upwards; this order has no effect on
			// placement, because gridx and gridy fix each cell.
			GridBagConstraints constraintsTelefonVertreterField = new GridBagConstraints();
			// NONE with weightx 1.0 and WEST lets column 1 take the extra width while each field
			// keeps its preferred width at the left edge.
			constraintsTelefonVertreterField.fill = GridBagConstraints.NONE;
			constraintsTelefonVertreterField.gridy = 5;
			constraintsTelefonVertreterField.weightx = 1.0;
			// Fields get 2 pixels above and 4 to the right, and labels get 2 above and below; keep
			// these pairs consistent when adding a row.
			constraintsTelefonVertreterField.insets = new Insets(2, 0, 0, 4);
			constraintsTelefonVertreterField.anchor = GridBagConstraints.WEST;
			constraintsTelefonVertreterField.gridx = 1;
			GridBagConstraints constraintsTelefonLabel = new GridBagConstraints();
			constraintsTelefonLabel.gridx = 0;
			constraintsTelefonLabel.insets = new Insets(2, 0, 2, 4);
			constraintsTelefonLabel.anchor = GridBagConstraints.WEST;
			constraintsTelefonLabel.gridy = 5;
			telefonLabel = new JLabel();
			telefonLabel.setText("Telefon");
			GridBagConstraints constraintsPLZOrtVertreterField = new GridBagConstraints();
			constraintsPLZOrtVertreterField.fill = GridBagConstraints.NONE;
			constraintsPLZOrtVertreterField.gridy = 4;
			constraintsPLZOrtVertreterField.weightx = 1.0;
			constraintsPLZOrtVertreterField.anchor = GridBagConstraints.WEST;
			constraintsPLZOrtVertreterField.insets = new Insets(2, 0, 0, 4);
			constraintsPLZOrtVertreterField.gridx = 1;
			GridBagConstraints constraintsPLZOrtLabel = new GridBagConstraints();
			constraintsPLZOrtLabel.gridx = 0;
			constraintsPLZOrtLabel.insets = new Insets(2, 0, 2, 4);
			constraintsPLZOrtLabel.anchor = GridBagConstraints.WEST;
			constraintsPLZOrtLabel.gridy = 4;
			plzOrtLabel = new JLabel();
			plzOrtLabel.setText("PLZ / Ort");
			GridBagConstraints constraintsStreetVertreterField = new GridBagConstraints();
			constraintsStreetVertreterField.fill = GridBagConstraints.NONE;
			constraintsStreetVertreterField.gridy = 3;
			constraintsStreetVertreterField.weightx = 1.0;
			constraintsStreetVertreterField.anchor = GridBagConstraints.WEST;
			constraintsStreetVertreterField.insets = new Insets(2, 0, 0, 4);
			constraintsStreetVertreterField.gridx = 1;
			GridBagConstraints constraintsStreetLabel = new GridBagConstraints();
			constraintsStreetLabel.gridx = 0;
			constraintsStreetLabel.insets = new Insets(2, 0, 2, 4);
			constraintsStreetLabel.anchor = GridBagConstraints.WEST;
			constraintsStreetLabel.gridy = 3;
			streetLabel = new JLabel();
			streetLabel.setText("Strasse");
			GridBagConstraints constraintsNameVertreterField = new GridBagConstraints();
			constraintsNameVertreterField.fill = GridBagConstraints.NONE;
			constraintsNameVertreterField.gridy = 2;
			constraintsNameVertreterField.weightx = 1.0;
			constraintsNameVertreterField.anchor = GridBagConstraints.WEST;
			constraintsNameVertreterField.insets = new Insets(2, 0, 0, 4);
			constraintsNameVertreterField.gridx = 1;
			GridBagConstraints constraintsNamenLabel = new GridBagConstraints();
			constraintsNamenLabel.gridx = 0;
			constraintsNamenLabel.insets = new Insets(2, 0, 2, 4);
			constraintsNamenLabel.anchor = GridBagConstraints.WEST;
			// Rows start at 2. Rows 0 and 1 hold no components, and GridBagLayout gives empty rows
			// no height, so the name row is the top one.
			constraintsNamenLabel.gridy = 2;
			nameLabel = new JLabel();
			nameLabel.setName("JLabel3");
			nameLabel.setText("Name, Vorname");
			contentPanel = new JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(nameLabel, constraintsNamenLabel);
			contentPanel.add(buildNameVertreterField(),
					constraintsNameVertreterField);
			contentPanel.add(streetLabel, constraintsStreetLabel);
			contentPanel.add(buildStreetVertreterField(),
					constraintsStreetVertreterField);
			contentPanel.add(plzOrtLabel, constraintsPLZOrtLabel);
			contentPanel.add(buildPlzOrtVertreterField(),
					constraintsPLZOrtVertreterField);
			contentPanel.add(telefonLabel, constraintsTelefonLabel);
			contentPanel.add(buildTelefonVertreterField(),
					constraintsTelefonVertreterField);
		}
		return contentPanel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initLayout() {
		this.setName("AngabenErbgemeinschaft");
		setNavigable(false);
		// Fixed size of 676 by 306; this class makes no pack call afterwards.
		this.setSize(676, 306);
		// The panel is added with the BorderLayout CENTER constraint, so it takes the central area
		// of the dialog's container.
		add(buildContentPanel(), java.awt.BorderLayout.CENTER);
		setTitle("Angaben der Vertretung der Erbengemeinschaft");
	}

	/**
	 * This method initializes nameVertreterField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField buildNameVertreterField() {
		if (nameVertreterField == null) {
			nameVertreterField = new IFTextField();
			// Only this field gets a component name; the other three remain unnamed.
			nameVertreterField.setName("NameVertreter");
			nameVertreterField.setModelId("F111_NameVertreter");
			// All four fields use the same update mode 3, so a new field in this dialog should
			// match it.
			nameVertreterField.setUpdateMode(3);
			// The name and street fields get 25 columns, while postal code/town and telephone get
			// 15.
			nameVertreterField.setColumns(25);
		}
		return nameVertreterField;
	}

	/**
	 * This method initializes streetVertreterField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField buildStreetVertreterField() {
		if (streetVertreterField == null) {
			streetVertreterField = new IFTextField();
			streetVertreterField.setColumns(25);
			streetVertreterField.setUpdateMode(3);
			streetVertreterField.setModelId("F111_StrasseVertreter");
		}
		return streetVertreterField;
	}

	/**
	 * This method initializes plzOrtVertreterField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField buildPlzOrtVertreterField() {
		if (plzOrtVertreterField == null) {
			plzOrtVertreterField = new IFTextField();
			plzOrtVertreterField.setColumns(15);
			plzOrtVertreterField.setUpdateMode(3);
			plzOrtVertreterField.setModelId("F111_PLZOrtVertreter");
		}
		return plzOrtVertreterField;
	}

	/**
	 * This method initializes telefonVertreterField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField buildTelefonVertreterField() {
		if (telefonVertreterField == null) {
			telefonVertreterField = new IFTextField();
			telefonVertreterField.setColumns(15);
			telefonVertreterField.setUpdateMode(3);
			telefonVertreterField.setModelId("F111_TelefonVertreter");
		}
		return telefonVertreterField;
	}

}
