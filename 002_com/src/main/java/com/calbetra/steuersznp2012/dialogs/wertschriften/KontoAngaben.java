/*
 * Shows a form page where the user enters an IBAN for withholding tax refunds, and derives the
 * bank name and account number from it. Components are built lazily by getters and laid out in
 * initialize. afterModelSet connects the fields and loads spouse data, so it needs a data model.
 * Each change of the IBAN field goes through onInputValueChanged into updateBankInfo. That method
 * writes the compact IBAN, the bank name from the clearing registry and the account number into
 * the shared data model. Both the IBAN listener and the clear action drive the radio model value
 * W1_VerStWohin.
 */
package com.calbetra.steuersznp2012.dialogs.wertschriften;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuer.clearing.ClearingQuery;
import com.calbetra.steuer.clearing.ClearingSearchDialog;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFHelpButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import com.calbetra.steuersznp2011.dialogs.wertschriften.ClearingSucheWrapper;
import com.calbetra.steuersznp2011.dialogs.wertschriften.IbanNumberField;

/**
 * Page Dialog to record IBAN account information for tax refunds
 */
public class KontoAngaben extends FormDialog implements InputValueListener {

	private IFInfoButton infoButton = null;
	private JLabel questionLabel = null;
	private JPanel pagePanel = null;
	private IFRadioPanel accountPanel = null;
	private IFButton clearButton = null;

	/**
	 * Entry field bound to the spaced IBAN key; its value is the source for every key that
	 * updateBankInfo derives.
	 */
	private IbanNumberField ibanField = null;
	private JLabel bankNameLabel = null;
	private JLabel accountNumberLabel = null;
	/**
	 * Read-only displays of the derived bank name and account number, bound to the _VAL model
	 * keys.
	 */
	private IFTextField bankNameField = null;
	private IFTextField accountNumberField = null;
	private JLabel ibanLabel = null;

	private IFHelpButton helpButton = null;

	/**
	 * This dialog records IBAN account information for VST refunds
	 */
	public KontoAngaben() {
		super();
		// Builds and wires all components before the page gets its dip id.
		initialize();
		setDipId("Kontoangaben_für_Rückvergütungen");
	}

