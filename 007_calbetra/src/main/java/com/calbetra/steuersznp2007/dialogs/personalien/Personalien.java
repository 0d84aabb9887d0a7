/*
 * Builds and runs a Swing form dialog for a taxpayer's personal data. The top rows hold the
 * address, PID number and Reg number; below them a tabbed pane has one tab for the husband or
 * single person and one for the wife. Each input is created lazily by its own getter and bound to
 * a model id, and each panel pairs a column of labels with a column of fields by row order. Input
 * events go to onInputValueChanged, which fills the city from the zip code, toggles the wife's tab
 * and writes temp values. validateMandatory checks the form, and afterSave rebuilds name and
 * address lines through fillDerivedFields and copies employer names into single-row employer
 * tables. The marital-status listeners and the address button are hooked up only in
 * onModelChanged, so until that runs, a status change neither toggles the wife's tab nor shows the
 * button.
 */
package com.calbetra.steuersznp2007.dialogs.personalien;

import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2008.dialogs.personalien.PersGetrenntEhefrau;
import com.calbetra.font.Dialogs;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.forms.swing.FormWizardDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2008.model.PLZVerzeichnis;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFPanel;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Edits personal data about the taxpayer.
 */
public class Personalien extends FormDialog implements InputValueListener, ActionListener {

    /**
     * Sentinel text that checkRegNrFormat accepts as "no Reg number entered". It passes without
     * the length, digit or group checks that every other value must meet.
     */
    public static final String NO_VALUE_MARKER = "*#*";
    public static final int FLAG_BASIC = 1;
    public static final int FLAG_EXTENDED = 2;
    public static final int FLAG_FULL = 4;

    private IFTextField houseNumberField = null;
    private JLabel streetLabel = null;
    private JLabel zipCityLabel = null;
    private JPanel streetPanel = null;
    private JPanel placePanel = null;
    private JPanel contentPanel = null;
    private IFTextField streetField = null;
    /**
     * Read directly, not through its getter, in onInputValueChanged to decide whether the city may
     * be filled in. It already exists by then, because initialize builds the place panel before
     * setUpInputs registers any listener.
     */
    private IFTextField cityField = null;
    private IFTextField zipField = null;
    private JPanel spacerPanel = null;
    private JLabel regNrLabel = null;
    private JLabel pidLabel = null;
    private IFTextField occupationField = null;
    private IFTextField spouseOccupationField = null;
    private IFTextField spouseEmailField = null;
    private IFDateField spouseBirthDateField = null;
    private IFComboBox spouseDenominationBox = null;
    private IFTextField spouseLastNameField = null;
    private IFTextField spousePhoneField = null;
    private IFTextField spouseFirstNameField = null;
    private IFComboBox spouseMaritalStatusBox = null;
    private IFDateField spouseMoveDateField = null;
    private IFTextField spouseMoveFromField = null;
    private IFTextField emailField = null;
    private IFDateField birthDateField = null;
    private JLabel nameLabel = null;
    private JLabel spouseEmailLabel = null;
    private JLabel emailLabel = null;
    private JLabel moveFromLabel = null;
    private JLabel spouseMoveFromLabel = null;
    private JLabel phoneLabel = null;
    private JLabel spousePhoneLabel = null;
    private JLabel maidenNameLabel = null;
    private JLabel onDateLabel = null;
    private JLabel spouseOnDateLabel = null;
    private JLabel maritalStatusLabel = null;
    private JLabel spouseMaritalStatusLabel = null;
    private JLabel denominationLabel = null;
    private JLabel spouseDenominationLabel = null;
    private JLabel firstNameLabel = null;
    private JLabel spouseFirstNameLabel = null;
    private JLabel birthDateLabel = null;
    private JLabel spouseBirthDateLabel = null;
    private JLabel occupationLabel = null;
    private JLabel spouseOccupationLabel = null;
    /**
     * Despite its name this panel holds no PID input. It is the owner tab's three-column block of
     * owner detail fields, the employer-side labels and the contact fields.
     */
    private JPanel pidPanel = null;
    /**
     * Despite its name this panel holds no Reg input; the Reg field sits in the content panel. It
     * is the wife tab's three-column block of spouse detail fields, spouse labels and spouse
     * contact fields.
     */
    private JPanel regNrPanel = null;
    private JPanel personalPanel = null;
    private JPanel spousePersonalPanel = null;
    private JPanel ownerDetailsPanel = null;
    private JPanel spouseDetailsPanel = null;
    private JPanel employerPanel = null;
    private JPanel spouseEmployerPanel = null;
    private JPanel contactPanel = null;
    private JPanel spouseContactPanel = null;
    private IFComboBox denominationBox = null;
    private IFTextField lastNameField = null;
    private IFPanel ownerPanel = null;
    private IFTextField phoneField = null;
    private IFTextField firstNameField = null;
    private IFComboBox maritalStatusBox = null;
    private IFDateField moveDateField = null;
    private IFTextField moveFromField = null;
    private IFPanel spousePanel = null;
    /**
     * Tab 0 holds the owner panel and tab 1 the spouse panel. updateSpouseState enables or
     * disables tab 1 by index, so the insert order in getTabPane must not change.
     */
    private JTabbedPane tabPane = null;
    private IFComboBox residenceBox = null;
    private IFTextField pidField = null;
    private IFTextField regNrField = null;
    private JLabel spouseTitleLabel = null;
    private JLabel titleLabel = null;
    private JLabel spouseResidenceLabel = null;
    private JLabel residenceLabel = null;
    private IFTextField homeplaceField = null;
    private JLabel homeplaceLabel = null;
    private IFTextField spouseHomeplaceField = null;
    private JLabel spouseHomeplaceLabel = null;
    private JLabel pidExampleLabel = null;
    /**
     * Shown only in the spouse employer panel. The owner's caption with the same text is the
     * separate employerTitleLabel, which getEmployerPanel builds inline.
     */
    private JLabel employerLabel = null;
    private IFTextField employerField = null;
    private IFTextField spouseEmployerField = null;
    private JLabel employerTitleLabel = null;
    private IFComboBox spouseResidenceBox = null;
    private IFCheckBox spouseNameFirstCheckBox = null;
    /**
     * Visible only while the owner's marital status has index 4. Its action command is the string
     * executeCommand handles to open the wife's separate address dialog.
     */
    private IFButton addressButton = null;

    /**
     * Builds the whole component tree through initialize, so the components already exist and are
     * placed before any listener is registered on them.
     */
    public Personalien(){
        initialize();
    }

    /**
     * Hint shown right of the PID field in row 2 of the content panel. Its cell carries the only
     * horizontal weight in that row, so it absorbs any extra width and keeps the PID and Reg
     * fields at their preferred size.
     */
    private JLabel getPidExampleLabel() {
        if(pidExampleLabel == null) {
            pidExampleLabel = new JLabel();
            pidExampleLabel.setName("AHVBsp");
            pidExampleLabel.setText("(Bsp: 123.13.255.212)");
        }
        return pidExampleLabel;
    }

