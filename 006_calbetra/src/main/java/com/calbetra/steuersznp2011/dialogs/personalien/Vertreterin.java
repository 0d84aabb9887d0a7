/*
 * Edits the tax representative stored in the current return and lets the user copy a default
 * representative, kept in the application preferences, into it. Five editable text fields are
 * bound by model id to the data model keys X_VFIRMA, X_VNAME, X_VADRESSE, X_VPLZORT and X_VTEL.
 * Five read-only fields show the preference values stored under the same keys. Every value change
 * in the bound fields recomputes which fields are mandatory, and validateMandatory reports the
 * missing ones before deferring to the base class. preferencesModel is only assigned in
 * afterModelSet, so the take-over and PREFS actions in handleAction depend on the model having
 * been set first.
 */
package com.calbetra.steuersznp2011.dialogs.personalien;

import com.calbetra.util.MessageBox;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dialog zur Erfassung / Änderung der Daten einer Steuervertreterin
 */
public class Vertreterin extends FormDialog implements InputValueListener {

	/**
	 * Editable fields bound to the current return. Each is created lazily by its getter and
	 * reached only through it, so layout, listeners and validation all share one instance.
	 */
	private IFTextField firmaField = null;
	private JLabel firmaLabel = null;
	private JLabel nameLabel = null;
	private JLabel addressLabel = null;
	private JPanel mainPanel = null;
	private IFTextField addressField = null;
	private IFTextField cityField = null;
	private IFTextField nameField = null;
	private JLabel phoneLabel = null;
	private IFTextField phoneField = null;
	private JButton takeOverButton = null;
	private JButton deleteButton = null;

	/**
	 * Preferences of the running application. This stays null until afterModelSet assigns it, and
	 * handleAction reads it for the take-over and PREFS commands.
	 */
	IFPreferencesModel preferencesModel = null;

	/**
	 * Read-only mirrors of the preference values. They carry no model id, so only
	 * fillFromPreferences puts text into them.
	 */
	private JPanel defaultRepPanel = null;
	private IFTextField defaultFirmaField = null;
	private IFMarkablePanel representativePanel = null;

	private IFTextField defaultNameField = null;
	private IFTextField defaultAddressField = null;
	private IFTextField defaultCityField = null;
	private IFTextField defaultPhoneField = null;

	private IFDialogButton prefsButton = null;
	private IFInfoButton infoButton = null;

	/**
	 * initComponents runs before any data model is attached, so the default fields stay empty
	 * until afterModelSet fills them.
	 */
	public Vertreterin() {
		super();
		initComponents();
	}

	/**
	 * Feld für Firma
	 */
	private IFTextField getFirmaField() {
		if (firmaField == null) {
			firmaField = new IFTextField();
			// The component name doubles as the text validateMandatory lists when this field is
			// missing, so renaming it changes the user message.
			firmaField.setName("Firma oder Anrede");
			firmaField.setUpdateMode(6);
			// X_VFIRMA is the same key that handleAction writes and under which the default is
			// read from the preferences, so take-over copies key for key.
			firmaField.setModelId("X_VFIRMA");
		}
		return firmaField;
	}

	/**
	 * Label "Firma"
	 */
	private JLabel getFirmaLabel() {
		if (firmaLabel == null) {
			firmaLabel = new JLabel();
			firmaLabel.setName("JLabel");
			firmaLabel.setText("Firma oder Anrede");
		}
		return firmaLabel;
	}

	/**
	 * Label "Name"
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
	 * Label "Adresse"
	 */
	private JLabel getAddressLabel() {
		if (addressLabel == null) {
			addressLabel = new JLabel();
			addressLabel.setName("JLabel2");
			addressLabel.setText("Adresse");
		}
		return addressLabel;
	}

	private JLabel getPhoneLabel() {
		if (phoneLabel == null) {
			phoneLabel = new JLabel();
			phoneLabel.setName("JLabel7");
			phoneLabel.setText("Telefon");
		}
		return phoneLabel;
	}