	/**
	 * This method initializes clearButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getClearButton() {
		if (clearButton == null) {
			clearButton = new IFButton();
			clearButton.setName("ClearButton");
			clearButton.setText("Einträge löschen");
			// The "CLEAR" command is matched in handleAction, which resets every IBAN-related
			// model key.
			clearButton.setActionCommand("CLEAR");
			clearButton.setIconName("delete2");
			clearButton.setIconSize(0);
			clearButton.setDefaultCapable(false);
			clearButton.setDipId("Einträge_löschen-Button");
		}
		return clearButton;
	}

	/**
	 * This method initializes questionLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getQuestionLabel() {
		if (questionLabel == null) {
			questionLabel = new JLabel();
			questionLabel.setName("JLabel1");
			questionLabel.setText("Wohin ist die Verrechnungssteuer zu vergüten?");
		}
		return questionLabel;
	}

	/**
	 * This method initializes accountPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getAccountPanel() {
		// Built only on the first call; initialize calls this getter twice and gets the same
		// instance both times, so listeners go to one panel.
		if (accountPanel == null) {
			// Grid: column 0 holds labels, column 1 the help button beside the IBAN, and column 2
			// the stretching fields; rows are IBAN (0), bank name (1), account number (2) and the
			// clear button (3).
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(0, 20, 2, 0);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 0;
			ibanLabel = new JLabel();
			ibanLabel.setText("IBAN");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridwidth = 1;
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.insets = new Insets(8, 4, 2, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(2, 4, 2, 30);
			gridBagConstraints6.gridx = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(2, 4, 2, 30);
			gridBagConstraints5.gridx = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(0, 20, 2, 0);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 2;
			accountNumberLabel = new JLabel();
			accountNumberLabel.setText("Kontonummer");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(0, 20, 2, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 1;
			bankNameLabel = new JLabel();
			bankNameLabel.setText("Name der Bank");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(2, 4, 2, 30);
			gridBagConstraints2.gridx = 2;
			accountPanel = new IFRadioPanel();
			accountPanel.setName("KontoRadioPanel");
			// The panel acts as a radio group over the model value "W1_VerStWohin", which
			// inputValueChanged and the clear action also set.
			accountPanel.setSelectionMode(1);
			accountPanel.setLayout(new GridBagLayout());
			accountPanel.setModelId("W1_VerStWohin");
			accountPanel.setUpdateMode(3);
			GridBagConstraints infoButton = new GridBagConstraints();
			infoButton.gridx = 1;
			infoButton.anchor = GridBagConstraints.WEST;
			infoButton.gridy = 0;
			accountPanel.add(getHelpButton(), infoButton);
			accountPanel.add(getIbanField(), gridBagConstraints2);
			accountPanel.add(getClearButton(), gridBagConstraints10);
			accountPanel.add(bankNameLabel, gridBagConstraints3);
			accountPanel.add(accountNumberLabel, gridBagConstraints4);
			accountPanel.add(getBankNameField(), gridBagConstraints5);
			accountPanel.add(getAccountNumberField(), gridBagConstraints6);
			accountPanel.add(ibanLabel, gridBagConstraints7);
		}
		return accountPanel;
	}

	/**
	 * This method initializes pagePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPagePanel() {
		if (pagePanel == null) {
			pagePanel = new JPanel();
			pagePanel.setName("Page");
			pagePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.weightx = 1.0D;
			// The account panel spans both columns and takes all extra height, and NORTHWEST keeps
			// it at the top of that space.
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.insets = new Insets(0, 8, 0, 0);
			pagePanel.add(getQuestionLabel(), gridBagConstraints);
			pagePanel.add(getAccountPanel(), gridBagConstraints1);
		}
		return pagePanel;
	}

	/**
	 * This method initializes this page
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setName("KontoAngaben");
		this.setSize(412, 150);
		this.add(getPagePanel(), java.awt.BorderLayout.CENTER);
		setHeading("Kontoangaben für Rückvergütungen");
		// The page listens to the radio panel and to the IBAN field, but only events from the IBAN
		// field are acted on in inputValueChanged.
		getAccountPanel().addInputValueListener(this);
		getClearButton().addActionListener(this);
		getIbanField().addInputValueListener(this);
	}

	/** listens for update of the IBAN, and marks the Radio button checked */
	public void onInputValueChanged(InputValueEvent e) {
		if (e.getSource().equals(getIbanField())) {
			// Any non-null IBAN selects radio value 0, even one that is not 21 characters long; a
			// null value clears the selection.
			if (getIbanField().getValue() != null) {
				getDataModel().setValue("W1_VerStWohin", new Integer(0));
			} else {
				getDataModel().setValue("W1_VerStWohin", null);
			}
			// Derived keys are refreshed on every IBAN event, including when the field is emptied.
			updateBankInfo();
		}
	}

	/**
	 * Writes the compact IBAN, bank name and account number to the model. For example, a
	 * 21-character compact IBAN yields a five-character bank number from indices 4 to 8 and a
	 * 12-character remainder as the account number. Any other length keeps only W1_IBANNR and sets
	 * the other two keys to null.
	 */
	private void updateBankInfo() {
		String iban = (String) getIbanField().getValue();
		if (iban != null) {
			// Only spaces are removed, so the length check and the substrings work on the compact
			// form; other separators are kept.
			iban = iban.replaceAll(" ", "");
			// a 21-character IBAN carries the clearing number at positions 4 to 8, followed by the account number
			if (iban.length() == 21) {
				// The end index is exclusive, so this takes exactly five characters.
				String bankNumber = iban.substring(4, 9);
				// the registry connection is closed once the name is read
				Connection clearing = ClearingQuery.openConnection();
				try {
					// The lookup runs inside try, so the connection is closed even if it throws; a
					// null connection is passed on to lookupBankName unchanged.
					getDataModel().setValue("W1_IBANBankName", ClearingQuery.lookupBankName(clearing, bankNumber));
				} finally {
					if (clearing != null)
						try { clearing.close(); } catch (SQLException e) { /* nothing more can be done */ }
				}
				String accountNumber = iban.substring(9);
				// Strips leading zeros, so "000012345678" becomes "12345678"; an all-zero
				// remainder ends as an empty string.
				while (accountNumber.startsWith("0")) {
					accountNumber = accountNumber.substring(1);
				}
				getDataModel().setValue("W1_IBANKontoNr", accountNumber);
			} else {
				getDataModel().setValue("W1_IBANBankName", null);
				getDataModel().setValue("W1_IBANKontoNr", null);
			}
			// Stored for 21-character and other lengths alike, so W1_IBANNR mirrors the field's
			// value without spaces.
			getDataModel().setValue("W1_IBANNR", iban);
		} else {
			getDataModel().setValue("W1_IBANNR", null);
			getDataModel().setValue("W1_IBANBankName", null);
			getDataModel().setValue("W1_IBANKontoNr", null);
		}

	}

