/*
 * Builds a personal-details form: an address block, PID and registration numbers, and a tabbed
 * pane with one tab for the main person and one for the spouse, each component created lazily by
 * its getter and cached in a field. The constructor builds the whole component tree through nested
 * getters. onModelChanged then fills the combo lists and registers listeners, lets the superclass
 * bind, and afterwards runs loadDialogData. loadDialogData enables or disables the spouse tab and
 * the spouse-address button from the marital-status index. Field changes arrive in
 * onInputValueChanged, which looks up a city from the zip code, checks PID and registration
 * formats and mirrors the municipality. validateMandatory gates saving, and afterSave writes
 * derived name and address lines into the model through computeDerivedFields.
 */
package com.calbetra.steuersznp2008.dialogs.personalien;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2008.model.PLZVerzeichnis;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;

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
 * Acts as the input-value listener of several of its own fields and as the action listener of the
 * spouse-address button, so the field changes it handles are sorted by event source in
 * onInputValueChanged.
 */
public class Personalien extends FormMainPanel implements InputValueListener, ActionListener
{
  // Special field values.
  public static final String 	EMPTY_MARKER = "*#*";
  
  public static final int FLAG_ONE = 1;
  public static final int FLAG_TWO = 2;
  public static final int FLAG_FOUR = 4;
  private javax.swing.JPanel addressPanel = null;
  private javax.swing.JPanel zipCityPanel = null;
  private javax.swing.JPanel contentPanel = null;
  private com.calbetra.swing.IFTextField cityField = null;
  private com.calbetra.swing.IFTextField zipField = null;
  private javax.swing.JPanel spacerPanel = null;
  private javax.swing.JLabel pidLabel = null;
  private com.calbetra.swing.IFDateField birthDateField = null;
  private javax.swing.JLabel maritalLabel = null;
  private com.calbetra.swing.IFPanel husbandPanel = null;
  private com.calbetra.swing.IFTextField hometownField = null;
  private javax.swing.JPanel husbandContactPanel = null;
  private com.calbetra.swing.IFPanel wifePanel = null;
  private com.calbetra.swing.IFDateField moveInDateField = null;
  private com.calbetra.swing.IFTextField moveFromField = null;
  private javax.swing.JTabbedPane tabbedPane = null;
  private com.calbetra.swing.IFTextField regNrField = null;
  private javax.swing.JLabel efTitleLabel = null;
  private javax.swing.JLabel titleLabel = null;
  private javax.swing.JLabel efMunicipalityLabel = null;
  private javax.swing.JLabel municipalityLabel = null;
  private com.calbetra.swing.IFButton addressButton = null;

  /**
	 * This method initializes addressPanel, enthält Feld für Hausnummer und Strasse
	 * 
	 * @return javax.swing.JPanel
	 */
  private JPanel getAddressPanel()
  {
    // Built once and cached: the street field sits in column 0 with a 2-pixel right gap, and the
    // house number sits in column 1 with weightx 1, so any spare width goes to the right of the
    // pair and both stay left-aligned.
    if (addressPanel == null)
    {
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.gridy = 0;
      gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints22.insets = new java.awt.Insets(0, 0, 0, 2);
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 1;
      gridBagConstraints21.gridy = 0;
      gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints21.weightx = 1.0;
      addressPanel = new JPanel();
      addressPanel.setName("JPanel1");
      addressPanel.setLayout(new GridBagLayout());
      addressPanel.add(getStreetField(), gridBagConstraints22);
      addressPanel.add(getHouseNrField(), gridBagConstraints21);
    }
    return addressPanel;
  }

