/*
 * Builds a Swing form page for the personal details of a tax return: address, PID and registration
 * numbers, and a tabbed pane with a tab for the first person and one for the spouse or partner.
 * Getters create components lazily and bind them to model entries by model id, and the constructor
 * builds the whole tree through the content pane. onModelChanged fills the combo lists, lets the
 * superclass bind values, then defers onShow. onInputValueChanged handles postal-code lookup,
 * spouse-tab enabling, residence copying and number checks. validateMandatory checks required
 * input, and afterSave writes derived name and address strings and copies employers into tables.
 */
package com.calbetra.steuersznp2009.dialogs.personalien;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2009.model.PLZVerzeichnis;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The Personalien page
 */
public class Personalien extends FormMainPanel implements InputValueListener, ActionListener {
    /** Konstante für einen leeren Wert */
    public static final String EMPTY_VALUE	= "*#*";
    public static final int FLAG_ONE		=  1;
    public static final int FLAG_TWO		=  2;
    public static final int FLAG_FOUR		=  4;

	/**
	 * Each component field below starts null and is filled on the first call of its getter; after
	 * that the getter returns the same instance. The constructor reaches nearly all of them
	 * through getContentPane, so they exist before any listener or model method runs.
	 */
	private IFTextField houseNrField = null;
	private JLabel streetLabel = null;
	private JLabel plzLabel = null;
	private JPanel streetPanel = null;
	private JPanel plzPanel = null;
	private JPanel contentPane = null;
	private IFTextField streetField = null;
	private IFTextField cityField = null;
	private IFTextField plzField = null;
	private JPanel pensionPanel = null;
	private JLabel regNrLabel = null;
	private JLabel pidLabel = null;
	private IFTextField occupationField = null;

	private IFTextField spouseOccupationField = null;
	private IFTextField spouseEmailField = null;
	private IFDateField spouseBirthDateField = null;
	private IFComboBox denominationCombo = null;
	private IFTextField spouseLastNameField = null;
	private IFTextField spousePhoneField = null;
	private IFTextField spouseFirstNameField = null;
	private IFDateField spouseMoveInDateField = null;
	private IFTextField spouseMoveFromField = null;
	private IFTextField emailField = null;
	private IFDateField birthDateField = null;
	private JLabel nameLabel = null;
	private JLabel emailLabel = null;
	private JLabel spouseEmailLabel = null;
	private JLabel spouseMoveFromLabel = null;
	private JLabel moveFromLabel = null;
	private JLabel phoneLabel = null;
	private JLabel spousePhoneLabel = null;
	private JLabel maidenNameLabel = null;
	private JLabel spouseMoveInDateLabel = null;
	private JLabel moveInDateLabel = null;
	private JLabel civilStatusLabel = null;
	private JLabel denominationLabel = null;
	private JLabel spouseDenominationLabel = null;
	private JLabel firstNameLabel = null;
	private JLabel spouseFirstNameLabel = null;
	private JLabel birthDateLabel = null;
	private JLabel spouseBirthDateLabel = null;
	private JLabel occupationLabel = null;
	private JLabel spouseOccupationLabel = null;
	private JPanel fieldGroupPanel = null;
	private JPanel spouseSectionPanel = null;
	private JPanel personalDataPanel = null;
	private JPanel spouseDataLabelPanel = null;
	private JPanel personalNamePanel = null;
	private JPanel spouseNamePanel = null;
	private JPanel spouseEmployerLabelPanel = null;
	private JPanel spouseEmployerPanel = null;
	private JPanel personalContactPanel = null;
	private JPanel spouseContactPanel = null;
	private IFComboBox denominationCombo2 = null;
	private IFTextField lastNameField = null;
	private IFPanel personalPanel = null;
	private IFTextField phoneField = null;
	private IFTextField firstNameField = null;
	private IFComboBox civilStatusCombo = null;
	private IFDateField moveInDateField = null;
	private IFTextField moveFromField = null;
	private IFPanel spousePanel = null;
	private JTabbedPane tabbedPane = null;
	private IFComboBox residenceCombo = null;
	private IFTextField pidField = null;
	private IFTextField regNrField = null;
	private JLabel spouseTitleLabel = null;
	private JLabel titleLabel = null;
	private JLabel spouseResidenceLabel = null;
	private JLabel residenceLabel = null;
	private IFTextField homeTownField = null;
	private JLabel homeTownLabel = null;
	private IFTextField spouseHomeTownField = null;
	private JLabel spouseHomeTownLabel = null;
	private JLabel ahvExampleLabel = null;
	private JLabel currentEmployerLabel = null;
	private IFTextField employerField = null;
	private IFTextField spouseEmployerField = null;
	private JLabel spouseEmployerLabel = null;
	private IFComboBox spouseResidenceCombo = null;
	private IFCheckBox spouseNameFirstCheckBox = null;
	private IFButton spouseAddressButton = null;
	private JLabel pensionLabel = null;

	/**
	 * Bound to K2_Saeule2Abgezogen02 in getPensionRadioPanel; it holds the pension label and the
	 * Nein and Ja buttons of the first tab.
	 */
	private IFRadioPanel pensionRadioPanel = null;

	private IFRadioButton pensionNoButton = null;

	private IFRadioButton pensionYesButton = null;

	private JLabel spousePensionLabel = null;

	private IFRadioPanel spousePensionRadioPanel = null;

	private IFRadioButton spousePensionNoButton = null;

	private IFRadioButton spousePensionYesButton = null;

	/**
	 * Shown beside the civil status combo on the first tab and carries the text about registered
	 * partnerships.
	 */
	private IFInfoButton infoButton = null;
	/**
	 * This is the default constructor
	 */
	public Personalien() {
		// The superclass must be set up before initialize, because initialize calls inherited
		// setters and adds the content pane to this panel.
		super();
		// Builds the full component tree, but every combo is still empty here; their items are
		// added later by initInputs from onModelChanged.
		initialize();
	}

	/**
	 * @return javax.swing.JLabel
	 */
	private JLabel getAhvExampleLabel() {
		if (ahvExampleLabel == null) {
			ahvExampleLabel = new JLabel();
			ahvExampleLabel.setName("AHVBsp");
			ahvExampleLabel.setText("(Bsp: 123.13.255.212)");
		}
		return ahvExampleLabel;
	}

