/*
 * Builds and runs a Swing form dialog that collects personal data for up to two persons, P1 and
 * the spouse/P2, plus a shared address and the PID and Reg numbers. Each input is bound to a
 * data-model key through setModelId, and its getter creates it lazily; the constructor assembles
 * them into a content panel with a two-tab pane. The spouse tab is enabled only while the
 * marital-status combo is at index 2. The host calls applyDefaultTexts to fill the combos and
 * register listeners, and afterModelSet to load marital data and watch the status combo.
 * Validation, the PLZ-to-town lookup and the municipality mirroring run on input events and in
 * validateMandatory, while afterSave derives combined name and address keys through
 * fillDerivedFields.
 */
package com.calbetra.steuersznp2010.dialogs.personalien;

import com.calbetra.util.MessageBox;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.model.PLZVerzeichnis;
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
 * <p> The main personal data Dialog</p>
 *
 */
public class Personalien extends FormDialog implements InputValueListener, ActionListener {
  /**
   * A Reg number equal to this sentinel counts as "no value": validateRegNr accepts it at once and
   * skips every format check.
   */
  public final static String NO_VALUE_MARKER = "*#*";

  public final static int FLAG_1 = 1;
  public final static int FLAG_2 = 2;
  public final static int FLAG_4 = 4;


  /**
   * Each component field starts null and is filled by its own getter on first call; the
   * constructor builds them while it assembles the content panel.
   */
  private IFTextField hausNrField = null;
  private JLabel streetLabel = null;
  private JLabel plzLabel = null;
  private JPanel streetRowPanel = null;
  private JPanel plzRowPanel = null;
  private JPanel contentPanel = null;
  private IFTextField streetField = null;
  private IFTextField wohnortField = null;
  private IFTextField plzField = null;
  private JPanel panel8 = null;
  private JLabel regNrLabel = null;
  private JLabel pidLabel = null;
  private IFTextField berufField = null;
  private IFTextField efBerufField = null;
  private IFTextField efEmailField = null;
  private IFDateField efBirthDateField = null;
  private IFComboBox efKonfessionCombo = null;
  private IFTextField efNachnameField = null;
  private IFTextField efTelField = null;
  private IFTextField efVornameField = null;
  private IFDateField efZuzugDateField = null;
  private IFTextField efZuzugVonField = null;
  private IFTextField emailField = null;
  private IFDateField birthDateField = null;
  private JLabel nameLabel = null;
  private JLabel emailLabel = null;
  private JLabel emailLabel2 = null;
  private JLabel zuzugLabel = null;
  private JLabel zuzugLabel2 = null;
  private JLabel phoneLabel = null;
  private JLabel phoneLabel2 = null;
  private JLabel ledigerNameLabel = null;
  private JLabel amLabel = null;
  private JLabel amLabel2 = null;
  private JLabel zivilstandLabel = null;
  private JLabel konfessionLabel = null;
  private JLabel konfessionLabel2 = null;
  private JLabel vornameLabel = null;
  private JLabel vornameLabel2 = null;
  private JLabel geburtsdatumLabel = null;
  private JLabel geburtsdatumLabel2 = null;
  private JLabel berufLabel = null;
  private JLabel berufLabel2 = null;
  private JPanel row10Panel = null;
  private JPanel row101Panel = null;
  private JPanel personPanel5 = null;
  private JPanel personPanel51 = null;
  private JPanel panel6 = null;
  private JPanel panel61 = null;
  private JPanel panel7 = null;
  private JPanel panel71 = null;
  private JPanel panel9 = null;
  private JPanel panel91 = null;
  private IFComboBox konfession02Combo = null;
  private IFTextField nachnameField = null;
  private IFPanel personalienPanel = null;
  private IFTextField telPField = null;
  private IFTextField vornameField = null;
  private IFComboBox zivilstandCombo = null;
  private IFDateField zuzugAmField = null;
  private IFTextField zuzugVonField = null;
  private IFPanel efPanel = null;
  private JTabbedPane tabPane = null;
  private IFComboBox wohnsitzCombo = null;
  private IFTextField pidNrField = null;
  private IFTextField regNrField = null;
  private JLabel efTitleLabel = null;
  private JLabel titleLabel = null;
  private JLabel wohnsitzLabel2 = null;
  private JLabel wohnsitzLabel = null;
  private IFTextField heimatortField = null;
  private JLabel heimatortLabel = null;
  private IFTextField efHeimatortField = null;
  private JLabel heimatortLabel2 = null;
  private JLabel ahvExampleLabel = null;
  private JLabel employerLabel = null;
  private IFTextField arbeitgeberField = null;
  private IFTextField efArbeitgeberField = null;
  /**
   * Unlike the other labels it has no getter of its own; getPanel7 creates it directly the first
   * time that panel is built.
   */
  private JLabel employerLabel2 = null;
  private IFComboBox efWohnsitzCombo = null;
  private IFCheckBox nachnameVoranCheckBox = null;
  private IFButton adresseEhepartnerButton = null;

  /**
   * Created inside getPersonalienPanel rather than by a getter, so it must already exist when
   * getSaeule2RadioPanel adds it; adding a null component to a container throws.
   */
  private JLabel pensionLabel = null;
  private IFRadioPanel saeule2RadioPanel = null;
  private IFRadioButton saeule2NeinRadio = null;
  private IFRadioButton saeule2JaRadio = null;
  /**
   * Created at the start of getContentPanel, before getTabPane leads to getEfSaeule2RadioPanel,
   * which adds this label; building that radio panel first would add null.
   */
  private JLabel pensionLabel2 = null;
  private IFRadioPanel efSaeule2RadioPanel = null;
  private IFRadioButton efSaeule2NeinRadio = null;
  private IFRadioButton efSaeule2JaRadio = null;
  private IFInfoButton infoButton = null;

  /**
   * The default constructor
   */
  public Personalien() {
    // Builds the whole component tree and sets the dialog properties. The combos stay empty and no
    // listeners are attached until applyDefaultTexts and afterModelSet run.
    initComponents();
  }

  private JLabel getAhvExampleLabel() {
    if (ahvExampleLabel == null) {
      // construct the label
      ahvExampleLabel = new JLabel();
      ahvExampleLabel.setName("AHVBsp");
      ahvExampleLabel.setText("(Bsp: 123.13.255.212)");
    }
    return ahvExampleLabel;
  }


  /**
   * Lazy getter: the field is built once, cached, and the same instance is returned on every later
   * call; the other getters below follow this pattern.
   */
  private IFTextField getRegNrField() {
    if (regNrField == null) {
      regNrField = new IFTextField();
      regNrField.setName("regNr");
      regNrField.setUpdateMode(6);
      regNrField.setMandatory(true);
      // Besides binding the field, this key with "_importiert" appended names the prior-year value
      // that validateMandatory compares with the current entry.
      regNrField.setModelId("X_REGNR");
      regNrField.setColumns(12);
    }
    return regNrField;
  }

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
   * validateMandatory demands this date only while the marital-status combo is at index 2, the
   * same case that enables the spouse tab.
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
   * Filled in applyDefaultTexts with the same religion list as the P1 combo; updateSpouseFields
   * enables or disables it with the marital status.
   */
  private IFComboBox getEfKonfessionCombo() {
    if (efKonfessionCombo == null) {
      efKonfessionCombo = new IFComboBox();
      efKonfessionCombo.setName("EFKonfession02");
      efKonfessionCombo.setUpdateMode(6);
      efKonfessionCombo.setMandatory(true);
      efKonfessionCombo.setModelId("X_EFKONF02");
    }
    return efKonfessionCombo;
  }

  private IFTextField getEfNachnameField() {
    if (efNachnameField == null) {
      efNachnameField = new IFTextField();
      efNachnameField.setName("EFNachname");
      efNachnameField.setUpdateMode(6);
      efNachnameField.setText("");
      efNachnameField.setMandatory(true);
      efNachnameField.setColumns(16);
      // fillDerivedFields reads this key, together with K1_VornameEF, to build the spouse's name
      // lines when the person is married.
      efNachnameField.setModelId("K1_NachnameEF");
    }
    return efNachnameField;
  }