	@Override
	public void handleAction(Component source, String action, Object data) {
		// Shows the clearing search with selectable results, bound to this page's data model.
		if (action.equals("BANK")) {
			ClearingSearchDialog clear = new ClearingSucheWrapper(getOwnerFrame());
			clear.setModel(getDataModel());
			clear.setResultsSelectable(true);
			clear.setVisible(true);
		} else if (action.equals("CLEAR")) {
			// Resets the radio selection, the spaced IBAN key the field is bound to, and the
			// derived keys, including the displayed bank name key.
			getDataModel().setValue("W1_VerStWohin", null);
			getDataModel().setValue(getIbanField().getModelId(), null);
			getDataModel().setValue("W1_IBANNR", null);
			getDataModel().setValue("W1_IBANBankName", null);
			getDataModel().setValue("W1_IBANBankName_VAL", null);
			getDataModel().setValue("W1_IBANKontoNr", null);
		} else {
			// Any other command goes to the inherited handler.
			super.handleAction(source, action, data);
		}
	}

	/*
	 * This method initializes ibanField
	 */
	private IbanNumberField getIbanField() {
		if (ibanField == null) {
			ibanField = new IbanNumberField();
			ibanField.setColumns(40);
			// Bound to the spaced form; updateBankInfo writes the compact form to W1_IBANNR.
			ibanField.setModelId("W1_IBANNRPrettyPrint");
			ibanField.setUpdateMode(3);
			ibanField.setStrictMode(true);
			ibanField.setDipId("IBAN");
		}
		return ibanField;
	}

	/*
	 * This method initializes bankNameField
	 */
	private IFTextField getBankNameField() {
		if (bankNameField == null) {
			bankNameField = new IFTextField();
			bankNameField.setModelId("W1_IBANBankName_VAL");
			bankNameField.setUpdateMode(6);
			// Neither editable nor enabled, so its text comes only from the model under
			// W1_IBANBankName_VAL.
			bankNameField.setEditable(false);
			bankNameField.setEnabled(false);
			bankNameField.setDipId("Name_der_Bank");
		}
		return bankNameField;
	}

	/*
	 * This method initializes accountNumberField
	 */
	private IFTextField getAccountNumberField() {
		if (accountNumberField == null) {
			accountNumberField = new IFTextField();
			// Read-only like the bank name field; it shows the model value under
			// W1_IBANKontoNr_VAL.
			accountNumberField.setModelId("W1_IBANKontoNr_VAL");
			accountNumberField.setEditable(false);
			accountNumberField.setEnabled(false);
			accountNumberField.setUpdateMode(6);
			accountNumberField.setDipId("Heft-_oder_Bank-Nr");
		}
		return accountNumberField;
	}

	/**
	 * Needs the data model, so only afterModelSet calls it. The disabled text colour is set to the
	 * normal text colour so the read-only fields do not look greyed out.
	 */
	private void initFields() {
		DialogUtilities.loadSpouseData(getDataModel());
		getBankNameField().setDisabledTextColor(SystemColor.textText);
		getAccountNumberField().setDisabledTextColor(SystemColor.textText);
	}

	/**
	 * This method initializes helpButton
	 * 
	 * @return com.calbetra.swing.IFHelpButton
	 */
	private IFHelpButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new IFHelpButton();
			helpButton.setIconSize(0);
			helpButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});
			helpButton.setName("FormsInfoButton1");
			helpButton.setToolTipText("<html><body width=\"500\" marginwidth=\"5\" marginheight=\"5\">Die IBAN befindet sich auf den Kontoauszügen oder kann bei Ihrem Finanzinstitut erfragt werden.\n\nAuszahlungen erfolgen nur auf ein persönliches Bank- oder Postkonto. Bei Ehegatten / eingetragener Partnerschaft ist eine Kontoverbindung anzugeben, die auf beide Namen lautet.</body></html>");
			helpButton.setDipId("IBAN_Infobutton");
		}
		return helpButton;
	}

	@Override
	public boolean validateMandatory() {
		// Short-circuit: an invalid IBAN returns false without running the inherited mandatory
		// checks.
		if (getIbanField().inputValid() && super.validateMandatory()) {
			return true;
		}
		return false;
	}

	/** The dialog hands the model over unconnected; the fields bind to it here. */
	@Override
	public void afterModelSet() {
		connectComponents();
		initFields();
	}
}
