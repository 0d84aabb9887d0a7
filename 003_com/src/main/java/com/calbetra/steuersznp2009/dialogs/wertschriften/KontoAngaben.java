/*
 * A form panel where the user enters the IBAN to which the withholding tax refund is paid, with
 * read-only fields for the bank name and account number derived from it. When a valid IBAN is
 * entered, the choice W1_VerStWohin is set to 0. The bank name is looked up from the clearing part
 * through ClearingQueries, and the name and the account number without leading zeros are written
 * to the model. Emptying the IBAN resets all three values to null. The CLEAR command empties the
 * choice, the IBAN and both derived values, and BANK opens a clearing search dialog on the same
 * model.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuer.clearing.ClearingQueries;
import com.calbetra.steuer.clearing.ClearingSearchDialog;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class KontoAngaben extends FormMainPanel implements InputValueListener{
	
	private IFInfoButton infoButton = null;
	private JLabel titleLabel = null;
	private JPanel page = null;
	private IFRadioPanel radioPanel = null;
	private IFButton clearButton = null;
	/**
	 * The only editable field; its accepted value drives the W1_VerStWohin choice and both derived
	 * bank values.
	 */
	private IbanNumberField ibanField = null;
	private JLabel bankNameLabel = null;
	private JLabel accountNumberLabel = null;
	/**
	 * Display only: it reuses IbanNumberField but is neither editable nor enabled, so it just
	 * shows the model value bound to it.
	 */
	private IbanNumberField bankNameField = null;
	private IbanNumberField accountNumberField = null;
	private JLabel ibanLabel = null;
	private IFInfoButton ibanInfoButton = null;
	/**
	 * This is the default constructor
	 */
	public KontoAngaben() {
		super();
		initialize();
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
			clearButton.setText("Eintr\u00e4ge l\u00f6schen");
			// executeCommand handles CLEAR and resets all four model values.
			clearButton.setActionCommand("CLEAR");
			clearButton.setIconName("delete2");
			clearButton.setIconSize(0);
			// The clear button cannot become the root pane's default button.
			clearButton.setDefaultCapable(false);
		}
		return clearButton;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			infoButton.setInfoText("Von bestimmten Ertr\u00e4gen wird die Verrechnungssteuer direkt abgezogen. " +
									"Auf Grund Ihrer Deklaration im Wertschriftenverzeichnis wird Ihnen die " +
									"durch die Geldinstitution abgezogene Verrechnungssteuer zur\u00fcckerstattet. " +
									"- F\u00fcr diese R\u00fcckerstattung ben\u00f6tigen wir Ihre IBAN Nummer.");
		}
		return infoButton;
	}

	/**
	 * This method initializes titleLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel1");
			titleLabel.setText("Wohin ist die Verrechnungssteuer zu verg\u00fcten?");
		}
		return titleLabel;
	}

	/**
	 * This method initializes radioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getRadioPanel() {
		if (radioPanel == null) {
			// Grid layout: column 0 holds the labels IBAN, bank name and account number in rows 0
			// to 2. Column 1 holds the matching fields, stretched horizontally. Column 2 holds the
			// IBAN info button, spanning rows 0 and 1. Row 3 holds the clear button under the
			// fields.
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridheight = 2;
			gridBagConstraints16.anchor = GridBagConstraints.NORTH;
			gridBagConstraints16.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints16.gridy = 0;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.insets = new Insets(0, 20, 2, 0);
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridy = 0;
			// The labels are created inside this getter, so they exist only once getRadioPanel has
			// run.
			ibanLabel = new JLabel();
			ibanLabel.setText("IBAN");
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridwidth = 1;
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 3;
			gridBagConstraints14.insets = new Insets(8, 4, 2, 0);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new Insets(2, 4, 2, 0);
			gridBagConstraints13.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new Insets(2, 4, 2, 0);
			gridBagConstraints12.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(0, 20, 2, 0);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 2;
			accountNumberLabel = new JLabel();
			accountNumberLabel.setText("Heft- oder Bank-Nr.");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.insets = new Insets(0, 20, 2, 0);
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 1;
			bankNameLabel = new JLabel();
			bankNameLabel.setText("Name der Bank");
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(2, 4, 2, 0);
			gridBagConstraints7.gridx = 1;
			radioPanel = new IFRadioPanel();
			radioPanel.setName("KontoRadioPanel");
			radioPanel.setOrientation(1);
			radioPanel.setLayout(new GridBagLayout());
			// Binds the panel to W1_VerStWohin, the same id that inputValueChanged and the CLEAR
			// branch write.
			radioPanel.setModelId("W1_VerStWohin");
			radioPanel.setUpdateMode(3);
			radioPanel.add(getIbanField(), gridBagConstraints7);
			radioPanel.add(getClearButton(), gridBagConstraints14);
			radioPanel.add(bankNameLabel, gridBagConstraints10);
			radioPanel.add(accountNumberLabel, gridBagConstraints11);
			radioPanel.add(getBankNameField(), gridBagConstraints12);
			radioPanel.add(getAccountNumberField(), gridBagConstraints13);
			radioPanel.add(ibanLabel, gridBagConstraints15);
			radioPanel.add(getIbanInfoButton(), gridBagConstraints16);
		}
		return radioPanel;
	}

	/**
	 * This method initializes page	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPage() {
		if (page == null) {
			// The field is assigned before the nested getPage() calls below, so those calls return
			// this panel instead of recursing.
			page = new JPanel();
			page.setName("Page");
			page.setLayout(new GridBagLayout());
			// The title is at row 0 with the info button beside it, and the radio panel fills row
			// 1 across both columns, taking the remaining space.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			getPage().add(getTitleLabel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.weighty = 1.0;
			gridBagConstraints5.insets = new Insets(10, 0, 0, 0);
			getPage().add(getRadioPanel(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(0, 8, 0, 0);
			getPage().add(getInfoButton(), gridBagConstraints6);
		}
		return page;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
        this.setName("KontoAngaben");
        this.setSize(412, 150);
        this.add(getPage(), java.awt.BorderLayout.CENTER);
        this.setHeading("Wertschriften- und Guthabenverzeichnis: Konto-Angaben");
        // Both the radio panel and the IBAN field report to inputValueChanged, which acts only on
        // events from the IBAN field.
        getRadioPanel().addInputValueListener(this);
        // Clicks on the clear button arrive in executeCommand as the CLEAR command.
        getClearButton().addActionListener(this);
        getIbanField().addInputValueListener(this);
	}
	
	public void inputValueChanged(InputValueEvent event) {
        if (event.getSource().equals(getIbanField())) {
        	 // An accepted IBAN selects option 0 in W1_VerStWohin, and an empty field removes the
        	 // selection.
        	 if (getIbanField().getValue() != null) 
        		 getModel3().setValue("W1_VerStWohin", new Integer(0));
             else 
            	 getModel3().setValue("W1_VerStWohin", null);
        	 // Runs on both paths so the derived bank values follow the current IBAN.
        	 updateBankFields();
        }
	}

	// Derives bank name and account number from the clearing number and account part of the IBAN
	private void updateBankFields() {
		// The substring positions assume the 21-character form that IbanNumberField stores:
		// characters 0 to 3 are the country code and check digits, 4 to 8 the five-character
		// clearing number, and 9 to 20 the twelve-character account part.
		String iban = (String)getIbanField().getValue();
        if (iban != null) {
        	String bankNummer = iban.substring(4, 9);
        	// A connection is opened for this single lookup and closed in finally, even if
        	// findBankName throws.
        	java.sql.Connection queries = ClearingQueries.openConnection();
        	String bankNameVal;
        	try {
        		bankNameVal = ClearingQueries.findBankName(queries, bankNummer);
        	} finally {
        		if (queries != null) {
        			try {
        				// A failed close is ignored because the bank name has already been read.
        				queries.close();
        			} catch (java.sql.SQLException e) {
        				// The lookup result is already available; a failed close is ignored.
        			}
        		}
        	}
        	getModel3().setValue("W1_IBANBankName", bankNameVal);
        	// Example: the account part 000012345678 becomes 12345678; an account part of all
        	// zeros ends as an empty string.
        	String accNumber = iban.substring(9);
        	while (accNumber.startsWith("0")) {
        		accNumber = accNumber.substring(1);
        	}
        	getModel3().setValue("W1_IBANKontoNr", accNumber);
        } else {
        	// Without an IBAN, both derived values are reset so no data from an earlier entry
        	// remains.
        	getModel3().setValue("W1_IBANBankName", null);
        	getModel3().setValue("W1_IBANKontoNr", null);
        }
    }	
	
	@Override
	public void executeCommand(Component source, String command, Object reference) {
		if (command.equals("BANK")) {
			// The search dialog gets this panel's model through setModel2 and lets the user select
			// a result.
			ClearingSearchDialog dlg = new ClearingSucheWrapper(getParentFrame());
			dlg.setModel2(getModel());
			dlg.setResultsSelectable(true);
			dlg.setVisible(true);
		} else if (command.equals("CLEAR")) {
			// Resets the choice, the IBAN and both derived values. The IBAN id is read from the
			// field, so it always matches what getIbanField binds.
			getModel3().setValue("W1_VerStWohin", null);
			getModel3().setValue(getIbanField().getModelId(), null);
			getModel3().setValue("W1_IBANBankName", null);
			getModel3().setValue("W1_IBANKontoNr", null);
		} else {
			super.executeCommand(source, command, reference);
		}
	}

	/**
	 * This method initializes ibanField	
	 * 	
	 * @return com.calbetra.steuersznp2009.dialogs.wertschriften.IbanNumberField	
	 */
	private IbanNumberField getIbanField() {
		if (ibanField == null) {
			ibanField = new IbanNumberField();
			// The CLEAR branch resets this model id through getModelId.
			ibanField.setModelId("W1_IBANNR");
			ibanField.setUpdateMode(3);
		}
		return ibanField;
	}

	/**
	 * This method initializes bankNameField	
	 * 	
	 * @return com.calbetra.steuersznp2009.dialogs.wertschriften.IbanNumberField	
	 */
	private IbanNumberField getBankNameField() {
		if (bankNameField == null) {
			bankNameField = new IbanNumberField();
			// Bound to the _VAL ids, not to W1_IBANBankName and W1_IBANKontoNr, which
			// updateBankFields writes.
			bankNameField.setModelId("W1_IBANBankName_VAL");
			bankNameField.setEditable(false);
			bankNameField.setEnabled(false);
			bankNameField.setUpdateMode(6);
		}
		return bankNameField;
	}

	/**
	 * This method initializes accountNumberField	
	 * 	
	 * @return com.calbetra.steuersznp2009.dialogs.wertschriften.IbanNumberField	
	 */
	private IbanNumberField getAccountNumberField() {
		if (accountNumberField == null) {
			accountNumberField = new IbanNumberField();
			accountNumberField.setModelId("W1_IBANKontoNr_VAL");
			accountNumberField.setEditable(false);
			accountNumberField.setEnabled(false);
			accountNumberField.setUpdateMode(6);
		}
		return accountNumberField;
	}
	
	/**
	 * Calls DialogUtilities.loadSpouseData on model 3, then gives both read-only fields the normal
	 * system text colour so they are not greyed out while disabled.
	 */
	public void disableFieldColors(){
		DialogUtilities.loadSpouseData(getModel3());
		getBankNameField().setDisabledTextColor(java.awt.SystemColor.textText);
		getAccountNumberField().setDisabledTextColor(java.awt.SystemColor.textText);
	}

	/**
	 * This method initializes ibanInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getIbanInfoButton() {
		if (ibanInfoButton == null) {
			ibanInfoButton = new IFInfoButton();
			ibanInfoButton.setName("FormsInfoButton1");
			// Shown from the button next to the IBAN field; it explains where the IBAN can be
			// found and which accounts are accepted.
			ibanInfoButton.setInfoText("Die IBAN befindet sich auf den Kontoausz\u00fcgen oder kann bei Ihrem Finanzinstitut erfragt werden.\n\n" +
					"Auszahlungen erfolgen nur auf ein pers\u00f6nliches Bank- oder Postkonto." +
					" Bei Ehegatten / eingetragener Partnerschaft ist eine Kontoverbindung anzugeben, die auf beide Namen lautet.");
		}
		return ibanInfoButton;
	}
}
