/*
 * Builds a form page that asks where the Verrechnungssteuer refund goes: to an IBAN, a personal
 * postal account, or a bank account with name, seat and clearing number. Each widget comes from a
 * lazy getter that creates it once and binds it to a form-model id. initialize places the page
 * panel and registers this page as a listener. Input events go to one of three handlers: radio
 * changes update which captions are enabled, bank account edits are checked for letters, and IBAN
 * edits write a derived bank name and account number into the model. The BANK and CLEAR buttons
 * open a clearing search over the same model or wipe every account value, and validateMandatory
 * checks the chosen option before deferring to the superclass.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuer.clearing.ClearingQueries;
import com.calbetra.steuer.clearing.ClearingSearchDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class KontoAngaben extends FormMainPanel implements InputValueListener
{
	
	/** the bank panel */
	private JPanel bankPanel = null;
	/** a generic info button for explaining the tax */
	private IFInfoButton taxInfoButton = null;
	/** the label for 'where to return the tax' */
	private JLabel destinationLabel = null;
	/** the main page panel */
	private JPanel pagePanel = null;
	/** the field for the post account number */
	private IFTextField postAccountField = null;
	/** a panel for the post account number element */
	private JPanel postAccountPanel = null;
	/** a radio button for deciding on a bank account */
	private IFRadioButton bankRadioButton = null;
	/** a radio button for deciding on a post account */
	private IFRadioButton postRadioButton = null;
	/** an input field for the bank account number */
	private IFTextField bankAccountField = null;
	/** a (read-only) field for displaying the bank name */
	private IFTextField bankNameField = null;
	/** the panel with radio buttons for deciding between IBAN, post and bank account */
	private IFRadioPanel accountRadioPanel = null;
	/** the caption to the <code>bankAccountField</code> */
	private JLabel accountNumberLabel = null;
	/** the caption to the <code>clearingNumberField</code> */
	private JLabel clearingNumberLabel = null;
	/** the caption to the <code>bankNameField</code> */
	private JLabel bankNameLabel = null;
	/** a (read-only) field for the location of the bank */
	private IFTextField bankSeatField = null;
	/** the caption to the <code>bankSeatField</code> */
	private JLabel seatLabel = null;
	/** a (read-only) field for the "clearing number" */
	private IFTextField clearingNumberField = null;
	/** a button for searching a bank in the bank database */
	private IFButton bankButton = null;
	/** the caption to the <code>postAccountField</code> */
	private JLabel postAccountLabel = null;
	/** a button for clearing entries */
	private IFButton clearButton = null;
	/** a placeholder below the post account caption, sized like the account number caption */
	private IFPlaceholderPanel placeholderPanel = null;
	/** a radio button for selecting the IBAN number */
	private IFRadioButton ibanRadioButton = null;
	/** input field for the IBAN number */
	private IbanNumberField ibanField = null;
	/** the bank name of the iban field */
	private IbanNumberField ibanBankNameField = null;
	/** the account number of the iban field */
	private IbanNumberField ibanAccountNumberField = null;
	/**
	 * Caption for the row showing the bank name derived from the IBAN. It is created inside
	 * getAccountRadioPanel rather than by its own getter, so it stays null until that method has
	 * run.
	 */
	private JLabel radioBankNameLabel = null;
	/**
	 * Caption for the row showing the account number derived from the IBAN. Like
	 * radioBankNameLabel, it only exists after getAccountRadioPanel has run.
	 */
	private JLabel accountCaptionLabel = null;

	
	/**
	 * This method initializes
	 * 
	 * @return IFButton
	 */
	private IFButton getBankButton() {
		// Lazy creation: the first call builds and configures the button, and later calls return
		// the same instance. This is how initialize can register listeners on the very objects
		// that the layout methods placed on the page.
		if (bankButton == null) {
			bankButton = new IFButton();
			bankButton.setName("BankButton");
			bankButton.setText("Bank suchen");
			// executeCommand compares the command string against "BANK", so changing this value
			// without changing the comparison would stop the search dialog from opening.
			bankButton.setActionCommand("BANK");
			bankButton.setIconName("view");
			bankButton.setIconSize(0);
			bankButton.setDefaultCapable(false);
		}
		return bankButton;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return IFTextField
	 */
	private IFTextField getBankAccountField() {
		if (bankAccountField == null) {
			bankAccountField = new IFTextField();
			bankAccountField.setName("BankKontoNr");
			bankAccountField.setUpdateMode(3);
			// The CLEAR branch of executeCommand reads this id back through getModelId, so
			// renaming it here still keeps clearing consistent.
			bankAccountField.setModelId("W1_BANKKNR");
			bankAccountField.setColumns(20);
		}
		return bankAccountField;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return IFTextField
	 */
	private IFTextField getBankNameField() {
		if (bankNameField == null) {
			bankNameField = new IFTextField();
			bankNameField.setName("Bankname");
			bankNameField.setUpdateMode(3);
			// The user cannot edit this field. Its value arrives through the form model, for
			// example from the clearing search dialog that is given this page's model.
			bankNameField.setEditable(false);
			bankNameField.setModelId("W1_BANKNAME");
			bankNameField.setMandatory(false);
			bankNameField.setColumns(20);
		}
		return bankNameField;
	}
	
	/**
	 * This method initializes 
	 * 
	 * @return JPanel	
	 */
	private JPanel getBankPanel() {
		// Lays out the bank details as a grid. Captions sit in column 1, with the account number
		// in row 0, the bank name in row 1, the seat in row 4 and the clearing number in row 6.
		// Each field spans columns 2 to 4 and takes all extra width. Rows with no components get
		// no height, so the gaps in the row numbers leave no blank space.
		if (bankPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			// Row 7 holds the buttons: the search button spans columns 2 and 3, and the clear
			// button sits in column 4 with a small left gap.
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.gridy = 7;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 4;
			gridBagConstraints5.gridwidth = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 2,  0, 0);
			gridBagConstraints5.gridy = 7;
			bankPanel = new JPanel();
			bankPanel.setName("BankPanel");
			bankPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 0);
			bankPanel.add(getBankNameLabel(), gridBagConstraints);
			bankPanel.add(getAccountNumberLabel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridwidth = 3;
			gridBagConstraints3.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.gridwidth = 3;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 6;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 6;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = GridBagConstraints.EAST;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.gridwidth = 3;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 0);
			// The components are placed only after every constraint object exists. Each add copies
			// its constraints, so reusing a constraints variable afterwards would not move a
			// component that is already placed.
			bankPanel.add(getBankNameField(), gridBagConstraints2);
			bankPanel.add(getBankAccountField(), gridBagConstraints3);
			bankPanel.add(getSeatLabel(), gridBagConstraints4);
			bankPanel.add(getBankSeatField(), gridBagConstraints7);
			bankPanel.add(getClearingNumberLabel(), gridBagConstraints8);
			bankPanel.add(getClearingNumberField(), gridBagConstraints9);
			bankPanel.add(getClearButton(), gridBagConstraints5);
			bankPanel.add(getBankButton(), gridBagConstraints6);
		}
		return bankPanel;
	}
	
	/**
	 * This method initializes 
	 * 
	 * @return IFTextField	
	 */
	private IFTextField getBankSeatField() {
		if (bankSeatField == null) {
			bankSeatField = new IFTextField();
			bankSeatField.setName("BankSitz");
			bankSeatField.setUpdateMode(3);
			// Read-only like the bank name. The seat is only filled through the model, not typed
			// by the user.
			bankSeatField.setEditable(false);
			bankSeatField.setModelId("W1_BankSitz");
			bankSeatField.setColumns(20);
		}
		return bankSeatField;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return IFButton
	 */
	private IFButton getClearButton() {
		if (clearButton == null) {
			clearButton = new IFButton();
			clearButton.setName("ClearButton");
			clearButton.setText("Einträge löschen");
			// "CLEAR" must match the branch in executeCommand that resets every account value on
			// the page.
			clearButton.setActionCommand("CLEAR");
			clearButton.setIconName("delete2");
			clearButton.setIconSize(0);
			clearButton.setDefaultCapable(false);
		}
		return clearButton;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return IFTextField
	 */
	private IFTextField getClearingNumberField() {
		if (clearingNumberField == null) {
			clearingNumberField = new IFTextField();
			clearingNumberField.setName("ClearingNr");
			clearingNumberField.setUpdateMode(3);
			clearingNumberField.setEditable(false);
			clearingNumberField.setModelId("W1_BankClearingNr");
			clearingNumberField.setMandatory(false);
			clearingNumberField.setColumns(20);
		}
		return clearingNumberField;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return IFInfoButton
	 */
	private IFInfoButton getTaxInfoButton() {
		if (taxInfoButton == null) {
			taxInfoButton = new IFInfoButton();
			taxInfoButton.setName("FormsInfoButton1");
			// The help text explains why the refund needs a bank or postal connection. It is shown
			// through the info button next to the question label.
			taxInfoButton.setInfoText("Von bestimmten Erträgen wird die Verrechnungssteuer direkt abgezogen. Auf Grund Ihrer Deklaration im Wertschriftenverzeichnis wird Ihnen die durch die Geldinstitution abgezogene Verrechnungssteuer zurückerstattet. - Für diese Rückerstattung benötigen wir Ihre Bank- resp. Postverbindung.");
		}
		return taxInfoButton;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return IFPlaceholderPanel
	 */
	private IFPlaceholderPanel getPlaceholderPanel() {
		if (placeholderPanel == null) {
			placeholderPanel = new IFPlaceholderPanel();
			placeholderPanel.setName("IFPlaceholderPanel1");
			// The reference component is the bank account-number caption. Placing this panel under
			// the postal caption makes column 0 of the postal panel at least as wide as that
			// caption, so the postal field lines up with the bank fields below it.
			placeholderPanel.setSizeMode(0);
			placeholderPanel.setReferenceComponent(getAccountNumberLabel());
		}
		return placeholderPanel;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return JLabel
	 */
	private JLabel getDestinationLabel() {
		if (destinationLabel == null) {
			destinationLabel = new JLabel();
			destinationLabel.setName("JLabel1");
			destinationLabel.setText("Wohin ist die Verrechnungssteuer zu vergüten?");
		}
		return destinationLabel;
	}
	
	/**
	 * This method initializes 
	 * 
	 * @return IFRadioPanel	
	 */
	private IFRadioPanel getAccountRadioPanel() {
		if (accountRadioPanel == null) {
			// Layout of the radio panel: row 0 holds the IBAN radio and input, row 1 the derived
			// bank name, row 2 the derived account number, row 3 the postal radio, row 4 the
			// postal panel, row 5 the bank radio and row 6 the bank panel. A left inset of 20
			// indents each subordinate row under its radio button.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints9.gridx = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints8.gridx = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.insets = new Insets(0, 20, 2, 0);
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridy = 2;
			// These two labels are built here with no null check of their own. They are only
			// rebuilt when the whole panel is rebuilt, and that happens only while
			// accountRadioPanel is still null.
			accountCaptionLabel = new JLabel();
			accountCaptionLabel.setText("Heft- oder Bank-Nr.");
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.insets = new Insets(0, 20, 2, 0);
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridy = 1;
			radioBankNameLabel = new JLabel();
			radioBankNameLabel.setText("Name der Bank");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			// The right inset of 56 on the IBAN radio pushes the IBAN input to the right of it.
			gridBagConstraints12.insets = new Insets(0, 0, 0, 56);
			gridBagConstraints12.gridy = 0;
			accountRadioPanel = new IFRadioPanel();
			accountRadioPanel.setName("KontoRadioPanel");
			accountRadioPanel.setSelectionMode(1);
			accountRadioPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridwidth = 3;
			gridBagConstraints11.insets = new Insets(6, 0, 0, 0);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 4;
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.weighty = 1.0;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.insets = new Insets(0, 20, 0, 0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 5;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridwidth = 3;
			gridBagConstraints7.insets = new Insets(8, 0, 0, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 6;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.insets = new Insets(0, 20, 0, 0);
			// The selected account type is stored under this id. CLEAR writes -1 to the same id to
			// leave no option selected.
			accountRadioPanel.setModelId("W1_VerStWohin");
			accountRadioPanel.setUpdateMode(3);
			accountRadioPanel.add(getIbanRadioButton(), gridBagConstraints12);
			accountRadioPanel.add(getIbanField(), gridBagConstraints13);
			accountRadioPanel.add(getPostRadioButton(), gridBagConstraints11);
			accountRadioPanel.add(getPostAccountPanel(), gridBagConstraints10);
			accountRadioPanel.add(getBankRadioButton(), gridBagConstraints7);
			accountRadioPanel.add(getBankPanel(), gridBagConstraints6);
			accountRadioPanel.add(radioBankNameLabel, gridBagConstraints14);
			accountRadioPanel.add(accountCaptionLabel, gridBagConstraints15);
			// The derived IBAN values share column 1 with the IBAN input, so they line up with it
			// under their own captions in column 0.
			accountRadioPanel.add(getIbanBankNameField(), gridBagConstraints8);
			accountRadioPanel.add(getIbanAccountNumberField(), gridBagConstraints9);
		}
		return accountRadioPanel;
	}
	
	/**
	 * This method initializes 
	 * 
	 * @return JPanel	
	 */
	private JPanel getPagePanel() {
		// The field is assigned before the nested getPagePanel() calls below. Those calls
		// therefore take the non-null branch and return the same panel. If the assignment were
		// moved after them, the method would call itself without end.
		if (pagePanel == null) {
			pagePanel = new JPanel();
			pagePanel.setName("Page");
			pagePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			getPagePanel().add(getDestinationLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			// Row 1 takes all extra height (weighty 1) and is anchored north-west, so the radio
			// panel stays at the top-left when the page grows.
			gridBagConstraints2.insets = new Insets(10, 0, 0, 0);
			getPagePanel().add(getAccountRadioPanel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0;
			// With weightx 1 the info button's cell absorbs the extra width, keeping the button
			// right next to the question label instead of pushing it to the right edge.
			gridBagConstraints1.insets = new Insets(0, 8, 0, 0);
			getPagePanel().add(getTaxInfoButton(), gridBagConstraints1);
		}
		return pagePanel;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return IFTextField
	 */
	private IFTextField getPostAccountField() {
		if (postAccountField == null) {
			postAccountField = new IFTextField();
			postAccountField.setName("PostkontoNr");
			postAccountField.setUpdateMode(3);
			postAccountField.setModelId("W1_POSTKNR");
			postAccountField.setColumns(20);
		}
		return postAccountField;
	}
	
	/**
	 * This method initializes 
	 * 
	 * @return JPanel	
	 */
	private JPanel getPostAccountPanel() {
		// Same pattern as getPagePanel: the field is set first, so the nested
		// getPostAccountPanel() calls return this instance instead of recursing.
		if (postAccountPanel == null) {
			postAccountPanel = new JPanel();
			postAccountPanel.setName("PostkontoPanel");
			postAccountPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			getPostAccountPanel().add(getPostAccountLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.weightx = 1.0;
			getPostAccountPanel().add(getPostAccountField(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
			// Row 1 only holds the placeholder. Its width sets the minimum width of column 0, as
			// explained in getPlaceholderPanel.
			getPostAccountPanel().add(getPlaceholderPanel(), gridBagConstraints2);
		}
		return postAccountPanel;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return IFRadioButton
	 */
	private IFRadioButton getPostRadioButton() {
		if (postRadioButton == null) {
			postRadioButton = new IFRadioButton();
			postRadioButton.setName("PostRadioButton");
			postRadioButton.setText("auf persönliches Postkonto");
		}
		return postRadioButton;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return IFRadioButton
	 */
	private IFRadioButton getBankRadioButton() {
		if (bankRadioButton == null) {
			bankRadioButton = new IFRadioButton();
			bankRadioButton.setName("RadioButtonBank");
			bankRadioButton.setText("an Bank / Konto");
		}
		return bankRadioButton;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return JLabel
	 */
	private JLabel getClearingNumberLabel() {
		if (clearingNumberLabel == null) {
			clearingNumberLabel = new JLabel();
			clearingNumberLabel.setName("TextLabelClearingNr");
			clearingNumberLabel.setText("Clearing-Nr.");
		}
		return clearingNumberLabel;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return JLabel
	 */
	private JLabel getAccountNumberLabel() {
		if (accountNumberLabel == null) {
			accountNumberLabel = new JLabel();
			accountNumberLabel.setName("TextLabelKontoNr");
			accountNumberLabel.setText("Heft- oder Konto-Nr.");
		}
		return accountNumberLabel;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return JLabel
	 */
	private JLabel getBankNameLabel() {
		if (bankNameLabel == null) {
			bankNameLabel = new JLabel();
			bankNameLabel.setName("TextLabelNameBank");
			bankNameLabel.setText("Name der Bank");
		}
		return bankNameLabel;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return JLabel
	 */
	private JLabel getPostAccountLabel() {
		if (postAccountLabel == null) {
			postAccountLabel = new JLabel();
			postAccountLabel.setName("TextLabelPostkonto");
			postAccountLabel.setText("Postkonto-Nr.");
		}
		return postAccountLabel;
	}
	
	/**
	 * This method initializes
	 * 
	 * @return JLabel
	 */
	private JLabel getSeatLabel() {
		if (seatLabel == null) {
			seatLabel = new JLabel();
			seatLabel.setName("TextLabelSitz");
			seatLabel.setText("Sitz");
		}
		return seatLabel;
	}
	
	/**
	 * This is the default constructor
	 */
	public KontoAngaben() {
		// All widgets are created and wired during construction, so a form model is only needed
		// once the model-dependent methods run.
		super();
		this.initialize();
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setName("KontoAngaben");
		// Default size of 412 x 336 pixels. The layout managers decide the final sizes of the
		// parts.
		this.setSize(412, 336);
		this.add(getPagePanel(), BorderLayout.CENTER);
		this.setTitle("Wertschriften- und Guthabenverzeichnis: Konto-Angaben");
		// Only these three input sources reach inputValueChanged: the radio panel, the bank
		// account field and the IBAN field. The two buttons report through action commands handled
		// in executeCommand.
		getAccountRadioPanel().addInputValueListener(this);
		getBankButton().addActionListener(this);
		getClearButton().addActionListener(this);
		getBankAccountField().addInputValueListener(this);
		getIbanField().addInputValueListener(this);
	}
	
	/**
	 * Validate the bank account input field and warn for 
	 * too many letters in the input sequence.
	 * 
	 * @return <code>true</code> if the input looks ok
	 */
	private boolean validateBankAccountInput() 
	{
		// The input is accepted when it has at most 20 characters and never contains three ASCII
		// letters in a row. "CH12AB34" passes, because its longest letter run is 2. "12ABC3" fails
		// at 'C', the third letter in the run. A 21-character string fails without being scanned.
		// An empty field passes. Letters outside A–Z and a–z, such as 'ä', count as non-letters
		// and reset the run.
		boolean flag = true;
		String text = getBankAccountField().getText();
		if(text.length() <= 20) {
			char[] chars = text.toCharArray();
			int numberInSequence = 0;
			letter_loop: for(int i=0; i < chars.length; i++) {
				// && binds tighter than ||, so this tests two separate ranges, upper case or lower
				// case.
				if(chars[i] <= 'Z' && chars[i] >= 'A' || chars[i] <= 'z' && chars[i] >= 'a') {
					numberInSequence++;
					// Stops at the first run of three letters. The rest of the text does not
					// change the result.
					if(numberInSequence > 2) {
						flag = false;
						break letter_loop;
					}
				} else {
					numberInSequence = 0;
				}
			}			
		} else {
			flag = false;
		}
		// On failure the user is told to enter only the number. Refocusing and clearing the field
		// are deferred with invokeLater so that they run after the current input event has been
		// handled, not inside the listener that triggered this check. If validated again, the
		// empty text passes.
		if(flag == false) {
			Alert.showInfo(getParentFrame(), "Bitte nur die Konto-Nummer und keine Kontobezeichnung und keine Banknamen in diesem Feld eingeben.");
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					getBankAccountField().requestFocus();
					getBankAccountField().setText("");
				}
			});
		}
		// inputValueChanged, the only caller shown, ignores this result. The visible effect is the
		// alert and the reset of the field.
		return flag;
	}
	
	/**
	 * Validate the input on this page.
	 * 
	 * @return <code>true</code> if the input is considered valid
	 */
	public boolean validateMandatory() 
	{
		// Adds checks for the chosen option on top of the superclass checks. A postal account that
		// PCKontoTest rejects stops the page with a message naming the postal caption. For the
		// bank option, a missing bank name, seat or clearing number asks the user whether to
		// continue anyway. The IBAN option gets no extra check here.
		if(getPostRadioButton().isSelected()) {
			if(PCKontoTest.isValid(getPostAccountField().getValue()) == false) {
				Alert.showInfo(this, "Die angegebene " + getPostAccountLabel().getText() + " ist ungültig.\nBitte überprüfen Sie Ihre Eingabe.");
				return false;
			}
		}
		if(getBankRadioButton().isSelected()) {
			if(getBankNameField().getValue() == null || 
					getBankSeatField().getValue() == null ||
					getClearingNumberField().getValue() == null) {
				// Any answer other than the confirm dialog's first button keeps the user on the page.
				if(Alert.showYesNoDialog(this, "Unvollständige Eingaben", "Die Bank wurde nicht vollständig eingetragen. Möchten Sie trotzdem weiterfahren?") != Alert.BUTTON_FIRST) {
					return false;
				}
			}
		}
	
		// The superclass checks run only after the postal check passed, or after the user chose to
		// continue despite incomplete bank data.
		return super.validateMandatory();
	}
	
	/**
	 * Cross-check for settings. 
	 */
	public void inputValueChanged(InputValueEvent event) 
	{
		// The event source is compared with the lazily created instances. Because the getters
		// always return the same object, the equals test finds the component that fired the event.
		if(event.getSource().equals(this.getAccountRadioPanel())) {
			this.updateEnabledState();
		} else if(event.getSource().equals(getBankAccountField())) {
			validateBankAccountInput();
		} else if(event.getSource().equals(this.getIbanField())) {
			updateIbanFields();
		}
	}
	
	/**
	 * Derive the bank name (from the clearing number at positions 4 to 8)
	 * and the account number without leading zeros from the IBAN.
	 */
	private void updateIbanFields() {
		// Derives two values from the IBAN string. Characters 4 to 8 are the clearing number used
		// to look up the bank name, and everything from index 9 on is the account number without
		// its leading zeros. For "CH1200345000001234567", the clearing number is "00345" and the
		// account number is "000001234567", which becomes "1234567". The offsets count characters
		// of the stored value exactly as it is.
		String iban = (String)getIbanField().getValue();
		// Nine characters is the minimum needed for substring(4, 9). Anything shorter, or null,
		// clears both derived values instead.
		if(iban != null && iban.length() >= 9) {
			String bankClearing = iban.substring(4, 9);
			// Opens a connection and looks up the bank on every IBAN change. Whatever findBankName
			// returns, including null, is stored unchanged.
			String bankName = ClearingQueries.findBankName(ClearingQueries.openConnection(), bankClearing);
			getFormModel().setValue("W1_IBANBankName", bankName);
			String accountNumber = iban.substring(9);
			// Strips zeros one at a time. An all-zero remainder, for example "000", becomes the
			// empty string rather than null.
			while(accountNumber.startsWith("0"))
				accountNumber = accountNumber.substring(1);
			getFormModel().setValue("W1_IBANKontoNr", accountNumber);
		} else {
			getFormModel().setValue("W1_IBANBankName", null);
			getFormModel().setValue("W1_IBANKontoNr", null);
		}
	}
	
	/**
	 * Handle button actions.
	 */
	public void executeCommand(Component source, String command, Object arg) 
	{
		// "BANK" opens the clearing search dialog over this page's form model with selectable
		// results. "CLEAR" resets all account data. Any other command goes to the superclass, so
		// commands handled there still work.
		if(command.equals("BANK")) {
			ClearingSearchDialog dlg = new ClearingSucheWrapper(this.getParentFrame());
			dlg.setFormModel(getFormModel());
			dlg.setResultsSelectable(true);
			dlg.setVisible(true);
		} else if(command.equals("CLEAR")) {
			// Every account value is cleared, including the derived IBAN values and the bank
			// postcode and town, which have no field on this page. Ids taken from getModelId stay
			// in step with the field setup.
			this.getFormModel().setValue(getIbanField().getModelId(), null);
			this.getFormModel().setValue("W1_IBANBankName", null);
			this.getFormModel().setValue("W1_IBANKontoNr", null);
			this.getFormModel().setValue(getBankNameField().getModelId(), null);
			this.getFormModel().setValue(getClearingNumberField().getModelId(), null);
			this.getFormModel().setValue(getBankSeatField().getModelId(), null);
			this.getFormModel().setValue(getPostAccountField().getModelId(), null);
			this.getFormModel().setValue(getBankAccountField().getModelId(), null);
			// -1 marks that no radio option is selected. It is written as an Integer object
			// because the model stores objects.
			this.getFormModel().setValue(getAccountRadioPanel().getModelId(), new Integer(-1));
			this.getFormModel().setValue("W1_BankPLZ", null);
			this.getFormModel().setValue("W1_BankOrt", null);
			
		} else {
			super.executeCommand(source, command, arg);
		}
	}
	
	/**
	 * Enable the captions and buttons according to the selected account type.
	 */
	public void updateEnabledState() 
	{
		// Reads two model flags, W1_VerStWohinPost and W1_VerStWohinBank, rather than the radio
		// panel's own id. Only captions and buttons are switched: the bank captions and search
		// button follow the bank flag, and the postal caption follows the postal flag. The clear
		// button stays enabled in every case. The IBAN components and the input fields are not
		// touched here.
		boolean postSelected = NumberMath.toBoolean(getFormModel().getValue("W1_VerStWohinPost"));
		boolean bankSelected = NumberMath.toBoolean(getFormModel().getValue("W1_VerStWohinBank"));
		getAccountNumberLabel().setEnabled(bankSelected);
		getBankNameLabel().setEnabled(bankSelected);
		getSeatLabel().setEnabled(bankSelected);
		getClearingNumberLabel().setEnabled(bankSelected);
		getBankButton().setEnabled(bankSelected);
		getClearButton().setEnabled(true);
		getPostAccountLabel().setEnabled(postSelected);
	}
	
	/**
	 * This method initializes 
	 * 
	 * @return IFRadioButton	
	 */
	private IFRadioButton getIbanRadioButton() {
		if (ibanRadioButton == null) {
			ibanRadioButton = new IFRadioButton();
			ibanRadioButton.setName("IbanRadioButton");
			ibanRadioButton.setText("IBAN Nr.");
		}
		return ibanRadioButton;
	}
	
	/**
	 * This method initializes 
	 * 
	 * @return com.calbetra.steuersznp2008.dialogs.wertschriften.IbanNumberField	
	 */
	private IbanNumberField getIbanField() {
		if (ibanField == null) {
			ibanField = new IbanNumberField();
			ibanField.setModelId("W1_IBANNR");
			ibanField.setUpdateMode(3);
		}
		return ibanField;
	}
	
	/**
	 * This method initializes 
	 * 
	 * @return com.calbetra.steuersznp2008.dialogs.wertschriften.IbanNumberField	
	 */
	private IbanNumberField getIbanBankNameField() {
		if (ibanBankNameField == null) {
			// Display-only field bound to a separate "_VAL" id. It is neither editable nor
			// enabled. onModelChanged gives it the normal text colour so its value stays readable
			// while disabled.
			ibanBankNameField = new IbanNumberField();
			ibanBankNameField.setModelId("W1_IBANBankName_VAL");
			ibanBankNameField.setEditable(false);
			ibanBankNameField.setEnabled(false);
			// Uses update mode 6, unlike the 3 used by the input fields.
			ibanBankNameField.setUpdateMode(6);
		}
		return ibanBankNameField;
	}
	
	/**
	 * This method initializes 
	 * 
	 * @return com.calbetra.steuersznp2008.dialogs.wertschriften.IbanNumberField	
	 */
	private IbanNumberField getIbanAccountNumberField() {
		// Same read-only, disabled setup as the derived bank name field, bound to the derived
		// account number id.
		if (ibanAccountNumberField == null) {
			ibanAccountNumberField = new IbanNumberField();
			ibanAccountNumberField.setModelId("W1_IBANKontoNr_VAL");
			ibanAccountNumberField.setEditable(false);
			ibanAccountNumberField.setEnabled(false);
			ibanAccountNumberField.setUpdateMode(6);
		}
		return ibanAccountNumberField;
	}
	/**
	 * Loads the spouse data from the new model first, because isMarried depends on it. The footer
	 * text is set only when isMarried is true. After the superclass has handled the new model, the
	 * two disabled IBAN display fields get the normal text colour.
	 */
	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getFormModel());
		if(DialogUtilities.isMarried()){
			setFooter("Bei Ehegatten empfehlen wir, eine Kontoverbindung anzugeben, die auf beide Partner lautet. Falls die IBAN-Nummer bekannt ist, geben Sie uns bitte diese an.");
		}
		super.onModelChanged();
		getIbanBankNameField().setDisabledTextColor(SystemColor.textText);
		getIbanAccountNumberField().setDisabledTextColor(SystemColor.textText);
	}
}
