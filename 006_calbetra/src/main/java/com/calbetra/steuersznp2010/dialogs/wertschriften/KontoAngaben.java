/*
 * Collects the account that receives withholding tax refunds. The user enters an IBAN, and the
 * dialog derives the bank name and account number from it and writes them into the data model.
 * Components are built lazily by their getters. initialize adds the page panel and registers the
 * dialog as input listener on the radio panel and the IBAN field, and as action listener on the
 * clear button. Each IBAN change sets or clears the radio value W1_VerStWohin and then calls
 * updateBankFields, which looks up the bank name through a clearing connection. handleCommand
 * opens the clearing search on BANK and empties all account values on CLEAR.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuer.clearing.ClearingQuery;
import com.calbetra.steuer.clearing.ClearingSearchDialog;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFButton;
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
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
	 * Account details for refunds of the withholding tax.
	 */

public class KontoAngaben
	extends FormDialog
	implements InputValueListener {
	private IFInfoButton taxInfoButton = null;
	private JLabel refundQuestionLabel = null;
	private JPanel pagePanel = null;
	private IFRadioPanel bankRadioPanel = null;
	private IFButton clearButton = null;
	private IbanNumberField ibanField = null;
	private JLabel bankNameLabel = null;
	private JLabel accountNumberLabel = null;
	private IFTextField bankNameField = null;
	private IFTextField accountNumberField = null;
	private JLabel ibanLabel = null;
	private IFInfoButton ibanInfoButton = null;

	public KontoAngaben() {
		super();
		initialize();
	}

	private IFButton getClearButton() {
		if (clearButton == null) {
			clearButton = new IFButton();
			clearButton.setName("ClearButton");
			clearButton.setText("Eintr\u00e4ge l\u00f6schen");
			// CLEAR is the command that handleCommand matches to empty the account values.
			clearButton.setActionCommand("CLEAR");
			clearButton.setIconName("delete2");
			clearButton.setIconAlignment(0);
			// Because it is not default-capable, the delete button can never become the default
			// button that Enter would press.
			clearButton.setDefaultCapable(false);
		}
		return clearButton;
	}

	private IFInfoButton getTaxInfoButton() {
		if (taxInfoButton == null) {
			taxInfoButton = new IFInfoButton();
			taxInfoButton.setName("FormsInfoButton1");
			taxInfoButton.setInfoText("Von bestimmten Ertr\u00e4gen wird die Verrechnungssteuer direkt abgezogen. Auf Grund Ihrer Deklaration im Wertschriftenverzeichnis wird Ihnen die durch die Geldinstitution abgezogene Verrechnungssteuer zur\u00fcckerstattet. - F\u00fcr diese R\u00fcckerstattung ben\u00f6tigen wir Ihre IBAN Nummer.");
		}
		return taxInfoButton;
	}

	private JLabel getRefundQuestionLabel() {
		if (refundQuestionLabel == null) {
			refundQuestionLabel = new JLabel();
			refundQuestionLabel.setName("JLabel1");
			refundQuestionLabel.setText("Wohin ist die Verrechnungssteuer zu verg\u00fcten?");
		}
		return refundQuestionLabel;
	}

	/**
	 * Besides the radio panel, this getter creates the three labels, so ibanLabel, bankNameLabel
	 * and accountNumberLabel stay null until it has run. The grid has the labels in column 0, rows
	 * 0 to 2 (IBAN, bank name, account number). The matching fields sit in column 1 and stretch
	 * horizontally. The IBAN info button sits in column 2 across rows 0 and 1, and the clear
	 * button sits in column 1, row 3.
	 */
	private IFRadioPanel getBankRadioPanel() {
		if (bankRadioPanel == null) {
			GridBagConstraints gridBagConstraints611 = new GridBagConstraints();
			gridBagConstraints611.gridx = 2;
			gridBagConstraints611.gridheight = 2;
			gridBagConstraints611.anchor = GridBagConstraints.NORTH;
			gridBagConstraints611.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints611.gridy = 0;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.insets = new Insets(0, 20, 2, 0);
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.gridy = 0;
			ibanLabel = new JLabel();
			ibanLabel.setText("IBAN");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridwidth = 1;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.insets = new Insets(8, 4, 2, 0);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.gridy = 2;
			gridBagConstraints31.weightx = 1;
			gridBagConstraints31.insets = new Insets(2, 4, 2, 0);
			gridBagConstraints31.gridx = 1;
			GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
			gridBagConstraints211.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints211.gridy = 1;
			gridBagConstraints211.weightx = 1.0;
			gridBagConstraints211.insets = new Insets(2, 4, 2, 0);
			gridBagConstraints211.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(0, 20, 2, 0);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 2;
			accountNumberLabel = new JLabel();
			accountNumberLabel.setText("Heft- oder Bank-Nr.");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(0, 20, 2, 0);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 1;
			bankNameLabel = new JLabel();
			bankNameLabel.setText("Name der Bank");
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints41.gridy = 0;
			gridBagConstraints41.weightx = 1.0;
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.insets = new Insets(2, 4, 2, 0);
			gridBagConstraints41.gridx = 1;
			bankRadioPanel = new IFRadioPanel();
			bankRadioPanel.setName("KontoRadioPanel");
			bankRadioPanel.setOrientation(1);
			bankRadioPanel.setLayout(new GridBagLayout());
			// The radio panel is bound to the same model value that inputValueChanged sets and
			// CLEAR resets.
			bankRadioPanel.setModelId("W1_VerStWohin");
			bankRadioPanel.setUpdateMode(3);
			bankRadioPanel.add(getIbanField(), gridBagConstraints41);
			bankRadioPanel.add(getClearButton(), gridBagConstraints4);
			bankRadioPanel.add(bankNameLabel, gridBagConstraints11);
			bankRadioPanel.add(accountNumberLabel, gridBagConstraints5);
			bankRadioPanel.add(getBankNameField(), gridBagConstraints211);
			bankRadioPanel.add(getAccountNumberField(), gridBagConstraints31);
			bankRadioPanel.add(ibanLabel, gridBagConstraints51);
			bankRadioPanel.add(getIbanInfoButton(), gridBagConstraints611);
		}
		return bankRadioPanel;
	}

	private JPanel getPagePanel() {
		if (pagePanel == null) {
			// pagePanel is assigned before the nested getPagePanel() calls below, so those calls
			// return this instance instead of recursing.
			pagePanel = new JPanel();
			pagePanel.setName("Page");
			pagePanel.setLayout(new GridBagLayout());
			// The question label sits at row 0, column 0, with the tax info button beside it at
			// column 1. The radio panel sits below them across both columns, takes the spare
			// space, and is anchored top-left.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			getPagePanel().add(getRefundQuestionLabel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.weighty = 1;
			gridBagConstraints.insets = new Insets(10, 0, 0, 0);
			getPagePanel().add(getBankRadioPanel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1;
			gridBagConstraints7.insets = new Insets(0, 8, 0, 0);
			getPagePanel().add(getTaxInfoButton(), gridBagConstraints7);
		}
		return pagePanel;
	}

	private void initialize() {
		this.setName("KontoAngaben");
		this.setSize(412, 150);

		this.add(getPagePanel(), "Center");

		this.setTitle("Kontoangaben f\u00fcr R\u00fcckverg\u00fctungen");
		// Both the radio panel and the IBAN field report changes here, but inputValueChanged acts
		// only on events whose source is the IBAN field.
		getBankRadioPanel().addInputValueListener(this);
		getClearButton().addActionListener(this);
		getIbanField().addInputValueListener(this);
	}

	/**
	 * A non-null IBAN sets W1_VerStWohin to 0, and a null IBAN clears it. In both cases the
	 * derived bank values are then refreshed from the new value.
	 */
	public void inputValueChanged(InputValueEvent inputvalueevent) {
		if (inputvalueevent.getSource().equals(getIbanField())) {
			if (getIbanField().getValue() != null)
				getDataModel().setValue("W1_VerStWohin", new Integer(0));
			else
				getDataModel().setValue("W1_VerStWohin", null);
			updateBankFields();
		}
	}

	/**
	 * Derives bank name and account number from the entered IBAN.
	 */
	private void updateBankFields() {
		// The value is the grouped form from IbanNumberField. Spaces are removed before slicing,
		// and the result must then have at least nine characters, or substring throws.
		String iban = (String)getIbanField().getValue();
		if (iban != null) {
			iban = iban.replaceAll(" ", "");
			String kontoNr;
			Object kontoNr2;
			// In a Swiss IBAN, the five characters after the country code and check digits
			// (indices 4 to 8) are the bank clearing number. For the compact
			// "CH1234567000001234567" this gives "34567".
			kontoNr = iban.substring(4, 9);
			// the registry connection is closed once the name is read
			Connection clearing = ClearingQuery.openConnection();
			try {
				kontoNr2 = ClearingQuery.lookupBankName(clearing, kontoNr);
			} finally {
				// An error while closing is swallowed, so it cannot replace the lookup result or
				// an exception thrown by the lookup.
				if (clearing != null)
					try { clearing.close(); } catch (SQLException e) { /* nothing more can be done */ }
			}
			getDataModel().setValue("W1_IBANBankName", kontoNr2);
			// The rest after the clearing number, with leading zeros dropped, becomes the account
			// number: "000001234567" gives "1234567", and all zeros would leave an empty string.
			kontoNr = iban.substring(9);
			while (kontoNr.startsWith("0"))
				kontoNr = kontoNr.substring(1);
			getDataModel().setValue("W1_IBANKontoNr", kontoNr);
			// The compact IBAN is stored here, while the field's own model value
			// W1_IBANNRPrettyPrint keeps the grouped form.
			getDataModel().setValue("W1_IBANNR", iban);
		} else {
			// With no IBAN, all three derived values are cleared together, so none of them
			// outlives the IBAN it came from.
			getDataModel().setValue("W1_IBANNR", null);
			getDataModel().setValue("W1_IBANBankName", null);
			getDataModel().setValue("W1_IBANKontoNr", null);
		}
	}

	/**
	 * cmmd must not be null, because equals is called on it. BANK opens a clearing search dialog
	 * that shares this dialog's data model and has selectable results. CLEAR empties the radio
	 * value, the IBAN field's model value and the three derived values. Anything else goes to
	 * FormDialog.
	 */
	public void handleCommand(Component comp, String cmmd, Object arg) {
		if (cmmd.equals("BANK")) {
			ClearingSearchDialog clearingSuche = new ClearingSucheWrapper(getOwnerFrame());
			clearingSuche.setDataModel(getDataModel());
			clearingSuche.setResultsSelectable(true);
			clearingSuche.setVisible(true);
		} else
			if (cmmd.equals("CLEAR")) {
				getDataModel().setValue("W1_VerStWohin", null);
				// The field's model id is used rather than a literal, so this keeps working if
				// that id changes.
				getDataModel().setValue(getIbanField().getModelId(), null);
				getDataModel().setValue("W1_IBANNR", null);
				getDataModel().setValue("W1_IBANBankName", null);
				getDataModel().setValue("W1_IBANKontoNr", null);
			} else
				super.handleCommand(comp, cmmd, arg);
	}

	private IbanNumberField getIbanField() {
		if (ibanField == null) {
			ibanField = new IbanNumberField();
			// The field holds the grouped display form, and updateBankFields writes the compact
			// IBAN separately to W1_IBANNR.
			ibanField.setModelId("W1_IBANNRPrettyPrint");
			ibanField.setUpdateMode(3);
		}
		return ibanField;
	}

	private IFTextField getBankNameField() {
		if (bankNameField == null) {
			bankNameField = new IFTextField();
			// This is a read-only display that the user cannot type into, bound to
			// W1_IBANBankName_VAL.
			bankNameField.setModelId("W1_IBANBankName_VAL");
			bankNameField.setEditable(false);
			bankNameField.setEnabled(false);
			bankNameField.setUpdateMode(6);
		}
		return bankNameField;
	}

	private IFTextField getAccountNumberField() {
		if (accountNumberField == null) {
			accountNumberField = new IFTextField();
			accountNumberField.setModelId("W1_IBANKontoNr_VAL");
			accountNumberField.setEditable(false);
			accountNumberField.setEnabled(false);
			accountNumberField.setUpdateMode(6);
		}
		return accountNumberField;
	}

	/**
	 * After a data model is attached, DialogUtilities loads the marital data into it. The two
	 * read-only fields then get the normal text colour as their disabled colour, so their values
	 * are not greyed.
	 */
	public void afterModelAttach() {
		DialogUtilities.loadMaritalData(getDataModel());
		getBankNameField().setDisabledTextColor(SystemColor.textText);
		getAccountNumberField().setDisabledTextColor(SystemColor.textText);
	}

	private IFInfoButton getIbanInfoButton() {
		if (ibanInfoButton == null) {

			ibanInfoButton = new IFInfoButton();
			ibanInfoButton.setName("FormsInfoButton1");
			ibanInfoButton
				.setInfoText(
				"Die IBAN befindet sich auf den Kontoausz\u00FCgen oder kann "
					+ "bei Ihrem Finanzinstitut erfragt werden.\n\nAuszahlungen erfolgen nur auf ein pers\u00F6nliches Bank- oder Postkonto."
					+ " Bei Ehegatten / eingetragener Partnerschaft ist eine Kontoverbindung anzugeben, die auf beide Namen lautet.");
		}
		return ibanInfoButton;
	}
}