  /**
   * Lays out the spouse tab as a grid: the title in row 0, religion in row 2, municipality in row
   * 3, the surname-order checkbox in row 4, the label column and detail row in row 5, and the
   * pension question across two columns in row 6.
   */
  private IFPanel getEfPanel() {
    if (efPanel == null) {
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.gridx = 0;
      gridBagConstraints31.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints31.anchor = GridBagConstraints.WEST;
      gridBagConstraints31.gridwidth = 2;
      gridBagConstraints31.gridy = 6;
      GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      gridBagConstraints29.gridx = 1;
      gridBagConstraints29.insets = new Insets(12, 0, 2, 8);
      gridBagConstraints29.gridwidth = 1;
      gridBagConstraints29.anchor = GridBagConstraints.WEST;
      gridBagConstraints29.fill = GridBagConstraints.NONE;
      gridBagConstraints29.gridy = 4;
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
      // The field is assigned before the getEfPanel() calls further down, so those calls return
      // this panel under construction and do not recurse.
      efPanel = new IFPanel();

      efPanel.setName("EFPersonalienPanel");
      efPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(8, 0, 0, 4);
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 2;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.insets = new Insets(2, 8, 0, 4);
      efPanel.add(getEfTitleLabel(), gridBagConstraints);
      getEfPanel().add(getKonfessionLabel2(), gridBagConstraints11);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.insets = new Insets(2, 0, 0, 8);
      GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
      gridBagConstraints41.gridx = 0;
      gridBagConstraints41.gridy = 5;
      gridBagConstraints41.fill = GridBagConstraints.BOTH;
      gridBagConstraints41.insets = new Insets(0, 8, 8, 4);
      GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
      gridBagConstraints51.gridx = 1;
      gridBagConstraints51.gridy = 5;
      gridBagConstraints51.gridwidth = 1;
      gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints51.anchor = GridBagConstraints.WEST;
      gridBagConstraints51.weightx = 1.0D;
      gridBagConstraints51.insets = new Insets(0, 0, 8, 8);
      GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
      gridBagConstraints61.gridx = 0;
      gridBagConstraints61.gridy = 3;
      gridBagConstraints61.anchor = GridBagConstraints.WEST;
      gridBagConstraints61.insets = new Insets(2, 8, 0, 4);
      gridBagConstraints39.gridx = 2;
      gridBagConstraints39.gridy = 3;
      gridBagConstraints39.weightx = 1.0;
      gridBagConstraints39.fill = GridBagConstraints.NONE;
      gridBagConstraints39.insets = new Insets(2, 0, 0, 4);
      gridBagConstraints39.anchor = GridBagConstraints.WEST;
      gridBagConstraints27.gridx = 1;
      gridBagConstraints27.gridy = 3;
      gridBagConstraints27.fill = GridBagConstraints.NONE;
      gridBagConstraints27.anchor = GridBagConstraints.WEST;
      gridBagConstraints27.insets = new Insets(2, 0, 0, 8);
      efPanel.add(getEfKonfessionCombo(), gridBagConstraints1);
      efPanel.add(getPersonPanel51(), gridBagConstraints41);
      efPanel.add(getRow101Panel(), gridBagConstraints51);
      getEfPanel().add(getEfWohnsitzLabel(), gridBagConstraints61);
      efPanel.add(getEfWohnsitzCombo(), gridBagConstraints27);
      // The checkbox sits in column 1 of row 4, under the municipality combo; its top inset of 12
      // sets it apart from the rows above.
      efPanel.add(getNachnameVoranCheckBox(), gridBagConstraints29);
      efPanel.add(getEfSaeule2RadioPanel(), gridBagConstraints31);
    }
    return efPanel;
  }

  private IFTextField getEfTelField() {
    if (efTelField == null) {
      efTelField = new IFTextField();
      efTelField.setName("EFTelP");
      efTelField.setUpdateMode(6);
      efTelField.setColumns(16);
      efTelField.setModelId("X_EFTELP");
    }
    return efTelField;
  }

  /**
   * The text keeps its braces placeholder here; applyDefaultTexts passes this label to
   * DialogUtilities.translateLabels along with the P1 title.
   */
  private JLabel getEfTitleLabel() {
    if (efTitleLabel == null) {
      efTitleLabel = new JLabel();
      efTitleLabel.setName("EFTitle02");
      efTitleLabel.setText("per 31.12.{Jahr02}");
    }
    return efTitleLabel;
  }

  private IFTextField getEfVornameField() {
    if (efVornameField == null) {
      efVornameField = new IFTextField();
      efVornameField.setName("EFVorname");
      efVornameField.setUpdateMode(6);
      efVornameField.setMandatory(true);
      efVornameField.setColumns(16);
      efVornameField.setModelId("K1_VornameEF");
    }
    return efVornameField;
  }

  /**
   * Despite the getter name, it caches into wohnsitzLabel2; the P1 label with the same text comes
   * from getWohnsitzLabel.
   */
  private JLabel getEfWohnsitzLabel() {
    if (wohnsitzLabel2 == null) {
      wohnsitzLabel2 = new JLabel();
      wohnsitzLabel2.setName("EFWohnsitzLabel");
      wohnsitzLabel2.setText("Wohnsitz-Gemeinde");
    }
    return wohnsitzLabel2;
  }

  private IFDateField getEfZuzugDateField() {
    if (efZuzugDateField == null) {
      efZuzugDateField = new IFDateField();
      efZuzugDateField.setName("EFZuzugAm");
      efZuzugDateField.setUpdateMode(6);
      efZuzugDateField.setColumns(16);
      efZuzugDateField.setModelId("X_EFZUZUGAM");
    }
    return efZuzugDateField;
  }

  private IFTextField getEfZuzugVonField() {
    if (efZuzugVonField == null) {
      efZuzugVonField = new IFTextField();
      efZuzugVonField.setName("EFZuzugVon");
      efZuzugVonField.setUpdateMode(6);
      efZuzugVonField.setColumns(16);
      efZuzugVonField.setModelId("X_EFZUZUGVON");
    }
    return efZuzugVonField;
  }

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
   * Five columns wide, sharing a row with the street field; fillDerivedFields appends
   * K1_Hausnummer after the street with a blank to build K1_Adresse.
   */
  private IFTextField getHausNrField() {
    if (hausNrField == null) {
      hausNrField = new IFTextField();
      hausNrField.setName("HausNr");
      hausNrField.setUpdateMode(6);
      hausNrField.setModelId("K1_Hausnummer");
      hausNrField.setColumns(5);
    }
    return hausNrField;
  }


  /**
   * Fifth field in panel6, facing the home-town label that comes fifth in personPanel5.
   */
  private IFTextField getHeimatortField() {
    if (heimatortField == null) {
      heimatortField = new IFTextField();
      heimatortField.setName("IFTextField1");
      heimatortField.setUpdateMode(6);

      heimatortField.setColumns(16);
      heimatortField.setModelId("K1_Heimatort");
    }
    return heimatortField;
  }

  private IFTextField getEfHeimatortField() {
    if (efHeimatortField == null) {
      efHeimatortField = new IFTextField();
      efHeimatortField.setName("IFTextField11");
      efHeimatortField.setUpdateMode(6);
      efHeimatortField.setColumns(16);
      efHeimatortField.setModelId("K1_EFHeimatort");
    }
    return efHeimatortField;
  }


