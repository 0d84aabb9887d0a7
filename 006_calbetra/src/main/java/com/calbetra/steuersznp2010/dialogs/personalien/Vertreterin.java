/*
 * Modal form for the tax representative of the current tax return. Five model-bound text fields
 * (company, name, street, zip/city, phone) edit the return's values. A read-only panel above them
 * shows the default representative stored in the application preferences. handleAction copies
 * those defaults into the return, clears the return's values, or opens the preferences dialog and
 * re-reads the defaults. An input listener on four of the fields keeps the required-field marks in
 * step with the rule that validateForm enforces, and refreshPreferences must run before the copy
 * or preferences actions, since both read the preferences field it sets.
 */
package com.calbetra.steuersznp2010.dialogs.personalien;

import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vertreterin extends FormDialog implements InputValueListener {

	/**
	 * Editable company field, bound to model id X_VFIRMA; it counts toward the mandatory rule and
	 * is itself required once the rule applies.
	 */
	private IFTextField companyField = null; 

	private JLabel companyLabel = null; 

	private JLabel nameLabel = null; 

	private JLabel addressLabel = null; 

	private JPanel contentPanel = null; 

	/**
	 * Street field, bound to X_VADRESSE; it counts toward the mandatory rule and is required once
	 * the rule applies.
	 */
	private IFTextField streetField = null; 

	/**
	 * Zip/city field, bound to X_VPLZORT; filling it triggers the mandatory rule, but it is never
	 * required itself.
	 */
	private IFTextField zipCityField = null; 

	/**
	 * Name field, bound to X_VNAME; it has no input listener, so it neither triggers the mandatory
	 * rule nor is checked by it.
	 */
	private IFTextField nameField = null; 

	private JLabel phoneLabel = null; 

	/**
	 * Phone field, bound to X_VTEL; it counts toward the mandatory rule and is required once the
	 * rule applies.
	 */
	private IFTextField phoneField = null; 

	private JButton takeOverButton = null; 

	private JButton deleteButton = null; 

	/**
	 * Preferences model read by fillFields and by the copy and preferences actions. It is assigned
	 * only in refreshPreferences, so it stays null until that method has been called.
	 */
	IFPreferencesModel preferences = null; 

	private JPanel defaultPanel = null; 

	/**
	 * Read-only copies of the stored default representative; fillFields writes them, and they are
	 * not bound to the return's model.
	 */
	private IFTextField defaultCompanyField = null; 
	/**
	 * Bordered panel holding the editable fields and the delete button; it carries its own model
	 * id, unlike the panel of defaults.
	 */
	private IFMarkablePanel representativePanel = null; 
	private IFTextField defaultNameField = null; 
	private IFTextField defaultAddressField = null; 
	private IFTextField defaultZipCityField = null; 
	private IFTextField defaultPhoneField = null; 

	private IFDialogButton preferencesButton = null; 
	private IFInfoButton infoButton = null; 

	/**
	 * This is the default constructor
	 */
	public Vertreterin() {
		super();
		initComponents();
	}

	/**
	 * This method initializes companyField	
	 * 	
	 * @return IFTextField	
	 */
	private IFTextField getCompanyField() {
		// Each lazy getter creates its component on the first call and returns the same instance
		// afterwards. That is why the listeners added in initComponents reach the very fields that
		// were placed into the layout.
		if (companyField == null) {
			companyField = new IFTextField();
			companyField.setName("Firma");
			// The update mode value is passed through unchanged; its meaning is defined by
			// IFTextField.
			companyField.setUpdateMode(6);
			companyField.setModelId("X_VFIRMA");
		}
		return companyField;
	}

	/**
	 * This method initializes companyLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCompanyLabel() {
		if (companyLabel == null) {
			companyLabel = new JLabel();
			companyLabel.setName("JLabel");
			companyLabel.setText("Firma");
		}
		return companyLabel;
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
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// Default panel sits in row 0 with a 12-pixel gap below it. The take-over button sits
			// centred and unstretched in row 1, and the representative panel sits in row 2 with a
			// 12-pixel gap above it. This stacks the defaults, the copy button and the editable
			// data from top to bottom.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.CENTER;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.insets = new Insets(12, 0, 0, 0);
			gridBagConstraints8.gridy = 2;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridwidth = 1;
			gridBagConstraints7.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 0;
			contentPanel = new JPanel();
			contentPanel.setName("JWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;  
			gridBagConstraints11.gridy = 4; 
			gridBagConstraints11.fill = GridBagConstraints.NONE; 
			gridBagConstraints11.weightx = 1.0D; 
			gridBagConstraints11.gridwidth = 3;  
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 0); 
			// The add order does not decide placement here; the gridy values in the constraints
			// do.
			contentPanel.add(getRepresentativePanel(), gridBagConstraints8);
			contentPanel.add(getTakeOverButton(), gridBagConstraints9);
			contentPanel.add(getDefaultPanel(), gridBagConstraints7);
		}
		return contentPanel;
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
			streetField.setUpdateMode(6);
			streetField.setModelId("X_VADRESSE");
			// With zero columns, JTextField takes its preferred width from its content, and the
			// horizontal fill in the representative panel stretches it to the column width.
			streetField.setColumns(0);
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
			phoneField.setName("Telefon");
			phoneField.setUpdateMode(6);
			// Twenty columns give the phone field a fixed width, because its layout constraint
			// uses no fill and anchors it to the west.
			phoneField.setColumns(20);
			phoneField.setModelId("X_VTEL");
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
			nameField.setUpdateMode(6);
			nameField.setModelId("X_VNAME");
		}
		return nameField;
	}

	/**
	 * This method initializes zipCityField	
	 * 	
	 * @return IFTextField	
	 */
	private IFTextField getZipCityField() {
		if (zipCityField == null) {
			zipCityField = new IFTextField();
			zipCityField.setName("Wohnort");
			zipCityField.setUpdateMode(6);
			zipCityField.setModelId("X_VPLZORT");
		}
		return zipCityField;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initComponents() {
		this.setTitle("Vertretung");
		this.setName("Vertreterin");
		this.setSubtitle("Steuervertreter/-in");
		this.setSize(433, 397);
		this.setResizable(false);
		// Building the content panel first creates every field and button, so the registrations
		// below attach to the components already placed in the layout.
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
		// Only company, street, zip/city and phone get the input listener. A change to the name
		// alone therefore never recomputes the mandatory marks.
		getCompanyField().addInputValueListener(this);
		getStreetField().addInputValueListener(this);
		getZipCityField().addInputValueListener(this);
		getPhoneField().addInputValueListener(this);
		// The ids that handleAction compares against are exactly the action commands set on these
		// three buttons.
		getTakeOverButton().addActionListener(this);
		getDeleteButton().addActionListener(this);
		getPreferencesButton().addActionListener(this);
	}

	/**
	 * Loads the preferences and shows the stored default representative.
	 */
	public void refreshPreferences() {
		// Stores the application's preferences model in the field so that later copy and
		// preferences actions can read it, then fills the read-only default fields from it.
		preferences = getModel().getApplication().getPreferences();
		fillFields(preferences);
	}
	
	/**
	 * A missing key is shown as an empty field because every lookup here defaults to "".
	 */
	private void fillFields(IFPreferencesModel preferences) {
		getDefaultCompanyField().setText(preferences.getString("X_VFIRMA", ""));
		getDefaultNameField().setText(preferences.getString("X_VNAME", ""));
		getDefaultAddressField().setText(preferences.getString("X_VADRESSE", ""));
		getDefaultZipCityField().setText(preferences.getString("X_VPLZORT", ""));
		getDefaultPhoneField().setText(preferences.getString("X_VTEL", ""));
	}
	
    /**
     * Once any representative field is filled, company, address and phone are required.
     */
    public boolean validateForm() {
		boolean ok = true;
        String message = "Folgende Felder sind noch zwingend auszuf\u00FCllen:";
        // The rule applies only when at least one of company, street, zip/city or phone holds a
        // non-null value; name is ignored. Example: only zip/city is filled, so the condition
        // holds, company, street and phone are all null, and the message lists Firma, Adresse and
        // Telefon, and the method returns false.
        if((getCompanyField().getValue() != null) || (getStreetField().getValue() != null) ||
    	   (getZipCityField().getValue() != null) || (getPhoneField().getValue() != null)) {
        	if (getCompanyField().getValue() == null) {
        		 message += "\n -  Firma";
        		 ok = false;
        	}
    		if (getStreetField().getValue() == null) {
    			message += "\n -  Adresse ";
    			ok  = false;
    		}
    		if (getPhoneField().getValue() == null) {
    			message += "\n -  Telefon ";
    			ok = false;
    		}
        }
		// On a failed representative check the warning is shown and the inherited mandatory check
		// is skipped. The inherited check runs only when this rule passes, including the case
		// where all four fields are empty.
		if (ok == false) {
		    MessageBox.showWarning(this, message);
		} else {
			ok = super.validateMandatory();
		}
		return ok;
	}
    
	/**
	 * Fires on value changes of the four listened fields and recomputes the required marks.
	 */
	public void onInputValueChanged(InputValueEvent arg0) {
		updateMandatoryFields();
	}

	private void updateMandatoryFields() {
        // Uses the same trigger condition as validateForm, so the marked fields match the ones
        // validateForm will demand. Zip/city can set the flag but is never marked itself.
        boolean mand = (getCompanyField().getValue() != null) || (getStreetField().getValue() != null) ||
            (getZipCityField().getValue() != null) || (getPhoneField().getValue() != null);
        
		getCompanyField().setMandatory(mand);
		getStreetField().setMandatory(mand);
		getPhoneField().setMandatory(mand);
	}
	/**
	 * This method initializes takeOverButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getTakeOverButton() {
		// Its action command "VertreterUebernehmen" selects the copy branch in handleAction.
		if (takeOverButton == null) {
			takeOverButton = new JButton();
			takeOverButton.setActionCommand("VertreterUebernehmen");
			takeOverButton.setText("obigen Standardvertreter f\u00FCr diese Steuererkl\u00E4rung \u00FCbernehmen");
		}
		return takeOverButton;
	}
	
	public void handleAction(Component causer, String id, Object value) {
		if (id.equals("VertreterUebernehmen")) {
			// Joining the five stored values with "" defaults gives an empty string only when
			// every default is missing or empty. In that case the return is left untouched rather
			// than overwritten.
			String vertreterstring = preferences.getString("X_VFIRMA", "") + preferences.getString("X_VNAME", "") + preferences.getString("X_VADRESSE", "") + preferences.getString("X_VPLZORT", "") + preferences.getString("X_VTEL", "");
			if (vertreterstring.equals("") == true) {
				return;
			}
			// Each value is copied with a null default, so any key missing from the preferences
			// clears the matching value in the return. Example: only a stored name "A" exists, so
			// the joined string is "A" and the copy proceeds; the name becomes "A" and the other
			// four become null.
			getModel().setValue("X_VFIRMA", preferences.getString("X_VFIRMA", null));
			getModel().setValue("X_VNAME", preferences.getString("X_VNAME", null));
			getModel().setValue("X_VADRESSE", preferences.getString("X_VADRESSE", null));
			getModel().setValue("X_VPLZORT", preferences.getString("X_VPLZORT", null));
			getModel().setValue("X_VTEL", preferences.getString("X_VTEL", null));
		} else if (id.equals("VertreterLoeschen")) {
			// Overwrites the five representative values of this return, the company with an empty
			// string and the other four with null.
			getModel().setValue("X_VFIRMA", "");
			getModel().setValue("X_VNAME", null);
			getModel().setValue("X_VADRESSE", null);
			getModel().setValue("X_VPLZORT", null);
			getModel().setValue("X_VTEL", null);
		} else if ("PREFS".equals(id)) {
		    // The preferences request goes to the base class with the section title as its value.
		    // Afterwards the read-only defaults are re-read from the preferences object stored by
		    // refreshPreferences.
		    super.handleAction(causer, id, "Vertreterin / Vertreter");
		    fillFields(preferences);
		} else {
			// Any other id, such as the dialog's own buttons, is passed on unchanged to the base
			// class.
			super.handleAction(causer, id, value);
		}
	}
	
	/**
	 * This method initializes deleteButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setText("Vertreterdaten f\u00FCr diese Steuererkl\u00E4rung l\u00F6schen");
			// Matches the "VertreterLoeschen" branch in handleAction; the text is left-aligned
			// within the button.
			deleteButton.setActionCommand("VertreterLoeschen");
			deleteButton.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return deleteButton;
	}

	/**
	 * This method initializes defaultPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDefaultPanel() {
		if (defaultPanel == null) {
			// The preferences button (column 0) and the info button (column 2) each span rows 0
			// and 1. The five read-only fields fill column 1, rows 0 to 4, and only the top field
			// gets the 12-pixel gap under the border title.
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridheight = 2;
			gridBagConstraints16.gridy = 0;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints15.gridheight = 2;
			gridBagConstraints15.gridy = 0;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.BOTH;
			gridBagConstraints14.gridy = 4;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridx = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridx = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(12, 0, 2, 0);
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0D;
			defaultPanel = new JPanel();
			defaultPanel.setLayout(new GridBagLayout());
			defaultPanel.add(getDefaultCompanyField(), gridBagConstraints);
			defaultPanel.add(getDefaultNameField(), gridBagConstraints10);
			defaultPanel.add(getDefaultAddressField(), gridBagConstraints12);
			defaultPanel.add(getDefaultZipCityField(), gridBagConstraints13);
			defaultPanel.add(getDefaultPhoneField(), gridBagConstraints14);
			defaultPanel.add(getPreferencesButton(), gridBagConstraints15);
			defaultPanel.add(getInfoButton(), gridBagConstraints16);
			IFTitledBorder border = new IFTitledBorder();
			border.setTitle("Im Programm unter Men\u00FC-Voreinstellung erfasster Standardvertreter");
			defaultPanel.setBorder(border);
		}
		return defaultPanel;
	}

	/**
	 * This method initializes defaultCompanyField	
	 * 	
	 * @return IFTextField	
	 */
	private IFTextField getDefaultCompanyField() {
		if (defaultCompanyField == null) {
			defaultCompanyField = new IFTextField();
			defaultCompanyField.setColumns(20);
			// Not editable because it only mirrors the stored preference; edits are made in the
			// preferences dialog reached through the preferences button.
			defaultCompanyField.setEditable(false);
		}
		return defaultCompanyField;
	}

	/**
	 * This method initializes representativePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRepresentativePanel() {
		if (representativePanel == null) {
			
			// Labels sit in column 0 at rows 0, 1, 2 and 4. Row 3 has no label, so the street (row
			// 2) and zip/city (row 3) fields both sit under the single address label.
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;  
			gridBagConstraints25.gridwidth = 1;  
			gridBagConstraints25.gridy = 0; 
			gridBagConstraints25.insets = new Insets(12, 8, 2, 12);  
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL; 
			
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;  
			gridBagConstraints24.gridy = 1; 
			gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL; 
			gridBagConstraints24.insets = new Insets(0, 8, 2, 12); 
			
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;  
			gridBagConstraints23.gridy = 2; 
			gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL; 
			gridBagConstraints23.insets = new Insets(0, 8, 2, 12); 
			
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;  
			gridBagConstraints22.gridy = 4; 
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL; 
			gridBagConstraints22.insets = new Insets(0, 8, 0, 12); 
			
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 1;  
			gridBagConstraints18.gridy = 0; 
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL; 
			gridBagConstraints18.weightx = 1.0D; 
			gridBagConstraints18.insets = new Insets(12, 0, 2, 12); 
			
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;  
			// The name field spans two columns, while the other fields span one.
			gridBagConstraints17.gridwidth = 2;  
			gridBagConstraints17.gridy = 1; 
			gridBagConstraints17.weightx = 1.0D; 
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL; 
			gridBagConstraints17.insets = new Insets(0, 0, 2, 12); 
			
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 1;  
			gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL; 
			gridBagConstraints30.gridy = 2; 
			gridBagConstraints30.insets = new Insets(0, 0, 2, 12); 
			gridBagConstraints30.weightx = 1.0D; 
			
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 1;  
			gridBagConstraints29.gridwidth = 1;  
			gridBagConstraints29.gridy = 3; 
			gridBagConstraints29.weightx = 1.0D; 
			gridBagConstraints29.insets = new Insets(0, 0, 2, 12); 
			gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL; 
			
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 1;  
			gridBagConstraints27.gridy = 4; 
			// No fill and a west anchor keep the phone field at its 20-column width instead of
			// stretching across the row.
			gridBagConstraints27.fill = GridBagConstraints.NONE; 
			gridBagConstraints27.weightx = 1.0D; 
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.insets = new Insets(0, 0, 2, 0); 
			
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;  
			gridBagConstraints19.gridy = 5; 
			// The delete button sits alone in row 5, right-aligned, with a 12-pixel bottom gap
			// closing the panel.
			gridBagConstraints19.anchor = GridBagConstraints.EAST; 
			gridBagConstraints19.insets = new Insets(2, 0, 12, 12); 
			representativePanel = new IFMarkablePanel();
			representativePanel.setLayout(new GridBagLayout());
			// This panel carries the model id "K1_VertreterdatenOK", which ties it to a model
			// value, unlike the panel of defaults.
			representativePanel.setModelId("K1_VertreterdatenOK");
			representativePanel.add(getCompanyLabel(), gridBagConstraints25);
			representativePanel.add(getNameLabel(), gridBagConstraints24);
			representativePanel.add(getAddressLabel(), gridBagConstraints23);
			representativePanel.add(getPhoneLabel(), gridBagConstraints22);
			representativePanel.add(getCompanyField(), gridBagConstraints18);
			representativePanel.add(getNameField(), gridBagConstraints17);
			representativePanel.add(getPhoneField(), gridBagConstraints27);
			representativePanel.add(getStreetField(), gridBagConstraints30);
			representativePanel.add(getZipCityField(), gridBagConstraints29);
			representativePanel.add(getDeleteButton(), gridBagConstraints19);
			IFTitledBorder border = new IFTitledBorder();
			border.setTitle("F\u00FCr diese Steuererkl\u00E4rung erfasster Steuervertreter");
			representativePanel.setBorder(border);
		}
		return representativePanel;
	}

	/**
	 * This method initializes defaultNameField	
	 * 	
	 * @return IFTextField	
	 */
	private IFTextField getDefaultNameField() {
		if (defaultNameField == null) {
			// Read-only mirror of the stored default name, written by fillFields.
			defaultNameField = new IFTextField();
			defaultNameField.setEditable(false);
			defaultNameField.setColumns(20);
		}
		return defaultNameField;
	}

	/**
	 * This method initializes defaultAddressField	
	 * 	
	 * @return IFTextField	
	 */
	private IFTextField getDefaultAddressField() {
		if (defaultAddressField == null) {
			// Read-only mirror of the stored default street, written by fillFields.
			defaultAddressField = new IFTextField();
			defaultAddressField.setColumns(20);
			defaultAddressField.setEditable(false);
		}
		return defaultAddressField;
	}

	/**
	 * This method initializes defaultZipCityField	
	 * 	
	 * @return IFTextField	
	 */
	private IFTextField getDefaultZipCityField() {
		if (defaultZipCityField == null) {
			// Read-only mirror of the stored default zip/city, written by fillFields.
			defaultZipCityField = new IFTextField();
			defaultZipCityField.setColumns(20);
			defaultZipCityField.setEditable(false);
		}
		return defaultZipCityField;
	}

	/**
	 * This method initializes defaultPhoneField	
	 * 	
	 * @return IFTextField	
	 */
	private IFTextField getDefaultPhoneField() {
		if (defaultPhoneField == null) {
			// Read-only mirror of the stored default phone, written by fillFields.
			defaultPhoneField = new IFTextField();
			defaultPhoneField.setColumns(20);
			defaultPhoneField.setEditable(false);
		}
		return defaultPhoneField;
	}

	/**
	 * This method initializes preferencesButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getPreferencesButton() {
		if (preferencesButton == null) {
			preferencesButton = new IFDialogButton();
			// The action command "PREFS" routes a click to the preferences branch of handleAction,
			// which opens the preferences dialog and then refreshes the defaults.
			preferencesButton.setActionCommand("PREFS");
		}
		return preferencesButton;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			// The info text tells the user that the default representative can be copied with one
			// click, and that the button next to it leads straight to the preferences dialog.
			infoButton = new IFInfoButton();
			infoButton.setInfoText("Nach Erfassung eines Standardvertreters k\u00F6nnen Sie diesen einfach per Knopfdruck in die jeweils ge\u00F6ffnete Steuererkl\u00E4rung \u00FCbernehmen. Somit m\u00FCssen Sie Ihre Vertreterdaten nicht jedesmal abtippen. Hinweis: Die Standardvertreterdaten befinden sich im Programm unter dem Men\u00FCpunkt Voreinstellungen. Die Lupe f\u00FChrt Sie direkt zu diesem Dialog.");
		}
		return infoButton;
	}

}
