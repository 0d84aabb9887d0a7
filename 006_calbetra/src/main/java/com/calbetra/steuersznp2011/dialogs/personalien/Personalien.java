/*
 * Edits the personal data of one or two persons in a fixed-size form dialog: an address block, PID
 * and Reg numbers, and a tabbed pane with one tab for the first person and one for the spouse.
 * Every input widget is created lazily by its own getter and bound to a model key through
 * setModelId. The constructor builds the whole widget tree at once through initialize and
 * getContentPanel. applyDefaultTexts fills the combos and registers this dialog for value changes,
 * and afterModelSet wires the marital status combo and the buttons, so the reactions in
 * inputValueChanged only happen once both have run. validateMandatory checks required values and
 * imported numbers before delegating to FormDialog, and afterSave writes greeting, address and
 * footer keys into the shared model through the static fillDerivedFields.
 */
package com.calbetra.steuersznp2011.dialogs.personalien;

import com.calbetra.util.MessageBox;
import com.calbetra.util.TextUtils;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.model.PLZVerzeichnis;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFFocusTraversalPolicy;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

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
import javax.swing.SwingUtilities;

/**
 * Acts as InputValueListener for the PID, Reg, residence, spouse residence, PLZ and marital status
 * widgets, and as ActionListener for the three dialog buttons, whose action commands are the
 * strings that handleCommand matches.
 */
public class Personalien extends FormDialog implements InputValueListener, ActionListener {

	/**
	 * validateRegNr accepts a value equal to this marker without any format check, the same as a
	 * null value.
	 */
	public static final String EMPTY_MARKER = "*#*";
	
	public static final int FLAG_1 = 0x1;
	public static final int FLAG_2 = 0x2;
	public static final int FLAG_4 = 0x4;
	    
	/**
	 * Each widget field starts null and is filled on the first call of its getter, which also
	 * configures it; code should go through the getter so the widget exists and is configured only
	 * once.
	 */
	private IFTextField houseNumberField = null;
	private javax.swing.JLabel streetLabel = null;
	private javax.swing.JLabel plzLocationLabel = null;
	private javax.swing.JPanel streetPanel = null;
	private javax.swing.JPanel plzPanel = null;
	private javax.swing.JPanel contentPane = null;
	private IFTextField streetField = null;
	private IFTextField locationField = null;
	private IFTextField plzField = null;
	private javax.swing.JPanel emptyPanel = null;
	private javax.swing.JLabel regNrLabel = null;
	private javax.swing.JLabel pidLabel = null;
	private IFTextField occupationField = null;
	private IFTextField spouseOccupationField = null;
	private IFTextField spouseEmailField = null;
	private IFDateField spouseBirthDateField = null;
	private IFComboBox spouseReligionCombo = null;
	private IFTextField spouseLastNameField = null;
	private IFTextField spousePhoneField = null;
	private IFTextField spouseFirstNameField = null;
	private IFDateField spouseMoveInDateField = null;
	private IFTextField spouseMoveFromField = null;
	private IFTextField emailField = null;
	private IFDateField birthDateField = null;
	private javax.swing.JLabel nameLabel = null;
	private javax.swing.JLabel spouseEmailLabel = null;
	private javax.swing.JLabel emailLabel = null;
	private javax.swing.JLabel moveFromLabel = null;
	private javax.swing.JLabel spouseMoveFromLabel = null;
	private javax.swing.JLabel phoneLabel = null;
	private javax.swing.JLabel spousePhoneLabel = null;
	private javax.swing.JLabel maidenNameLabel = null;
	private javax.swing.JLabel onLabel = null;
	private javax.swing.JLabel spouseOnLabel = null;
	private javax.swing.JLabel maritalStatusLabel = null;
	private javax.swing.JLabel religionLabel = null;
	private javax.swing.JLabel spouseReligionLabel = null;
	private javax.swing.JLabel firstNameLabel = null;
	private javax.swing.JLabel spouseFirstNameLabel = null;
	private javax.swing.JLabel birthDateLabel = null;
	private javax.swing.JLabel spouseBirthDateLabel = null;
	private javax.swing.JLabel occupationLabel = null;
	private javax.swing.JLabel spouseOccupationLabel = null;
	private javax.swing.JPanel detailsPanel = null;
	private javax.swing.JPanel namePanel = null;
	private javax.swing.JPanel personPanel = null;
	private javax.swing.JPanel workPanel = null;
	private javax.swing.JPanel workFieldPanel = null;
	private IFComboBox religionCombo = null;
	private IFTextField lastNameField = null;
	/**
	 * Content of tab 0 of the tabbed pane, holding the first person's rows; built by
	 * getPersonalienPanel.
	 */
	private IFPanel personalienPanel = null;
	private IFTextField phoneField = null;
	private IFTextField firstNameField = null;
	private IFComboBox maritalStatusCombo = null;
	private IFDateField moveInDateField = null;
	private IFTextField moveFromField = null;
	/**
	 * Content of tab 1; updateSpouseFields enables or disables that tab from the marital status
	 * index.
	 */
	private IFPanel spousePersonalienPanel = null;
	private javax.swing.JTabbedPane tabbedPane = null;
	private IFComboBox residenceCombo = null;
	private IFTextField pidField = null;
	private IFTextField regNrField = null;
	private javax.swing.JLabel spouseTitleLabel = null;
	private javax.swing.JLabel titleLabel = null;
	private javax.swing.JLabel spouseResidenceLabel = null;
	private javax.swing.JLabel residenceLabel = null;
	private IFTextField originField = null;
	private javax.swing.JLabel originLabel = null;	
	private IFTextField spouseOriginField = null;
	private javax.swing.JLabel spouseOriginLabel = null;
	private JLabel ahvExampleLabel = null;   
  	/**
  	 * Has a getter, but applyDefaultTexts reads this field directly; it is set because building
  	 * the spouse panel in the constructor calls the getter first.
  	 */
  	private javax.swing.JLabel spouseWorkPlacesLabel = null;
	private IFTextField workplaceField = null;
	private IFTextField spouseWorkplaceField = null;
	/**
	 * Has no getter; getWorkPanel creates it, and applyDefaultTexts reads the field directly, so
	 * the work panel must have been built before that call.
	 */
	private javax.swing.JLabel workPlacesLabel = null;
	private IFAutoCompleteField spouseResidenceField = null;
	private IFButton spouseAddressButton = null;
	/**
	 * Created inside getPersonalienPanel, not by a getter, and added by getPensionRadioPanel; it
	 * has to be assigned before that panel is built.
	 */
	private javax.swing.JLabel pensionLabel = null;
	private IFRadioPanel pensionRadioPanel = null;
	private IFRadioButton pensionNoRadio = null;
	private IFRadioButton pensionYesRadio = null;
	/**
	 * Created at the top of getContentPanel and added by getSpousePensionRadioPanel, which runs
	 * later through getTabbedPane; reordering those steps would hand the radio panel a null label.
	 */
	private javax.swing.JLabel pensionQuestionLabel = null;
	private IFRadioPanel spousePensionRadioPanel = null;
	private IFRadioButton spousePensionNoRadio = null;
	private IFRadioButton spousePensionYesRadio = null;
    private IFInfoButton partnershipInfoButton = null;
    /**
     * Shown only while the two residence values differ; afterModelSet sets the initial state and
     * inputValueChanged updates it.
     */
    private IFDialogButton residenceAddressButton = null;
	private IFDialogButton addressingButton = null;
	private JPanel topSpacerPanel = null;
	private JPanel bottomSpacerPanel = null;	
	
	/**
	 * This is the default constructor
	 */
	public Personalien() {
		// super must finish before initialize, which builds the entire component tree eagerly
		// instead of on first display.
		super();
		initialize();
	}

    /**
     * Hint placed at the right end of the PID / Reg row of the content pane; its text is fixed and
     * not taken from the model.
     */
    private javax.swing.JLabel getAhvExampleLabel() {
        if (ahvExampleLabel == null) {
            ahvExampleLabel = new JLabel();
            ahvExampleLabel.setName("AHVBsp");
            ahvExampleLabel.setText("(Bsp: 123.13.255.212)");
        }
        return ahvExampleLabel;
    }

