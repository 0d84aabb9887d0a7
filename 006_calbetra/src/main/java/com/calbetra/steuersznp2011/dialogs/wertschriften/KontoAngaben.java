/*
 * Form page that asks where the withholding tax refund should go and takes an IBAN for it.
 * Components are built lazily by getters and put together once by initialize, which also registers
 * the dialog as listener on the IBAN field, the radio panel and the clear button. Each change to
 * the IBAN field runs through inputValueChanged into updateIbanModel. That method strips spaces
 * and splits a 21-character IBAN into clearing number and account part. It looks up the bank name
 * over a database connection and writes the results to the shared model. The CLEAR command resets
 * these model values, and validateMandatory adds the IBAN field's own check to the inherited one.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuer.clearing.ClearingSearchDialog;
import com.calbetra.steuer.clearing.ClearingQuery;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class KontoAngaben extends FormDialog implements InputValueListener {
	private IFInfoButton taxInfoButton = null;
	private JLabel questionLabel = null;
	private JPanel pagePanel = null;
	private IFRadioPanel accountRadioPanel = null;
	private IFButton clearButton = null;
	/**
	 * The only editable input; bound to W1_IBANNRPrettyPrint (spaced form), while updateIbanModel
	 * stores the unspaced form under W1_IBANNR.
	 */
	private IbanNumberField ibanField = null;
	private JLabel bankNameLabel = null;
	private JLabel bankNumberLabel = null;
	private IFTextField bankNameField = null;
	private IFTextField accountNumberField = null;
	private JLabel ibanLabel = null;
	private IFInfoButton ibanInfoButton = null;

	/**
	 * Builds the whole component tree at once; ibanLabel, bankNameLabel and bankNumberLabel are
	 * only assigned inside getAccountRadioPanel, which initialize reaches through getPagePanel.
	 */
	public KontoAngaben() {
		super();
		initialize();
	}

	/**
	 * Its action command CLEAR is matched in handleCommand; setDefaultCapable(false) keeps it from
	 * becoming the dialog's default button, so Enter cannot clear the entries.
	 */
	private IFButton getClearButton() {
		if (clearButton == null) {
			clearButton = new IFButton();
			clearButton.setName("ClearButton");
			clearButton.setText("Einträge löschen");
			clearButton.setActionCommand("CLEAR");
			clearButton.setIconName("delete2");
			clearButton.setIconSize(0);
			clearButton.setDefaultCapable(false);
		}
		return clearButton;
	}

	/**
	 * This method initializes taxInfoButton property.
	 *
	 * @return com.calbetra.swing.IFInfoButton
	 */

	private IFInfoButton getTaxInfoButton() {
		if (taxInfoButton == null) {
			taxInfoButton = new IFInfoButton();
			taxInfoButton.setName("FormsInfoButton1");
			taxInfoButton.setInfoText("Von bestimmten Erträgen wird die Verrechnungssteuer direkt abgezogen. Auf Grund Ihrer Deklaration im Wertschriftenverzeichnis wird Ihnen die durch die Geldinstitution abgezogene Verrechnungssteuer zurückerstattet. - Für diese Rückerstattung benötigen wir Ihre IBAN Nummer.");
		}
		return taxInfoButton;
	}

	/**
	 * This method initializes questionLabel property.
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
	 * This method initializes accountRadioPanel property.
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */

	private IFRadioPanel getAccountRadioPanel() {
		if (accountRadioPanel == null) {
			GridBagConstraints ibanInfoConstraints;
			GridBagConstraints ibanLabelConstraints;
			GridBagConstraints clearConstraints;
			GridBagConstraints accountNumberConstraints;
			GridBagConstraints bankNameConstraints;
			GridBagConstraints bankNumberConstraints;
			GridBagConstraints bankNameLabelConstraints;
			GridBagConstraints ibanConstraints;
			// Radio panel grid: row 0 holds the IBAN label, field and info button, with the info
			// button in column 2 spanning rows 0 and 1. Row 1 holds the bank name, row 2 the
			// account number, and row 3 the clear button under the field column.
			ibanInfoConstraints = new GridBagConstraints();
			ibanInfoConstraints.gridx = 2;
			ibanInfoConstraints.gridheight = 2;
			ibanInfoConstraints.anchor = GridBagConstraints.NORTH;
			ibanInfoConstraints.insets = new Insets(0, 2, 0, 0);
			ibanInfoConstraints.gridy = 0;
			ibanLabelConstraints = new GridBagConstraints();
			ibanLabelConstraints.gridx = 0;
			ibanLabelConstraints.insets = new Insets(0, 20, 2, 0);
			ibanLabelConstraints.anchor = GridBagConstraints.WEST;
			ibanLabelConstraints.gridy = 0;
			// The three labels have no getters of their own, so they stay null until this method
			// first runs.
			ibanLabel = new JLabel();
			ibanLabel.setText("IBAN");
			clearConstraints = new GridBagConstraints();
			clearConstraints.anchor = GridBagConstraints.WEST;
			clearConstraints.gridwidth = 1;
			clearConstraints.gridx = 1;
			clearConstraints.gridy = 3;
			clearConstraints.insets = new Insets(8, 4, 2, 0);
			accountNumberConstraints = new GridBagConstraints();
			accountNumberConstraints.fill = GridBagConstraints.HORIZONTAL;
			accountNumberConstraints.gridy = 2;
			accountNumberConstraints.weightx = 1.0;
			accountNumberConstraints.insets = new Insets(2, 4, 2, 0);
			accountNumberConstraints.gridx = 1;
			bankNameConstraints = new GridBagConstraints();
			bankNameConstraints.fill = GridBagConstraints.HORIZONTAL;
			bankNameConstraints.gridy = 1;
			bankNameConstraints.weightx = 1.0;
			bankNameConstraints.insets = new Insets(2, 4, 2, 0);
			bankNameConstraints.gridx = 1;
			bankNumberConstraints = new GridBagConstraints();
			bankNumberConstraints.gridx = 0;
			bankNumberConstraints.insets = new Insets(0, 20, 2, 0);
			bankNumberConstraints.anchor = GridBagConstraints.WEST;
			bankNumberConstraints.gridy = 2;
			bankNumberLabel = new JLabel();
			bankNumberLabel.setText("Heft- oder Bank-Nr.");
			bankNameLabelConstraints = new GridBagConstraints();
			bankNameLabelConstraints.gridx = 0;
			bankNameLabelConstraints.insets = new Insets(0, 20, 2, 0);
			bankNameLabelConstraints.anchor = GridBagConstraints.WEST;
			bankNameLabelConstraints.gridy = 1;
			bankNameLabel = new JLabel();
			bankNameLabel.setText("Name der Bank");
			ibanConstraints = new GridBagConstraints();
			ibanConstraints.fill = GridBagConstraints.HORIZONTAL;
			ibanConstraints.gridy = 0;
			ibanConstraints.weightx = 1.0;
			ibanConstraints.anchor = GridBagConstraints.WEST;
			ibanConstraints.insets = new Insets(2, 4, 2, 0);
			ibanConstraints.gridx = 1;
			accountRadioPanel = new IFRadioPanel();
			accountRadioPanel.setName("KontoRadioPanel");
			accountRadioPanel.setOrientation(1);
			accountRadioPanel.setLayout(new GridBagLayout());
			// Shares model id W1_VerStWohin with inputValueChanged and the CLEAR command, which
			// both write it.
			accountRadioPanel.setModelId("W1_VerStWohin");
			accountRadioPanel.setUpdateMode(3);
			accountRadioPanel.add(getIbanField(), ibanConstraints);
			accountRadioPanel.add(getClearButton(), clearConstraints);
			accountRadioPanel.add(bankNameLabel, bankNameLabelConstraints);
			accountRadioPanel.add(bankNumberLabel, bankNumberConstraints);
			accountRadioPanel.add(getBankNameField(), bankNameConstraints);
			accountRadioPanel.add(getAccountNumberField(), accountNumberConstraints);
			accountRadioPanel.add(ibanLabel, ibanLabelConstraints);
			accountRadioPanel.add(getIbanInfoButton(), ibanInfoConstraints);

		}
		return accountRadioPanel;
	}

	/**
	 * This method initializes pagePanel property.
	 *
	 * @return javax.swing.JPanel
	 */

	private JPanel getPagePanel() {
		if (pagePanel == null) {
			GridBagConstraints taxInfoConstraints;
			GridBagConstraints questionConstraints;
			GridBagConstraints accountRadioConstraints;
			pagePanel = new JPanel();
			pagePanel.setName("Page");
			pagePanel.setLayout(new GridBagLayout());
			questionConstraints = new GridBagConstraints();
			questionConstraints.gridx = 0;
			questionConstraints.gridy = 0;
			questionConstraints.anchor = GridBagConstraints.WEST;
			// pagePanel is assigned above, so these getPagePanel() calls return it instead of
			// recursing further.
			getPagePanel().add(getQuestionLabel(), questionConstraints);
			accountRadioConstraints = new GridBagConstraints();
			accountRadioConstraints.gridx = 0;
			accountRadioConstraints.gridy = 1;
			accountRadioConstraints.gridwidth = 2;
			accountRadioConstraints.fill = GridBagConstraints.HORIZONTAL;
			accountRadioConstraints.anchor = GridBagConstraints.NORTHWEST;
			accountRadioConstraints.weightx = 1.0;
			accountRadioConstraints.weighty = 1.0;
			accountRadioConstraints.insets = new Insets(10, 0, 0, 0);
			// The radio panel spans both columns and takes the extra width and height through its
			// weights.
			getPagePanel().add(getAccountRadioPanel(), accountRadioConstraints);
			taxInfoConstraints = new GridBagConstraints();
			taxInfoConstraints.gridx = 1;
			taxInfoConstraints.gridy = 0;
			taxInfoConstraints.anchor = GridBagConstraints.WEST;
			taxInfoConstraints.weightx = 1.0;
			taxInfoConstraints.insets = new Insets(0, 8, 0, 0);
			getPagePanel().add(getTaxInfoButton(), taxInfoConstraints);
		}
		return pagePanel;
	}

	/**
	 * This method is called by the constructor to initialize the receiver.
	 */
	private void initialize() {
		this.setName("KontoAngaben");
		this.setSize(412, 150);
		this.add(getPagePanel(), BorderLayout.CENTER);
		setHeaderText("Kontoangaben für Rückvergütungen");
		// The radio panel also gets this dialog as listener, but inputValueChanged acts only on
		// events whose source is the IBAN field.
		getAccountRadioPanel().addInputValueListener(this);
		getClearButton().addActionListener(this);
		getIbanField().addInputValueListener(this);

	}

	/**
	 * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
	 */
	public void inputValueChanged(InputValueEvent event) {
		if (event.getSource().equals(getIbanField())) {
			// A non-null IBAN value sets the destination choice W1_VerStWohin to 0; a null value
			// clears it.
			if (getIbanField().getValue() != null) {
				getModel().setValue("W1_VerStWohin", new Integer(0));
			} else {
				getModel().setValue("W1_VerStWohin", null);
			}
			// Runs on every IBAN edit, including one that empties the field, so the derived model
			// values always follow the field.
			updateIbanModel();
		}
	}

	/**
	 * Derives bank name and account number from a Swiss IBAN (21 characters
	 * without spaces) and stores them in the model.
	 */
	private void updateIbanModel() {
		// The field holds the spaced form; null means no IBAN and sends control to the else
		// branch, which clears all three derived values.
		String ibanPrettyPrint = (String) getIbanField().getValue();
		if (ibanPrettyPrint != null) {
			String ibanNoSpaces = ibanPrettyPrint.replaceAll(" ", "");
			// Only a 21-character value is split: country code and check digits at 0..3, clearing
			// number at 4..8, account part from 9. Example: CH12 0012 3000 0000 4567 8 becomes
			// CH1200123000000045678, clearing number 00123, account part 000000045678.
			if (ibanNoSpaces.length() == 21) {
				String bankString = ibanNoSpaces.substring(4, 9);
				// the registry connection is closed once the name is read
				Connection clearing = ClearingQuery.openConnection();
				try {
					getModel().setValue("W1_IBANBankName", ClearingQuery.lookupBankName(clearing, bankString));
				} finally {
					if (clearing != null)
						try { clearing.close(); } catch (SQLException e) { /* nothing more can be done */ }
				}
				String kontoNr = ibanNoSpaces.substring(9);
				// Strips leading zeros one at a time: 000000045678 becomes 45678, and an all-zero
				// account part ends as an empty string.
				while (kontoNr.startsWith("0")) {
					kontoNr = kontoNr.substring(1);
				}
				getModel().setValue("W1_IBANKontoNr", kontoNr);
			} else {
				// Any other length still stores the unspaced text under W1_IBANNR but clears bank
				// name and account number, so values from an earlier valid IBAN do not stay
				// behind.
				getModel().setValue("W1_IBANBankName", null);
				getModel().setValue("W1_IBANKontoNr", null);
			}
			getModel().setValue("W1_IBANNR", ibanNoSpaces);

		} else {
			getModel().setValue("W1_IBANNR", null);
			getModel().setValue("W1_IBANBankName", null);
			getModel().setValue("W1_IBANKontoNr", null);
		}
	}

	/**
	 * This method performs an action for the component passed.
	 * 
	 * @param c
	 *            the component whose action you want to be performed.
	 * @param n
	 *            the name of the action.
	 * @param s
	 *            optional data relevant to the action.
	 */
	@Override
	public void handleCommand(Component c, String n, Object s) {
		// BANK opens a clearing search dialog on the same model with selectable results; nothing
		// is read back from it here.
		if (n.equals("BANK")) {
			ClearingSearchDialog clearingSucheWrapper = new ClearingSucheWrapper(getOwnerFrame());
			clearingSucheWrapper.setModel(getModel());
			clearingSucheWrapper.setResultsSelectable(true);
			clearingSucheWrapper.setVisible(true);
		} else if (n.equals("CLEAR")) {
			// CLEAR resets the destination choice, the IBAN field's own model value and the
			// derived IBAN values, including W1_IBANBankName_VAL, which the bank name field shows.
			getModel().setValue("W1_VerStWohin", null);
			getModel().setValue(getIbanField().getModelId(), null);
			getModel().setValue("W1_IBANNR", null);
			getModel().setValue("W1_IBANBankName", null);
			getModel().setValue("W1_IBANBankName_VAL", null);
			getModel().setValue("W1_IBANKontoNr", null);
		} else {
			// Every other command goes to FormDialog.
			super.handleCommand(c, n, s);
		}
	}

	/**
	 * This method initializes ibanField property.
	 *
	 * @return IbanNumberField
	 */

	private IbanNumberField getIbanField() {
		if (ibanField == null) {
			ibanField = new IbanNumberField();
			ibanField.setModelId("W1_IBANNRPrettyPrint");
			ibanField.setUpdateMode(3);
			ibanField.setStrictMode(true);
		}
		return ibanField;
	}

	/**
	 * This method initializes bankNameField property.
	 *
	 * @return com.calbetra.swing.IFTextField
	 */

	private IFTextField getBankNameField() {
		if (bankNameField == null) {
			bankNameField = new IFTextField();
			// Read-only display, neither editable nor enabled, bound to W1_IBANBankName_VAL and
			// not to the W1_IBANBankName id that updateIbanModel writes.
			bankNameField.setModelId("W1_IBANBankName_VAL");
			bankNameField.setUpdateMode(6);
			bankNameField.setEditable(false);
			bankNameField.setEnabled(false);
		}
		return bankNameField;
	}

	/**
	 * This method initializes accountNumberField property.
	 *
	 * @return com.calbetra.swing.IFTextField
	 */

	private IFTextField getAccountNumberField() {
		if (accountNumberField == null) {
			accountNumberField = new IFTextField();
			// Read-only display bound to W1_IBANKontoNr_VAL, separate from the W1_IBANKontoNr id
			// that updateIbanModel fills.
			accountNumberField.setModelId("W1_IBANKontoNr_VAL");
			accountNumberField.setEditable(false);
			accountNumberField.setEnabled(false);
			accountNumberField.setUpdateMode(6);
		}
		return accountNumberField;
	}

	@Override
	public void afterModelSet() {
		DialogUtilities.prepareModel(getModel());
		// Disabled fields would show greyed text; textText makes the read-only bank name and
		// account number read like normal input.
		getBankNameField().setDisabledTextColor(SystemColor.textText);
		getAccountNumberField().setDisabledTextColor(SystemColor.textText);
	}

	/**
	 * This method initializes ibanInfoButton property.
	 *
	 * @return com.calbetra.swing.IFInfoButton
	 */

	private IFInfoButton getIbanInfoButton() {
		if (ibanInfoButton == null) {
			ibanInfoButton = new IFInfoButton();
			ibanInfoButton.setName("FormsInfoButton1");
			ibanInfoButton.setInfoText("Die IBAN befindet sich auf den Kontoauszügen oder kann bei Ihrem Finanzinstitut erfragt werden.\n\nAuszahlungen erfolgen nur auf ein persönliches Bank- oder Postkonto. Bei Ehegatten / eingetragener Partnerschaft ist eine Kontoverbindung anzugeben, die auf beide Namen lautet.");
		}
		return ibanInfoButton;
	}

	@Override
	public boolean validateMandatory() {
		// Short-circuit order: the inherited mandatory check runs only when the IBAN field's own
		// input check passes.
		if (getIbanField().inputValid() && super.validateMandatory())
			return true;
		else
			return false;
	}
}
