/*
 * Builds a Swing preferences panel where a representative's company, name, two address lines and
 * phone number are entered, and moves these five values between the text fields and a preferences
 * model. The constructor calls initialize, which builds a GridBagLayout content pane; each getter
 * creates its component on first call and caches it in a field. afterModelSet copies five string
 * keys from the model into the fields, and afterSave writes the field values back under the same
 * keys. Both cast getModel() to IFPreferencesModel, so the panel only works with a model of that
 * type.
 */
package com.calbetra.steuersznp.dialogs;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PrefVertreterin extends FormsMainPanel {
	private static final long serialVersionUID = 9017946746826058024L;
	/**
	 * Each component field stays null until its getter first runs, so other code must reach
	 * components through the getters rather than the fields.
	 */
	private IFTextField firmaField = null;
	private JLabel firmaLabel = null;
	private JLabel nameLabel = null;
	private JLabel addressLabel = null;
	private JPanel contentPane = null;
	private IFTextField plzField = null;
	private IFTextField streetField = null;
	private IFTextField nameField = null;
	private JLabel phoneLabel = null;
	private IFTextField phoneField = null;
	public PrefVertreterin() {
		super();
		// Building the layout here means the content pane and every field exist once construction
		// ends, before afterModelSet or afterSave can reach them.
		initialize();
	}
	/**
	 * This method initializes firmaField	
	 * 	
	 * @return IFTextField	
	 */
	private IFTextField getFirmaField() {
		if (firmaField == null) {
			firmaField = new IFTextField();
			firmaField.setName("Firma");
			firmaField.setDipId("Vertreter_Firma");
		}
		return firmaField;
	}
	/**
	 * This method initializes firmaLabel	
	 * 	
	 * @return JLabel	
	 */
	private JLabel getFirmaLabel() {
		if (firmaLabel == null) {
			firmaLabel = new JLabel();
			firmaLabel.setName("JLabel");
			firmaLabel.setText("Firma");
		}
		return firmaLabel;
	}
	/**
	 * This method initializes nameLabel	
	 * 	
	 * @return JLabel	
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
	 * @return JLabel	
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
	 * @return JLabel	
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
	 * Lays the form out in two columns: labels in column 0 and fields in column 1. Only the fields
	 * carry weightx 1.0, so extra width goes to column 1 while the labels keep their preferred
	 * width.
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			// Street line, placed in row 4 beside the address label.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints11.gridx = 1;
			// Postal line, in row 5 with no label of its own, so it reads as the second line of
			// the address above it.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 5;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 8);
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			// Label insets give 8 pixels on the left and 12 before the field column; labels get no
			// bottom inset, while fields get 2 to space the rows.
			gridBagConstraints.insets = new Insets(0, 8, 0, 12);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(0, 8, 0, 12);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 4;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new Insets(0, 8, 0, 12);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			// The phone row uses gridy 7 although row 6 holds nothing; GridBagLayout gives an
			// empty row no height, so the phone row sits directly under the postal line.
			gridBagConstraints6.gridy = 7;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new Insets(0, 8, 0, 12);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 7;
			// With fill NONE and anchor WEST the phone field keeps the width set by its 20 columns
			// and stays at the left edge instead of stretching like the other fields.
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 8);
			contentPane.add(getFirmaLabel(), gridBagConstraints);
			contentPane.add(getNameLabel(), gridBagConstraints1);
			contentPane.add(getAddressLabel(), gridBagConstraints2);
			contentPane.add(getFirmaField(), gridBagConstraints4);
			contentPane.add(getNameField(), gridBagConstraints5);
			contentPane.add(getPhoneLabel(), gridBagConstraints6);
			contentPane.add(getPhoneField(), gridBagConstraints7);
			contentPane.add(getStreetField(), gridBagConstraints11);
			contentPane.add(getPlzField(), gridBagConstraints10);
		}
		return contentPane;
	}
	/**
	 * This method initializes plzField	
	 * 	
	 * @return IFTextField	
	 */
	private IFTextField getPlzField() {
		if (plzField == null) {
			plzField = new IFTextField();
			plzField.setName("Plz");
			// Five columns only set the preferred width; the HORIZONTAL fill in the layout still
			// stretches this field across column 1.
			plzField.setColumns(5);
			plzField.setDipId("Vertreter_Adresse_Zeile2");
		}
		return plzField;
	}
	/**
	 * This method initializes streetField	
	 * 	
	 * @return IFTextField	
	 */
	private IFTextField getStreetField() {
		if (streetField == null) {
			streetField = new IFTextField();
			streetField.setName("Strasse");
			streetField.setColumns(20);
			streetField.setDipId("Vertreter_Adresse_Zeile1");
		}
		return streetField;
	}
	/**
	 * This method initializes phoneField	
	 * 	
	 * @return IFTextField	
	 */
	private IFTextField getPhoneField() {
		if (phoneField == null) {
			phoneField = new IFTextField();
			phoneField.setName("TelefonG");
			phoneField.setColumns(20);
			phoneField.setDipId("Vertreter_Telefon");
		}
		return phoneField;
	}
	/**
	 * This method initializes nameField	
	 * 	
	 * @return IFTextField	
	 */
	private IFTextField getNameField() {
		if (nameField == null) {
			nameField = new IFTextField();
			nameField.setName("VName");
			nameField.setDipId("Vertreter_Name_Vorname");
		}
		return nameField;
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("Vertreterin / Vertreter");
		// Fixed initial size of 509 by 213 pixels, with the content pane added in the CENTER
		// region.
		this.setSize(509, 213);
		this.setNavigable(false);
		this.add(getContentPane(), java.awt.BorderLayout.CENTER);
	}
	@Override
	protected void afterModelSet() {
		// Fails with a ClassCastException if the model is not an IFPreferencesModel.
		IFPreferencesModel model = (IFPreferencesModel)getModel();
		getFirmaField().setValue(model.getString("X_VFIRMA", null));
		getNameField().setValue(model.getString("X_VNAME", null));
		// The street field maps to X_VADRESSE and the postal field to X_VPLZORT; these pairings
		// must match those in afterSave, or values would land in the wrong field after a reload.
		getStreetField().setValue(model.getString("X_VADRESSE", null));
		getPlzField().setValue(model.getString("X_VPLZORT", null));
		getPhoneField().setValue(model.getString("X_VTEL", null));
	}
	@Override
	public void afterSave() {
		IFPreferencesModel model = (IFPreferencesModel)getModel();
		// Each value is cast to String, so a field returning a non-String value would throw here
		// and stop the remaining keys from being written.
		model.setString("X_VFIRMA", (String)getFirmaField().getValue());
		model.setString("X_VNAME", (String)getNameField().getValue());
		model.setString("X_VADRESSE", (String)getStreetField().getValue());
		model.setString("X_VPLZORT", (String)getPlzField().getValue());
		model.setString("X_VTEL", (String)getPhoneField().getValue());
	}
}