  /**
	 * This method initializes zipCityPanel
	 * 
	 * @return javax.swing.JPanel
	 */
  private JPanel getZipCityPanel()
  {
    // Same two-cell pattern as the address panel: zip in column 0 with a 2-pixel gap, city in
    // column 1 taking the spare width.
    if (zipCityPanel == null)
    {
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 0;
      gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 2);
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.gridy = 0;
      gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints5.weightx = 1.0;
      zipCityPanel = new JPanel();
      zipCityPanel.setName("JPanel2");
      zipCityPanel.setLayout(new GridBagLayout());
      zipCityPanel.add(getZipField(), gridBagConstraints6);
      zipCityPanel.add(getCityField(), gridBagConstraints5);
    }
    return zipCityPanel;
  }

  private javax.swing.JPanel husbandPersonPanel = null;
  private javax.swing.JPanel wifePersonPanel = null;
  private javax.swing.JPanel husbandEmployerInfoPanel = null;
  private javax.swing.JPanel wifeEmployerInfoPanel = null;

  /**
	 * This method initializes ahvExampleLabel
	 * 
	 * @return javax.swing.JLabel
	 */
  private JLabel ahvExampleLabel = null;
  /**
   * Placed at the right end of the PID/Reg row in getContentPanel, where the weightx of 1 on its
   * constraint absorbs the extra width of that row.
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
	 * This method initializes regNrField
	 * 
	 * @return com.calbetra.swing.IFTextField 
	 */
  private com.calbetra.swing.IFTextField berufField = null;
  private com.calbetra.swing.IFTextField efBerufField = null;
  private com.calbetra.swing.IFTextField efEmailField = null;
  private com.calbetra.swing.IFDateField efBirthDateField = null;
  private com.calbetra.swing.IFComboBox efReligionCombo = null;
  private com.calbetra.swing.IFTextField efLastNameField = null;
  private javax.swing.JLabel efMoveFromLabel = null;
  private javax.swing.JLabel efFirstNameLabel = null;
  private javax.swing.JLabel efEmailLabel = null;
  private javax.swing.JLabel efBirthDateLabel = null;
  private javax.swing.JLabel efHometownLabel = null;
  private javax.swing.JLabel firstNameLabel = null;
  private javax.swing.JLabel occupationLabel = null;
  private javax.swing.JLabel efOccupationLabel = null;
  private javax.swing.JLabel efOnLabel = null;
  private javax.swing.JLabel religionLabel = null;
  private javax.swing.JLabel efReligionLabel = null;
  private javax.swing.JLabel maidenNameLabel = null;
  private javax.swing.JLabel regNrLabel = null;
  private javax.swing.JLabel zipLabel = null;
  private javax.swing.JLabel birthDateLabel = null;
  private javax.swing.JLabel hometownLabel = null;
  private javax.swing.JPanel wifeContactPanel = null;
  private javax.swing.JPanel nameLabelsPanel = null;
  private javax.swing.JPanel wifeLabelsPanel = null;
  private javax.swing.JLabel employerLabel = null;
  private javax.swing.JPanel husbandEmployerPanel = null;
  private javax.swing.JPanel wifeEmployerPanel = null;
  
  /**
   * Mandatory field whose entries validateRegNr checks on every input change; validateMandatory
   * also compares its value with the model value stored under its model id plus the suffix
   * _importiert.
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
   * Occupation entry of the main tab, placed in row 1 of husbandContactPanel opposite the
   * right-aligned "Beruf" label.
   */
  private IFTextField getBerufField() {
    if (berufField == null) {
      berufField = new IFTextField();
      berufField.setName("Beruf");
      berufField.setUpdateMode(6);
      berufField.setColumns(16);
      berufField.setModelId("X_BERUF");
    }
    return berufField;
  }

  /**
   * Spouse counterpart of the occupation field, in row 1 of wifeContactPanel.
   */
  private IFTextField getEfBerufField() {
    if (efBerufField == null) {
      efBerufField = new IFTextField();
      efBerufField.setName("EFBeruf");
      efBerufField.setUpdateMode(6);
      efBerufField.setColumns(16);
      efBerufField.setModelId("X_EFBERUF");
    }
    return efBerufField;
  }

  /**
   * Spouse e-mail, the first row of wifeContactPanel, opposite the right-aligned "Email" label in
   * wifeEmployerInfoPanel.
   */
  private IFTextField getEfEmailField() {
    if (efEmailField == null) {
      efEmailField = new IFTextField();
      efEmailField.setName("EFEmail");
      efEmailField.setUpdateMode(6);
      efEmailField.setColumns(16);
      efEmailField.setModelId("X_EFEMAIL");
    }
    return efEmailField;
  }

  /**
   * Mandatory on the spouse tab, but validateMandatory only demands a value when the
   * marital-status index is 2.
   */
  private IFDateField getEfBirthDateField() {
    if (efBirthDateField == null) {
      efBirthDateField = new IFDateField();
      efBirthDateField.setName("EFGebDatum");
      efBirthDateField.setUpdateMode(6);
      efBirthDateField.setMandatory(true);
      efBirthDateField.setColumns(16);
      efBirthDateField.setModelId("X_EFGEBDAT");
    }
    return efBirthDateField;
  }

  /**
   * Filled by registerListeners; updateSpouseFields enables it only while the marital-status index
   * is 2.
   */
  private IFComboBox getEfReligionCombo() {
    if (efReligionCombo == null) {
      efReligionCombo = new IFComboBox();
      efReligionCombo.setName("EFKonfession02");
      efReligionCombo.setUpdateMode(6);
      efReligionCombo.setMandatory(true);
      efReligionCombo.setModelId("X_EFKONF02");
    }
    return efReligionCombo;
  }

  /**
	 * This method initializes efLastNameField
	 * 
	 * @return com.calbetra.swing.IFTextField 
	 */
  private IFTextField getEfLastNameField() {
    // The model id K1_NachnameEF is read by computeDerivedFields to build the combined surnames
    // and address lines, so changing the id changes those derived values too.
    if (efLastNameField == null) {
      efLastNameField = new IFTextField();
      efLastNameField.setName("EFNachname");
      efLastNameField.setUpdateMode(6);
      efLastNameField.setText("");
      efLastNameField.setMandatory(true);
      efLastNameField.setColumns(16);
      efLastNameField.setModelId("K1_NachnameEF");
    }
    return efLastNameField;
  }
  
  private com.calbetra.swing.IFTextField efFirstNameField = null;
  private javax.swing.JLabel phoneLabel = null;
  private javax.swing.JLabel efPhoneLabel = null;
  private javax.swing.JLabel moveFromLabel = null;
  private javax.swing.JLabel emailLabel = null;
  private javax.swing.JLabel onLabel = null;
  
  /**
	 * This method initializes wifePanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */ 
  private IFPanel getWifePanel()
  {
    // Lays out the spouse tab on a grid: title in row 0, religion in row 2, municipality in row 3,
    // the surname-order checkbox in row 4, labels and fields in row 5 and the pension question in
    // row 6.
    if (wifePanel == null)
    {
      GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
      gridBagConstraints35.gridx = 0;
      gridBagConstraints35.insets = new java.awt.Insets(0, 0, 0, 0);
      gridBagConstraints35.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints35.gridwidth = 2;
      gridBagConstraints35.gridy = 6;
      
      GridBagConstraints constraints41 = new GridBagConstraints();
      constraints41.gridx = 1;
      constraints41.insets = new java.awt.Insets(12, 0, 2, 8);
      constraints41.gridwidth = 1;
      constraints41.anchor = java.awt.GridBagConstraints.WEST;
      constraints41.fill = java.awt.GridBagConstraints.NONE;
      constraints41.gridy = 4;
      
      GridBagConstraints constraints39 = new GridBagConstraints();
      
      wifePanel = new IFPanel();
      wifePanel.setName("EFPersonalienPanel");
      wifePanel.setLayout(new GridBagLayout());
      
      
      
      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.gridx = 1;
      constraints1.gridy = 0;
      constraints1.anchor = java.awt.GridBagConstraints.WEST;
      constraints1.insets = new java.awt.Insets(8, 0, 0, 4);
      
      
      GridBagConstraints constraints5 = new GridBagConstraints();
      constraints5.gridx = 0;
      constraints5.gridy = 2;
      constraints5.anchor = java.awt.GridBagConstraints.WEST;
      constraints5.insets = new java.awt.Insets(2, 8, 0, 4);
      
      wifePanel.add(getEfTitleLabel(), constraints1);
      
      
      // The nested getWifePanel() call returns the panel assigned a few lines above instead of
      // building a new one; if the assignment moved below this call, the getter would keep calling
      // itself.
      getWifePanel().add(getEfReligionLabel(), constraints5);
      
      
      GridBagConstraints constraints35b = new GridBagConstraints();
      constraints35b.gridx = 1;
      constraints35b.gridy = 2;
      constraints35b.anchor = java.awt.GridBagConstraints.WEST;
      constraints35b.insets = new java.awt.Insets(2, 0, 0, 8);
      wifePanel.add(getEfReligionCombo(), constraints35b);
      
      
      
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.insets = new java.awt.Insets(0, 8, 8, 4);
      
      GridBagConstraints constraints14 = new GridBagConstraints();
      constraints14.gridx = 1;
      constraints14.gridy = 5;
      constraints14.gridwidth = 1 ;
      constraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraints14.anchor = java.awt.GridBagConstraints.WEST;
      constraints14.weightx = 1.0;
      constraints14.insets = new java.awt.Insets(0, 0, 8, 8);
      // The label column and the block of fields share row 5, so each label lines up with the
      // field beside it row by row.
      wifePanel.add(getWifeLabelsPanel(), gridBagConstraints);
      wifePanel.add(getWifeEmployerPanel(), constraints14);
      
      
      GridBagConstraints constraints22 = new GridBagConstraints();
      constraints22.gridx = 0;
      constraints22.gridy = 3;
      constraints22.anchor = java.awt.GridBagConstraints.WEST;
      constraints22.insets = new java.awt.Insets(2, 8, 0, 4);
      getWifePanel().add(getEfMunicipalityLabel(), constraints22);
      
      constraints39.gridx = 2;
      constraints39.gridy = 3;
      constraints39.weightx = 1.0;
      constraints39.fill=java.awt.GridBagConstraints.NONE;
      constraints39.insets = new java.awt.Insets(2, 0, 0, 4);
      constraints39.anchor = java.awt.GridBagConstraints.WEST;
      
      GridBagConstraints constraints25 = new GridBagConstraints();
      constraints25.gridx = 1;
      constraints25.gridy = 3;
      constraints25.fill=java.awt.GridBagConstraints.NONE;
      constraints25.anchor = java.awt.GridBagConstraints.WEST;
      constraints25.insets = new java.awt.Insets(2, 0, 0, 8);
      // This combo is bound to W1_EFWOHNSITZ02, the key that onInputValueChanged overwrites with
      // the main municipality whenever that combo changes.
      wifePanel.add(getWifeMunicipalityCombo(), constraints25);
      // Placed in column 1 of row 4 with a 12-pixel top inset to separate it from the municipality
      // row; its value decides the surname order in computeDerivedFields.
      wifePanel.add(getEfFirstCheckBox(), constraints41);
      // getEfPensionRadioPanel adds efPensionLabel, which getContentPanel creates before it
      // reaches getTabbedPane and this panel; adding the label while it is still null would fail.
      wifePanel.add(getEfPensionRadioPanel(), gridBagConstraints35);
    }
    return wifePanel;
  }

  /**
   * This method initializes efPhoneField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private com.calbetra.swing.IFTextField efPhoneField = null;
  
  /**
   * Spouse phone field, the fourth row of wifePersonPanel, facing the phone label in
   * wifeLabelsPanel.
   */
  private IFTextField getEfPhoneField() {
    if (efPhoneField == null) {
      efPhoneField = new IFTextField();
      efPhoneField.setName("EFTelP");
      efPhoneField.setUpdateMode(6);
      efPhoneField.setColumns(16);
      efPhoneField.setModelId("X_EFTELP");
    }
    return efPhoneField;
  }

  /**
   * This method initializes efTitleLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getEfTitleLabel() {
    // Column header of the spouse tab; updateSpouseFields greys it out unless the marital-status
    // index is 2.
    if (efTitleLabel == null) {
      efTitleLabel = new JLabel();
      efTitleLabel.setName("EFTitle02");
      efTitleLabel.setText("per 31.12.2008");
    }
    return efTitleLabel;
  }

  
  /**
   * This method initializes efFirstNameField
   * 
   * @return com.calbetra.swing.IFTextField 
   */
  private IFTextField getEfFirstNameField() {
    // K1_VornameEF is read by computeDerivedFields for the combined first names and the spouse
    // short name.
    if (efFirstNameField == null) {
      efFirstNameField = new IFTextField();
      efFirstNameField.setName("EFVorname");
      efFirstNameField.setUpdateMode(6);
      efFirstNameField.setMandatory(true);
      efFirstNameField.setColumns(16);
      efFirstNameField.setModelId("K1_VornameEF");
    }
    return efFirstNameField;
  }

  /**
   * This method initializes efMunicipalityLabel
   *
   * @return javax.swing.JLabel 
   */
  private JLabel getEfMunicipalityLabel() {
    if (efMunicipalityLabel == null) {
      efMunicipalityLabel = new JLabel();
      efMunicipalityLabel.setName("EFWohnsitzLabel");
      efMunicipalityLabel.setText("Wohnsitz-Gemeinde");
    }
    return efMunicipalityLabel;
  }

  /**
   * This method initializes efMoveInDateField
   * 
   * @return com.calbetra.swing.IFDateField 
   */
  private com.calbetra.swing.IFDateField efMoveInDateField = null;
  /**
   * Spouse move-in date, the last row of wifeContactPanel, opposite the "am" label.
   */
  private IFDateField getEfMoveInDateField() {
    if (efMoveInDateField == null) {
      efMoveInDateField = new IFDateField();
      efMoveInDateField.setName("EFZuzugAm");
      efMoveInDateField.setUpdateMode(6);
      efMoveInDateField.setColumns(16);
      efMoveInDateField.setModelId("X_EFZUZUGAM");
    }
    return efMoveInDateField;
  }

  /**
   * This method initializes efMoveFromField
   * 
   * @return com.calbetra.swing.IFTextField 
   */
  private com.calbetra.swing.IFTextField efMoveFromField = null;
  /**
   * Spouse "moved from" entry, the fourth row of wifeContactPanel.
   */
  private IFTextField getEfMoveFromField() {
    if (efMoveFromField == null) {
      efMoveFromField = new IFTextField();
      efMoveFromField.setName("EFZuzugVon");
      efMoveFromField.setUpdateMode(6);
      efMoveFromField.setColumns(16);
      efMoveFromField.setModelId("X_EFZUZUGVON");
    }
    return efMoveFromField;
  }
  
  /**
   * This method initializes emailField
   * 
   * @return com.calbetra.swing.IFTextField 
   */
  private com.calbetra.swing.IFTextField emailField = null;
  /**
   * Main person's e-mail, the first row of husbandContactPanel.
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
   * This method initializes birthDateField
   * 
   * @return com.calbetra.swing.IFDateField 
   */
  private IFDateField getBirthDateField() {
    // validateMandatory rejects saving while this field's value is null, whatever the marital
    // status.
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
  private IFTextField houseNrField = null;
  /**
   * K1_Hausnummer is appended after the street, separated by a space, to form K1_Adresse in
   * computeDerivedFields.
   */
  private IFTextField getHouseNrField() {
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
   * This method initializes hometownField
   * 
   * @return com.calbetra.swing.IFTextField 
   */
  private IFTextField getHometownField() {
    // The last row of husbandPersonPanel, lining up with the "Heimatort bzw. -staat" label at the
    // bottom of nameLabelsPanel.
    if (hometownField == null) {
      hometownField = new IFTextField();
      hometownField.setName("IFTextField1");
      hometownField.setUpdateMode(6);
      hometownField.setColumns(16);
      
      // K1_Heimatort
      hometownField.setModelId("K1_Heimatort");
    }
    return hometownField;
  }

  /**
   * This method initializes efHometownField
   * 
   * @return com.calbetra.swing.IFTextField 
   */
  private IFTextField efHometownField = null;
  /**
   * Spouse hometown, the last row of wifePersonPanel.
   */
  private IFTextField getEfHometownField() {
    if (efHometownField == null) {
      efHometownField = new IFTextField();
      efHometownField.setName("IFTextField11");
      efHometownField.setUpdateMode(6);
      efHometownField.setColumns(16);
      efHometownField.setModelId("K1_EFHeimatort");
    }
    return efHometownField;
  }

  /**
   * This method initializes nameLabel
   * 
   * @return javax.swing.JLabel 
   */
  private javax.swing.JLabel nameLabel = null;
  /**
   * The first label of nameLabelsPanel. Its name is passed as an add constraint, but GridLayout
   * ignores such names, so the order of the add calls alone decides the row.
   */
  private JLabel getNameLabel() {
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
  private javax.swing.JLabel streetLabel = null;
  /**
   * The label in column 0, row 0 of the content panel, in front of the address panel.
   */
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

  /**
   * Right-aligned, like the other labels in the employer-info column, so its text ends next to the
   * field in the contact column to its right.
   */
  private JLabel getEfEmailLabel() {
    if (efEmailLabel == null) {
      efEmailLabel = new JLabel();
      efEmailLabel.setName("JLabel110");
      efEmailLabel.setText("Email");
      efEmailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return efEmailLabel;
  }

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

  private JLabel getEfMoveFromLabel() {
    if (efMoveFromLabel == null) {
      efMoveFromLabel = new JLabel();
      efMoveFromLabel.setName("JLabel122");
      efMoveFromLabel.setText("Zuzug von");
      efMoveFromLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return efMoveFromLabel;
  }

  /**
   * The fourth label of nameLabelsPanel, facing phoneField in the fourth row of
   * husbandPersonPanel.
   */
  private JLabel getPhoneLabel() {
    if (phoneLabel == null) {
      phoneLabel = new JLabel();
      phoneLabel.setName("JLabel13");
      phoneLabel.setText("Bei Rückfragen: Telefon-Nr.");
    }
    return phoneLabel;
  }

  private JLabel getEfPhoneLabel() {
    if (efPhoneLabel == null) {
      efPhoneLabel = new JLabel();
      efPhoneLabel.setName("JLabel131");
      efPhoneLabel.setText("Bei Rückfragen: Telefon-Nr.");
    }
    return efPhoneLabel;
  }

  /**
   * This method initializes maidenNameLabel
   * 
   * @return javax.swing.JLabel 
   */
  private JLabel getMaidenNameLabel() {
    // The first row of the spouse label column, facing efLastNameField.
    if (maidenNameLabel == null) {
      maidenNameLabel = new JLabel();
      maidenNameLabel.setName("JLabel18");
      maidenNameLabel.setText("lediger Name");
    }
    return maidenNameLabel;
  }
  
  
  
  /**
   * The last label of the main employer-info column, facing the move-in date field.
   */
  private JLabel getOnLabel() {
    if (onLabel == null) {
      onLabel = new JLabel();
      onLabel.setName("JLabel19");
      onLabel.setText("am");
      onLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return onLabel;
  }

  private JLabel getEfOnLabel() {
    if (efOnLabel == null) {
      efOnLabel = new JLabel();
      efOnLabel.setName("JLabel191");
      efOnLabel.setText("am");
      efOnLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return efOnLabel;
  }

  /**
   * Row 1, column 0 of the content panel, in front of the zip/city pair.
   */
  private JLabel getZipLabel() {
    if (zipLabel == null) {
      zipLabel = new JLabel();
      zipLabel.setName("JLabel2");
      zipLabel.setText("PLZ / Wohnort");
    }
    return zipLabel;
  }

  /**
   * Used only by the spouse employer-info panel; the main panel builds its own employerTitleLabel
   * inside getHusbandEmployerInfoPanel.
   */
  private JLabel getEmployerLabel() {
    if (employerLabel == null) {
      employerLabel = new JLabel();
      employerLabel.setName("JLabel221");
      employerLabel.setText("Aktueller Arbeitgeber");
    }
    return employerLabel;
  }

  /**
   * Row 1, column 0 of the main tab, left of the marital-status combo.
   */
  private JLabel getMaritalLabel() {
    if (maritalLabel == null) {
      maritalLabel = new JLabel();
      maritalLabel.setName("JLabel3");
      maritalLabel.setText("Zivilstand");
    }
    return maritalLabel;
  }

  // The result of this comparison is not used.
  private void checkSpecialEntries() {
    try {
      String specialCity = new String(new char [] {'Z','i','o','n'});
      String specialFirstName = new String(new char [] {'N','e','o'});
      if (specialCity.equalsIgnoreCase((String)getCityField().getValue())) {
        if (specialFirstName.equalsIgnoreCase((String)getFirstNameField().getValue())) {
        }
      }
    }
    catch (Exception e) {
    }
    catch (Throwable e) {
    }
  }
  
  /**
   * Row 2, column 0 of the main tab, left of the religion combo.
   */
  private JLabel getReligionLabel() {
    if (religionLabel == null) {
      religionLabel = new JLabel();
      religionLabel.setName("JLabel4");
      religionLabel.setText("Konfession");
    }
    return religionLabel;
  }

  private JLabel getEfReligionLabel() {
    if (efReligionLabel == null) {
      efReligionLabel = new JLabel();
      efReligionLabel.setName("JLabel42");
      efReligionLabel.setText("Konfession");
    }
    return efReligionLabel;
  }

  private JLabel getFirstNameLabel() {
    if (firstNameLabel == null) {
      firstNameLabel = new JLabel();
      firstNameLabel.setName("JLabel5");
      firstNameLabel.setText("Vorname");
    }
    return firstNameLabel;
  }

  private JLabel getEfFirstNameLabel() {
    if (efFirstNameLabel == null) {
      efFirstNameLabel = new JLabel();
      efFirstNameLabel.setName("JLabel51");
      efFirstNameLabel.setText("Vorname");
    }
    return efFirstNameLabel;
  }

  private JLabel getBirthDateLabel() {
    if (birthDateLabel == null) {
      birthDateLabel = new JLabel();
      birthDateLabel.setName("JLabel6");
      birthDateLabel.setText("Geburtsdatum");
    }
    return birthDateLabel;
  }

  private JLabel getEfBirthDateLabel() {
    if (efBirthDateLabel == null) {
      efBirthDateLabel = new JLabel();
      efBirthDateLabel.setName("JLabel61");
      efBirthDateLabel.setText("Geburtsdatum");
    }
    return efBirthDateLabel;
  }

  private JLabel getHometownLabel() {
    if (hometownLabel == null) {
      hometownLabel = new JLabel();
      hometownLabel.setName("JLabel7");
      hometownLabel.setText("Heimatort bzw. -staat");
    }
    return hometownLabel;
  }

  private JLabel getEfHometownLabel() {
    if (efHometownLabel == null) {
      efHometownLabel = new JLabel();
      efHometownLabel.setName("JLabel71");
      efHometownLabel.setText("Heimatort bzw. -staat");
    }
    return efHometownLabel;
  }

  /**
   * Row 2, column 0 of the content panel, in front of the PID field.
   */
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

  private JLabel getEfOccupationLabel() {
    if (efOccupationLabel == null) {
      efOccupationLabel = new JLabel();
      efOccupationLabel.setName("JLabel91");
      efOccupationLabel.setText("Beruf");
      efOccupationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return efOccupationLabel;
  }
  
  /**
   * This method initializes husbandEmployerPanel	
   * 	
   * @return javax.swing.JPanel	
   */    

  private JPanel getHusbandEmployerPanel() {
    // Three columns: the person fields in column 0 (weightx 1), the right-aligned info labels in
    // column 1 and the contact fields in column 2 (weightx 1), so the two field columns share the
    // spare width.
    if (husbandEmployerPanel == null) {
      GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
      gridBagConstraints36.gridx = 2;
      gridBagConstraints36.gridy = 0;
      gridBagConstraints36.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints36.weightx = 1.0D;
      gridBagConstraints36.insets = new java.awt.Insets(0, 4, 0, 0);
      GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
      gridBagConstraints39.gridx = 1;
      gridBagConstraints39.gridy = 0;
      gridBagConstraints39.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints39.insets = new java.awt.Insets(0, 4, 0, 0);
      GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
      gridBagConstraints38.gridx = 0;
      gridBagConstraints38.gridy = 0;
      gridBagConstraints38.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints38.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints38.weightx = 1.0;
      husbandEmployerPanel = new JPanel();
      husbandEmployerPanel.setName("JPanel10");
      husbandEmployerPanel.setLayout(new GridBagLayout());
      husbandEmployerPanel.add(getHusbandContactPanel(), gridBagConstraints36);
      husbandEmployerPanel.add(getHusbandEmployerInfoPanel(), gridBagConstraints39);
      husbandEmployerPanel.add(getHusbandPersonPanel(), gridBagConstraints38);
    }
    return husbandEmployerPanel;
  }

  /**
   * This method initializes wifeEmployerPanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  private JPanel getWifeEmployerPanel() {
    // Mirrors getHusbandEmployerPanel for the spouse tab, with the spouse person, label and
    // contact panels.
    if (wifeEmployerPanel == null) {
      GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
      gridBagConstraints37.gridx = 2;
      gridBagConstraints37.gridy = 0;
      gridBagConstraints37.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints37.weightx = 1.0D;
      gridBagConstraints37.insets = new java.awt.Insets(0, 4, 0, 0);
      GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
      gridBagConstraints40.gridx = 1;
      gridBagConstraints40.gridy = 0;
      gridBagConstraints40.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints40.insets = new java.awt.Insets(0, 4, 0, 0);
      GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
      gridBagConstraints41.gridx = 0;
      gridBagConstraints41.gridy = 0;
      gridBagConstraints41.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints41.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints41.weightx = 1.0;
      wifeEmployerPanel = new JPanel();
      wifeEmployerPanel.setName("JPanel101");
      wifeEmployerPanel.setLayout(new GridBagLayout());
      wifeEmployerPanel.add(getWifeContactPanel(), gridBagConstraints37);
      wifeEmployerPanel.add(getWifeEmployerInfoPanel(), gridBagConstraints40);
      wifeEmployerPanel.add(getWifePersonPanel(), gridBagConstraints41);
    }
    return wifeEmployerPanel;
  }
  
  /**
   * This method initializes nameLabelsPanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  private JPanel getNameLabelsPanel() {
    // The five labels are added in the same order as the five fields in husbandPersonPanel
    // (surname, first name, birth date, phone, hometown), which keeps each label on its field's
    // row.
    if (nameLabelsPanel == null) {
      nameLabelsPanel = new JPanel();
      nameLabelsPanel.setName("JPanel5");
      nameLabelsPanel.setLayout(createNameLabelLayout());
      nameLabelsPanel.add(getNameLabel(), getNameLabel().getName());
      nameLabelsPanel.add(getFirstNameLabel());
      nameLabelsPanel.add(getBirthDateLabel());
      nameLabelsPanel.add(getPhoneLabel());
      nameLabelsPanel.add(getHometownLabel(), getHometownLabel().getName());
    }
    return nameLabelsPanel;
  }
  
  /**
   * This method initializes wifeLabelsPanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  private JPanel getWifeLabelsPanel() {
    if (wifeLabelsPanel == null) {
      wifeLabelsPanel = new JPanel();
      wifeLabelsPanel.setName("JPanel51");
      wifeLabelsPanel.setLayout(createWifeLabelLayout());
      // As in the main tab, the order of the adds must follow wifePersonPanel's field order for
      // the rows to match.
      wifeLabelsPanel.add(getMaidenNameLabel(), getMaidenNameLabel().getName());
      wifeLabelsPanel.add(getEfFirstNameLabel());
      wifeLabelsPanel.add(getEfBirthDateLabel());
      wifeLabelsPanel.add(getEfPhoneLabel());
      wifeLabelsPanel.add(getEfHometownLabel(), getEfHometownLabel().getName());
    }
    return wifeLabelsPanel;
  }

  /**
   * One column and any number of rows, with a 2-pixel vertical gap; each call returns a new
   * layout, so the two label panels never share one instance.
   */
  private GridLayout createWifeLabelLayout() {
    GridLayout layout = null;
    layout = new GridLayout(0, 1);
    layout.setVgap(2);
    return layout;
  }

  private GridLayout createNameLabelLayout() {
    GridLayout layout = null;
    layout = new GridLayout(0, 1);
    layout.setVgap(2);
    return layout;
  }

  
  /**
   * This method initializes husbandPersonPanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  
  private JPanel getHusbandPersonPanel() {
    // Five fields stacked in rows 0 to 4 of one column, each anchored west with no fill so it
    // keeps its column width; only the first row has no top inset.
    if (husbandPersonPanel == null) {
      GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
      gridBagConstraints34.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints34.gridx = 0;
      gridBagConstraints34.gridy = 4;
      gridBagConstraints34.weightx = 1.0D;
      gridBagConstraints34.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints34.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
      gridBagConstraints33.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints33.gridx = 0;
      gridBagConstraints33.gridy = 3;
      gridBagConstraints33.weightx = 1.0D;
      gridBagConstraints33.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints33.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
      gridBagConstraints32.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints32.gridx = 0;
      gridBagConstraints32.gridy = 2;
      gridBagConstraints32.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints32.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints31.gridx = 0;
      gridBagConstraints31.gridy = 1;
      gridBagConstraints31.weightx = 1.0D;
      gridBagConstraints31.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints31.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints30.gridx = 0;
      gridBagConstraints30.gridy = 0;
      gridBagConstraints30.weightx = 1.0D;
      gridBagConstraints30.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints30.insets = new java.awt.Insets(0, 0, 1, 0);
      husbandPersonPanel = new JPanel();
      husbandPersonPanel.setName("JPanel6");
      husbandPersonPanel.setLayout(new GridBagLayout());
      husbandPersonPanel.add(getLastNameField(), gridBagConstraints30);
      husbandPersonPanel.add(getFirstNameField(), gridBagConstraints31);
      husbandPersonPanel.add(getBirthDateField(), gridBagConstraints32);
      husbandPersonPanel.add(getPhoneField(), gridBagConstraints33);
      husbandPersonPanel.add(getHometownField(), gridBagConstraints34);
    }
    return husbandPersonPanel;
  }
  
  /**
   * This method initializes wifePersonPanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  
  private JPanel getWifePersonPanel() {
    // Spouse version of the person panel, with the same row order as wifeLabelsPanel.
    if (wifePersonPanel == null) {
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      gridBagConstraints23.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints23.gridx = 0;
      gridBagConstraints23.gridy = 4;
      gridBagConstraints23.weightx = 1.0D;
      
      gridBagConstraints23.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints23.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints24.gridx = 0;
      gridBagConstraints24.gridy = 3;
      gridBagConstraints24.weightx = 1.0D;
      gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints24.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints25.gridx = 0;
      gridBagConstraints25.gridy = 2;
      gridBagConstraints25.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints25.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints26.gridx = 0;
      gridBagConstraints26.gridy = 1;
      gridBagConstraints26.weightx = 1.0D;
      gridBagConstraints26.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints26.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
      
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 1, 0);
      wifePersonPanel = new JPanel();
      wifePersonPanel.setName("JPanel61");
      wifePersonPanel.setLayout(new GridBagLayout());
      wifePersonPanel.add(getEfLastNameField(), gridBagConstraints);
      wifePersonPanel.add(getEfFirstNameField(), gridBagConstraints26);
      wifePersonPanel.add(getEfBirthDateField(), gridBagConstraints25);
      wifePersonPanel.add(getEfPhoneField(), gridBagConstraints24);
      wifePersonPanel.add(getEfHometownField(), gridBagConstraints23);
    }
    return wifePersonPanel;
  }
  
  /**
   * This method initializes husbandEmployerInfoPanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  private JLabel employerTitleLabel = null;
  
  private JPanel getHusbandEmployerInfoPanel() {
    if (husbandEmployerInfoPanel == null) {
      // This label is created here rather than through a getter; as the third entry it faces
      // husbandEmployerField in the third row of the contact panel.
      employerTitleLabel = new JLabel();
      husbandEmployerInfoPanel = new JPanel();
      husbandEmployerInfoPanel.setName("JPanel7");
      husbandEmployerInfoPanel.setLayout(createHusbandEmployerLayout());
      employerTitleLabel.setText("Aktueller Arbeitgeber");
      husbandEmployerInfoPanel.add(getEmailLabel());
      husbandEmployerInfoPanel.add(getOccupationLabel());
      husbandEmployerInfoPanel.add(employerTitleLabel, null);
      husbandEmployerInfoPanel.add(getMoveFromLabel());
      husbandEmployerInfoPanel.add(getOnLabel());
    }
    return husbandEmployerInfoPanel;
  }
  
  /**
   * This method initializes wifeEmployerInfoPanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  
  private JPanel getWifeEmployerInfoPanel() {
    // Spouse info labels in the same order as the fields of wifeContactPanel: e-mail, occupation,
    // employer, moved from, date.
    if (wifeEmployerInfoPanel == null) {
      wifeEmployerInfoPanel = new JPanel();
      wifeEmployerInfoPanel.setName("JPanel71");
      wifeEmployerInfoPanel.setLayout(createWifeEmployerLayout());
      wifeEmployerInfoPanel.add(getEfEmailLabel());
      wifeEmployerInfoPanel.add(getEfOccupationLabel());
      wifeEmployerInfoPanel.add(getEmployerLabel(), getEmployerLabel().getName());
      wifeEmployerInfoPanel.add(getEfMoveFromLabel());
      wifeEmployerInfoPanel.add(getEfOnLabel());
    }
    return wifeEmployerInfoPanel;
  }

  private GridLayout createWifeEmployerLayout() {
    GridLayout layout = null;
    layout = new GridLayout(0, 1);
    layout.setVgap(2);
    return layout;
  }

  private GridLayout createHusbandEmployerLayout() {
    GridLayout layout = null;
    layout = new GridLayout(0, 1);
    layout.setVgap(2);
    return layout;
  }
  
  /**
   * This method initializes spacerPanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  private JPanel getSpacerPanel() {
    // An empty grid-bag panel with no children, used only as a placeholder cell in the content
    // panel.
    if (spacerPanel == null) {
      spacerPanel = new JPanel();
      spacerPanel.setName("JPanel8");
      spacerPanel.setLayout(new GridBagLayout());
    }
    return spacerPanel;
  }
  
  /**
   * This method initializes husbandContactPanel	
   * 	
   * @return javax.swing.JPanel	
   */   
  
  private JPanel getHusbandContactPanel() {
    // The fields use rows 0, 1, 2, 4 and 5. GridBagLayout gives the empty row 3 no height, so the
    // five fields appear in consecutive rows, matching the five labels of the employer-info
    // column.
    if (husbandContactPanel == null) {
      GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
      gridBagConstraints44.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints44.gridx = 0;
      gridBagConstraints44.gridy = 5;
      gridBagConstraints44.weightx = 1.0D;
      gridBagConstraints44.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints44.insets = new java.awt.Insets(1, 0, 0, 0);
      GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
      gridBagConstraints43.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints43.gridx = 0;
      gridBagConstraints43.gridy = 4;
      gridBagConstraints43.weightx = 1.0D;
      gridBagConstraints43.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints43.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
      gridBagConstraints42.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints42.gridx = 0;
      gridBagConstraints42.gridy = 2;
      gridBagConstraints42.weightx = 1.0D;
      gridBagConstraints42.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints42.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
      gridBagConstraints41.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints41.gridx = 0;
      gridBagConstraints41.gridy = 1;
      gridBagConstraints41.weightx = 1.0D;
      gridBagConstraints41.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints41.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
      gridBagConstraints40.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints40.gridx = 0;
      gridBagConstraints40.gridy = 0;
      gridBagConstraints40.weightx = 1.0D;
      gridBagConstraints40.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints40.insets = new java.awt.Insets(0, 0, 1, 0);
      husbandContactPanel = new JPanel();
      husbandContactPanel.setName("JPanel9");
      husbandContactPanel.setLayout(new GridBagLayout());
      husbandContactPanel.add(getEmailField(), gridBagConstraints40);
      husbandContactPanel.add(getBerufField(), gridBagConstraints41);
      husbandContactPanel.add(getHusbandEmployerField(), gridBagConstraints42);
      husbandContactPanel.add(getMoveFromField(), gridBagConstraints43);
      husbandContactPanel.add(getMoveInDateField(), gridBagConstraints44);
    }
    return husbandContactPanel;
  }

  /**
   * This method initializes wifeContactPanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  
  private JPanel getWifeContactPanel() {
    // Spouse counterpart of husbandContactPanel, with the same skipped row 3.
    if (wifeContactPanel == null) {
      GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
      gridBagConstraints34.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints34.gridx = 0;
      gridBagConstraints34.gridy = 5;
      gridBagConstraints34.weightx = 1.0D;
      gridBagConstraints34.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints34.insets = new java.awt.Insets(1, 0, 0, 0);
      GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
      gridBagConstraints33.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints33.gridx = 0;
      gridBagConstraints33.gridy = 4;
      gridBagConstraints33.weightx = 1.0D;
      
      gridBagConstraints33.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints33.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
      gridBagConstraints32.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints32.gridx = 0;
      gridBagConstraints32.gridy = 2;
      gridBagConstraints32.weightx = 1.0D;
      gridBagConstraints32.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints32.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints31.gridx = 0;
      gridBagConstraints31.gridy = 1;
      gridBagConstraints31.weightx = 1.0D;
      gridBagConstraints31.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints31.insets = new java.awt.Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints30.gridx = 0;
      gridBagConstraints30.gridy = 0;
      gridBagConstraints30.weightx = 1.0D;
      gridBagConstraints30.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints30.insets = new java.awt.Insets(0, 0, 1, 0);
      wifeContactPanel = new JPanel();
      wifeContactPanel.setName("JPanel91");
      wifeContactPanel.setLayout(new GridBagLayout());
      wifeContactPanel.add(getEfEmailField(), gridBagConstraints30);
      wifeContactPanel.add(getEfBerufField(), gridBagConstraints31);
      wifeContactPanel.add(getWifeEmployerField(), gridBagConstraints32);
      wifeContactPanel.add(getEfMoveFromField(), gridBagConstraints33);
      wifeContactPanel.add(getEfMoveInDateField(), gridBagConstraints34);
    }
    return wifeContactPanel;
  }
  
  private javax.swing.JLabel pensionLabel = null;

  /**
   * This method initializes contentPanel	
   * 	
   * @return javax.swing.JPanel	
   */    
  private JPanel getContentPanel() {
    if (contentPanel == null) {
      // efPensionLabel must exist before getTabbedPane below reaches getEfPensionRadioPanel, which
      // adds it to its panel, so creating it here, first, is required.
      efPensionLabel = new JLabel();
      efPensionLabel.setText("Auf dem Lohnausweis werden Pensionskassenbeiträge (berufliche Vorsorge) abgezogen");
      
      contentPanel = new JPanel();
      contentPanel.setName("JWizardDialogContentPane");
      contentPanel.setLayout(new GridBagLayout());
      
      GridBagConstraints contentPanelConstraint01 = new GridBagConstraints();
      
      contentPanelConstraint01.anchor = java.awt.GridBagConstraints.WEST;
      contentPanelConstraint01.gridx = 0;
      contentPanelConstraint01.gridy = 0;
      contentPanelConstraint01.insets = new java.awt.Insets(0, 0, 4, 4);
      
      GridBagConstraints contentPanelConstraint02 = new GridBagConstraints();
      
      contentPanelConstraint02.gridx = 1;
      contentPanelConstraint02.gridy = 0;
      contentPanelConstraint02.gridwidth = 4;
      contentPanelConstraint02.fill = java.awt.GridBagConstraints.HORIZONTAL;
      contentPanelConstraint02.anchor = java.awt.GridBagConstraints.WEST;
      contentPanelConstraint02.insets = new java.awt.Insets(0, 2, 2, 0);
      
      GridBagConstraints contentPanelConstraint03 = new GridBagConstraints();
      contentPanelConstraint03.gridx = 0;
      contentPanelConstraint03.gridy = 1;
      contentPanelConstraint03.anchor = java.awt.GridBagConstraints.WEST;
      
      contentPanelConstraint03.insets = new java.awt.Insets(4, 0, 12, 4);
      
      GridBagConstraints contentPanelConstraint04 = new GridBagConstraints();
      
      contentPanelConstraint04.gridx = 1;
      contentPanelConstraint04.gridy = 1;
      contentPanelConstraint04.gridwidth = 4;
      contentPanelConstraint04.fill = java.awt.GridBagConstraints.HORIZONTAL;
      contentPanelConstraint04.anchor = java.awt.GridBagConstraints.WEST;
      contentPanelConstraint04.insets = new java.awt.Insets(0, 2, 12, 0);
      
      GridBagConstraints contentPanelConstraint11 = new GridBagConstraints();
      
      contentPanelConstraint11.gridx = 0;
      contentPanelConstraint11.gridy = 4;
      contentPanelConstraint11.anchor = java.awt.GridBagConstraints.WEST;
      contentPanelConstraint11.insets = new java.awt.Insets(0, 12, 2, 2);
      
      // Safe only because contentPanel is already assigned above; the nested getter call returns
      // that same panel.
      getContentPanel().add(getSpacerPanel(), contentPanelConstraint11);
      
      GridBagConstraints contentPanelConstraint05 = new GridBagConstraints();
      contentPanelConstraint05.gridx = 0;
      contentPanelConstraint05.gridy = 2;
      contentPanelConstraint05.anchor = java.awt.GridBagConstraints.WEST;
      contentPanelConstraint05.insets = new java.awt.Insets(0, 0, 0, 4);
      
      GridBagConstraints contentPanelConstraint07 = new GridBagConstraints();
      contentPanelConstraint07.gridx = 2;
      contentPanelConstraint07.gridy = 2;
      contentPanelConstraint07.anchor = java.awt.GridBagConstraints.EAST;
      contentPanelConstraint07.insets = new java.awt.Insets(2, 24, 0, 4);
      
      // Anchored east with a 24-pixel left inset, which separates the Reg label from the PID field
      // in column 1.
      getContentPanel().add(getRegNrLabel(), contentPanelConstraint07);
      
      GridBagConstraints contentPanelConstraint06 = new GridBagConstraints();
      contentPanelConstraint06.gridx = 1;
      contentPanelConstraint06.gridy = 2;
      contentPanelConstraint06.anchor = java.awt.GridBagConstraints.WEST;
      contentPanelConstraint06.insets = new java.awt.Insets(0, 2, 0, 0);
      getContentPanel().add(getPidField(), contentPanelConstraint06);
      
      GridBagConstraints contentPanelConstraint08 = new GridBagConstraints();
      contentPanelConstraint08.gridx = 3;
      contentPanelConstraint08.gridy = 2;
      contentPanelConstraint08.anchor = java.awt.GridBagConstraints.WEST;
      contentPanelConstraint08.insets = new java.awt.Insets(2, 2, 0, 0);
      // The content grid has five columns: labels in 0, then the PID field, Reg label, Reg field
      // and hint label in columns 1 to 4 of row 2.
      getContentPanel().add(getRegNrField(), contentPanelConstraint08);
      
      GridBagConstraints contentPanelConstraint09 = new GridBagConstraints();
      contentPanelConstraint09.gridx = 0;
      contentPanelConstraint09.gridy = 3;
      contentPanelConstraint09.gridwidth = 5;
      contentPanelConstraint09.fill = java.awt.GridBagConstraints.BOTH;
      contentPanelConstraint09.gridheight = 3;
      contentPanelConstraint09.insets = new java.awt.Insets(12, 0, 0, 0);
      
      GridBagConstraints contentPanelConstraint10 = new GridBagConstraints();
      contentPanelConstraint10.gridx = 4;
      contentPanelConstraint10.gridy = 2;
      contentPanelConstraint10.anchor = java.awt.GridBagConstraints.WEST;
      // weightx 1 on the last column takes all the extra width, keeping the PID/Reg group packed
      // to the left.
      contentPanelConstraint10.weightx = 1;
      contentPanelConstraint10.insets = new java.awt.Insets(2, 2, 0, 0);
      
      contentPanel.add(getStreetLabel(), contentPanelConstraint01);
      contentPanel.add(getAddressPanel(), contentPanelConstraint02);
      contentPanel.add(getZipLabel(), contentPanelConstraint03);
      contentPanel.add(getZipCityPanel(), contentPanelConstraint04);
      contentPanel.add(getPidLabel(), contentPanelConstraint05);
      // The tabbed pane spans all five columns and rows 3 to 5, filling both directions.
      contentPanel.add(getTabbedPane(), contentPanelConstraint09);
      contentPanel.add(getAhvExampleLabel(), contentPanelConstraint10);
      
      
    }
    return contentPanel;
  }



  
  /**
   * This method initializes zipField
   * 
   * @return com.calbetra.swing.IFTextField 
   */
  private IFTextField getZipField() {
    // Mandatory zip entry; registerListeners adds this form as its listener so that a new zip can
    // fill an empty city. K1_PLZ is joined with the city into K1_PLZOrt.
    if (zipField == null) {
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
  private com.calbetra.swing.IFTextField streetField = null;
  /**
   * 30 columns wide; K1_Strasse is the first part of K1_Adresse in computeDerivedFields.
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

  private com.calbetra.swing.IFTextField phoneField = null;
  private com.calbetra.swing.IFTextField firstNameField = null;
  private com.calbetra.swing.IFComboBox maritalStatusCombo = null;

  /**
   * This method initializes phoneField
   * 
   * @return com.calbetra.swing.IFTextField 
   */
  private IFTextField getPhoneField()
  {
    if (phoneField == null)
    {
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
  private JLabel getTitleLabel()
  {
    if (titleLabel == null)
    {
      titleLabel = new JLabel();
      titleLabel.setName("Title02");
      titleLabel.setText("per 31.12.2008");
    }
    return titleLabel;
  }

  /**
   * This method initializes firstNameField
   * 
   * @return com.calbetra.swing.IFTextField 
   */
  private IFTextField getFirstNameField()
  {
    // K1_Vorname starts the short name computeDerivedFields builds, e.g. first name "Anna" and
    // surname "Roth" give "Anna R.".
    if (firstNameField == null)
    {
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
  private IFTextField getCityField()
  {
    // onInputValueChanged writes K1_Ort straight into the model after a zip lookup and reads this
    // field directly (not through the getter), so it must already exist before any zip change, as
    // the layout code ensures.
    if (cityField == null)
    {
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
   * This method initializes municipalityCombo
   * 
   * @return com.calbetra.swing.IFComboBox 
   */
  private com.calbetra.swing.IFComboBox municipalityCombo = null;

  private IFComboBox getMunicipalityCombo()
  {
    // Changes to this combo are copied into the spouse municipality key W1_EFWOHNSITZ02 in
    // onInputValueChanged.
    if (municipalityCombo == null)
    {
      municipalityCombo = new IFComboBox();
      municipalityCombo.setUpdateMode(6);
      municipalityCombo.setMandatory(true);

      municipalityCombo.setModelId("W1_WOHNSITZ02");
    }
    return municipalityCombo;
  }

  /**
   * This method initializes municipalityLabel
   * 
   * @return javax.swing.JLabel 
   */
  private JLabel getMunicipalityLabel()
  {
    if (municipalityLabel == null)
    {
      municipalityLabel = new JLabel();
      municipalityLabel.setName("WohnsitzLabel");
      municipalityLabel.setText("Wohnsitz-Gemeinde");
    }
    return municipalityLabel;
  }

  /**
   * This method initializes maritalStatusCombo
   * 
   * @return com.calbetra.swing.IFComboBox 
   */
  private IFComboBox getMaritalStatusCombo()
  {
    // The index-based checks elsewhere rely on the order in which
    // ComboUtilities.fillMaritalStatusBox fills this list: -1 or 0 counts as unset, 2 enables the
    // spouse tab and 4 shows the spouse-address button.
    if (maritalStatusCombo == null)
    {
      maritalStatusCombo = new IFComboBox();
      maritalStatusCombo.setName("Zivilstand02");
      maritalStatusCombo.setMandatory(true);
      maritalStatusCombo.setUpdateMode(6);
      maritalStatusCombo.setSelectionMode(1);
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
   * This method initializes religionCombo
   * 
   * @return com.calbetra.swing.IFComboBox 
   */
  private IFComboBox religionCombo = null;
  /**
   * Filled by registerListeners before the model values are bound.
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
   * This method initializes lastNameField
   * 
   * @return com.calbetra.swing.IFTextField 
   */
  private IFTextField lastNameField = null;
  /**
   * computeDerivedFields takes the first character of this surname, upper-cased, for the short
   * name, e.g. "roth" gives "R.".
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
   * This method initializes husbandPanel
   * 
   * @return com.calbetra.swing.IFPanel
   */ 
  private IFPanel getHusbandPanel()
  {
    // Lays out the main tab: title in row 0; marital status plus the address button in row 1;
    // religion in row 2; municipality in row 4; labels and the employer block in rows 5 to 6; the
    // pension question in row 7.
    if (husbandPanel == null)
    {
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.anchor = java.awt.GridBagConstraints.WEST;
      constraints.gridwidth = 3;
      constraints.gridy = 7;
      
      // pensionLabel must be created before getPensionRadioPanel, called at the end of this block,
      // adds it to the radio panel.
      pensionLabel = new JLabel();
      pensionLabel.setText("Auf dem Lohnausweis werden Pensionskassenbeiträge (berufliche Vorsorge) abgezogen");
      
      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.gridx = 2;
      constraints1.anchor = java.awt.GridBagConstraints.WEST;
      constraints1.insets = new java.awt.Insets(2, 0, 0, 0);
      constraints1.gridy = 1;
      
      GridBagConstraints constraints2 = new GridBagConstraints();
      constraints2.gridx = 2;
      constraints2.anchor = java.awt.GridBagConstraints.WEST;
      constraints2.insets = new java.awt.Insets(0, 4, 0, 0);
      constraints2.gridheight = 2;
      constraints2.gridy = 3;
      
      husbandPanel = new IFPanel();
      husbandPanel.setName("PersonalienPanel");
      husbandPanel.setLayout(new GridBagLayout());
      
      GridBagConstraints constraints3 = new GridBagConstraints();
      constraints3.gridx = 0;
      constraints3.gridy = 1;
      constraints3.anchor = java.awt.GridBagConstraints.WEST;
      constraints3.insets = new java.awt.Insets(8, 8, 0, 4);
      // The nested getter returns the panel assigned just above; without that assignment it would
      // keep calling itself.
      getHusbandPanel().add(getMaritalLabel(), constraints3);
      
      GridBagConstraints constraints4 = new GridBagConstraints();
      constraints4.gridx = 1;
      constraints4.gridy = 0;
      constraints4.anchor = java.awt.GridBagConstraints.WEST;
      constraints4.insets = new java.awt.Insets(8, 0, 0, 4);
      
      GridBagConstraints constraints5 = new GridBagConstraints();
      constraints5.gridx = 1;
      constraints5.gridy = 1;
      constraints5.anchor = java.awt.GridBagConstraints.WEST;
      constraints5.insets = new java.awt.Insets(2, 0, 0, 8);
      
      GridBagConstraints constraints6 = new GridBagConstraints();
      constraints6.gridx = 0;
      constraints6.gridy = 2;
      constraints6.anchor = java.awt.GridBagConstraints.WEST;
      constraints6.insets = new java.awt.Insets(2, 8, 0, 4);
      
      husbandPanel.add(getTitleLabel(), constraints4);
      husbandPanel.add(getMaritalStatusCombo(), constraints5);
      getHusbandPanel().add(getReligionLabel(), constraints6);
      
      GridBagConstraints constraints7 = new GridBagConstraints();
      constraints7.gridx = 1;
      constraints7.gridy = 2;
      constraints7.anchor = java.awt.GridBagConstraints.WEST;
      constraints7.insets = new java.awt.Insets(2, 0, 0, 8);
      
      GridBagConstraints constraints8 = new GridBagConstraints();
      constraints8.gridx = 0;
      constraints8.gridy = 5;
      constraints8.gridheight = 2;
      constraints8.fill = java.awt.GridBagConstraints.BOTH;
      constraints8.insets = new java.awt.Insets(12, 8, 8, 4);
      
      GridBagConstraints constraints9 = new GridBagConstraints();
      constraints9.gridx = 1;
      constraints9.gridy = 5;
      constraints9.gridwidth = 2;
      constraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraints9.anchor = java.awt.GridBagConstraints.WEST;
      constraints9.weightx = 1.0;
      constraints9.insets = new java.awt.Insets(12, 0, 8, 8);
      
      husbandPanel.add(getReligionCombo(), constraints7);
      
      GridBagConstraints constraints10 = new GridBagConstraints();
      constraints10.gridx = 1;
      constraints10.gridy = 4;
      constraints10.anchor = java.awt.GridBagConstraints.WEST;
      constraints10.gridwidth = 2;
      constraints10.insets = new java.awt.Insets(2, 0, 0, 8);
      
      GridBagConstraints constraints11 = new GridBagConstraints();
      constraints11.gridx = 0;
      constraints11.gridy = 4;
      constraints11.anchor = java.awt.GridBagConstraints.WEST;
      constraints11.insets = new java.awt.Insets(2, 8, 0, 4);
      
      husbandPanel.add(getHusbandEmployerPanel(), constraints9);
      husbandPanel.add(getMunicipalityCombo(), constraints10);
      husbandPanel.add(getNameLabelsPanel(), constraints8);
      husbandPanel.add(getMunicipalityLabel(), constraints11);
      // Column 2 of row 1, beside the marital-status combo; its visibility is switched by the
      // marital-status index in loadDialogData and onInputValueChanged.
      husbandPanel.add(getAddressButton(), constraints1);
      husbandPanel.add(getPensionRadioPanel(), constraints);
    }
    return husbandPanel;
  }
  
  /**
   * This method initializes tabbedPane	
   * 	
   * @return javax.swing.JTabbedPane	
   */    
  private JTabbedPane getTabbedPane() {
    if (tabbedPane == null) {
      tabbedPane = new JTabbedPane();
      tabbedPane.setName("PersonalienTabPane");
      // The spouse tab must stay at index 1, because updateSpouseFields enables or disables it by
      // that index.
      tabbedPane.insertTab("Ehemann / Alleinstehende(r)", null, getHusbandPanel(), null, 0);
      tabbedPane.insertTab("Ehefrau", null, getWifePanel(), null, 1);
    }
    return tabbedPane;
  }

  /**
   * This method initializes pidField
   * 
   * @return com.calbetra.swing.IFTextField 
   */
  private com.calbetra.swing.IFTextField pidField = null;

  /**
   * validatePersonNr writes the cleaned digits into X_PERSONR, the same key this field is bound
   * to.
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

  public Personalien()
  {
    super();
    // Builds the complete component tree at once; values are bound to the fields later, when the
    // model arrives in onModelChanged.
    initLayout();
  }

  private void initLayout()
  {
    setSubtitle("Hauptnotizen");
    setHint("NotizPersonalien");
    setHelpTopic("berechnung_des_einkommens");
    setName("Personalien");
    setScrollable(false);
    setSize(576, 407);
    
    setFormId("Personalien");
    // This one call sets off the whole chain of nested getters that creates every panel and field
    // of the form.
    add(getContentPanel(), java.awt.BorderLayout.SOUTH);
  }

  /**
   * The combo lists are filled first, then this form becomes the listener of the PID, Reg,
   * municipality and zip fields; the marital-status listener is added in loadDialogData instead.
   */
  public void registerListeners()
  {
    ComboUtilities.fillMaritalStatusBox(getMaritalStatusCombo());
    ComboUtilities.fillReligionBox(getReligionCombo());
    ComboUtilities.fillReligionBox(getEfReligionCombo());
    ComboUtilities.fillMunicipalityBox(getMunicipalityCombo());
    ComboUtilities.fillMunicipalityBox(getWifeMunicipalityCombo());

    getPidField().addInputValueListener(this);
    getRegNrField().addInputValueListener(this);
    getMunicipalityCombo().addInputValueListener(this);
    getZipField().addInputValueListener(this);
  }

  /**
   * Returns false after showing a list of missing entries, or when the user rejects a PID or Reg
   * number that differs from the imported one; only when every check passes does it defer to the
   * superclass check.
   */
  public boolean validateMandatory()
  {
    String infoText = "Folgende Felder sind zwingend auszufüllen:";
    boolean status = true;
    boolean focusWifeTab = false;

    // Index -1 (no selection) and index 0 are both treated as no marital status chosen.
    if (getMaritalStatusCombo().getSelectedIndex() == -1 || getMaritalStatusCombo().getSelectedIndex() == 0)
    {
      infoText += "\n -  Zivilstand " + "2008";
      status = false;
    }
    if (getBirthDateField().getValue() == null)
    {
      infoText += "\n -  Geburtsdatum";
      status = false;
    }
    if (getMaritalStatusCombo().getSelectedIndex() == 2 && getEfBirthDateField().getValue() == null)
    {
      infoText += "\n -  Geburtsdatum der Ehefrau";
      // Switches to the spouse tab only when the spouse birth date is the first problem found. For
      // example, with index 2 and the own birth date filled in, status is still true here and the
      // spouse tab is selected; with the own date also missing, the current tab stays.
      focusWifeTab = status ? true : false;
      status = false;
    }
    if (!status)
    {
      if (focusWifeTab)
        getTabbedPane().setSelectedComponent(getWifePanel());
      // Every missing entry appears on its own line of one message, and the method returns before
      // any PID or Reg checks.
      Alert.showInfo(this, infoText);
      return status;
    }
    
    if (getPidField().getValue() != null) {
      // validatePersonNr may clear both the field and the model key, which is why the next
      // condition reads getValue again instead of reusing it.
      validatePersonNr();
      // The imported value lives under the model id plus the suffix, e.g. "X_PERSONR_importiert";
      // if nothing was imported it is null and no question is asked.
      Object vorjahr = getDialogModel().getValue(getPidField().getModelId() + "_importiert");
      if (vorjahr != null && getPidField().getValue() != null && !vorjahr.equals(getPidField().getValue())) {
	int ret = Alert.showYesNoDialog(this, "Veränderte PID-Nr.", "Die PID-Nr. \"" + getPidField().getValue().toString() + "\" ist nicht identisch mit der aus dem Vorjahr importierten.\nÜberprüfen Sie Ihre Eingabe bitte mit der PID-Nr. auf dem zugesandten Hauptformular\nund korrigieren Sie die Eingabe wenn nötig.\nIst die Eingabe korrekt?");
	// Any answer other than 0 rejects the changed PID and ends validation at once.
	if (ret != 0)
	  return false;
      }
    }
    if (getRegNrField().getValue() != null) {
      Object vorjahr = getDialogModel().getValue(getRegNrField().getModelId() + "_importiert");
      if (vorjahr != null && !vorjahr.equals(getRegNrField().getValue())) {
	int ret = Alert.showYesNoDialog(this, "Veränderte Reg-Nr.", "Die Reg-Nr. \"" + getRegNrField().getValue().toString() + "\" ist nicht identisch mit der aus dem Vorjahr importierten.\nÜberprüfen Sie Ihre Eingabe bitte mit der Reg-Nr. auf dem zugesandten Hauptformular\nund korrigieren Sie die Eingabe wenn nötig.\nIst die Eingabe korrekt?");
	// A rejected Reg number only clears status, so the superclass check below is skipped and false
	// is returned.
	if (ret != 0)
	  status = false;
      }
    }
    
    if (status)
      return super.validateMandatory();
    return false;
  }
  
  public void onInputValueChanged(InputValueEvent ev)
  {
    // Handles the events of the fields registered in registerListeners and loadDialogData,
    // choosing the action by the event source.
    Object source = ev.getSource();
    
    // Look up the city for the entered zip code
    if (source.equals(getZipField()) && cityField.getText().trim().equals("") && !getZipField().getText().trim().equals("")) {
      // The lookup runs only when the city is still blank and the zip is not, so a city typed by
      // hand is never overwritten; the result goes into the model key K1_Ort rather than the
      // field.
      getDialogModel().setValue("K1_Ort", PLZVerzeichnis.getCityName(getZipField().getValue()));
    }
    
    if (source == getMaritalStatusCombo())
    {
      // A marital-status change re-evaluates the spouse tab, then hides the address button and
      // shows it again only for index 4.
      updateSpouseFields();
      getAddressButton().setVisible(false);
      if (getMaritalStatusCombo().getSelectedIndex() == 4)
	getAddressButton().setVisible(true);
    }
    else if (source == getMunicipalityCombo()) {
      // Copies the main municipality into the spouse municipality key, so the spouse combo follows
      // every change made here.
      getDialogModel().setValue("W1_EFWOHNSITZ02", getMunicipalityCombo().getValue());
    } 
    else if (source == getPidField()) {
      if (!validatePersonNr()) {
	// The focus request is queued with invokeLater so it runs after the current event has
	// finished, putting the cursor back into the field that was just rejected.
	SwingUtilities.invokeLater(new Runnable()
	    {
	      public void run()
		{
		  getPidField().requestFocus();
		}
	    });
      }
    }
    else if (source == getRegNrField()) {
      if (!validateRegNr()) {
	SwingUtilities.invokeLater(new Runnable()
	    {
	      public void run()
		{
		  getRegNrField().requestFocus();
		}
	    });
      }

    }
  }
    
  
  /**
   * Runs after the model is bound, so the marital-status index read here is the loaded one.
   */
  public void loadDialogData() {
    DialogUtilities.loadSpouseInfo(getDialogModel());
    updateSpouseFields();
    
    // The marital-status listener is attached only after the initial updateSpouseFields call.
    getMaritalStatusCombo().addInputValueListener(this);
    getAddressButton().addActionListener(this);
    getAddressButton().setVisible(false);
    
    if (getMaritalStatusCombo().getSelectedIndex() == 4)
      getAddressButton().setVisible(true);
  }

  /**
   * Enables or disables every component in the array; text fields among them are also made
   * read-only or editable to match.
   */
  private void setComponentsEnabled(Component [] comps, boolean enable) {

    for (int i = 0; i < comps.length; i++) {
      comps[i].setEnabled(enable);
      if (comps[i] instanceof IFTextField)
	((IFTextField)comps[i]).setEditable(enable);
    }
  }
	
  // Expected format: ddd.dd.ddd with an optional fourth part of 1 to 3 digits
  private boolean validateRegNr()
  {
    String regnr = (String)getRegNrField().getValue();
    
    if ((regnr == null) || (regnr.equals(EMPTY_MARKER)))
      return true;
    
    int len = regnr.length();
    
    // Allowed lengths are 10, 12, 13 and 14. A three-group number has exactly 10 characters, and a
    // fourth group adds 2 to 4 more, which is why 11 is rejected.
    if ((len < 10) || (len > 14) || (len == 11))
    {
      Alert.showInfo(this, "Das Format der Reg Nummer ist ungültig.");
      
      getRegNrField().setValue(null);
      return false;
    }

    for (int i = 0; i < len; i++)
    {
      // Anything other than a digit or a dot fails, e.g. "123-45-678".
      if (((regnr.charAt(i) > '9') || (regnr.charAt(i) < '0')) &&
	  (regnr.charAt(i) != '.'))
      {
	Alert.showInfo(this, "Die Reg Nummer darf nur aus Ziffern und Punkten bestehen.");
	getRegNrField().setValue(null);
	return false;
      }
    }
    
    // StringTokenizer skips empty parts, so doubled or trailing dots do not form groups; the part
    // count and the group lengths below catch those inputs.
    StringTokenizer st = new StringTokenizer(regnr, ".");
    int parts = st.countTokens();
    
    if ((parts < 3) || (parts > 4))
    {
      Alert.showInfo(this, "Das Format der Reg Nummer ist ungültig.");
      getRegNrField().setValue(null);
      return false;
    }
    
    String[] tokens = new String[parts];
    int i = 0;
    while (st.hasMoreTokens())
      tokens[i++] = st.nextToken();
    
    // For example, "1234.5.678" has the right length and three groups, but its group lengths are
    // 4, 1 and 3, so it is rejected here.
    if ((tokens[0].length() != 3) ||
	(tokens[1].length() != 2) ||
	(tokens[2].length() != 3) ||
	((parts == 4) &&
	 ((tokens[3].length() < 1) ||
	  (tokens[3].length() > 3))))
    {
      Alert.showInfo(this, "Das Format der Reg Nummer ist ungültig.");
      getRegNrField().setValue(null);
      return false;
    }
    return true;
  }
  
  private boolean validatePersonNr()
  {
    // Keeps only the digits of the entry and accepts 3 to 6 of them, e.g. "12-345" becomes
    // "12345". A null entry counts as valid and changes nothing.
    String pid = (String)getPidField().getValue();
    
    if (pid == null)
      return true;
    
    String cleanPid = "";
    
    for (int i = 0, len = pid.length(); i < len; i++)
    {
      if ((pid.charAt(i) <= '9') && (pid.charAt(i) >= '0'))
	cleanPid += pid.charAt(i);
    }
    
    if ((cleanPid.length() < 3) ||
	(cleanPid.length() > 6))
    {
      // Too few or too many digits clears both the field and the model key X_PERSONR.
      Alert.showInfo(this, "Die Personennummer ist ungültig. Sie besteht aus minimal 3 und maximal 6 Zahlen." +
		       "Die PID Nummer finden Sie auf dem Hauptformular Seite 1.");
      
      getPidField().setValue(null);
      getDialogModel().setValue("X_PERSONR", null);
      return false;
    }
    else if (cleanPid.equals("000") || cleanPid.equals("0000") || cleanPid.equals("00000") || cleanPid.equals("000000"))
    {
      // Inputs made only of zeros, such as "00.0", are rejected even though their digit count is
      // valid.
      Alert.showInfo(this, "Die Personennummer ist ungültig. Die Eingabe '" + pid.toString() + "' ist nicht erlaubt");
      
      getPidField().setValue(null);
      getDialogModel().setValue("X_PERSONR", null);
      return false;
    }
    // On success the model receives only the digits, so the model value can differ from what was
    // typed.
    getDialogModel().setValue("X_PERSONR", cleanPid);
    return true;
  }
  
  public void updateSpouseFields()
	{
		// Index 1 is the spouse tab; it is enabled only while the marital-status index is 2.
		getTabbedPane().setEnabledAt(1, (getMaritalStatusCombo().getSelectedIndex() == 2 ? true : false));
		
		
		// Only these three spouse components are switched; the other spouse fields stay enabled
		// and are reachable only through the tab.
		Component [] comps = new Component[] {
				getEfTitleLabel(),
				getEfReligionCombo(),
				getWifeMunicipalityCombo()
		};
		
	    if (getMaritalStatusCombo().getSelectedIndex() == 2)
	    {
	      setComponentsEnabled(comps, true);
	    }
	    else
	    {
	      setComponentsEnabled(comps, false);
	    }
	}

  private IFTextField husbandEmployerField = null;
  /**
   * Its value is copied into the employer column of the table K2_HEAufstellung in afterSave.
   */
  private IFTextField getHusbandEmployerField() {
    if (husbandEmployerField == null) {
      husbandEmployerField = new IFTextField();
      husbandEmployerField.setUpdateMode(6);
      husbandEmployerField.setColumns(16);
      husbandEmployerField.setModelId("K1_AktuellerArbeitgeberEM");
    }
    return husbandEmployerField;
  }

  public void afterSave() {
    // The superclass save runs first, and then the derived model values are recomputed from the
    // saved entries.
    super.afterSave();
    computeDerivedFields(getDialogModel());
    
    // eingegebenen "Aktueller Arbeitgeber" in Tablegridfeld übernehmen
    if (getHusbandEmployerField().getValue() != null) {
      // The employer is copied only when the table has exactly one row; with zero or several rows
      // the table is left as it is.
      IFTableModel table = (IFTableModel)getDialogModel().findElement("K2_HEAufstellung");
      if (table.getRowCount() == 1)
	table.setValue(0, table.getColumnIndex("K2_HEARBGEBER"), getHusbandEmployerField().getValue());
    }

    if (getWifeEmployerField().getValue() != null) {
      IFTableModel table = (IFTableModel)getDialogModel().findElement("K2_EFHEAufstellung");
      if (table.getRowCount() == 1)
	table.setValue(0, table.getColumnIndex("K2_EFHEARBGEBER"), getWifeEmployerField().getValue());
    }

    checkSpecialEntries();
  }
  
  /**
   * A null operand returns the other operand unchanged, and two nulls return null; any non-null
   * strings are joined with sep, e.g. ("Roth", " ", "Anna") gives "Roth Anna".
   */
  private static String joinNonEmpty(String s1, String sep, String s2) {
    if (s1 == null)
      return s2;
    if (s2 == null)
      return s1;
    return s1 + sep + s2;
  }
  
  /**
   * Builds the address, name and footer lines from the raw personal entries in the model.
   * K1_IstVerheiratet chooses between couple and single output, and K1_EFZuerst chooses the spouse
   * surname order. Being static, it can run on any ModelContext without a form.
   */
  public static void computeDerivedFields(ModelContext model) {
    
    // Ehemann-name generieren
    // Ehefrau-name generieren
    boolean mar = Boolean.TRUE.equals(model.getValue("K1_IstVerheiratet"));
    boolean efz = Boolean.TRUE.equals(model.getValue("K1_EFZuerst"));
    String name = (String)model.getValue("K1_Nachname");
    String vname = (String)model.getValue("K1_Vorname");
    // Surname before first name, e.g. "Roth" and "Anna" give "Roth Anna".
    String namevn = joinNonEmpty(name,  " ", vname);
    String strasse = (String)model.getValue("K1_Strasse");
    String haus = (String)model.getValue("K1_Hausnummer");
    // With street "Hauptgasse" and number "3" this gives "Hauptgasse 3"; if one part is missing
    // the other stands alone.
    String straasse = joinNonEmpty(strasse, " ", haus);

    model.setValue("K1_Adresse", straasse);

    String plz = (String)model.getValue("K1_PLZ");
    String ort = (String)model.getValue("K1_Ort");
    String plzort = joinNonEmpty(plz, " ", ort);
    model.setValue("K1_PLZOrt",  plzort);

    String ehemannName = "Ehemann / Alleinstehende(r)";
    // First name plus the surname initial, e.g. "Anna R."; without a surname the tab title text
    // stays as the name.
    if (name != null)
      ehemannName = joinNonEmpty(vname, " ", name.substring(0,1).trim().toUpperCase() + ".");
    model.setValue("K1_EhemannName", ehemannName);

    if (mar) {
      String enameef = (String)model.getValue("K1_NachnameEF");
      String vnameef = (String)model.getValue("K1_VornameEF");
      String nameef, namevnef, name2;
      // With K1_EFZuerst set, the spouse surname comes first without a hyphen, e.g. "Frei Roth";
      // otherwise the main surname comes first with a hyphen, e.g. "Roth-Frei".
      if (efz)
	nameef = joinNonEmpty(enameef, " ", name);
      else
	nameef =  joinNonEmpty(name, "-", enameef);
      namevnef = joinNonEmpty(nameef, " ", vnameef);
      // name2 always puts the main surname first with a hyphen, whatever the checkbox says.
      name2 = joinNonEmpty(name, "-", enameef);
      // vname is overwritten with both first names, e.g. "Anna und Eva", so every later use in
      // this branch gets the combined form.
      vname = joinNonEmpty(vname, " und ", vnameef);
      model.setValue("K1_Fallverwaltung", joinNonEmpty(namevn, " / ", namevnef));
      model.setValue("K1_Vornamen", vname);
      model.setValue("K1_Nachnamen", name2);
      model.setValue("K1_Adresszeile1", namevn);
      model.setValue("K1_Adresszeile2", namevnef);
      model.setValue("K1_Adresszeile3", straasse);
      model.setValue("K1_Adresszeile4", plzort);
      // With the example values this gives "Roth-Frei Anna und Eva".
      model.setValue("W1_Adresszeile1", joinNonEmpty(name2, " ", vname));
      model.setValue("W1_Adresszeile2", straasse);
      model.setValue("W1_Adresszeile3", plzort);
      model.setValue("K1_Fusszeile", joinNonEmpty(name2, " ", vname));
      String ehefrauName = "Ehefrau";
      // The spouse short name uses the initial of nameef, so it follows the chosen order: "Eva R."
      // for "Roth-Frei" and "Eva F." for "Frei Roth".
      if (nameef != null)
	ehefrauName = joinNonEmpty(vnameef, " ", nameef.substring(0,1).trim().toUpperCase() + ".");
      model.setValue("K1_EhefrauName", ehefrauName);
    }
    else {
      // Single case: the address needs only three lines, so K1_Adresszeile4 is set to null
      // explicitly and the spouse name falls back to the plain tab title.
      model.setValue("K1_Fallverwaltung", namevn);
      model.setValue("K1_Vornamen", vname);
      model.setValue("K1_Nachnamen", name);
      model.setValue("K1_Adresszeile1", namevn);
      model.setValue("K1_Adresszeile2", straasse);
      model.setValue("K1_Adresszeile3", plzort);
      model.setValue("K1_Adresszeile4", null);
      model.setValue("W1_Adresszeile1", namevn);
      model.setValue("W1_Adresszeile2", straasse);
      model.setValue("W1_Adresszeile3", plzort);
      model.setValue("K1_Fusszeile", joinNonEmpty(name, " ", vname));
      model.setValue("K1_EhefrauName", "Ehefrau");
    }
  }
  
  /**
   * This method initializes wifeEmployerField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField wifeEmployerField = null;
  /**
   * Its value is copied into the employer column of K2_EFHEAufstellung in afterSave.
   */
  private IFTextField getWifeEmployerField()
  {
    if (wifeEmployerField == null)
    {
      wifeEmployerField = new IFTextField();
      wifeEmployerField.setUpdateMode(6);
      wifeEmployerField.setColumns(16);
      wifeEmployerField.setModelId("K1_AktuellerArbeitgeberEF");
    }
    return wifeEmployerField;
  }
  
  
  /**
   * This method initializes wifeMunicipalityCombo
   * 
   * @return com.calbetra.swing.IFComboBox 
   */
  private IFComboBox wifeMunicipalityCombo = null;
  /**
   * Bound to W1_EFWOHNSITZ02; the main municipality combo writes the same key on every change, and
   * updateSpouseFields disables this combo unless the marital-status index is 2.
   */
  private IFComboBox getWifeMunicipalityCombo()
  {
    if (wifeMunicipalityCombo == null)
    {
      wifeMunicipalityCombo = new IFComboBox();
      wifeMunicipalityCombo.setUpdateMode(6);
      wifeMunicipalityCombo.setModelId("W1_EFWOHNSITZ02");
      wifeMunicipalityCombo.setMandatory(true);
    }
    return wifeMunicipalityCombo;
  }
  
  private IFCheckBox efFirstCheckBox = null;
  
  /**
   * Bound to K1_EFZuerst, which computeDerivedFields reads to decide whether the spouse surname
   * goes first.
   */
  private IFCheckBox getEfFirstCheckBox()
  {
    if (efFirstCheckBox == null)
    {
      efFirstCheckBox = new IFCheckBox();
      efFirstCheckBox.setMargin(new java.awt.Insets(0,0,0,0));
      efFirstCheckBox.setModelId("K1_EFZuerst");
      efFirstCheckBox.setText("Nachname EF voranstellen");
      efFirstCheckBox.setUpdateMode(3);
    }
    return efFirstCheckBox;
  }

  /**
   * "GetrenntFrau" opens the spouse-address dialog; every other command goes to the superclass.
   */
  public void executeCommand(Component owner, String command, Object actionData)
  {
    if (command.equals("GetrenntFrau"))
    {
      // The sub-dialog gets an empty parameter table and this form's own dialog model, not a
      // separate one.
      IFDialog persGetrennt = DialogFactory.createDialog(new PersGetrenntEhefrau(), getParentFrame());
      Hashtable ht = new Hashtable();
      persGetrennt.applyParameters(ht);
      persGetrennt.setDialogModel(getDialogModel());
      persGetrennt.setVisible(true);
    }
    else
      super.executeCommand(owner, command, actionData);	
  }
  
  private IFButton getAddressButton()
  {
    if (addressButton == null)
    {
      addressButton = new IFButton();
      addressButton.setText("Adresse Ehepartner...");
      // The action command is the same string that executeCommand checks for.
      addressButton.setActionCommand("GetrenntFrau");
    }
    return addressButton;
  }

  /**
   * This method initializes pensionRadioPanel	
   * 	
   * @return com.calbetra.swing.IFRadioPanel	
   */    
  private IFRadioPanel pensionRadioPanel = null;
  private IFRadioButton noButton = null;
  private IFRadioButton yesButton = null;
  
  /**
   * The label takes column 0, "Ja" column 1 and "Nein" column 2; the grid positions come from the
   * constraints, not from the order of the add calls.
   */
  private IFRadioPanel getPensionRadioPanel() {
    if (pensionRadioPanel == null) {
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.WEST;
      constraints.gridwidth = 1;
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.insets = new java.awt.Insets(0, 8, 0, 4);
      
      GridBagConstraints constraints_1 = new GridBagConstraints();
      constraints_1.fill = java.awt.GridBagConstraints.NONE;
      constraints_1.gridx = 1;
      constraints_1.gridy = 0;
      constraints_1.insets = new java.awt.Insets(0, 0, 0, 0);
      
      GridBagConstraints constraints_2 = new GridBagConstraints();
      constraints_2.fill = java.awt.GridBagConstraints.NONE;
      constraints_2.gridx = 2;
      constraints_2.gridy = 0;
      constraints_2.insets = new java.awt.Insets(0, 0, 0, 0);
      
      pensionRadioPanel = new IFRadioPanel();
      pensionRadioPanel.setLayout(new GridBagLayout());
      pensionRadioPanel.setUpdateMode(3);
      pensionRadioPanel.setDefaultIndex(0);
      pensionRadioPanel.setModelId("K2_Saeule2Abgezogen02");
      pensionRadioPanel.add(getNoButton(), constraints_2);
      pensionRadioPanel.add(getYesButton(), constraints_1);
      // pensionLabel is created in getHusbandPanel before that method calls this getter; if this
      // getter ran earlier, the label would still be null here.
      pensionRadioPanel.add(pensionLabel, constraints);
    }
    return pensionRadioPanel;
  }
  
  /**
   * This method initializes noButton	
   * 	
   * @return com.calbetra.swing.IFRadioButton	
   */    
  private IFRadioButton getNoButton() {
    if (noButton == null) {
      noButton = new IFRadioButton();
      noButton.setName("IFRadioButton1");
      noButton.setText("Nein");
    }
    return noButton;
  }
  
  /**
   * This method initializes yesButton	
   * 	
   * @return com.calbetra.swing.IFRadioButton	
   */    
  private IFRadioButton getYesButton() {
    if (yesButton == null) {
      yesButton = new IFRadioButton();
      yesButton.setName("IFRadioButton");
      yesButton.setText("Ja");
    }
    return yesButton;
  }
  
  private IFRadioPanel efPensionRadioPanel = null;
  private javax.swing.JLabel efPensionLabel = null;
  private IFRadioButton efNoButton = null;
  private IFRadioButton efYesButton = null;
	
  /**
   * This method initializes efPensionRadioPanel	
   * 	
   * @return com.calbetra.swing.IFRadioPanel	
   */    
  private IFRadioPanel getEfPensionRadioPanel() {
    // Spouse version of the pension question, bound to K2_EFSaeule2Abgezogen02, with the same
    // column layout.
    if (efPensionRadioPanel == null) {
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.WEST;
      constraints.gridwidth = 1;
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.insets = new java.awt.Insets(0, 8, 0, 4);
      
      GridBagConstraints constraints_1 = new GridBagConstraints();
      constraints_1.fill = java.awt.GridBagConstraints.NONE;
      constraints_1.gridx = 1;
      constraints_1.gridy = 0;
      constraints_1.insets = new java.awt.Insets(0, 0, 0, 0);
      
      GridBagConstraints constraints_2 = new GridBagConstraints();
      constraints_2.fill = java.awt.GridBagConstraints.NONE;
      constraints_2.gridx = 2;
      constraints_2.gridy = 0;
      constraints_2.insets = new java.awt.Insets(0, 0, 0, 0);
      
      efPensionRadioPanel = new IFRadioPanel();
      efPensionRadioPanel.setLayout(new GridBagLayout());
      efPensionRadioPanel.setUpdateMode(3);
      efPensionRadioPanel.setDefaultIndex(0);
      efPensionRadioPanel.setModelId("K2_EFSaeule2Abgezogen02");
      efPensionRadioPanel.add(getEfNoButton(), constraints_2);
      efPensionRadioPanel.add(getEfYesButton(), constraints_1);
      // efPensionLabel comes from getContentPanel, which creates it before the tab panels are
      // built.
      efPensionRadioPanel.add(efPensionLabel, constraints);
    }
    return efPensionRadioPanel;
  }
  
  /**
   * This method initializes efNoButton	
   * 	
   * @return com.calbetra.swing.IFRadioButton	
   */    
  private IFRadioButton getEfNoButton() {
    if (efNoButton == null) {
      efNoButton = new IFRadioButton();
      efNoButton.setName("IFRadioButton1");
      efNoButton.setText("Nein");
    }
    return efNoButton;
  }
  
  /**
   * This method initializes efYesButton	
   * 	
   * @return com.calbetra.swing.IFRadioButton	
   */    
  private IFRadioButton getEfYesButton() {
    if (efYesButton == null) {
      efYesButton = new IFRadioButton();
      efYesButton.setName("IFRadioButton");
      efYesButton.setText("Ja");
    }
    return efYesButton;
  }
  
  

	/**
	 * Runs each time a model is set: the combo lists are filled before binding and the listeners
	 * are attached, then the superclass binds, and the spouse-related state is updated afterwards.
	 */
	public void onModelChanged() {
		// the lists are filled before the panel binds the return's values to them
		registerListeners();
		super.onModelChanged();
		// runs once the dialog has bound its fields to the model
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// loadDialogData reads the marital-status selection, so running it before the
				// bound values are in place would enable the tab and the button from the wrong
				// index.
				loadDialogData();
			}
		});
	}
}
