/*
 * Shows a form for firm, name, address, postal code and phone, and moves these five values between
 * text fields and a preferences model. loadPreferences reads each value by its preference key into
 * the matching field. savePreferences writes each field back under the same key, so saving right
 * after loading leaves unchanged values as they were. The constructor builds the whole form, so
 * both methods find their fields already placed. Both methods require getModel3 to return an
 * IFPreferencesModel.
 */
package com.calbetra.steuersznp.dialogs;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RepresentativePanel extends FormMainPanel {
	
	/**
	 * Each field stays null until its getter first runs; the getter then keeps and returns that
	 * single instance.
	 */
	private IFTextField firmField = null;
	private JLabel firmLabel = null;
	private JLabel nameLabel = null;
	private JLabel addressLabel = null;
	private JPanel formPanel = null;
	private IFTextField zipField = null;
	private IFTextField streetField = null;
	private IFTextField nameField = null;
	private JLabel phoneLabel = null;
	private IFTextField phoneField = null;

	public RepresentativePanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes firmField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getFirmField() {
		if (firmField == null) {
			firmField = new IFTextField();
			firmField.setName("Firma");
		}
		return firmField;
	}

	/**
	 * This method initializes firmLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFirmLabel() {
		if (firmLabel == null) {
			firmLabel = new JLabel();
			firmLabel.setName("JLabel");
			firmLabel.setText("Firma");
		}
		return firmLabel;
	}

	/**
	 * This method initializes nameLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNameLabel() {
		if (nameLabel == null) {
			nameLabel = new JLabel();
			nameLabel.setName("JLabel1");
			nameLabel.setText("Name, Vorname");
		}
		return nameLabel;
	}

	/**
	 * This method initializes addressLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAddressLabel() {
		if (addressLabel == null) {
			addressLabel = new JLabel();
			addressLabel.setName("JLabel2");
			addressLabel.setText("Adresse");
		}
		return addressLabel;
	}

	/**
	 * This method initializes phoneLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPhoneLabel() {
		if (phoneLabel == null) {
			phoneLabel = new JLabel();
			phoneLabel.setName("JLabel7");
			phoneLabel.setText("Telefon");
		}
		return phoneLabel;
	}

	/**
	 * This method initializes formPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFormPanel() {
		if (formPanel == null) {
			// Labels go in column 0 and inputs in column 1. Rows 2, 3, 4 and 7 hold firm, name,
			// address and phone. Row 5 holds the postal field with no label beside it, directly
			// under the street field. Rows 0, 1 and 6 are empty and so take no height.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridy = 4;
			// Input cells have weightx 1.0 and horizontal fill, so extra width goes to the fields,
			// not to the labels.
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints10.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 5;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(0, 0, 2, 8);
			formPanel = new JPanel();
			formPanel.setName("JWizardDialogContentPane");
			formPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new Insets(0, 8, 0, 12);
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.gridy = 3;
			gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints61.insets = new Insets(0, 8, 0, 12);
			GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
			gridBagConstraints62.gridx = 0;
			gridBagConstraints62.gridy = 4;
			gridBagConstraints62.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints62.insets = new Insets(0, 8, 0, 12);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 1;
			gridBagConstraints71.gridy = 3;
			gridBagConstraints71.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints71.weightx = 1.0;
			gridBagConstraints71.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 7;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.insets = new Insets(0, 8, 0, 12);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 7;
			// The phone field alone keeps its preferred 20-column width and is left-aligned (WEST)
			// instead of stretching with the column.
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 8);
			formPanel.add(getFirmLabel(), gridBagConstraints6);
			formPanel.add(getNameLabel(), gridBagConstraints61);
			formPanel.add(getAddressLabel(), gridBagConstraints62);
			formPanel.add(getFirmField(), gridBagConstraints7);
			formPanel.add(getNameField(), gridBagConstraints71);
			formPanel.add(getPhoneLabel(), gridBagConstraints8);
			formPanel.add(getPhoneField(), gridBagConstraints9);

			// Street and postal fields are added last, but gridy 4 and 5 place them under the name
			// field.
			formPanel.add(getStreetField(), gridBagConstraints10);
			formPanel.add(getZipField(), gridBagConstraints5);
		}
		return formPanel;
	}

	/**
	 * This method initializes zipField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getZipField() {
		if (zipField == null) {
			zipField = new IFTextField();
			zipField.setName("Plz");
			// Columns only sets the preferred width; with horizontal fill and weight in its cell,
			// the field still stretches to the column width.
			zipField.setColumns(5);
		}
		return zipField;
	}

	/**
	 * This method initializes streetField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getStreetField() {
		if (streetField == null) {
			streetField = new IFTextField();
			streetField.setName("Strasse");
			streetField.setColumns(20);
		}
		return streetField;
	}

	/**
	 * This method initializes phoneField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getPhoneField() {
		if (phoneField == null) {
			phoneField = new IFTextField();
			phoneField.setName("TelefonG");
			phoneField.setColumns(20);
		}
		return phoneField;
	}

	/**
	 * This method initializes nameField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getNameField() {
		if (nameField == null) {
			nameField = new IFTextField();
			nameField.setName("VName");
		}
		return nameField;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("Vertreterin");
		this.setSize(509, 213);
		this.setUseShadowModel(false);
		// Building and adding the form here makes every field exist before loadPreferences or
		// savePreferences can run.
		this.add(getFormPanel(), java.awt.BorderLayout.CENTER);
	}

	protected void loadPreferences() {
		// The cast fails with a ClassCastException if getModel3 returns a model of any other type.
		IFPreferencesModel model = (IFPreferencesModel) getModel3();
		getFirmField().setValue(model.getString("X_VFIRMA",null));
		getNameField().setValue(model.getString("X_VNAME",null));
		// The address key fills the street field, and the X_VPLZORT key fills the postal field.
		getStreetField().setValue(model.getString("X_VADRESSE",null));
		getZipField().setValue(model.getString("X_VPLZORT",null));
		getPhoneField().setValue(model.getString("X_VTEL",null));
	}
	
	public void savePreferences() {
		IFPreferencesModel model = (IFPreferencesModel) getModel3();
		// Each getValue result is cast to String. A null value passes the cast, but a value of any
		// other type throws a ClassCastException before the rest of the keys are written.
		model.setString("X_VFIRMA", (String) getFirmField().getValue());
		model.setString("X_VNAME", (String) getNameField().getValue());
		model.setString("X_VADRESSE", (String) getStreetField().getValue());
		model.setString("X_VPLZORT", (String) getZipField().getValue());
		model.setString("X_VTEL", (String) getPhoneField().getValue());
	}
}