	/**
	 * Hauptpanel des Dialogs
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			// The main panel has three rows in one column. The default panel is at row 0 with 12
			// pixels below it, the take-over button is centred at row 1 at its preferred size, and
			// the representative panel is at row 2 with 12 pixels above it.
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.anchor = GridBagConstraints.CENTER;
			gridBagConstraints14.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.insets = new Insets(12, 0, 0, 0);
			gridBagConstraints13.gridy = 2;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridwidth = 1;
			gridBagConstraints12.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 0;
			mainPanel = new JPanel();
			mainPanel.setName("JWizardDialogContentPane");
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.gridwidth = 3;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 0, 2, 0);
			// The order of these add calls does not decide placement; the gridy values of the
			// constraints do.
			mainPanel.add(getRepresentativePanel(), gridBagConstraints13);
			mainPanel.add(getTakeOverButton(), gridBagConstraints14);
			mainPanel.add(getDefaultRepPanel(), gridBagConstraints12);
		}
		return mainPanel;
	}

	/**
	 * Adressfeld
	 */
	private IFTextField getAddressField() {
		if (addressField == null) {
			addressField = new IFTextField();
			addressField.setName("Adresse");
			addressField.setUpdateMode(6);
			// Binds the address line of the return; the postcode and town go through the separate
			// city field under X_VPLZORT.
			addressField.setModelId("X_VADRESSE");
			addressField.setColumns(0);
		}
		return addressField;
	}

	private IFTextField getPhoneField() {
		if (phoneField == null) {
			phoneField = new IFTextField();
			phoneField.setName("Telefon");
			phoneField.setUpdateMode(6);
			phoneField.setColumns(20);
			phoneField.setModelId("X_VTEL");
		}
		return phoneField;
	}

	/**
	 * Namensfeld
	 */
	private IFTextField getNameField() {
		if (nameField == null) {
			nameField = new IFTextField();
			nameField.setName("Name, Vorname");
			nameField.setUpdateMode(6);
			nameField.setModelId("X_VNAME");
		}
		return nameField;
	}

	/**
	 * Ortsfeld
	 */
	private IFTextField getCityField() {
		if (cityField == null) {
			cityField = new IFTextField();
			cityField.setName("Wohnort");
			cityField.setUpdateMode(6);
			cityField.setModelId("X_VPLZORT");
		}
		return cityField;
	}

	/**
	 * Komponenten-Initialisierung
	 */
	private void initComponents() {
		setDialogTitle("Steuervertretung");
		// Building the main panel creates every child component through its lazy getter, so the
		// listener registrations below work on the instances already placed in the layout.
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		setName("Vertreterin");
		setTitle("Steuervertreter/-in");
		setSize(433, 397);
		setFooterVisible(false);
		this.add(getMainPanel(), BorderLayout.CENTER);
		// All five bound fields report edits to inputValueChanged, including the city field. So
		// typing only a town still makes the other four fields mandatory.
		getFirmaField().addInputValueListener(this);
		getNameField().addInputValueListener(this);
		getAddressField().addInputValueListener(this);
		getCityField().addInputValueListener(this);
		getPhoneField().addInputValueListener(this);
		// The action commands set in the button getters are the strings that handleAction compares
		// against.
		getTakeOverButton().addActionListener(this);
		getDeleteButton().addActionListener(this);
		getPrefsButton().addActionListener(this);
	}

	@Override
	public void afterModelSet() {
		// Runs once the data model is attached. From here on preferencesModel is non-null and the
		// read-only fields show the stored defaults.
		preferencesModel = getDataModel().getApplication().getPreferences();
		fillFromPreferences(preferencesModel);
	}

	/**
	 * Copies the five preference values into the read-only fields, with "" as the second argument
	 * of each lookup. It runs when the model is set and again after the PREFS action.
	 */
	private void fillFromPreferences(IFPreferencesModel premod) {
		getDefaultFirmaField().setText(premod.getString("X_VFIRMA",""));
		getDefaultNameField().setText(premod.getString("X_VNAME",""));
		getDefaultAddressField().setText(premod.getString("X_VADRESSE",""));
		getDefaultCityField().setText(premod.getString("X_VPLZORT",""));
		getDefaultPhoneField().setText(premod.getString("X_VTEL",""));

	}