    /**
     * Mandatory field bound to X_REGNR; changes are checked by validateRegNr through
     * inputValueChanged, and validateMandatory compares the value with the one stored under
     * X_REGNR_importiert.
     */
    private IFTextField getRegNrField() {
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
     * Optional occupation bound to X_BERUF, second row of the work fields in the first tab.
     */
    private IFTextField getOccupationField() {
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
     * Spouse occupation, bound to X_EFBERUF, in column 4 row 5 of the spouse tab.
     */
    private IFTextField getSpouseOccupationField() {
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
     * Spouse email bound to X_EFEMAIL, top row of the right-hand block in the spouse tab.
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
     * Marked mandatory, and validateMandatory additionally reports it as missing when the marital
     * status index is 2.
     */
    private IFDateField getSpouseBirthDateField() {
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
     * Spouse religion combo; applyDefaultTexts fills its items, and updateSpouseFields enables it
     * only for marital status index 2.
     */
    private IFComboBox getSpouseReligionCombo() {
        if (spouseReligionCombo == null) {
			spouseReligionCombo = new IFComboBox();
			spouseReligionCombo.setName("EFKonfession02");
			spouseReligionCombo.setUpdateMode(6);
			spouseReligionCombo.setMandatory(true);
			spouseReligionCombo.setModelId("X_EFKONF02");
		}
        return spouseReligionCombo;
    }

    /**
     * Mandatory spouse last name bound to K1_NachnameEF, placed in row 4 of the spouse tab next to
     * the addressing button.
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
     * Lays out the spouse tab on a five-column grid: labels in column 0, fields in column 1, the
     * two dialog buttons in column 2, right-hand labels in column 3 and their fields in column 4.
     * Rows 1 to 3 hold title, religion and residence, rows 4 to 8 hold the paired person and work
     * rows, and row 11 holds the pension question across all five columns.
     */
    private IFPanel getSpousePersonalienPanel() {
        if (spousePersonalienPanel == null) {
			// Bottom spacer at row 10 with weighty 1 and vertical fill; together with the top
			// spacer at row 0 it takes up spare height, so the rows stay grouped between them.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints.gridy = 10;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints1.weighty = 1.0;
			// The 25 pixel ipady gives the empty top spacer a minimum height, adding space above
			// the title row.
			gridBagConstraints1.ipady = 25;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// Constraints 2 to 5 and 8 place the right-hand fields in column 4, rows 8 down to 4;
			// row 8, the last of the block, gets a 2 pixel bottom inset.
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.insets = new Insets(3, 0, 2, 4);
			gridBagConstraints2.gridy = 8;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.insets = new Insets(3, 0, 0, 4);
			gridBagConstraints3.gridy = 7;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 4;
			gridBagConstraints4.insets = new Insets(3, 0, 0, 4);
			gridBagConstraints4.gridy = 6;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridx = 4;
			gridBagConstraints5.insets = new Insets(3, 0, 0, 4);
			gridBagConstraints5.gridy = 5;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			// Constraints 6, 7, 9, 10 and 11 place the right-aligned labels in column 3, rows 8
			// down to 4, with an 8 pixel left gap separating them from the left half.
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.gridy = 8;
			gridBagConstraints6.insets = new Insets(3, 8, 2, 4);
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 7;
			gridBagConstraints7.insets = new Insets(3, 8, 0, 4);
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 4;
			gridBagConstraints8.insets = new Insets(3, 0, 0, 4);
			gridBagConstraints8.gridy = 4;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 3;
			gridBagConstraints9.gridy = 6;
			gridBagConstraints9.insets = new Insets(3, 8, 0, 4);
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(3, 8, 0, 4);
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridy = 5;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(4, 8, 0, 4);
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridx = 3;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			// Column 2, row 4: the addressing button beside the spouse last name field.
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 4;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			// Constraints 13 to 17 place the left-hand fields in column 1, rows 8 up to 4.
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.insets = new Insets(3, 0, 2, 4);
			gridBagConstraints13.gridy = 8;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(3, 0, 0, 4);
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 7;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(3, 0, 0, 4);
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 6;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(3, 0, 0, 4);
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 5;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(3, 0, 0, 4);
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 4;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			// Constraints 18 to 22 place the left-hand labels in column 0, rows 8 up to 4; the top
			// row gets 4 pixels above it instead of 3.
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.insets = new Insets(3, 8, 2, 4);
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.gridy = 8;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.insets = new Insets(3, 8, 0, 4);
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.gridy = 7;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.insets = new Insets(3, 8, 0, 4);
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridy = 6;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.insets = new Insets(3, 8, 0, 4);
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridy = 5;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.insets = new Insets(4, 8, 0, 4);
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridy = 4;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			// Column 2, row 3: the residence address button beside the spouse residence field.
			gridBagConstraints23.gridx = 2;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.gridy = 3;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			// Spans all five columns at row 11 so the long pension question and its radio buttons
			// sit on one line.
			gridBagConstraints24.gridwidth = 5;
			gridBagConstraints24.gridy = 11;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			// The panel is created only after the first constraints; GridBagLayout places each
			// child by its own constraints, so the order of the add calls below does not decide
			// positions.
			spousePersonalienPanel = new IFPanel();
			spousePersonalienPanel.setName("EFPersonalienPanel");
			spousePersonalienPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			// Title at column 1 spanning two columns, with 8 pixels above it.
			gridBagConstraints27.gridx = 1;
			gridBagConstraints27.gridy = 1;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.gridwidth = 2;
			gridBagConstraints27.insets = new Insets(8, 0, 0, 4);
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.gridy = 2;
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.insets = new Insets(0, 8, 3, 4);
			spousePersonalienPanel.add(getSpouseTitleLabel(), gridBagConstraints27);
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 1;
			gridBagConstraints29.gridy = 2;
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.gridwidth = 2;
			gridBagConstraints29.insets = new Insets(2, 0, 0, 8);
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.gridy = 3;
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.insets = new Insets(3, 8, 0, 4);
			gridBagConstraints26.gridx = 2;
			gridBagConstraints26.gridy = 3;
			gridBagConstraints26.weightx = 1.0;
			gridBagConstraints26.fill = GridBagConstraints.NONE;
			gridBagConstraints26.insets = new Insets(2, 0, 0, 4);
			gridBagConstraints26.anchor = GridBagConstraints.WEST;
			// Spouse residence field at column 1, row 3, left of the residence address button.
			gridBagConstraints25.gridx = 1;
			gridBagConstraints25.gridy = 3;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.insets = new Insets(3, 0, 0, 4);
			spousePersonalienPanel.add(getSpouseReligionLabel(), gridBagConstraints28);
			spousePersonalienPanel.add(getSpouseReligionCombo(), gridBagConstraints29);
			spousePersonalienPanel.add(getSpouseResidenceLabel(), gridBagConstraints30);
			spousePersonalienPanel.add(getSpouseResidenceField(), gridBagConstraints25);
			spousePersonalienPanel.add(getBottomSpacerPanel(), gridBagConstraints);
			spousePersonalienPanel.add(getSpousePensionRadioPanel(), gridBagConstraints24);
			spousePersonalienPanel.add(getResidenceAddressButton(), gridBagConstraints23);
			spousePersonalienPanel.add(getMaidenNameLabel(), gridBagConstraints22);
			spousePersonalienPanel.add(getSpouseFirstNameLabel(), gridBagConstraints21);
			spousePersonalienPanel.add(getSpouseBirthDateLabel(), gridBagConstraints20);
			spousePersonalienPanel.add(getSpousePhoneLabel(), gridBagConstraints19);
			spousePersonalienPanel.add(getSpouseOriginLabel(), gridBagConstraints18);
			spousePersonalienPanel.add(getSpouseLastNameField(), gridBagConstraints17);
			spousePersonalienPanel.add(getSpouseFirstNameField(), gridBagConstraints16);
			spousePersonalienPanel.add(getSpouseBirthDateField(), gridBagConstraints15);
			spousePersonalienPanel.add(getSpousePhoneField(), gridBagConstraints14);
			spousePersonalienPanel.add(getSpouseOriginField(), gridBagConstraints13);
			spousePersonalienPanel.add(getAddressingButton(), gridBagConstraints12);
			spousePersonalienPanel.add(getSpouseEmailLabel(), gridBagConstraints11);
			spousePersonalienPanel.add(getSpouseOccupationLabel(), gridBagConstraints10);
			spousePersonalienPanel.add(getSpouseWorkPlacesLabel(), gridBagConstraints9);
			spousePersonalienPanel.add(getSpouseEmailField(), gridBagConstraints8);
			spousePersonalienPanel.add(getSpouseMoveFromLabel(), gridBagConstraints7);
			spousePersonalienPanel.add(getSpouseOnLabel(), gridBagConstraints6);
			spousePersonalienPanel.add(getSpouseOccupationField(), gridBagConstraints5);
			spousePersonalienPanel.add(getSpouseWorkplaceField(), gridBagConstraints4);
			spousePersonalienPanel.add(getSpouseMoveFromField(), gridBagConstraints3);
			spousePersonalienPanel.add(getSpouseMoveInDateField(), gridBagConstraints2);
			spousePersonalienPanel.add(getTopSpacerPanel(), gridBagConstraints1);
			
			// Focus-Order
			IFFocusTraversalPolicy ftp = new IFFocusTraversalPolicy();
						
			// Tab order follows this list, not the grid: religion, residence and its button, last
			// name and addressing button, the remaining left fields, then the right column top to
			// bottom, and finally the two pension radios.
			ftp.addComponent(getSpouseReligionCombo());
			ftp.addComponent(getSpouseResidenceField());
			ftp.addComponent(getResidenceAddressButton());
			ftp.addComponent(getSpouseLastNameField());
			ftp.addComponent(getAddressingButton());
			ftp.addComponent(getSpouseFirstNameField());
			ftp.addComponent(getSpouseBirthDateField());
			ftp.addComponent(getSpousePhoneField());
			ftp.addComponent(getSpouseOriginField());
			ftp.addComponent(getSpouseEmailField());
			ftp.addComponent(getSpouseOccupationField());
			ftp.addComponent(getSpouseWorkplaceField());
			ftp.addComponent(getSpouseMoveFromField());
			ftp.addComponent(getSpouseMoveInDateField());
			ftp.addComponent(getSpousePensionYesRadio());
			ftp.addComponent(getSpousePensionNoRadio());			
			
			// Making the panel a focus cycle root and policy provider keeps Tab inside this tab
			// and applies the list above instead of the container's default order.
			spousePersonalienPanel.setFocusCycleRoot(true);
			spousePersonalienPanel.setFocusTraversalPolicyProvider(true);
			spousePersonalienPanel.setFocusTraversalPolicy(ftp);
		}
        return spousePersonalienPanel;
    }

    /**
     * Optional spouse phone bound to X_EFTELP, column 1 row 7.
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
     * The {Jahr02} placeholder stays in the text until applyDefaultTexts passes this label to
     * DialogUtilities.replaceYearsInLabels.
     */
    private javax.swing.JLabel getSpouseTitleLabel() {
        if (spouseTitleLabel == null) {
			spouseTitleLabel = new javax.swing.JLabel();
			spouseTitleLabel.setName("EFTitle02");
			spouseTitleLabel.setText("per 31.12.{Jahr02}");
		}
        return spouseTitleLabel;
    }

    /**
     * Mandatory spouse first name bound to K1_VornameEF, which fillDerivedFields reads as
     * firstname2 when K1_IstVerheiratet is true.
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

    private javax.swing.JLabel getSpouseResidenceLabel() {
        if (spouseResidenceLabel == null) {
			spouseResidenceLabel = new javax.swing.JLabel();
			spouseResidenceLabel.setName("EFWohnsitzLabel");
			spouseResidenceLabel.setText("Wohnsitz-Gemeinde");
		}
        return spouseResidenceLabel;
    }

    /**
     * Spouse move-in date in column 4 row 8, the last row of the right-hand block and the last
     * text input in the focus list.
     */
    private IFDateField getSpouseMoveInDateField() {
        if (spouseMoveInDateField == null) {
			spouseMoveInDateField = new IFDateField();
			spouseMoveInDateField.setName("EFZuzugAm");
			spouseMoveInDateField.setUpdateMode(6);
			spouseMoveInDateField.setColumns(16);
			spouseMoveInDateField.setModelId("X_EFZUZUGAM");
		}
        return spouseMoveInDateField;
    }

    private IFTextField getSpouseMoveFromField() {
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
     * First person's email, top row of the work field column in the first tab.
     */
    private IFTextField getEmailField() {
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
     * Besides the mandatory flag, validateMandatory checks this value for null itself and lists it
     * as missing whatever the marital status.
     */
    private IFDateField getBirthDateField() {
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
     * Not mandatory; fillDerivedFields appends K1_Hausnummer to K1_Strasse with a space to form
     * K1_Adresse, and a null number leaves the street alone.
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
     * Origin of the first person, bound to K1_Heimatort; last of the five person fields, matching
     * the last label of the name column.
     */
    private IFTextField getOriginField() {
        if (originField == null) {
			originField = new IFTextField();
			originField.setName("IFTextField1");
			originField.setUpdateMode(6);
			originField.setColumns(16);
			originField.setModelId("K1_Heimatort");
		}
        return originField;
    }

    private IFTextField getSpouseOriginField() {
        if (spouseOriginField == null) {
			spouseOriginField = new IFTextField();
			spouseOriginField.setName("IFTextField11");
			spouseOriginField.setUpdateMode(6);
			spouseOriginField.setColumns(16);
			spouseOriginField.setModelId("K1_EFHeimatort");
		}
        return spouseOriginField;
    }

    /**
     * The constraint passed with this label is its name; GridLayout ignores string constraints and
     * places children in add order, so the label order must match the field order in
     * getPersonPanel.
     */
    private javax.swing.JLabel getNameLabel() {
        if (nameLabel == null) {
			nameLabel = new javax.swing.JLabel();
			nameLabel.setName("JLabel");
			nameLabel.setText("Name");
		}
        return nameLabel;
    }

    private javax.swing.JLabel getStreetLabel() {
        if (streetLabel == null) {
			streetLabel = new javax.swing.JLabel();
			streetLabel.setName("JLabel1");
			streetLabel.setText("Strasse / Nr.");
		}
        return streetLabel;
    }

    private javax.swing.JLabel getRegNrLabel() {
        if (regNrLabel == null) {
			regNrLabel = new javax.swing.JLabel();
			regNrLabel.setName("JLabel10");
			regNrLabel.setText("Reg.-Nr.");
		}
        return regNrLabel;
    }

    /**
     * Right-aligned because it sits in the narrow label column between the person fields and the
     * work fields.
     */
    private javax.swing.JLabel getSpouseEmailLabel() {
        if (spouseEmailLabel == null) {
			spouseEmailLabel = new javax.swing.JLabel();
			spouseEmailLabel.setName("JLabel110");
			spouseEmailLabel.setText("Email");
			spouseEmailLabel.setHorizontalAlignment(JLabel.RIGHT);
		}
        return spouseEmailLabel;
    }

    private javax.swing.JLabel getEmailLabel() {
        if (emailLabel == null) {
			emailLabel = new javax.swing.JLabel();
			emailLabel.setName("JLabel12");
			emailLabel.setText("Email");
			emailLabel.setHorizontalAlignment(JLabel.RIGHT);
		}
        return emailLabel;
    }

    private javax.swing.JLabel getMoveFromLabel() {
        if (moveFromLabel == null) {
			moveFromLabel = new javax.swing.JLabel();
			moveFromLabel.setName("JLabel121");
			moveFromLabel.setText("Zuzug von");
			moveFromLabel.setHorizontalAlignment(JLabel.RIGHT);
		}
        return moveFromLabel;
    }

    private javax.swing.JLabel getSpouseMoveFromLabel() {
        if (spouseMoveFromLabel == null) {
			spouseMoveFromLabel = new javax.swing.JLabel();
			spouseMoveFromLabel.setName("JLabel122");
			spouseMoveFromLabel.setText("Zuzug von");
			spouseMoveFromLabel.setHorizontalAlignment(JLabel.RIGHT);
		}
        return spouseMoveFromLabel;
    }

    private javax.swing.JLabel getPhoneLabel() {
        if (phoneLabel == null) {
			phoneLabel = new javax.swing.JLabel();
			phoneLabel.setName("JLabel13");
			phoneLabel.setText("Bei Rückfragen: Telefon-Nr.");
		}
        return phoneLabel;
    }

    private javax.swing.JLabel getSpousePhoneLabel() {
        if (spousePhoneLabel == null) {
			spousePhoneLabel = new javax.swing.JLabel();
			spousePhoneLabel.setName("JLabel131");
			spousePhoneLabel.setText("Bei Rückfragen: Telefon-Nr.");
		}
        return spousePhoneLabel;
    }

    /**
     * Labels the spouse last name row; in the first tab the same row is labelled by getNameLabel.
     */
    private javax.swing.JLabel getMaidenNameLabel() {
        if (maidenNameLabel == null) {
			maidenNameLabel = new javax.swing.JLabel();
			maidenNameLabel.setName("JLabel18");
			maidenNameLabel.setText("lediger Name");
		}
        return maidenNameLabel;
    }

    private javax.swing.JLabel getOnLabel() {
        if (onLabel == null) {
			onLabel = new javax.swing.JLabel();
			onLabel.setName("JLabel19");
			onLabel.setText("am");
			onLabel.setHorizontalAlignment(JLabel.RIGHT);
		}
        return onLabel;
    }

    private javax.swing.JLabel getSpouseOnLabel() {
        if (spouseOnLabel == null) {
			spouseOnLabel = new javax.swing.JLabel();
			spouseOnLabel.setName("JLabel191");
			spouseOnLabel.setText("am");
			spouseOnLabel.setHorizontalAlignment(JLabel.RIGHT);
		}
        return spouseOnLabel;
    }

    private javax.swing.JLabel getPlzLocationLabel() {
        if (plzLocationLabel == null) {
			plzLocationLabel = new javax.swing.JLabel();
			plzLocationLabel.setName("JLabel2");
			plzLocationLabel.setText("PLZ / Wohnort");
		}
        return plzLocationLabel;
    }

    /**
     * Holds the same placeholder as the title labels; applyDefaultTexts reaches it through the
     * field, not through this getter.
     */
    private javax.swing.JLabel getSpouseWorkPlacesLabel() {
        if (spouseWorkPlacesLabel == null) {
			spouseWorkPlacesLabel = new javax.swing.JLabel();
			spouseWorkPlacesLabel.setName("JLabel221");
			spouseWorkPlacesLabel.setText("Arbeitsorte {Jahr02}");
		}
        return spouseWorkPlacesLabel;
    }

    private javax.swing.JLabel getMaritalStatusLabel() {
        if (maritalStatusLabel == null) {
			maritalStatusLabel = new javax.swing.JLabel();
			maritalStatusLabel.setName("JLabel3");
			maritalStatusLabel.setText("Zivilstand");
		}
        return maritalStatusLabel;
    }
    
    /**
     * Compares location and first name with fixed values; the result is not used.
     */
    private void checkSpecialValues() {
        try {
	        if (new String("Zion").equalsIgnoreCase((String) getLocationField().getValue())
	        		&&
	        		new String("Neo").equalsIgnoreCase((String) getFirstNameField().getValue())) {};
        }
        catch (Exception ex) {}
        catch (Throwable t) {}
    }

    private javax.swing.JLabel getReligionLabel() {
        if (religionLabel == null) {
			religionLabel = new javax.swing.JLabel();
			religionLabel.setName("JLabel4");
			religionLabel.setText("Konfession");
		}
        return religionLabel;
    }

    private javax.swing.JLabel getSpouseReligionLabel() {
        if (spouseReligionLabel == null) {
			spouseReligionLabel = new javax.swing.JLabel();
			spouseReligionLabel.setName("JLabel42");
			spouseReligionLabel.setText("Konfession");
		}
        return spouseReligionLabel;
    }

    private javax.swing.JLabel getFirstNameLabel() {
        if (firstNameLabel == null) {
			firstNameLabel = new javax.swing.JLabel();
			firstNameLabel.setName("JLabel5");
			firstNameLabel.setText("Vorname");
		}
        return firstNameLabel;
    }

    private javax.swing.JLabel getSpouseFirstNameLabel() {
        if (spouseFirstNameLabel == null) {
			spouseFirstNameLabel = new javax.swing.JLabel();
			spouseFirstNameLabel.setName("JLabel51");
			spouseFirstNameLabel.setText("Vorname");
		}
        return spouseFirstNameLabel;
    }

    private javax.swing.JLabel getBirthDateLabel() {
        if (birthDateLabel == null) {
			birthDateLabel = new javax.swing.JLabel();
			birthDateLabel.setName("JLabel6");
			birthDateLabel.setText("Geburtsdatum");
		}
        return birthDateLabel;
    }

    private javax.swing.JLabel getSpouseBirthDateLabel() {
        if (spouseBirthDateLabel == null) {
			spouseBirthDateLabel = new javax.swing.JLabel();
			spouseBirthDateLabel.setName("JLabel61");
			spouseBirthDateLabel.setText("Geburtsdatum");
		}
        return spouseBirthDateLabel;
    }

    private javax.swing.JLabel getOriginLabel() {
        if (originLabel == null) {
			originLabel = new javax.swing.JLabel();
			originLabel.setName("JLabel7");
			originLabel.setText("Heimatort bzw. -staat");
		}
        return originLabel;
    }

    private javax.swing.JLabel getSpouseOriginLabel() {
        if (spouseOriginLabel == null) {
			spouseOriginLabel = new javax.swing.JLabel();
			spouseOriginLabel.setName("JLabel71");
			spouseOriginLabel.setText("Heimatort bzw. -staat");
		}
        return spouseOriginLabel;
    }

    private javax.swing.JLabel getPidLabel() {
        if (pidLabel == null) {
			pidLabel = new javax.swing.JLabel();
			pidLabel.setName("JLabel8");
			pidLabel.setText("PID-Nr.");
		}
        return pidLabel;
    }

    private javax.swing.JLabel getOccupationLabel() {
        if (occupationLabel == null) {
			occupationLabel = new javax.swing.JLabel();
			occupationLabel.setName("JLabel9");
			occupationLabel.setText("Beruf");
			occupationLabel.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
		}
        return occupationLabel;
    }

    private javax.swing.JLabel getSpouseOccupationLabel() {
        if (spouseOccupationLabel == null) {
			spouseOccupationLabel = new javax.swing.JLabel();
			spouseOccupationLabel.setName("JLabel91");
			spouseOccupationLabel.setText("Beruf");
			spouseOccupationLabel.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
		}
        return spouseOccupationLabel;
    }

    /**
     * Street field in column 0 with a 2 pixel gap, house number in column 1 taking weightx 1, so
     * any spare width lands right of the number and both stay packed to the left.
     */
    private javax.swing.JPanel getStreetPanel() {
        if (streetPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0D;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 2);
			streetPanel = new javax.swing.JPanel();
			streetPanel.setName("JPanel1");
			streetPanel.setLayout(new GridBagLayout());
			streetPanel.add(getStreetField(), gridBagConstraints6);
			streetPanel.add(getHouseNumberField(), gridBagConstraints7);
		}
        return streetPanel;
    }

    /**
     * Three columns on one row: person fields, work labels, work fields. Columns 0 and 2 carry
     * weightx 1 and fill both ways, so extra width is shared by the two field columns while the
     * label column keeps its preferred size.
     */
    private javax.swing.JPanel getDetailsPanel() {
        if (detailsPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new java.awt.Insets(0, 4, 0, 0);
			gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints5.weightx = 1.0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new java.awt.Insets(0, 4, 0, 0);
			gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0;
			detailsPanel = new javax.swing.JPanel();
			detailsPanel.setName("JPanel10");
			detailsPanel.setLayout(new GridBagLayout());
			detailsPanel.add(getWorkFieldPanel(), gridBagConstraints5);
			detailsPanel.add(getWorkPanel(), gridBagConstraints4);
			detailsPanel.add(getPersonPanel(), gridBagConstraints3);
		}
        return detailsPanel;
    }

    /**
     * Same pattern as the street panel: PLZ at its natural width in column 0, place name in column
     * 1 absorbing spare width.
     */
    private javax.swing.JPanel getPlzPanel() {
        if (plzPanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints7b = new GridBagConstraints();
			gridBagConstraints7b.gridx = 0;
			gridBagConstraints7b.gridy = 0;
			gridBagConstraints7b.anchor = GridBagConstraints.WEST;
			gridBagConstraints7b.insets = new java.awt.Insets(0, 0, 0, 2);
			plzPanel = new javax.swing.JPanel();
			plzPanel.setName("JPanel2");
			plzPanel.setLayout(new GridBagLayout());
			plzPanel.add(getPlzField(), gridBagConstraints7b);
			plzPanel.add(getLocationField(), gridBagConstraints8);
		}
        return plzPanel;
    }

    /**
     * Label column for the first tab's person rows; it sits beside the details panel, and its five
     * rows line up with the five fields of getPersonPanel only through matching order and similar
     * row heights.
     */
    private javax.swing.JPanel getNamePanel() {
        if (namePanel == null) {
			namePanel = new javax.swing.JPanel();
			namePanel.setName("JPanel5");
			namePanel.setLayout(createNameLayout());
			namePanel.add(getNameLabel(), getNameLabel().getName());
			namePanel.add(getFirstNameLabel());
			namePanel.add(getBirthDateLabel());
			namePanel.add(getPhoneLabel());
			namePanel.add(getOriginLabel(), getOriginLabel().getName());
		}
        return namePanel;
    }

    /**
     * Zero rows and one column make GridLayout add one row per child, every row the same height,
     * with a 2 pixel gap between rows.
     */
    private GridLayout createNameLayout() {
        GridLayout gridLayout = null;
        gridLayout = new java.awt.GridLayout(0, 1);
        gridLayout.setVgap(2);
        return gridLayout;
    }

    /**
     * Stacks the five person fields in rows 0 to 4 of one column, left-anchored without fill so
     * each keeps its column width; the insets give 2 to 3 pixels between rows.
     */
    private javax.swing.JPanel getPersonPanel() {
        if (personPanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 4;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new java.awt.Insets(1, 0, 1, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new java.awt.Insets(1, 0, 2, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new java.awt.Insets(1, 0, 2, 0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new java.awt.Insets(1, 0, 2, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new java.awt.Insets(0, 0, 3, 0);
			personPanel = new javax.swing.JPanel();
			personPanel.setName("JPanel6");
			personPanel.setLayout(new GridBagLayout());
			personPanel.add(getLastNameField(), gridBagConstraints6);
			personPanel.add(getFirstNameField(), gridBagConstraints7);
			personPanel.add(getBirthDateField(), gridBagConstraints8);
			personPanel.add(getPhoneField(), gridBagConstraints9);
			personPanel.add(getOriginField(), gridBagConstraints10);
		}
        return personPanel;
    }

    /**
     * Builds the work label column with the same GridLayout as the name column; it also creates
     * workPlacesLabel directly, which applyDefaultTexts relies on.
     */
    private javax.swing.JPanel getWorkPanel() {
        if (workPanel == null) {
			workPlacesLabel = new javax.swing.JLabel();
			workPanel = new javax.swing.JPanel();
			workPanel.setName("JPanel7");
			workPanel.setLayout(createWorkLayout());
			workPlacesLabel.setText("Arbeitsorte {Jahr02}");
			workPanel.add(getEmailLabel());
			workPanel.add(getOccupationLabel());
			// GridLayout ignores the null constraint; the label takes the third row because it is
			// the third child, matching the workplace field in the third used row of the work
			// fields.
			workPanel.add(workPlacesLabel, null);
			workPanel.add(getMoveFromLabel());
			workPanel.add(getOnLabel());
		}
        return workPanel;
    }

    private GridLayout createWorkLayout() {
        GridLayout gridLayout1;
        gridLayout1 = new java.awt.GridLayout(0, 1);
        gridLayout1.setVgap(2);
        return gridLayout1;
    }

    private javax.swing.JPanel getEmptyPanel() {
        if (emptyPanel == null) {
			emptyPanel = new javax.swing.JPanel();
			emptyPanel.setName("JPanel8");
			emptyPanel.setLayout(new GridBagLayout());
		}
        return emptyPanel;
    }

    /**
     * Stacks the five work fields in rows 0, 1, 2, 4 and 5; GridBagLayout gives an empty row zero
     * height, so the unused row 3 adds no space.
     */
    private javax.swing.JPanel getWorkFieldPanel() {
        if (workFieldPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 5;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new java.awt.Insets(1, 0, 1, 0);
			java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 4;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new java.awt.Insets(1, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new java.awt.Insets(1, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new java.awt.Insets(1, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new java.awt.Insets(0, 0, 3, 0);
			workFieldPanel = new javax.swing.JPanel();
			workFieldPanel.setName("JPanel9");
			workFieldPanel.setLayout(new GridBagLayout());
			workFieldPanel.add(getEmailField(), gridBagConstraints11);
			workFieldPanel.add(getOccupationField(), gridBagConstraints12);
			workFieldPanel.add(getWorkplaceField(), gridBagConstraints13);
			workFieldPanel.add(getMoveFromField(), gridBagConstraints14);
			workFieldPanel.add(getMoveInDateField(), gridBagConstraints15);
		}
        return workFieldPanel;
    }

    /**
     * Assembles the dialog body on a GridBagLayout: row 0 street, row 1 PLZ and place, row 2 PID
     * label and field, Reg label and field and the example hint, then the tabbed pane from row 3
     * spanning five columns and three rows with fill in both directions.
     */
    private javax.swing.JPanel getContentPanel() {
        if (contentPane == null) {
			// Must be created before getTabbedPane runs below, because the spouse pension panel
			// adds this label when the spouse tab is built.
			pensionQuestionLabel = new javax.swing.JLabel();
			pensionQuestionLabel.setText("Werden Pensionskassenbeiträge geleistet oder auf mindestens einem Lohnausweis abgezogen?");
			contentPane = new javax.swing.JPanel();
			contentPane.setName("JWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 4, 4);
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridwidth = 4;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 2, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints2.insets = new java.awt.Insets(4, 0, 12, 4);
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.gridwidth = 4;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.insets = new java.awt.Insets(0, 2, 12, 0);
			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 12, 2, 2);
			contentPane.add(getEmptyPanel(), gridBagConstraints4);
			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.insets = new java.awt.Insets(0, 0, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 2;
			// Right-anchored with a 24 pixel left inset so the Reg label keeps its distance from
			// the PID field and sits against the Reg field.
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints6.insets = new java.awt.Insets(2, 24, 0, 4);
			contentPane.add(getRegNrLabel(), gridBagConstraints6);
			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.insets = new java.awt.Insets(0, 2, 0, 0);
			contentPane.add(getPidField(), gridBagConstraints7);
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.insets = new java.awt.Insets(2, 2, 0, 0);
			contentPane.add(getRegNrField(), gridBagConstraints8);
			java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.gridwidth = 5;
			gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints9.gridheight = 3;
			gridBagConstraints9.insets = new Insets(12, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
			gridBagConstraints10.gridx = 4;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			// weightx 1 on column 4 gives that column the spare horizontal width of the grid, so
			// columns 0 to 3 keep their natural width.
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.insets = new Insets(2, 2, 0, 0);
			contentPane.add(getStreetLabel(), gridBagConstraints);
			contentPane.add(getStreetPanel(), gridBagConstraints1);
			contentPane.add(getPlzLocationLabel(), gridBagConstraints2);
			contentPane.add(getPlzPanel(), gridBagConstraints3);
			contentPane.add(getPidLabel(), gridBagConstraints5);
			contentPane.add(getTabbedPane(), gridBagConstraints9);
			contentPane.add(getAhvExampleLabel(), gridBagConstraints10);
		}
        return contentPane;
    }

    /**
     * First person's religion combo, filled by applyDefaultTexts; unlike the spouse combo it stays
     * enabled whatever the marital status.
     */
    private IFComboBox getReligionCombo() {
        if (religionCombo == null) {
			religionCombo = new IFComboBox();
			religionCombo.setName("Konfession02");
			religionCombo.setUpdateMode(6);
			religionCombo.setMandatory(true);
			religionCombo.setModelId("X_KONF02");
		}
        return religionCombo;
    }

    /**
     * Mandatory last name bound to K1_Nachname; it is the first field of getPersonPanel and lines
     * up with the 'Name' label.
     */
    private IFTextField getLastNameField() {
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
     * Lays out tab 0: title at row 0, marital status with the info button and spouse address
     * button at row 1, religion at row 2, residence at row 4, the name labels and details panel
     * side by side from row 6, and the pension question at row 8 across four columns.
     */
    private IFPanel getPersonalienPanel() {
        if (personalienPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridwidth = 4;
			gridBagConstraints6.gridy = 8;
			// Created here, before getPensionRadioPanel is called further down, because that panel
			// adds this label from the field.
			pensionLabel = new javax.swing.JLabel();
			pensionLabel.setText("Werden Pensionskassenbeiträge geleistet oder auf mindestens einem Lohnausweis abgezogen?");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new java.awt.Insets(2, 0, 0, 0);
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new java.awt.Insets(0, 4, 0, 0);
			gridBagConstraints4.gridheight = 2;
			gridBagConstraints4.gridy = 3;
			personalienPanel = new IFPanel();
			personalienPanel.setName("PersonalienPanel");
			personalienPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new java.awt.Insets(8, 8, 0, 4);
			personalienPanel.add(getMaritalStatusLabel(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new java.awt.Insets(8, 0, 0, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new java.awt.Insets(2, 0, 0, 8);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new java.awt.Insets(2, 8, 0, 4);
			personalienPanel.add(getTitleLabel(), gridBagConstraints);
			personalienPanel.add(getMaritalStatusCombo(), gridBagConstraints1);
			personalienPanel.add(getReligionLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new java.awt.Insets(2, 0, 0, 8);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 6;
			// The name label column spans rows 6 and 7 and fills both ways, so it stretches to the
			// height of the details panel beside it.
			gridBagConstraints18.gridheight = 2;
			gridBagConstraints18.fill = GridBagConstraints.BOTH;
			gridBagConstraints18.insets = new Insets(0, 8, 8, 4);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 1;
			gridBagConstraints32.gridy = 6;
			// The details panel spans columns 1 to 3 and fills horizontally with weightx 1, taking
			// the remaining width of the tab.
			gridBagConstraints32.gridwidth = 3;
			gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.weightx = 1.0D;
			gridBagConstraints32.insets = new Insets(0, 0, 8, 8);
			personalienPanel.add(getReligionCombo(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 4;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			// The residence combo spans columns 1 and 2, running under the info button column.
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.insets = new java.awt.Insets(2, 0, 2, 8);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 4;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.insets = new java.awt.Insets(2, 8, 0, 4);
			personalienPanel.add(getDetailsPanel(), gridBagConstraints32);
			personalienPanel.add(getResidenceCombo(), gridBagConstraints21);
			personalienPanel.add(getNamePanel(), gridBagConstraints18);
			personalienPanel.add(getResidenceLabel(), gridBagConstraints20);
			personalienPanel.add(getSpouseAddressButton(), gridBagConstraints5);
			personalienPanel.add(getPensionRadioPanel(), gridBagConstraints6);	
			personalienPanel.add(getPartnershipInfoButton(), gridBagConstraints7);
		}
		return personalienPanel;
    }

    /**
     * Tab index 0 is the first person and index 1 the spouse; updateSpouseFields addresses the
     * spouse tab by index 1, so this insertion order has to stay.
     */
    private javax.swing.JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
			tabbedPane = new javax.swing.JTabbedPane();
			tabbedPane.setName("PersonalienTabPane");
			tabbedPane.insertTab("Ehemann / Alleinstehende(r) / P1", null, getPersonalienPanel(), null, 0);
			tabbedPane.insertTab("Ehefrau / P2", null, getSpousePersonalienPanel(), null, 1);
		}
        return tabbedPane;
    }

    /**
     * Mandatory PID field bound to X_PERSONR; validatePidNr writes the digits-only form to the
     * model under that key.
     */
    private IFTextField getPidField() {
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
     * Mandatory PLZ that this dialog listens to; a change while the place name is blank triggers
     * the lookup in inputValueChanged.
     */
    private IFTextField getPlzField() {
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
     * Mandatory street bound to K1_Strasse, the first part of K1_Adresse in fillDerivedFields.
     */
    private IFTextField getStreetField() {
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

    private IFTextField getPhoneField() {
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
     * Same {Jahr02} placeholder as the spouse title; both are passed together to
     * DialogUtilities.replaceYearsInLabels in applyDefaultTexts.
     */
    private javax.swing.JLabel getTitleLabel() {
        if (titleLabel == null) {
			titleLabel = new javax.swing.JLabel();
			titleLabel.setName("Title02");
			titleLabel.setText("per 31.12.{Jahr02}");
		}
        return titleLabel;
    }

    /**
     * This method initializes firstNameField	
     * 	
     * @return IFTextField	
     */
    private IFTextField getFirstNameField() {
        // Bound to K1_Vorname, which fillDerivedFields reads as firstname1.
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
     * Mandatory place name bound to K1_Ort; inputValueChanged fills K1_Ort in the model from the
     * PLZ only while this field is blank.
     */
    private IFTextField getLocationField() {
        if (locationField == null) {
			locationField = new IFTextField();
			locationField.setName("Wohnort");
			locationField.setUpdateMode(6);
			locationField.setMandatory(true);
			locationField.setModelId("K1_Ort");
			locationField.setColumns(30);
		}
        return locationField;
    }

    /**
     * Bound to W1_WOHNSITZ02; each change event from it copies its value to W1_EFWOHNSITZ02, so
     * the spouse residence follows it unless edited afterwards.
     */
    private IFComboBox getResidenceCombo() {
        if (residenceCombo == null) {
			residenceCombo = new IFComboBox();
			residenceCombo.setUpdateMode(6);
			residenceCombo.setMandatory(true);
			residenceCombo.setModelId("W1_WOHNSITZ02");
		}
        return residenceCombo;
    }

    private javax.swing.JLabel getResidenceLabel() {
        if (residenceLabel == null) {
			residenceLabel = new javax.swing.JLabel();
			residenceLabel.setName("WohnsitzLabel");
			residenceLabel.setText("Wohnsitz-Gemeinde");
		}
        return residenceLabel;
    }

    /**
     * Mandatory marital status: index -1 or 0 counts as missing in validateMandatory, index 2
     * enables the spouse tab and fields, and index 4 shows the spouse address button.
     */
    private IFComboBox getMaritalStatusCombo() {
        if (maritalStatusCombo == null) {
			maritalStatusCombo = new IFComboBox();
			maritalStatusCombo.setName("Zivilstand02");
			maritalStatusCombo.setMandatory(true);
			maritalStatusCombo.setUpdateMode(6);
			maritalStatusCombo.setSelectionMode(IFComboBox.MODE_ITEM);
			maritalStatusCombo.setModelId("X_ZIVST02");
		}
        return maritalStatusCombo;
    }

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
	 */
	private void initialize() {
		setNoteCategory("Hauptnotizen");
		setNotesKey("NotizPersonalien");
		setTitle("Personalien, Berufs- und Familienverhältnisse");
		// Help is wired through HelpUtils here, before the help topic is named a few steps below.
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP,this);
		this.setName("Personalien");
		this.setResizable(false);
		this.setSize(576, 407);
		this.setHelpTopic("Personalien");
		// This call builds the full widget tree through the getter chain, including both tabs, so
		// every getter's field is set once the constructor returns.
		this.add(getContentPanel(), BorderLayout.SOUTH);

	}
	
    
    /**
     * Fills the marital status, both religion and the residence combos, then registers this dialog
     * for value changes of five widgets; the marital status combo is registered separately in
     * afterModelSet.
     */
    @Override
    public void applyDefaultTexts() {
    	ComboUtilities.fillMaritalStatusCombo(getMaritalStatusCombo());
    	ComboUtilities.fillReligionCombo(getReligionCombo());
    	ComboUtilities.fillReligionCombo(getSpouseReligionCombo());
    	// The residence combo is filled before its listener is added, so value events fired while
    	// filling, if any, do not reach inputValueChanged.
    	ComboUtilities.fillMunicipalityFromXmlCombo(getResidenceCombo());
        getPidField().addInputValueListener(this);
        getRegNrField().addInputValueListener(this);
        getResidenceCombo().addInputValueListener(this);
        getSpouseResidenceField().addInputValueListener(this);
        getPlzField().addInputValueListener(this);
        // workPlacesLabel and spouseWorkPlacesLabel are read from their fields; both were set
        // while the constructor built the tabs.
        DialogUtilities.replaceYearsInLabels(new javax.swing.JLabel[] {getSpouseTitleLabel(), getTitleLabel(), workPlacesLabel, spouseWorkPlacesLabel});
    }

    /**
     * Collects missing required values into one message, switches to the spouse tab when only the
     * spouse birth date is missing, and shows the message. If nothing is missing it normalizes the
     * PID, asks for confirmation when PID or Reg number differ from imported values, and finally
     * delegates to FormDialog.
     */
    @Override
    public boolean validateMandatory() {
        String messageText = "Folgende Felder sind zwingend auszufüllen:";
        boolean ok = true;
        boolean showSpousePersonTab = false;
        // Index -1 means nothing selected; index 0 is treated the same, so the first entry counts
        // as no choice.
        if(getMaritalStatusCombo().getSelectedIndex() == -1 || getMaritalStatusCombo().getSelectedIndex() == 0) {
            // The year in the message is the fixed number 2011, not taken from the model.
            messageText += "\n -  " + "Zivilstand " + 2011;
            ok = false;
        }
        if (getBirthDateField().getValue() == null) {
        	messageText += "\n -  " + "Geburtsdatum";
        	ok = false;
        }
        // Example: index 2, own birth date set, spouse birth date null; ok is still true here, so
        // the spouse tab is selected before the message appears. If the own birth date is missing
        // too, the tab stays as it is.
        if(getMaritalStatusCombo().getSelectedIndex() == 2 && getSpouseBirthDateField().getValue() == null){
        	messageText += "\n -  " + "Geburtsdatum der Ehefrau";
        	if(ok == true){
        		showSpousePersonTab = true;
        	}
			ok = false;
        }
        if(!ok) {
        	if(showSpousePersonTab == true){
        		getTabbedPane().setSelectedComponent(getSpousePersonalienPanel());
        	}
        	MessageBox.showMessage(this, messageText);
        } else {
	        // This branch runs only when no required value is missing, so the PID and Reg prompts
	        // never mix with the missing-fields message.
	        if (getPidField().getValue() != null) {
	        	// Normalizes the PID into X_PERSONR; on an invalid PID it shows its own message
	        	// and clears both field and model value.
	        	validatePidNr();
		        // The imported value is stored under the model id plus '_importiert', here
		        // X_PERSONR_importiert.
		        Object pidFromImport = getDataModel().getValue(
		                getPidField().getModelId() + "_importiert");
		        // The field value is checked for null again because validatePidNr may just have
		        // cleared it.
		        if ((pidFromImport != null) && (getPidField().getValue() != null)
		                && !pidFromImport.equals(getPidField().getValue())) {
                    // Any answer other than 0 from the confirm dialog returns false at once,
                    // skipping the Reg check and super.validateMandatory.
                    if(MessageBox.showConfirmDialog(this, "Veränderte PID-Nr.", "Die PID-Nr. \""
	                        + getPidField().getValue().toString()
		                    + "\" ist nicht identisch mit der aus dem Vorjahr importierten." +
		                    "\nÜberprüfen Sie Ihre Eingabe bitte mit der PID-Nr. auf dem zugesandten Hauptformular" +
		                    "\nund korrigieren Sie die Eingabe wenn nötig." +
		                    "\nIst die Eingabe korrekt?")!=0){
                    	return false;
                    }
            	}
	        }
	        // The Reg number is only compared with X_REGNR_importiert here; its format is checked
	        // when the field changes, through validateRegNr in inputValueChanged.
	        if (getRegNrField().getValue() != null) {
	            Object importierteRegNr = getDataModel().getValue(
	                    getRegNrField().getModelId() + "_importiert");
	            if ((importierteRegNr != null)
	                    && !importierteRegNr.equals(getRegNrField().getValue())) {
	                if(MessageBox.showConfirmDialog(this, "Veränderte Reg-Nr.", "Die Reg-Nr. \""
	                        + getRegNrField().getValue().toString()
	                        + "\" ist nicht identisch mit der aus dem Vorjahr importierten." +
	                        "\nÜberprüfen Sie Ihre Eingabe bitte mit der Reg-Nr. auf dem zugesandten Hauptformular" +
	                        "\nund korrigieren Sie die Eingabe wenn nötig." +
	                        "\nIst die Eingabe korrekt?")!=0){
	            		return false;
	                }
	            }
	        }
        }
        // ok is true here only if the first block found nothing missing; declined confirmations
        // have already returned false.
        if(ok) {
            return super.validateMandatory();
        } else {
        	return false;
        }
    }

    /**
     * Dispatches on the event source: the PLZ check is a separate if, the other sources form one
     * else-if chain with one branch per widget.
     */
    public void inputValueChanged(InputValueEvent e) {
        Object source = e.getSource();
        // if plz changed and location not then use lookup table for location
        if(source.equals(getPlzField())){
	        // getText with trim is used, so a place name of only spaces counts as blank and gets
	        // the looked-up name.
	        String location = getLocationField().getText().trim();
	        String plzLocation;
	        if(location.equals("") && !getPlzField().getText().trim().equals("")){
	        	// Example: place blank and PLZ text non-blank; PLZVerzeichnis.findGemeinde is
	        	// asked with the PLZ value and its answer is written to K1_Ort in the model, not
	        	// into the field.
	        	plzLocation = PLZVerzeichnis.findGemeinde(getPlzField().getValue());
	        	getDataModel().setValue("K1_Ort", plzLocation);
	        }
        }
        if(source == getMaritalStatusCombo()) {
        	// Re-enables or disables the spouse tab and fields, then hides the spouse address
        	// button unless the index is 4.
        	updateSpouseFields();
            getSpouseAddressButton().setVisible(false);
            if(getMaritalStatusCombo().getSelectedIndex() == 4){
            	getSpouseAddressButton().setVisible(true);
            }
        } else if(source  == getResidenceCombo()) {
        	// Copies the first person's residence to the spouse key, the same key the spouse
        	// residence field is bound to.
        	getDataModel().setValue("W1_EFWOHNSITZ02", getResidenceCombo().getValue());
        } else if (source == getSpouseResidenceField()) {
        	// The residence address button shows whenever the two residence values differ, with
        	// null matching only null.
        	getResidenceAddressButton().setVisible(!equalsNullSafe(getResidenceCombo().getValue(),getSpouseResidenceField().getValue()));
        } else if (source == getPidField()) {
        	if (!validatePidNr()) {
        		// Focus is requested through invokeLater so it runs after the handling of the
        		// current event has finished.
        		SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						getPidField().requestFocus();	
					}
				});
        	}
        } else if (source == getRegNrField()) {
        	// validateRegNr has already shown its message and cleared field and model when it
        	// returns false.
        	if (!validateRegNr()) {	
        		SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						getRegNrField().requestFocus();	
					}
				});
        	}
        }
    }
    
    
    /**
     * Prepares the model, syncs the spouse widgets to the loaded marital status and registers the
     * marital status and button listeners; both button visibilities are set from the loaded values
     * here, since no change event has fired yet.
     */
    @Override
    public void afterModelSet() {
    	DialogUtilities.prepareModel(getDataModel());
    	updateSpouseFields();
    	getMaritalStatusCombo().addInputValueListener(this);
    	getSpouseAddressButton().addActionListener(this);
    	getSpouseAddressButton().setVisible(false);
    	if(getMaritalStatusCombo().getSelectedIndex() == 4){
    		getSpouseAddressButton().setVisible(true);
    	}
    	getResidenceAddressButton().addActionListener(this);
        // Reads both residence keys from the model directly; example: W1_WOHNSITZ02 and
        // W1_EFWOHNSITZ02 both null count as equal, so the button stays hidden.
        getResidenceAddressButton().setVisible(!equalsNullSafe(getDataModel().getValue("W1_WOHNSITZ02"), getDataModel().getValue("W1_EFWOHNSITZ02")));
    	getAddressingButton().addActionListener(this);
    }

    /**
     * Enables or disables the given components; text fields also become (non-)editable.
     */
    private void setComponentsEnabled(java.awt.Component[] comp, boolean enabled) {
    	// An empty array changes nothing; every element is used, so a null entry would fail on
    	// setEnabled.
    	for(int i=0; i<comp.length; i++){
    		comp[i].setEnabled(enabled);
			// Text fields also get their editable flag; other components, such as the spouse title
			// label, only change their enabled state.
			if(comp[i] instanceof IFTextField){
		    	((IFTextField)comp[i]).setEditable(enabled);
		    }
    	}
    }


	private boolean validateRegNr(){
		// The cast assumes the field value is a String or null.
		String regNr = (String)getRegNrField().getValue();
		if(regNr==null || regNr.equals(EMPTY_MARKER))return true;
		int len = regNr.length();
		// The shortest valid form has three groups, 3+2+3 digits plus 2 dots = 10; the longest has
		// a fourth group of 3, 3+2+3+3 digits plus 3 dots = 14. Length 11 is rejected because
		// three groups cannot exceed 10 and four groups need at least 12.
		if (len<10 || len>14 || len==11) {
			MessageBox.showMessage(this, "Das Format der Reg Nummer ist ungültig.");
			getRegNrField().setValue(null);
			// Writes the cleared field value into the model as well, so the rejected number does
			// not stay stored.
			getRegNrField().writeModelValue();
			return false;
		}
		for (int i=0;i<len ;i++) {
		  if ((regNr.charAt(i) <= '9') && (regNr.charAt(i) >= '0')) {
		      // digit
		  } else if (regNr.charAt(i) == '.') {
			  // separator
		  } else {
			  MessageBox.showMessage(this, "Die Reg Nummer darf nur aus Ziffern und Punkten bestehen.");
				getRegNrField().setValue(null);
				getRegNrField().writeModelValue();
				return false;
		  }
		}
		// StringTokenizer skips empty tokens, so consecutive dots produce no empty group; example:
		// '123.13.255' gives three tokens.
		StringTokenizer st = new StringTokenizer(regNr, ".");
		int numTokens = st.countTokens();
		if (numTokens<3 || numTokens>4) {
			MessageBox.showMessage(this, "Das Format der Reg Nummer ist ungültig.");
			getRegNrField().setValue(null);
			getRegNrField().writeModelValue();
			return false;
		}
		String[] tokens = new String[numTokens]; 
		int i = 0;
		while (st.hasMoreTokens()){
			tokens[i++] = st.nextToken();
		}
		
		if (! ((tokens[0].length() == 3) && (tokens[1].length() == 2) && (tokens[2].length() == 3) && ((numTokens!=4)||((tokens[3].length() >= 1 && tokens[3].length() <= 3)))) ){
			MessageBox.showMessage(this, "Das Format der Reg Nummer ist ungültig.");
			getRegNrField().setValue(null);
			getRegNrField().writeModelValue();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reduces the PID to its digits and accepts 3 to 6 of them unless all are zeros; a valid
	 * result is written to X_PERSONR, an invalid one shows a message and nulls both field and
	 * model.
	 */
	private boolean validatePidNr() {
   		String rawPidNr = (String)getPidField().getValue();
   		// PIDNr kann auch fehlen
   		if(rawPidNr == null) {
   			return true;
   		}
   		// keep only the digits
   		String pidNr = "";
   		// Every non-digit character is dropped; example: '12-345' becomes '12345'.
   		int pidNrLength = rawPidNr.length();
   		for(int i=0;i<pidNrLength;i++) {
    	    if ((rawPidNr.charAt(i) <= '9') && (rawPidNr.charAt(i) >= '0')){
    	        pidNr+=rawPidNr.charAt(i);
    	    }
    	}
   		// must at least 3 and at most 6 figures long
   		if(pidNr.length() < 3 || pidNr.length() > 6) 
   		{
   			// Example: 'AB12' reduces to '12', only two digits, and ends up here; so does a value
   			// with seven or more digits.
   			MessageBox.showMessage(this, "Die Personennummer ist ungültig. Sie besteht aus minimal 3 und maximal 6 Zahlen." +
									"Die PID Nummer finden Sie auf dem Hauptformular Seite 1.");
   	   		getPidField().setValue(null);
		   	getDataModel().setValue("X_PERSONR", null);
   			return false;
   		}
   		// must not consist of zeros only
   		else if (pidNr.equals("000") || pidNr.equals("0000") || pidNr.equals("00000") || pidNr.equals("000000"))
   		{
   			// Only zero strings of length 3 to 6 are listed, which covers every all-zero case that
   			// passed the length check; example: '00-00' becomes '0000' and is rejected, while
   			// '0001' passes.
   			MessageBox.showMessage(this, "Die Personennummer ist ungültig. Die Eingabe '" + rawPidNr.toString() + "' ist nicht erlaubt");
   	   		getPidField().setValue(null);
   		   	getDataModel().setValue("X_PERSONR", null);
   			return false;
   		}
   		else 
   		{ 
   			// The model gets the digits-only form, so '12-345' is stored as '12345'.
   			getDataModel().setValue("X_PERSONR", pidNr);
   		}
   		return true;
   	}
   	
   	
    /**
     * Public, and called from afterModelSet and on each marital status change. Only index 2
     * enables the spouse tab and the three spouse widgets listed; the other spouse fields are not
     * touched here.
     */
    public void updateSpouseFields() {
        // tab headers
        getTabbedPane().setEnabledAt(1, getMaritalStatusCombo().getSelectedIndex() == 2);
        java.awt.Component[] spouseFields = new java.awt.Component[] {
            getSpouseTitleLabel(),
        	getSpouseReligionCombo(),
        	getSpouseResidenceField()
        };
        if (getMaritalStatusCombo().getSelectedIndex() == 2) {
            setComponentsEnabled(spouseFields, true);
        } else {
        	setComponentsEnabled(spouseFields, false);
        }
    }

    /**
     * First person's current workplace, bound to K1_AktuellerArbeitgeberEM; afterSave sets
     * IstUnselbstaendig when this or the spouse workplace is non-null.
     */
    private IFTextField getWorkplaceField() {
        if (workplaceField == null) {
        	workplaceField = new IFTextField();
        	workplaceField.setUpdateMode(6);
            workplaceField.setColumns(16);
            workplaceField.setModelId("K1_AktuellerArbeitgeberEM");
        }
        return workplaceField;
    }
    
    /**
     * Runs FormDialog's save handling first, then rewrites the derived keys from the saved values,
     * then adjusts two flags.
     */
    @Override
    public void afterSave() {
    	super.afterSave();
        fillDerivedFields(getDataModel());
    	// A non-null value in either workplace field sets IstUnselbstaendig to TRUE; when both are
    	// null the flag is left unchanged, not set to FALSE.
    	if (getWorkplaceField().getValue() != null
    			|| this.getSpouseWorkplaceField().getValue() != null){
			getDataModel().setValue("IstUnselbstaendig", Boolean.TRUE);
			// NichtsTrifftZu is switched off only if it was TRUE, so a null value stays null.
			if (Boolean.TRUE.equals(getDataModel().getValue("NichtsTrifftZu"))){
				getDataModel().setValue("NichtsTrifftZu", Boolean.FALSE);
			}
		}
		checkSpecialValues();
    }

    /**
     * Joins two strings without trimming; a null side yields the other side, and both null yields
     * null. Example: ('Muster', ' ', null) gives 'Muster'; ('', ' ', 'Anna') gives ' Anna'.
     */
    private static String joinWithSeparator(String s1, String separator, String s2) {
    	return joinWithSeparatorOpt(s1, separator, s2, false);
    }
    
    /**
     * With useEmpty true, values are also trimmed and a side that is blank after trimming is
     * dropped; example: (' A ', ' & ', '  ', true) gives 'A'. The null checks come first, so a
     * null side returns the other side untrimmed.
     */
    private static String joinWithSeparatorOpt(String s1, String separator, String s2, boolean useEmpty) {
    	if (s1 == null) {
    		return s2;
    	}
    	if (s2 == null) {
    		return s1;
    	}
    	if (!useEmpty) {
    		return s1 + separator + s2;
    	}
    	s1 = s1.trim();
    	s2 = s2.trim();
    	if (s1.length()==0) {
    		return s2;
    	}
    	else if (s2.length()==0) {
    		return s1;
    	}
    	else {
    		return s1 + separator + s2;
    	}
    }
    
    /**
     * Derives the display and address fields from the stored names and address. It reads only the
     * model, so it can run without the dialog. prepareForSave calls it after super.prepareForSave,
     * so it sees the values just written from the fields. Every target key is overwritten on each
     * call.
     */
    public static void fillDerivedFields(ModelContext model) {
    	// Couple handling depends on the boolean K1_IstVerheiratet in the model, not on the
    	// marital status combo index; afterSave calls this method after super.afterSave, so it
    	// sees the values just saved.
    	boolean couple = Boolean.TRUE.equals(model.getValue("K1_IstVerheiratet"));
    	String lastname1 = (String) model.getValue("K1_Ehename");
    	String firstname1 = (String) model.getValue("K1_Vorname");
    	// The greeting puts the last name first: K1_Ehename 'Muster' and K1_Vorname 'Hans' give
    	// 'Muster Hans'.
    	String greeting1 = joinWithSeparator(lastname1, " ", firstname1);
    	// Example: 'Hauptstrasse' and '5' give 'Hauptstrasse 5'; without a house number only the
    	// street remains.
    	String adr = joinWithSeparator((String)model.getValue("K1_Strasse"), " ", (String)model.getValue("K1_Hausnummer"));
    	model.setValue("K1_Adresse",adr);
    	
    	// Example: '1234' and 'Musterdorf' give '1234 Musterdorf'; a missing part leaves the other
    	// alone.
    	String plzOrt = joinWithSeparator((String)model.getValue("K1_PLZ"), " ", (String)model.getValue("K1_Ort"));
    	model.setValue("K1_PLZOrt",plzOrt);
    	String pwie = "Alleinstehende(r) / Ehemann";
    	// With a last name the label becomes first name plus initial: 'Hans' and 'muster' give
    	// 'Hans M.'; without a last name the fixed default text stays.
    	if (lastname1 != null) {
    		pwie = joinWithSeparator(firstname1, " ", lastname1.substring(0, 1).trim().toUpperCase() + ".");
    	}
    	model.setValue("K1_EhemannName",pwie);
    	if (couple) {
    		String firstname2 = (String) model.getValue("K1_VornameEF");
    		String lastname2 = (String) model.getValue("K1_EhenameEF");
    		String greeting2 = joinWithSeparator(lastname2, " ", firstname2);
    		// A null first last name counts as the same last name, so couple_lastname is then
    		// null.
    		boolean sameLastname = lastname1 == null || lastname1.equals(lastname2);
    		// Example: 'Muster' and 'Beispiel' give 'Muster und Beispiel'; 'Muster' twice gives
    		// 'Muster'.
    		String couple_lastname = sameLastname ? lastname1 : joinWithSeparator(lastname1, " und ", lastname2);
    		String couple_firstname = joinWithSeparator(firstname1, " und ", firstname2);
    		// Example: greetings 'Muster Hans' and 'Muster Anna' give 'Muster Hans / Muster Anna'.
    		model.setValue("K1_Fallverwaltung", joinWithSeparator(greeting1, " / ", greeting2));
    		model.setValue("K1_Vornamen", couple_firstname);
    		model.setValue("K1_Nachnamen", couple_lastname);
    		if (equalsNullSafe(model.getValue("W1_WOHNSITZ02"), model.getValue("W1_EFWOHNSITZ02"))) {
    			model.setValue("K1_Adresszeile1", greeting1);
    			model.setValue("K1_Adresszeile2", greeting2);
    			model.setValue("K1_Adresszeile3", adr);
    			model.setValue("K1_Adresszeile4", plzOrt);
    			model.setValue("K1_Adresszeile5", null);
    			model.setValue("K1_Adresszeile6", null);
    			model.setValue("K1_Adresszeile7", null);
    		} else {
    			model.setValue("K1_Adresszeile1", greeting1);
    			model.setValue("K1_Adresszeile2", adr);
    			model.setValue("K1_Adresszeile3", plzOrt);
    			String spouseAdr = joinWithSeparator((String)model.getValue("K1_AdresseGetrFrau"), " ", (String)model.getValue("K1_HausnummerGetrFrau"));
    			String spousePlzOrt = joinWithSeparator((String)model.getValue("K1_PLZGetrFrau"), " ", (String)model.getValue("K1_OrtGetrFrau"));
    			model.setValue("K1_Adresszeile4", null);
    			model.setValue("K1_Adresszeile5", greeting2);
    			model.setValue("K1_Adresszeile6", spouseAdr);
    			model.setValue("K1_Adresszeile7", spousePlzOrt);
    		}
    		// The W1 lines use the joint name: same last name 'Muster' with first names 'Hans und
    		// Anna' gives 'Muster Hans und Anna'.
    		model.setValue("W1_Adresszeile1", joinWithSeparator(couple_lastname, " ", couple_firstname));
    		model.setValue("W1_Adresszeile2", adr);
    		model.setValue("W1_Adresszeile3", plzOrt);
    		// With a shared last name the footer matches W1_Adresszeile1; with different ones each
    		// person becomes last name plus TextUtils.abbreviate of the first name, joined by ' &
    		// ', dropping blank parts.
    		model.setValue("K1_Fusszeile", sameLastname ?
    				joinWithSeparator(couple_lastname, " ", couple_firstname)
    				:
    				joinWithSeparatorOpt(joinWithSeparatorOpt(lastname1, " ", TextUtils.abbreviate(firstname1), true), " & ", joinWithSeparatorOpt(lastname2, " ", TextUtils.abbreviate(firstname2), true), true)
    				);
    		String uwie = "Ehefrau";
    		// Same initial rule as for the first person; 'Anna' and 'beispiel' give 'Anna B.'.
    		if (lastname2 != null){
    			uwie = joinWithSeparator(firstname2, " ", lastname2.substring(0, 1).trim().toUpperCase() + ".");
    		}
    		
    		model.setValue("K1_EhefrauName",uwie);
    	} else {
    		model.setValue("K1_Fallverwaltung", greeting1);
    		model.setValue("K1_Vornamen", firstname1);
    		model.setValue("K1_Nachnamen", lastname1);
    		model.setValue("K1_Adresszeile1", greeting1);
			model.setValue("K1_Adresszeile2", adr);
			model.setValue("K1_Adresszeile3", plzOrt);
			model.setValue("K1_Adresszeile4", null);
			model.setValue("K1_Adresszeile5", null);
			model.setValue("K1_Adresszeile6", null);
			model.setValue("K1_Adresszeile7", null);
			model.setValue("W1_Adresszeile1", greeting1);
			model.setValue("W1_Adresszeile2", adr);
			model.setValue("W1_Adresszeile3", plzOrt);
    		model.setValue("K1_Fusszeile", joinWithSeparator(lastname1, " ", firstname1));
    		model.setValue("K1_EhefrauName","Ehefrau");
    	}
    }
    
    /**
     * Spouse workplace bound to K1_AktuellerArbeitgeberEF, also checked in afterSave.
     */
    private IFTextField getSpouseWorkplaceField() {
        if (spouseWorkplaceField == null) {
        	spouseWorkplaceField = new IFTextField();
        	spouseWorkplaceField.setUpdateMode(6);
            spouseWorkplaceField.setColumns(16);
            spouseWorkplaceField.setModelId("K1_AktuellerArbeitgeberEF");
        }
        return spouseWorkplaceField;
    }
    
	/**
	 * Auto-complete field bound to W1_EFWOHNSITZ02, the key that the residence combo handler
	 * overwrites; known entries come from the list resource /config/GemeindeVerz.txt.
	 */
	private IFAutoCompleteField getSpouseResidenceField() {
		if (spouseResidenceField == null) {
			spouseResidenceField = new IFAutoCompleteField();
			spouseResidenceField.setUpdateMode(6);
			spouseResidenceField.setModelId("W1_EFWOHNSITZ02");
			spouseResidenceField.setKnownEntryList("/config/GemeindeVerz.txt");
            spouseResidenceField.setColumns(16);
            spouseResidenceField.setMandatory(true);
		}
		return spouseResidenceField;
	}
	    
    /**
     * Its action command is one of the two that handleCommand answers with the PersGetrenntEhefrau
     * dialog; its visibility is tied to marital status index 4.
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
     * Opens a sub-dialog on the shared data model for the three commands matched here and passes
     * any other command to FormDialog.
     */
    @Override
    public void handleCommand(Component button, String action, Object value) {
    	if(action.equals("GetrenntFrau") || action.equals("WohnadresseP2")) {
    		IFDialog Dialog = DialogFactory.createDialog(new PersGetrenntEhefrau(), getOwnerWindow());
    		Hashtable hashTable = new Hashtable();
    		// DIVORCED is true when opened through the spouse address button and false when opened
    		// through the residence address button, so one dialog class serves both cases.
    		hashTable.put("DIVORCED", action.equals("GetrenntFrau"));		
    		Dialog.setProperties(hashTable);
    		// The sub-dialog gets this dialog's own data model, so its edits land in the same
    		// model that fillDerivedFields reads on save.
    		Dialog.setModel2(getDataModel());
    		Dialog.setVisible(true);
    	}else if(action.equals("Adressierung")) {
    		IFDialog Dialog = DialogFactory.createDialog(new Adressierung(), getOwnerWindow());
            Dialog.setModel2(getDataModel());
            Dialog.setVisible(true);
    	} else {
    		super.handleCommand(button, action, value);
    	}
    }
    
	/**
	 * This method initializes pensionRadioPanel	
	 * 	
	 * @return IFRadioPanel	
	 */
	private IFRadioPanel getPensionRadioPanel() {
		// Question label at column 0, 'Ja' at column 1 and 'Nein' at column 2; the add order
		// differs from the visual order, which GridBagLayout takes from gridx.
		if (pensionRadioPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints_old = new GridBagConstraints();
			gridBagConstraints_old.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints_old.gridwidth = 1;
			gridBagConstraints_old.gridx = 0;
			gridBagConstraints_old.gridy = 0;
			gridBagConstraints_old.insets = new Insets(0,8,0,4);
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(0,0,0,0);
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(0,0,0,0);
			pensionRadioPanel = new IFRadioPanel();
			pensionRadioPanel.setLayout(new GridBagLayout());
			pensionRadioPanel.setUpdateMode(3);
			pensionRadioPanel.setValueMode(0);
			pensionRadioPanel.setModelId("K2_Saeule2Abgezogen02");
			pensionRadioPanel.add(getPensionNoRadio(), gridBagConstraints2);
			pensionRadioPanel.add(getPensionYesRadio(), gridBagConstraints1);
			// Reads the pensionLabel field, which getPersonalienPanel assigns before calling this
			// getter.
			pensionRadioPanel.add(pensionLabel, gridBagConstraints_old);
		}
		return pensionRadioPanel;
	}

	/**
	 * This method initializes pensionNoRadio	
	 * 	
	 * @return IFRadioButton	
	 */
	private IFRadioButton getPensionNoRadio() {
		if (pensionNoRadio == null) {
			pensionNoRadio = new IFRadioButton();
			pensionNoRadio.setName("IFRadioButton1");
			pensionNoRadio.setText("Nein");
		}
		return pensionNoRadio;
	}

	/**
	 * This method initializes pensionYesRadio	
	 * 	
	 * @return IFRadioButton	
	 */
	private IFRadioButton getPensionYesRadio() {
		if (pensionYesRadio == null) {
			pensionYesRadio = new IFRadioButton();
			pensionYesRadio.setName("IFRadioButton");
			pensionYesRadio.setText("Ja");
		}
		return pensionYesRadio;
	}

	/**
	 * This method initializes spousePensionRadioPanel	
	 * 	
	 * @return IFRadioPanel
	 */
	private IFRadioPanel getSpousePensionRadioPanel() {
		// Same layout as the first person's pension panel, bound to K2_EFSaeule2Abgezogen02
		// instead.
		if (spousePensionRadioPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints_old = new GridBagConstraints();
			gridBagConstraints_old.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints_old.gridwidth = 1;
			gridBagConstraints_old.gridx = 0;
			gridBagConstraints_old.gridy = 0;
			gridBagConstraints_old.insets = new Insets(0,8,0,4);
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(0,0,0,0);
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.insets = new Insets(0,0,0,0);
			spousePensionRadioPanel = new IFRadioPanel();
			spousePensionRadioPanel.setLayout(new GridBagLayout());
			spousePensionRadioPanel.setUpdateMode(3);
			spousePensionRadioPanel.setValueMode(0);
			spousePensionRadioPanel.setModelId("K2_EFSaeule2Abgezogen02");
			spousePensionRadioPanel.add(getSpousePensionNoRadio(), gridBagConstraints2);
			spousePensionRadioPanel.add(getSpousePensionYesRadio(), gridBagConstraints1);
			// pensionQuestionLabel comes from getContentPanel, which creates it before the tabbed
			// pane and so before this getter runs.
			spousePensionRadioPanel.add(pensionQuestionLabel, gridBagConstraints_old);
		}
		return spousePensionRadioPanel;
	}

	/**
	 * This method initializes spousePensionNoRadio	
	 * 	
	 * @return IFRadioButton	
	 */
	private IFRadioButton getSpousePensionNoRadio() {
		if (spousePensionNoRadio == null) {
			spousePensionNoRadio = new IFRadioButton();
			spousePensionNoRadio.setName("IFRadioButton1");
			spousePensionNoRadio.setText("Nein");
		}
		return spousePensionNoRadio;
	}

	/**
	 * This method initializes spousePensionYesRadio	
	 * 	
	 * @return IFRadioButton	
	 */
	private IFRadioButton getSpousePensionYesRadio() {
		if (spousePensionYesRadio == null) {
			spousePensionYesRadio = new IFRadioButton();
			spousePensionYesRadio.setName("IFRadioButton");
			spousePensionYesRadio.setText("Ja");
		}
		return spousePensionYesRadio;
	}

    private IFInfoButton getPartnershipInfoButton() {
        if (partnershipInfoButton == null) {
            // Placed in column 2 of row 1 in tab 0, beside the marital status combo.
            IFInfoButton infoButton = new IFInfoButton();
            infoButton.setInfoText("Die eingetragene Partnerschaft gleichgeschlechtlicher Paare wird gleich behandelt wie die Ehe. Die in der Steuererkl\u00E4rung und der Wegleitung verwendeten Begriffe wie verheiratet, getrennt, geschieden, verwitwet oder Ehe, Ehegatten, Ehemann und Ehefrau gelten sinngem\u00E4ss f\u00FCr die eingetragene Partnerschaft.\nP1 steht f\u00FCr Partner/Partnerin 1.\nP2 steht f\u00FCr Partner/Partnerin 2.");
            partnershipInfoButton = infoButton;
        }
        return partnershipInfoButton;
    }

    private IFDialogButton getResidenceAddressButton() {
        if (residenceAddressButton == null) {
        	residenceAddressButton = new IFDialogButton();
        	// WohnadresseP2 opens the same sub-dialog as the spouse address button, but with
        	// DIVORCED false.
        	residenceAddressButton.setActionCommand("WohnadresseP2");
        	residenceAddressButton.setDisplayMode(0);
        }
        return residenceAddressButton;
    }

	private static boolean equalsNullSafe(Object o1, Object o2) {
		// Both null gives true; otherwise o2 must be non-null and equal to o1. Example: ('A', 'A')
		// is true, while (null, 'A') and ('A', null) are false.
		if(o1 == null && o2 == null || o2 != null && o2.equals(o1)) {
			return true;
		} else {
			return false;
		}
	}
	
    private IFDialogButton getAddressingButton() {
        if (addressingButton == null) {
        	addressingButton = new IFDialogButton();
        	// The Adressierung command makes handleCommand open the addressing sub-dialog on the
        	// shared model; the button itself is bound to K1_Adressierung.
        	addressingButton.setActionCommand("Adressierung");
        	addressingButton.setDisplayMode(0);
        	addressingButton.setModelId("K1_Adressierung");
        	addressingButton.setUpdateMode(3);
        }
        return addressingButton;
    }

	/**
	 * This method initializes topSpacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTopSpacerPanel() {
		if (topSpacerPanel == null) {
			// Empty filler for row 0 of the spouse tab, given height there by ipady and vertical
			// weight.
			topSpacerPanel = new JPanel();
			topSpacerPanel.setLayout(new GridBagLayout());
		}
		return topSpacerPanel;
	}

	/**
	 * This method initializes bottomSpacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBottomSpacerPanel() {
		if (bottomSpacerPanel == null) {
			// Empty filler for row 10 of the spouse tab; its vertical weight takes spare height
			// below the rows.
			bottomSpacerPanel = new JPanel();
			bottomSpacerPanel.setLayout(new GridBagLayout());
		}
		return bottomSpacerPanel;
	}
}