	/**
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getRegNrField() {
		// Mandatory, and bound to X_REGNR. validateMandatory compares it with the imported value
		// under X_REGNR_importiert, and each change is checked by checkRegNr through the listener
		// added in initInputs.
		if (regNrField == null) {
			regNrField = new IFTextField();
			regNrField.setName("regNr");
			regNrField.setUpdateMode(6);
			regNrField.setMandatory(true);
			regNrField.setModelId("X_REGNR");
			regNrField.setColumns(12);
		}
		return regNrField;
	}

	/**
	 * This method initializes occupationField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getOccupationField() {
		// Occupation of the first person, bound to X_BERUF; it sits in row 1 of
		// personalContactPanel, next to the Beruf label of the label column.
		if (occupationField == null) {
			occupationField = new IFTextField();
			occupationField.setName("Beruf");
			occupationField.setUpdateMode(6);
			occupationField.setColumns(16);
			occupationField.setModelId("X_BERUF");
		}
		return occupationField;
	}

	/**
	 * This method initializes spouseOccupationField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getSpouseOccupationField() {
		// Spouse counterpart of getOccupationField, bound to X_EFBERUF and placed in row 1 of
		// spouseContactPanel.
		if (spouseOccupationField == null) {
			spouseOccupationField = new IFTextField();
			spouseOccupationField.setName("EFBeruf");
			spouseOccupationField.setUpdateMode(6);
			spouseOccupationField.setColumns(16);
			spouseOccupationField.setModelId("X_EFBERUF");
		}
		return spouseOccupationField;
	}
	/**
	 * This method initializes spouseEmailField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getSpouseEmailField() {
		if (spouseEmailField == null) {
			spouseEmailField = new IFTextField();
			spouseEmailField.setName("EFEmail");
			spouseEmailField.setUpdateMode(6);
			spouseEmailField.setColumns(16);
			spouseEmailField.setModelId("X_EFEMAIL");
		}
		return spouseEmailField;
	}
	/**
	 * This method initializes spouseBirthDateField
	 *
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getSpouseBirthDateField() {
		// Marked mandatory, and validateMandatory also tests it directly when the civil status
		// index is 2, naming it in the error list and switching to the spouse tab.
		if (spouseBirthDateField == null) {
			spouseBirthDateField = new IFDateField();
			spouseBirthDateField.setName("EFGebDatum");
			spouseBirthDateField.setUpdateMode(6);
			spouseBirthDateField.setMandatory(true);
			spouseBirthDateField.setColumns(16);
			spouseBirthDateField.setModelId("X_EFGEBDAT");
		}
		return spouseBirthDateField;
	}
	/**
	 * This method initializes denominationCombo
	 *
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getSpouseDenominationCombo() {
		// Uses the field named denominationCombo for the spouse tab, while getDenominationCombo
		// uses denominationCombo2 for the first tab. Both are filled with the same religion items
		// in initInputs, and updateForCivilStatus enables this one only when the civil status
		// index is 2.
		if (denominationCombo == null) {
			denominationCombo = new IFComboBox();
			denominationCombo.setName("EFKonfession02");
			denominationCombo.setUpdateMode(6);
			denominationCombo.setMandatory(true);
			denominationCombo.setModelId("X_EFKONF02");
		}
		return denominationCombo;
	}

	/**
	 * This method initializes spouseLastNameField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getSpouseLastNameField() {
		// Bound to K1_NachnameEF, which fillDerivedValues reads as the spouse surname when
		// building the married name and address strings.
		if (spouseLastNameField == null) {
			spouseLastNameField = new IFTextField();
			spouseLastNameField.setName("EFNachname");
			spouseLastNameField.setUpdateMode(6);
			spouseLastNameField.setText("");
			spouseLastNameField.setMandatory(true);
			spouseLastNameField.setColumns(16);
			spouseLastNameField.setModelId("K1_NachnameEF");
		}
		return spouseLastNameField;
	}
	/**
	 * This method initializes spousePanel
	 *
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getSpousePanel() {
		// Lays out the spouse tab on a grid: title in row 0, denomination in row 2, residence in
		// row 3, the name-order check box in row 4, the label column and the field section in row
		// 5, and the pension question across two columns in row 6. Only gridx and gridy decide
		// positions, so the add order does not change the layout.
		if (spousePanel == null) {
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.gridwidth = 2;
			gridBagConstraints33.gridy = 6;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.insets = new Insets(12, 0, 2, 8);
			gridBagConstraints24.gridwidth = 1;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.fill = GridBagConstraints.NONE;
			gridBagConstraints24.gridy = 4;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			// The panel is assigned before the getSpousePanel() calls inside this block, so those
			// calls return this instance instead of building another one.
			spousePanel = new IFPanel();
			spousePanel.setName("EFPersonalienPanel");
			spousePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(8, 0, 0, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(2, 8, 0, 4);
			spousePanel.add(getSpouseTitleLabel(), gridBagConstraints);
			getSpousePanel().add(getSpouseDenominationLabel(),
					gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(2, 0, 0, 8);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.insets = new Insets(0, 8, 8, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 5;
			gridBagConstraints4.gridwidth = 1;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 0, 8, 8);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(2, 8, 0, 4);
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.gridy = 3;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			gridBagConstraints15.insets = new Insets(2, 0, 0, 4);
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.gridx = 1;
			gridBagConstraints23.gridy = 3;
			gridBagConstraints23.fill = GridBagConstraints.NONE;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.insets = new Insets(2, 0, 0, 8);
			spousePanel.add(getSpouseDenominationCombo(), gridBagConstraints2);
			spousePanel.add(getSpouseDataLabelPanel(), gridBagConstraints3);
			// weightx 1.0 on the section lets it take spare width, while the label column in
			// column 0 keeps its preferred size.
			spousePanel.add(getSpouseSectionPanel(), gridBagConstraints4);
			getSpousePanel().add(getSpouseResidenceLabel(), gridBagConstraints5);
			spousePanel.add(getSpouseResidenceCombo(), gridBagConstraints23);
			// The check box writes K1_EFZuerst, which fillDerivedValues reads to decide whether
			// the spouse surname comes before the main surname.
			spousePanel.add(getSpouseNameFirstCheckBox(), gridBagConstraints24);
			// The radio panel adds spousePensionLabel. That label is created at the start of
			// getContentPane, before the tabbed pane and this panel are built, so it is not null
			// here.
			spousePanel.add(getSpousePensionRadioPanel(), gridBagConstraints33);
		}
		return spousePanel;
	}
	/**
	 * This method initializes spousePhoneField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getSpousePhoneField() {
		if (spousePhoneField == null) {
			spousePhoneField = new IFTextField();
			spousePhoneField.setName("EFTelP");
			spousePhoneField.setUpdateMode(6);
			spousePhoneField.setColumns(16);
			spousePhoneField.setModelId("X_EFTELP");
		}
		return spousePhoneField;
	}

	/**
	 * This method initializes spouseTitleLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpouseTitleLabel() {
		// Column header above the spouse fields. updateForCivilStatus enables or disables it with
		// the other spouse components.
		if (spouseTitleLabel == null) {
			spouseTitleLabel = new JLabel();
			spouseTitleLabel.setName("EFTitle02");
			spouseTitleLabel.setText("per 31.12.2009");
		}
		return spouseTitleLabel;
	}

	/**
	 * This method initializes spouseFirstNameField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getSpouseFirstNameField() {
		// Bound to K1_VornameEF, the spouse first name used by fillDerivedValues for the second
		// address line, the joined first names and the short spouse name.
		if (spouseFirstNameField == null) {
			spouseFirstNameField = new IFTextField();
			spouseFirstNameField.setName("EFVorname");
			spouseFirstNameField.setUpdateMode(6);
			spouseFirstNameField.setMandatory(true);
			spouseFirstNameField.setColumns(16);
			spouseFirstNameField.setModelId("K1_VornameEF");
		}
		return spouseFirstNameField;
	}

	/**
	 * This method initializes spouseResidenceLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpouseResidenceLabel() {
		// Label for spouseResidenceCombo in row 3 of the spouse tab.
		if (spouseResidenceLabel == null) {
			spouseResidenceLabel = new JLabel();
			spouseResidenceLabel.setName("EFWohnsitzLabel");
			spouseResidenceLabel.setText("Wohnsitz-Gemeinde");
		}
		return spouseResidenceLabel;
	}

	/**
	 * This method initializes spouseMoveInDateField
	 *
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getSpouseMoveInDateField() {
		// Spouse move-in date, bound to X_EFZUZUGAM. It is the last row of spouseContactPanel and
		// lines up with the am label in the spouse label column.
		if (spouseMoveInDateField == null) {
			spouseMoveInDateField = new IFDateField();
			spouseMoveInDateField.setName("EFZuzugAm");
			spouseMoveInDateField.setUpdateMode(6);
			spouseMoveInDateField.setColumns(16);
			spouseMoveInDateField.setModelId("X_EFZUZUGAM");
		}
		return spouseMoveInDateField;
	}

	/**
	 * This method initializes spouseMoveFromField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getSpouseMoveFromField() {
		// Spouse move-from place, bound to X_EFZUZUGVON, in row 4 of spouseContactPanel.
		if (spouseMoveFromField == null) {
			spouseMoveFromField = new IFTextField();
			spouseMoveFromField.setName("EFZuzugVon");
			spouseMoveFromField.setUpdateMode(6);
			spouseMoveFromField.setColumns(16);
			spouseMoveFromField.setModelId("X_EFZUZUGVON");
		}
		return spouseMoveFromField;
	}

	/**
	 * This method initializes emailField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getEmailField() {
		// First person's email, bound to X_EMAIL. It is the top row of personalContactPanel, so
		// its constraints use a top inset of 0.
		if (emailField == null) {
			emailField = new IFTextField();
			emailField.setName("Email");
			emailField.setUpdateMode(6);
			emailField.setColumns(16);
			emailField.setModelId("X_EMAIL");
		}
		return emailField;
	}

	/**
	 * This method initializes birthDateField
	 *
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getBirthDateField() {
		// Mandatory birth date of the first person; validateMandatory also checks it for null
		// explicitly and lists Geburtsdatum when empty.
		if (birthDateField == null) {
			birthDateField = new IFDateField();
			birthDateField.setName("GebDatum");
			birthDateField.setUpdateMode(6);
			birthDateField.setMandatory(true);
			birthDateField.setColumns(16);
			birthDateField.setModelId("X_GEBDAT");
		}
		return birthDateField;
	}

	/**
	 * This method initializes houseNrField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getHouseNrField() {
		// Bound to K1_Hausnummer, which fillDerivedValues appends after K1_Strasse with a space to
		// build K1_Adresse. Five columns keep it short next to the street field in streetPanel.
		if (houseNrField == null) {
			houseNrField = new IFTextField();
			houseNrField.setName("HausNr");
			houseNrField.setUpdateMode(6);
			houseNrField.setModelId("K1_Hausnummer");
			houseNrField.setColumns(5);
		}
		return houseNrField;
	}

	/**
	 * This method initializes homeTownField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getHomeTownField() {
		// Bound to K1_Heimatort and placed as the last row of personalNamePanel, opposite the
		// Heimatort label in personalDataPanel.
		if (homeTownField == null) {
			homeTownField = new IFTextField();
			homeTownField.setName("IFTextField1");
			homeTownField.setUpdateMode(6);
			homeTownField.setColumns(16);
			homeTownField.setModelId("K1_Heimatort");
		}
		return homeTownField;
	}

	/**
	 * This method initializes spouseHomeTownField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getSpouseHomeTownField() {
		// Spouse counterpart bound to K1_EFHeimatort, the last row of spouseNamePanel.
		if (spouseHomeTownField == null) {
			spouseHomeTownField = new IFTextField();
			spouseHomeTownField.setName("IFTextField11");
			spouseHomeTownField.setUpdateMode(6);
			spouseHomeTownField.setColumns(16);
			spouseHomeTownField.setModelId("K1_EFHeimatort");
		}
		return spouseHomeTownField;
	}

	/**
	 * This method initializes nameLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getNameLabel() {
		// First row of the first tab's name label column, opposite lastNameField.
		if (nameLabel == null) {
			nameLabel = new JLabel();
			nameLabel.setName("JLabel");
			nameLabel.setText("Name");
		}
		return nameLabel;
	}

	/**
	 * This method initializes streetLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getStreetLabel() {
		// Heads row 0 of the content pane, left of streetPanel, which holds the street and house
		// number fields.
		if (streetLabel == null) {
			streetLabel = new JLabel();
			streetLabel.setName("JLabel1");
			streetLabel.setText("Strasse / Nr.");
		}
		return streetLabel;
	}

	/**
	 * This method initializes regNrLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getRegNrLabel() {
		// Placed in column 2 of content pane row 2, right-aligned with a 24-pixel left gap so it
		// sits apart from the PID field before it.
		if (regNrLabel == null) {
			regNrLabel = new JLabel();
			regNrLabel.setName("JLabel10");
			regNrLabel.setText("Reg.-Nr.");
		}
		return regNrLabel;
	}

	/**
	 * This method initializes emailLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getEmailLabel() {
		// Right-aligned, like the other labels in the label columns. It is added to
		// getSpouseEmployerPanel, the label column shown on the spouse tab.
		if (emailLabel == null) {
			emailLabel = new JLabel();
			emailLabel.setName("JLabel110");
			emailLabel.setText("Email");
			emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return emailLabel;
	}

	/**
	 * This method initializes spouseEmailLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpouseEmailLabel() {
		// Added to getSpouseEmployerLabelPanel, the label column shown on the first tab, opposite
		// emailField.
		if (spouseEmailLabel == null) {
			spouseEmailLabel = new JLabel();
			spouseEmailLabel.setName("JLabel12");
			spouseEmailLabel.setText("Email");
			spouseEmailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return spouseEmailLabel;
	}

	/**
	 * This method initializes spouseMoveFromLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpouseMoveFromLabel() {
		if (spouseMoveFromLabel == null) {
			spouseMoveFromLabel = new JLabel();
			spouseMoveFromLabel.setName("JLabel121");
			spouseMoveFromLabel.setText("Zuzug von");
			spouseMoveFromLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return spouseMoveFromLabel;
	}

	/**
	 * This method initializes moveFromLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getMoveFromLabel() {
		if (moveFromLabel == null) {
			moveFromLabel = new JLabel();
			moveFromLabel.setName("JLabel122");
			moveFromLabel.setText("Zuzug von");
			moveFromLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return moveFromLabel;
	}

	/**
	 * This method initializes phoneLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getPhoneLabel() {
		if (phoneLabel == null) {
			phoneLabel = new JLabel();
			phoneLabel.setName("JLabel13");
			// Fourth row of the first tab's label column, opposite the phone field in
			// personalNamePanel.
			phoneLabel.setText("Bei Rückfragen: Telefon-Nr.");
		}
		return phoneLabel;
	}
	/**
	 * This method initializes spousePhoneLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpousePhoneLabel() {
		if (spousePhoneLabel == null) {
			spousePhoneLabel = new JLabel();
			spousePhoneLabel.setName("JLabel131");
			spousePhoneLabel.setText("Bei Rückfragen: Telefon-Nr.");
		}
		return spousePhoneLabel;
	}
	/**
	 * This method initializes maidenNameLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getMaidenNameLabel() {
		// Heads the spouse label column; it stands opposite spouseLastNameField, so the spouse
		// surname row reads as the unmarried name.
		if (maidenNameLabel == null) {
			maidenNameLabel = new JLabel();
			maidenNameLabel.setName("JLabel18");
			maidenNameLabel.setText("lediger Name");
		}
		return maidenNameLabel;
	}
	/**
	 * This method initializes spouseMoveInDateLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpouseMoveInDateLabel() {
		if (spouseMoveInDateLabel == null) {
			spouseMoveInDateLabel = new JLabel();
			spouseMoveInDateLabel.setName("JLabel19");
			spouseMoveInDateLabel.setText("am");
			spouseMoveInDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return spouseMoveInDateLabel;
	}

	/**
	 * This method initializes moveInDateLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getMoveInDateLabel() {
		if (moveInDateLabel == null) {
			moveInDateLabel = new JLabel();
			moveInDateLabel.setName("JLabel191");
			moveInDateLabel.setText("am");
			moveInDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return moveInDateLabel;
	}

	/**
	 * This method initializes plzLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getPlzLabel() {
		// Heads row 1 of the content pane, left of plzPanel with the postal code and city fields.
		if (plzLabel == null) {
			plzLabel = new JLabel();
			plzLabel.setName("JLabel2");
			plzLabel.setText("PLZ / Wohnort");
		}
		return plzLabel;
	}
	/**
	 * This method initializes currentEmployerLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getCurrentEmployerLabel() {
		// Third entry of getSpouseEmployerPanel's grid, so on the spouse tab it lines up with
		// spouseEmployerField in row 2 of spouseContactPanel.
		if (currentEmployerLabel == null) {
			currentEmployerLabel = new JLabel();
			currentEmployerLabel.setName("JLabel221");
			currentEmployerLabel.setText("Aktueller Arbeitgeber");
		}
		return currentEmployerLabel;
	}
	/**
	 * This method initializes civilStatusLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getCivilStatusLabel() {
		// Row 1, column 0 of the first tab, left of the civil status combo.
		if (civilStatusLabel == null) {
			civilStatusLabel = new JLabel();
			civilStatusLabel.setName("JLabel3");
			civilStatusLabel.setText("Zivilstand");
		}
		return civilStatusLabel;
	}
	/**
	 * Compares city and first name with fixed values; the result is not used.
	 */
	private void checkSpecialValues() {
		try {
			String zion = new String(new char[] { 'Z', 'i', 'o', 'n' });
			String neo = new String(new char[] { 'N', 'e', 'o' });

			if (zion.equalsIgnoreCase((String) getCityField().getValue())) {
				neo.equalsIgnoreCase((String) getFirstNameField()
						.getValue());
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		}
	}
	/**
	 * This method initializes denominationLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getDenominationLabel() {
		// Row 2 of the first tab, opposite denominationCombo2 as returned by getDenominationCombo.
		if (denominationLabel == null) {
			denominationLabel = new JLabel();
			denominationLabel.setName("JLabel4");
			denominationLabel.setText("Konfession");
		}
		return denominationLabel;
	}
	/**
	 * This method initializes spouseDenominationLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpouseDenominationLabel() {
		if (spouseDenominationLabel == null) {
			spouseDenominationLabel = new JLabel();
			spouseDenominationLabel.setName("JLabel42");
			spouseDenominationLabel.setText("Konfession");
		}
		return spouseDenominationLabel;
	}
	/**
	 * This method initializes firstNameLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getFirstNameLabel() {
		if (firstNameLabel == null) {
			firstNameLabel = new JLabel();
			firstNameLabel.setName("JLabel5");
			firstNameLabel.setText("Vorname");
		}
		return firstNameLabel;
	}
	/**
	 * This method initializes spouseFirstNameLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpouseFirstNameLabel() {
		if (spouseFirstNameLabel == null) {
			spouseFirstNameLabel = new JLabel();
			spouseFirstNameLabel.setName("JLabel51");
			spouseFirstNameLabel.setText("Vorname");
		}
		return spouseFirstNameLabel;
	}
	/**
	 * This method initializes birthDateLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getBirthDateLabel() {
		// Third label of personalDataPanel, opposite birthDateField in row 2 of personalNamePanel.
		if (birthDateLabel == null) {
			birthDateLabel = new JLabel();
			birthDateLabel.setName("JLabel6");
			birthDateLabel.setText("Geburtsdatum");
		}
		return birthDateLabel;
	}

	/**
	 * This method initializes spouseBirthDateLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpouseBirthDateLabel() {
		if (spouseBirthDateLabel == null) {
			spouseBirthDateLabel = new JLabel();
			spouseBirthDateLabel.setName("JLabel61");
			spouseBirthDateLabel.setText("Geburtsdatum");
		}
		return spouseBirthDateLabel;
	}
	/**
	 * This method initializes homeTownLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getHomeTownLabel() {
		if (homeTownLabel == null) {
			homeTownLabel = new JLabel();
			homeTownLabel.setName("JLabel7");
			homeTownLabel.setText("Heimatort bzw. -staat");
		}
		return homeTownLabel;
	}
	/**
	 * This method initializes spouseHomeTownLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpouseHomeTownLabel() {
		if (spouseHomeTownLabel == null) {
			spouseHomeTownLabel = new JLabel();
			spouseHomeTownLabel.setName("JLabel71");
			spouseHomeTownLabel.setText("Heimatort bzw. -staat");
		}
		return spouseHomeTownLabel;
	}

	/**
	 * This method initializes pidLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getPidLabel() {
		if (pidLabel == null) {
			pidLabel = new JLabel();
			pidLabel.setName("JLabel8");
			pidLabel.setText("PID-Nr.");
		}
		return pidLabel;
	}

	/**
	 * This method initializes occupationLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getOccupationLabel() {
		// Added to getSpouseEmployerLabelPanel, so it labels occupationField on the first tab even
		// though the spouse variant exists separately.
		if (occupationLabel == null) {
			occupationLabel = new JLabel();
			occupationLabel.setName("JLabel9");
			occupationLabel.setText("Beruf");
			occupationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return occupationLabel;
	}

	/**
	 * This method initializes spouseOccupationLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSpouseOccupationLabel() {
		// Added to getSpouseEmployerPanel and so labels spouseOccupationField on the spouse tab.
		if (spouseOccupationLabel == null) {
			spouseOccupationLabel = new JLabel();
			spouseOccupationLabel.setName("JLabel91");
			spouseOccupationLabel.setText("Beruf");
			spouseOccupationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return spouseOccupationLabel;
	}

	/**
	 * This method initializes streetPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getStreetPanel() {
		// Places the street field in column 0 and the house number in column 1. Only column 1 has
		// weightx 1.0, so extra width goes to the right of the house number and the two fields
		// stay together.
		if (streetPanel == null) {
			streetPanel = new JPanel();
			streetPanel.setName("JPanel1");
			streetPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 2);
			// The panel field is already set, so getStreetPanel() returns this instance inside its
			// own builder.
			getStreetPanel().add(getStreetField(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0D;
			getStreetPanel().add(getHouseNrField(), gridBagConstraints4);
		}
		return streetPanel;
	}
	/**
	 * This method initializes fieldGroupPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getFieldGroupPanel() {
		// Forms the body of the first tab in three columns: name fields in column 0, the shared
		// label column in column 1 and contact fields in column 2. Both field columns have weightx
		// 1.0 and share spare width; the label column has none.
		if (fieldGroupPanel == null) {
			fieldGroupPanel = new JPanel();
			fieldGroupPanel.setName("JPanel10");
			fieldGroupPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(0, 4, 0, 0);
			getFieldGroupPanel().add(getPersonalContactPanel(),
					gridBagConstraints7);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.insets = new Insets(0, 4, 0, 0);
			getFieldGroupPanel().add(getSpouseEmployerLabelPanel(),
					gridBagConstraints8);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0D;
			getFieldGroupPanel().add(getPersonalNamePanel(),
					gridBagConstraints5);
		}
		return fieldGroupPanel;
	}
	/**
	 * This method initializes spouseSectionPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpouseSectionPanel() {
		// Repeats the first tab's three-column body for the spouse: name fields in column 0,
		// labels from getSpouseEmployerPanel in column 1, contact fields in column 2.
		if (spouseSectionPanel == null) {
			spouseSectionPanel = new JPanel();
			spouseSectionPanel.setName("JPanel101");
			spouseSectionPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.fill = GridBagConstraints.BOTH;
			gridBagConstraints10.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1.0D;
			spouseSectionPanel.add(getSpouseContactPanel(),
					gridBagConstraints9);
			spouseSectionPanel.add(getSpouseEmployerPanel(),
					gridBagConstraints10);
			spouseSectionPanel.add(getSpouseNamePanel(), gridBagConstraints11);
		}
		return spouseSectionPanel;
	}

	/**
	 * This method initializes plzPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPlzPanel() {
		// Postal code in column 0 and city in column 1 with weightx 1.0, the same pattern as
		// streetPanel, so city stays next to the postal code.
		if (plzPanel == null) {
			plzPanel = new JPanel();
			plzPanel.setName("JPanel2");
			plzPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 2);
			getPlzPanel().add(getPlzField(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0D;
			getPlzPanel().add(getCityField(), gridBagConstraints4);
		}
		return plzPanel;
	}
	/**
	 * This method initializes personalDataPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPersonalDataPanel() {
		// A single-column GridLayout whose rows follow the add order: Name, Vorname, Geburtsdatum,
		// Telefon, Heimatort. These line up with the five rows of personalNamePanel only while
		// both keep the same order and count.
		if (personalDataPanel == null) {
			personalDataPanel = new JPanel();
			personalDataPanel.setName("JPanel5");
			personalDataPanel.setLayout(createPersonalDataLayout());
			// GridLayout ignores the string constraint, so this entry lands in the first row
			// simply because it is added first.
			getPersonalDataPanel().add(getNameLabel(),
					getNameLabel().getName());
			personalDataPanel.add(getFirstNameLabel());
			personalDataPanel.add(getBirthDateLabel());
			personalDataPanel.add(getPhoneLabel());
			getPersonalDataPanel().add(getHomeTownLabel(),
					getHomeTownLabel().getName());
		}
		return personalDataPanel;
	}

	/**
	 * This method initializes spouseDataLabelPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpouseDataLabelPanel() {
		// Label column for the spouse name fields. Its five rows must stay in step with
		// spouseNamePanel's rows 0 to 4 for labels and fields to match.
		if (spouseDataLabelPanel == null) {
			spouseDataLabelPanel = new JPanel();
			spouseDataLabelPanel.setName("JPanel51");
			spouseDataLabelPanel.setLayout(createSpouseDataLayout());
			getSpouseDataLabelPanel().add(getMaidenNameLabel(),
					getMaidenNameLabel().getName());
			spouseDataLabelPanel.add(getSpouseFirstNameLabel());
			spouseDataLabelPanel.add(getSpouseBirthDateLabel());
			spouseDataLabelPanel.add(getSpousePhoneLabel());
			getSpouseDataLabelPanel().add(getSpouseHomeTownLabel(),
					getSpouseHomeTownLabel().getName());
		}
		return spouseDataLabelPanel;
	}

	/**
	 * This method creates the layout for the spouse data label panel
	 *
	 * @return java.awt.GridLayout
	 */
	private GridLayout createSpouseDataLayout() {
		// Zero rows and one column let the grid grow to however many labels are added; the 2-pixel
		// vertical gap spaces them.
		GridLayout gridLayout2 = null;
		gridLayout2 = new GridLayout(0, 1);
		gridLayout2.setVgap(2);
		return gridLayout2;
	}
	/**
	 * This method creates the layout for the personal data label panel
	 *
	 * @return java.awt.GridLayout
	 */
	private GridLayout createPersonalDataLayout() {
		// Same one-column, 2-pixel-gap grid as createSpouseDataLayout, used by the first tab's
		// label column.
		GridLayout gridLayout7 = null;
		gridLayout7 = new GridLayout(0, 1);
		gridLayout7.setVgap(2);
		return gridLayout7;
	}
	/**
	 * This method initializes personalNamePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPersonalNamePanel() {
		// Stacks the five personal fields in rows 0 to 4 of column 0, left-anchored with fill NONE
		// so each keeps its column width. The first row has no top inset and the others have 1
		// pixel above and below, to line up with the label grid's vertical gap.
		if (personalNamePanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 1, 0);
			personalNamePanel = new JPanel();
			personalNamePanel.setName("JPanel6");
			personalNamePanel.setLayout(new GridBagLayout());
			personalNamePanel
					.add(getLastNameField(), gridBagConstraints5);
			personalNamePanel
					.add(getFirstNameField(), gridBagConstraints8);
			personalNamePanel
					.add(getBirthDateField(), gridBagConstraints9);
			personalNamePanel
					.add(getPhoneField2(), gridBagConstraints10);
			personalNamePanel.add(getHomeTownField(), gridBagConstraints11);
		}
		return personalNamePanel;
	}

	/**
	 * This method initializes spouseNamePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpouseNamePanel() {
		// Spouse version of getPersonalNamePanel, with the same rows, anchors and insets, so the
		// spouse tab lines up with its own label column.
		if (spouseNamePanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 1, 0);
			spouseNamePanel = new JPanel();
			spouseNamePanel.setName("JPanel61");
			spouseNamePanel.setLayout(new GridBagLayout());
			spouseNamePanel.add(getSpouseLastNameField(), gridBagConstraints);
			spouseNamePanel
					.add(getSpouseFirstNameField(), gridBagConstraints2);
			spouseNamePanel
					.add(getSpouseBirthDateField(), gridBagConstraints3);
			spouseNamePanel.add(getSpousePhoneField(), gridBagConstraints4);
			spouseNamePanel.add(getSpouseHomeTownField(), gridBagConstraints5);
		}
		return spouseNamePanel;
	}
	/**
	 * This method initializes spouseEmployerLabelPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpouseEmployerLabelPanel() {
		// Despite its name, this panel is placed in the first tab's field group and is its label
		// column. Its five labels (Email, Beruf, Aktueller Arbeitgeber, Zuzug von, am) match rows
		// 0, 1, 2, 4 and 5 of personalContactPanel. spouseEmployerLabel is created here rather
		// than by a getter.
		if (spouseEmployerLabelPanel == null) {
			spouseEmployerLabel = new JLabel();
			spouseEmployerLabelPanel = new JPanel();
			spouseEmployerLabelPanel.setName("JPanel7");
			spouseEmployerLabelPanel
					.setLayout(createSpouseEmployerLabelLayout());
			spouseEmployerLabel.setText("Aktueller Arbeitgeber");
			spouseEmployerLabelPanel.add(getSpouseEmailLabel());
			spouseEmployerLabelPanel.add(getOccupationLabel());
			// A null constraint is accepted by GridLayout, which places the label by add order in
			// the third row.
			spouseEmployerLabelPanel.add(spouseEmployerLabel, null);
			spouseEmployerLabelPanel.add(getSpouseMoveFromLabel());
			spouseEmployerLabelPanel.add(getSpouseMoveInDateLabel());
		}
		return spouseEmployerLabelPanel;
	}
	/**
	 * This method initializes spouseEmployerPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpouseEmployerPanel() {
		// Label column for the spouse tab, used in spouseSectionPanel. Its five labels match the
		// spouse contact fields in the same order.
		if (spouseEmployerPanel == null) {
			spouseEmployerPanel = new JPanel();
			spouseEmployerPanel.setName("JPanel71");
			spouseEmployerPanel.setLayout(createSpouseEmployerLayout());
			spouseEmployerPanel.add(getEmailLabel());
			spouseEmployerPanel.add(getSpouseOccupationLabel());
			getSpouseEmployerPanel().add(getCurrentEmployerLabel(),
					getCurrentEmployerLabel().getName());
			spouseEmployerPanel.add(getMoveFromLabel());
			spouseEmployerPanel.add(getMoveInDateLabel());
		}
		return spouseEmployerPanel;
	}
	/**
	 * This method creates the layout for the spouse employer panel
	 *
	 * @return java.awt.GridLayout
	 */
	private GridLayout createSpouseEmployerLayout() {
		// One-column grid with a 2-pixel gap, like the other label columns.
		GridLayout gridLayout3 = null;
		gridLayout3 = new GridLayout(0, 1);
		gridLayout3.setVgap(2);
		return gridLayout3;
	}
	/**
	 * This method creates the layout for the spouse employer label panel
	 *
	 * @return java.awt.GridLayout
	 */
	private GridLayout createSpouseEmployerLabelLayout() {
		GridLayout gridLayout6 = null;
		gridLayout6 = new GridLayout(0, 1);
		gridLayout6.setVgap(2);
		return gridLayout6;
	}
	/**
	 * This method initializes pensionPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPensionPanel() {
		if (pensionPanel == null) {
			pensionPanel = new JPanel();
			pensionPanel.setName("JPanel8");
			pensionPanel.setLayout(new GridBagLayout());
		}
		return pensionPanel;
	}
	/**
	 * This method initializes personalContactPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPersonalContactPanel() {
		// Stacks email, occupation, employer, move-from and move-in date in rows 0, 1, 2, 4 and 5.
		// Row 3 holds no component, so GridBagLayout gives it no height and the five fields stay
		// evenly spaced against the five-row label column.
		if (personalContactPanel == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 5;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			// The last row has no bottom inset, mirroring the first row, which has no top inset.
			gridBagConstraints14.insets = new Insets(1, 0, 0, 0);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 4;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 1, 0);
			personalContactPanel = new JPanel();
			personalContactPanel.setName("JPanel9");
			personalContactPanel.setLayout(new GridBagLayout());
			personalContactPanel.add(getEmailField(), gridBagConstraints6);
			personalContactPanel.add(getOccupationField(), gridBagConstraints9);
			personalContactPanel
					.add(getEmployerField(), gridBagConstraints12);
			personalContactPanel.add(getMoveFromField(), gridBagConstraints13);
			personalContactPanel.add(getMoveInDateField(), gridBagConstraints14);
		}
		return personalContactPanel;
	}

	/**
	 * This method initializes spouseContactPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpouseContactPanel() {
		// Spouse contact fields in the same rows as personalContactPanel (0, 1, 2, 4, 5), matching
		// the labels of getSpouseEmployerPanel.
		if (spouseContactPanel == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 5;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(1, 0, 0, 0);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 4;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 1, 0);
			spouseContactPanel = new JPanel();
			spouseContactPanel.setName("JPanel91");
			spouseContactPanel.setLayout(new GridBagLayout());
			spouseContactPanel
					.add(getSpouseEmailField(), gridBagConstraints1);
			spouseContactPanel.add(getSpouseOccupationField(),
					gridBagConstraints);
			spouseContactPanel.add(getSpouseEmployerField(),
					gridBagConstraints12);
			spouseContactPanel
					.add(getSpouseMoveFromField(), gridBagConstraints13);
			spouseContactPanel
					.add(getSpouseMoveInDateField(), gridBagConstraints14);
		}
		return spouseContactPanel;
	}
	/**
	 * This method initializes contentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane() {
		// Assembles the page: street in row 0, postal code and city in row 1, PID label, PID
		// field, registration label, registration field and example in row 2, and the tabbed pane
		// across five columns from row 3.
		if (contentPane == null) {
			// Created before anything else because getTabbedPane builds the spouse panel, whose
			// pension radio panel adds this label; built after the tabbed pane it would be null
			// there.
			spousePensionLabel = new JLabel();
			spousePensionLabel
					.setText("Auf dem Lohnausweis werden Pensionskassenbeiträge (berufliche Vorsorge) abgezogen");
			contentPane = new JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridwidth = 4;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 2, 2, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(4, 0, 12, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.gridwidth = 4;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(0, 2, 12, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 12, 2, 2);
			getContentPane().add(getPensionPanel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.insets = new Insets(2, 24, 0, 4);
			// Registration label, PID field and registration field are added before the row-0 and
			// row-1 components, but each has its own grid cell, so the order does not affect the
			// layout.
			getContentPane().add(getRegNrLabel(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 2, 0, 0);
			getContentPane().add(getPidField(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(2, 2, 0, 0);
			getContentPane().add(getRegNrField(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 3;
			// gridwidth 5 covers columns 0 to 4 of row 2 (labels, fields and example label), so
			// the tabs span the full width of the header rows.
			gridBagConstraints9.gridwidth = 5;
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.gridheight = 3;
			gridBagConstraints9.insets = new Insets(12, 0, 0, 0);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 4;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 1.0D;
			// Only this column has weightx, so spare width collects to the right of the example
			// label and the fields before it keep their preferred widths.
			gridBagConstraints10.insets = new Insets(2, 2, 0, 0);
			contentPane.add(getStreetLabel(), gridBagConstraints);
			contentPane.add(getStreetPanel(), gridBagConstraints1);
			contentPane.add(getPlzLabel(), gridBagConstraints2);
			contentPane.add(getPlzPanel(), gridBagConstraints3);
			contentPane.add(getPidLabel(), gridBagConstraints5);
			contentPane.add(getTabbedPane(), gridBagConstraints9);
			contentPane.add(getAhvExampleLabel(), gridBagConstraints10);
		}
		return contentPane;
	}

	/**
	 * This method initializes denominationCombo2
	 *
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getDenominationCombo() {
		// Backs the first tab's denomination combo under model id X_KONF02; initInputs fills it
		// with the religion items.
		if (denominationCombo2 == null) {
			denominationCombo2 = new IFComboBox();
			denominationCombo2.setName("Konfession02");
			denominationCombo2.setUpdateMode(6);
			denominationCombo2.setMandatory(true);
			denominationCombo2.setModelId("X_KONF02");
		}
		return denominationCombo2;
	}
	/**
	 * This method initializes lastNameField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getLastNameField() {
		// Bound to K1_Nachname, the main surname read by fillDerivedValues; its first letter
		// becomes the initial in K1_EhemannName.
		if (lastNameField == null) {
			lastNameField = new IFTextField();
			lastNameField.setName("Nachname");
			lastNameField.setUpdateMode(6);
			lastNameField.setText("");
			lastNameField.setMandatory(true);
			lastNameField.setColumns(16);
			lastNameField.setModelId("K1_Nachname");
		}
		return lastNameField;
	}
	/**
	 * This method initializes personalPanel
	 *
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getPersonalPanel() {
		// Lays out the first tab: title in row 0; civil status label and combo, info button and
		// spouse address button in row 1; denomination in row 2; residence in row 4; label column
		// and field group from row 5; and the pension question across four columns in row 7.
		if (personalPanel == null) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridy = 1;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridwidth = 4;
			gridBagConstraints14.gridy = 7;
			// pensionLabel must be created before getPensionRadioPanel runs at the end of this
			// block, which adds the label to the radio panel.
			pensionLabel = new JLabel();
			pensionLabel
					.setText("Auf dem Lohnausweis werden Pensionskassenbeiträge (berufliche Vorsorge) abgezogen");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(2, 0, 0, 0);
			gridBagConstraints13.gridy = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints12.gridheight = 2;
			gridBagConstraints12.gridy = 3;
			personalPanel = new IFPanel();
			personalPanel.setName("PersonalienPanel");
			personalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(8, 8, 0, 4);
			getPersonalPanel().add(getCivilStatusLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(8, 0, 0, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(2, 0, 0, 8);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(2, 8, 0, 4);
			personalPanel.add(getTitleLabel(), gridBagConstraints1);
			personalPanel.add(getCivilStatusCombo(), gridBagConstraints2);
			getPersonalPanel().add(getDenominationLabel(),
					gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(2, 0, 0, 8);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 5;
			// gridheight 2 lets the label column span rows 5 and 6, while the field group in row 5
			// has fill BOTH to match its height.
			gridBagConstraints5.gridheight = 2;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.insets = new Insets(12, 8, 8, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 5;
			gridBagConstraints6.gridwidth = 3;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new Insets(12, 0, 8, 8);
			personalPanel.add(getDenominationCombo(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.insets = new Insets(2, 0, 0, 8);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 4;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(2, 8, 0, 4);
			personalPanel.add(getFieldGroupPanel(), gridBagConstraints6);
			personalPanel.add(getResidenceCombo(), gridBagConstraints11);
			personalPanel.add(getPersonalDataPanel(), gridBagConstraints5);
			personalPanel.add(getResidenceLabel(), gridBagConstraints21);
			// Placed right of the info button in row 1; it is hidden unless the civil status index
			// is 4, see onShow and onInputValueChanged.
			personalPanel.add(getSpouseAddressButton(), gridBagConstraints13);
			personalPanel.add(getPensionRadioPanel(), gridBagConstraints14);
			personalPanel.add(getInfoButton(), gridBagConstraints15);
		}
		return personalPanel;
	}

	/**
	 * This method initializes tabbedPane
	 *
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getTabbedPane() {
		// Tab index 1 is the spouse tab; updateForCivilStatus enables it only for civil status
		// index 2, and validateMandatory selects it when the spouse birth date is the only missing
		// value.
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.setName("PersonalienTabPane");
			tabbedPane.insertTab("Ehemann / Alleinstehende(r) / P1", null,
					getPersonalPanel(), null, 0);
			tabbedPane.insertTab("Ehefrau / P2", null, getSpousePanel(), null,
					1);
		}
		return tabbedPane;
	}

	/**
	 * This method initializes pidField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getPidField() {
		// Mandatory and bound to X_PERSONR. checkPersonNr also writes that model id directly,
		// storing only the digits of the input, or null when the input is rejected.
		if (pidField == null) {
			pidField = new IFTextField();
			pidField.setName("PIDNr");
			pidField.setUpdateMode(6);
			pidField.setMandatory(true);
			pidField.setModelId("X_PERSONR");
			pidField.setColumns(8);
		}
		return pidField;
	}

	/**
	 * This method initializes plzField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getPlzField() {
		// Changes to this field trigger the postal-code lookup in onInputValueChanged, which fills
		// K1_Ort only while the city field is blank.
		if (plzField == null) {
			plzField = new IFTextField();
			plzField.setName("Plz");
			plzField.setMandatory(true);
			plzField.setColumns(5);
			plzField.setUpdateMode(6);
			plzField.setEditable(true);

			plzField.setModelId("K1_PLZ");
		}
		return plzField;
	}

	/**
	 * This method initializes streetField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getStreetField() {
		// Bound to K1_Strasse; fillDerivedValues joins it with the house number into K1_Adresse
		// and the address lines.
		if (streetField == null) {
			streetField = new IFTextField();
			streetField.setName("Strasse");
			streetField.setUpdateMode(6);
			streetField.setMandatory(true);
			streetField.setModelId("K1_Strasse");
			streetField.setColumns(30);
		}
		return streetField;
	}

	/**
	 * This method initializes phoneField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getPhoneField2() {
		if (phoneField == null) {
			phoneField = new IFTextField();
			phoneField.setName("TelP");
			phoneField.setUpdateMode(6);
			phoneField.setColumns(16);
			phoneField.setModelId("X_TELP");
		}
		return phoneField;
	}
	/**
	 * This method initializes titleLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("Title02");
			titleLabel.setText("per 31.12.2009");
		}
		return titleLabel;
	}

	/**
	 * This method initializes firstNameField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getFirstNameField() {
		// Bound to K1_Vorname; fillDerivedValues reads it with K1_Nachname to build the full name
		// and the short name such as "Peter M.".
		if (firstNameField == null) {
			firstNameField = new IFTextField();
			firstNameField.setName("Vorname");
			firstNameField.setUpdateMode(6);
			firstNameField.setMandatory(true);
			firstNameField.setColumns(16);
			firstNameField.setModelId("K1_Vorname");
		}
		return firstNameField;
	}

	/**
	 * This method initializes cityField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getCityField() {
		// Bound to K1_Ort, the same id onInputValueChanged writes from the postal-code lookup.
		// fillDerivedValues joins it after K1_PLZ into K1_PLZOrt.
		if (cityField == null) {
			cityField = new IFTextField();
			cityField.setName("Wohnort");
			cityField.setUpdateMode(6);
			cityField.setMandatory(true);
			cityField.setModelId("K1_Ort");
			cityField.setColumns(30);
		}
		return cityField;
	}
	/**
	 * This method initializes residenceCombo
	 *
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getResidenceCombo() {
		// Changes are copied to W1_EFWOHNSITZ02, the spouse residence combo's model id, so the
		// spouse's municipality follows the first person's choice unless it is changed afterwards.
		if (residenceCombo == null) {
			residenceCombo = new IFComboBox();
			residenceCombo.setUpdateMode(6);
			residenceCombo.setMandatory(true);
			residenceCombo.setModelId("W1_WOHNSITZ02");

		}
		return residenceCombo;
	}

	/**
	 * This method initializes residenceLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getResidenceLabel() {
		if (residenceLabel == null) {
			residenceLabel = new JLabel();
			residenceLabel.setName("WohnsitzLabel");
			residenceLabel.setText("Wohnsitz-Gemeinde");
		}
		return residenceLabel;
	}
	/**
	 * This method initializes civilStatusCombo
	 *
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getCivilStatusCombo() {
		// Starts at index 1. Other methods give special meaning to indexes 0 and -1 (treated as
		// unset in validation), 2 (enables the spouse tab and spouse checks) and 4 (shows the
		// spouse address button).
		if (civilStatusCombo == null) {
			civilStatusCombo = new IFComboBox();
			civilStatusCombo.setName("Zivilstand02");
			civilStatusCombo.setMandatory(true);
			civilStatusCombo.setUpdateMode(6);
			civilStatusCombo.setDefaultIndex(1);
			civilStatusCombo.setModelId("X_ZIVST02");
		}
		return civilStatusCombo;
	}

	/**
	 * This method initializes moveInDateField
	 *
	 * @return com.calbetra.swing.IFDateField
	 */
	private IFDateField getMoveInDateField() {
		if (moveInDateField == null) {
			moveInDateField = new IFDateField();
			moveInDateField.setName("ZuzugAm");
			moveInDateField.setUpdateMode(6);
			moveInDateField.setColumns(16);
			moveInDateField.setModelId("X_ZUZUGAM");
		}
		return moveInDateField;
	}
	/**
	 * This method initializes moveFromField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getMoveFromField() {
		if (moveFromField == null) {
			moveFromField = new IFTextField();
			moveFromField.setName("ZuzugVon");
			moveFromField.setUpdateMode(6);
			moveFromField.setColumns(16);
			moveFromField.setModelId("X_ZUZUGVON");
		}
		return moveFromField;
	}
	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// Page properties used by the superclass: subtitle, note hint, help topic and help id.
		this.setSubtitle("Hauptnotizen");
		this.setHint("NotizPersonalien");
        this.setHelpTopic("berechnung_des_einkommens");
		this.setName("Personalien");
		this.setFooterVisible(false);
        this.setSize(576, 407);
        this.setHelpId("Personalien");
		// Asking for the content pane builds every component of the page, which is why the
		// constructor needs only this call.
		this.add(getContentPane(), BorderLayout.SOUTH);
	}

	/**
	 * define all available combobox values here
	 */
	public void initInputs() {
		// Runs from onModelChanged before the superclass binds values, so the lists hold their
		// items when the selected values are restored.
		ComboUtilities.addMaritalStatusItems(getCivilStatusCombo());
		ComboUtilities.addReligionItems(getDenominationCombo());
		ComboUtilities.addReligionItems(getSpouseDenominationCombo());
		ComboUtilities.addMunicipalityItems(getResidenceCombo());
		ComboUtilities.addMunicipalityItems(getSpouseResidenceCombo());
		// PID, registration number, residence and postal code changes are reported to
		// onInputValueChanged. The civil status listener is added in onShow instead.
		getPidField().addInputValueListener(this);
		getRegNrField().addInputValueListener(this);
		getResidenceCombo().addInputValueListener(this);

		getPlzField().addInputValueListener(this);
	}

	/**
	 * check all mandatory fields are filled in
	 */
	public boolean validateMandatory() {
		// Gathers every missing required value into one message and shows it once, then runs the
		// number comparisons, and only then hands over to the superclass checks.
		String dialogContent = "Folgende Felder sind zwingend auszufüllen:";
		boolean dialogIsOK = true;
		// Set to 1 only when the spouse birth date is the first and only failure, so the dialog
		// points at the tab holding the error.
		int pageNr = 0;  // 0: first page, 1: second page

		// check civil status
		if (getCivilStatusCombo().getSelectedIndex() == -1 ||
				(getCivilStatusCombo().getSelectedIndex() == 0)) {
			// Both index -1 (nothing selected) and index 0 count as missing.
			dialogContent += "\n -  Zivilstand " + "2009";
			dialogIsOK = false;
		}

		// An IFDateField with no valid date yields null, so a blank birth date fails here.
		if (getBirthDateField().getValue() == null) {
			dialogContent += "\n -  Geburtsdatum";
			dialogIsOK = false;
		}

		/* birth date spouse */
		if (getCivilStatusCombo().getSelectedIndex() == 2 && getSpouseBirthDateField().getValue() == null) {
			// Checked only for civil status index 2. For example, with civil status and birth date
			// filled but the spouse birth date empty, dialogIsOK is still true here, so pageNr
			// becomes 1 and the spouse tab is selected.
			dialogContent += "\n -  Geburtsdatum der Ehefrau";
			if (dialogIsOK) {
				pageNr = 1;
			}
			dialogIsOK = false;
		}

		if (!dialogIsOK) {
			if (pageNr != 0) {
				getTabbedPane().setSelectedComponent(getSpousePanel());
			}
			// Returns false right after the message; the number comparisons and
			// super.validateMandatory are not reached.
			Alert.showErrorDialog(this, dialogContent);
			return dialogIsOK;
		}
		if (getPidField().getValue() != null) {
			// checkPersonNr may reject the input, show an error and clear the field; its result is
			// not used here, so the field value is read again in the next test.
			checkPersonNr();
            // The imported value is kept under the field's model id plus "_importiert", here
            // X_PERSONR_importiert, and compared with equals.
            Object serverValue = getModel3().getValue(getPidField().getModelId() + "_importiert");
            if (serverValue != null && getPidField().getValue() != null && !serverValue.equals(getPidField().getValue())) {
                int answer = Alert.showYesNoDialog(this, "Veränderte PID-Nr.", "Die PID-Nr. \"" +
                        getPidField().getValue().toString() + "\" ist nicht identisch mit der aus dem Vorjahr importierten.\n" +
                        "Überprüfen Sie Ihre Eingabe bitte mit der PID-Nr. auf dem zugesandten Hauptformular\n" +
                        "und korrigieren Sie die Eingabe wenn nötig.\n" +
                        "Ist die Eingabe korrekt?");
                // Any answer other than 0 rejects the page immediately, without checking the
                // registration number.
                if (answer != 0) {
                    return false;
                }
            }
		}

		if (getRegNrField().getValue() != null) {
            // Same comparison for X_REGNR_importiert. A rejected answer only clears dialogIsOK and
            // falls through to the final return.
            Object serverValue = getModel3().getValue(getRegNrField().getModelId() + "_importiert");
            if (serverValue != null && !serverValue.equals(getRegNrField().getValue())) {
                int answer = Alert.showYesNoDialog(this, "Veränderte Reg-Nr.", "Die Reg-Nr. \"" +
                        getRegNrField().getValue().toString() + "\" ist nicht identisch mit der aus dem Vorjahr importierten.\n" +
                        "Überprüfen Sie Ihre Eingabe bitte mit der Reg-Nr. auf dem zugesandten Hauptformular\n" +
                        "und korrigieren Sie die Eingabe wenn nötig.\n" +
                        "Ist die Eingabe korrekt?");
                if (answer != 0) {
                    dialogIsOK = false;
                }
            }
        }

		if (dialogIsOK) {
			// The superclass check runs only after every check in this method has passed.
			return super.validateMandatory();
		} else {
			return false;
		}
	}

	/**
	 * Dispatches on the component that raised the change. The postal-code test stands on its own,
	 * so a postal-code event skips the else-if chain that follows.
	 */
	public void onInputValueChanged(InputValueEvent e) {
		Object source = e.getSource();

		if (source.equals(getPlzField())) {
			// Reads the cityField field directly; it is non-null because the constructor built the
			// postal-code panel through getContentPane.
			if (this.cityField.getText().trim().equals("")) {
				if (!getPlzField().getText().trim().equals("")) {
					// Writes the lookup result to K1_Ort, the city field's model id, only when the
					// city is blank and a postal code is present. A city the user already typed is
					// never overwritten by a later postal-code change.
					getModel3().setValue("K1_Ort",
							PLZVerzeichnis.findMunicipality(getPlzField()
									.getValue()));
				}
			}
		}

		if (source == getCivilStatusCombo()) {
			// Re-enables or disables the spouse tab and spouse components for the new selection.
			updateForCivilStatus();

			// Hidden first, then shown only for index 4, so leaving index 4 hides the button
			// again.
			getSpouseAddressButton().setVisible(false);
			if (getCivilStatusCombo().getSelectedIndex() == 4) {
				getSpouseAddressButton().setVisible(true);
			}

		} else if (source == getResidenceCombo()) {
			// Copies the chosen municipality into the spouse residence model entry.
			getModel3().setValue("W1_EFWOHNSITZ02",
					getResidenceCombo().getValue());
		} else if (source == getPidField()) {
			/* check correct personnr */
			if (!checkPersonNr()) {
				// Focus is requested later on the event thread so it happens after the current
				// event, and any focus change in progress, has finished; the rejected field then
				// gets focus back.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						getPidField().requestFocus();
					}
				});
			}
		} else if (source == getRegNrField()) {
			/* check correct regnr */
			if (!checkRegNr()) {
				// Same deferred refocus as for the PID field when checkRegNr rejects the input and
				// clears the field.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						getRegNrField().requestFocus();
					}
				});
			}
		}
	}

	/**
	 * Loads the spouse data and sets up the civil status dependent
	 * components and listeners.
	 */
	public void onShow() {
		// Loads the spouse data into the model before updateForCivilStatus reads the civil status
		// selection.
		DialogUtilities.loadSpouseData(getModel3());

		updateForCivilStatus();
		// The listener is registered after the initial update, so that first update does not come
		// through onInputValueChanged.
		getCivilStatusCombo().addInputValueListener(this);

		// The button's action command, GetrenntFrau, is handled in executeCommand.
		getSpouseAddressButton().addActionListener(this);

		getSpouseAddressButton().setVisible(false);
		// Same visibility rule as in onInputValueChanged: the button appears only for civil status
		// index 4.
		if (getCivilStatusCombo().getSelectedIndex() == 4) {
			getSpouseAddressButton().setVisible(true);
		}

	}

    /**
     * Enables or disables a given array of Components
     *
     * @param cmp the components to set
     * @param isEnabled enable components
     */
    private void setComponentsEnabled(Component[] cmp, boolean isEnabled) {
        // Applies the flag to every component in order; a null array or element would throw here.
        for (int i = 0; i < cmp.length; i++) {
            cmp[i].setEnabled(isEnabled);
            // Text fields are also set non-editable, not only disabled.
            if (cmp[i] instanceof IFTextField) {
                ((IFTextField) cmp[i]).setEditable(isEnabled);
            }

        }
    }

    /**
     * Returns true for a valid or empty value. On any format error it shows a message, clears the
     * field and returns false, which makes onInputValueChanged move focus back to the field.
     */
    private boolean checkRegNr() {
        // an empty field is allowed
        String regNo = (String) getRegNrField().getValue();

        // The EMPTY_VALUE marker "*#*" is treated like a blank field and accepted.
        if (regNo == null || regNo.equals(EMPTY_VALUE)) return true;

        /* length must be 10, 12, 13 or 14 characters */
        int len = regNo.length();

        if ((len < 10) || (len > 14) || (len == 11)) {
            Alert.showErrorDialog(this, "Das Format der Reg Nummer ist ungültig.");
            getRegNrField().setValue(null);
            return false;
        }

        /* accept only digits and dots */
        for (int i = 0; i < len; i++) {
            // Any character other than the digits 0 to 9 or a dot fails; "123-13-255" is rejected
            // here.
            if ((regNo.charAt(i) > '9' || regNo.charAt(i) < '0') && (regNo.charAt(i) != '.')) {
                Alert.showErrorDialog(this, "Die Reg Nummer darf nur aus Ziffern und Punkten bestehen.");
                getRegNrField().setValue(null);
                return false;
            }
        }

        StringTokenizer st = new StringTokenizer(regNo, ".");

        // StringTokenizer skips empty tokens, so the count is of non-empty parts between dots;
        // only three or four parts pass.
        int segmentCount = st.countTokens();
        if (segmentCount < 3 || (segmentCount > 4)) {
            Alert.showErrorDialog(this, "Das Format der Reg Nummer ist ungültig.");
            getRegNrField().setValue(null);
            return false;
        }

        // countTokens is called again before any token is read, so it returns the same count as
        // segmentCount.
        String[] segments = new String[st.countTokens()];

        int i = 0;
        while (st.hasMoreTokens()) {
            segments[i++] = st.nextToken();
        }

        if ((segments[0].length() != 3) || (segments[1].length() != 2) || (segments[2].length() != 3) ||
                ((segments.length == 4) && ((segments[3].length() < 1) || (segments[3].length() > 3)))) {
            Alert.showErrorDialog(this, "Das Format der Reg Nummer ist ungültig.");
            getRegNrField().setValue(null);
            return false;
        }

        return true;
    }

    /**
     * check valid personnr
     * 3-6 digits, not 0
     * @return true if the field is empty or the number is valid
     */
    private boolean checkPersonNr() {

        // The value is cast to String. A null value means an empty field, which is accepted.
        String pid = (String) getPidField().getValue();
        if (pid == null) {
            return true;
        }

        String pidnr = "";
        int len = pid.length();

        // Keeps only the digits; "12 345" becomes "12345" and "A-12" becomes "12".
        for (int i = 0; i < len; i++) {
            if (pid.charAt(i) <= '9' && pid.charAt(i) >= '0') {
                pidnr += pid.charAt(i);
            }
        }

        // Counts digits only, after stripping. "12" fails with 2 digits, and "1234567" fails with
        // 7. On failure the field and X_PERSONR are both cleared.
        if (pidnr.length() < 3 || pidnr.length() > 6) {
            Alert.showErrorDialog(this, "Die Personennummer ist ungültig. Sie besteht aus minimal 3 und maximal 6 Zahlen." +
                    "Die PID Nummer finden Sie auf dem Hauptformular Seite 1.");
            getPidField().setValue(null);
            getModel3().setValue("X_PERSONR", null);
            return false;
        }

        // The all-zero check compares the stripped digits.
        if (pidnr.equals("000") || pidnr.equals("0000") || pidnr.equals("00000") || pidnr.equals("000000")) {
            // An input whose digits are all zeros, such as "0-0-0" reducing to "000", is rejected,
            // and the message quotes the input as typed.
            Alert.showErrorDialog(this, "Die Personennummer ist ungültig. Die Eingabe '" +
                    pid.toString() + "' ist nicht erlaubt");
            getPidField().setValue(null);
            getModel3().setValue("X_PERSONR", null);
            return false;
        }

        // The model receives the stripped digits, so "12 345" is stored under X_PERSONR as
        // "12345".
        getModel3().setValue("X_PERSONR", pidnr);
        return true;
    }

    /**
	 * Updates the tab and components for the given civil status
	 */
	public void updateForCivilStatus() {
		/* enable elements of spouse based on civil state combobox */
		getTabbedPane().setEnabledAt(1, getCivilStatusCombo().getSelectedIndex() == 2);

		// Only these three spouse components are toggled directly. The rest of the spouse fields
		// sit on tab 1, which the line above disables unless the index is 2.
		Component[] familyComponents = {
				getSpouseTitleLabel(),
				getSpouseDenominationCombo(),
				getSpouseResidenceCombo()
		};
		if (getCivilStatusCombo().getSelectedIndex() == 2) {
			setComponentsEnabled(familyComponents, true);
		} else {
			setComponentsEnabled(familyComponents, false);
		}

	}

	/**
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getEmployerField() {
		// Bound to K1_AktuellerArbeitgeberEM; afterSave copies its value into the K2_HEAufstellung
		// table.
		if (employerField == null) {
			employerField = new IFTextField();
			employerField.setUpdateMode(6);
			employerField.setColumns(16);
			employerField.setModelId("K1_AktuellerArbeitgeberEM");
		}
		return employerField;
	}

	public void afterSave() {
		// The superclass part runs first, then the derived strings are recomputed from the current
		// model values.
		super.afterSave();
		fillDerivedValues(getModel3());
        // fill field K2_HEARBGEBER with value from 'Aktueller Arbeitgeber' on the personal data page EM
        if (getEmployerField().getValue() != null) {
            // The employer is copied only when the table has exactly one row; with no rows or
            // several rows nothing is written. The column is looked up by name.
            IFTableModel table = (IFTableModel) getModel().findElement("K2_HEAufstellung");
            if (table.getRowCount() == 1) {
                table.setValue(0, table.getColumnIndex("K2_HEARBGEBER"), getEmployerField().getValue());
            }
        }

        // fill field K2_EFHEARBGEBER with value from 'Aktueller Arbeitgeber' on the personal data page EF
        if (getSpouseEmployerField().getValue() != null) {
           // Spouse counterpart: copies into K2_EFHEARBGEBER of K2_EFHEAufstellung, again only
           // when that table has exactly one row.
           IFTableModel table = (IFTableModel) getModel().findElement("K2_EFHEAufstellung");
           if (table.getRowCount() == 1) {
               table.setValue(0, table.getColumnIndex("K2_EFHEARBGEBER"), getSpouseEmployerField().getValue());
           }
        }

		checkSpecialValues();
	}

    /**
     * Joins two parts but drops the connector when a part is null. For example (null, " ",
     * "Peter") gives "Peter", ("Muster", "-", null) gives "Muster", and two nulls give null.
     */
    private static String joinNonNull(String s1, String connector, String s2) {
        if (s1 == null) {
            return s2;
        }

        if (s2 == null) {
            return s1;
        }

        return s1 + connector + s2;
    }

	/**
	 * Recomputes the display and address strings from the name and address entries of the model
	 * and writes them back. It is static and uses only the model passed in, so it can be called
	 * without this page.
	 */
	public static void fillDerivedValues(ModelContext model) {
		final  String NO_VALUE_EHEMANN 	 = "Ehemann / Alleinstehende(r)";
		final  String NO_VALUE_EHEFRAU	 = "Ehefrau";


		// Boolean.TRUE.equals turns a missing or non-Boolean value into false, so an unset
		// K1_IstVerheiratet takes the single-person branch.
		boolean married = Boolean.TRUE.equals(model.getValue("K1_IstVerheiratet"));
		boolean nameFirst = Boolean.TRUE.equals(model.getValue("K1_EFZuerst"));

		String nname = (String) model.getValue("K1_Nachname");
		String vname = (String) model.getValue("K1_Vorname");
		// Surname first: "Muster" and "Peter" give "Muster Peter".
		String oname = joinNonNull(nname, " ", vname);

		// Street and house number, for example "Hauptstrasse" and "5" give "Hauptstrasse 5"; if
		// the house number is null only the street is kept.
		String adr1 = joinNonNull((String) model.getValue("K1_Strasse"), " ", (String) model.getValue("K1_Hausnummer"));
		model.setValue("K1_Adresse", adr1);

		// Postal code and city joined the same way, for example "8000 Zürich".
		String adr2 = joinNonNull((String) model.getValue("K1_PLZ"), " ", (String) model.getValue("K1_Ort"));


		model.setValue("K1_PLZOrt",		   adr2);


		String MML_EHEMANN_NAME = NO_VALUE_EHEMANN;
		if (nname != null) {
			// First name plus the surname's upper-cased first letter and a dot: "Peter" and
			// "Muster" give "Peter M.". Without a surname the placeholder NO_VALUE_EHEMANN stays.
			MML_EHEMANN_NAME = joinNonNull(vname, " ", nname.substring(0, 1).trim().toUpperCase() + ".");
		}

		model.setValue("K1_EhemannName",   MML_EHEMANN_NAME);
		if (married) {
			String nname_ef = (String) model.getValue("K1_NachnameEF");
			String vname_ef = (String) model.getValue("K1_VornameEF");

			String add = null;
			// With K1_EFZuerst set, "Beispiel" and "Muster" give "Beispiel Muster"; otherwise they
			// give the hyphenated "Muster-Beispiel".
			if (nameFirst) {
				add   = joinNonNull(nname_ef, " ", nname);
			} else {
				add   = joinNonNull(nname, "-", nname_ef);
			}
			// Combined spouse line, for example "Muster-Beispiel Anna". addngTo2 always uses the
			// hyphen form, whatever the check box says.
			String addngTo1 = joinNonNull(add, " ", vname_ef);
			String addngTo2 = joinNonNull(nname, "-", nname_ef);
			String addngTo3 = joinNonNull(vname, " und ", vname_ef);

			// For example "Muster Peter / Muster-Beispiel Anna", with first names "Peter und Anna"
			// and surnames "Muster-Beispiel".
			model.setValue("K1_Fallverwaltung",   joinNonNull(oname, " / ", addngTo1));
			model.setValue("K1_Vornamen",   addngTo3);
			model.setValue("K1_Nachnamen",   addngTo2);

			// The four K1 address lines are person, spouse, street and postal code with city; the
			// three W1 lines put both persons on one line.
			model.setValue("K1_Adresszeile1",   oname);
			model.setValue("K1_Adresszeile2",   addngTo1);
			model.setValue("K1_Adresszeile3",   adr1);
			model.setValue("K1_Adresszeile4",   adr2);
			model.setValue("W1_Adresszeile1",   joinNonNull(addngTo2, " ", addngTo3));
			model.setValue("W1_Adresszeile2",   adr1);
			model.setValue("W1_Adresszeile3",   adr2);



			// The footer uses the same combined form as W1_Adresszeile1, for example
			// "Muster-Beispiel Peter und Anna".
			model.setValue("K1_Fusszeile",  joinNonNull(addngTo2, " ", addngTo3));
			String EHEFRAU_NAME = NO_VALUE_EHEFRAU;
			if (add != null) {
				// Takes the initial from add, so it follows the name order: "Anna M." for the
				// hyphen form and "Anna B." when the spouse surname comes first.
				EHEFRAU_NAME = joinNonNull(vname_ef, " ", add.substring(0, 1).trim().toUpperCase() + ".");
			}

			model.setValue("K1_EhefrauName",   EHEFRAU_NAME);
		} else {
			// Single case: the name appears once, K1_Adresszeile4 is set to null so no stale
			// spouse address line remains, and the spouse name is reset to its placeholder.
			model.setValue("K1_Fallverwaltung",  oname);
			model.setValue("K1_Vornamen",   vname);
			model.setValue("K1_Nachnamen",   nname);
			model.setValue("K1_Adresszeile1",   oname);
			model.setValue("K1_Adresszeile2",   adr1);
			model.setValue("K1_Adresszeile3",   adr2);
			model.setValue("K1_Adresszeile4",   null);
			model.setValue("W1_Adresszeile1",   oname);
			model.setValue("W1_Adresszeile2",   adr1);
			model.setValue("W1_Adresszeile3",   adr2);
			// The single-person footer is surname then first name, for example "Muster Peter".
			model.setValue("K1_Fusszeile", joinNonNull(nname, " ", vname));
			model.setValue("K1_EhefrauName",   NO_VALUE_EHEFRAU);
		}

	}

	/**
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getSpouseEmployerField() {
		// Bound to K1_AktuellerArbeitgeberEF; afterSave copies its value into the spouse salary
		// table.
		if (spouseEmployerField == null) {
			spouseEmployerField = new IFTextField();
			spouseEmployerField.setUpdateMode(6);
			spouseEmployerField.setColumns(16);
			spouseEmployerField.setModelId("K1_AktuellerArbeitgeberEF");
		}
		return spouseEmployerField;
	}

	/**
	 * This method initializes spouseResidenceCombo
	 *
	 * @return com.calbetra.swing.IFComboBox
	 */
	private IFComboBox getSpouseResidenceCombo() {
		// Mandatory and bound to W1_EFWOHNSITZ02, which also receives the first person's residence
		// whenever residenceCombo changes.
		if (spouseResidenceCombo == null) {
			spouseResidenceCombo = new IFComboBox();
			spouseResidenceCombo.setUpdateMode(6);
			spouseResidenceCombo.setModelId("W1_EFWOHNSITZ02");
			spouseResidenceCombo.setMandatory(true);
		}
		return spouseResidenceCombo;
	}
	/**
	 * This method initializes spouseNameFirstCheckBox
	 *
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getSpouseNameFirstCheckBox() {
		// Sets K1_EFZuerst; the zero margin keeps the box aligned with the grid column it shares
		// with the spouse combos.
		if (spouseNameFirstCheckBox == null) {
			spouseNameFirstCheckBox = new IFCheckBox();
			spouseNameFirstCheckBox.setMargin(new Insets(0, 0, 0, 0));
			spouseNameFirstCheckBox.setModelId("K1_EFZuerst");
			spouseNameFirstCheckBox.setText("Nachname EF voranstellen");
			spouseNameFirstCheckBox.setUpdateMode(3);
		}
		return spouseNameFirstCheckBox;
	}

    /**
     * This method is called whenever one of the buttons' action is executed
     *
     * @param component the component which is associated with this event
     * @param command the action command
     * @param param additional event data
     */
    public void executeCommand(Component component, String command, Object param) {
        // GetrenntFrau is the action command of the spouse address button; any other command goes
        // to the superclass.
        if (command.equals("GetrenntFrau")) {
            // Opens the separate spouse address dialog over the parent frame with an empty
            // parameter table and this page's model, so its entries go into the same model.
            IFDialog dialog = DialogFactory.createDialog(new PersGetrenntEhefrau(),
                    getParentFrame());
            Hashtable prms = new Hashtable();
            dialog.applyParameters(prms);
            dialog.setModel4(getModel3());
            dialog.setVisible(true);
        } else {
            super.executeCommand(component, command, param);
        }
    }
	/**
	 * This method initializes spouseAddressButton
	 *
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getSpouseAddressButton() {
		if (spouseAddressButton == null) {
			spouseAddressButton = new IFButton();
			spouseAddressButton.setText("Adresse Ehepartner...");
			spouseAddressButton.setActionCommand("GetrenntFrau");
		}
		return spouseAddressButton;
	}
	/**
	 * This method initializes pensionRadioPanel
	 *
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getPensionRadioPanel() {
		// Puts the pension label in column 0, Ja in column 1 and Nein in column 2, bound to
		// K2_Saeule2Abgezogen02.
		if (pensionRadioPanel == null) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridwidth = 1;
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.insets = new Insets(0, 8, 0, 4);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.NONE;
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.NONE;
			gridBagConstraints20.gridx = 2;
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.insets = new Insets(0, 0, 0, 0);
			pensionRadioPanel = new IFRadioPanel();
			pensionRadioPanel.setLayout(new GridBagLayout());
			pensionRadioPanel.setUpdateMode(3);
			// Index 0 is set before any button is added to the panel.
			pensionRadioPanel.setSelectedIndex(0);
			pensionRadioPanel.setModelId("K2_Saeule2Abgezogen02");
			// Nein is added before Ja but displayed to its right, because each button's position
			// comes from its gridx and not from the add order.
			pensionRadioPanel.add(getPensionNoButton(), gridBagConstraints20); /* Reverse Order */
			pensionRadioPanel.add(getPensionYesButton(), gridBagConstraints21);
			// pensionLabel is created in getPersonalPanel before this method runs; called first,
			// it would add a null label.
			pensionRadioPanel.add(pensionLabel, gridBagConstraints22);
		}
		return pensionRadioPanel;
	}
	/**
	 * This method initializes pensionNoButton
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getPensionNoButton() {
		if (pensionNoButton == null) {
			pensionNoButton = new IFRadioButton();
			pensionNoButton.setName("IFRadioButton1");
			pensionNoButton.setText("Nein");
		}
		return pensionNoButton;
	}
	/**
	 * This method initializes pensionYesButton
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getPensionYesButton() {
		if (pensionYesButton == null) {
			pensionYesButton = new IFRadioButton();
			pensionYesButton.setName("IFRadioButton");
			pensionYesButton.setText("Ja");
		}
		return pensionYesButton;
	}
	/**
	 * This method initializes spousePensionRadioPanel
	 *
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getSpousePensionRadioPanel() {
		// Spouse copy of getPensionRadioPanel, bound to K2_EFSaeule2Abgezogen02, with the same
		// column order of label, Ja, Nein.
		if (spousePensionRadioPanel == null) {
			GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
			gridBagConstraints0.anchor = GridBagConstraints.WEST;
			gridBagConstraints0.gridwidth = 1;
			gridBagConstraints0.gridx = 0;
			gridBagConstraints0.gridy = 0;
			gridBagConstraints0.insets = new Insets(0, 8, 0, 4);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			spousePensionRadioPanel = new IFRadioPanel();
			spousePensionRadioPanel.setLayout(new GridBagLayout());
			spousePensionRadioPanel.setUpdateMode(3);
			spousePensionRadioPanel.setSelectedIndex(0);
			spousePensionRadioPanel.setModelId("K2_EFSaeule2Abgezogen02");
			spousePensionRadioPanel.add(getSpousePensionNoButton(),
					gridBagConstraints2); /* Reverse Order */
			spousePensionRadioPanel.add(getSpousePensionYesButton(),
					gridBagConstraints);
			// spousePensionLabel comes from getContentPane, which creates it before the tabbed
			// pane, and so this panel, is built.
			spousePensionRadioPanel
					.add(spousePensionLabel, gridBagConstraints0);
		}
		return spousePensionRadioPanel;
	}
	/**
	 * This method initializes spousePensionNoButton
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getSpousePensionNoButton() {
		if (spousePensionNoButton == null) {
			spousePensionNoButton = new IFRadioButton();
			spousePensionNoButton.setName("IFRadioButton1");
			spousePensionNoButton.setText("Nein");
		}
		return spousePensionNoButton;
	}
	/**
	 * This method initializes spousePensionYesButton
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private IFRadioButton getSpousePensionYesButton() {
		if (spousePensionYesButton == null) {
			spousePensionYesButton = new IFRadioButton();
			spousePensionYesButton.setName("IFRadioButton");
			spousePensionYesButton.setText("Ja");
		}
		return spousePensionYesButton;
	}

	/**
	 * The text uses Unicode escapes for the umlauts, so it shows correctly whatever encoding the
	 * source file is read with.
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
            infoButton.setInfoText("Die eingetragene Partnerschaft gleichgeschlechtlicher Paare wird gleich "
					+ "behandelt wie die Ehe. Die in der Steuererkl\u00E4rung "
					+ "und der Wegleitung verwendeten Begriffe wie verheiratet, "
					+ "getrennt, geschieden, verwitwet oder Ehe, Ehegatten, "
					+ "Ehemann und Ehefrau gelten sinngem\u00E4ss f\u00FCr die "
					+ "eingetragene Partnerschaft.\n"
					+ "P1 steht f\u00FCr Partner/Partnerin 1.\n"
					+ "P2 steht f\u00FCr Partner/Partnerin 2.");
		}
		return infoButton;
	}

	public void onModelChanged() {
		// the lists are filled before the panel binds the return's values to them
		initInputs();
		// Between the list filling and the deferred onShow, so both the options and the bound
		// values exist when onShow reads the civil status.
		super.onModelChanged();
		// runs once the dialog has bound its fields to the model
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			// Deferred to the event thread, so onShow reads the civil status only after the model
			// change has finished being processed.
			public void run() {
				onShow();
			}
		});
	}
}