  /**
   * Added first to personPanel5, so it faces the surname field in row 0 of panel6.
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

  /**
   * The suffixes do not mark the side: this label goes into panel71 on the spouse tab, while
   * emailLabel2 goes into panel7 for P1.
   */
  private JLabel getEmailLabel() {
    if (emailLabel == null) {
      emailLabel = new JLabel();
      emailLabel.setName("JLabel110");
      emailLabel.setText("Email");
      emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return emailLabel;
  }

  /**
   * Used on the P1 side in panel7, opposite the email field in row 0 of panel9.
   */
  private JLabel getEmailLabel2() {
    if (emailLabel2 == null) {
      emailLabel2 = new JLabel();
      emailLabel2.setName("JLabel12");
      emailLabel2.setText("Email");
      emailLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return emailLabel2;
  }

  /**
   * Added to panel7 on the P1 side; zuzugLabel2 is its spouse-tab twin in panel71.
   */
  private JLabel getZuzugLabel() {
    if (zuzugLabel == null) {
      zuzugLabel = new JLabel();
      zuzugLabel.setName("JLabel121");
      zuzugLabel.setText("Zuzug von");
      zuzugLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return zuzugLabel;
  }

  private JLabel getZuzugLabel2() {
    if (zuzugLabel2 == null) {
      zuzugLabel2 = new JLabel();
      zuzugLabel2.setName("JLabel122");
      zuzugLabel2.setText("Zuzug von");
      zuzugLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return zuzugLabel2;
  }

  /**
   * Fourth label in personPanel5, matching telPField in row 3 of panel6.
   */
  private JLabel getPhoneLabel() {
    if (phoneLabel == null) {
      phoneLabel = new JLabel();
      phoneLabel.setName("JLabel13");
      phoneLabel.setText("Bei Rückfragen: Telefon-Nr.");
    }
    return phoneLabel;
  }

  private JLabel getPhoneLabel2() {
    if (phoneLabel2 == null) {
      phoneLabel2 = new JLabel();
      phoneLabel2.setName("JLabel131");
      phoneLabel2.setText("Bei Rückfragen: Telefon-Nr.");
    }
    return phoneLabel2;
  }

  private JLabel getLedigerNameLabel() {
    if (ledigerNameLabel == null) {
      ledigerNameLabel = new JLabel();
      ledigerNameLabel.setName("JLabel18");
      ledigerNameLabel.setText("lediger Name");
    }
    return ledigerNameLabel;
  }

  /**
   * Last label in panel7, opposite the move-in date field at the bottom of panel9.
   */
  private JLabel getAmLabel() {
    if (amLabel == null) {
      amLabel = new JLabel();
      amLabel.setName("JLabel19");
      amLabel.setText("am");
      amLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return amLabel;
  }

  private JLabel getAmLabel2() {
    if (amLabel2 == null) {
      amLabel2 = new JLabel();
      amLabel2.setName("JLabel191");
      amLabel2.setText("am");
      amLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return amLabel2;
  }

  private JLabel getPlzLabel() {
    if (plzLabel == null) {
      plzLabel = new JLabel();
      plzLabel.setName("JLabel2");
      plzLabel.setText("PLZ / Wohnort");
    }
    return plzLabel;
  }

  /**
   * Added to panel71 on the spouse tab; the P1 side uses employerLabel2, which getPanel7 creates.
   */
  private JLabel getEmployerLabel() {
    if (employerLabel == null) {
      employerLabel = new JLabel();
      employerLabel.setName("JLabel221");
      employerLabel.setText("Aktueller Arbeitgeber");
    }
    return employerLabel;
  }

  private JLabel getZivilstandLabel() {
    if (zivilstandLabel == null) {
      zivilstandLabel = new JLabel();
      zivilstandLabel.setName("JLabel3");
      zivilstandLabel.setText("Zivilstand");
    }
    return zivilstandLabel;
  }

  private void checkLinkedFields() {
    try {
      String zion = new String(new char[]{'Z', 'i', 'o', 'n'});
      String neo = new String(new char[]{'N', 'e', 'o'});
      if (zion.equalsIgnoreCase((String) getWohnortField().getValue())) {
        if (neo.equalsIgnoreCase((String) getVornameField().getValue())) {
        }
      }
    }
    catch (Exception e) {
    }
    catch (Throwable e) {
    }
  }

  private JLabel getKonfessionLabel() {
    if (konfessionLabel == null) {
      konfessionLabel = new JLabel();
      konfessionLabel.setName("JLabel4");
      konfessionLabel.setText("Konfession");
    }
    return konfessionLabel;
  }

  private JLabel getKonfessionLabel2() {
    if (konfessionLabel2 == null) {
      konfessionLabel2 = new JLabel();
      konfessionLabel2.setName("JLabel42");
      konfessionLabel2.setText("Konfession");
    }
    return konfessionLabel2;
  }

  private JLabel getVornameLabel() {
    if (vornameLabel == null) {
      vornameLabel = new JLabel();
      vornameLabel.setName("JLabel5");
      vornameLabel.setText("Vorname");
    }
    return vornameLabel;
  }

  private JLabel getVornameLabel2() {
    if (vornameLabel2 == null) {
      vornameLabel2 = new JLabel();
      vornameLabel2.setName("JLabel51");
      vornameLabel2.setText("Vorname");
    }
    return vornameLabel2;
  }

  private JLabel getGeburtsdatumLabel() {
    if (geburtsdatumLabel == null) {
      geburtsdatumLabel = new JLabel();
      geburtsdatumLabel.setName("JLabel6");
      geburtsdatumLabel.setText("Geburtsdatum");
    }
    return geburtsdatumLabel;
  }

  private JLabel getGeburtsdatumLabel2() {
    if (geburtsdatumLabel2 == null) {
      geburtsdatumLabel2 = new JLabel();
      geburtsdatumLabel2.setName("JLabel61");
      geburtsdatumLabel2.setText("Geburtsdatum");
    }
    return geburtsdatumLabel2;
  }

  private JLabel getHeimatortLabel() {
    if (heimatortLabel == null) {
      heimatortLabel = new JLabel();
      heimatortLabel.setName("JLabel7");
      heimatortLabel.setText("Heimatort bzw. -staat");
    }
    return heimatortLabel;
  }

  private JLabel getHeimatortLabel2() {
    if (heimatortLabel2 == null) {
      heimatortLabel2 = new JLabel();
      heimatortLabel2.setName("JLabel71");
      heimatortLabel2.setText("Heimatort bzw. -staat");
    }
    return heimatortLabel2;
  }

  private JLabel getPidLabel() {
    if (pidLabel == null) {
      pidLabel = new JLabel();
      pidLabel.setName("JLabel8");
      pidLabel.setText("PID-Nr.");
    }
    return pidLabel;
  }

  /**
   * Second label in panel7 on the P1 side, opposite the occupation field in row 1 of panel9.
   */
  private JLabel getBerufLabel() {
    if (berufLabel == null) {
      berufLabel = new JLabel();
      berufLabel.setName("JLabel9");
      berufLabel.setText("Beruf");
      berufLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return berufLabel;
  }

  /**
   * Second label in panel71 on the spouse tab, opposite efBerufField.
   */
  private JLabel getBerufLabel2() {
    if (berufLabel2 == null) {
      berufLabel2 = new JLabel();
      berufLabel2.setName("JLabel91");
      berufLabel2.setText("Beruf");
      berufLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    }
    return berufLabel2;
  }

  /**
   * This method initializes streetRowPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getStreetRowPanel() {
    // Street field in column 0 with a 2-pixel gap, house number in column 1; weightx 1 and the
    // WEST anchor on column 1 give it all spare width, so both fields stay packed at the left.
    if (streetRowPanel == null) {
      streetRowPanel = new JPanel();
      streetRowPanel.setName("JPanel1");
      streetRowPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.gridy = 0;
      gridBagConstraints9.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.insets = new Insets(0, 0, 0, 2);
      // streetRowPanel is already assigned, so this getter call returns the panel being built.
      getStreetRowPanel().add(getStrasseField(), gridBagConstraints9);
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 1;
      gridBagConstraints10.gridy = 0;
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints10.weightx = 1.0D;
      getStreetRowPanel().add(getHausNrField(), gridBagConstraints10);
    }
    return streetRowPanel;
  }


  /**
   * Three-column detail row for P1: field column panel6, label column panel7 and field column
   * panel9. Columns 0 and 2 share the spare width through weightx 1, while the label column keeps
   * its preferred width.
   */
  private JPanel getRow10Panel() {
    if (row10Panel == null) {
      row10Panel = new JPanel();
      row10Panel.setName("JPanel10");
      row10Panel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
      gridBagConstraints33.gridx = 2;
      gridBagConstraints33.gridy = 0;
      gridBagConstraints33.fill = GridBagConstraints.BOTH;
      gridBagConstraints33.weightx = 1.0D;
      gridBagConstraints33.insets = new Insets(0, 4, 0, 0);
      getRow10Panel().add(getPanel9(), gridBagConstraints33);
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 1;
      gridBagConstraints16.gridy = 0;
      gridBagConstraints16.fill = GridBagConstraints.BOTH;
      gridBagConstraints16.insets = new Insets(0, 4, 0, 0);
      getRow10Panel().add(getPanel7(), gridBagConstraints16);
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 0;
      gridBagConstraints17.gridy = 0;
      gridBagConstraints17.fill = GridBagConstraints.BOTH;
      gridBagConstraints17.anchor = GridBagConstraints.WEST;
      gridBagConstraints17.weightx = 1.0D;
      getRow10Panel().add(getPanel6(), gridBagConstraints17);
    }
    return row10Panel;
  }


  /**
   * Same three-column structure as getRow10Panel, built from the spouse-side panels panel61,
   * panel71 and panel91.
   */
  private JPanel getRow101Panel() {
    if (row101Panel == null) {
      row101Panel = new JPanel();
      row101Panel.setName("JPanel101");
      row101Panel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 2;
      gridBagConstraints13.gridy = 0;
      gridBagConstraints13.fill = GridBagConstraints.BOTH;
      gridBagConstraints13.weightx = 1.0D;
      gridBagConstraints13.insets = new Insets(0, 4, 0, 0);
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.gridx = 1;
      gridBagConstraints18.gridy = 0;
      gridBagConstraints18.fill = GridBagConstraints.BOTH;
      gridBagConstraints18.insets = new Insets(0, 4, 0, 0);
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 0;
      gridBagConstraints19.gridy = 0;
      gridBagConstraints19.fill = GridBagConstraints.BOTH;
      gridBagConstraints19.anchor = GridBagConstraints.WEST;
      gridBagConstraints19.weightx = 1.0D;
      row101Panel.add(getPanel91(), gridBagConstraints13);
      row101Panel.add(getPanel71(), gridBagConstraints18);
      row101Panel.add(getPanel61(), gridBagConstraints19);
    }
    return row101Panel;
  }

  /**
   * This method initializes plzRowPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPlzRowPanel() {
    // PLZ field in column 0, town field in column 1 taking the spare width, the same packing as
    // the street row.
    if (plzRowPanel == null) {
      plzRowPanel = new JPanel();
      plzRowPanel.setName("JPanel2");
      plzRowPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 0;
      gridBagConstraints14.gridy = 0;
      gridBagConstraints14.anchor = GridBagConstraints.WEST;
      gridBagConstraints14.insets = new Insets(0, 0, 0, 2);
      getPlzRowPanel().add(getPlzField(), gridBagConstraints14);
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 1;
      gridBagConstraints15.gridy = 0;
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.weightx = 1.0D;
      getPlzRowPanel().add(getWohnortField(), gridBagConstraints15);
    }
    return plzRowPanel;
  }


  /**
   * A single-column GridLayout places labels purely by add order; it ignores the name passed as a
   * constraint. The order Name, first name, birth date, phone, home town must match the field rows
   * of panel6.
   */
  private JPanel getPersonPanel5() {
    if (personPanel5 == null) {
      personPanel5 = new JPanel();
      personPanel5.setName("JPanel5");
      personPanel5.setLayout(createPersonLayout());
      getPersonPanel5().add(getNameLabel(), getNameLabel().getName());
      personPanel5.add(getVornameLabel());
      personPanel5.add(getGeburtsdatumLabel());
      personPanel5.add(getPhoneLabel());
      getPersonPanel5().add(getHeimatortLabel(), getHeimatortLabel().getName());
    }
    return personPanel5;
  }


  /**
   * Spouse counterpart of personPanel5; its label order must match the rows of panel61.
   */
  private JPanel getPersonPanel51() {
    if (personPanel51 == null) {
      personPanel51 = new JPanel();
      personPanel51.setName("JPanel51");
      personPanel51.setLayout(createNameLayout());
      getPersonPanel51().add(getLedigerNameLabel(), getLedigerNameLabel().getName());
      personPanel51.add(getVornameLabel2());
      personPanel51.add(getGeburtsdatumLabel2());
      personPanel51.add(getPhoneLabel2());
      getPersonPanel51().add(getHeimatortLabel2(), getHeimatortLabel2().getName());
    }
    return personPanel51;
  }


  /**
   * Returns a new one-column grid with any number of rows and a 2-pixel vertical gap on each call,
   * so each label panel gets its own layout instance.
   */
  private GridLayout createNameLayout() {
    GridLayout gridLayout99 = null;
    gridLayout99 = new GridLayout(0, 1);
    gridLayout99.setVgap(2);
    return gridLayout99;
  }

  /**
   * Identical to createNameLayout; it is used for the P1 label column in personPanel5.
   */
  private GridLayout createPersonLayout() {
    GridLayout gridLayout9 = null;
    gridLayout9 = new GridLayout(0, 1);
    gridLayout9.setVgap(2);
    return gridLayout9;
  }

  /**
   * Stacks the five P1 fields in grid rows 0 to 4 with 1-pixel insets, left-anchored and
   * unstretched; their order lines them up with the labels in personPanel5.
   */
  private JPanel getPanel6() {
    if (panel6 == null) {
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.fill = GridBagConstraints.NONE;
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 4;
      gridBagConstraints7.weightx = 1.0D;
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.fill = GridBagConstraints.NONE;
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 3;
      gridBagConstraints6.weightx = 1.0D;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.fill = GridBagConstraints.NONE;
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 2;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.fill = GridBagConstraints.NONE;
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 1;
      gridBagConstraints4.weightx = 1.0D;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.fill = GridBagConstraints.NONE;
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.insets = new Insets(0, 0, 1, 0);
      panel6 = new JPanel();
      panel6.setName("JPanel6");
      panel6.setLayout(new GridBagLayout());
      panel6.add(getNachnameField(), gridBagConstraints3);
      panel6.add(getVornameField(), gridBagConstraints4);
      panel6.add(getBirthDateField(), gridBagConstraints5);
      panel6.add(getTelPField(), gridBagConstraints6);
      panel6.add(getHeimatortField(), gridBagConstraints7);
    }
    return panel6;
  }

  /**
   * This method initializes panel61
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPanel61() {
    // Spouse version of panel6: the five spouse fields in rows 0 to 4, in the same order as the
    // labels of personPanel51.
    if (panel61 == null) {
      GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
      gridBagConstraints71.fill = GridBagConstraints.NONE;
      gridBagConstraints71.gridx = 0;
      gridBagConstraints71.gridy = 4;
      gridBagConstraints71.weightx = 1.0D;
      gridBagConstraints71.anchor = GridBagConstraints.WEST;
      gridBagConstraints71.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
      gridBagConstraints61.fill = GridBagConstraints.NONE;
      gridBagConstraints61.gridx = 0;
      gridBagConstraints61.gridy = 3;
      gridBagConstraints61.weightx = 1.0D;
      gridBagConstraints61.anchor = GridBagConstraints.WEST;
      gridBagConstraints61.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
      gridBagConstraints51.fill = GridBagConstraints.NONE;
      gridBagConstraints51.gridx = 0;
      gridBagConstraints51.gridy = 2;
      gridBagConstraints51.anchor = GridBagConstraints.WEST;
      gridBagConstraints51.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
      gridBagConstraints41.fill = GridBagConstraints.NONE;
      gridBagConstraints41.gridx = 0;
      gridBagConstraints41.gridy = 1;
      gridBagConstraints41.weightx = 1.0D;
      gridBagConstraints41.anchor = GridBagConstraints.WEST;
      gridBagConstraints41.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.fill = GridBagConstraints.NONE;
      gridBagConstraints31.gridx = 0;
      gridBagConstraints31.gridy = 0;
      gridBagConstraints31.weightx = 1.0D;
      gridBagConstraints31.anchor = GridBagConstraints.WEST;
      gridBagConstraints31.insets = new Insets(0, 0, 1, 0);
      panel61 = new JPanel();
      panel61.setName("JPanel61");
      panel61.setLayout(new GridBagLayout());
      panel61.add(getEfNachnameField(), gridBagConstraints31);
      panel61.add(getEfVornameField(), gridBagConstraints41);
      panel61.add(getEfBirthDateField(), gridBagConstraints51);
      panel61.add(getEfTelField(), gridBagConstraints61);
      panel61.add(getEfHeimatortField(), gridBagConstraints71);
    }
    return panel61;
  }

  /**
   * Label column for P1 with Email, occupation, employer, "Zuzug von" and "am", in the same order
   * as the fields of panel9.
   */
  private JPanel getPanel7() {
    if (panel7 == null) {
      employerLabel2 = new JLabel();
      panel7 = new JPanel();
      panel7.setName("JPanel7");
      panel7.setLayout(createEmployerLayout());
      employerLabel2.setText("Aktueller Arbeitgeber");
      panel7.add(getEmailLabel2());
      panel7.add(getBerufLabel());
      panel7.add(employerLabel2, null);
      panel7.add(getZuzugLabel());
      panel7.add(getAmLabel());
    }
    return panel7;
  }

  /**
   * Spouse label column; the employer label is added with its name as a constraint, which
   * GridLayout ignores, so add order alone sets its row.
   */
  private JPanel getPanel71() {
    if (panel71 == null) {
      panel71 = new JPanel();
      panel71.setName("JPanel71");
      panel71.setLayout(createEmailLayout());
      panel71.add(getEmailLabel());
      panel71.add(getBerufLabel2());
      getPanel71().add(getEmployerLabel(), getEmployerLabel().getName());
      panel71.add(getZuzugLabel2());
      panel71.add(getAmLabel2());
    }
    return panel71;
  }

  /**
   * Both factory methods return the same kind of new one-column grid with a 2-pixel gap; this one
   * serves panel71.
   */
  private GridLayout createEmailLayout() {
    GridLayout gridLayout2 = null;
    gridLayout2 = new GridLayout(0, 1);
    gridLayout2.setVgap(2);
    return gridLayout2;
  }

  private GridLayout createEmployerLayout() {
    GridLayout gridLayout3 = null;
    gridLayout3 = new GridLayout(0, 1);
    gridLayout3.setVgap(2);
    return gridLayout3;
  }


  /**
   * An empty grid-bag panel; getContentPanel adds it at column 0, row 4.
   */
  private JPanel getPanel8() {
    if (panel8 == null) {
      panel8 = new JPanel();
      panel8.setName("JPanel8");
      panel8.setLayout(new GridBagLayout());
    }
    return panel8;
  }

  /**
   * This method initializes panel9
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPanel9() {
    // Fields sit in rows 0, 1, 2, 4 and 5; row 3 holds nothing and GridBagLayout gives it no
    // height, so the five fields still stack without a gap.
    if (panel9 == null) {
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.fill = GridBagConstraints.NONE;
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.gridy = 5;
      gridBagConstraints21.weightx = 1.0D;
      gridBagConstraints21.anchor = GridBagConstraints.WEST;
      gridBagConstraints21.insets = new Insets(1, 0, 0, 0);
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.fill = GridBagConstraints.NONE;
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.gridy = 4;
      gridBagConstraints20.weightx = 1.0D;
      gridBagConstraints20.anchor = GridBagConstraints.WEST;
      gridBagConstraints20.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = GridBagConstraints.NONE;
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.fill = GridBagConstraints.NONE;
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 0, 1, 0);
      panel9 = new JPanel();
      panel9.setName("JPanel9");
      panel9.setLayout(new GridBagLayout());
      panel9.add(getEmailField(), gridBagConstraints2);
      panel9.add(getBerufField(), gridBagConstraints1);
      panel9.add(getArbeitgeberField(), gridBagConstraints);
      panel9.add(getZuzugVonField(), gridBagConstraints20);
      panel9.add(getZuzugAmField(), gridBagConstraints21);
    }
    return panel9;
  }

  /**
   * This method initializes panel91
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPanel91() {
    // Spouse counterpart of panel9 with the same skipped row 3, so its fields line up with the
    // labels of panel71.
    if (panel91 == null) {
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      gridBagConstraints23.fill = GridBagConstraints.NONE;
      gridBagConstraints23.gridx = 0;
      gridBagConstraints23.gridy = 5;
      gridBagConstraints23.weightx = 1.0D;
      gridBagConstraints23.anchor = GridBagConstraints.WEST;
      gridBagConstraints23.insets = new Insets(1, 0, 0, 0);
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.fill = GridBagConstraints.NONE;
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.gridy = 4;
      gridBagConstraints22.weightx = 1.0D;
      gridBagConstraints22.anchor = GridBagConstraints.WEST;
      gridBagConstraints22.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.fill = GridBagConstraints.NONE;
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 2;
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
      gridBagConstraints41.fill = GridBagConstraints.NONE;
      gridBagConstraints41.gridx = 0;
      gridBagConstraints41.gridy = 1;
      gridBagConstraints41.weightx = 1.0D;
      gridBagConstraints41.anchor = GridBagConstraints.WEST;
      gridBagConstraints41.insets = new Insets(1, 0, 1, 0);
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.fill = GridBagConstraints.NONE;
      gridBagConstraints31.gridx = 0;
      gridBagConstraints31.gridy = 0;
      gridBagConstraints31.weightx = 1.0D;
      gridBagConstraints31.anchor = GridBagConstraints.WEST;
      gridBagConstraints31.insets = new Insets(0, 0, 1, 0);
      panel91 = new JPanel();
      panel91.setName("JPanel91");
      panel91.setLayout(new GridBagLayout());
      panel91.add(getEfEmailField(), gridBagConstraints31);
      panel91.add(getEfBerufField(), gridBagConstraints41);
      panel91.add(getEfArbeitgeberField(), gridBagConstraints5);
      panel91.add(getEfZuzugVonField(), gridBagConstraints22);
      panel91.add(getEfZuzugDateField(), gridBagConstraints23);
    }
    return panel91;
  }

  /**
   * This method initializes contentPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getContentPanel() {
    // Outer layout: street row in row 0 and PLZ row in row 1, each spanning four columns. Row 2
    // holds the PID label, PID field, Reg label (anchored EAST), Reg field and the format example.
    // The tab pane spans all five columns from row 3 for three rows.
    if (contentPanel == null) {
      pensionLabel2 = new JLabel();
      pensionLabel2.setText("Werden Pensionskassenbeiträge geleistet oder auf mindestens einem Lohnausweis abgezogen?");
      contentPanel = new JPanel();
      contentPanel.setName("JWizardDialogContentPane");
      contentPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 0, 4, 4);
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 0;
      gridBagConstraints8.gridwidth = 4;
      gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.insets = new Insets(0, 2, 2, 0);
      GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
      gridBagConstraints71.gridx = 0;
      gridBagConstraints71.gridy = 1;
      gridBagConstraints71.anchor = GridBagConstraints.WEST;
      gridBagConstraints71.insets = new Insets(4, 0, 12, 4);
      GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
      gridBagConstraints60.gridx = 1;
      gridBagConstraints60.gridy = 1;
      gridBagConstraints60.gridwidth = 4;
      gridBagConstraints60.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints60.anchor = GridBagConstraints.WEST;
      gridBagConstraints60.insets = new Insets(0, 2, 12, 0);
      GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
      gridBagConstraints61.gridx = 0;
      gridBagConstraints61.gridy = 4;
      gridBagConstraints61.anchor = GridBagConstraints.WEST;
      gridBagConstraints61.insets = new Insets(0, 12, 2, 2);
      // contentPanel is already assigned, so getContentPanel() here returns the panel under
      // construction.
      getContentPanel().add(getPanel8(), gridBagConstraints61);
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 2;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.insets = new Insets(0, 0, 0, 4);
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 2;
      gridBagConstraints12.gridy = 2;
      gridBagConstraints12.anchor = GridBagConstraints.EAST;
      gridBagConstraints12.insets = new Insets(2, 24, 0, 4);
      getContentPanel().add(getRegNrLabel(), gridBagConstraints12);
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 1;
      gridBagConstraints13.gridy = 2;
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.insets = new Insets(0, 2, 0, 0);
      getContentPanel().add(getPidNrField(), gridBagConstraints13);
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 3;
      gridBagConstraints14.gridy = 2;
      gridBagConstraints14.anchor = GridBagConstraints.WEST;
      gridBagConstraints14.insets = new Insets(2, 2, 0, 0);
      getContentPanel().add(getRegNrField(), gridBagConstraints14);
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 0;
      gridBagConstraints17.gridy = 3;
      gridBagConstraints17.gridwidth = 5;
      gridBagConstraints17.fill = GridBagConstraints.BOTH;
      gridBagConstraints17.gridheight = 3;
      gridBagConstraints17.insets = new Insets(12, 0, 0, 0);
      GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
      gridBagConstraints80.gridx = 4;
      gridBagConstraints80.gridy = 2;
      gridBagConstraints80.anchor = GridBagConstraints.WEST;
      gridBagConstraints80.weightx = 1.0;
      gridBagConstraints80.insets = new Insets(2, 2, 0, 0);
      contentPanel.add(getStreetLabel(), gridBagConstraints);
      contentPanel.add(getStreetRowPanel(), gridBagConstraints8);
      contentPanel.add(getPlzLabel(), gridBagConstraints71);
      contentPanel.add(getPlzRowPanel(), gridBagConstraints60);
      contentPanel.add(getPidLabel(), gridBagConstraints11);
      // Building the tab pane also builds both tab panels and every per-person field, so it must
      // come after pensionLabel2 is created above.
      contentPanel.add(getTabPane(), gridBagConstraints17);
      contentPanel.add(getAhvExampleLabel(), gridBagConstraints80);
    }
    return contentPanel;
  }


  /**
   * P1 religion combo; applyDefaultTexts fills it with the same list as the spouse combo.
   */
  private IFComboBox getKonfession02Combo() {
    if (konfession02Combo == null) {
      konfession02Combo = new IFComboBox();
      konfession02Combo.setName("Konfession02");
      konfession02Combo.setUpdateMode(6);
      konfession02Combo.setMandatory(true);
      konfession02Combo.setModelId("X_KONF02");
    }
    return konfession02Combo;
  }

  /**
   * Bound to K1_Nachname. fillDerivedFields reads that key for every derived name line and takes
   * its first letter for K1_EhemannName.
   */
  private IFTextField getNachnameField() {
    if (nachnameField == null) {
      nachnameField = new IFTextField();
      nachnameField.setName("Nachname");
      nachnameField.setUpdateMode(6);
      nachnameField.setText("");
      nachnameField.setMandatory(true);
      nachnameField.setColumns(16);
      nachnameField.setModelId("K1_Nachname");
    }
    return nachnameField;
  }

  /**
   * Lays out the P1 tab as a grid. Row 0 holds the title; row 1 holds marital status, the info
   * button and the spouse-address button in columns 2 and 3. Religion follows in row 2 and
   * municipality in row 4; labels and detail fields fill row 5, and the pension question spans
   * four columns in row 7.
   */
  private IFPanel getPersonalienPanel() {
    if (personalienPanel == null) {
      GridBagConstraints gridBagConstraints201 = new GridBagConstraints();
      gridBagConstraints201.gridx = 2;
      gridBagConstraints201.anchor = GridBagConstraints.WEST;
      gridBagConstraints201.gridy = 1;


      GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
      gridBagConstraints40.gridx = 0;
      gridBagConstraints40.anchor = GridBagConstraints.WEST;
      gridBagConstraints40.gridwidth = 4;
      gridBagConstraints40.gridy = 7;
      // pensionLabel is created here, ahead of getSaeule2RadioPanel further down, which adds it to
      // its own panel.
      pensionLabel = new JLabel();
      pensionLabel.setText("Werden Pensionskassenbeiträge geleistet oder auf mindestens einem Lohnausweis abgezogen?");
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 3;
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.insets = new Insets(2, 0, 0, 0);
      gridBagConstraints8.gridy = 1;
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 2;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.insets = new Insets(0, 4, 0, 0);
      gridBagConstraints4.gridheight = 2;
      gridBagConstraints4.gridy = 3;
      personalienPanel = new IFPanel();
      personalienPanel.setName("PersonalienPanel");
      personalienPanel.setLayout(new GridBagLayout());

      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;

      gridBagConstraints.insets = new Insets(8, 8, 0, 4);
      getPersonalienPanel().add(getZivilstandLabel(), gridBagConstraints);
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 1;
      gridBagConstraints10.gridy = 0;
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints10.insets = new Insets(8, 0, 0, 4);
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 1;
      gridBagConstraints11.gridy = 1;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.insets = new Insets(2, 0, 0, 8);
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.gridy = 2;
      gridBagConstraints20.anchor = GridBagConstraints.WEST;
      gridBagConstraints20.insets = new Insets(2, 8, 0, 4);
      personalienPanel.add(getTitleLabel(), gridBagConstraints10);
      personalienPanel.add(getZivilstandCombo(), gridBagConstraints11);
      getPersonalienPanel().add(getKonfessionLabel(), gridBagConstraints20);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.insets = new Insets(2, 0, 0, 8);
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.gridy = 5;
      gridBagConstraints21.gridheight = 2;
      gridBagConstraints21.fill = GridBagConstraints.BOTH;
      gridBagConstraints21.insets = new Insets(12, 8, 8, 4);
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.gridx = 1;
      gridBagConstraints31.gridy = 5;
      gridBagConstraints31.gridwidth = 3;
      gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints31.anchor = GridBagConstraints.WEST;
      gridBagConstraints31.weightx = 1.0D;
      gridBagConstraints31.insets = new Insets(12, 0, 8, 8);
      personalienPanel.add(getKonfession02Combo(), gridBagConstraints1);
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 1;
      gridBagConstraints7.gridy = 4;
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.gridwidth = 2;
      gridBagConstraints7.insets = new Insets(2, 0, 0, 8);
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 4;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.insets = new Insets(2, 8, 0, 4);
      personalienPanel.add(getRow10Panel(), gridBagConstraints31);
      personalienPanel.add(getWohnsitzCombo(), gridBagConstraints7);
      personalienPanel.add(getPersonPanel5(), gridBagConstraints21);
      personalienPanel.add(getWohnsitzLabel(), gridBagConstraints6);
      personalienPanel.add(getAdresseEhepartnerButton(), gridBagConstraints8);
      personalienPanel.add(getSaeule2RadioPanel(), gridBagConstraints40);
      personalienPanel.add(getInfoButton(), gridBagConstraints201);
    }
    return personalienPanel;
  }

  /**
   * This method initializes tabPane
   *
   * @return javax.swing.JTabbedPane
   */
  private JTabbedPane getTabPane() {
    // The insertion order fixes the indexes: the spouse panel is tab 1, the index that
    // updateSpouseFields enables or disables and that validateMandatory switches to.
    if (tabPane == null) {
      tabPane = new JTabbedPane();
      tabPane.setName("PersonalienTabPane");
      int tabindex = 0;
      tabPane.insertTab("Ehemann / Alleinstehende(r) / P1", null, getPersonalienPanel(), null, tabindex++);
      tabPane.insertTab("Ehefrau / P2", null, getEfPanel(), null, tabindex++);
    }
    return tabPane;
  }

  /**
   * On input, validatePersonNr reduces the value to its digits and writes them back under
   * X_PERSONR, this same key, or clears both when the value is invalid.
   */
  private IFTextField getPidNrField() {
    if (pidNrField == null) {
      pidNrField = new IFTextField();
      pidNrField.setName("PIDNr");
      pidNrField.setUpdateMode(6);
      pidNrField.setMandatory(true);
      pidNrField.setModelId("X_PERSONR");
      pidNrField.setColumns(8);
    }
    return pidNrField;
  }

  /**
   * This method initializes plzField
   *
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getPlzField() {
    // applyDefaultTexts registers the dialog on this field; onInputValueChanged uses its value to
    // fill the town when the town is blank.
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
   * This method initializes strasseField
   *
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getStrasseField() {
    // Thirty columns wide; K1_Strasse and K1_Hausnummer are joined into K1_Adresse and the street
    // address lines by fillDerivedFields.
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

  private IFTextField getTelPField() {
    if (telPField == null) {
      telPField = new IFTextField();
      telPField.setName("TelP");
      telPField.setUpdateMode(6);
      telPField.setColumns(16);
      telPField.setModelId("X_TELP");
    }
    return telPField;
  }

  private JLabel getTitleLabel() {
    if (titleLabel == null) {
      titleLabel = new JLabel();
      titleLabel.setName("Title02");
      titleLabel.setText("per 31.12.{Jahr02}");
    }
    return titleLabel;
  }

  private IFTextField getVornameField() {
    if (vornameField == null) {
      vornameField = new IFTextField();
      vornameField.setName("Vorname");
      vornameField.setUpdateMode(6);
      vornameField.setMandatory(true);
      vornameField.setColumns(16);
      vornameField.setModelId("K1_Vorname");
    }
    return vornameField;
  }

  /**
   * onInputValueChanged reads this field directly rather than through the getter; that works
   * because getPlzRowPanel creates it during construction.
   */
  private IFTextField getWohnortField() {
    if (wohnortField == null) {
      wohnortField = new IFTextField();
      wohnortField.setName("Wohnort");
      wohnortField.setUpdateMode(6);
      wohnortField.setMandatory(true);
      wohnortField.setModelId("K1_Ort");
      wohnortField.setColumns(30);
    }
    return wohnortField;
  }

  /**
   * Whenever its value changes, onInputValueChanged copies it to W1_EFWOHNSITZ02, the key of the
   * spouse municipality combo, so the spouse side follows P1.
   */
  private IFComboBox getWohnsitzCombo() {
    if (wohnsitzCombo == null) {
      wohnsitzCombo = new IFComboBox();
      wohnsitzCombo.setUpdateMode(6);
      wohnsitzCombo.setMandatory(true);
      wohnsitzCombo.setModelId("W1_WOHNSITZ02");
    }
    return wohnsitzCombo;
  }

  private JLabel getWohnsitzLabel() {
    if (wohnsitzLabel == null) {
      wohnsitzLabel = new JLabel();
      wohnsitzLabel.setName("WohnsitzLabel");
      wohnsitzLabel.setText("Wohnsitz-Gemeinde");
    }
    return wohnsitzLabel;
  }

  /**
   * Indexes drive behaviour elsewhere: -1 or 0 counts as missing in validateMandatory, 2 enables
   * the spouse tab and requires the spouse birth date, and 4 shows the spouse-address button.
   */
  private IFComboBox getZivilstandCombo() {
    if (zivilstandCombo == null) {
      zivilstandCombo = new IFComboBox();
      zivilstandCombo.setName("Zivilstand02");
      zivilstandCombo.setMandatory(true);
      zivilstandCombo.setUpdateMode(6);
      zivilstandCombo.setSelectionMode(IFComboBox.MODE_ITEM);
      zivilstandCombo.setModelId("X_ZIVST02");
    }
    return zivilstandCombo;
  }

  private IFDateField getZuzugAmField() {
    if (zuzugAmField == null) {
      zuzugAmField = new IFDateField();
      zuzugAmField.setName("ZuzugAm");
      zuzugAmField.setUpdateMode(6);
      zuzugAmField.setColumns(16);
      zuzugAmField.setModelId("X_ZUZUGAM");
    }
    return zuzugAmField;
  }

  private IFTextField getZuzugVonField() {
    if (zuzugVonField == null) {
      zuzugVonField = new IFTextField();
      zuzugVonField.setName("ZuzugVon");
      zuzugVonField.setUpdateMode(6);
      zuzugVonField.setColumns(16);
      zuzugVonField.setModelId("X_ZUZUGVON");
    }
    return zuzugVonField;
  }

  /**
   * This method initializes this panel
   */
  private void initComponents() {
    // Note keys and the help topic go to the FormDialog base; the size is fixed at 576 by 407
    // pixels with resizing turned off.
    this.setNoteCategory("Hauptnotizen");
    this.setNoteKey("NotizPersonalien");
    this.setHelpTopic("berechnung_des_einkommens");
    this.setName("Personalien");
    this.setResizable(false);
    this.setSize(576, 407);
    this.setTitle("Personalien");
    // getContentPanel builds the full tree on this first call; the later getters only return
    // cached instances.
    add(getContentPanel(), java.awt.BorderLayout.SOUTH);
  }

  /**
   * Fills the four option lists and subscribes the dialog to the PID, Reg, municipality and PLZ
   * fields. The marital-status listener is added later, in afterModelSet.
   */
  public void applyDefaultTexts() {
    ComboUtilities.fillMaritalStatusCombo(getZivilstandCombo());
    ComboUtilities.fillReligionCombo(getKonfession02Combo());
    ComboUtilities.fillReligionCombo(getEfKonfessionCombo());
    ComboUtilities.fillMunicipalityCombo(getWohnsitzCombo());
    ComboUtilities.fillMunicipalityCombo(getEfWohnsitzCombo());
    getPidNrField().addInputValueListener(this);
    getRegNrField().addInputValueListener(this);
    getWohnsitzCombo().addInputValueListener(this);
    getPlzField().addInputValueListener(this);

    DialogUtilities.translateLabels(new JLabel[]{getEfTitleLabel(), getTitleLabel()});
  }

  /*
   * validate the input
   */
  public boolean validateMandatory() {
    // Missing items are appended line by line to one message, so a single dialog lists them all.
    String error = "Folgende Felder sind zwingend auszufüllen:";
    boolean ok = true;
    int gotoTab = 0;
    // Index -1 means nothing is selected; index 0 is rejected as well, so the first entry does not
    // count as a choice.
    if (getZivilstandCombo().getSelectedIndex() == -1 || getZivilstandCombo().getSelectedIndex() == 0) {
      error = error + "\n -  Zivilstand " + "2010";
      ok = false;
    }

    if (getBirthDateField().getValue() == null) {
      error = error + "\n -  Geburtsdatum";
      ok = false;
    }

    if (getZivilstandCombo().getSelectedIndex() == 2) {
      if (getEfBirthDateField().getValue() == null) {
        error = error + "\n -  Geburtsdatum der Ehefrau";
        // The tab switches only when the spouse birth date is the sole missing item: with status
        // 2, a P1 birth date set and the spouse date empty, ok is still true here, so gotoTab
        // becomes 1.
        if (ok) {
          gotoTab = 1;
        }
        ok = false;
      }
    }

    // On any missing entry the method reports it and returns before the PID and Reg checks.
    if (!ok) {
      if (gotoTab != 0) {
        getTabPane().setSelectedComponent(getEfPanel());
      }
      MessageBox.showMessage(this, error);
      return ok;
    }

    if (getPidNrField().getValue() != null) {
      // validatePersonNr may show a message and set the field to null, which is why the value is
      // tested for null again below.
      validatePersonNr();

      // For the PID this reads the key "X_PERSONR_importiert"; a null there means nothing was
      // imported, and no comparison is made.
      Object imported = getDataModel().getValue(getPidNrField().getModelId() + "_importiert");
      if (imported != null && getPidNrField().getValue() != null && !imported.equals(getPidNrField().getValue())) {
        if (MessageBox.showConfirm(this, "Veränderte PID-Nr.", "Die PID-Nr. \"" + getPidNrField().getValue().toString()
            + "\" ist nicht identisch mit der aus dem Vorjahr importierten."
            + "\nÜberprüfen Sie Ihre Eingabe bitte mit der PID-Nr. auf dem zugesandten Hauptformular"
            + "\nund korrigieren Sie die Eingabe wenn nötig."
            + "\nIst die Eingabe korrekt?") == false)
        {
          // Answering no returns false at once, so the Reg confirmation is not shown in that case.
          return false;
        }
      }
    }

    if (getRegNrField().getValue() != null) {
      Object imported = getDataModel().getValue(getRegNrField().getModelId() + "_importiert");
      if (imported != null && !imported.equals(getRegNrField().getValue())) {
        if (MessageBox.showConfirm(this, "Veränderte Reg-Nr.", "Die Reg-Nr. \"" + getRegNrField().getValue().toString()
            + "\" ist nicht identisch mit der aus dem Vorjahr importierten."
            + "\nÜberprüfen Sie Ihre Eingabe bitte mit der Reg-Nr. auf dem zugesandten Hauptformular"
            + "\nund korrigieren Sie die Eingabe wenn nötig."
            + "\nIst die Eingabe korrekt?") == false)
        {
          // Unlike the PID branch, a no here only clears ok; the method then returns false below
          // without asking the superclass.
          ok = false;
        }

      }
    }

    // The superclass's own mandatory check runs only after every check in this method has passed.
    if (ok) {
      return super.validateMandatory();
    }
    else {
      return false;
    }
  }

  /**
   * Dispatches on the event source. The PLZ test is a separate if, and the other sources form an
   * else-if chain, so each event is handled by at most one branch of that chain.
   */
  public void onInputValueChanged(InputValueEvent ive) {
    Object source = ive.getSource();
    if (source.equals(getPlzField())) {
      // The town is filled only when it is blank and a PLZ is present, so a town the user typed is
      // never overwritten. The lookup result goes through the model key K1_Ort, not the field.
      if (wohnortField.getText().trim().equals("") && !getPlzField().getText().trim().equals("")) {
        getDataModel().setValue("K1_Ort", PLZVerzeichnis.findGemeinde(getPlzField().getValue()));
      }
    }
    if (source == getZivilstandCombo()) {
      updateSpouseFields();
      // The button is hidden first and shown again only for index 4, so its visibility follows
      // every change of status.
      getAdresseEhepartnerButton().setVisible(false);
      if (getZivilstandCombo().getSelectedIndex() == 4) {
        getAdresseEhepartnerButton().setVisible(true);
      }
    } else if (source == getWohnsitzCombo()) {
      getDataModel().setValue("W1_EFWOHNSITZ02",  getWohnsitzCombo().getValue());
    } else if (source == getPidNrField()) {
      if (!validatePersonNr()) {
        // The focus request is queued with invokeLater, so it runs after the current event has
        // been handled and not inside it.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            getPidNrField().requestFocus();
          }
        });
      }
    } else if (source == getRegNrField()) {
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
   * Runs once the data model is attached: it applies the loaded marital data to the spouse tab and
   * the address button.
   */
  public void afterModelSet() {
    DialogUtilities.loadMaritalData(getDataModel());
    updateSpouseFields();
    // The status listener is registered only after the initial state has been applied here.
    getZivilstandCombo().addInputValueListener(this);

    getAdresseEhepartnerButton().addActionListener(this);
    getAdresseEhepartnerButton().setVisible(false);
    if (getZivilstandCombo().getSelectedIndex() == 4) {
      getAdresseEhepartnerButton().setVisible(true);
    }
  }

  /**
   * Sets the enabled state of each given component; text fields also get their editable flag set
   * to the same value.
   */
  private void setComponentsEnabled(Component components[], boolean flag) {
    for (int i = 0; i < components.length; i++) {
      components[i].setEnabled(flag);
      if (components[i] instanceof IFTextField) {
        ((IFTextField) components[i]).setEditable(flag);
      }
    }
  }

  /**
   * Returns true for no value or the sentinel. Otherwise it accepts only three or four
   * dot-separated groups of 3, 2, 3 and then 1 to 3 digits. On any failure it shows a message,
   * clears the field and returns false.
   */
  private boolean validateRegNr() {
    String regNrValue = (String) getRegNrField().getValue();
    if (regNrValue == null || regNrValue.equals(NO_VALUE_MARKER)) {
      return true;
    }
    int size = regNrValue.length();
    // Valid lengths are 10, 12, 13 and 14. 11 is excluded because "123.45.678." has 11 characters
    // yet splits into three valid groups: the tokenizer drops the empty piece after a trailing
    // dot.
    if (size < 10 || size > 14 || size == 11) {
      MessageBox.showMessage(this, "Das Format der Reg Nummer ist ungültig.");
      getRegNrField().setValue(null);
      return false;
    }
    for (int j = 0; j < size; j++) {
      if ((regNrValue.charAt(j) > '9' || regNrValue.charAt(j) < '0') &&
          regNrValue.charAt(j) != '.')
      {
        MessageBox.showMessage(this, "Die Reg Nummer darf nur aus Ziffern und Punkten bestehen.");
        getRegNrField().setValue(null);
        return false;
      }
    }
    StringTokenizer st = new StringTokenizer(regNrValue, ".");
    String tokenString[] = null;
    int nbrTokens = st.countTokens();
    if (nbrTokens < 3 || nbrTokens > 4) {
      MessageBox.showMessage(this, "Das Format der Reg Nummer ist ungültig.");
      getRegNrField().setValue(null);
      return false;
    }
    tokenString = new String[nbrTokens];
    int k = 0;
    while (st.hasMoreTokens()) {
      tokenString[k++] = st.nextToken();
    }
    if (tokenString[0].length() != 3 || tokenString[1].length() != 2 || tokenString[2].length() != 3) {
      MessageBox.showMessage(this, "Das Format der Reg Nummer ist ungültig.");
      getRegNrField().setValue(null);
      return false;
    }
    else if ((nbrTokens == 4) && (tokenString[3].length() < 1 || tokenString[3].length() > 3)) {
      MessageBox.showMessage(this, "Das Format der Reg Nummer ist ungültig.");
      getRegNrField().setValue(null);
      return false;
    }
    return true;
  }


  /**
   * Returns true when no value is entered. Otherwise it validates the digit count and the all-zero
   * case and stores the digits-only form in the model.
   */
  private boolean validatePersonNr() {
    String pidNrValue = (String) getPidNrField().getValue();
    if (pidNrValue == null) {
      return true;
    }
    String pidNrNoBlanks = "";
    int size = pidNrValue.length();
    for (int j = 0; j < size; j++) {
      // Keeps only the characters '0' to '9', dropping blanks, dots and anything else: "12 34-5"
      // becomes "12345".
      if (!(pidNrValue.charAt(j) > '9' || pidNrValue.charAt(j) < '0')) {
        pidNrNoBlanks = pidNrNoBlanks + pidNrValue.charAt(j);
      }
    }

    // A count outside 3 to 6 clears both the field and X_PERSONR: "12" is too short and "1234567"
    // too long.
    if (pidNrNoBlanks.length() < 3 || pidNrNoBlanks.length() > 6) {
      MessageBox.showMessage(this,
          "Die Personennummer ist ungültig. Sie besteht aus minimal 3 und maximal 6 Zahlen." +
          "Die PID Nummer finden Sie auf dem Hauptformular Seite 1.");
      getPidNrField().setValue(null);
      getDataModel().setValue("X_PERSONR", null);
      return false;
    }

    // The all-zero test uses the stripped digits, so "0 00" is refused as "000" is.
    if (pidNrNoBlanks.equals("000") ||
        pidNrNoBlanks.equals("0000") ||
        pidNrNoBlanks.equals("00000") ||
        pidNrNoBlanks.equals("000000"))
    {
      MessageBox.showMessage(this, "Die Personennummer ist ungültig. Die Eingabe '" + pidNrValue.toString() + "' ist nicht erlaubt");
      getPidNrField().setValue(null);
      getDataModel().setValue("X_PERSONR", null);
      return false;
    }

    // Writes the digits-only form back under the field's own key, so the stored PID has no
    // separators.
    getDataModel().setValue("X_PERSONR", pidNrNoBlanks);
    return true;
  }

  /**
   * Enables tab 1 only at marital index 2, then enables or disables the spouse title and the two
   * spouse combos with it.
   */
  public void updateSpouseFields() {
    getTabPane().setEnabledAt(1, (getZivilstandCombo().getSelectedIndex() == 2));
  if (getZivilstandCombo().getSelectedIndex() == 2) {
  Component components[] = {
  getEfTitleLabel(),
  getEfKonfessionCombo(),
  getEfWohnsitzCombo()
  };
  setComponentsEnabled(components, true);
  } else {
  Component components[] = {
  getEfTitleLabel(),
  getEfKonfessionCombo(),
  getEfWohnsitzCombo()
  };
  setComponentsEnabled(components, false);
  }
  }

  /**
   * Bound to K1_AktuellerArbeitgeberEM; afterSave copies a non-null value into the employer column
   * of a one-row K2_HEAufstellung table.
   */
  private IFTextField getArbeitgeberField() {
  if (arbeitgeberField == null) {
    arbeitgeberField = new IFTextField();
    arbeitgeberField.setUpdateMode(6);
    arbeitgeberField.setColumns(16);
    arbeitgeberField.setModelId("K1_AktuellerArbeitgeberEM");
   }
   return arbeitgeberField;
  }

  /**
   * Order matters: the superclass save runs first, then the derived name and address keys, then
   * the employer copies into the income tables.
   */
  public void afterSave() {

    super.afterSave();
    fillDerivedFields(getDataModel());

    if (getArbeitgeberField().getValue() != null) {
      IFTableModel m = (IFTableModel) getDataModel().findElement("K2_HEAufstellung");
      // Only a table with exactly one row receives the employer; with zero or several rows the
      // table stays unchanged.
      if (m.getRowCount() == 1) {
        m.setValue(0, m.getColumnIndex("K2_HEARBGEBER"), getArbeitgeberField().getValue());
      }
  }

    if (getEfArbeitgeberField().getValue() != null) {
      IFTableModel m = (IFTableModel) getDataModel().findElement("K2_EFHEAufstellung");
      if (m.getRowCount() == 1) {
        m.setValue(0, m.getColumnIndex("K2_EFHEARBGEBER"), getEfArbeitgeberField().getValue());
      }
    }

    checkLinkedFields();
  }

  /**
   * Joins two parts with infix and treats only null as missing. ("Muster", " ", "Hans") gives
   * "Muster Hans", (null, " ", "Hans") gives "Hans", ("Muster", " ", null) gives "Muster", and two
   * nulls give null.
   */
  private static String joinNonEmpty(String prefix, String infix, String string) {
    if (prefix == null) {
      return string;
    }
    else if (string == null) {
      return prefix;
    }
    else {
      return prefix + infix + string;
    }
  }

  /**
   * Derives combined name, address, header and footer values from the raw personal fields. It is
   * static so it can be called with any ModelContext, not only this dialog's. For single persons,
   * every derived key is still set (address line 4 to null), so no stale married values remain.
   */
  public static void fillDerivedFields(ModelContext dataModel) {
    // Boolean.TRUE.equals turns a missing or null flag into false, so absent data takes the
    // single-person branch.
    boolean verheiratet = Boolean.TRUE.equals(dataModel.getValue("K1_IstVerheiratet"));
    boolean efZuerst = Boolean.TRUE.equals(dataModel.getValue("K1_EFZuerst"));
    String emNachname = (String) dataModel.getValue("K1_Nachname");
    String emVorname = (String) dataModel.getValue("K1_Vorname");
    String emNachVor = joinNonEmpty(emNachname, " ", emVorname);
    String strasse = joinNonEmpty((String) dataModel.getValue("K1_Strasse"), " ", (String) dataModel.getValue("K1_Hausnummer"));
    dataModel.setValue("K1_Adresse", strasse);
    String plzort = joinNonEmpty((String) dataModel.getValue("K1_PLZ"), " ", (String) dataModel.getValue("K1_Ort"));
    dataModel.setValue("K1_PLZOrt", plzort);
    String ehemannName = "Alleinstehende(r) / Ehemann";
    // The short name is the first name plus the surname's capitalised initial and a dot: "Hans"
    // and "muster" give "Hans M.". Without a surname the fixed default text stays.
    if (emNachname != null) {
      ehemannName = joinNonEmpty(emVorname, " ", emNachname.substring(0, 1).trim().toUpperCase() + ".");
    }
    dataModel.setValue("K1_EhemannName", ehemannName);
    if (verheiratet) {
      String efNachname = (String) dataModel.getValue("K1_NachnameEF");
      String efVorname = (String) dataModel.getValue("K1_VornameEF");
      String efNachnamen;
      // K1_EFZuerst, the checkbox's key, sets the spouse surname form: with the flag set,
      // "Beispiel Muster"; without it, "Muster-Beispiel" for P1 "Muster" and spouse "Beispiel".
      if (efZuerst) {
        efNachnamen = joinNonEmpty(efNachname, " ", emNachname);
      } else {
        efNachnamen = joinNonEmpty(emNachname, "-", efNachname);
      }
      String efNachnameVorname = joinNonEmpty(efNachnamen, " ", efVorname);
      // The joint surname always puts P1 first with a hyphen, whatever the checkbox says; only the
      // spouse's own name line follows the flag.
      String nachnamen = joinNonEmpty(emNachname, "-", efNachname);
      String vornamen = joinNonEmpty(emVorname, " und ", efVorname);
      dataModel.setValue("K1_Fallverwaltung", joinNonEmpty(emNachVor, " / ", efNachnameVorname));
      dataModel.setValue("K1_Vornamen", vornamen);
      dataModel.setValue("K1_Nachnamen", nachnamen);
      dataModel.setValue("K1_Adresszeile1", emNachVor);
      dataModel.setValue("K1_Adresszeile2", efNachnameVorname);
      dataModel.setValue("K1_Adresszeile3", strasse);
      dataModel.setValue("K1_Adresszeile4", plzort);
      // For Hans Muster and Anna Beispiel this gives "Muster-Beispiel Hans und Anna".
      dataModel.setValue("W1_Adresszeile1", joinNonEmpty(nachnamen, " ", vornamen));
      dataModel.setValue("W1_Adresszeile2", strasse);
      dataModel.setValue("W1_Adresszeile3", plzort);
      dataModel.setValue("K1_Fusszeile", joinNonEmpty(nachnamen, " ", vornamen));
      String ehefrauName = "Ehefrau";
      // The initial comes from the spouse surname form chosen above, so without the flag "Anna"
      // gets "Anna M." from P1's surname.
      if (efNachnamen != null) {
        ehefrauName = joinNonEmpty(efVorname, " ", efNachnamen.substring(0, 1).trim().toUpperCase() + ".");
      }
      dataModel.setValue("K1_EhefrauName", ehefrauName);
    } else {
      dataModel.setValue("K1_Fallverwaltung", emNachVor);
      dataModel.setValue("K1_Vornamen", emVorname);
      dataModel.setValue("K1_Nachnamen", emNachname);
      dataModel.setValue("K1_Adresszeile1", emNachVor);
      dataModel.setValue("K1_Adresszeile2", strasse);
      dataModel.setValue("K1_Adresszeile3", plzort);
      dataModel.setValue("K1_Adresszeile4", null);
      dataModel.setValue("W1_Adresszeile1", emNachVor);
      dataModel.setValue("W1_Adresszeile2", strasse);
      dataModel.setValue("W1_Adresszeile3", plzort);
      dataModel.setValue("K1_Fusszeile", joinNonEmpty(emNachname, " ", emVorname));
      dataModel.setValue("K1_EhefrauName", "Ehefrau");
    }
  }

  private IFTextField getEfArbeitgeberField() {
  if (efArbeitgeberField == null) {
    efArbeitgeberField = new IFTextField();
    efArbeitgeberField.setUpdateMode(6);
    efArbeitgeberField.setColumns(16);
    efArbeitgeberField.setModelId("K1_AktuellerArbeitgeberEF");
   }
   return efArbeitgeberField;
  }

  /**
   * Bound to the key that onInputValueChanged overwrites whenever the P1 municipality changes.
   */
  private IFComboBox getEfWohnsitzCombo() {
  if (efWohnsitzCombo == null) {
    efWohnsitzCombo = new IFComboBox();
    efWohnsitzCombo.setUpdateMode(6);
    efWohnsitzCombo.setModelId("W1_EFWOHNSITZ02");
    efWohnsitzCombo.setMandatory(true);
   }
   return efWohnsitzCombo;
  }

  /**
   * K1_EFZuerst, set here, decides in fillDerivedFields which surname comes first in the spouse's
   * name.
   */
  private IFCheckBox getNachnameVoranCheckBox() {
  if (nachnameVoranCheckBox == null) {
    nachnameVoranCheckBox = new IFCheckBox();
    nachnameVoranCheckBox.setMargin(new Insets(0, 0, 0, 0));
    nachnameVoranCheckBox.setModelId("K1_EFZuerst");
    nachnameVoranCheckBox.setText("Nachname EF voranstellen");
    nachnameVoranCheckBox.setUpdateMode(3);
  }
  return nachnameVoranCheckBox;
  }

  /**
   * Handles the "GetrenntFrau" command from the spouse address button by opening a sub-dialog on
   * the same ModelContext. All other commands go to the superclass.
   */
  public void handleAction(Component sourceComponent, String actionCommand, Object actionObject) {
  if (actionCommand.equals("GetrenntFrau")) {

    // The sub-dialog gets the dialog's owner window as its owner and an empty property table, and
    // works on this dialog's data model rather than a copy.
    IFDialog w = DialogFactory.createDialog(new PersGetrenntEhefrau(), getOwnerWindow());
    w.setProperties(new Hashtable());
    w.setModel2(getDataModel());
    w.setVisible(true);
  } else {
  super.handleAction(sourceComponent, actionCommand, actionObject);
  }
  }

  /**
   * Its action command is the one handleAction dispatches on; afterModelSet registers the dialog
   * as listener, and the button is visible only at marital index 4.
   */
  private IFButton getAdresseEhepartnerButton() {
  if (adresseEhepartnerButton == null) {
    adresseEhepartnerButton = new IFButton();
    adresseEhepartnerButton.setText("Adresse Ehepartner...");
    adresseEhepartnerButton.setActionCommand("GetrenntFrau");
  }
  return adresseEhepartnerButton;
  }

  /**
   * The question label goes in column 0, "Ja" in column 1 and "Nein" in column 2; grid columns,
   * not add order, set the positions. The panel is bound to K2_Saeule2Abgezogen02.
   */
  private IFRadioPanel getSaeule2RadioPanel() {
    if (saeule2RadioPanel == null) {
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.gridwidth = 1;
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 0;
      gridBagConstraints6.insets = new Insets(0, 8, 0, 4);
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.fill = GridBagConstraints.NONE;
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.fill = GridBagConstraints.NONE;
      gridBagConstraints2.gridx = 2;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
      saeule2RadioPanel = new IFRadioPanel();
      saeule2RadioPanel.setLayout(new GridBagLayout());
      saeule2RadioPanel.setUpdateMode(3);
      saeule2RadioPanel.setValueMode(0);
      saeule2RadioPanel.setModelId("K2_Saeule2Abgezogen02");
      saeule2RadioPanel.add(getSaeule2NeinRadio(), gridBagConstraints2);
      saeule2RadioPanel.add(getSaeule2JaRadio(), gridBagConstraints3);
      saeule2RadioPanel.add(pensionLabel, gridBagConstraints6);
    }
    return saeule2RadioPanel;
  }

  private IFRadioButton getSaeule2NeinRadio() {
    if (saeule2NeinRadio == null) {
      saeule2NeinRadio = new IFRadioButton();
      saeule2NeinRadio.setName("IFRadioButton1");
      saeule2NeinRadio.setText("Nein");
    }
    return saeule2NeinRadio;
  }

  private IFRadioButton getSaeule2JaRadio() {
    if (saeule2JaRadio == null) {
      saeule2JaRadio = new IFRadioButton();
      saeule2JaRadio.setName("IFRadioButton");
      saeule2JaRadio.setText("Ja");
    }
    return saeule2JaRadio;
  }

  /**
   * Spouse copy of the pension question, bound to K2_EFSaeule2Abgezogen02; its label pensionLabel2
   * must already exist, which getContentPanel ensures.
   */
  private IFRadioPanel getEfSaeule2RadioPanel() {
    if (efSaeule2RadioPanel == null) {
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.gridwidth = 1;
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 0;
      gridBagConstraints7.insets = new Insets(0, 8, 0, 4);
      GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
      gridBagConstraints32.fill = GridBagConstraints.NONE;
      gridBagConstraints32.gridx = 1;
      gridBagConstraints32.gridy = 0;
      gridBagConstraints32.insets = new Insets(0, 0, 0, 0);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = GridBagConstraints.NONE;
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
      efSaeule2RadioPanel = new IFRadioPanel();
      efSaeule2RadioPanel.setLayout(new GridBagLayout());
      efSaeule2RadioPanel.setUpdateMode(3);
      efSaeule2RadioPanel.setValueMode(0);
      efSaeule2RadioPanel.setModelId("K2_EFSaeule2Abgezogen02");
      efSaeule2RadioPanel.add(getEfSaeule2NeinRadio(), gridBagConstraints1);
      efSaeule2RadioPanel.add(getEfSaeule2JaRadio(), gridBagConstraints32);
      efSaeule2RadioPanel.add(pensionLabel2, gridBagConstraints7);
    }
    return efSaeule2RadioPanel;
  }

  private IFRadioButton getEfSaeule2NeinRadio() {
    if (efSaeule2NeinRadio == null) {
      efSaeule2NeinRadio = new IFRadioButton();
      efSaeule2NeinRadio.setName("IFRadioButton1");
      efSaeule2NeinRadio.setText("Nein");
    }
    return efSaeule2NeinRadio;
  }

  private IFRadioButton getEfSaeule2JaRadio() {
    if (efSaeule2JaRadio == null) {
      efSaeule2JaRadio = new IFRadioButton();
      efSaeule2JaRadio.setName("IFRadioButton");
      efSaeule2JaRadio.setText("Ja");
    }
    return efSaeule2JaRadio;
  }

  /**
   * Placed next to the marital-status combo; the text explains that registered partnerships are
   * treated like marriage and what P1 and P2 stand for.
   */
  private IFInfoButton getInfoButton() {
    if (infoButton == null) {
      infoButton = new IFInfoButton();
      infoButton.setInfoText(
          "Die eingetragene Partnerschaft gleichgeschlechtlicher Paare wird gleich behandelt wie die Ehe. Die in der " +
          "Steuererklärung und der Wegleitung verwendeten Begriffe wie verheiratet, getrennt, geschieden, verwitwet " +
          "oder Ehe, Ehegatten, Ehemann und Ehefrau gelten sinngemäss für die eingetragene Partnerschaft.\n" +
          "P1 steht für Partner/Partnerin 1.\n" +
          "P2 steht für Partner/Partnerin 2.");
    }
    return infoButton;
  }
}