	@Override
	public boolean validateMandatory() {
		// errorText stays null until the first missing field is found, so a null buffer after the
		// loop means nothing is missing.
		StringBuffer errorText = null;
		IFComponent comp;
		// The city field is not in this list, which matches updateMandatoryState: it never marks
		// the city field mandatory.
		for (IFComponent aComp :
				new IFComponent[]{getFirmaField(), getNameField(), getAddressField(), getPhoneField()}) {
			comp = aComp;
			// A field counts as missing only when its value is null and it is currently flagged
			// mandatory. Example: with only the name filled in, firma, address and phone are
			// mandatory and null, so the message lists those three names, one per line.
			if (comp.getValue() == null && comp.isMandatory()) {
				if (errorText == null) errorText = new StringBuffer("Folgende Felder sind noch zwingend auszuf\u00fcllen:");
				errorText.append("\n -  ").append(comp.getName());
			}
		}
		// If any field is missing, the base check is skipped and false is returned. Otherwise the
		// result is the base class's own validation.
		if (errorText != null) {
			MessageBox.showMessage(this, errorText.toString());
			return false;
		}
		return super.validateMandatory();
	}

	/**
	 * Veränderung eines Werts berücksichtigen
	 *
	 * @param evt
	 */
	public void inputValueChanged(InputValueEvent evt) {
		// Runs on every edit so the mandatory markers always follow the current input.
		updateMandatoryState();
	}

	/**
	 * Je nachdem, ob bereits ein Wert eingegeben wurde, müssen
	 * die Felder als "zwingend" markiert werden oder nicht.
	 */
	private void updateMandatoryState() {
		// mandatory becomes true as soon as any of the five fields holds a value. With all five
		// null it is false and no field is required, so a completely empty representative passes
		// this check. Example: entering only a phone number flags firma, name, address and phone.
		boolean mandatory = getNameField().getValue() != null
				|| getFirmaField().getValue() != null
				|| getAddressField().getValue() != null
				|| getCityField().getValue() != null
				|| getPhoneField().getValue() != null;
		getFirmaField().setMandatory(mandatory);
		getNameField().setMandatory(mandatory);
		getAddressField().setMandatory(mandatory);
		getPhoneField().setMandatory(mandatory);
	}

	/**
	 * Übernahme-Button
	 */
	private JButton getTakeOverButton() {
		if (takeOverButton == null) {
			takeOverButton = new JButton();
			// This command selects the take-over branch in handleAction.
			takeOverButton.setActionCommand("VertreterUebernehmen");
			takeOverButton.setText("obigen Standardvertreter f\u00fcr diese Steuererkl\u00e4rung \u00fcbernehmen");
		}
		return takeOverButton;
	}

	@Override
	public void handleAction(Component source, String actionCommand, Object actionObject) {
		// Take-over: the five preference values are concatenated, with "" for each lookup, only to
		// test whether any default exists at all.
		if (actionCommand.equals("VertreterUebernehmen")) {
			String testString = preferencesModel.getString("X_VFIRMA","")
			+ preferencesModel.getString("X_VNAME","")
			+ preferencesModel.getString("X_VADRESSE","")
			+ preferencesModel.getString("X_VPLZORT","")
			+ preferencesModel.getString("X_VTEL","")
					;
			// If every default is empty, nothing is written and the representative already in the
			// return is kept. Otherwise all five model keys are written, each from getString with
			// null as second argument. Example: if only X_VTEL is stored with "0123", testString
			// is "0123", so the phone is copied and the other four keys are overwritten as well.
			if (!testString.equals("")) {
				getDataModel().setValue("X_VFIRMA", preferencesModel.getString("X_VFIRMA",null));
				getDataModel().setValue("X_VNAME", preferencesModel.getString("X_VNAME",null));
				getDataModel().setValue("X_VADRESSE", preferencesModel.getString("X_VADRESSE",null));
				getDataModel().setValue("X_VPLZORT", preferencesModel.getString("X_VPLZORT",null));
				getDataModel().setValue("X_VTEL", preferencesModel.getString("X_VTEL",null));
			}
		} else if (actionCommand.equals("VertreterLoeschen")) {
			// Clears all five model keys of the current return. The preferences and the read-only
			// fields are not touched.
			getDataModel().setValue("X_VFIRMA", "");
			getDataModel().setValue("X_VNAME", null);
			getDataModel().setValue("X_VADRESSE", null);
			getDataModel().setValue("X_VPLZORT", null);
			getDataModel().setValue("X_VTEL", null);
		} else if ("PREFS".equals(actionCommand)) {
			// The base class gets a fixed label in place of the action object. Afterwards the
			// read-only fields are reloaded from preferencesModel so they show what the
			// preferences hold after the base handling.
			super.handleAction(source, actionCommand,"Vertreterin / Vertreter");
			fillFromPreferences(preferencesModel);
		} else super.handleAction(source, actionCommand, actionObject);
	}

