/*
 * Shows a form dialog of seven label and field rows in a GridBagLayout, labelled Name, Vorname,
 * Verwandtschaftsgrad, Letzter Wohnort des Erblassers, Geburtsjahr, Todestag and Datum Erbteilung.
 * The constructor calls initLayout, which adds the panel from buildContentPanel. That method
 * creates the labels itself and takes each field from a lazy builder that creates it once and
 * keeps it in a field. The rows use text fields, one integer field and two date fields, each bound
 * to its own F111_ model id and all set to update mode 3.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenErblasser extends FormDialog {

	private JPanel contentPanel = null;

	private JLabel nameLabel = null;

	private IFTextField personalErblasserField = null;

	private JLabel vornameLabel = null;

	private IFTextField vornameField = null;

	private JLabel verwandtschaftLabel = null;

	private IFTextField verwandtschaftField = null;

	private JLabel wohnortLabel = null;

	private IFTextField wohnortField = null;

	private JLabel geburtsjahrLabel = null;

	private IFIntegerField geburtsjahrField = null;

	private JLabel todestagLabel = null;

	private IFDateField todestagField = null;

	private JLabel erbteilungLabel = null;

	private IFDateField erbteilungField = null;

	/**
	 * This is the default constructor
	 */
	public AngabenErblasser() {
		super();
		initLayout();
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel buildContentPanel() {
		// Built once: labels and fields are created only on the first call, and the cached panel
		// is returned after that.
		if (contentPanel == null) {
			// Constraints are prepared from row 6 up to row 0. Only gridx and gridy decide
			// placement, so this order and the add order below may differ freely.
			GridBagConstraints constraintsErbteilungField = new GridBagConstraints();
			// NONE, weightx 1.0 and WEST keep each field at its preferred width, aligned left,
			// while column 1 takes any extra width.
			constraintsErbteilungField.fill = GridBagConstraints.NONE;
			constraintsErbteilungField.gridy = 6;
			constraintsErbteilungField.weightx = 1.0;
			constraintsErbteilungField.anchor = GridBagConstraints.WEST;
			// Fields get 2 pixels above and 4 to the right, and labels also get 2 below; a new row
			// should reuse these insets.
			constraintsErbteilungField.insets = new Insets(2, 0, 0, 4);
			constraintsErbteilungField.gridx = 1;
			GridBagConstraints constraintsErbteilungLabel = new GridBagConstraints();
			constraintsErbteilungLabel.gridx = 0;
			constraintsErbteilungLabel.anchor = GridBagConstraints.WEST;
			constraintsErbteilungLabel.insets = new Insets(2, 0, 2, 4);
			constraintsErbteilungLabel.gridy = 6;
			erbteilungLabel = new JLabel();
			erbteilungLabel.setText("Datum Erbteilung");
			GridBagConstraints constraintsTodestagField = new GridBagConstraints();
			constraintsTodestagField.fill = GridBagConstraints.NONE;
			constraintsTodestagField.gridy = 5;
			constraintsTodestagField.weightx = 1.0;
			constraintsTodestagField.anchor = GridBagConstraints.WEST;
			constraintsTodestagField.insets = new Insets(2, 0, 0, 4);
			constraintsTodestagField.gridx = 1;
			GridBagConstraints constraintsTodestagLabel = new GridBagConstraints();
			constraintsTodestagLabel.gridx = 0;
			constraintsTodestagLabel.anchor = GridBagConstraints.WEST;
			constraintsTodestagLabel.insets = new Insets(2, 0, 2, 4);
			constraintsTodestagLabel.gridy = 5;
			todestagLabel = new JLabel();
			// Only some labels get a component name (JLabel4 and JLabel2), and any lookup by name
			// must use these exact strings.
			todestagLabel.setName("JLabel4");
			todestagLabel.setText("Todestag");
			GridBagConstraints constraintsGeburtsjahrField = new GridBagConstraints();
			constraintsGeburtsjahrField.fill = GridBagConstraints.NONE;
			constraintsGeburtsjahrField.gridy = 4;
			constraintsGeburtsjahrField.weightx = 1.0;
			constraintsGeburtsjahrField.anchor = GridBagConstraints.WEST;
			constraintsGeburtsjahrField.insets = new Insets(2, 0, 0, 4);
			constraintsGeburtsjahrField.gridx = 1;
			GridBagConstraints constraintsGeburtsJahrLabel = new GridBagConstraints();
			constraintsGeburtsJahrLabel.gridx = 0;
			constraintsGeburtsJahrLabel.anchor = GridBagConstraints.WEST;
			constraintsGeburtsJahrLabel.insets = new Insets(2, 0, 2, 4);
			constraintsGeburtsJahrLabel.gridy = 4;
			geburtsjahrLabel = new JLabel();
			geburtsjahrLabel.setText("Geburtsjahr");
			GridBagConstraints constraintsWohnortField = new GridBagConstraints();
			constraintsWohnortField.fill = GridBagConstraints.NONE;
			constraintsWohnortField.gridy = 3;
			constraintsWohnortField.weightx = 1.0;
			constraintsWohnortField.anchor = GridBagConstraints.WEST;
			constraintsWohnortField.insets = new Insets(2, 0, 0, 4);
			constraintsWohnortField.gridx = 1;
			GridBagConstraints constraintsLetzterWohnortLabel = new GridBagConstraints();
			constraintsLetzterWohnortLabel.gridx = 0;
			constraintsLetzterWohnortLabel.anchor = GridBagConstraints.WEST;
			constraintsLetzterWohnortLabel.insets = new Insets(2, 0, 2, 4);
			constraintsLetzterWohnortLabel.gridy = 3;
			wohnortLabel = new JLabel();
			wohnortLabel.setName("JLabel2");
			// This is the longest label text, so its preferred width sets the width of column 0
			// for every row.
			wohnortLabel.setText("Letzter Wohnort des Erblassers");
			GridBagConstraints constraintsVerwandtschaftField = new GridBagConstraints();
			constraintsVerwandtschaftField.fill = GridBagConstraints.NONE;
			constraintsVerwandtschaftField.gridy = 2;
			constraintsVerwandtschaftField.weightx = 1.0;
			constraintsVerwandtschaftField.anchor = GridBagConstraints.WEST;
			constraintsVerwandtschaftField.insets = new Insets(2, 0, 0, 4);
			constraintsVerwandtschaftField.gridx = 1;
			GridBagConstraints constraintsVerwandtschaftLabel = new GridBagConstraints();
			constraintsVerwandtschaftLabel.gridx = 0;
			constraintsVerwandtschaftLabel.anchor = GridBagConstraints.WEST;
			constraintsVerwandtschaftLabel.insets = new Insets(2, 0, 2, 4);
			constraintsVerwandtschaftLabel.gridy = 2;
			verwandtschaftLabel = new JLabel();
			verwandtschaftLabel.setText("Verwandtschaftsgrad");
			GridBagConstraints constraintsVornameField = new GridBagConstraints();
			constraintsVornameField.fill = GridBagConstraints.NONE;
			constraintsVornameField.gridy = 1;
			constraintsVornameField.weightx = 1.0;
			constraintsVornameField.anchor = GridBagConstraints.WEST;
			constraintsVornameField.insets = new Insets(2, 0, 0, 4);
			constraintsVornameField.gridx = 1;
			GridBagConstraints constraintsVornameLabel = new GridBagConstraints();
			constraintsVornameLabel.gridx = 0;
			constraintsVornameLabel.anchor = GridBagConstraints.WEST;
			constraintsVornameLabel.insets = new Insets(2, 0, 2, 4);
			constraintsVornameLabel.gridy = 1;
			vornameLabel = new JLabel();
			vornameLabel.setText("Vorname");
			GridBagConstraints constraintsNameField = new GridBagConstraints();
			constraintsNameField.fill = GridBagConstraints.NONE;
			constraintsNameField.gridy = 0;
			constraintsNameField.weightx = 1.0;
			constraintsNameField.anchor = GridBagConstraints.WEST;
			constraintsNameField.insets = new Insets(2, 0, 0, 4);
			constraintsNameField.gridx = 1;
			GridBagConstraints constraintsNameLabel = new GridBagConstraints();
			constraintsNameLabel.gridx = 0;
			constraintsNameLabel.anchor = GridBagConstraints.WEST;
			constraintsNameLabel.insets = new Insets(2, 0, 2, 4);
			constraintsNameLabel.gridy = 0;
			nameLabel = new JLabel();
			nameLabel.setText("Name");
			contentPanel = new JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new GridBagLayout());
			// Each field is added right after its label, row by row from 0 to 6.
			contentPanel.add(nameLabel, constraintsNameLabel);
			contentPanel.add(buildNameField(), constraintsNameField);
			contentPanel.add(vornameLabel, constraintsVornameLabel);
			contentPanel.add(buildVornameField(), constraintsVornameField);
			contentPanel.add(verwandtschaftLabel, constraintsVerwandtschaftLabel);
			contentPanel.add(buildVerwandtschaftField(),
					constraintsVerwandtschaftField);
			contentPanel.add(wohnortLabel, constraintsLetzterWohnortLabel);
			contentPanel.add(buildWohnortField(), constraintsWohnortField);
			contentPanel.add(geburtsjahrLabel, constraintsGeburtsJahrLabel);
			contentPanel.add(buildGeburtsjahrField(),
					constraintsGeburtsjahrField);
			contentPanel.add(todestagLabel, constraintsTodestagLabel);
			contentPanel.add(buildTodestagField(), constraintsTodestagField);
			contentPanel.add(erbteilungLabel, constraintsErbteilungLabel);
			contentPanel.add(buildErbteilungField(), constraintsErbteilungField);
		}
		return contentPanel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initLayout() {
		// The component name set here is "Alimente", not the class name, so any lookup by name
		// must use that string.
		this.setName("Alimente");
		setNavigable(false);
		// Fixed size of 676 by 306; this class makes no pack call afterwards.
		this.setSize(676, 306);
		// Added with the BorderLayout CENTER constraint, so the panel takes the central area of
		// the dialog's container.
		add(buildContentPanel(), java.awt.BorderLayout.CENTER);
		setTitle("Personalien des Erblassers");
	}

	/**
	 * This method initializes personalErblasserField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField buildNameField() {
		// The name field is cached in personalErblasserField, so the method name and the field
		// name do not match.
		if (personalErblasserField == null) {
			personalErblasserField = new IFTextField();
			personalErblasserField.setName("PersonalErblasser");
			personalErblasserField.setModelId("F111_Name");
			personalErblasserField.setUpdateMode(3);
			// The name, first-name and relationship fields use 15 columns, and the residence field
			// uses 25.
			personalErblasserField.setColumns(15);
		}
		return personalErblasserField;
	}

	/**
	 * This method initializes vornameField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField buildVornameField() {
		if (vornameField == null) {
			vornameField = new IFTextField();
			vornameField.setColumns(15);
			vornameField.setUpdateMode(3);
			vornameField.setModelId("F111_Vorname");
		}
		return vornameField;
	}

	/**
	 * This method initializes verwandtschaftField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField buildVerwandtschaftField() {
		if (verwandtschaftField == null) {
			verwandtschaftField = new IFTextField();
			verwandtschaftField.setColumns(15);
			verwandtschaftField.setUpdateMode(3);
			verwandtschaftField.setModelId("F111_Verwandtschaftsgrad");
		}
		return verwandtschaftField;
	}

	/**
	 * This method initializes wohnortField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField buildWohnortField() {
		if (wohnortField == null) {
			wohnortField = new IFTextField();
			// The component name equals the model id here, which is not the case for the other
			// fields.
			wohnortField.setName("F111_LetzterWohnsitz");
			wohnortField.setModelId("F111_LetzterWohnsitz");
			wohnortField.setUpdateMode(3);
			wohnortField.setColumns(25);
		}
		return wohnortField;
	}

	/**
	 * This method initializes geburtsjahrField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField buildGeburtsjahrField() {
		if (geburtsjahrField == null) {
			// Unlike the text fields, the birth year uses an IFIntegerField with 8 columns and
			// format type 2, set before its model id.
			geburtsjahrField = new IFIntegerField();
			geburtsjahrField.setColumns(8);
			geburtsjahrField.setUpdateMode(3);
			geburtsjahrField
					.setFormatType(2);
			geburtsjahrField.setModelId("F111_Geburtsjahr");
		}
		return geburtsjahrField;
	}

	/**
	 * This method initializes todestagField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField buildTodestagField() {
		if (todestagField == null) {
			// Both date fields are IFDateField with 8 columns, and only this one gets a component
			// name.
			todestagField = new IFDateField();
			todestagField.setName("Todestag");
			todestagField.setModelId("F111_Todestag");
			todestagField.setUpdateMode(3);
			todestagField.setColumns(8);
		}
		return todestagField;
	}

	/**
	 * This method initializes erbteilungField
	 * 
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField buildErbteilungField() {
		if (erbteilungField == null) {
			erbteilungField = new IFDateField();
			erbteilungField.setColumns(8);
			// Update mode 3 matches every other field in this dialog.
			erbteilungField.setUpdateMode(3);
			erbteilungField.setModelId("F111_Erbteilung");
		}
		return erbteilungField;
	}

}
