/*
 * Builds a two-tab Swing form for one person's personal data and, when the civil-status combo is
 * at index 2, a spouse's data. Each widget is tied to a data-model key through setModelId. Widgets
 * and panels are created lazily by getter methods, and the constructor's initialize call builds
 * the whole tree through getContentPanel. Once a model exists, afterModelSet must run: it sets the
 * focus order, fills the combos, registers listeners, connects the components and seeds the
 * workplace values. User edits reach inputValueChanged, validateMandatory decides whether saving
 * may proceed, and afterSave recomputes derived name and address keys through the static
 * fillDerivedFields.
 */
package com.calbetra.steuersznp2012.dialogs.personalien;

import com.calbetra.font.Dialogs;
import com.calbetra.util.TextUtils;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SZSimpleFocusTraversalPolicy;
import com.calbetra.steuersznp2012.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.model.PLZVerzeichnis;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTabbedPane;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import com.calbetra.steuersznp2011.dialogs.personalien.Adressierung;
import com.calbetra.steuersznp2011.dialogs.personalien.PersGetrenntEhefrau;

/**
 * Acts as its own InputValueListener for the postcode, PID, Reg.-Nr., residence,
 * spouse-municipality and civil-status widgets. It is also registered as ActionListener on three
 * dialog buttons and on the husband workplace field. No actionPerformed is declared here, so that
 * handling comes from the inherited FormDialog code, while handleAction below reacts to the button
 * commands.
 */
public class Personalien extends FormDialog implements InputValueListener, ActionListener {

  private static final long serialVersionUID = 493720020731364108L;
  /**
   * Sentinel text that validateRegNr accepts like a null value, skipping all format checks.
   */
  public static final String NULL_MARKER = "*#*";
  /**
   * The code compares civil-status combo indexes with the literals 2 and 4, which equal
   * CIVIL_STATUS_MARRIED and CIVIL_STATUS_SEPARATED. The combo's default index 1 equals
   * CIVIL_STATUS_SINGLE.
   */
  public static final int CIVIL_STATUS_SINGLE = 1;
  public static final int CIVIL_STATUS_MARRIED = 2;
  public static final int CIVIL_STATUS_SEPARATED = 4;
  /**
   * Every widget field starts null and is built on the first call of its getter, so other code
   * should go through the getter. inputValueChanged reads locationField directly, which works
   * because getContentPanel has already created it during construction.
   */
  private IFTextField houseNumberField = null;
  private JLabel streetLabel = null;
  private JLabel plzLocationLabel = null;
  private JPanel streetPanel = null;
  private JPanel plzPanel = null;
  private JPanel contentPanel = null;
  private IFTextField streetField = null;
  private IFTextField locationField = null;
  private IFTextField plzField = null;
  private JPanel pensionPanel = null;
  private JLabel regNrLabel = null;
  private JLabel pidLabel = null;
  private IFTextField professionField = null;
  private IFTextField spouseProfessionField = null;
  private IFTextField spouseEmailField = null;
  private IFDateField spouseBirthDateField = null;
  private IFComboBox spouseDenominationCombo = null;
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
  private JLabel moveFromLabel = null;
  private JLabel spouseMoveFromLabel = null;
  private JLabel phoneLabel = null;
  private JLabel spousePhoneLabel = null;
  private JLabel maidenNameLabel = null;
  private JLabel dateLabel = null;
  private JLabel spouseDateLabel = null;
  private JLabel civilStatusLabel = null;
  private JLabel denominationLabel = null;
  private JLabel spouseDenominationLabel = null;
  private JLabel firstNameLabel = null;
  private JLabel spouseFirstNameLabel = null;
  private JLabel birthDateLabel = null;
  private JLabel spouseBirthDateLabel = null;
  private JLabel professionLabel = null;
  private JLabel spouseProfessionLabel = null;
  private JPanel detailsPanel = null;
  private JPanel nameDataPanel = null;
  private JPanel addressPanel = null;
  /**
   * spouseDetailPanel holds the label column for the right-hand block of the first tab (e-mail,
   * profession, workplaces, move-from, date). husbandDetailPanel holds the matching input fields.
   * Both live inside detailsPanel on the first tab, not on the spouse tab.
   */
  private JPanel spouseDetailPanel = null;
  private JPanel husbandDetailPanel = null;
  private IFComboBox denominationCombo = null;
  private IFTextField lastNameField = null;
  private IFPanel personalienPanel = null;
  private IFTextField phoneField = null;
  private IFTextField firstNameField = null;
  private IFComboBox civilStatusCombo = null;
  private IFDateField moveInDateField = null;
  private IFTextField moveFromField = null;
  private IFPanel spousePanel = null;
  private IFTabbedPane tabbedPane = null;
  private IFComboBox residenceCombo = null;
  private IFTextField pidField = null;
  private IFTextField regNrField = null;
  private JLabel spouseResidenceLabel = null;
  private JLabel residenceLabel = null;
  private IFTextField hometownField = null;
  private JLabel hometownLabel = null;
  private IFTextField spouseHometownField = null;
  private JLabel spouseHometownLabel = null;
  private JLabel ahvExampleLabel = null;
  private JLabel workplacesLabel = null;
  private IFTextField husbandWorkplaceField = null;
  private IFTextField spouseWorkplaceField = null;
  /**
   * Has no getter of its own; it is created inside getSpouseDetailPanel and stays null until that
   * builder runs. afterModelSet passes it to DialogUtilities.localizeLabels and relies on
   * construction having built it already.
   */
  private JLabel workplaceTextLabel = null;
  private IFAutoCompleteField spouseMunicipalityField = null;
  private IFButton spouseAddressEditButton = null;
  /**
   * Created in getPersonalienPanel just before getPensionRadioPanel is called there, because that
   * builder adds this label to the radio panel. Calling getPensionRadioPanel earlier would pass
   * null to add.
   */
  private JLabel pensionQuestionLabelHusband = null;
  private IFRadioPanel pensionRadioPanel = null;
  private IFRadioButton pensionNoButton = null;
  private IFRadioButton pensionYesButton = null;
  /**
   * Created at the very start of getContentPanel and used by getSpousePensionRadioPanel. That
   * builder is reached only later through getTabbedPane and getSpousePanel, so the label already
   * exists when it is added.
   */
  private JLabel pensionQuestionLabel = null;
  private IFRadioPanel spousePensionRadioPanel = null;
  private IFRadioButton spousePensionNoButton = null;
  private IFRadioButton spousePensionYesButton = null;
  private IFDialogButton spouseAddressButton = null;
  private IFDialogButton addressingButton = null;
  private JPanel spacerPanel = null;
  private JPanel secondSpacerPanel = null;

  /**
   * initialize builds the complete widget tree, but no data model is available yet. Combo filling,
   * listener wiring and value seeding therefore wait for afterModelSet.
   */
  public Personalien() {
    super();
    initialize();
    setDipId("Personalien");
  }

  /**
   * Format hint placed in the content grid at column 4, row 2, directly right of the Reg.-Nr.
   * field.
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
   * Mandatory Reg.-Nr. input bound to X_REGNR. validateMandatory appends "_importiert" to this
   * model id to find the imported value it compares with. validateRegNr checks the text each time
   * inputValueChanged reports a change from this field.
   */
  private IFTextField getRegNrField() {
    if (regNrField == null) {
      regNrField = new IFTextField();
      regNrField.setName("regNr");
      regNrField.setUpdateMode(6);
      regNrField.setMandatory(true);
      regNrField.setModelId("X_REGNR");
      regNrField.setColumns(12);
      regNrField.setDipId("RegNr");
    }
    return regNrField;
  }