	/**
	 * Button zum Löschen der Vertreterdaten der aktuellen Erklärung
	 */
	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setText("Vertreterdaten f\u00fcr diese Steuererkl\u00e4rung l\u00f6schen");
			// This command selects the clearing branch in handleAction.
			deleteButton.setActionCommand("VertreterLoeschen");
			deleteButton.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return deleteButton;
	}

	/**
	 * Panel, das die im Programm unter den Voreinstellungen erfassten Standardvertreterdaten anzeigt.
	 */
	private JPanel getDefaultRepPanel() {
		if (defaultRepPanel == null) {
			// Layout of the default panel: the prefs button in column 0 and the info button in
			// column 2 both span rows 0 and 1. The five read-only fields stack in column 1 in rows
			// 0 to 4, left-aligned, with 12 pixels above the first.
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 2;
			gridBagConstraints25.gridheight = 2;
			gridBagConstraints25.gridy = 0;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints24.gridheight = 2;
			gridBagConstraints24.gridy = 0;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints23.gridy = 4;
			gridBagConstraints23.weightx = 1.0;
			gridBagConstraints23.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.gridx = 1;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints22.gridy = 3;
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridx = 1;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints21.gridy = 2;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridx = 1;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints20.gridy = 1;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridx = 1;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints19.insets = new Insets(12, 0, 2, 0);
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.weightx = 1.0D;
			defaultRepPanel = new JPanel();
			defaultRepPanel.setLayout(new GridBagLayout());
			defaultRepPanel.add(getDefaultFirmaField(), gridBagConstraints19);
			defaultRepPanel.add(getDefaultNameField(), gridBagConstraints20);
			defaultRepPanel.add(getDefaultAddressField(), gridBagConstraints21);
			defaultRepPanel.add(getDefaultCityField(), gridBagConstraints22);
			defaultRepPanel.add(getDefaultPhoneField(), gridBagConstraints23);
			defaultRepPanel.add(getPrefsButton(), gridBagConstraints24);
			defaultRepPanel.add(getInfoButton(), gridBagConstraints25);
			IFTitledBorder  rightComponentPanelBorder = new IFTitledBorder();
			rightComponentPanelBorder.setTitle("Im Programm unter Men\u00fc-Voreinstellung erfasster Standardvertreter");
			defaultRepPanel.setBorder(rightComponentPanelBorder);
		}
		return defaultRepPanel;
	}

	private IFTextField getDefaultFirmaField() {
		if (defaultFirmaField == null) {
			defaultFirmaField = new IFTextField();
			defaultFirmaField.setColumns(20);
			// Not editable, because these fields only display preferences; changes go through the
			// PREFS button.
			defaultFirmaField.setEditable(false);
		}
		return defaultFirmaField;
	}

	/**
	 * Panel mit den für diese Steuererklärung erfassten Vertreterdaten
	 */
	private JPanel getRepresentativePanel() {
		if (representativePanel == null) {
			// Layout of the representative panel: labels sit in column 0 at rows 0, 1, 2 and 4,
			// and the fields sit in column 1. The city field at row 3 has no label and sits under
			// the address. The delete button is right-aligned at row 5.
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.anchor = GridBagConstraints.EAST;
			gridBagConstraints28.gridy = 5;
			gridBagConstraints28.insets = new Insets(2, 0, 12, 12);
			gridBagConstraints28.gridx = 1;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.fill = GridBagConstraints.NONE;
			gridBagConstraints27.gridy = 4;
			gridBagConstraints27.weightx = 1.0;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints27.gridx = 1;
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.gridwidth = 1;
			gridBagConstraints26.gridx = 1;
			gridBagConstraints26.gridy = 3;
			gridBagConstraints26.weightx = 1.0;
			gridBagConstraints26.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints32.gridx = 1;
			gridBagConstraints32.gridy = 2;
			gridBagConstraints32.insets = new Insets(0, 0, 2, 12);
			gridBagConstraints32.weightx = 1.0;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.gridwidth = 2;
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 1;
			gridBagConstraints31.weightx = 1.0;
			gridBagConstraints31.insets = new Insets(0, 0, 2, 12);
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints30.gridwidth = 1;
			gridBagConstraints30.gridx = 1;
			gridBagConstraints30.gridy = 0;
			gridBagConstraints30.weightx = 1.0;
			gridBagConstraints30.insets = new Insets(12, 0, 2, 12);
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.gridy = 4;
			gridBagConstraints29.insets = new Insets(0, 8, 0, 12);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 2;
			gridBagConstraints17.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 1;
			gridBagConstraints18.insets = new Insets(0, 8, 2, 12);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.insets = new Insets(12, 8, 2, 12);
			representativePanel = new IFMarkablePanel();
			representativePanel.setLayout(new GridBagLayout());
			// This panel is bound to the model id K1_VertreterdatenOK; the default panel has no
			// such binding.
			representativePanel.setModelId("K1_VertreterdatenOK");
			representativePanel.add(getFirmaLabel(), gridBagConstraints16);
			representativePanel.add(getNameLabel(), gridBagConstraints18);
			representativePanel.add(getAddressLabel(), gridBagConstraints17);
			representativePanel.add(getPhoneLabel(), gridBagConstraints29);
			representativePanel.add(getFirmaField(), gridBagConstraints30);
			representativePanel.add(getNameField(), gridBagConstraints31);
			representativePanel.add(getPhoneField(), gridBagConstraints27);
			representativePanel.add(getAddressField(), gridBagConstraints32);
			representativePanel.add(getCityField(), gridBagConstraints26);
			representativePanel.add(getDeleteButton(), gridBagConstraints28);
			IFTitledBorder  rightComponentPanelBorder = new IFTitledBorder();
			rightComponentPanelBorder.setTitle("F\u00fcr diese Steuererkl\u00e4rung erfasster Steuervertreter");
			representativePanel.setBorder(rightComponentPanelBorder);
		}
		return representativePanel;
	}

	private IFTextField getDefaultNameField() {
		if (defaultNameField == null) {
			defaultNameField = new IFTextField();
			// Read-only, like the other default fields, and filled only by fillFromPreferences.
			defaultNameField.setEditable(false);
			defaultNameField.setColumns(20);
		}
		return defaultNameField;
	}

	private IFTextField getDefaultAddressField() {
		if (defaultAddressField == null) {
			defaultAddressField = new IFTextField();
			defaultAddressField.setColumns(20);
			defaultAddressField.setEditable(false);
		}
		return defaultAddressField;
	}

	private IFTextField getDefaultCityField() {
		if (defaultCityField == null) {
			defaultCityField = new IFTextField();
			defaultCityField.setColumns(20);
			defaultCityField.setEditable(false);
		}
		return defaultCityField;
	}

	private IFTextField getDefaultPhoneField() {
		if (defaultPhoneField == null) {
			defaultPhoneField = new IFTextField();
			defaultPhoneField.setColumns(20);
			defaultPhoneField.setEditable(false);
		}
		return defaultPhoneField;
	}

	/**
	 * Button für Voreinstellungen
	 */
	private IFDialogButton getPrefsButton() {
		if (prefsButton == null) {
			prefsButton = new IFDialogButton();
			// handleAction treats PREFS specially: after the base class handling it reloads the
			// read-only default fields.
			prefsButton.setActionCommand("PREFS");
		}
		return prefsButton;
	}

	/**
	 * Info-Button mit Erklärung
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			// Text shown by the info button next to the default panel. It points the user to the
			// preferences, where the defaults copied by the take-over button are kept.
			infoButton.setInfoText("Nach Erfassung eines Standardvertreters k\u00f6nnen Sie diesen einfach per Knopfdruck in die jeweils ge\u00f6ffnete Steuererkl\u00e4rung \u00fcbernehmen. Somit m\u00fcssen Sie Ihre Vertreterdaten nicht jedesmal abtippen. Hinweis: Die Standardvertreterdaten befinden sich im Programm unter dem Men\u00fcpunkt Voreinstellungen. Die Lupe f\u00fchrt Sie direkt zu diesem Dialog.");
		}
		return infoButton;
	}

}