    /**
     * Reg number input, mandatory and twelve columns wide. Its model id X_REGNR plus the suffix
     * "_importiert" is the key validateMandatory reads for the prior-year value. checkRegNrFormat
     * checks it whenever onInputValueChanged reports a change.
     */
    private IFTextField getRegNrField() {
        if(regNrField == null) {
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
     * Owner's occupation, in row 1 of the contact panel. It pairs with "Beruf", the second label
     * of the employer panel, so label order and row order must stay aligned.
     */
    private IFTextField getOccupationField() {
        if (occupationField == null) {
            occupationField = new IFTextField();
            occupationField.setName("Beruf");
            occupationField.setUpdateMode(6);
            occupationField.setModelId("X_BERUF");
        }
        return occupationField;
    }

    /**
     * Spouse counterpart of the occupation field, in row 1 of the spouse contact panel and paired
     * with the second spouse employer label.
     */
    private IFTextField getSpouseOccupationField() {
        if (spouseOccupationField == null) {
            spouseOccupationField = new IFTextField();
            spouseOccupationField.setName("EFBeruf");
            spouseOccupationField.setUpdateMode(6);
            spouseOccupationField.setModelId("X_EFBERUF");
        }
        return spouseOccupationField;
    }

    /**
     * Spouse e-mail, the top row of the spouse contact panel, paired with the first label added to
     * the spouse employer panel.
     */
    private IFTextField getSpouseEmailField() {
        if (spouseEmailField == null) {
            spouseEmailField = new IFTextField();
            spouseEmailField.setName("EFEmail");
            spouseEmailField.setUpdateMode(6);
            spouseEmailField.setModelId("X_EFEMAIL");
        }
        return spouseEmailField;
    }

    /**
     * Wife's birth date, first place of row 2 in the spouse detail panel. validateMandatory
     * reports it missing only when the owner's marital status has index 2, the married case; for
     * any other status it is not checked there.
     */
    private IFDateField getSpouseBirthDateField() {
        if (spouseBirthDateField == null) {
            spouseBirthDateField = new IFDateField();
            spouseBirthDateField.setName("EFGebDatum");
            spouseBirthDateField.setUpdateMode(6);
            spouseBirthDateField.setMargin(new Insets(0, 0, 0, 2));
            spouseBirthDateField.setMandatory(true);
            spouseBirthDateField.setColumns(16);
            spouseBirthDateField.setModelId("X_EFGEBDAT");
        }
        return spouseBirthDateField;
    }

    /**
     * Wife's denomination. setUpInputs fills it through fillReligionCombo, and updateSpouseState
     * enables or disables it together with the other spouse combos.
     */
    private IFComboBox getSpouseDenominationBox() {
        if (spouseDenominationBox == null) {
            spouseDenominationBox = new IFComboBox();
            spouseDenominationBox.setName("EFKonfession02");
            spouseDenominationBox.setUpdateMode(6);
            spouseDenominationBox.setMandatory(true);
            spouseDenominationBox.setModelId("X_EFKONF02");
        }
        return spouseDenominationBox;
    }

    /**
     * Wife's last name, the first row of the spouse detail panel, opposite the "lediger Name"
     * label. Its model id K1_NachnameEF is the key fillDerivedFields reads for her last names.
     */
    private IFTextField getSpouseLastNameField() {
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
     * Lays out the wife's tab on a GridBag grid. Marital status, denomination and residence have
     * their labels in column 0 and their inputs in column 4, with the caption in row 0 above them.
     * The name-order checkbox sits in row 4, and row 5 holds the spouse label column beside the
     * three-column spouse block.
     */
    private IFPanel getSpousePanel() {
        if(spousePanel == null) {
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 2;
            gridBagConstraints14.insets = new Insets(12, 0, 2, 8);
            gridBagConstraints14.gridwidth = 3;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.gridy = 4;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            spousePanel = new IFPanel();
            spousePanel.setName("EFPersonalienPanel");
            spousePanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 1;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(8, 8, 0, 4);
            // Inside this block getSpousePanel() returns the field assigned just above, so these
            // calls do not recurse and add to the same panel.
            getSpousePanel().add(getSpouseMaritalStatusLabel(), gridBagConstraints9);
            GridBagConstraints gridBagConstraints12x = new GridBagConstraints();
            gridBagConstraints12x.gridx = 4;
            gridBagConstraints12x.gridy = 0;
            gridBagConstraints12x.anchor = GridBagConstraints.WEST;
            gridBagConstraints12x.insets = new Insets(8, 0, 0, 4);
            getSpousePanel().add(getSpouseTitleLabel(), gridBagConstraints12x);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 4;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.insets = new Insets(2, 0, 0, 8);
            getSpousePanel().add(getSpouseMaritalStatusBox(), gridBagConstraints11);
            GridBagConstraints gridBagConstraints12s = new GridBagConstraints();
            gridBagConstraints12s.gridx = 0;
            gridBagConstraints12s.gridy = 2;
            gridBagConstraints12s.anchor = GridBagConstraints.WEST;
            gridBagConstraints12s.insets = new Insets(2, 8, 0, 4);
            getSpousePanel().add(getSpouseDenominationLabel(), gridBagConstraints12s);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 4;
            gridBagConstraints13.gridy = 2;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.insets = new Insets(2, 0, 0, 8);
            getSpousePanel().add(getSpouseDenominationBox(), gridBagConstraints13);
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 5;
            gridBagConstraints17.fill = GridBagConstraints.BOTH;
            gridBagConstraints17.insets = new Insets(0, 8, 0, 4);
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 1;
            gridBagConstraints18.gridy = 5;
            gridBagConstraints18.gridwidth = 4;
            gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.weightx = 1.0;
            gridBagConstraints18.insets = new Insets(0, 0, 0, 8);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 3;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(2, 8, 0, 4);
            gridBagConstraints12.gridx = 2;
            gridBagConstraints12.gridy = 3;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.fill = GridBagConstraints.NONE;
            gridBagConstraints12.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.gridx = 4;
            gridBagConstraints8.gridy = 3;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.fill = GridBagConstraints.NONE;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(2, 0, 0, 8);
            // Row 5 puts the spouse label column in column 0 and the spouse block across columns 1
            // to 4. The labels are added in the same order as the fields in the spouse detail
            // panel, so each label faces its field.
            spousePanel.add(getSpousePersonalPanel(), gridBagConstraints17);
            spousePanel.add(getRegNrPanel(), gridBagConstraints18);
            getSpousePanel().add(getSpouseResidenceLabel(), gridBagConstraints10);
            spousePanel.add(getSpouseResidenceBox(), gridBagConstraints8);
            // The checkbox spans columns 2 to 4 of row 4 and fills horizontally. Its 12-pixel top
            // inset separates it from the combo rows above.
            spousePanel.add(getSpouseNameFirstCheckBox(), gridBagConstraints14);
        }
        return spousePanel;
    }

    /**
     * Spouse phone number, row 3 of the spouse detail panel. It pairs with the fourth spouse
     * personal label, the phone caption.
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
     * Caption above the spouse combos. It is one of the four components updateSpouseState enables
     * or disables with the owner's marital status.
     */
    private JLabel getSpouseTitleLabel() {
        if (spouseTitleLabel == null) {
            spouseTitleLabel = new JLabel();
            spouseTitleLabel.setName("EFTitle02");
            spouseTitleLabel.setText("per 31.12.2007");
        }
        return spouseTitleLabel;
    }

    /**
     * Wife's first name, row 1 of the spouse detail panel. K1_VornameEF is the key
     * fillDerivedFields reads for her first names in the combined and overview names.
     */
    private IFTextField getSpouseFirstNameField() {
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

    private JLabel getSpouseResidenceLabel() {
        if (spouseResidenceLabel == null) {
            spouseResidenceLabel = new JLabel();
            spouseResidenceLabel.setName("EFWohnsitzLabel");
            spouseResidenceLabel.setText("Wohnsitz-Gemeinde");
        }
        return spouseResidenceLabel;
    }

    /**
     * Wife's marital status. Its model id X_EFZIVST02 is the key updateSpouseState sets to
     * "Verheiratet" or null when the owner's status changes. validateMandatory treats index -1 or
     * 0 as no choice, and index 1 here removes the owner's missing-status error.
     */
    private IFComboBox getSpouseMaritalStatusBox() {
        if (spouseMaritalStatusBox == null) {
            spouseMaritalStatusBox = new IFComboBox();
            spouseMaritalStatusBox.setName("EFZivilstand02");
            spouseMaritalStatusBox.setMandatory(true);
            spouseMaritalStatusBox.setUpdateMode(6);
            spouseMaritalStatusBox.setDisplayMode(1);
            spouseMaritalStatusBox.setModelId("X_EFZIVST02");
        }
        return spouseMaritalStatusBox;
    }

    /**
     * Spouse move-in date, the last row (row 5) of the spouse contact panel, paired with the
     * spouse "am" label.
     */
    private IFDateField getSpouseMoveDateField() {
        if (spouseMoveDateField == null) {
            spouseMoveDateField = new IFDateField();
            spouseMoveDateField.setName("EFZuzugAm");
            spouseMoveDateField.setUpdateMode(6);
            spouseMoveDateField.setModelId("X_EFZUZUGAM");
        }
        return spouseMoveDateField;
    }

    /**
     * Spouse's place of origin, row 4 of the spouse contact panel. Row 3 stays empty, so the five
     * spouse labels still pair with the five fields by order.
     */
    private IFTextField getSpouseMoveFromField() {
        if (spouseMoveFromField == null) {
            spouseMoveFromField = new IFTextField();
            spouseMoveFromField.setName("EFZuzugVon");
            spouseMoveFromField.setUpdateMode(6);
            spouseMoveFromField.setModelId("X_EFZUZUGVON");
        }
        return spouseMoveFromField;
    }

    /**
     * Owner's e-mail, the top row of the contact panel, paired with the first label of the
     * employer panel.
     */
    private IFTextField getEmailField() {
        if (emailField == null) {
            emailField = new IFTextField();
            emailField.setName("Email");
            emailField.setUpdateMode(6);
            emailField.setModelId("X_EMAIL");
        }
        return emailField;
    }

    /**
     * Owner's birth date. Unlike the wife's, validateMandatory checks it for null whatever the
     * marital status.
     */
    private IFDateField getBirthDateField() {
        if (birthDateField == null) {
            birthDateField = new IFDateField();
            birthDateField.setName("GebDatum");
            birthDateField.setUpdateMode(6);
            birthDateField.setMargin(new Insets(0, 0, 0, 2));
            birthDateField.setMandatory(true);
            birthDateField.setColumns(16);
            birthDateField.setModelId("X_GEBDAT");
        }
        return birthDateField;
    }

    /**
     * House number, right of the street field in the street panel. fillDerivedFields appends
     * K1_Hausnummer after K1_Strasse with a space to build K1_Adresse.
     */
    private IFTextField getHouseNumberField() {
        if (houseNumberField == null) {
            houseNumberField = new IFTextField();
            houseNumberField.setName("HausNr");
            houseNumberField.setUpdateMode(6);
            houseNumberField.setModelId("K1_Hausnummer");
            houseNumberField.setColumns(5);
        }
        return houseNumberField;
    }

    /**
     * Owner's home place, the last row (row 4) of the owner detail panel, opposite the "Heimatort
     * bzw. -staat" label added last to the personal panel.
     */
    private IFTextField getHomeplaceField() {
        if (homeplaceField == null) {
            homeplaceField = new IFTextField();
            homeplaceField.setName("IFTextField1");
            homeplaceField.setUpdateMode(6);
            homeplaceField.setColumns(16);
            homeplaceField.setModelId("K1_Heimatort");
        }
        return homeplaceField;
    }

    /**
     * Spouse home place, row 4 of the spouse detail panel, opposite the last spouse personal
     * label.
     */
    private IFTextField getSpouseHomeplaceField() {
        if (spouseHomeplaceField == null) {
            spouseHomeplaceField = new IFTextField();
            spouseHomeplaceField.setName("IFTextField11");
            spouseHomeplaceField.setUpdateMode(6);
            spouseHomeplaceField.setColumns(16);
            spouseHomeplaceField.setModelId("K1_EFHeimatort");
        }
        return spouseHomeplaceField;
    }

    private JLabel getNameLabel() {
        if (nameLabel == null) {
            nameLabel = new JLabel();
            nameLabel.setName("JLabel");
            nameLabel.setText("Name");
        }
        return nameLabel;
    }

    private JLabel getStreetLabel() {
        if (streetLabel == null) {
            streetLabel = new JLabel();
            streetLabel.setName("JLabel1");
            streetLabel.setText("Strasse / Nr.");
        }
        return streetLabel;
    }

    private JLabel getRegNrLabel() {
        if(regNrLabel == null) {
            regNrLabel = new JLabel();
            regNrLabel.setName("JLabel10");
            regNrLabel.setText("Reg.-Nr.");
        }
        return regNrLabel;
    }

    private JLabel getSpouseEmailLabel() {
        if (spouseEmailLabel == null) {
            spouseEmailLabel = new JLabel();
            spouseEmailLabel.setName("JLabel110");
            spouseEmailLabel.setText("Email");
            spouseEmailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return spouseEmailLabel;
    }

    /**
     * Right-aligned, like the other captions in the employer column, so its text ends beside the
     * contact field it labels.
     */
    private JLabel getEmailLabel() {
        if (emailLabel == null) {
            emailLabel = new JLabel();
            emailLabel.setName("JLabel12");
            emailLabel.setText("Email");
            emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return emailLabel;
    }

    private JLabel getMoveFromLabel() {
        if (moveFromLabel == null) {
            moveFromLabel = new JLabel();
            moveFromLabel.setName("JLabel121");
            moveFromLabel.setText("Zuzug von");
            moveFromLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return moveFromLabel;
    }

    private JLabel getSpouseMoveFromLabel() {
        if (spouseMoveFromLabel == null) {
            spouseMoveFromLabel = new JLabel();
            spouseMoveFromLabel.setName("JLabel122");
            spouseMoveFromLabel.setText("Zuzug von");
            spouseMoveFromLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return spouseMoveFromLabel;
    }

    /**
     * Added fourth to the personal panel, so it faces the phone field in row 3 of the owner detail
     * panel.
     */
    private JLabel getPhoneLabel() {
        if (phoneLabel == null) {
            phoneLabel = new JLabel();
            phoneLabel.setName("JLabel13");
            phoneLabel.setText("Bei Rückfragen: Telefon-Nr.");
        }
        return phoneLabel;
    }

    private JLabel getSpousePhoneLabel() {
        if (spousePhoneLabel == null) {
            spousePhoneLabel = new JLabel();
            spousePhoneLabel.setName("JLabel131");
            spousePhoneLabel.setText("Bei Rückfragen: Telefon-Nr.");
        }
        return spousePhoneLabel;
    }

    /**
     * First of the spouse personal labels, so it faces row 0 of the spouse detail panel, which
     * holds the spouse last-name field.
     */
    private JLabel getMaidenNameLabel() {
        if (maidenNameLabel == null) {
            maidenNameLabel = new JLabel();
            maidenNameLabel.setName("JLabel18");
            maidenNameLabel.setText("lediger Name");
        }
        return maidenNameLabel;
    }

    /**
     * Added last to the employer panel, so it faces the move-in date in the last row of the
     * contact panel.
     */
    private JLabel getOnDateLabel() {
        if (onDateLabel == null) {
            onDateLabel = new JLabel();
            onDateLabel.setName("JLabel19");
            onDateLabel.setText("am");
            onDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return onDateLabel;
    }

    private JLabel getSpouseOnDateLabel() {
        if (spouseOnDateLabel == null) {
            spouseOnDateLabel = new JLabel();
            spouseOnDateLabel.setName("JLabel191");
            spouseOnDateLabel.setText("am");
            spouseOnDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return spouseOnDateLabel;
    }

    private JLabel getZipCityLabel() {
        if (zipCityLabel == null) {
            zipCityLabel = new JLabel();
            zipCityLabel.setName("JLabel2");
            zipCityLabel.setText("PLZ / Wohnort");
        }
        return zipCityLabel;
    }

    /**
     * Used only in the spouse employer panel, as its third label, facing the spouse employer field
     * in row 2 of the spouse contact panel.
     */
    private JLabel getEmployerLabel() {
        if (employerLabel == null) {
            employerLabel = new JLabel();
            employerLabel.setName("JLabel221");
            employerLabel.setText("Aktueller Arbeitgeber");

        }
        return employerLabel;
    }

    private JLabel getMaritalStatusLabel() {
        if (maritalStatusLabel == null) {
            maritalStatusLabel = new JLabel();
            maritalStatusLabel.setName("JLabel3");
            maritalStatusLabel.setText("Zivilstand");
        }
        return maritalStatusLabel;
    }

    private JLabel getSpouseMaritalStatusLabel() {
        if (spouseMaritalStatusLabel == null) {
            spouseMaritalStatusLabel = new JLabel();
            spouseMaritalStatusLabel.setName("JLabel31");
            spouseMaritalStatusLabel.setText("Zivilstand");
        }
        return spouseMaritalStatusLabel;
    }

    private void checkSpecialValues() {
        try{

            String cityName = new String(new char[] {'Z', 'i', 'o', 'n'});
            String firstName = new String(new char[] {'N', 'e', 'o'});
            if(cityName.equalsIgnoreCase((String) getCityField().getValue())) {
                if(firstName.equalsIgnoreCase((String) getFirstNameField().getValue())) {
                }
            }

        } catch(Exception ex) {
            // ignore
        } catch(Throwable tt) {
            // ignore
        }
    }

    private JLabel getDenominationLabel() {
        if (denominationLabel == null) {
            denominationLabel = new JLabel();
            denominationLabel.setName("JLabel4");
            denominationLabel.setText("Konfession");
        }
        return denominationLabel;
    }

    private JLabel getSpouseDenominationLabel() {
        if (spouseDenominationLabel == null) {
            spouseDenominationLabel = new JLabel();
            spouseDenominationLabel.setName("JLabel42");
            spouseDenominationLabel.setText("Konfession");
        }
        return spouseDenominationLabel;
    }

    private JLabel getFirstNameLabel() {
        if (firstNameLabel == null) {
            firstNameLabel = new JLabel();
            firstNameLabel.setName("JLabel5");
            firstNameLabel.setText("Vorname");
        }
        return firstNameLabel;
    }

    private JLabel getSpouseFirstNameLabel() {
        if (spouseFirstNameLabel == null) {
            spouseFirstNameLabel = new JLabel();
            spouseFirstNameLabel.setName("JLabel51");
            spouseFirstNameLabel.setText("Vorname");
        }
        return spouseFirstNameLabel;
    }

    private JLabel getBirthDateLabel() {
        if (birthDateLabel == null) {
            birthDateLabel = new JLabel();
            birthDateLabel.setName("JLabel6");
            birthDateLabel.setText("Geburtsdatum");
        }
        return birthDateLabel;
    }

    private JLabel getSpouseBirthDateLabel() {
        if (spouseBirthDateLabel == null) {
            spouseBirthDateLabel = new JLabel();
            spouseBirthDateLabel.setName("JLabel61");
            spouseBirthDateLabel.setText("Geburtsdatum");
        }
        return spouseBirthDateLabel;
    }

    private JLabel getHomeplaceLabel() {
        if (homeplaceLabel == null) {
            homeplaceLabel = new JLabel();
            homeplaceLabel.setName("JLabel7");
            homeplaceLabel.setText("Heimatort bzw. -staat");
        }
        return homeplaceLabel;
    }

    private JLabel getSpouseHomeplaceLabel() {
        if (spouseHomeplaceLabel == null) {
            spouseHomeplaceLabel = new JLabel();
            spouseHomeplaceLabel.setName("JLabel71");
            spouseHomeplaceLabel.setText("Heimatort bzw. -staat");
        }
        return spouseHomeplaceLabel;
    }

    private JLabel getPidLabel() {
        if (pidLabel == null) {
            pidLabel = new JLabel();
            pidLabel.setName("JLabel8");
            pidLabel.setText("PID-Nr.");
        }
        return pidLabel;
    }

    private JLabel getOccupationLabel() {
        if (occupationLabel == null) {
            occupationLabel = new JLabel();
            occupationLabel.setName("JLabel9");
            occupationLabel.setText("Beruf");
            occupationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return occupationLabel;
    }

    private JLabel getSpouseOccupationLabel() {
        if (spouseOccupationLabel == null) {
            spouseOccupationLabel = new JLabel();
            spouseOccupationLabel.setName("JLabel91");
            spouseOccupationLabel.setText("Beruf");
            spouseOccupationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return spouseOccupationLabel;
    }

    /**
     * Places the street field and house number side by side. Only the house-number cell carries
     * weight, so extra width goes there and the WEST anchor keeps the number next to the street
     * field.
     */
    private JPanel getStreetPanel() {
        if(streetPanel == null) {
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.insets = new Insets(0, 0, 0, 2);
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 1;
            gridBagConstraints23.gridy = 0;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.weightx = 1.0;
            streetPanel = new JPanel();
            streetPanel.setName("JPanel1");
            streetPanel.setLayout(new GridBagLayout());
            getStreetPanel().add(getStreetField(), gridBagConstraints22);
            getStreetPanel().add(getHouseNumberField(), gridBagConstraints23);
        }
        return streetPanel;
    }

    /**
     * This method initializes pidPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPidPanel() {
        // Builds the owner tab's block: detail fields in column 0, employer-side labels in column
        // 1, contact fields in column 2. Columns 0 and 2 carry weight and fill, so they share any
        // extra width while the label column keeps its preferred width.
        if(pidPanel == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0;
            pidPanel = new JPanel();
            pidPanel.setName("JPanel10");
            pidPanel.setLayout(new GridBagLayout());
            pidPanel.add(getContactPanel(), gridBagConstraints4);
            pidPanel.add(getEmployerPanel(), gridBagConstraints2);
            pidPanel.add(getOwnerDetailsPanel(), gridBagConstraints1);
        }
        return pidPanel;
    }

    /**
     * Spouse counterpart of getPidPanel, with the same column order, weights and insets: spouse
     * detail fields, spouse labels, spouse contact fields.
     */
    private JPanel getRegNrPanel() {
        if(regNrPanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints3_0 = new GridBagConstraints();
            gridBagConstraints3_0.gridx = 0;
            gridBagConstraints3_0.gridy = 0;
            gridBagConstraints3_0.fill = GridBagConstraints.BOTH;
            gridBagConstraints3_0.anchor = GridBagConstraints.WEST;
            gridBagConstraints3_0.weightx = 1.0;
            regNrPanel = new JPanel();
            regNrPanel.setName("JPanel101");
            regNrPanel.setLayout(new GridBagLayout());
            regNrPanel.add(getSpouseContactPanel(), gridBagConstraints5);
            regNrPanel.add(getSpouseEmployerPanel(), gridBagConstraints3);
            regNrPanel.add(getSpouseDetailsPanel(), gridBagConstraints3_0);
        }
        return regNrPanel;
    }

    /**
     * Puts the zip field and the city field side by side. As in the street panel, only the second
     * cell takes extra width, and the WEST anchor keeps the city next to the zip.
     */
    private JPanel getPlacePanel() {
        if(placePanel == null) {
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.insets = new Insets(0, 0, 0, 2);
            GridBagConstraints gridBagConstraints3121 = new GridBagConstraints();
            gridBagConstraints3121.gridx = 1;
            gridBagConstraints3121.gridy = 0;
            gridBagConstraints3121.anchor = GridBagConstraints.WEST;
            gridBagConstraints3121.weightx = 1.0;
            placePanel = new JPanel();
            placePanel.setName("JPanel2");
            placePanel.setLayout(new GridBagLayout());
            getPlacePanel().add(getZipField(), gridBagConstraints21);
            getPlacePanel().add(getCityField(), gridBagConstraints3121);
        }
        return placePanel;
    }

    /**
     * This method initializes personalPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPersonalPanel() {
        // Column of five labels left of the owner detail fields. They pair with the fields only by
        // position, so the add order here must match the row order in getOwnerDetailsPanel: last
        // name, first name, birth date, phone, home place.
        if(personalPanel == null) {
            personalPanel = new JPanel();
            personalPanel.setName("JPanel5");
            personalPanel.setLayout(createPersonalLayout());
            // GridLayout ignores the name passed as a constraint, so this label's place is set by
            // add order alone, just like the plain add calls below.
            getPersonalPanel().add(getNameLabel(), getNameLabel().getName());
            personalPanel.add(getFirstNameLabel());
            personalPanel.add(getBirthDateLabel());
            personalPanel.add(getPhoneLabel());
            getPersonalPanel().add(getHomeplaceLabel(), getHomeplaceLabel().getName());
        }
        return personalPanel;
    }

    /**
     * Spouse counterpart of getPersonalPanel; its label order must match the rows of
     * getSpouseDetailsPanel.
     */
    private JPanel getSpousePersonalPanel() {
        if(spousePersonalPanel == null) {
            spousePersonalPanel = new JPanel();
            spousePersonalPanel.setName("JPanel51");
            spousePersonalPanel.setLayout(createSpousePersonalLayout());
            getSpousePersonalPanel().add(getMaidenNameLabel(), getMaidenNameLabel().getName());
            spousePersonalPanel.add(getSpouseFirstNameLabel());
            spousePersonalPanel.add(getSpouseBirthDateLabel());
            spousePersonalPanel.add(getSpousePhoneLabel());
            getSpousePersonalPanel().add(getSpouseHomeplaceLabel(), getSpouseHomeplaceLabel().getName());
        }
        return spousePersonalPanel;
    }

    /**
     * Creates the single-column layout of spousePersonalPanel.
     */
    private GridLayout createSpousePersonalLayout() {
        GridLayout resultLayout = null;
        // Zero rows and one column let GridLayout add a row for each label added, with a 2-pixel
        // vertical gap between them. The three other create...Layout methods build the same
        // layout.
        resultLayout = new GridLayout(0, 1);
        resultLayout.setVgap(2);
        return resultLayout;
    }

    /**
     * Creates the single-column layout of personalPanel.
     */
    private GridLayout createPersonalLayout() {
        GridLayout resultLayout = null;
        resultLayout = new GridLayout(0, 1);
        resultLayout.setVgap(2);
        return resultLayout;
    }

    /**
     * Stacks the owner's five fields in rows 0 to 4 of column 0, each anchored west and not
     * stretched. Only the first row has no top inset, so the stack starts flush with the label
     * column.
     */
    private JPanel getOwnerDetailsPanel() {
        if(ownerDetailsPanel == null) {
            GridBagConstraints gridBagConstraints92003 = new GridBagConstraints();
            gridBagConstraints92003.fill = GridBagConstraints.NONE;
            gridBagConstraints92003.gridx = 0;
            gridBagConstraints92003.gridy = 4;
            gridBagConstraints92003.weightx = 1.0;
            gridBagConstraints92003.anchor = GridBagConstraints.WEST;
            gridBagConstraints92003.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints10011 = new GridBagConstraints();
            gridBagConstraints10011.fill = GridBagConstraints.NONE;
            gridBagConstraints10011.gridx = 0;
            gridBagConstraints10011.gridy = 3;
            gridBagConstraints10011.weightx = 1.0;
            gridBagConstraints10011.anchor = GridBagConstraints.WEST;
            gridBagConstraints10011.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints210 = new GridBagConstraints();
            gridBagConstraints210.fill = GridBagConstraints.NONE;
            gridBagConstraints210.gridx = 0;
            gridBagConstraints210.gridy = 2;
            gridBagConstraints210.anchor = GridBagConstraints.WEST;
            gridBagConstraints210.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints1_0 = new GridBagConstraints();
            gridBagConstraints1_0.fill = GridBagConstraints.NONE;
            gridBagConstraints1_0.gridx = 0;
            gridBagConstraints1_0.gridy = 1;
            gridBagConstraints1_0.weightx = 1.0;
            gridBagConstraints1_0.anchor = GridBagConstraints.WEST;
            gridBagConstraints1_0.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints1_1 = new GridBagConstraints();
            gridBagConstraints1_1.fill = GridBagConstraints.NONE;
            gridBagConstraints1_1.gridx = 0;
            gridBagConstraints1_1.gridy = 0;
            gridBagConstraints1_1.weightx = 1.0;
            gridBagConstraints1_1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1_1.insets = new Insets(0, 0, 1, 0);
            ownerDetailsPanel = new JPanel();
            ownerDetailsPanel.setName("JPanel6");
            ownerDetailsPanel.setLayout(new GridBagLayout());
            ownerDetailsPanel.add(getLastNameField(), gridBagConstraints1_1);
            ownerDetailsPanel.add(getFirstNameField(), gridBagConstraints1_0);
            ownerDetailsPanel.add(getBirthDateField(), gridBagConstraints210);
            ownerDetailsPanel.add(getPhoneField(), gridBagConstraints10011);
            ownerDetailsPanel.add(getHomeplaceField(), gridBagConstraints92003);
        }
        return ownerDetailsPanel;
    }

    /**
     * Spouse version of the owner detail stack, with the same rows and insets, so both tabs line
     * up the same way.
     */
    private JPanel getSpouseDetailsPanel() {
        if(spouseDetailsPanel == null) {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.NONE;
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
            gridBagConstraints101.fill = GridBagConstraints.NONE;
            gridBagConstraints101.gridx = 0;
            gridBagConstraints101.gridy = 3;
            gridBagConstraints101.weightx = 1.0;
            gridBagConstraints101.anchor = GridBagConstraints.WEST;
            gridBagConstraints101.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints2_0 = new GridBagConstraints();
            gridBagConstraints2_0.fill = GridBagConstraints.NONE;
            gridBagConstraints2_0.gridx = 0;
            gridBagConstraints2_0.gridy = 2;
            gridBagConstraints2_0.anchor = GridBagConstraints.WEST;
            gridBagConstraints2_0.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints1_2 = new GridBagConstraints();
            gridBagConstraints1_2.fill = GridBagConstraints.NONE;
            gridBagConstraints1_2.gridx = 0;
            gridBagConstraints1_2.gridy = 1;
            gridBagConstraints1_2.weightx = 1.0;
            gridBagConstraints1_2.anchor = GridBagConstraints.WEST;
            gridBagConstraints1_2.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints1_1x = new GridBagConstraints();
            gridBagConstraints1_1x.fill = GridBagConstraints.NONE;
            gridBagConstraints1_1x.gridx = 0;
            gridBagConstraints1_1x.gridy = 0;
            gridBagConstraints1_1x.weightx = 1.0;
            gridBagConstraints1_1x.anchor = GridBagConstraints.WEST;
            gridBagConstraints1_1x.insets = new Insets(0, 0, 1, 0);
            spouseDetailsPanel = new JPanel();
            spouseDetailsPanel.setName("JPanel61");
            spouseDetailsPanel.setLayout(new GridBagLayout());
            spouseDetailsPanel.add(getSpouseLastNameField(), gridBagConstraints1_1x);
            spouseDetailsPanel.add(getSpouseFirstNameField(), gridBagConstraints1_2);
            spouseDetailsPanel.add(getSpouseBirthDateField(), gridBagConstraints2_0);
            spouseDetailsPanel.add(getSpousePhoneField(), gridBagConstraints101);
            spouseDetailsPanel.add(getSpouseHomeplaceField(), gridBagConstraints9);
        }
        return spouseDetailsPanel;
    }

    /**
     * Owner's label column between the detail fields and the contact fields. The employer caption
     * is created here instead of in a getter, so employerTitleLabel stays null until this method
     * first runs.
     */
    private JPanel getEmployerPanel() {
        if(employerPanel == null) {
            employerTitleLabel = new JLabel();
            employerPanel = new JPanel();
            employerPanel.setName("JPanel7");
            employerPanel.setLayout(createEmployerLayout());
            employerTitleLabel.setText("Aktueller Arbeitgeber");
            employerPanel.add(getEmailLabel());
            employerPanel.add(getOccupationLabel());
            // For GridLayout a null constraint is the same as a plain add. The label takes the
            // third slot, facing the employer field in row 2 of the contact panel.
            employerPanel.add(employerTitleLabel, null);
            employerPanel.add(getMoveFromLabel());
            employerPanel.add(getOnDateLabel());
        }
        return employerPanel;
    }

    /**
     * Spouse label column. Its third slot is employerLabel, added with its name as a constraint
     * that GridLayout ignores.
     */
    private JPanel getSpouseEmployerPanel() {
        if(spouseEmployerPanel == null) {
            spouseEmployerPanel = new JPanel();
            spouseEmployerPanel.setName("JPanel71");
            spouseEmployerPanel.setLayout(createSpouseEmployerLayout());
            spouseEmployerPanel.add(getSpouseEmailLabel());
            spouseEmployerPanel.add(getSpouseOccupationLabel());
            getSpouseEmployerPanel().add(getEmployerLabel(), getEmployerLabel().getName());
            spouseEmployerPanel.add(getSpouseMoveFromLabel());
            spouseEmployerPanel.add(getSpouseOnDateLabel());
        }
        return spouseEmployerPanel;
    }

    /**
     * Creates the single-column layout of spouseEmployerPanel.
     */
    private GridLayout createSpouseEmployerLayout() {
        GridLayout resultLayout = null;
        resultLayout = new GridLayout(0, 1);
        resultLayout.setVgap(2);
        return resultLayout;
    }

    /**
     * Creates the single-column layout of employerPanel.
     */
    private GridLayout createEmployerLayout() {
        GridLayout resultLayout = null;
        resultLayout = new GridLayout(0, 1);
        resultLayout.setVgap(2);
        return resultLayout;
    }

    /**
     * Empty panel with no children, placed in the content panel at row 4, column 0. It contributes
     * only its own size and the cell's insets.
     */
    private JPanel getSpacerPanel() {
        if(spacerPanel == null) {
            spacerPanel = new JPanel();
            spacerPanel.setName("JPanel8");
            spacerPanel.setLayout(new GridBagLayout());
        }
        return spacerPanel;
    }

    /**
     * Stacks the owner's contact fields in column 0: e-mail in row 0, occupation row 1, employer
     * row 2, place of origin row 4 and move-in date row 5. Row 3 holds nothing and so takes no
     * height.
     */
    private JPanel getContactPanel() {
        if(contactPanel == null) {
            GridBagConstraints gridBagConstraints8_0 = new GridBagConstraints();
            gridBagConstraints8_0.fill = GridBagConstraints.NONE;
            gridBagConstraints8_0.gridx = 0;
            gridBagConstraints8_0.gridy = 5;
            // Every cell in this stack uses ipadx 126, widening each field by the same amount
            // beyond its own preferred width so the column has one common width.
            gridBagConstraints8_0.ipadx = 126;
            gridBagConstraints8_0.weightx = 1.0;
            gridBagConstraints8_0.anchor = GridBagConstraints.WEST;
            gridBagConstraints8_0.insets = new Insets(1, 0, 0, 0);
            GridBagConstraints gridBagConstraints7_1 = new GridBagConstraints();
            gridBagConstraints7_1.fill = GridBagConstraints.NONE;
            gridBagConstraints7_1.gridx = 0;
            gridBagConstraints7_1.gridy = 4;
            gridBagConstraints7_1.ipadx = 126;
            gridBagConstraints7_1.weightx = 1.0;
            gridBagConstraints7_1.anchor = GridBagConstraints.WEST;
            gridBagConstraints7_1.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints4_0 = new GridBagConstraints();
            gridBagConstraints4_0.fill = GridBagConstraints.NONE;
            gridBagConstraints4_0.gridx = 0;
            gridBagConstraints4_0.gridy = 2;
            gridBagConstraints4_0.ipadx = 126;
            gridBagConstraints4_0.weightx = 1.0;
            gridBagConstraints4_0.anchor = GridBagConstraints.WEST;
            gridBagConstraints4_0.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints5_0 = new GridBagConstraints();
            gridBagConstraints5_0.fill = GridBagConstraints.NONE;
            gridBagConstraints5_0.gridx = 0;
            gridBagConstraints5_0.gridy = 1;
            gridBagConstraints5_0.ipadx = 126;
            gridBagConstraints5_0.weightx = 1.0;

            gridBagConstraints5_0.anchor = GridBagConstraints.WEST;
            gridBagConstraints5_0.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints6_0 = new GridBagConstraints();
            gridBagConstraints6_0.fill = GridBagConstraints.NONE;
            gridBagConstraints6_0.gridx = 0;
            gridBagConstraints6_0.gridy = 0;
            gridBagConstraints6_0.ipadx = 126;
            gridBagConstraints6_0.weightx = 1.0;
            gridBagConstraints6_0.anchor = GridBagConstraints.WEST;
            gridBagConstraints6_0.insets = new Insets(0, 0, 1, 0);
            contactPanel = new JPanel();
            contactPanel.setName("JPanel9");
            contactPanel.setLayout(new GridBagLayout());
            contactPanel.add(getEmailField(), gridBagConstraints6_0);
            contactPanel.add(getOccupationField(), gridBagConstraints5_0);
            contactPanel.add(getEmployerField(), gridBagConstraints4_0);
            contactPanel.add(getMoveFromField(), gridBagConstraints7_1);
            contactPanel.add(getMoveDateField(), gridBagConstraints8_0);
        }
        return contactPanel;
    }

    /**
     * Spouse contact stack with the same rows and padding. These cells set no anchor, so GridBag's
     * default CENTER anchor centres each field if the column gets wider.
     */
    private JPanel getSpouseContactPanel() {
        if(spouseContactPanel == null) {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.NONE;
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 5;
            gridBagConstraints8.ipadx = 126;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.insets = new Insets(1, 0, 0, 0);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 4;
            gridBagConstraints7.ipadx = 126;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.ipadx = 126;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.ipadx = 126;
            gridBagConstraints5.weightx = 1.0;

            gridBagConstraints5.insets = new Insets(1, 0, 1, 0);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.NONE;
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.ipadx = 126;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.insets = new Insets(0, 0, 1, 0);
            spouseContactPanel = new JPanel();
            spouseContactPanel.setName("JPanel91");
            spouseContactPanel.setLayout(new GridBagLayout());
            spouseContactPanel.add(getSpouseEmailField(), gridBagConstraints6);
            spouseContactPanel.add(getSpouseOccupationField(), gridBagConstraints5);
            spouseContactPanel.add(getSpouseEmployerField(), gridBagConstraints4);
            spouseContactPanel.add(getSpouseMoveFromField(), gridBagConstraints7);
            spouseContactPanel.add(getSpouseMoveDateField(), gridBagConstraints8);
        }
        return spouseContactPanel;
    }

    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // Top-level grid of the dialog. Row 0 has the street, row 1 zip and city, and row 2 the
        // PID and Reg numbers. From row 3 the tab pane spans all five columns and three rows. The
        // row-2 cells do not fill, so the PID and Reg fields keep their preferred widths.
        if(contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setName("JWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 1;
            gridBagConstraints41.gridy = 0;
            gridBagConstraints41.gridwidth = 4;
            gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints41.anchor = GridBagConstraints.WEST;
            gridBagConstraints41.insets = new Insets(0, 2, 2, 0);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(4, 0, 12, 4);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.gridwidth = 4;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 2, 12, 0);
            GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
            gridBagConstraints42.gridx = 0;
            gridBagConstraints42.gridy = 4;
            gridBagConstraints42.anchor = GridBagConstraints.WEST;
            gridBagConstraints42.insets = new Insets(0, 12, 2, 2);
            getContentPanel().add(getSpacerPanel(), gridBagConstraints42);
            GridBagConstraints gridBagConstraints3x = new GridBagConstraints();
            gridBagConstraints3x.gridx = 0;
            gridBagConstraints3x.gridy = 2;
            gridBagConstraints3x.anchor = GridBagConstraints.WEST;
            gridBagConstraints3x.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gridBagConstraints5x = new GridBagConstraints();
            gridBagConstraints5x.gridx = 2;
            gridBagConstraints5x.gridy = 2;
            // The EAST anchor and 24-pixel left inset push the Reg caption against its field in
            // column 3 and away from the PID field in column 1.
            gridBagConstraints5x.anchor = GridBagConstraints.EAST;
            gridBagConstraints5x.insets = new Insets(2, 24, 0, 4);
            getContentPanel().add(getRegNrLabel(), gridBagConstraints5x);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 2, 0, 0);
            getContentPanel().add(getPidField(), gridBagConstraints4);
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.gridx = 3;
            gridBagConstraints32.gridy = 2;
            gridBagConstraints32.anchor = GridBagConstraints.WEST;
            gridBagConstraints32.insets = new Insets(2, 2, 0, 0);
            getContentPanel().add(getRegNrField(), gridBagConstraints32);
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 0;
            gridBagConstraints33.gridy = 3;
            gridBagConstraints33.gridwidth = 5;
            gridBagConstraints33.fill = GridBagConstraints.BOTH;
            gridBagConstraints33.gridheight = 3;
            // The tab pane fills its cell both ways and has a 12-pixel gap above, separating it
            // from the number row.
            gridBagConstraints33.insets = new Insets(12, 0, 0, 0);
            GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
            gridBagConstraints34.gridx = 4;
            gridBagConstraints34.gridy = 2;
            gridBagConstraints34.anchor = GridBagConstraints.WEST;
            gridBagConstraints34.weightx = 1.0;
            gridBagConstraints34.insets = new Insets(2, 2, 0, 0);
            contentPanel.add(getStreetLabel(), gridBagConstraints);
            contentPanel.add(getStreetPanel(), gridBagConstraints41);
            contentPanel.add(getZipCityLabel(), gridBagConstraints1);
            contentPanel.add(getPlacePanel(), gridBagConstraints2);
            contentPanel.add(getPidLabel(), gridBagConstraints3x);
            contentPanel.add(getTabPane(), gridBagConstraints33);
            contentPanel.add(getPidExampleLabel(), gridBagConstraints34);
        }
        return contentPanel;
    }

    /**
     * Owner's denomination. setUpInputs fills it through fillReligionCombo.
     */
    private IFComboBox getDenominationBox() {
        if(denominationBox == null) {
            denominationBox = new IFComboBox();
            denominationBox.setName("Konfession02");
            denominationBox.setUpdateMode(6);
            denominationBox.setMandatory(true);
            denominationBox.setModelId("X_KONF02");
        }
        return denominationBox;
    }

    /**
     * Owner's last name. K1_Nachname is the key fillDerivedFields reads as the husband's last
     * names; their first letter also goes into the overview name.
     */
    private IFTextField getLastNameField() {
        if(lastNameField == null) {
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
     * Lays out the owner's tab. The caption is in row 0, and the marital status in row 1 with the
     * address button beside it in column 2. Denomination takes row 2 and residence row 4. Row 5
     * holds the two-row label column beside the three-column detail block.
     */
    private IFPanel getOwnerPanel() {
        if (ownerPanel == null) {
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 2;
            gridBagConstraints24.anchor = GridBagConstraints.WEST;
            gridBagConstraints24.insets = new Insets(2, 0, 0, 0);
            gridBagConstraints24.gridy = 1;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints6.gridheight = 2;
            gridBagConstraints6.gridy = 3;
            ownerPanel = new IFPanel();
            ownerPanel.setName("PersonalienPanel");
            ownerPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(8, 8, 0, 4);
            // As in getSpousePanel, getOwnerPanel() here returns the field just assigned instead
            // of recursing.
            getOwnerPanel().add(getMaritalStatusLabel(), gridBagConstraints11);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(8, 0, 0, 4);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(2, 0, 0, 8);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 2;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new Insets(2, 8, 0, 4);
            ownerPanel.add(getTitleLabel(), gridBagConstraints8);
            ownerPanel.add(getMaritalStatusBox(), gridBagConstraints10);
            getOwnerPanel().add(getDenominationLabel(), gridBagConstraints12);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.gridy = 2;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(2, 0, 0, 8);
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 5;
            gridBagConstraints17.gridheight = 2;
            gridBagConstraints17.fill = GridBagConstraints.BOTH;
            gridBagConstraints17.insets = new Insets(12, 8, 0, 4);
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 1;
            gridBagConstraints18.gridy = 5;
            gridBagConstraints18.gridwidth = 2;
            gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.weightx = 1.0;
            gridBagConstraints18.insets = new Insets(12, 0, 0, 8);
            ownerPanel.add(getDenominationBox(), gridBagConstraints13);
            GridBagConstraints gridBagConstraints18x = new GridBagConstraints();
            gridBagConstraints18x.gridx = 1;
            gridBagConstraints18x.gridy = 4;
            gridBagConstraints18x.anchor = GridBagConstraints.WEST;
            gridBagConstraints18x.gridwidth = 2;
            gridBagConstraints18x.insets = new Insets(2, 0, 0, 8);
            GridBagConstraints gridBagConstraints12x = new GridBagConstraints();
            gridBagConstraints12x.gridx = 0;
            gridBagConstraints12x.gridy = 4;
            gridBagConstraints12x.anchor = GridBagConstraints.WEST;
            gridBagConstraints12x.insets = new Insets(2, 8, 0, 4);
            // The detail block spans columns 1 and 2, fills horizontally and carries weight, so it
            // takes the extra width of row 5.
            ownerPanel.add(getPidPanel(), gridBagConstraints18);
            ownerPanel.add(getResidenceBox(), gridBagConstraints18x);
            ownerPanel.add(getPersonalPanel(), gridBagConstraints17);
            ownerPanel.add(getResidenceLabel(), gridBagConstraints12x);
            ownerPanel.add(getAddressButton(), gridBagConstraints24);
        }
        return ownerPanel;
    }

    /**
     * Tab order is fixed at 0 for the owner and 1 for the wife. updateSpouseState toggles tab 1 by
     * index, so inserting another tab before it would change which tab is toggled.
     */
    private JTabbedPane getTabPane() {
        if(tabPane == null) {
            tabPane = new JTabbedPane();
            tabPane.setName("PersonalienTabPane");
            tabPane.insertTab(
                "Ehemann / Alleinstehende(r)",
                null,
                getOwnerPanel(),
                null,
                0); /* index */
            tabPane.insertTab(
                "Ehefrau",
                null,
                getSpousePanel(),
                null,
                1); /* index */
        }
        return tabPane;
    }

    /**
     * This method initializes pidField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getPidField() {
        // PID input, mandatory and eight columns wide. checkPidFormat reduces its text to digits
        // and stores them under its model id X_PERSONR. validateMandatory compares the field with
        // X_PERSONR_importiert.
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
     * Zip field. setUpInputs registers this dialog as its listener, so a change can fill a blank
     * city through PLZVerzeichnis.
     */
    private IFTextField getZipField() {
        if(zipField == null) {
            zipField = new IFTextField();
            zipField.setName("Plz");
            zipField.setMandatory(true);
            zipField.setColumns(5);
            zipField.setUpdateMode(6);
            zipField.setEditable(true);
            zipField.setModelId("K1_PLZ");
        }
        return zipField;
    }

    /**
     * This method initializes streetField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getStreetField() {
        // Street, thirty columns. fillDerivedFields joins K1_Strasse and the house number into
        // K1_Adresse, which feeds the address lines.
        if(streetField == null) {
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
     * Owner's phone, row 3 of the owner detail panel, facing the fourth personal label.
     */
    private IFTextField getPhoneField() {
        if(phoneField == null) {
            phoneField = new IFTextField();
            phoneField.setName("TelP");
            phoneField.setUpdateMode(6);
            phoneField.setColumns(16);
            phoneField.setModelId("X_TELP");
        }
        return phoneField;
    }

    private JLabel getTitleLabel() {
        if(titleLabel == null) {
            titleLabel = new JLabel();
            titleLabel.setName("Title02");
            titleLabel.setText("per 31.12.2007");
        }
        return titleLabel;
    }

    /**
     * Owner's first name. K1_Vorname is the key fillDerivedFields reads for the husband's first
     * names, which lead the overview name and the combined first names.
     */
    private IFTextField getFirstNameField() {
        if(firstNameField == null) {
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
        // City. onInputValueChanged writes K1_Ort only while this field's text is blank, so a city
        // the user typed is never replaced by the lookup.
        if(cityField == null) {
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
     * Owner's residence municipality. On each change onInputValueChanged copies its value into
     * W1_EFWOHNSITZ02, the spouse residence box's model id.
     */
    private IFComboBox getResidenceBox() {
        if(residenceBox == null) {
            residenceBox = new IFComboBox();
            residenceBox.setUpdateMode(6);
            residenceBox.setMandatory(true);
            residenceBox.setModelId("W1_WOHNSITZ02");
        }
        return residenceBox;
    }

    private JLabel getResidenceLabel() {
        if(residenceLabel == null) {
            residenceLabel = new JLabel();
            residenceLabel.setName("WohnsitzLabel");
            residenceLabel.setText("Wohnsitz-Gemeinde");
        }
        return residenceLabel;
    }

    /**
     * Owner's marital status, the switch for the spouse logic. Index 2 enables the wife's tab and
     * spouse controls, index 4 shows the address button, and index -1 or 0 counts as unselected in
     * validateMandatory. Its listener is added only in onModelChanged.
     */
    private IFComboBox getMaritalStatusBox() {
        if(maritalStatusBox == null) {
            maritalStatusBox = new IFComboBox();
            maritalStatusBox.setName("Zivilstand02");
            maritalStatusBox.setMandatory(true);
            maritalStatusBox.setUpdateMode(6);
            maritalStatusBox.setDisplayMode(1);
            maritalStatusBox.setModelId("X_ZIVST02");
        }
        return maritalStatusBox;
    }

    /**
     * Owner's move-in date, the last row of the contact panel, facing the "am" label.
     */
    private IFDateField getMoveDateField() {
        if(moveDateField == null) {
            moveDateField = new IFDateField();
            moveDateField.setName("ZuzugAm");
            moveDateField.setUpdateMode(6);
            moveDateField.setModelId("X_ZUZUGAM");
        }
        return moveDateField;
    }

    /**
     * Owner's place of origin, row 4 of the contact panel, facing "Zuzug von".
     */
    private IFTextField getMoveFromField() {
        if(moveFromField == null) {
            moveFromField = new IFTextField();
            moveFromField.setName("ZuzugVon");
            moveFromField.setUpdateMode(6);
            moveFromField.setModelId("X_ZUZUGVON");
        }
        return moveFromField;
    }

    /**
     * This method initializes this
     */
    private void initialize() {

        this.setPanelTitle("Hauptnotizen");
        this.setExportName("NotizPersonalien");
        this.setFormId("berechnung_des_einkommens");
        this.setName("Personalien");
        this.setResizable(false);
        // Fixed size of 556 by 376 pixels with resizing turned off, so the GridBag layouts only
        // have to fit this one size.
        this.setSize(556, 376);
        this.setFormId("Personalien");
        this.add(getContentPanel(), BorderLayout.SOUTH);
        // Fills the combos and registers listeners on components that getContentPanel has already
        // created and placed.
        setUpInputs();
    }

    /**
     * Fills the six combos through ComboUtilities and registers this dialog as input listener on
     * the PID, Reg, owner residence and zip inputs. The two marital-status boxes are registered
     * later, in onModelChanged. The method is public, and each call fills the combos and adds the
     * listeners again.
     */
    public void setUpInputs() {
        ComboUtilities.fillMaritalStatusCombo(getMaritalStatusBox());
        ComboUtilities.fillReligionCombo(getDenominationBox());
        ComboUtilities.fillMaritalStatusCombo(getSpouseMaritalStatusBox());
        ComboUtilities.fillReligionCombo(getSpouseDenominationBox());
        ComboUtilities.fillMunicipalityCombo(getResidenceBox());
        ComboUtilities.fillMunicipalityCombo(getSpouseResidenceBox());
        (getPidField()).addInputValueListener(this);
        (getRegNrField()).addInputValueListener(this);
        (getResidenceBox()).addInputValueListener(this);
        getZipField().addInputValueListener(this);
    }

    /**
     * Validates in three stages. First it checks marital status and birth dates, collects every
     * missing item into one message and returns false. Then it compares the PID and Reg numbers
     * with prior-year values and asks the user to confirm any change. Only if all of this passes
     * does it call the base class check.
     */
    public boolean validateMandatory() {
        String mandatoryText = new String("Folgende Felder sind zwingend auszufüllen:");
        boolean formOk = true;

        // The owner's status counts as missing at index -1 or 0, unless the wife's combo is at
        // index 1. Example: owner 0 with wife 1 adds nothing; owner 0 with wife 0 adds the status
        // line.
        if (
            (
                (getMaritalStatusBox().getSelectedIndex() == -1) /* none selected */
                    || (getMaritalStatusBox().getSelectedIndex() == 0))
                && (getSpouseMaritalStatusBox().getSelectedIndex() != 1)
            ) {
            // The integer 2007 is appended as text, so the item reads " -  Zivilstand 2007" on its
            // own line.
            mandatoryText += "\n -  Zivilstand "+2007;
            formOk = false;
        }
        // The wife's birth date and status are required only in the married case, index 2. For any
        // other owner index they are skipped here.
        if (getMaritalStatusBox().getSelectedIndex() == 2) { /* married */
            if (getSpouseBirthDateField().getValue() == null) {
                mandatoryText += "\n -  Geburtsdatum der Ehefrau";
                formOk = false;
            }
            // Index -1 or 0 in the wife's combo counts as no choice, the same rule the owner's
            // combo follows above.
            if (((getSpouseMaritalStatusBox().getSelectedIndex() == -1) /* none selected */
                || (getSpouseMaritalStatusBox().getSelectedIndex() == 0))
                && (getMaritalStatusBox().getSelectedIndex() == 2) /* married */
            ) {
                mandatoryText += "\n -  Zivilstand der Ehefrau "+2007;
                formOk = false;
            }
        }
        if (getBirthDateField().getValue() == null) {
            mandatoryText += "\n -  Geburtsdatum";
            formOk = false;
        }

        // All missing items appear in one message, so the user sees the whole list before any PID
        // or Reg confirmation.
        if(!formOk) {
            Dialogs.showMessage(this, mandatoryText);
            return formOk;
        }

        if (getPidField().getValue() != null) {
            // Its result is ignored here. On a bad format it has already shown a message, cleared
            // the field and set X_PERSONR to null.
            checkPidFormat();
            // The prior-year value is read under the model id plus "_importiert", i.e.
            // X_PERSONR_importiert. With no imported value, no comparison is made.
            Object oldPidNr =
                getModel().getTempValue(getPidField().getModelId() + "_importiert");
            if (oldPidNr != null) {
                // The field is tested again because checkPidFormat may have just cleared it.
                if (getPidField().getValue() != null && !oldPidNr.equals(getPidField().getValue())) {
                    if(
                        Dialogs.showConfirm(
                            this,
                            "Veränderte PID-Nr.",
                            "Die PID-Nr. \""
                                + getPidField().getValue().toString()
                                + "\" ist nicht identisch mit der aus dem Vorjahr importierten."
                                + "\nÜberprüfen Sie Ihre Eingabe bitte mit der PID-Nr. auf dem zugesandten Hauptformular"
                                + "\nund korrigieren Sie die Eingabe wenn nötig."
                                + "\nIst die Eingabe korrekt?")
                            != JOptionPane.OK_OPTION) {
                        // Declining the confirmation ends validation at once, so the Reg number is
                        // not compared.
                        return false;
                    }
                }
            }
        }

        // The Reg number is compared with X_REGNR_importiert the same way, but its format is not
        // checked here. Declining only marks the form as failed, and the method then returns false
        // below.
        if (getRegNrField().getValue() != null) {
            Object oldRegNr =
                getModel().getTempValue(getRegNrField().getModelId() + "_importiert");
            if (oldRegNr != null) {
                if (!oldRegNr.equals(getRegNrField().getValue())) {
                    if(
                        Dialogs.showConfirm(
                            this,
                            "Veränderte Reg-Nr.",
                            "Die Reg-Nr. \""
                                + getRegNrField().getValue().toString()
                                + "\" ist nicht identisch mit der aus dem Vorjahr importierten."
                                + "\nÜberprüfen Sie Ihre Eingabe bitte mit der Reg-Nr. auf dem zugesandten Hauptformular"
                                + "\nund korrigieren Sie die Eingabe wenn nötig."
                                + "\nIst die Eingabe korrekt?")
                            != JOptionPane.OK_OPTION) {
                        formOk = false;
                    }
                }
            }
        }

        if(!formOk) {
            return false;
        }
        else {
            // Reached only when every local check and confirmation passed; the base class then
            // applies its own mandatory check.
            return super.validateMandatory();
        }
    }

    /**
     * Dispatches on the source component. The zip check runs apart from the chain below, which
     * handles owner marital status, owner residence, PID and Reg. Events from the wife's marital
     * combo match none of these branches.
     */
    public void onInputValueChanged(InputValueEvent evt) {
        Object target = evt.getSource();
        // Fills the city only when the city text is blank and the zip text is not. Entering a zip
        // in an empty form writes the looked-up name to K1_Ort, while a city already present is
        // kept.
        if ((target.equals(getZipField()))
            && cityField.getText().trim().equals("")
            && !(getZipField().getText().trim().equals(""))) {
            // fill in the city for the entered zip code
            getModel().setTempValue(
                "K1_Ort", /* modelId*/
                PLZVerzeichnis.getCityName(/*plz*/getZipField().getValue()));
        }

        if (target == (getMaritalStatusBox())) {
            // Passing true lets updateSpouseState also write the wife's marital status to the
            // model.
            updateSpouseState(true);
            // The button is hidden first and shown again only for index 4, so every other
            // selection leaves it hidden.
            getAddressButton().setVisible(false);
            if(getMaritalStatusBox().getSelectedIndex() == 4) {
                getAddressButton().setVisible(true);
            }
        }
        else if(target == (getResidenceBox())) {
            // Copies the owner's municipality into the wife's residence key. Each change
            // overwrites whatever the wife's combo held.
            getModel().setTempValue("W1_EFWOHNSITZ02",getResidenceBox().getValue());
        }
        else if(target == (getPidField())) {
            // invokeLater defers the focus request until the current event has been handled, so
            // the field the check just cleared gets focus back.
            if(!checkPidFormat())
                SwingUtilities.invokeLater(
                    new Runnable() {
                        public void run() {
                            getPidField().requestFocus();
                        }
                    });
        }
        else if(target == (getRegNrField())) {
            // Same pattern for the Reg field, which checkRegNrFormat clears on any format failure.
            if(!checkRegNrFormat())
                SwingUtilities.invokeLater(
                    new Runnable() {
                        public void run() {
                            getRegNrField().requestFocus();
                        }
                    });
        }
    }

    /**
     * Runs when a model is attached. It loads spouse data and sets the spouse controls to match
     * the loaded status without writing to the model. It then registers the marital-status
     * listeners and the address button, and sets the button's visibility from the loaded status.
     */
    public void onModelChanged() {
        DialogUtilities.loadSpouseInfo(getModel());
        // false leaves X_EFZIVST02 as loaded; only a user change through onInputValueChanged
        // passes true.
        updateSpouseState(false);
        getMaritalStatusBox().addInputValueListener(this);
        getSpouseMaritalStatusBox().addInputValueListener(this);
        getAddressButton().addActionListener(this);
        getAddressButton().setVisible(false);
        if(getMaritalStatusBox().getSelectedIndex() == 4) {
            getAddressButton().setVisible(true);
        }
    }

    /**
     * Enables or disables each component, and for an IFTextField also sets its editability. None
     * of the four components updateSpouseState passes is an IFTextField, so that branch is not
     * taken for them.
     */
    private void setComponentsEnabled(Component[] c, boolean v) {
        for(int i = 0; i < c.length; ++i) {
            c[i].setEnabled(v);
            if(c[i] instanceof IFTextField) {
                ((IFTextField)c[i]).setEditable(v);
            }
        }
    }

    /**
     * Validates the format of the Reg-Nr. (3.2.3 digit groups, optionally
     * followed by a fourth group of 1 to 3 digits).
     */
    private boolean checkRegNrFormat() {
        // A missing value or NO_VALUE_MARKER is accepted without further checks.
        String regNr = (String)getRegNrField().getValue();
        if(regNr == null || regNr.equals(NO_VALUE_MARKER)) {
            return true;
        }
        int l = regNr.length();
        // Groups of 3, 2 and 3 digits with two dots make exactly 10 characters. A fourth group of
        // 1 to 3 digits adds a dot and gives 12 to 14. Length 11 fits neither shape, so it is
        // rejected before tokenizing.
        if(l < 10 || l > 14 || l == 11) {
            Dialogs.showMessage(this, "Das Format der Reg Nummer ist ungültig.");
            getRegNrField().setValue(null);
            return false;
        }
        // Only digits and dots may appear; any other character shows a message and clears the
        // field.
        for(int i = 0; i < l; ++i) {
            if(regNr.charAt(i) > '9' || regNr.charAt(i) < '0')
                if(regNr.charAt(i) != '.') {
                    Dialogs.showMessage(this, "Die Reg Nummer darf nur aus Ziffern und Punkten bestehen.");
                    getRegNrField().setValue(null);
                    return false;
                }
        }
        // StringTokenizer skips empty tokens, so two dots in a row produce no empty group. The
        // count of 3 or 4 counts non-empty groups only.
        StringTokenizer toks = new StringTokenizer(regNr, ".");
        int c = toks.countTokens();
        if(c < 3 || c > 4) {
            Dialogs.showMessage(this, "Das Format der Reg Nummer ist ungültig.");
            getRegNrField().setValue(null);
            return false;
        }
        String parts[] = new String[c];
        int idx = 0;
        while(toks.hasMoreTokens()) {
            parts[idx++] = toks.nextToken();
        }
        if(!(parts[0].length() == 3
            && parts[1].length() == 2
            && parts[2].length() == 3
            && (c != 4 || (parts[3].length() >= 1 && parts[3].length() <= 3)))) {
            Dialogs.showMessage(this, "Das Format der Reg Nummer ist ungültig.");
            getRegNrField().setValue(null);
            return false;
        }
        return true;
    }

    /**
     * Validates the PID number: it must contain 3 to 6 digits and must
     * not consist of zeros only. Stores the digits in the model.
     */
    private boolean checkPidFormat() {
        // Null means nothing was entered and is accepted, leaving X_PERSONR as it was.
        String pInfo = (String) getPidField().getValue();
        if (pInfo == null)
            return true;
        String sInfo = "";
        int l = pInfo.length();
        // Keeps only digit characters and drops dots, spaces and other separators. Example:
        // "12.345" gives "12345".
        for (int n = 0; n < l; ++n) {
            if (pInfo.charAt(n) <= '9' && pInfo.charAt(n) >= '0')
                sInfo += pInfo.charAt(n);
        }
        // Example: "12" gives 2 digits and "1234567" gives 7, so both are rejected. The field and
        // X_PERSONR are then both cleared.
        if(sInfo.length() < 3 || sInfo.length() > 6) {
            Dialogs.showMessage(this, "Die Personennummer ist ungültig."
                    + " Sie besteht aus minimal 3 und maximal 6 Zahlen."
                    + "Die PID Nummer finden Sie auf dem Hauptformular Seite 1.");
            getPidField().setValue(null);
            getModel().setTempValue("X_PERSONR", null);
            return false;
        }
        // reject PID numbers consisting of zeros only
        if(sInfo.equals("000") || sInfo.equals("0000") || sInfo.equals("00000") || sInfo.equals("000000")) {
            Dialogs.showMessage(this, "Die Personennummer ist ungültig."+
                               " Die Eingabe '" +
                               pInfo.toString() +
                               "' ist nicht erlaubt");
            getPidField().setValue(null);
            getModel().setTempValue("X_PERSONR", null);
            return false;
        }
        // On success X_PERSONR holds the stripped digits, e.g. "12345" for the input "12.345", in
        // place of the text as typed.
        getModel().setTempValue("X_PERSONR", sInfo);
        return true;
    }

    /**
     * Enables tab 1 and the four spouse controls only when the owner's status has index 2. When
     * changing is true it also sets X_EFZIVST02 to "Verheiratet", or to null for any other index.
     * When changing is false the model is left untouched.
     */
    public void updateSpouseState(boolean changing) {
        getTabPane().setEnabledAt(1, getMaritalStatusBox().getSelectedIndex() == 2);
        Component[] spouseComponents = {
            getSpouseTitleLabel(),
            getSpouseMaritalStatusBox(),
            getSpouseDenominationBox(),
            getSpouseResidenceBox()
        };
        if(getMaritalStatusBox().getSelectedIndex() == 2) {
            setComponentsEnabled(spouseComponents, true);
            if(changing) {
                getModel().setTempValue("X_EFZIVST02", "Verheiratet");
            }
        }
        else {
            setComponentsEnabled(spouseComponents, false);
            if(changing) {
                getModel().setTempValue("X_EFZIVST02", null);
            }
        }
    }

    /**
     * Owner's current employer, row 2 of the contact panel. afterSave copies a non-null value into
     * the owner's employer table.
     */
    private IFTextField getEmployerField() {
        if(employerField == null) {
            employerField = new IFTextField();
            employerField.setUpdateMode(6);
            employerField.setModelId("K1_AktuellerArbeitgeberEM");
        }
        return employerField;
    }

    /**
     * After the base save it rebuilds the derived names and address lines, then syncs both
     * employer fields into their tables.
     */
    public void afterSave() {
        super.afterSave();
        fillDerivedFields(getModel());
        // sync employer infos in employer table
        if(getEmployerField().getValue() != null) {
            // The employer is written only when the table has exactly one row, into row 0 of
            // column K2_HEARBGEBER. With zero rows or several rows the table is left unchanged.
            IFTableModel employerInfo = (IFTableModel)getModel().findElement("K2_HEAufstellung");
            if(employerInfo.getRowCount() == 1) {
                employerInfo.setValue(0, employerInfo.getColumnIndex("K2_HEARBGEBER"), getEmployerField().getValue());
            }
        }
        if(getSpouseEmployerField().getValue() != null) {
            // The same one-row rule applies to the wife's table K2_EFHEAufstellung and its column
            // K2_EFHEARBGEBER.
            IFTableModel employerInfo = (IFTableModel)getModel().findElement("K2_EFHEAufstellung");
            if(employerInfo.getRowCount() == 1) {
                employerInfo.setValue(0, employerInfo.getColumnIndex("K2_EFHEARBGEBER"), getSpouseEmployerField().getValue());
            }
        }
        checkSpecialValues();
    }

    /**
     * Joins two strings with a separator and leaves out the separator when either side is null.
     * ("A", " ", "B") gives "A B", (null, " ", "B") gives "B", and two nulls give null. An empty
     * string counts as a value, so ("", "-", "B") gives "-B".
     */
    private static String joinNonNull(String a, String sep, String b) {
        if(a == null) {
            return b;
        }
        if(b == null) {
            return a;
        }
        return a + sep + b;
    }

    /**
     * Static, so it works on any ModelContext, not just this dialog's. It reads names, address
     * parts and two flags from temp values and writes the case-name, first-name, last-name,
     * address-line, footer and overview-name keys. The married flag decides whether the wife's
     * names go into these keys; in the other case her keys are reset.
     */
    public static void fillDerivedFields(ModelContext model) {
        // Boolean.TRUE.equals treats null or any non-Boolean value as false, so a missing flag
        // means unmarried or husband's name first.
        boolean married = Boolean.TRUE.equals(model.getTempValue("K1_IstVerheiratet"));
        boolean lastNameWifeFirst = Boolean.TRUE.equals(model.getTempValue("K1_EFZuerst"));
        String husbandLastNames = (String)model.getTempValue("K1_Nachname");
        String husbandFirstNames = (String)model.getTempValue("K1_Vorname");
        // Puts the last name first: last "H" and first "F" give "H F".
        String husbandFullName = joinNonNull(husbandLastNames, " ", husbandFirstNames);
        String address = 
            joinNonNull(
                (String)model.getTempValue("K1_Strasse"),
                " ",
                (String)model.getTempValue("K1_Hausnummer"));
        // K1_Adresse and K1_PLZOrt are written before the branch, so both cases see the same
        // address and place line.
        model.setTempValue("K1_Adresse", address);
        String placeLine = joinNonNull(
            (String)model.getTempValue("K1_PLZ"),
            " ",
            (String)model.getTempValue("K1_Ort"));
        model.setTempValue("K1_PLZOrt", placeLine);
        String husbandOverviewName = "Ehemann / Alleinstehende(r)";
        // The overview name is the first names, a space, the upper-cased first letter of the
        // trimmed last name and a dot. First "F" with last "hx" gives "F H.". Without a last name
        // the generic caption is kept.
        if(husbandLastNames != null) {
            String nachname = husbandLastNames.trim();
            // initial of the last name
            String letter = nachname.substring(0,1).toUpperCase();
            husbandOverviewName = husbandFirstNames + " " + letter + ".";
        }
        // Written in both branches, so the husband's tab caption key is always refreshed.
        model.setTempValue("K1_EhemannName", husbandOverviewName);
        if(married) {
            String spouseLastNames = (String)model.getTempValue("K1_NachnameEF");
            String spouseFirstNames = (String)model.getTempValue("K1_VornameEF");
            // The K1_EFZuerst checkbox picks the wife's last-name form. With husband "H" and wife
            // "S", checked gives "S H" and unchecked gives "H-S".
            String wifeLastNames = lastNameWifeFirst
                ? joinNonNull(spouseLastNames, " ", husbandLastNames)
                : joinNonNull(husbandLastNames, "-", spouseLastNames);
            String spouseFullName = joinNonNull(wifeLastNames, " ", spouseFirstNames);
            // Unlike wifeLastNames, the combined form always puts the husband's name first with a
            // hyphen, "H-S", whatever the checkbox says.
            String combinedLastNames = joinNonNull(husbandLastNames, "-", spouseLastNames);
            String combinedFirstNames = joinNonNull(husbandFirstNames, " und ", spouseFirstNames);

            // Example: husband "H F1" and wife "H-S F2" give "H F1 / H-S F2".
            String combinedFullName = joinNonNull(husbandFullName, " / ", spouseFullName);
            model.setTempValue("K1_Fallverwaltung", combinedFullName);
            model.setTempValue("K1_Vornamen", combinedFirstNames);
            model.setTempValue("K1_Nachnamen", combinedLastNames);
            // The married K1 block uses four lines: husband, wife, street and place. The W1 block
            // condenses the couple into one line of combined last and first names, e.g. "H-S F1
            // und F2".
            model.setTempValue("K1_Adresszeile1", husbandFullName);
            model.setTempValue("K1_Adresszeile2", spouseFullName);
            model.setTempValue("K1_Adresszeile3", address);
            model.setTempValue("K1_Adresszeile4", placeLine);
            model.setTempValue("W1_Adresszeile1", joinNonNull(combinedLastNames, " ", combinedFirstNames));
            model.setTempValue("W1_Adresszeile2", address);
            model.setTempValue("W1_Adresszeile3", placeLine);
            model.setTempValue("K1_Fusszeile", joinNonNull(combinedLastNames, " ", combinedFirstNames));
            String spouseOverviewName = "Ehefrau";
            // The initial comes from wifeLastNames, so it is the husband's initial unless the
            // checkbox put the wife's name first.
            if(wifeLastNames != null) {
                String nachname = wifeLastNames.trim();
                // initial of the last name
                String letter = nachname.substring(0,1).toUpperCase();
                spouseOverviewName = spouseFirstNames + " " + letter + ".";
            }
            model.setTempValue("K1_EhefrauName", spouseOverviewName);
        }
        else {
            // When unmarried, the K1 lines move up to name, street and place, and K1_Adresszeile4
            // is cleared. The wife's overview name goes back to the generic caption.
            model.setTempValue("K1_Fallverwaltung", husbandFullName);
            model.setTempValue("K1_Vornamen", husbandFirstNames);
            model.setTempValue("K1_Nachnamen", husbandLastNames);
            model.setTempValue("K1_Adresszeile1", husbandFullName);
            model.setTempValue("K1_Adresszeile2", address);
            model.setTempValue("K1_Adresszeile3", placeLine);
            model.setTempValue("K1_Adresszeile4", null);
            model.setTempValue("W1_Adresszeile1", husbandFullName);
            model.setTempValue("W1_Adresszeile2", address);
            model.setTempValue("W1_Adresszeile3", placeLine);
            model.setTempValue("K1_Fusszeile", joinNonNull(husbandLastNames, " ", husbandFirstNames));
            model.setTempValue("K1_EhefrauName", "Ehefrau");
        }
    }

    /**
     * Wife's current employer, row 2 of the spouse contact panel. afterSave copies a non-null
     * value into the wife's employer table.
     */
    private IFTextField getSpouseEmployerField() {
        if(spouseEmployerField == null) {
            spouseEmployerField = new IFTextField();
            spouseEmployerField.setUpdateMode(6);
            spouseEmployerField.setModelId("K1_AktuellerArbeitgeberEF");
        }
        return spouseEmployerField;
    }

    /**
     * Wife's residence. onInputValueChanged writes its model id whenever the owner's residence
     * changes, and updateSpouseState enables it only for owner index 2.
     */
    private IFComboBox getSpouseResidenceBox() {
        if(spouseResidenceBox == null) {
            spouseResidenceBox = new IFComboBox();
            spouseResidenceBox.setUpdateMode(6);
            spouseResidenceBox.setModelId("W1_EFWOHNSITZ02");
            spouseResidenceBox.setMandatory(true);
        }
        return spouseResidenceBox;
    }

    /**
     * This method initializes spouseNameFirstCheckBox
     *
     * @return com.calbetra.swing.IFCheckBox
     */
    private IFCheckBox getSpouseNameFirstCheckBox() {
        // Toggles K1_EFZuerst, which fillDerivedFields reads to put the wife's last name before
        // the husband's. It is the only input here set to update mode 3 instead of 6.
        if (spouseNameFirstCheckBox == null) {
            spouseNameFirstCheckBox = new IFCheckBox();
            spouseNameFirstCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
            spouseNameFirstCheckBox.setModelId("K1_EFZuerst");
            spouseNameFirstCheckBox.setText("Nachname EF voranstellen");
            spouseNameFirstCheckBox.setUpdateMode(3);
        }
        return spouseNameFirstCheckBox;
    }

    @Override
    public void executeCommand(
            Component component, String action, Object args)
    {
        // "GetrenntFrau" is the address button's action command. The new dialog wraps the
        // separate-address panel with this dialog's frame as owner, gets an empty parameter table
        // and this dialog's model through setModel2, and is then shown. Any other action goes to
        // the base class.
        if(action.equals("GetrenntFrau")) {
            PersGetrenntEhefrau ehefrau = new PersGetrenntEhefrau();
            IFDialog dialog = FormWizardDialog.wrapPanel(ehefrau, getFrame());
            dialog.applyParameters(new Hashtable());
            dialog.setModel2(getModel());
            dialog.setVisible(true);
        } else {
            super.executeCommand(component, action, args);
        }
    }

    /**
     * Created without a component name or model id. onModelChanged adds this dialog as its action
     * listener, and the command string ties it to executeCommand.
     */
    private IFButton getAddressButton() {
        if(addressButton == null) {
            addressButton = new IFButton();
            addressButton.setText("Adresse Ehepartner...");
            addressButton.setActionCommand("GetrenntFrau");
        }
        return addressButton;
    }

}