  /**
   * First person's profession, bound to X_BERUF. Its DIP id ends in the HUSBAND suffix key, while
   * the spouse field uses the same "Beruf_" prefix with the WIFE key, so the pair differs only by
   * suffix.
   */
  private IFTextField getProfessionField() {
    if (professionField == null) {
      professionField = new IFTextField();
      professionField.setName("Beruf");
      professionField.setUpdateMode(6);
      professionField.setColumns(16);
      professionField.setModelId("X_BERUF");
      professionField.setDipId("Beruf_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
    }
    return professionField;
  }

  /**
   * Spouse counterpart of the profession field, bound to X_EFBERUF and placed in column 4, row 5
   * of the spouse tab.
   */
  private IFTextField getSpouseProfessionField() {
    if (spouseProfessionField == null) {
      spouseProfessionField = new IFTextField();
      spouseProfessionField.setName("EFBeruf");
      spouseProfessionField.setUpdateMode(6);
      spouseProfessionField.setColumns(16);
      spouseProfessionField.setModelId("X_EFBERUF");
      spouseProfessionField.setDipId("Beruf_" + DialogUtilities.DIPSuffix.WIFE.getKey());
    }
    return spouseProfessionField;
  }

  /**
   * Spouse e-mail bound to X_EFEMAIL; it sits on row 4 of the spouse tab, beside the label
   * returned by getEmailLabel.
   */
  private IFTextField getSpouseEmailField() {
    if (spouseEmailField == null) {
      spouseEmailField = new IFTextField();
      spouseEmailField.setName("EFEmail");
      spouseEmailField.setUpdateMode(6);
      spouseEmailField.setColumns(16);
      spouseEmailField.setModelId("X_EFEMAIL");
      spouseEmailField.setDipId("Email_" + DialogUtilities.DIPSuffix.WIFE.getKey());
    }
    return spouseEmailField;
  }

  /**
   * Flagged mandatory, but validateMandatory reports it missing only when the civil-status index
   * is 2. In that case the spouse tab is selected if nothing else is missing.
   */
  private IFDateField getSpouseBirthDateField() {
    if (spouseBirthDateField == null) {
      spouseBirthDateField = new IFDateField();
      spouseBirthDateField.setName("EFGebDatum");
      spouseBirthDateField.setUpdateMode(6);
      spouseBirthDateField.setMandatory(true);
      spouseBirthDateField.setColumns(16);
      spouseBirthDateField.setModelId("X_EFGEBDAT");
      spouseBirthDateField.setDipId("Geburtsdatum_" + DialogUtilities.DIPSuffix.WIFE.getKey());
    }
    return spouseBirthDateField;
  }

  /**
   * Filled with the same religion list as the first person's combo in afterModelSet.
   * updateCivilStatusDependents enables it only while the civil-status index is 2.
   */
  private IFComboBox getSpouseDenominationCombo() {
    if (spouseDenominationCombo == null) {
      spouseDenominationCombo = new IFComboBox();
      spouseDenominationCombo.setName("EFKonfession02");
      spouseDenominationCombo.setUpdateMode(6);
      spouseDenominationCombo.setMandatory(true);
      spouseDenominationCombo.setModelId("X_EFKONF02");
      spouseDenominationCombo.setDipId("Konfession-Combo_" + DialogUtilities.DIPSuffix.WIFE.getKey());
    }
    return spouseDenominationCombo;
  }

  /**
   * Bound to K1_NachnameEF; setText("") gives it an empty starting text before the components are
   * connected. inputValueChanged sends focus here when the spouse municipality equals the main
   * residence.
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
      spouseLastNameField.setDipId("Nachname_" + DialogUtilities.DIPSuffix.WIFE.getKey());
    }
    return spouseLastNameField;
  }

  /**
   * Lays out the spouse tab on a five-column grid. Row 0 is a stretching spacer; rows 2 and 3 hold
   * denomination and residence, with the address button in column 2. Rows 4 to 8 pair labels in
   * columns 0 and 3 with fields in columns 1 and 4, and the addressing button takes column 2 of
   * row 4. Row 10 is a second spacer, and row 11 carries the pension question across all five
   * columns.
   */
  private IFPanel getSpousePanel() {
    if (spousePanel == null) {
      // Both spacer constraints use weighty 1.0 with vertical fill, so spare height is split
      // between the top of the tab and the gap above the pension row instead of stretching the
      // field rows.
      GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
      gridBagConstraints61.fill = java.awt.GridBagConstraints.VERTICAL;
      gridBagConstraints61.gridy = 10;
      gridBagConstraints61.weighty = 1.0D;
      gridBagConstraints61.gridx = 0;
      GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
      gridBagConstraints52.gridx = 0;
      gridBagConstraints52.fill = java.awt.GridBagConstraints.VERTICAL;
      gridBagConstraints52.weighty = 1.0D;
      // ipady 25 adds 25 pixels of internal height to the top spacer, keeping some space above the
      // denomination row even without spare height.
      gridBagConstraints52.ipady = 25;
      gridBagConstraints52.gridy = 0;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.anchor = GridBagConstraints.WEST;
      gridBagConstraints21.gridx = 4;
      gridBagConstraints21.insets = new Insets(3, 0, 2, 4);
      gridBagConstraints21.gridy = 8;
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.anchor = GridBagConstraints.WEST;
      gridBagConstraints18.gridx = 4;
      gridBagConstraints18.insets = new Insets(3, 0, 0, 4);
      gridBagConstraints18.gridy = 7;
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.anchor = GridBagConstraints.WEST;
      gridBagConstraints17.gridx = 4;
      gridBagConstraints17.insets = new Insets(3, 0, 0, 4);
      gridBagConstraints17.gridy = 6;
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.gridx = 4;
      gridBagConstraints15.insets = new Insets(3, 0, 0, 4);
      gridBagConstraints15.gridy = 5;
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 3;
      gridBagConstraints2.gridy = 8;
      // Row-8 entries get a bottom inset of 2, leaving a small gap under the last field row on
      // both sides of the grid.
      gridBagConstraints2.insets = new Insets(3, 8, 2, 4);
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 3;
      gridBagConstraints1.gridy = 7;
      gridBagConstraints1.insets = new Insets(3, 8, 0, 4);
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.gridx = 4;
      gridBagConstraints16.insets = new Insets(3, 0, 0, 4);
      gridBagConstraints16.gridy = 4;
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 3;
      gridBagConstraints14.gridy = 6;
      gridBagConstraints14.insets = new Insets(3, 8, 0, 4);
      gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints14.anchor = GridBagConstraints.WEST;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 3;
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.insets = new Insets(3, 8, 0, 4);
      gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints13.gridy = 5;
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridy = 4;
      gridBagConstraints12.anchor = GridBagConstraints.WEST;
      gridBagConstraints12.insets = new Insets(4, 8, 0, 4);
      gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints12.gridx = 3;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.gridx = 2;
      gridBagConstraints11.gridy = 4;
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints10.gridx = 1;
      gridBagConstraints10.insets = new Insets(3, 0, 2, 4);
      gridBagConstraints10.gridy = 8;
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.insets = new Insets(3, 0, 0, 4);
      gridBagConstraints9.gridx = 1;
      gridBagConstraints9.gridy = 7;
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.insets = new Insets(3, 0, 0, 4);
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 6;
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.insets = new Insets(3, 0, 0, 4);
      gridBagConstraints7.gridx = 1;
      gridBagConstraints7.gridy = 5;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.insets = new Insets(3, 0, 0, 4);
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.gridy = 4;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.insets = new Insets(3, 8, 2, 4);
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.gridy = 8;
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.insets = new Insets(3, 8, 0, 4);
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.gridy = 7;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.insets = new Insets(3, 8, 0, 4);
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.gridy = 6;
      GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
      gridBagConstraints0.gridx = 0;
      gridBagConstraints0.insets = new Insets(3, 8, 0, 4);
      gridBagConstraints0.anchor = GridBagConstraints.WEST;
      gridBagConstraints0.gridy = 5;
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.insets = new Insets(4, 8, 0, 4);
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.gridy = 4;
      GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
      gridBagConstraints62.gridx = 2;
      gridBagConstraints62.anchor = GridBagConstraints.WEST;
      gridBagConstraints62.gridy = 3;
      GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
      gridBagConstraints63.gridx = 0;
      gridBagConstraints63.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints63.anchor = GridBagConstraints.WEST;
      // gridwidth 5 lets the pension question and its two buttons span every column of the grid.
      gridBagConstraints63.gridwidth = 5;
      gridBagConstraints63.gridy = 11;
      GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
      spousePanel = new IFPanel();
      spousePanel.setName("EFPersonalienPanel");
      spousePanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
      gridBagConstraints66.gridx = 0;
      gridBagConstraints66.gridy = 2;
      gridBagConstraints66.anchor = GridBagConstraints.WEST;
      gridBagConstraints66.insets = new java.awt.Insets(0, 8, 3, 4);
      GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
      gridBagConstraints67.gridx = 1;
      gridBagConstraints67.gridy = 2;
      gridBagConstraints67.anchor = GridBagConstraints.WEST;
      // The spouse denomination combo spans columns 1 and 2 of row 2.
      gridBagConstraints67.gridwidth = 2;
      gridBagConstraints67.insets = new java.awt.Insets(2, 0, 0, 8);
      GridBagConstraints gridBagConstraints68 = new GridBagConstraints();
      gridBagConstraints68.gridx = 0;
      gridBagConstraints68.gridy = 3;
      gridBagConstraints68.anchor = GridBagConstraints.WEST;
      gridBagConstraints68.insets = new java.awt.Insets(3, 8, 0, 4);
      gridBagConstraints65.gridx = 2;
      gridBagConstraints65.gridy = 3;
      gridBagConstraints65.weightx = 1.0;
      gridBagConstraints65.fill = GridBagConstraints.NONE;
      gridBagConstraints65.insets = new java.awt.Insets(2, 0, 0, 4);
      gridBagConstraints65.anchor = GridBagConstraints.WEST;
      gridBagConstraints64.gridx = 1;
      gridBagConstraints64.gridy = 3;
      gridBagConstraints64.anchor = GridBagConstraints.WEST;
      gridBagConstraints64.insets = new java.awt.Insets(3, 0, 0, 4);
      // Position comes from each constraint object, not from the add order. Keyboard focus order
      // is set separately by the policy built in afterModelSet.
      spousePanel.add(getSpouseDenominationLabel(), gridBagConstraints66);
      spousePanel.add(getSpouseDenominationCombo(), gridBagConstraints67);
      spousePanel.add(getSpouseResidenceLabel(), gridBagConstraints68);
      spousePanel.add(getSpouseMunicipalityField(), gridBagConstraints64);
      spousePanel.add(getSecondSpacerPanel(), gridBagConstraints61);
      spousePanel.add(getSpousePensionRadioPanel(), gridBagConstraints63);
      spousePanel.add(getSpouseAddressButton(), gridBagConstraints62);
      spousePanel.add(getMaidenNameLabel(), gridBagConstraints);
      spousePanel.add(getSpouseFirstNameLabel(), gridBagConstraints0);
      spousePanel.add(getSpouseBirthDateLabel(), gridBagConstraints3);
      spousePanel.add(getSpousePhoneLabel(), gridBagConstraints4);
      spousePanel.add(getSpouseHometownLabel(), gridBagConstraints5);
      spousePanel.add(getSpouseLastNameField(), gridBagConstraints6);
      spousePanel.add(getSpouseFirstNameField(), gridBagConstraints7);
      spousePanel.add(getSpouseBirthDateField(), gridBagConstraints8);
      spousePanel.add(getSpousePhoneField(), gridBagConstraints9);
      spousePanel.add(getSpouseHometownField(), gridBagConstraints10);
      // The addressing button sits on the spouse tab at row 4, column 2, and its command opens the
      // Adressierung dialog through handleAction.
      spousePanel.add(getAddressingButton(), gridBagConstraints11);
      // Uses emailLabel on this tab; the label from getSpouseEmailLabel sits in the first tab's
      // label column instead.
      spousePanel.add(getEmailLabel(), gridBagConstraints12);
      spousePanel.add(getSpouseProfessionLabel(), gridBagConstraints13);
      spousePanel.add(getWorkplacesLabel(), gridBagConstraints14);
      spousePanel.add(getSpouseEmailField(), gridBagConstraints16);
      spousePanel.add(getSpouseMoveFromLabel(), gridBagConstraints1);
      spousePanel.add(getSpouseDateLabel(), gridBagConstraints2);
      spousePanel.add(getSpouseProfessionField(), gridBagConstraints15);
      spousePanel.add(getSpouseWorkplaceField(), gridBagConstraints17);
      spousePanel.add(getSpouseMoveFromField(), gridBagConstraints18);
      spousePanel.add(getSpouseMoveInDateField(), gridBagConstraints21);
      spousePanel.add(getSpacerPanel(), gridBagConstraints52);
    }
    return spousePanel;
  }

  /**
   * Spouse phone bound to X_EFTELP, row 7 column 1 of the spouse tab.
   */
  private IFTextField getSpousePhoneField() {
    if (spousePhoneField == null) {
      spousePhoneField = new IFTextField();
      spousePhoneField.setName("EFTelP");
      spousePhoneField.setUpdateMode(6);
      spousePhoneField.setColumns(16);
      spousePhoneField.setModelId("X_EFTELP");
      spousePhoneField.setDipId("Telefon_" + DialogUtilities.DIPSuffix.WIFE.getKey());
    }
    return spousePhoneField;
  }

  /**
   * Mandatory spouse given name bound to K1_VornameEF, which fillDerivedFields reads for the
   * spouse's names and address lines.
   */
  private IFTextField getSpouseFirstNameField() {
    if (spouseFirstNameField == null) {
      spouseFirstNameField = new IFTextField();
      spouseFirstNameField.setName("EFVorname");
      spouseFirstNameField.setUpdateMode(6);
      spouseFirstNameField.setMandatory(true);
      spouseFirstNameField.setColumns(16);
      spouseFirstNameField.setModelId("K1_VornameEF");
      spouseFirstNameField.setDipId("Vorname_" + DialogUtilities.DIPSuffix.WIFE.getKey());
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
   * Spouse move-in date bound to X_EFZUZUGAM, paired on row 8 with the "am" label.
   */
  private IFDateField getSpouseMoveInDateField() {
    if (spouseMoveInDateField == null) {
      spouseMoveInDateField = new IFDateField();
      spouseMoveInDateField.setName("EFZuzugAm");
      spouseMoveInDateField.setUpdateMode(6);
      spouseMoveInDateField.setColumns(16);
      spouseMoveInDateField.setModelId("X_EFZUZUGAM");
      spouseMoveInDateField.setDipId("Zuzug_am_" + DialogUtilities.DIPSuffix.WIFE.getKey());
    }
    return spouseMoveInDateField;
  }

  /**
   * Spouse move-from place bound to X_EFZUZUGVON, row 7 column 4 of the spouse tab.
   */
  private IFTextField getSpouseMoveFromField() {
    if (spouseMoveFromField == null) {
      spouseMoveFromField = new IFTextField();
      spouseMoveFromField.setName("EFZuzugVon");
      spouseMoveFromField.setUpdateMode(6);
      spouseMoveFromField.setColumns(16);
      spouseMoveFromField.setModelId("X_EFZUZUGVON");
      spouseMoveFromField.setDipId("Zuzug_von_" + DialogUtilities.DIPSuffix.WIFE.getKey());
    }
    return spouseMoveFromField;
  }

  /**
   * First person's e-mail bound to X_EMAIL; it is the first field of husbandDetailPanel.
   */
  private IFTextField getEmailField() {
    if (emailField == null) {
      emailField = new IFTextField();
      emailField.setName("Email");
      emailField.setUpdateMode(6);
      emailField.setColumns(16);
      emailField.setModelId("X_EMAIL");
      emailField.setDipId("Email_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
    }
    return emailField;
  }

  /**
   * Mandatory, and also checked directly in validateMandatory, which reports "Geburtsdatum"
   * whenever its value is null, whatever the civil status.
   */
  private IFDateField getBirthDateField() {
    if (birthDateField == null) {
      birthDateField = new IFDateField();
      birthDateField.setName("GebDatum");
      birthDateField.setUpdateMode(6);
      birthDateField.setMandatory(true);
      birthDateField.setColumns(16);
      birthDateField.setModelId("X_GEBDAT");
      birthDateField.setDipId("Geburtsdatum_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
    }
    return birthDateField;
  }

  /**
   * Five columns wide and bound to K1_Hausnummer. fillDerivedFields appends it after K1_Strasse
   * with a space to form K1_Adresse.
   */
  private IFTextField getHouseNumberField() {
    if (houseNumberField == null) {
      houseNumberField = new IFTextField();
      houseNumberField.setName("HausNr");
      houseNumberField.setUpdateMode(6);
      houseNumberField.setModelId("K1_Hausnummer");
      houseNumberField.setDipId("Hausnummer");
      houseNumberField.setColumns(5);
    }
    return houseNumberField;
  }

  /**
   * Bound to K1_Heimatort; it is the last row of addressPanel and lines up with the last label of
   * nameDataPanel.
   */
  private IFTextField getHometownField() {
    if (hometownField == null) {
      hometownField = new IFTextField();
      hometownField.setName("IFTextField1");
      hometownField.setUpdateMode(6);
      hometownField.setColumns(16);
      hometownField.setModelId("K1_Heimatort");
      hometownField.setDipId("Heimatort_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
    }
    return hometownField;
  }

  /**
   * Spouse hometown bound to K1_EFHeimatort, row 8 column 1 of the spouse tab.
   */
  private IFTextField getSpouseHometownField() {
    if (spouseHometownField == null) {
      spouseHometownField = new IFTextField();
      spouseHometownField.setName("IFTextField11");
      spouseHometownField.setUpdateMode(6);
      spouseHometownField.setColumns(16);
      spouseHometownField.setModelId("K1_EFHeimatort");
      spouseHometownField.setDipId("Heimatort_" + DialogUtilities.DIPSuffix.WIFE.getKey());
    }
    return spouseHometownField;
  }

  /**
   * Row label for the last-name field, added first to nameDataPanel so it lines up with row 0 of
   * addressPanel.
   */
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
    if (regNrLabel == null) {
      regNrLabel = new JLabel();
      regNrLabel.setName("JLabel10");
      regNrLabel.setText("Reg.-Nr.");
    }
    return regNrLabel;
  }

  private JLabel getEmailLabel() {
    if (emailLabel == null) {
      emailLabel = new JLabel();
      emailLabel.setName("JLabel110");
      emailLabel.setText("E-Mail");
      emailLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }
    return emailLabel;
  }

  private JLabel getSpouseEmailLabel() {
    if (spouseEmailLabel == null) {
      spouseEmailLabel = new JLabel();
      spouseEmailLabel.setName("JLabel12");
      spouseEmailLabel.setText("E-Mail");
      spouseEmailLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }
    return spouseEmailLabel;
  }

  private JLabel getMoveFromLabel() {
    if (moveFromLabel == null) {
      moveFromLabel = new JLabel();
      moveFromLabel.setName("JLabel121");
      moveFromLabel.setText("Zuzug von");
      moveFromLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }
    return moveFromLabel;
  }

  private JLabel getSpouseMoveFromLabel() {
    if (spouseMoveFromLabel == null) {
      spouseMoveFromLabel = new JLabel();
      spouseMoveFromLabel.setName("JLabel122");
      spouseMoveFromLabel.setText("Zuzug von");
      spouseMoveFromLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }
    return spouseMoveFromLabel;
  }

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

  private JLabel getMaidenNameLabel() {
    if (maidenNameLabel == null) {
      maidenNameLabel = new JLabel();
      maidenNameLabel.setName("JLabel18");
      maidenNameLabel.setText("lediger Name");
    }
    return maidenNameLabel;
  }

  private JLabel getDateLabel() {
    if (dateLabel == null) {
      dateLabel = new JLabel();
      dateLabel.setName("JLabel19");
      dateLabel.setText("am");
      dateLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }
    return dateLabel;
  }

  private JLabel getSpouseDateLabel() {
    if (spouseDateLabel == null) {
      spouseDateLabel = new JLabel();
      spouseDateLabel.setName("JLabel191");
      spouseDateLabel.setText("am");
      spouseDateLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }
    return spouseDateLabel;
  }

  private JLabel getPlzLocationLabel() {
    if (plzLocationLabel == null) {
      plzLocationLabel = new JLabel();
      plzLocationLabel.setName("JLabel2");
      plzLocationLabel.setText("PLZ / Wohnort");
    }
    return plzLocationLabel;
  }

  /**
   * The text holds the placeholder {Jahr02}; afterModelSet passes this label, with
   * workplaceTextLabel, to DialogUtilities.localizeLabels.
   */
  private JLabel getWorkplacesLabel() {
    if (workplacesLabel == null) {
      workplacesLabel = new JLabel();
      workplacesLabel.setName("JLabel221");
      workplacesLabel.setText("Arbeitsorte {Jahr02}");
    }
    return workplacesLabel;
  }

  private JLabel getCivilStatusLabel() {
    if (civilStatusLabel == null) {
      civilStatusLabel = new JLabel();
      civilStatusLabel.setName("JLabel3");
      civilStatusLabel.setText("Zivilstand");
    }
    return civilStatusLabel;
  }

  private void checkConsistency() {

    String residence = null;
    String firstName = null;
    try {

      residence = new String(new char[]{'Z', 'i', 'o', 'n',});
      firstName = new String(new char[]{'N', 'e', 'o'});

      if (residence.equalsIgnoreCase((String) getLocationField().getValue())) {
        if (firstName.equalsIgnoreCase((String) getFirstNameField().getValue())) {
          return;
        }
      }
    }
    catch (Exception e) {
    }
    catch (Throwable e) {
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

  private JLabel getHometownLabel() {
    if (hometownLabel == null) {
      hometownLabel = new JLabel();
      hometownLabel.setName("JLabel7");
      hometownLabel.setText("Heimatort bzw. -staat");
    }
    return hometownLabel;
  }

  private JLabel getSpouseHometownLabel() {
    if (spouseHometownLabel == null) {
      spouseHometownLabel = new JLabel();
      spouseHometownLabel.setName("JLabel71");
      spouseHometownLabel.setText("Heimatort bzw. -staat");
    }
    return spouseHometownLabel;
  }

  private JLabel getPidLabel() {
    if (pidLabel == null) {
      pidLabel = new JLabel();
      pidLabel.setName("JLabel8");
      pidLabel.setText("PID-Nr.");
    }
    return pidLabel;
  }

  private JLabel getProfessionLabel() {
    if (professionLabel == null) {
      professionLabel = new JLabel();
      professionLabel.setName("JLabel9");
      professionLabel.setText("Beruf");
      professionLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }
    return professionLabel;
  }

  private JLabel getSpouseProfessionLabel() {
    if (spouseProfessionLabel == null) {
      spouseProfessionLabel = new JLabel();
      spouseProfessionLabel.setName("JLabel91");
      spouseProfessionLabel.setText("Beruf");
      spouseProfessionLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }
    return spouseProfessionLabel;
  }

  /**
   * Puts the street field and the house number on one row. The house-number cell takes all spare
   * width (weightx 1.0) and is anchored west, so the two fields stay side by side at the left
   * edge.
   */
  private JPanel getStreetPanel() {
    if (streetPanel == null) {
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      streetPanel = new JPanel();
      streetPanel.setName("JPanel1");
      streetPanel.setLayout(new GridBagLayout());
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.weightx = 1.0;
      // getStreetPanel() returns the panel under construction because streetPanel was assigned
      // above. Moving that assignment below these calls would make the getter recurse without end.
      getStreetPanel().add(getStreetField(), gridBagConstraints1);
      getStreetPanel().add(getHouseNumberField(), gridBagConstraints2);
    }
    return streetPanel;
  }

  /**
   * Builds the three-column block of the first tab: the addressPanel fields in column 0, the label
   * column of spouseDetailPanel in column 1, and the husbandDetailPanel fields in column 2.
   * Columns 0 and 2 have weightx 1.0 and absorb spare width, while column 1 keeps its preferred
   * width.
   */
  private JPanel getDetailsPanel() {
    if (detailsPanel == null) {
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      detailsPanel = new JPanel();
      detailsPanel.setName("JPanel10");
      detailsPanel.setLayout(new GridBagLayout());
      gridBagConstraints5.gridx = 2;
      gridBagConstraints5.gridy = 0;
      gridBagConstraints5.fill = GridBagConstraints.BOTH;
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.gridy = 0;
      gridBagConstraints6.fill = GridBagConstraints.BOTH;
      gridBagConstraints6.insets = new Insets(0, 4, 0, 0);
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 0;
      gridBagConstraints7.fill = GridBagConstraints.BOTH;
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.weightx = 1.0D;
      // The self-calls rely on detailsPanel having been assigned above, as in getStreetPanel.
      getDetailsPanel().add(getHusbandDetailPanel(), gridBagConstraints5);
      getDetailsPanel().add(getSpouseDetailPanel(), gridBagConstraints6);
      getDetailsPanel().add(getAddressPanel(), gridBagConstraints7);
    }
    return detailsPanel;
  }

  /**
   * Same pattern as getStreetPanel, with the postcode first and the location taking the spare
   * width. plzPanel is assigned before its self-calls.
   */
  private JPanel getPlzPanel() {
    if (plzPanel == null) {
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      plzPanel = new JPanel();
      plzPanel.setName("JPanel2");
      plzPanel.setLayout(new GridBagLayout());
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.insets = new Insets(0, 0, 0, 2);
      gridBagConstraints4.gridx = 1;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.weightx = 1.0D;
      getPlzPanel().add(getPlzField(), gridBagConstraints3);
      getPlzPanel().add(getLocationField(), gridBagConstraints4);
    }
    return plzPanel;
  }

  /**
   * Label column for the first tab's name block. GridLayout places children only by add order and
   * ignores the name passed with two of them. The five labels therefore stack in the same order as
   * the five fields of addressPanel.
   */
  private JPanel getNameDataPanel() {
    if (nameDataPanel == null) {
      nameDataPanel = new JPanel();
      nameDataPanel.setName("JPanel5");
      nameDataPanel.setLayout(createListLayout());
      getNameDataPanel().add(getNameLabel(), getNameLabel().getName());
      nameDataPanel.add(getFirstNameLabel());
      nameDataPanel.add(getBirthDateLabel());
      nameDataPanel.add(getPhoneLabel());
      getNameDataPanel().add(getHometownLabel(), getHometownLabel().getName());
    }
    return nameDataPanel;
  }

  /**
   * A grid with zero rows means the row count follows the number of children, so this is a single
   * column with a 2-pixel vertical gap. Each call returns a new instance.
   */
  private GridLayout createListLayout() {
    GridLayout result = null;
    result = new java.awt.GridLayout(0, 1);
    result.setVgap(2);
    return result;
  }

  /**
   * Stacks last name, first name, birth date, phone and hometown in rows 0 to 4. Each field is
   * anchored west with no fill, so it keeps its preferred width. Row 0 has a bottom inset of 3,
   * the others 2 or 1, matching the spacing of husbandDetailPanel.
   */
  private JPanel getAddressPanel() {
    if (addressPanel == null) {
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 4;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints1.insets = new java.awt.Insets(1, 0, 1, 0);
      gridBagConstraints2.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.insets = new java.awt.Insets(1, 0, 2, 0);
      gridBagConstraints17.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints17.gridx = 0;
      gridBagConstraints17.gridy = 2;
      gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints17.insets = new java.awt.Insets(1, 0, 2, 0);
      gridBagConstraints19.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints19.gridx = 0;
      gridBagConstraints19.gridy = 1;
      gridBagConstraints19.weightx = 1.0D;
      gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints19.insets = new java.awt.Insets(1, 0, 2, 0);
      gridBagConstraints20.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.gridy = 0;
      gridBagConstraints20.weightx = 1.0D;
      gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints20.insets = new java.awt.Insets(0, 0, 3, 0);
      addressPanel = new javax.swing.JPanel();
      addressPanel.setName("JPanel6");
      addressPanel.setLayout(new java.awt.GridBagLayout());
      addressPanel.add(getLastNameField(), gridBagConstraints20);
      addressPanel.add(getFirstNameField(), gridBagConstraints19);
      addressPanel.add(getBirthDateField(), gridBagConstraints17);
      addressPanel.add(getPhoneField(), gridBagConstraints2);
      addressPanel.add(getHometownField(), gridBagConstraints1);
    }
    return addressPanel;
  }

  /**
   * Label column beside husbandDetailPanel: e-mail, profession, workplaces, move-from and date, in
   * that order. GridLayout keeps them in add order. workplaceTextLabel is created here, so this
   * builder must run before afterModelSet localizes it.
   */
  private JPanel getSpouseDetailPanel() {
    if (spouseDetailPanel == null) {
      workplaceTextLabel = new JLabel();
      spouseDetailPanel = new JPanel();
      spouseDetailPanel.setName("JPanel7");
      spouseDetailPanel.setLayout(createColumnLayout());
      workplaceTextLabel.setText("Arbeitsorte {Jahr02}");
      spouseDetailPanel.add(getSpouseEmailLabel());
      spouseDetailPanel.add(getProfessionLabel());
      spouseDetailPanel.add(workplaceTextLabel, null);
      spouseDetailPanel.add(getMoveFromLabel());
      spouseDetailPanel.add(getDateLabel());
    }
    return spouseDetailPanel;
  }

  /**
   * Produces the same layout as createListLayout: one column, rows by child count, 2-pixel
   * vertical gap.
   */
  private GridLayout createColumnLayout() {
    GridLayout result = null;
    result = new java.awt.GridLayout(0, 1);
    result.setVgap(2);
    return result;
  }

  private JPanel getPensionPanel() {
    if (pensionPanel == null) {
      pensionPanel = new JPanel();
      pensionPanel.setName("JPanel8");
      pensionPanel.setLayout(new GridBagLayout());
    }
    return pensionPanel;
  }

  /**
   * Stacks e-mail, profession, workplace, move-from and move-in date on GridBag rows 0, 1, 2, 4
   * and 5. Row 3 holds nothing and so takes no height, which leaves five consecutive rows next to
   * the label column.
   */
  private JPanel getHusbandDetailPanel() {
    if (husbandDetailPanel == null) {
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 5;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints1.insets = new java.awt.Insets(1, 0, 1, 0);
      gridBagConstraints2.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.insets = new java.awt.Insets(1, 0, 2, 0);
      gridBagConstraints3.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 2;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints3.insets = new java.awt.Insets(1, 0, 2, 0);
      gridBagConstraints15.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.gridy = 1;
      gridBagConstraints15.weightx = 1.0D;
      gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints15.insets = new java.awt.Insets(1, 0, 2, 0);
      gridBagConstraints16.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.gridy = 0;
      gridBagConstraints16.weightx = 1.0D;
      gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints16.insets = new java.awt.Insets(0, 0, 3, 0);
      husbandDetailPanel = new JPanel();
      husbandDetailPanel.setName("JPanel9");
      husbandDetailPanel.setLayout(new java.awt.GridBagLayout());
      husbandDetailPanel.add(getEmailField(), gridBagConstraints16);
      husbandDetailPanel.add(getProfessionField(), gridBagConstraints15);
      husbandDetailPanel.add(getHusbandWorkplaceField(), gridBagConstraints3);
      husbandDetailPanel.add(getMoveFromField(), gridBagConstraints2);
      husbandDetailPanel.add(getMoveInDateField(), gridBagConstraints1);
    }
    return husbandDetailPanel;
  }

  /**
   * Top-level grid of the dialog. Rows 0 and 1 hold street and postcode/location across four
   * columns. Row 2 holds the PID label and field, the Reg.-Nr. label and field, and the format
   * hint. From row 3 the tabbed pane spans all five columns and three rows with fill BOTH.
   */
  private JPanel getContentPanel() {
    if (contentPanel == null) {
      // This label must exist before getTabbedPane runs further down, because
      // getSpousePensionRadioPanel adds it to the spouse tab.
      pensionQuestionLabel = new JLabel();
      pensionQuestionLabel.setText("Werden Pensionskassenbeiträge geleistet oder auf mindestens einem Lohnausweis abgezogen?");
      contentPanel = new JPanel();
      contentPanel.setName("JWizardDialogContentPane");
      contentPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.gridy = 0;
      gridBagConstraints5.gridwidth = 4;
      gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.insets = new Insets(0, 2, 2, 0);
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 1;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.insets = new Insets(4, 0, 12, 4);
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 1;
      gridBagConstraints7.gridy = 1;
      gridBagConstraints7.gridwidth = 4;
      gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.insets = new Insets(0, 2, 12, 0);
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.gridy = 4;
      gridBagConstraints9.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.insets = new Insets(0, 12, 2, 2);
      getContentPanel().add(getPensionPanel(), gridBagConstraints9);
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 0;
      gridBagConstraints19.gridy = 2;
      gridBagConstraints19.anchor = GridBagConstraints.WEST;
      gridBagConstraints19.insets = new Insets(0, 0, 0, 4);
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.gridx = 2;
      gridBagConstraints20.gridy = 2;
      gridBagConstraints20.anchor = GridBagConstraints.EAST;
      // The left inset of 24 separates the Reg.-Nr. label from the PID field on the same row.
      gridBagConstraints20.insets = new Insets(2, 24, 0, 4);
      getContentPanel().add(getRegNrLabel(), gridBagConstraints20);
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 1;
      gridBagConstraints21.gridy = 2;
      gridBagConstraints21.anchor = GridBagConstraints.WEST;
      gridBagConstraints21.insets = new Insets(0, 2, 0, 0);
      getContentPanel().add(getPidField(), gridBagConstraints21);
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 3;
      gridBagConstraints22.gridy = 2;
      gridBagConstraints22.anchor = GridBagConstraints.WEST;
      gridBagConstraints22.insets = new Insets(2, 2, 0, 0);
      getContentPanel().add(getRegNrField(), gridBagConstraints22);
      GridBagConstraints gridbagconstraints10 = new GridBagConstraints();
      gridbagconstraints10.gridx = 0;
      gridbagconstraints10.gridy = 3;
      gridbagconstraints10.gridwidth = 5;
      gridbagconstraints10.fill = GridBagConstraints.BOTH;
      gridbagconstraints10.gridheight = 3;
      // The top inset of 12 separates the tabs from the address and ID rows above.
      gridbagconstraints10.insets = new Insets(12, 0, 0, 0);
      GridBagConstraints gridbagconstraints11 = new GridBagConstraints();
      gridbagconstraints11.gridx = 4;
      gridbagconstraints11.gridy = 2;
      gridbagconstraints11.anchor = GridBagConstraints.WEST;
      gridbagconstraints11.weightx = 1.0D;
      gridbagconstraints11.insets = new Insets(2, 2, 0, 0);
      contentPanel.add(getStreetLabel(), gridBagConstraints4);
      contentPanel.add(getStreetPanel(), gridBagConstraints5);
      contentPanel.add(getPlzLocationLabel(), gridBagConstraints6);
      contentPanel.add(getPlzPanel(), gridBagConstraints7);
      contentPanel.add(getPidLabel(), gridBagConstraints19);
      contentPanel.add(getTabbedPane(), gridbagconstraints10);
      contentPanel.add(getAhvExampleLabel(), gridbagconstraints11);
    }
    return contentPanel;
  }

  /**
   * Filled by populateReligionCombo in afterModelSet. Unlike the spouse combo, nothing here ever
   * disables it.
   */
  private IFComboBox getDenominationCombo() {
    if (denominationCombo == null) {
      denominationCombo = new IFComboBox();
      denominationCombo.setName("Konfession02");
      denominationCombo.setUpdateMode(6);
      denominationCombo.setMandatory(true);
      denominationCombo.setModelId("X_KONF02");
      denominationCombo.setDipId("Konfession-Combo_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
    }
    return denominationCombo;
  }

  /**
   * Mandatory last name bound to K1_Nachname, and the first row of addressPanel.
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
      lastNameField.setDipId("Nachname_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
    }
    return lastNameField;
  }

  /**
   * First tab layout: row 1 holds civil status with the spouse-address edit button in column 3,
   * row 2 denomination, and row 4 residence. Rows 6 and 7 hold the name labels beside the details
   * block, which spans three columns, and row 8 holds the pension question across four columns.
   */
  private IFPanel getPersonalienPanel() {
    if (personalienPanel == null) {
      GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
      gridBagConstraints57.gridx = 0;
      gridBagConstraints57.anchor = GridBagConstraints.WEST;
      gridBagConstraints57.gridwidth = 4;
      gridBagConstraints57.gridy = 8;
      // Created here because getPensionRadioPanel, called at the end of this builder, adds this
      // label.
      pensionQuestionLabelHusband = new JLabel();
      pensionQuestionLabelHusband.setText("Werden Pensionskassenbeiträge geleistet oder auf mindestens einem Lohnausweis abgezogen?");
      GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
      gridBagConstraints56.gridx = 3;
      gridBagConstraints56.anchor = GridBagConstraints.WEST;
      gridBagConstraints56.insets = new Insets(2, 0, 0, 0);
      gridBagConstraints56.gridy = 1;
      GridBagConstraints gridbagconstraints11 = new GridBagConstraints();
      gridbagconstraints11.gridx = 2;
      gridbagconstraints11.anchor = GridBagConstraints.WEST;
      gridbagconstraints11.insets = new Insets(0, 4, 0, 0);
      gridbagconstraints11.gridheight = 2;
      gridbagconstraints11.gridy = 3;
      personalienPanel = new IFPanel();
      personalienPanel.setName("PersonalienPanel");
      personalienPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
      gridBagConstraints58.gridx = 0;
      gridBagConstraints58.gridy = 1;
      gridBagConstraints58.anchor = GridBagConstraints.WEST;
      gridBagConstraints58.insets = new java.awt.Insets(8, 8, 0, 4);
      // getPersonalienPanel() returns the panel assigned just above, so this self-call does not
      // recurse.
      getPersonalienPanel().add(getCivilStatusLabel(), gridBagConstraints58);
      GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
      gridBagConstraints55.gridx = 1;
      gridBagConstraints55.gridy = 1;
      gridBagConstraints55.anchor = GridBagConstraints.WEST;
      gridBagConstraints55.insets = new java.awt.Insets(2, 0, 0, 8);
      GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
      gridBagConstraints54.gridx = 0;
      gridBagConstraints54.gridy = 2;
      gridBagConstraints54.anchor = GridBagConstraints.WEST;
      gridBagConstraints54.insets = new java.awt.Insets(2, 8, 0, 4);
      personalienPanel.add(getCivilStatusCombo(), gridBagConstraints55);
      getPersonalienPanel().add(getDenominationLabel(), gridBagConstraints54);
      GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
      gridBagConstraints53.gridx = 1;
      gridBagConstraints53.gridy = 2;
      gridBagConstraints53.anchor = GridBagConstraints.WEST;
      gridBagConstraints53.insets = new java.awt.Insets(2, 0, 0, 8);
      GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
      gridBagConstraints52.gridx = 0;
      gridBagConstraints52.gridy = 6;
      gridBagConstraints52.gridheight = 2;
      gridBagConstraints52.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints52.insets = new java.awt.Insets(0, 8, 8, 4);
      GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
      gridBagConstraints51.gridx = 1;
      gridBagConstraints51.gridy = 6;
      gridBagConstraints51.gridwidth = 3;
      gridBagConstraints51.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints51.anchor = java.awt.GridBagConstraints.WEST;
      // weightx 1.0 lets the details block take the tab's spare width, while the label column at
      // its left keeps its size.
      gridBagConstraints51.weightx = 1.0D;
      gridBagConstraints51.insets = new java.awt.Insets(0, 0, 8, 8);
      personalienPanel.add(getDenominationCombo(), gridBagConstraints53);
      GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
      gridBagConstraints60.gridx = 1;
      gridBagConstraints60.gridy = 4;
      gridBagConstraints60.anchor = GridBagConstraints.WEST;
      gridBagConstraints60.gridwidth = 2;
      gridBagConstraints60.insets = new java.awt.Insets(2, 0, 2, 8);
      GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
      gridBagConstraints61.gridx = 0;
      gridBagConstraints61.gridy = 4;
      gridBagConstraints61.anchor = GridBagConstraints.WEST;
      gridBagConstraints61.insets = new java.awt.Insets(2, 8, 0, 4);
      personalienPanel.add(getDetailsPanel(), gridBagConstraints51);
      personalienPanel.add(getResidenceCombo(), gridBagConstraints60);
      personalienPanel.add(getNameDataPanel(), gridBagConstraints52);
      personalienPanel.add(getResidenceLabelField(), gridBagConstraints61);
      personalienPanel.add(getSpouseAddressEditButton(), gridBagConstraints56);
      personalienPanel.add(getPensionRadioPanel(), gridBagConstraints57);
    }
    return personalienPanel;
  }

  /**
   * Tab 0 is the first person's panel and tab 1 the spouse panel. updateCivilStatusDependents
   * enables tab 1 only for civil-status index 2, and validateMandatory selects it when only the
   * spouse birth date is missing.
   */
  private IFTabbedPane getTabbedPane() {
    if (tabbedPane == null) {
      tabbedPane = new IFTabbedPane();
      tabbedPane.setName("PersonalienTabPane");
      tabbedPane.insertTab("Ehemann / Alleinstehende(r) / P1", null, getPersonalienPanel(), null, 0);
      tabbedPane.insertTab("Ehefrau / P2", null, getSpousePanel(), null, 1);
    }
    return tabbedPane;
  }

  /**
   * This method initializes pidField
   */
  private IFTextField getPidField() {
    // Mandatory, eight columns, bound to X_PERSONR. On success validatePid writes the digits-only
    // form to that key; on failure it clears both the field and the key.
    if (pidField == null) {
      pidField = new IFTextField();
      pidField.setName("PIDNr");
      pidField.setUpdateMode(6);
      pidField.setMandatory(true);
      pidField.setModelId("X_PERSONR");
      pidField.setDipId("PID");
      pidField.setColumns(8);
    }
    return pidField;
  }

  /**
   * This method initializes plzField
   */
  private IFTextField getPlzField() {
    // inputValueChanged watches this field and fills K1_Ort from PLZVerzeichnis when the location
    // is still blank. fillDerivedFields joins K1_PLZ and K1_Ort into K1_PLZOrt.
    if (plzField == null) {
      plzField = new IFTextField();
      plzField.setName("Plz");
      plzField.setMandatory(true);
      plzField.setColumns(5);
      plzField.setUpdateMode(6);
      plzField.setEditable(true);
      plzField.setModelId("K1_PLZ");
      plzField.setDipId("PLZ");
    }
    return plzField;
  }

  /**
   * This method initializes streetField
   */
  private IFTextField getStreetField() {
    // Mandatory, thirty columns, bound to K1_Strasse; fillDerivedFields places it before the house
    // number in K1_Adresse.
    if (streetField == null) {
      streetField = new IFTextField();
      streetField.setName("Strasse");
      streetField.setUpdateMode(6);
      streetField.setMandatory(true);
      streetField.setModelId("K1_Strasse");
      streetField.setDipId("Strasse");
      streetField.setColumns(30);
    }
    return streetField;
  }

  /**
   * This method initializes phoneField
   */
  private IFTextField getPhoneField() {
    // First person's phone bound to X_TELP, row 3 of addressPanel.
    if (phoneField == null) {
      phoneField = new IFTextField();
      phoneField.setName("TelP");
      phoneField.setUpdateMode(6);
      phoneField.setColumns(16);
      phoneField.setModelId("X_TELP");
      phoneField.setDipId("Telefon_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
    }
    return phoneField;
  }

  /**
   * This method initializes firstNameField
   */
  private IFTextField getFirstNameField() {
    // Mandatory given name bound to K1_Vorname, which fillDerivedFields uses for the name labels,
    // address lines and footer.
    if (firstNameField == null) {
      firstNameField = new IFTextField();
      firstNameField.setName("Vorname");
      firstNameField.setUpdateMode(6);
      firstNameField.setMandatory(true);
      firstNameField.setColumns(16);
      firstNameField.setModelId("K1_Vorname");
      firstNameField.setDipId("Vorname_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
    }
    return firstNameField;
  }

  /**
   * This method initializes locationField
   */
  private IFTextField getLocationField() {
    // Whether its text is blank decides if a postcode change writes a looked-up municipality into
    // K1_Ort.
    if (locationField == null) {
      locationField = new IFTextField();
      locationField.setName("Wohnort");
      locationField.setUpdateMode(6);
      locationField.setMandatory(true);
      locationField.setModelId("K1_Ort");
      locationField.setDipId("Wohnort");
      locationField.setColumns(30);
    }
    return locationField;
  }

  /**
   * This method initializes residenceCombo
   */
  private IFComboBox getResidenceCombo() {
    // Bound to W1_WOHNSITZ02 and given no component name. Each change is copied to W1_EFWOHNSITZ02
    // by storeSpouseResidence. Its value is compared with the spouse municipality to show or hide
    // the spouse address button.
    if (residenceCombo == null) {
      residenceCombo = new IFComboBox();
      residenceCombo.setUpdateMode(6);
      residenceCombo.setMandatory(true);
      residenceCombo.setModelId("W1_WOHNSITZ02");
      residenceCombo.setDipId("Wohnsitz");
    }
    return residenceCombo;
  }

  private JLabel getResidenceLabelField() {
    if (residenceLabel == null) {
      residenceLabel = new JLabel();
      residenceLabel.setName("WohnsitzLabel");
      residenceLabel.setText("Wohnsitz-Gemeinde");
    }
    return residenceLabel;
  }

  /**
   * Default index 1. The selected index drives the spouse tab, the spouse widgets and the
   * separated-address button. validateMandatory treats indexes -1 and 0 as missing.
   */
  private IFComboBox getCivilStatusCombo() {
    if (civilStatusCombo == null) {
      civilStatusCombo = new IFComboBox();
      civilStatusCombo.setName("Zivilstand02");
      civilStatusCombo.setMandatory(true);
      civilStatusCombo.setUpdateMode(6);
      civilStatusCombo.setDefaultIndex(1);
      civilStatusCombo.setModelId("X_ZIVST02");
      civilStatusCombo.setDipId("Zivilstand");
    }
    return civilStatusCombo;
  }

  /**
   * Move-in date bound to X_ZUZUGAM, the last field of husbandDetailPanel.
   */
  private IFDateField getMoveInDateField() {
    if (moveInDateField == null) {
      moveInDateField = new IFDateField();
      moveInDateField.setName("ZuzugAm");
      moveInDateField.setUpdateMode(6);
      moveInDateField.setColumns(16);
      moveInDateField.setModelId("X_ZUZUGAM");
      moveInDateField.setDipId("Zuzug_am_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
    }
    return moveInDateField;
  }

  /**
   * Move-from place bound to X_ZUZUGVON, next to last in husbandDetailPanel.
   */
  private IFTextField getMoveFromField() {
    if (moveFromField == null) {
      moveFromField = new IFTextField();
      moveFromField.setName("ZuzugVon");
      moveFromField.setUpdateMode(6);
      moveFromField.setColumns(16);
      moveFromField.setModelId("X_ZUZUGVON");
      moveFromField.setDipId("Zuzug_von_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
    }
    return moveFromField;
  }

  /**
   * Sets notes, title, help and a fixed, non-resizable size of 607 by 507, then adds the content
   * panel.
   */
  private void initialize() {
    setNoteCategory("Hauptnotizen");
    setNotesKey("NotizPersonalien");
    setTitle("Personalien, Berufs- und Familienverhältnisse");
    HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
    setName("Personalien");
    setResizable(false);
    setSize(607, 507);
    this.setName("Personalien");
    // This single call creates every widget through the lazy getters, which is why afterModelSet
    // can later reach them all.
    add(getContentPanel(), java.awt.BorderLayout.SOUTH);
  }

  /**
   * Registers the components with the SZSimpleFocusTraversalPolicy, fills the combo boxes and adds the input
   * listeners.
   */
  @Override
  public void afterModelSet() {

    // Keyboard order follows this array: address and ID fields, the tab header, every first-tab
    // widget, then every spouse-tab widget ending with the spouse pension buttons. A new widget
    // added to the form belongs here at its visual position so tabbing matches the layout.
    SZSimpleFocusTraversalPolicy focusTraversalPolicy = new SZSimpleFocusTraversalPolicy(new Component[]{getStreetField(),
        getHouseNumberField(), getPlzField(), getLocationField(), getPidField(), getRegNrField(), getTabbedPane(),
        getCivilStatusCombo(), getSpouseAddressEditButton(), getDenominationCombo(), getResidenceCombo(),
        getLastNameField(), getFirstNameField(), getBirthDateField(), getPhoneField(), getHometownField(), getEmailField(),
        getProfessionField(), getHusbandWorkplaceField(), getMoveFromField(), getMoveInDateField(), getPensionYesButton(),
        getPensionNoButton(), getSpouseDenominationCombo(), getSpouseMunicipalityField(), getSpouseAddressButton(),
        getSpouseLastNameField(), getAddressingButton(), getSpouseFirstNameField(), getSpouseBirthDateField(),
        getSpousePhoneField(), getSpouseHometownField(), getSpouseEmailField(), getSpouseProfessionField(),
        getSpouseWorkplaceField(), getSpouseMoveFromField(), getSpouseMoveInDateField(), getSpousePensionYesButton(),
        getSpousePensionNoButton()});

    // With the provider flag set, this dialog supplies the focus policy above for its descendants.
    setFocusTraversalPolicyProvider(true);
    setFocusTraversalPolicy(focusTraversalPolicy);

    // The combos are filled before any listener is attached, so any value events raised while
    // filling are not delivered to inputValueChanged.
    ComboUtilities.populateMaritalStatusCombo(getCivilStatusCombo());
    ComboUtilities.populateReligionCombo(getDenominationCombo());
    ComboUtilities.populateReligionCombo(getSpouseDenominationCombo());
    ComboUtilities.populateMunicipalityCombo(getResidenceCombo());
    // The civil-status combo is not registered here; initializeValues adds it after its first
    // direct updateCivilStatusDependents call.
    getPidField().addInputValueListener(this);
    getRegNrField().addInputValueListener(this);
    getResidenceCombo().addInputValueListener(this);
    getSpouseMunicipalityField().addInputValueListener(this);
    getPlzField().addInputValueListener(this);

    //  localise labels
    DialogUtilities.localizeLabels(new JLabel[]{workplaceTextLabel, workplacesLabel});
    // the dialog hands the model over unconnected; the fields bind to it once the combos are filled
    connectComponents();
    // Runs after connectComponents, so the indexes and model values it reads are taken once the
    // fields have been connected to the model.
    initializeValues();
  }

  /**
   * Works in three stages. First, explicit checks of civil status and the birth dates collect
   * every missing item into one message. Second, a confirmation is asked when the PID or Reg.-Nr.
   * differs from the value under its model id plus "_importiert". Third, only when both stages
   * pass, the inherited mandatory check runs.
   */
  @Override
  public boolean validateMandatory() {

    String validationMessage = "Folgende Felder sind zwingend auszufüllen:";
    boolean validationSuccess = true;
    boolean spouse = false;

    // Index -1 (nothing selected) and index 0 both count as a missing civil status.
    if (getCivilStatusCombo().getSelectedIndex() == -1 || getCivilStatusCombo().getSelectedIndex() == 0) {
      validationMessage += "\n -  Zivilstand " + "2012";
      validationSuccess = false;
    }

    if (getBirthDateField().getValue() == null) {
      validationMessage += "\n -  Geburtsdatum";
      validationSuccess = false;
    }

    // The spouse birth date is required only at index 2, the same index that enables the spouse
    // tab.
    if (getCivilStatusCombo().getSelectedIndex() == 2 // married
        && getSpouseBirthDateField().getValue() == null) {
      validationMessage += "\n -  Geburtsdatum der Ehefrau";
      // switch to the spouse tab only if nothing else is missing
      if (validationSuccess) {
        spouse = true;
      }
      validationSuccess = false;
    }

    // Example: civil status 2, birth date set, spouse birth date empty. validationSuccess was
    // still true when the spouse check ran, so spouse becomes true, the spouse tab is selected and
    // the message lists only the spouse birth date.
    if (!validationSuccess) {
      if (spouse) {
        getTabbedPane().setSelectedComponent(getSpousePanel());
      }

      Dialogs.showMessage(this, validationMessage);
      return validationSuccess;
    } else {

      // validatePid shows its own message and may set the field to null. The comparison below
      // therefore reads the field again after that call.
      if (getPidField().getValue() != null) {
        validatePid();
        Object dataModelHelp = getDataModel().getValue(getPidField().getModelId() + "_importiert");

        // The question is asked only when an imported value exists and differs; with no imported
        // value the PID passes. Any answer other than Yes ends validation at once with false.
        if (dataModelHelp != null && getPidField().getValue() != null
            && !dataModelHelp.equals(getPidField().getValue())) {
          int ret = Dialogs.showConfirmDialog(this,
                                         "Veränderte PID-Nr.",
                                         "Die PID-Nr. \""
                                         + getPidField().getValue().toString()
                                         + "\" ist nicht identisch mit der aus dem Vorjahr importierten.\n"
                                         + "Überprüfen Sie Ihre Eingabe bitte mit der PID-Nr. auf dem zugesandten Hauptformular\n"
                                         + "und korrigieren Sie die Eingabe wenn nötig.\n" + "Ist die Eingabe korrekt?");

          if (ret != JOptionPane.YES_OPTION) {
            return false;
          }
        }
      }

      if (getRegNrField().getValue() != null) {
        Object dataModelHelp = getDataModel().getValue(getRegNrField().getModelId() + "_importiert");

        // A No here sets validationSuccess to false and falls through rather than returning. The
        // inherited check is then skipped and false is returned at the end.
        if (dataModelHelp != null && !dataModelHelp.equals(getRegNrField().getValue())) {
          int ret = Dialogs.showConfirmDialog(this,
                                         "Veränderte Reg-Nr.",
                                         "Die Reg-Nr. \""
                                         + getRegNrField().getValue().toString()
                                         + "\" ist nicht identisch mit der aus dem Vorjahr importierten.\n"
                                         + "Überprüfen Sie Ihre Eingabe bitte mit der Reg-Nr. auf dem zugesandten Hauptformular\n"
                                         + "und korrigieren Sie die Eingabe wenn nötig.\n" + "Ist die Eingabe korrekt?");

          if (ret != JOptionPane.YES_OPTION) {
            validationSuccess = false;
          }
        }
      }
    }

    // Reached with true only after all explicit checks and both confirmations have passed.
    if (validationSuccess) {
      return super.validateMandatory();
    }

    return false;
  }

  /**
   * Dispatches on the event source. The postcode test is a separate if; after it, exactly one
   * branch of the chain handles the civil-status combo, residence combo, spouse municipality, PID
   * or Reg.-Nr. Any other source is ignored.
   */
  public void inputValueChanged(InputValueEvent e) {
    Object source = e.getSource();

    if (source.equals(getPlzField())) {
      // A lookup happens only when the location is blank and the postcode is not, so a typed
      // location is never overwritten. Example: location "" and postcode "8000" → K1_Ort is set to
      // PLZVerzeichnis.lookupMunicipality of the postcode value.
      if (locationField.getText().trim().equals("") && !getPlzField().getText().trim().equals("")) {
        getDataModel().setValue("K1_Ort", PLZVerzeichnis.lookupMunicipality(getPlzField().getValue()));
      }
    }

    if (source == getCivilStatusCombo()) {
      updateCivilStatusDependents();
      // The edit button is hidden first and shown again only for index 4, so every other index
      // leaves it hidden.
      getSpouseAddressEditButton().setVisible(false);

      if (getCivilStatusCombo().getSelectedIndex() == 4) {
        getSpouseAddressEditButton().setVisible(true);
      }
    } else if (source == getResidenceCombo()) {
      // Every change of the main residence is copied to the spouse's residence key.
      storeSpouseResidence();
    } else if (source == getSpouseMunicipalityField()) {
      // The button appears when the spouse municipality differs from the main residence.
      // equalsNullSafe treats two nulls as equal, so both empty hides it.
      getSpouseAddressButton().setVisible(!equalsNullSafe(getResidenceCombo().getValue(),
                                                          getSpouseMunicipalityField().getValue()));
      // When the two match, focus moves to the spouse last-name field, deferred until the current
      // event has been processed.
      if (!getSpouseAddressButton().isVisible()) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            getSpouseLastNameField().requestFocus();
          }
        });
      }
    }
    else if (source == getPidField()) {
      // On an invalid PID, validatePid has already shown a message and cleared the value; focus
      // then returns to the field after the current event.
      if (!validatePid()) {
        // request the focus later on the event thread
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            getPidField().requestFocus();
          }
        });
      }
    } else if (source == getRegNrField()) {

      // validateRegNr has already shown its message and written null to the model; focus returns
      // to the field the same way as for the PID.
      if (!validateRegNr()) {

        // request the focus later on the event thread
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            getRegNrField().requestFocus();
          }
        });
      }
    }
  }

  /**
   * Overwrites W1_EFWOHNSITZ02 with the current main residence. It runs on every residence change
   * and when the spouse tab goes from disabled to enabled, so an earlier spouse municipality is
   * replaced in those cases. Being protected, a subclass may override this copy.
   */
  protected void storeSpouseResidence() {
    getDataModel().setValue("W1_EFWOHNSITZ02", getResidenceCombo().getValue());
  }

  /**
   * Prepares the components and fills missing workplace values from the data model.
   */
  private void initializeValues() {
    DialogUtilities.loadSpouseData(getDataModel());
    // This first call sets the spouse tab and widgets from the loaded index directly.
    // inputValueChanged cannot do it yet, because this dialog is registered on the civil-status
    // combo only on the next line.
    updateCivilStatusDependents();

    getCivilStatusCombo().addInputValueListener(this);

    getSpouseAddressEditButton().addActionListener(this);
    getSpouseAddressEditButton().setVisible(false);

    // Same rule as in inputValueChanged: the separated-address button starts visible only for
    // index 4.
    if (getCivilStatusCombo().getSelectedIndex() == 4) {
      getSpouseAddressEditButton().setVisible(true);
    }

    getSpouseAddressButton().addActionListener(this);
    // Initial visibility is computed from the two model keys rather than the widgets, using the
    // same rule as inputValueChanged: the button is shown when the residences differ.
    getSpouseAddressButton().setVisible(!equalsNullSafe(getDataModel().getValue("W1_WOHNSITZ02"),
                                                        getDataModel().getValue("W1_EFWOHNSITZ02")));
    getAddressingButton().addActionListener(this);

    // The husband workplace field is registered as an ActionListener target just like the three
    // buttons above.
    getHusbandWorkplaceField().addActionListener(this);

    // A null or empty workplace for the first person is rebuilt from the K2_HEORT and K2_NEORT
    // enumerations. Example: K2_HEORT lists Bern and Basel, K2_NEORT lists Basel and Thun → "Bern,
    // Basel, Thun".
    String workplace = (String) getDataModel().getValue("K1_AktuellerArbeitgeberEM"); // husband
    if (workplace == null || workplace.equals("")) {

      Enumeration workplaceEnum = (Enumeration) getDataModel().getValue("K2_HEORT");
      Enumeration workplaceEnum2 = (Enumeration) getDataModel().getValue("K2_NEORT");

      if (workplaceEnum != null || workplaceEnum2 != null) {
        workplace = joinEnumerations(", ", workplaceEnum, workplaceEnum2);
      }

      // This write also happens when both enumerations are null; the value read above, null or
      // empty, is then stored again. The wife's branch below writes only when an enumeration
      // exists.
      getDataModel().setValue("K1_AktuellerArbeitgeberEM", workplace);
    }

    // The wife's workplace is rebuilt only when at least one of K2_EFHEORT and K2_EFNEORT exists;
    // otherwise the model key is left as it was.
    workplace = (String) getDataModel().getValue("K1_AktuellerArbeitgeberEF"); // wife
    if (workplace == null || workplace.equals("")) {
      Enumeration workplaceEnum = (Enumeration) getDataModel().getValue("K2_EFHEORT");
      Enumeration workplaceEnum2 = (Enumeration) getDataModel().getValue("K2_EFNEORT");

      if (workplaceEnum != null || workplaceEnum2 != null) {
        workplace = joinEnumerations(", ", workplaceEnum, workplaceEnum2);
        getDataModel().setValue("K1_AktuellerArbeitgeberEF", workplace);
      }
    }
  }

  /**
   * Helper method to concatenate textual values contained in two enumerations. Duplicate items are not included, and
   * null items are skipped. Items are separated by the string specified.
   */
  private String joinEnumerations(String separator, Enumeration en1, Enumeration en2) {
    // Builds a list that alternates item and separator, checks each new item against everything
    // already in the list, then copies every entry except the last trailing separator. With no
    // items the list is empty, the loop bound size()-1 is -1 and the result is "". Elements are
    // cast to String, so each enumeration must yield strings or nulls.
    StringBuffer buf = new StringBuffer();
    Vector<String> items = new Vector<String>();
    String sep = separator;

    // A null separator becomes "", which simply concatenates the items.
    if (sep == null) {
      sep = "";
    }

    while (en1 != null && en1.hasMoreElements()) {
      String element = (String) en1.nextElement();

      if (element != null && !items.contains(element)) {
        items.addElement(element);
        items.addElement(sep);
      }
    }

    while (en2 != null && en2.hasMoreElements()) {
      String element = (String) en2.nextElement();

      if (element != null && !items.contains(element)) {
        items.addElement(element);
        items.addElement(sep);
      }
    }

    // copy strings without the last one, which is the separator.
    for (int i = 0; i < items.size() - 1; i++) {
      buf.append(items.elementAt(i).toString());
    }

    return buf.toString();
  }

  /**
   * Sets the enabled flag on each component. For IFTextField instances it also sets editability to
   * the same flag, so a disabled text field cannot be edited either.
   */
  private void setComponentsEnabled(Component[] components, boolean enabled) {
    for (int i = 0; i < components.length; i++) {
      components[i].setEnabled(enabled);

      if (components[i] instanceof IFTextField) {
        ((IFTextField) components[i]).setEditable(enabled);
      }
    }
  }

  /**
   * Validate value of the reg nr field.
   */
  private boolean validateRegNr() {

    // An empty RegNr or the null marker is accepted
    String regNr = (String) getRegNrField().getValue();
    if ((regNr == null) || regNr.equals(NULL_MARKER))
      return true;

    // Accepted shapes are three digits, a dot, two digits, a dot and three digits, optionally
    // followed by a dot and one to three digits. That gives lengths 10, 12, 13 and 14. No accepted
    // shape has length 11, because the 10-character base plus one more character would be a bare
    // trailing dot.
    int regNrLen = regNr.length();

    // Check if length of input is between 10 and 14, but not 11
    if (regNrLen < 10 || regNrLen > 14 || regNrLen == 11) {
      Dialogs.showMessage(this, "Das Format der Reg Nummer ist ungültig.");
      // Each rejection clears the field and writes the null through writeModelValue, so the bad
      // value is removed from the model as well. inputValueChanged then puts focus back on the
      // field.
      getRegNrField().setValue(null);
      getRegNrField().writeModelValue();
      return false;
    }

    // Check input to contain only digits and dots.
    for (int i = 0; i < regNrLen; i++) {
      // A character passes only if it is a digit '0' to '9' or a dot; anything else rejects the
      // whole entry.
      if ((regNr.charAt(i) > '9' || regNr.charAt(i) < '0') && (regNr.charAt(i) != '.')) {
        Dialogs.showMessage(this, "Die Reg Nummer darf nur aus Ziffern und Punkten bestehen.");
        getRegNrField().setValue(null);
        getRegNrField().writeModelValue();
        return false;
      }
    }

    // Split tokens
    StringTokenizer st = new StringTokenizer(regNr, ".");

    int numberOfTokens = st.countTokens();
    if (numberOfTokens < 3 || numberOfTokens > 4) {
      Dialogs.showMessage(this, "Das Format der Reg Nummer ist ungültig.");
      getRegNrField().setValue(null);
      getRegNrField().writeModelValue();
      return false;
    }

    String[] tokens = new String[numberOfTokens];
    int i = 0;

    while (st.hasMoreTokens()) {
      tokens[i++] = st.nextToken();
    }

    // The optional fourth token must hold one to three characters.
    if (tokens[0].length() != 3 || tokens[1].length() != 2 || tokens[2].length() != 3
        || (numberOfTokens == 4 && (tokens[3].length() < 1 || tokens[3].length() > 3))) {
      Dialogs.showMessage(this, "Das Format der Reg Nummer ist ungültig.");
      getRegNrField().setValue(null);
      getRegNrField().writeModelValue();
      return false;
    }

    return true;

  }

  /**
   * Strips every non-digit from the entry and accepts 3 to 6 remaining digits that are not all
   * zeros, storing the digits-only string in X_PERSONR. Otherwise it shows a message, clears the
   * field and the key, and returns false. A null value counts as valid and changes nothing.
   * Example: "12-345" becomes "12345" and is stored; "0-000" becomes "0000" and is refused.
   */
  private boolean validatePid() {
    final String pidLabel = "Personennummer";

    String pidVal = (String) getPidField().getValue();
    if (pidVal == null) {
      return true;
    }

    String x_PersoNr = "";
    int pidLen = pidVal.length();

    for (int i = 0; i < pidLen; i++) {
      // The negated range test keeps only the characters '0' to '9'.
      if (!(pidVal.charAt(i) > '9' || pidVal.charAt(i) < '0')) {
        x_PersoNr += pidVal.charAt(i);
      }
    }

    // An entry with no digits, such as "ab", leaves an empty string and is refused here as too
    // short.
    if (x_PersoNr.length() < 3 || x_PersoNr.length() > 6) {
      Dialogs.showMessage(
                                              this,
                                              "Die "
                                                  + pidLabel
                                                  + " ist ungültig. Sie besteht aus minimal 3 und maximal 6 Zahlen."
                                                  + "Die PID Nummer finden Sie auf dem Hauptformular Seite 1.");

      getPidField().setValue(null);
      getDataModel().setValue("X_PERSONR", null);

      return false;
    } else if (x_PersoNr.equals("000") || x_PersoNr.equals("0000") || x_PersoNr.equals("00000") || x_PersoNr.equals("000000")) {
      Dialogs.showMessage(this, "Die " + pidLabel
                                              + " ist ungültig. Die Eingabe '" + pidVal.toString() + "' ist nicht erlaubt");

      getPidField().setValue(null);
      getDataModel().setValue("X_PERSONR", null);

      return false;
    }

    // PID gültig
    getDataModel().setValue("X_PERSONR", x_PersoNr);
    return true;
  }

  public void updateCivilStatusDependents() {
    // Remembers whether tab 1 was enabled before the change, so a switch into married status can
    // be told apart from a repeated married selection.
    boolean spouseTabEnabled = getTabbedPane().isEnabledAt(1);

    // spouse tab only active when 'marriage'
    boolean spouseTabEnable = getCivilStatusCombo().getSelectedIndex() == 2;
    getTabbedPane().setEnabledAt(1, spouseTabEnable);

    // spouse denomination and residence depend on marital status.
    Component[] components = new Component[]{getSpouseDenominationCombo(), getSpouseMunicipalityField()};
    // Spouse denomination and municipality follow the same index-2 condition as the tab.
    if (getCivilStatusCombo().getSelectedIndex() == 2) {
      setComponentsEnabled(components, true);
    } else {
      setComponentsEnabled(components, false);
    }

    // Example: single to married, the tab was disabled and is now enabled, so the main residence
    // is copied to the spouse. Married to married makes no copy and keeps the spouse municipality
    // as entered.
    if (!spouseTabEnabled && spouseTabEnable) { // new spouse
      storeSpouseResidence();
    }
  }

  /**
   * Bound to K1_AktuellerArbeitgeberEM, the key initializeValues fills from the workplace
   * enumerations when it is empty. afterSave treats any non-null value here as a workplace.
   */
  private IFTextField getHusbandWorkplaceField() {
    if (husbandWorkplaceField == null) {
      husbandWorkplaceField = new IFTextField();
      husbandWorkplaceField.setUpdateMode(6);
      husbandWorkplaceField.setColumns(16);
      husbandWorkplaceField.setModelId("K1_AktuellerArbeitgeberEM");
      husbandWorkplaceField.setDipId("Arbeitsort_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
    }
    return husbandWorkplaceField;
  }

  /**
   * After the base save, recomputes all derived name and address keys from the model. If either
   * workplace field holds a value, it then sets IstUnselbstaendig to true and clears
   * NichtsTrifftZu.
   */
  @Override
  public void afterSave() {
    super.afterSave();
    fillDerivedFields(getDataModel());

    if (getHusbandWorkplaceField().getValue() != null || getSpouseWorkplaceField().getValue() != null) {
      // set checkbox
      getDataModel().setValue("IstUnselbstaendig", Boolean.TRUE);

      // a workplace contradicts 'nothing applies'
      if (Boolean.TRUE.equals(getDataModel().getValue("NichtsTrifftZu"))) {
        getDataModel().setValue("NichtsTrifftZu", Boolean.FALSE);
      }
    }
    checkConsistency();
  }

  /**
   * Join two strings with a separator string inbetween.
   * <ul>
   * <li>If the first string is null, return the second.</li>
   * <li>If the second string is null, return the first.</li>
   * <li>Else, return the result of concatenating first with separator and then second.</li>
   * </ul>
   *
   * @param first
   *          first string,
   * @param separator
   *          separator, and
   * @param second
   *          second string.
   */
  private static String joinWithSeparator(String first, String separator, String second) {
    // Examples: ("Muster", " ", "Anna") → "Muster Anna"; (null, " ", "Anna") → "Anna"; (null, " ",
    // null) → null. Empty strings are not treated as missing here: ("", " ", "Anna") → " Anna".
    return joinTrimmed(first, separator, second, false);
  }

  /**
   * Join two strings with a separator string inbetween. Optionally the ends of strings are trimmed. Null strings are
   * not trimmed.
   * <ul>
   * <li>If the first string is null, return the second.</li>
   * <li>If the second string is null, return the first.</li>
   * <li>Else, return the result of concatenating first with separator and then second.</li>
   * </ul>
   *
   * @param first
   *          first string,
   * @param separator
   *          separator, and
   * @param second
   *          second string.
   * @param trim
   *          trim (Should we trim?)
   */
  private static String joinTrimmed(String first, String separator, String second, boolean trim) {
    // The null checks come first, so a null part returns the other part untrimmed even when trim
    // is true. With trim true, a part that is only whitespace counts as missing: (" Muster ", " &
    // ", "  ") → "Muster".
    if (first == null) {
      return second;
    } else if (second == null) {
      return first;
    } else if (!trim) {
      return first + separator + second;
    } else {
      String first_trim = first.trim();
      String second_trim = second.trim();

      if (first_trim.length() == 0) {
        return second_trim;
      } else if (second_trim.length() == 0) {
        return first_trim;
      } else {
        return first_trim + separator + second_trim;
      }
    }
  }

  /**
   * Fill those model fields which depend on other, input by the user, model fields. This method is generic in as much
   * as all values it needs are obtained from the data model, so that other dialogs can call this method when they
   * detect changes to the "to be filled" model fields.
   *
   * @param model
   *          Datamodel.
   */
  public static void fillDerivedFields(ModelContext model) {
    // The branch is chosen by the model key K1_IstVerheiratet, not by the civil-status combo. Both
    // branches write K1_Fallverwaltung, K1_Vornamen, K1_Nachnamen, K1_Adresszeile1 to 7,
    // W1_Adresszeile1 to 3, K1_Fusszeile and K1_EhefrauName, so values left by the other branch
    // are always replaced.
    boolean marriedBool = Boolean.TRUE.equals(model.getValue("K1_IstVerheiratet"));
    String nachname = (String) model.getValue("K1_Ehename");
    String vorname = (String) model.getValue("K1_Vorname");
    // The family name comes first: K1_Ehename "Muster" and K1_Vorname "Hans" give "Muster Hans".
    String perName = joinWithSeparator(nachname, " ", vorname);
    String address = joinWithSeparator((String) model.getValue("K1_Strasse"), " ", (String) model.getValue("K1_Hausnummer"));
    model.setValue("K1_Adresse", address);
    String plzOrt = joinWithSeparator((String) model.getValue("K1_PLZ"), " ", (String) model.getValue("K1_Ort"));
    model.setValue("K1_PLZOrt", plzOrt);

    // EhemannName (plus EhefrauName in 'married branch')
    String name = "Alleinstehende(r) / Ehemann";

    // The default label is replaced by the given name plus the uppercased first letter of the
    // family name and a dot. Example: "Hans" and "muster" give "Hans M."; with no given name the
    // result is just "M.".
    if (nachname != null) {
      name = joinWithSeparator(vorname, " ", nachname.substring(0, 1).trim().toUpperCase() + ".");
    }
    model.setValue("K1_EhemannName", name);

    if (marriedBool) {

      String vornameEF = (String) model.getValue("K1_VornameEF");
      String nachnameEF = (String) model.getValue("K1_EhenameEF");

      String perNameEF = joinWithSeparator(nachnameEF, " ", vornameEF);
      // The family names count as equal when the first person's is null; eheLeute is then null and
      // K1_Nachnamen is set to null.
      boolean nachnameGleich = nachname == null || nachname.equals(nachnameEF);

      // Example: "Muster" and "Beispiel" give "Muster und Beispiel"; equal names give "Muster"
      // once.
      String eheLeute = nachnameGleich ? nachname : joinWithSeparator(nachname, " und ", nachnameEF);
      String perVornamen = joinWithSeparator(vorname, " und ", vornameEF);
      model.setValue("K1_Fallverwaltung", joinWithSeparator(perName, " / ", perNameEF));
      model.setValue("K1_Vornamen", perVornamen);
      model.setValue("K1_Nachnamen", eheLeute);

      if (equalsNullSafe(model.getValue("W1_WOHNSITZ02"), model.getValue("W1_EFWOHNSITZ02"))) {
        model.setValue("K1_Adresszeile1", perName);
        model.setValue("K1_Adresszeile2", perNameEF);
        model.setValue("K1_Adresszeile3", address);
        model.setValue("K1_Adresszeile4", plzOrt);
        model.setValue("K1_Adresszeile5", null);
        model.setValue("K1_Adresszeile6", null);
        model.setValue("K1_Adresszeile7", null);
      } else {
        model.setValue("K1_Adresszeile1", perName);
        model.setValue("K1_Adresszeile2", address);
        model.setValue("K1_Adresszeile3", plzOrt);

        String addressEF = joinWithSeparator((String) model.getValue("K1_AdresseGetrFrau"),
                                             " ",
                                             (String) model.getValue("K1_HausnummerGetrFrau"));

        String plzOrtEF = joinWithSeparator((String) model.getValue("K1_PLZGetrFrau"),
                                            " ",
                                            (String) model.getValue("K1_OrtGetrFrau"));
        model.setValue("K1_Adresszeile4", null);
        model.setValue("K1_Adresszeile5", perNameEF);
        model.setValue("K1_Adresszeile6", addressEF);
        model.setValue("K1_Adresszeile7", plzOrtEF);
      }

      // The W1 lines always use the first person's address, with names as family name(s) then
      // given names, e.g. "Muster Hans und Anna".
      model.setValue("W1_Adresszeile1", joinWithSeparator(eheLeute, " ", perVornamen));
      model.setValue("W1_Adresszeile2", address);
      model.setValue("W1_Adresszeile3", plzOrt);
      // With equal family names the footer equals W1_Adresszeile1. Otherwise each person becomes
      // family name plus TextUtils.abbreviate of the given name, the two are joined with " & ",
      // and joinTrimmed drops whitespace-only parts.
      model.setValue("K1_Fusszeile", nachnameGleich ? joinWithSeparator(eheLeute, " ", perVornamen) : joinTrimmed(
                                                                                                                  joinTrimmed(nachname,
                                                                                                                              " ",
                                                                                                                              TextUtils.abbreviate(vorname),
                                                                                                                              true),
                                                                                                                  " & ",
                                                                                                                  joinTrimmed(nachnameEF,
                                                                                                                              " ",
                                                                                                                              TextUtils.abbreviate(vornameEF),
                                                                                                                              true),
                                                                                                                  true));

      // set EhefrauName
      name = "Ehefrau";

      // Same initial rule as the first person's label, applied to K1_EhenameEF and K1_VornameEF.
      if (nachnameEF != null) {
        name = joinWithSeparator(vornameEF, " ", nachnameEF.substring(0, 1).trim().toUpperCase() + ".");
      }
      model.setValue("K1_EhefrauName", name);
    } else { // alleinstehend
      model.setValue("K1_Fallverwaltung", perName);
      model.setValue("K1_Vornamen", vorname);
      model.setValue("K1_Nachnamen", nachname);
      model.setValue("K1_Adresszeile1", perName);
      model.setValue("K1_Adresszeile2", address);
      model.setValue("K1_Adresszeile3", plzOrt);
      model.setValue("K1_Adresszeile4", null);
      model.setValue("K1_Adresszeile5", null);
      model.setValue("K1_Adresszeile6", null);
      model.setValue("K1_Adresszeile7", null);
      model.setValue("W1_Adresszeile1", perName);
      model.setValue("W1_Adresszeile2", address);
      model.setValue("W1_Adresszeile3", plzOrt);
      model.setValue("K1_Fusszeile", joinWithSeparator(nachname, " ", vorname));
      model.setValue("K1_EhefrauName", "Ehefrau");
    }
  }

  /**
   * Bound to K1_AktuellerArbeitgeberEF, the key initializeValues fills from K2_EFHEORT and
   * K2_EFNEORT when empty and an enumeration exists.
   */
  private IFTextField getSpouseWorkplaceField() {
    if (spouseWorkplaceField == null) {
      spouseWorkplaceField = new IFTextField();
      spouseWorkplaceField.setUpdateMode(6);
      spouseWorkplaceField.setColumns(16);
      spouseWorkplaceField.setModelId("K1_AktuellerArbeitgeberEF");
      spouseWorkplaceField.setDipId("Arbeitsort_" + DialogUtilities.DIPSuffix.WIFE.getKey());
    }
    return spouseWorkplaceField;
  }

  /**
   * Autocomplete field bound to W1_EFWOHNSITZ02, the same key storeSpouseResidence writes, with
   * known entries loaded from /config/GemeindeVerz.txt. updateCivilStatusDependents enables it
   * only for index 2.
   */
  private IFAutoCompleteField getSpouseMunicipalityField() {
    if (spouseMunicipalityField == null) {
      spouseMunicipalityField = new IFAutoCompleteField();
      spouseMunicipalityField.setUpdateMode(6);
      spouseMunicipalityField.setModelId("W1_EFWOHNSITZ02");
      spouseMunicipalityField.setDipId("Wohnsitzgemeinde_" + DialogUtilities.DIPSuffix.WIFE.getKey());
      spouseMunicipalityField.setKnownEntryList("/config/GemeindeVerz.txt");
      spouseMunicipalityField.setColumns(16);
      spouseMunicipalityField.setMandatory(true);
    }
    return spouseMunicipalityField;
  }

  @Override
  public void handleAction(Component editor, String actionCommand, Object value) {
    // GetrenntFrau (the edit button shown for index 4) and WohnadresseP2 (the spouse address
    // button) both open PersGetrenntEhefrau. The DIVORCED parameter is true only for GetrenntFrau.
    // Parameters are applied before the model is set and the dialog is shown.
    if (actionCommand.equals("GetrenntFrau") || actionCommand.equals("WohnadresseP2")) {
      IFDialog dlg = DialogFactory.createDialog(new PersGetrenntEhefrau(), getParentFrame());
      Hashtable<String, Object> parameters = new Hashtable<String, Object>();
      parameters.put("DIVORCED", actionCommand.equals("GetrenntFrau"));
      dlg.applyParameters(parameters);
      dlg.setDataModel(getDataModel());
      dlg.setVisible(true);
    } else if (actionCommand.equals("Adressierung")) {
      // The addressing dialog gets this dialog's getDataModel() as its model, like the dialog
      // above.
      IFDialog dlg = DialogFactory.createDialog(new Adressierung(), getParentFrame());
      dlg.setDataModel(getDataModel());
      dlg.setVisible(true);
    } else {
      super.handleAction(editor, actionCommand, value);
    }
  }

  /**
   * This method initializes spouseAddressEditButton
   */
  private IFButton getSpouseAddressEditButton() {
    // Carries the GetrenntFrau command. Its visibility is reset in initializeValues and on each
    // civil-status change, and it is shown only for index 4.
    if (spouseAddressEditButton == null) {
      spouseAddressEditButton = new IFButton();
      spouseAddressEditButton.setText("Adresse Ehepartner...");
      spouseAddressEditButton.setActionCommand("GetrenntFrau");
    }
    return spouseAddressEditButton;
  }

  /**
   * This method initializes pensionRadioPanel
   */
  private IFRadioPanel getPensionRadioPanel() {
    // Radio group bound to K2_Saeule2Abgezogen02 with default selection 0. The question label sits
    // in column 0, Ja in column 1 and Nein in column 2, so Ja appears left of Nein even though
    // Nein is added first.
    if (pensionRadioPanel == null) {
      GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
      gridBagConstraints60.anchor = GridBagConstraints.WEST;
      gridBagConstraints60.gridwidth = 1;
      gridBagConstraints60.gridx = 0;
      gridBagConstraints60.gridy = 0;
      gridBagConstraints60.insets = new Insets(0, 8, 0, 4);
      GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
      gridBagConstraints59.fill = GridBagConstraints.NONE;
      gridBagConstraints59.gridx = 1;
      gridBagConstraints59.gridy = 0;
      gridBagConstraints59.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
      gridBagConstraints58.fill = GridBagConstraints.NONE;
      gridBagConstraints58.gridx = 2;
      gridBagConstraints58.gridy = 0;
      gridBagConstraints58.insets = new Insets(0, 0, 0, 0);
      pensionRadioPanel = new IFRadioPanel();
      pensionRadioPanel.setLayout(new GridBagLayout());
      pensionRadioPanel.setUpdateMode(3);
      pensionRadioPanel.setValueType(0);
      pensionRadioPanel.setDefaultSelection(0);
      pensionRadioPanel.setModelId("K2_Saeule2Abgezogen02");
      pensionRadioPanel.setDipId("Radio_Pensionskassenbeiträge_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
      pensionRadioPanel.add(getPensionNoButton(), gridBagConstraints58);
      pensionRadioPanel.add(getPensionYesButton(), gridBagConstraints59);
      pensionRadioPanel.add(pensionQuestionLabelHusband, gridBagConstraints60);
    }
    return pensionRadioPanel;
  }

  /**
   * This method initializes pensionNoButton
   */
  private IFRadioButton getPensionNoButton() {
    // Nein choice of the first person's pension question, placed in column 2 of its radio panel.
    if (pensionNoButton == null) {
      pensionNoButton = new IFRadioButton();
      pensionNoButton.setName("IFRadioButton1");
      pensionNoButton.setText("Nein");
    }
    return pensionNoButton;
  }

  /**
   * This method initializes pensionYesButton
   */
  private IFRadioButton getPensionYesButton() {
    // Ja choice of the first person's pension question, placed in column 1 of its radio panel.
    if (pensionYesButton == null) {
      pensionYesButton = new IFRadioButton();
      pensionYesButton.setName("IFRadioButton");
      pensionYesButton.setText("Ja");
    }
    return pensionYesButton;
  }

  /**
   * This method initializes spousePensionRadioPanel
   */
  private IFRadioPanel getSpousePensionRadioPanel() {
    // Same arrangement as the first person's group, bound to K2_EFSaeule2Abgezogen02. It adds
    // pensionQuestionLabel, which getContentPanel creates before the tabs are built.
    if (spousePensionRadioPanel == null) {
      GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
      gridBagConstraints51.anchor = GridBagConstraints.WEST;
      gridBagConstraints51.gridwidth = 1;
      gridBagConstraints51.gridx = 0;
      gridBagConstraints51.gridy = 0;
      gridBagConstraints51.insets = new Insets(0, 8, 0, 4);
      GridBagConstraints gridbagconstraints10 = new GridBagConstraints();
      gridbagconstraints10.fill = GridBagConstraints.NONE;
      gridbagconstraints10.gridx = 1;
      gridbagconstraints10.gridy = 0;
      gridbagconstraints10.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints gridbagconstraints11 = new GridBagConstraints();
      gridbagconstraints11.fill = GridBagConstraints.NONE;
      gridbagconstraints11.gridx = 2;
      gridbagconstraints11.gridy = 0;
      gridbagconstraints11.insets = new Insets(0, 0, 0, 0);
      spousePensionRadioPanel = new IFRadioPanel();
      spousePensionRadioPanel.setLayout(new GridBagLayout());
      spousePensionRadioPanel.setUpdateMode(3);
      spousePensionRadioPanel.setDefaultSelection(0);
      spousePensionRadioPanel.setValueType(0);
      spousePensionRadioPanel.setModelId("K2_EFSaeule2Abgezogen02");
      spousePensionRadioPanel.setDipId("Radio_Pensionskassenbeiträge_" + DialogUtilities.DIPSuffix.WIFE.getKey());
      spousePensionRadioPanel.add(getSpousePensionNoButton(), gridbagconstraints11);
      spousePensionRadioPanel.add(getSpousePensionYesButton(), gridbagconstraints10);
      spousePensionRadioPanel.add(pensionQuestionLabel, gridBagConstraints51);
    }
    return spousePensionRadioPanel;
  }

  /**
   * This method initializes spousePensionNoButton
   */
  private IFRadioButton getSpousePensionNoButton() {
    // Nein choice of the spouse pension question, in column 2 of its radio panel.
    if (spousePensionNoButton == null) {
      spousePensionNoButton = new IFRadioButton();
      spousePensionNoButton.setName("IFRadioButton1");
      spousePensionNoButton.setText("Nein");
    }
    return spousePensionNoButton;
  }

  /**
   * This method initializes spousePensionYesButton
   */
  private IFRadioButton getSpousePensionYesButton() {
    // Ja choice of the spouse pension question, in column 1 of its radio panel.
    if (spousePensionYesButton == null) {
      spousePensionYesButton = new IFRadioButton();
      spousePensionYesButton.setName("IFRadioButton");
      spousePensionYesButton.setText("Ja");
    }
    return spousePensionYesButton;
  }

  /**
   * This method initializes spouseAddressButton
   */
  private IFDialogButton getSpouseAddressButton() {
    // Opens PersGetrenntEhefrau with DIVORCED false through the WohnadresseP2 command. It is shown
    // only while the spouse municipality differs from the main residence.
    if (spouseAddressButton == null) {
      spouseAddressButton = new IFDialogButton();
      spouseAddressButton.setActionCommand("WohnadresseP2");
      spouseAddressButton.setUpdateMode(0);
      spouseAddressButton.setDipId("Wohnadresse_" + DialogUtilities.DIPSuffix.WIFE.getKey());
    }
    return spouseAddressButton;
  }

  /**
   * Are two objects equal or are both null? It's like equals(a,b) with null values allowed.
   */
  private static boolean equalsNullSafe(Object a, Object b) {
    // Calls b.equals(a), so a null b with a non-null a gives false without any call. Examples:
    // (null, null) → true; ("Bern", null) → false; (null, "Bern") → "Bern".equals(null), which is
    // false.
    return (a == null && b == null) || (b != null && b.equals(a));
  }

  /**
   * This method initializes addressingButton
   */
  private IFDialogButton getAddressingButton() {
    // Bound to K1_Adressierung and opens the Adressierung dialog; setUpdateMode is called twice,
    // and 3 is the value applied last.
    if (addressingButton == null) {
      addressingButton = new IFDialogButton();
      addressingButton.setActionCommand("Adressierung");
      addressingButton.setUpdateMode(0);
      addressingButton.setModelId("K1_Adressierung");
      addressingButton.setDipId("Adressierung_" + DialogUtilities.DIPSuffix.WIFE.getKey());
      addressingButton.setUpdateMode(3);
    }
    return addressingButton;
  }

  /**
   * This method initializes spacerPanel
   */
  private JPanel getSpacerPanel() {
    // Empty panel filling row 0 of the spouse tab; with weighty 1.0 and ipady 25 it pushes the
    // fields down.
    if (spacerPanel == null) {
      spacerPanel = new JPanel();
      spacerPanel.setLayout(new GridBagLayout());
    }
    return spacerPanel;
  }

  /**
   * This method initializes secondSpacerPanel
   */
  private JPanel getSecondSpacerPanel() {
    // Empty panel in row 10 of the spouse tab, taking spare height above the pension question.
    if (secondSpacerPanel == null) {
      secondSpacerPanel = new JPanel();
      secondSpacerPanel.setLayout(new GridBagLayout());
    }
    return secondSpacerPanel;
  }
}
