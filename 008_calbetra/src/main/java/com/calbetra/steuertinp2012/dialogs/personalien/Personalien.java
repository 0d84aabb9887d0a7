/*
 * Builds a Swing page for entering two people's personal, address, contact, occupation and
 * tax-period data for 2012, with each input tied to a model key through setModelId. The
 * constructor runs initialize, which builds the whole component tree through getDialogPanel. Each
 * get… method creates its component once and caches it in a field. The civil-status box drives
 * spouse enabling through executeCommand, and the activity checkboxes drive inputValueChanged,
 * which keeps "Senza attività" exclusive per person and recomputes the mandatory occupation
 * fields. afterModelSet sets date ranges and refreshes both states. validateMandatory may restore
 * the saved civil status and opens a dialog when the tax period is not the default.
 */
package com.calbetra.steuertinp2012.dialogs.personalien;

import com.calbetra.util.PlatformUtils;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuertinp2012.dialogs.ComboUtilities;
import com.calbetra.steuertinp2012.model.DocumentSupport;
import com.calbetra.steuertinp2012.model.UpdateInstanceButtons;
import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Personal data page of the questionnaire for tax year 2012
 */
public class Personalien extends FormsMainPanel implements InputValueListener
{
  private static final long serialVersionUID = -3124748526255131364L;

  /**
   * Root container, added to this page at "Center" by initialize; its only child is pagePanel.
   */
  private JPanel dialogPanel = null;

  /**
   * Civil-status selector. Its selected index decides in updateSpouseFields whether the spouse
   * inputs are usable, and validateMandatory may reset its model value to the saved one.
   */
  private IFComboBox zivilstandBox = null;

  private JLabel telPrivatLabel = null;

  private JLabel geburtLabel = null;

  private JLabel titleLabel = null;

  private JLabel rueckfragenLabel = null;

  private JLabel telGeschaeftLabel = null;

  private IFTextField arbeitgeberField = null;

  private IFTextField arbeitgeberEhefrauField = null;

  private IFTextField berufField = null;

  private IFTextField berufEhefrauField = null;

  private IFDateField geburtField = null;

  private IFDateField geburtEhefrauField = null;

  private JLabel surnameLabel = null;

  private IFTextField rueckfragenField = null;

  private IFInfoButton rueckfragenInfoButton = null;

  private IFTextField telGeschaeftField = null;

  private IFTextField telPrivatField = null;

  private JLabel arbeitgeberLabel = null;

  private JLabel berufLabel = null;

  private JLabel erwerbsartLabel = null;

  private JLabel gemeindeLabel = null;

  private JLabel zivilstandLabel = null;

  private JPanel angabenPanel = null;

  private JPanel ehefrauPanel = null;

  private JPanel personalienPanel = null;

  private JPanel steuerpflichtigePanel = null;

  private JPanel telefonPanel = null;

  private JLabel firstNameLabel = null;

  private IFInfoButton regNumInfoButton = null;

  private IFTextField nameEhefrauField = null;

  private IFTextField nameField = null;

  private IFTextField regNumField = null;

  private JLabel comuneLabel = null;

  private IFComboBox gemeindeBox = null;

  /**
   * Holds every section of the page in one GridBagLayout grid; getPagePanel sets the row order.
   */
  private JPanel pagePanel = null;

  private IFTextField vornameEhefrauField = null;

  private IFTextField vornameField = null;

  private JLabel viaLabel = null;

  private JLabel plzLabel = null;

  private JPanel adressPanel = null;

  private IFIntegerField plzField = null;

  private IFTextField strasseField = null;

  /**
   * Empty filler panel with no layout manager; getPagePanel gives it the page's only vertical
   * weight.
   */
  private JPanel spacerPanel = null;

  private IFDateField endeStpfField = null;

  private JLabel dalLabel = null;

  private JLabel alLabel = null;

  private JPanel steuerzeitPanel = null;

  /**
   * Read-only note shown to the left of the tax-period dates inside steuerzeitPanel.
   */
  private JTextArea hinweisArea = null;

  private IFDateField beginnStpfField = null;

  private JLabel accessoriaLabel = null;

  private IFTextField nebenerwerbField = null;

  private IFTextField nebenerwerbEhefrauField = null;

  private JLabel subtitleLabel = null;

  private JPanel activityEmPanel = null;

  /**
   * The three Em activity boxes share model keys with the values that inputValueChanged writes,
   * and updateMandatoryFields reads their selection.
   */
  private IFCheckBox dipendenteEmBox = null;

  private IFCheckBox indipendenteEmBox = null;

  private IFCheckBox senzaEmBox = null;

  private JPanel activityEfPanel = null;

  /**
   * The three Ef activity boxes mirror the Em ones, and setSpouseFieldsEnabled enables or disables
   * them together with the other spouse inputs.
   */
  private IFCheckBox dipendenteEfBox = null;

  private IFCheckBox indipendenteEfBox = null;

  private IFCheckBox senzaEfBox = null;

  /**
   * Has no getter of its own: getSteuerpflichtigePanel creates it inline, so it stays null until
   * that panel is built.
   */
  private JLabel domicilioLabel = null;

  /**
   * ortField and the two domicile fields below draw their suggestions from the same known-entry
   * list resource.
   */
  private IFAutoCompleteField ortField = null;

  private IFAutoCompleteField domizilEmField = null;

  private IFAutoCompleteField domizilEfField = null;

  /**
   * Model-dependent setup, such as the date bounds and the registry-number parser, is done in
   * afterModelSet and not here.
   */
  public Personalien()
  {
    initialize();
  }

  /**
   * Spouse inputs are usable only when the civil-status index is 1 or 2. For example, index 0
   * gives false and index 2 gives true. What each index means depends on the item order of the
   * model from ComboUtilities.createCivilStatusModel, so reordering that model changes this test.
   * The single | evaluates both comparisons, and the result is the same as with ||.
   */
  private void updateSpouseFields()
  {
    boolean enabled = (getZivilstandBox().getSelectedIndex() == 1 | getZivilstandBox()
        .getSelectedIndex() == 2);

    setSpouseFieldsEnabled(enabled);
  }

  /**
   * Public, so code outside this page can force the spouse state. Every spouse input gets
   * setEnabled. The text, date and autocomplete inputs also get setEditable, while the three Ef
   * checkboxes get only setEnabled. This method clears no model values, so spouse data already
   * entered stays in the model while the inputs are disabled. A new spouse input must be added
   * here to follow the civil status.
   */
  public void setSpouseFieldsEnabled(boolean enabled)
  {
    getGeburtEhefrauField().setEnabled(enabled);
    getNameEhefrauField().setEnabled(enabled);
    getVornameEhefrauField().setEnabled(enabled);
    getBerufEhefrauField().setEnabled(enabled);
    getArbeitgeberEhefrauField().setEnabled(enabled);
    getSenzaEfBox().setEnabled(enabled);
    getDipendenteEfBox().setEnabled(enabled);
    getIndipendenteEfBox().setEnabled(enabled);
    getNebenerwerbEhefrauField().setEnabled(enabled);
    getDomizilEfField().setEnabled(enabled);

    getGeburtEhefrauField().setEditable(enabled);
    getNameEhefrauField().setEditable(enabled);
    getVornameEhefrauField().setEditable(enabled);
    getBerufEhefrauField().setEditable(enabled);
    getArbeitgeberEhefrauField().setEditable(enabled);
    getNebenerwerbEhefrauField().setEditable(enabled);
    getDomizilEfField().setEditable(enabled);

  }

  /**
   * This method initializes arbeitgeberField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getArbeitgeberField()
  {
    // Employer input for the main person. It is not mandatory at creation; updateMandatoryFields
    // makes it mandatory only while the Em "Dipendente" box is selected. The ".0" suffix is part
    // of the model key and must be kept exactly when keys are changed.
    if (arbeitgeberField == null)
    {
      arbeitgeberField = new IFTextField();
      arbeitgeberField.setName("Arbeitgeber");
      arbeitgeberField.setUpdateMode(6);
      arbeitgeberField.setModelId("F11_ArbeitgeberEM.0");
      arbeitgeberField.setColumns(15);
    }
    return arbeitgeberField;
  }

  /**
   * This method initializes arbeitgeberEhefrauField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getArbeitgeberEhefrauField()
  {
    // Spouse employer input. updateMandatoryFields ties its mandatory flag to the Ef "Dipendente"
    // box, and setSpouseFieldsEnabled ties its enabled and editable state to the civil status.
    if (arbeitgeberEhefrauField == null)
    {
      arbeitgeberEhefrauField = new IFTextField();
      arbeitgeberEhefrauField.setName("ArbeitgeberEhefrau");
      arbeitgeberEhefrauField.setUpdateMode(6);
      arbeitgeberEhefrauField.setModelId("F11_ArbeitgeberEF.0");
      arbeitgeberEhefrauField.setColumns(15);
    }
    return arbeitgeberEhefrauField;
  }

  /**
   * This method initializes berufField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getBerufField()
  {
    // Profession of the main person. Its mandatory flag is not set here; updateMandatoryFields
    // turns it on while either the Em "Dipendente" or "Indipendente" box is selected.
    if (berufField == null)
    {
      berufField = new IFTextField();
      berufField.setName("Beruf");
      berufField.setUpdateMode(3);
      berufField.setModelId("F11_HauptberufEM");
      berufField.setColumns(15);
    }
    return berufField;
  }

  /**
   * This method initializes berufEhefrauField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getBerufEhefrauField()
  {
    // Spouse profession. It is mandatory only while an Ef "Dipendente" or "Indipendente" box is
    // selected, and it is usable only when updateSpouseFields finds a spouse civil status.
    if (berufEhefrauField == null)
    {
      berufEhefrauField = new IFTextField();
      berufEhefrauField.setName("BerufEhefrau");
      berufEhefrauField.setUpdateMode(6);
      berufEhefrauField.setModelId("F11_HauptberufEF");
      berufEhefrauField.setColumns(15);
    }
    return berufEhefrauField;
  }

  /**
   * This method initializes zivilstandBox
   * 
   * @return com.calbetra.swing.IFComboBox
   */
  private IFComboBox getZivilstandBox()
  {
    // The action command "CHANGED" is the string executeCommand tests to rerun updateSpouseFields.
    // Editing is switched off, so only items from createCivilStatusModel can be picked; this keeps
    // the index test in updateSpouseFields meaningful. The box is mandatory, so superclass
    // validation can refuse an empty civil status.
    if (zivilstandBox == null)
    {
      zivilstandBox = new IFComboBox();
      zivilstandBox.setName("ComboBoxZivilstand");
      zivilstandBox.setMandatory(true);
      zivilstandBox.setActionCommand("CHANGED");
      zivilstandBox.setUpdateMode(3);
      zivilstandBox.setBaseModel(ComboUtilities.createCivilStatusModel());
      zivilstandBox.setEditable(false);
      zivilstandBox.setModelId("F11_Zivilstand");

    }
    return zivilstandBox;
  }

  /**
   * This method initializes dialogPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDialogPanel()
  {
    // A single cell holds pagePanel with horizontal fill but no weights. GridBagLayout therefore
    // keeps the page at its preferred size and centres it in any extra space instead of stretching
    // it.
    if (dialogPanel == null)
    {
      dialogPanel = new JPanel();
      dialogPanel.setName("DialogPanel");
      dialogPanel.setLayout(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(0, 0, 0, 0);
      dialogPanel.add(getPagePanel(), constraints);
    }
    return dialogPanel;
  }

  /**
   * This method initializes geburtField
   * 
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getGeburtField()
  {
    // Birth date of the main person, mandatory from creation, unlike the profession and employer
    // fields whose flags updateMandatoryFields switches.
    if (geburtField == null)
    {
      geburtField = new IFDateField();
      geburtField.setName("Geburt");
      geburtField.setUpdateMode(6);
      geburtField.setMandatory(true);
      geburtField.setModelId("F11_GebdatumEM");
      geburtField.setColumns(10);
    }
    return geburtField;
  }

  /**
   * This method initializes geburtEhefrauField
   * 
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getGeburtEhefrauField()
  {
    // Spouse birth date, mandatory from creation. setSpouseFieldsEnabled controls its enabled and
    // editable state together with the other spouse inputs.
    if (geburtEhefrauField == null)
    {
      geburtEhefrauField = new IFDateField();
      geburtEhefrauField.setName("GeburtEhefrau");
      geburtEhefrauField.setUpdateMode(6);
      geburtEhefrauField.setMandatory(true);
      geburtEhefrauField.setModelId("F11_GebdatumEF");
      geburtEhefrauField.setColumns(10);
    }
    return geburtEhefrauField;
  }

  /**
   * This method initializes gemeindeBox
   * 
   * @return com.calbetra.swing.IFComboBox
   */
  private IFComboBox getGemeindeBox()
  {
    // The items are not set here; initialize fills them through ComboUtilities.fillComboByCode for
    // 2012 after the component tree has been built.
    if (gemeindeBox == null)
    {
      gemeindeBox = new IFComboBox();
      gemeindeBox.setName("Gemeinde");
      gemeindeBox.setUpdateMode(3);
      gemeindeBox.setMandatory(true);
      gemeindeBox.setModelId("F11_Gemeinde");
    }
    return gemeindeBox;
  }

  /**
   * This method initializes endeStpfField
   * 
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getEndeStpfField()
  {
    // End of the tax period. afterModelSet limits it to the year 2012, and validateMandatory
    // treats empty or DocumentSupport.YEAR_END_DATE as the default.
    if (endeStpfField == null)
    {
      endeStpfField = new IFDateField();
      endeStpfField.setName("IFDateField");
      endeStpfField.setUpdateMode(3);
      endeStpfField.setModelId("F11_EndeStpf");
      endeStpfField.setColumns(10);
    }
    return endeStpfField;
  }

  /**
   * This method initializes firstNameLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getFirstNameLabel()
  {
    if (firstNameLabel == null)
    {
      firstNameLabel = new JLabel();
      firstNameLabel.setName("JLabel");
      firstNameLabel.setText("Nome");
    }
    return firstNameLabel;
  }

  /**
   * This method initializes dalLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getDalLabel()
  {
    // Placed in column 1 of steuerzeitPanel, between the note and the begin date.
    if (dalLabel == null)
    {
      dalLabel = new JLabel();
      dalLabel.setName("JLabel1");
      dalLabel.setText("dal");
    }
    return dalLabel;
  }

  /**
   * This method initializes alLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getAlLabel()
  {
    // Placed in column 3 of steuerzeitPanel, between the begin date and the end date.
    if (alLabel == null)
    {
      alLabel = new JLabel();
      alLabel.setName("JLabel2");
      alLabel.setText("al");
    }
    return alLabel;
  }

  /**
   * This method initializes accessoriaLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getAccessoriaLabel()
  {
    if (accessoriaLabel == null)
    {
      accessoriaLabel = new JLabel();
      accessoriaLabel.setName("JLabel3");
      accessoriaLabel.setText("Attività accessoria");
    }
    return accessoriaLabel;
  }

  /**
   * This method initializes comuneLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getComuneLabel()
  {
    if (comuneLabel == null)
    {
      comuneLabel = new JLabel();
      comuneLabel.setName("JLabel6");
      comuneLabel.setText("Comune");
    }
    return comuneLabel;
  }

  /**
   * This method initializes viaLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getViaLabel()
  {
    if (viaLabel == null)
    {
      viaLabel = new JLabel();
      viaLabel.setName("JLabel8");
      viaLabel.setText("Via / Nr.");
    }
    return viaLabel;
  }

  /**
   * This method initializes plzLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getPlzLabel()
  {
    if (plzLabel == null)
    {
      plzLabel = new JLabel();
      plzLabel.setName("JLabel81");
      plzLabel.setText("CAP/Luogo");
    }
    return plzLabel;
  }

  /**
   * This method initializes steuerzeitPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getSteuerzeitPanel()
  {
    // The columns come from gridx, not from the order of the add calls: note at 0, "dal" at 1,
    // begin date at 2, "al" at 3, end date at 4. Only the note has weightx, so it takes the spare
    // width and the two dates keep their preferred size.
    if (steuerzeitPanel == null)
    {
      steuerzeitPanel = new JPanel();
      steuerzeitPanel.setName("JPanel");
      steuerzeitPanel.setLayout(new GridBagLayout());
      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.gridx = 2;
      constraints1.gridy = 0;
      constraints1.insets = new Insets(0, 0, 0, 8);

      // Calling getSteuerzeitPanel() here returns the panel assigned above, because the field is
      // already non-null. The assignment must stay before the first add, or the getter would build
      // a new panel on each call and recurse without end.
      getSteuerzeitPanel().add(getBeginnStpfField(), constraints1);
      GridBagConstraints constraints2 = new GridBagConstraints();
      constraints2.gridx = 0;
      constraints2.gridy = 0;
      constraints2.fill = GridBagConstraints.HORIZONTAL;
      constraints2.anchor = GridBagConstraints.WEST;
      constraints2.weightx = 1.0;
      constraints2.insets = new Insets(0, 0, 0, 8);
      getSteuerzeitPanel().add(getHinweisArea(), constraints2);
      GridBagConstraints constraints3 = new GridBagConstraints();
      constraints3.gridx = 1;
      constraints3.gridy = 0;
      constraints3.insets = new Insets(0, 0, 0, 4);
      getSteuerzeitPanel().add(getDalLabel(), constraints3);
      GridBagConstraints constraints4 = new GridBagConstraints();
      constraints4.gridx = 3;
      constraints4.gridy = 0;
      constraints4.insets = new Insets(0, 0, 0, 4);
      getSteuerzeitPanel().add(getAlLabel(), constraints4);
      GridBagConstraints constraints5 = new GridBagConstraints();
      constraints5.gridx = 4;
      constraints5.gridy = 0;
      getSteuerzeitPanel().add(getEndeStpfField(), constraints5);
    }
    return steuerzeitPanel;
  }

  /**
   * This method initializes spacerPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getSpacerPanel()
  {
    // It has no layout and no children. getPagePanel places it last with weightx and weighty 1, so
    // it absorbs leftover space and keeps the other sections packed toward the top.
    if (spacerPanel == null)
    {
      spacerPanel = new JPanel();
      spacerPanel.setName("JPanel3");
      spacerPanel.setLayout(null);
    }
    return spacerPanel;
  }

  /**
   * This method initializes adressPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getAdressPanel()
  {
    // constraints6 is created before the panel but filled in only further down, where it places
    // the place field at column 2 of row 1. Row 0 holds the street label and the street field,
    // which spans columns 1 and 2. Row 1 holds the postal-code label, the postal code and the
    // place. Street and place carry weightx, so they share the spare width, while the postal code
    // keeps its preferred width.
    if (adressPanel == null)
    {
      GridBagConstraints constraints6 = new GridBagConstraints();
      adressPanel = new JPanel();
      adressPanel.setName("JPanel4");
      adressPanel.setLayout(new GridBagLayout());
      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.gridx = 0;
      constraints1.gridy = 0;
      constraints1.anchor = GridBagConstraints.WEST;
      constraints1.insets = new Insets(0, 0, 2, 0);
      getAdressPanel().add(getViaLabel(), constraints1);
      GridBagConstraints constraints2 = new GridBagConstraints();
      constraints2.gridx = 1;
      constraints2.gridy = 0;
      constraints2.gridwidth = 2;
      constraints2.fill = GridBagConstraints.HORIZONTAL;
      constraints2.weightx = 1.0;
      constraints2.insets = new Insets(0, 4, 2, 0);
      getAdressPanel().add(getStrasseField(), constraints2);
      GridBagConstraints constraints3 = new GridBagConstraints();
      constraints3.gridx = 1;
      constraints3.gridy = 1;
      constraints3.insets = new Insets(0, 4, 0, 4);
      getAdressPanel().add(getPlzField(), constraints3);
      GridBagConstraints constraints4 = new GridBagConstraints();
      constraints4.gridx = 0;
      constraints4.gridy = 1;
      constraints4.anchor = GridBagConstraints.WEST;
      constraints4.insets = new Insets(0, 0, 0, 4);
      constraints6.gridx = 2;
      constraints6.gridy = 1;
      constraints6.weightx = 1.0;
      constraints6.fill = GridBagConstraints.HORIZONTAL;
      // The label goes in with constraints4 and the place field with constraints6. Both constraint
      // objects have to be fully set before these adds, because GridBagLayout reads them when the
      // component is added.
      getAdressPanel().add(getPlzLabel(), constraints4);
      adressPanel.add(getOrtField(), constraints6);
    }
    return adressPanel;
  }

  /**
   * This method initializes arbeitgeberLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getArbeitgeberLabel()
  {
    if (arbeitgeberLabel == null)
    {
      arbeitgeberLabel = new JLabel();
      arbeitgeberLabel.setName("LabelArbeitgeber");
      arbeitgeberLabel.setText("Luogo di lavoro");
    }
    return arbeitgeberLabel;
  }

  /**
   * This method initializes berufLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getBerufLabel()
  {
    if (berufLabel == null)
    {
      berufLabel = new JLabel();
      berufLabel.setName("LabelBeruf");
      berufLabel.setText("Professione");
    }
    return berufLabel;
  }

  /**
   * This method initializes titleLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getTitleLabel()
  {
    // The font is set later in initialize, using PlatformUtils.smallBoldFont.
    if (titleLabel == null)
    {
      titleLabel = new JLabel();
      titleLabel.setName("LabelDialogTitle");
      titleLabel.setText("Dati personali, situazione familiare e professionale al 31 dicembre 2012");
    }
    return titleLabel;
  }

  /**
   * This method initializes subtitleLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getSubtitleLabel()
  {
    if (subtitleLabel == null)
    {
      subtitleLabel = new JLabel();
      subtitleLabel.setName("LabelDialogTitle1");
      subtitleLabel.setText("(o alla fine dell'assoggettamento)");
    }
    return subtitleLabel;
  }

  /**
   * This method initializes hinweisArea
   * 
   * @return javax.swing.JTextArea
   */
  private JTextArea getHinweisArea()
  {
    // The text area behaves like a wrapping label: it cannot be edited or focused for input
    // because it is disabled, and the black disabled-text colour keeps it readable. The explicit
    // line break in the text and word wrap over 20 columns together decide where the lines break.
    if (hinweisArea == null)
    {
      hinweisArea = new JTextArea();
      hinweisArea.setName("LabelEMail1");
      hinweisArea.setLineWrap(true);
      hinweisArea.setOpaque(false);
      hinweisArea.setWrapStyleWord(true);
      hinweisArea.setText("Se l'assoggettamento è inferiore all'anno\ncivile indicarne la durata");
      hinweisArea.setColumns(20);
      hinweisArea.setDisabledTextColor(Color.black);
      hinweisArea.setEditable(false);
      hinweisArea.setEnabled(false);
    }
    return hinweisArea;
  }

  /**
   * This method initializes erwerbsartLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getErwerbsartLabel()
  {
    if (erwerbsartLabel == null)
    {
      erwerbsartLabel = new JLabel();
      erwerbsartLabel.setName("LabelErwerbsart");
      erwerbsartLabel.setText("Genere di attività");
    }
    return erwerbsartLabel;
  }

  /**
   * This method initializes geburtLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getGeburtLabel()
  {
    if (geburtLabel == null)
    {
      geburtLabel = new JLabel();
      geburtLabel.setName("LabelGeburt");
      geburtLabel.setText("Data di nascita");
    }
    return geburtLabel;
  }

  /**
   * This method initializes gemeindeLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getGemeindeLabel()
  {
    // Despite the field name, this label reads "Numero registro" and sits above regNumField in
    // angabenPanel, row 0, column 0. comuneLabel is the one placed above gemeindeBox.
    if (gemeindeLabel == null)
    {
      gemeindeLabel = new JLabel();
      gemeindeLabel.setName("LabelGemeinde");
      gemeindeLabel.setText("Numero registro");
    }
    return gemeindeLabel;
  }

  /**
   * This method initializes surnameLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getSurnameLabel()
  {
    if (surnameLabel == null)
    {
      surnameLabel = new JLabel();
      surnameLabel.setName("LabelName");
      surnameLabel.setText("Cognome");
    }
    return surnameLabel;
  }

  /**
   * This method initializes rueckfragenLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getRueckfragenLabel()
  {
    if (rueckfragenLabel == null)
    {
      rueckfragenLabel = new JLabel();
      rueckfragenLabel.setName("LabelRueckfragen");
      rueckfragenLabel.setText("Per informazioni complementari rivolgersi a");
    }
    return rueckfragenLabel;
  }

  /**
   * This method initializes telGeschaeftLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getTelGeschaeftLabel()
  {
    if (telGeschaeftLabel == null)
    {
      telGeschaeftLabel = new JLabel();
      telGeschaeftLabel.setName("LabelTelGeschaeft");
      telGeschaeftLabel.setText("Tel. ufficio");
    }
    return telGeschaeftLabel;
  }

  /**
   * This method initializes telPrivatLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getTelPrivatLabel()
  {
    if (telPrivatLabel == null)
    {
      telPrivatLabel = new JLabel();
      telPrivatLabel.setName("LabelTelPrivat");
      telPrivatLabel.setText("Tel. privato");
    }
    return telPrivatLabel;
  }

  /**
   * This method initializes zivilstandLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getZivilstandLabel()
  {
    if (zivilstandLabel == null)
    {
      zivilstandLabel = new JLabel();
      zivilstandLabel.setName("LabelZivilstand");
      zivilstandLabel.setText("Stato civile");
    }
    return zivilstandLabel;
  }

  /**
   * This method initializes nameEhefrauField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getNameEhefrauField()
  {
    // Mandatory and opaque. Because setSpouseFieldsEnabled also turns editing off, a disabled
    // spouse surname cannot be typed into even while the field is mandatory.
    if (nameEhefrauField == null)
    {
      nameEhefrauField = new IFTextField();
      nameEhefrauField.setName("NameEF");
      nameEhefrauField.setOpaque(true);
      nameEhefrauField.setMandatory(true);
      nameEhefrauField.setColumns(15);
      nameEhefrauField.setUpdateMode(6);
      nameEhefrauField.setModelId("F11_NameEF");
    }
    return nameEhefrauField;
  }

  /**
   * This method initializes nameField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getNameField()
  {
    if (nameField == null)
    {
      nameField = new IFTextField();
      nameField.setName("NameEM");
      nameField.setUpdateMode(6);
      nameField.setMandatory(true);
      nameField.setModelId("F11_NameEM");
      nameField.setColumns(15);
    }
    return nameField;
  }

  /**
   * This method initializes nebenerwerbField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getNebenerwerbField()
  {
    // Side activity of the main person. Nothing on this page makes it mandatory.
    if (nebenerwerbField == null)
    {
      nebenerwerbField = new IFTextField();
      nebenerwerbField.setName("Nebenerwerb");
      nebenerwerbField.setUpdateMode(6);
      nebenerwerbField.setModelId("F11_NebenberufEM.0");
      nebenerwerbField.setColumns(15);
    }
    return nebenerwerbField;
  }

  /**
   * This method initializes nebenerwerbEhefrauField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getNebenerwerbEhefrauField()
  {
    // Spouse side-activity input, toggled with the other spouse inputs by setSpouseFieldsEnabled.
    if (nebenerwerbEhefrauField == null)
    {
      nebenerwerbEhefrauField = new IFTextField();
      nebenerwerbEhefrauField.setName("NebenerwerbEheFrau");
      nebenerwerbEhefrauField.setUpdateMode(6);
      nebenerwerbEhefrauField.setModelId("F11_NebenberufEF.0");
      nebenerwerbEhefrauField.setColumns(15);
    }
    return nebenerwerbEhefrauField;
  }

  /**
   * This method initializes angabenPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getAngabenPanel()
  {
    // Row 0 holds the two labels and row 1 the inputs: registry number at column 0, its info
    // button at column 1 and the municipality combo at column 2. Only the combo's column has
    // weightx, so the spare width goes to the right of the registry-number field.
    if (angabenPanel == null)
    {
      angabenPanel = new JPanel();
      angabenPanel.setName("PanelAngaben");
      angabenPanel.setLayout(new GridBagLayout());
      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.gridx = 0;
      constraints1.gridy = 1;
      getAngabenPanel().add(getRegNumField(), constraints1);
      GridBagConstraints constraints2 = new GridBagConstraints();
      constraints2.gridx = 0;
      constraints2.gridy = 0;
      constraints2.anchor = GridBagConstraints.WEST;
      getAngabenPanel().add(getGemeindeLabel(), constraints2);
      GridBagConstraints constraints3 = new GridBagConstraints();
      constraints3.gridx = 1;
      constraints3.gridy = 1;
      constraints3.anchor = GridBagConstraints.WEST;
      constraints3.insets = new Insets(0, 4, 0, 4);
      getAngabenPanel().add(getRegNumInfoButton(), constraints3);
      GridBagConstraints constraints5 = new GridBagConstraints();
      constraints5.gridx = 2;
      constraints5.gridy = 0;
      constraints5.anchor = GridBagConstraints.WEST;
      getAngabenPanel().add(getComuneLabel(), constraints5);
      GridBagConstraints constraints6 = new GridBagConstraints();
      constraints6.gridx = 2;
      constraints6.gridy = 1;
      constraints6.anchor = GridBagConstraints.WEST;
      constraints6.weightx = 1.0;
      getAngabenPanel().add(getGemeindeBox(), constraints6);
    }
    return angabenPanel;
  }

  /**
   * This method initializes ehefrauPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getEhefrauPanel()
  {
    // Single-column panel with no labels of its own, framed by a titled border. Rows: 0 surname, 1
    // first name, 2 birth date, 3 profession, 4 activity boxes, 5 employer, 6 side activity, 8
    // domicile. Row 7 stays empty. The birth date spans seven columns without fill, so it keeps
    // its own width and stays left-anchored.
    if (ehefrauPanel == null)
    {
      GridBagConstraints constraints18 = new GridBagConstraints();
      GridBagConstraints constraints17 = new GridBagConstraints();

      IFTitledBorder border = new IFTitledBorder();
      border.setTitle("Moglie/ Partner registrato");
      ehefrauPanel = new JPanel();
      ehefrauPanel.setName("PanelEhefrau");
      ehefrauPanel.setBorder(border);
      ehefrauPanel.setLayout(new GridBagLayout());
      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.gridx = 0;
      constraints1.gridy = 0;
      constraints1.fill = GridBagConstraints.HORIZONTAL;
      constraints1.weightx = 1.0;
      constraints1.insets = new Insets(0, 4, 2, 4);
      getEhefrauPanel().add(getNameEhefrauField(), constraints1);
      GridBagConstraints constraints2 = new GridBagConstraints();
      constraints2.gridx = 0;
      constraints2.gridy = 1;
      constraints2.fill = GridBagConstraints.HORIZONTAL;
      constraints2.weightx = 1.0;
      constraints2.insets = new Insets(0, 4, 2, 4);
      getEhefrauPanel().add(getVornameEhefrauField(), constraints2);
      GridBagConstraints constraints4 = new GridBagConstraints();
      constraints4.gridx = 0;
      constraints4.gridy = 2;
      constraints4.gridwidth = 7;
      constraints4.anchor = GridBagConstraints.WEST;
      constraints4.weightx = 1.0;
      constraints4.insets = new Insets(0, 4, 2, 4);

      getEhefrauPanel().add(getGeburtEhefrauField(), constraints4);
      GridBagConstraints constraints5 = new GridBagConstraints();
      constraints5.gridx = 0;
      constraints5.gridy = 3;
      constraints5.fill = GridBagConstraints.HORIZONTAL;
      constraints5.weightx = 1.0;
      constraints5.insets = new Insets(0, 4, 2, 4);
      getEhefrauPanel().add(getBerufEhefrauField(), constraints5);
      GridBagConstraints constraints8 = new GridBagConstraints();
      constraints8.gridx = 0;
      constraints8.gridy = 5;
      constraints8.fill = GridBagConstraints.HORIZONTAL;
      constraints8.weightx = 1.0;
      constraints8.insets = new Insets(0, 4, 2, 4);
      getEhefrauPanel().add(getArbeitgeberEhefrauField(), constraints8);
      GridBagConstraints constraints9 = new GridBagConstraints();
      constraints9.gridx = 0;
      constraints9.gridy = 6;
      constraints9.fill = GridBagConstraints.HORIZONTAL;
      constraints9.weightx = 1.0;
      constraints9.insets = new Insets(0, 4, 2, 4);
      // The activity panel gets fill BOTH but no weight, so it stretches only within the row
      // height and column width set by its neighbours.
      constraints17.gridx = 0;
      constraints17.gridy = 4;
      constraints17.fill = GridBagConstraints.BOTH;
      constraints17.insets = new Insets(0, 4, 2, 4);
      constraints18.gridx = 0;
      constraints18.gridy = 8;
      constraints18.weightx = 1.0;
      constraints18.fill = GridBagConstraints.HORIZONTAL;
      // The larger bottom inset of 6 on the domicile row leaves space between the last input and
      // the titled border.
      constraints18.insets = new Insets(0, 4, 6, 4);
      ehefrauPanel.add(getNebenerwerbEhefrauField(), constraints9);
      ehefrauPanel.add(getActivityEfPanel(), constraints17);
      ehefrauPanel.add(getDomizilEfField(), constraints18);
    }
    return ehefrauPanel;
  }

  /**
   * This method initializes personalienPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPersonalienPanel()
  {
    // Two side-by-side cells, the main person's panel at column 0 and the spouse panel at column
    // 1. Both have weightx 1, so any extra width is split evenly between them.
    if (personalienPanel == null)
    {
      personalienPanel = new JPanel();
      personalienPanel.setName("PanelPersonalien");
      personalienPanel.setLayout(new GridBagLayout());

      GridBagConstraints constraints5 = new GridBagConstraints();
      constraints5.gridx = 0;
      constraints5.gridy = 0;
      constraints5.fill = GridBagConstraints.HORIZONTAL;
      constraints5.anchor = GridBagConstraints.SOUTH;
      constraints5.weightx = 1.0;
      constraints5.insets = new Insets(0, 0, 4, 4);
      GridBagConstraints constraints6 = new GridBagConstraints();
      constraints6.gridx = 1;
      constraints6.gridy = 0;
      constraints6.fill = GridBagConstraints.HORIZONTAL;
      constraints6.anchor = GridBagConstraints.SOUTHEAST;
      constraints6.weightx = 1.0;

      // Adding through the field here and through getPersonalienPanel() on the next line reaches
      // the same panel, because the field is already assigned.
      personalienPanel.add(getSteuerpflichtigePanel(), constraints5);
      getPersonalienPanel().add(getEhefrauPanel(), constraints6);
    }
    return personalienPanel;
  }

  /**
   * This method initializes steuerpflichtigePanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getSteuerpflichtigePanel()
  {

    // Labels go in column 0 and inputs in column 1. Rows: 0 civil status, 1 surname, 2 first name,
    // 3 birth date, 4 profession, 5 activity boxes, 6 employer, 8 side activity, 9 domicile. Row 7
    // is left empty. The activity label is anchored NORTHWEST because the three-box panel beside
    // it is taller than a single line.
    if (steuerpflichtigePanel == null)
    {
      GridBagConstraints constraints = new GridBagConstraints();
      // Created directly instead of through a getter; its text and constraints are set further
      // down in this block.
      domicilioLabel = new JLabel();
      GridBagConstraints constraints1 = new GridBagConstraints();
      GridBagConstraints constraints2 = new GridBagConstraints();

      steuerpflichtigePanel = new JPanel();
      steuerpflichtigePanel.setName("PanelSteuerpflichtige");
      steuerpflichtigePanel.setLayout(new GridBagLayout());
      GridBagConstraints constraints8 = new GridBagConstraints();
      constraints8.gridx = 0;
      constraints8.gridy = 3;
      constraints8.anchor = GridBagConstraints.WEST;
      constraints8.insets = new Insets(0, 0, 4, 4);
      getSteuerpflichtigePanel().add(getGeburtLabel(), constraints8);
      GridBagConstraints constraints9 = new GridBagConstraints();
      constraints9.gridx = 0;
      constraints9.gridy = 4;
      constraints9.anchor = GridBagConstraints.WEST;
      constraints9.insets = new Insets(0, 0, 4, 4);
      getSteuerpflichtigePanel().add(getBerufLabel(), constraints9);
      GridBagConstraints constraints10 = new GridBagConstraints();
      constraints10.gridx = 0;
      constraints10.gridy = 5;
      constraints10.anchor = GridBagConstraints.NORTHWEST;
      constraints10.insets = new Insets(0, 0, 4, 4);
      GridBagConstraints constraints11 = new GridBagConstraints();
      constraints11.gridx = 0;
      constraints11.gridy = 6;
      constraints11.anchor = GridBagConstraints.WEST;
      constraints11.insets = new Insets(0, 0, 2, 4);
      getSteuerpflichtigePanel().add(getArbeitgeberLabel(), constraints11);
      GridBagConstraints constraints14 = new GridBagConstraints();
      constraints14.gridx = 1;
      constraints14.gridy = 1;
      constraints14.fill = GridBagConstraints.HORIZONTAL;
      constraints14.weightx = 1.0;
      constraints14.insets = new Insets(0, 0, 2, 0);
      getSteuerpflichtigePanel().add(getNameField(), constraints14);
      GridBagConstraints constraints15 = new GridBagConstraints();
      constraints15.gridx = 1;
      constraints15.gridy = 2;
      constraints15.fill = GridBagConstraints.HORIZONTAL;
      constraints15.weightx = 1.0;
      constraints15.insets = new Insets(0, 0, 2, 0);
      getSteuerpflichtigePanel().add(getVornameField(), constraints15);
      GridBagConstraints constraints16 = new GridBagConstraints();
      constraints16.gridx = 1;
      constraints16.gridy = 3;
      constraints16.anchor = GridBagConstraints.WEST;
      constraints16.weightx = 1.0;
      constraints16.insets = new Insets(0, 0, 2, 0);
      getSteuerpflichtigePanel().add(getGeburtField(), constraints16);
      GridBagConstraints constraints17x = new GridBagConstraints();
      constraints17x.gridx = 1;
      constraints17x.gridy = 4;
      constraints17x.fill = GridBagConstraints.HORIZONTAL;
      constraints17x.weightx = 1.0;
      constraints17x.insets = new Insets(0, 0, 2, 0);
      getSteuerpflichtigePanel().add(getBerufField(), constraints17x);
      GridBagConstraints constraints19 = new GridBagConstraints();
      constraints19.gridx = 1;
      constraints19.gridy = 6;
      constraints19.fill = GridBagConstraints.HORIZONTAL;
      constraints19.weightx = 1.0;
      constraints19.insets = new Insets(0, 0, 2, 0);
      getSteuerpflichtigePanel().add(getArbeitgeberField(), constraints19);
      GridBagConstraints constraints20 = new GridBagConstraints();
      constraints20.gridx = 1;
      constraints20.gridy = 0;
      constraints20.anchor = GridBagConstraints.WEST;
      constraints20.weightx = 1.0;
      constraints20.insets = new Insets(0, 0, 2, 0);
      getSteuerpflichtigePanel().add(getZivilstandBox(), constraints20);
      GridBagConstraints constraints21 = new GridBagConstraints();
      constraints21.gridx = 0;
      constraints21.gridy = 1;
      constraints21.anchor = GridBagConstraints.WEST;
      constraints21.insets = new Insets(0, 0, 4, 4);
      getSteuerpflichtigePanel().add(getSurnameLabel(), constraints21);
      GridBagConstraints constraints22 = new GridBagConstraints();
      constraints22.gridx = 0;
      constraints22.gridy = 0;
      constraints22.anchor = GridBagConstraints.WEST;
      constraints22.insets = new Insets(0, 0, 4, 4);
      getSteuerpflichtigePanel().add(getZivilstandLabel(), constraints22);
      GridBagConstraints constraints23 = new GridBagConstraints();
      constraints23.gridx = 0;
      constraints23.gridy = 2;
      constraints23.anchor = GridBagConstraints.WEST;
      constraints23.insets = new Insets(0, 0, 4, 4);
      getSteuerpflichtigePanel().add(getFirstNameLabel(), constraints23);
      GridBagConstraints constraints26 = new GridBagConstraints();
      constraints26.gridx = 0;
      constraints26.gridy = 8;
      constraints26.anchor = GridBagConstraints.WEST;
      constraints26.insets = new Insets(0, 0, 2, 4);
      GridBagConstraints constraints27 = new GridBagConstraints();
      constraints27.gridx = 1;
      constraints27.gridy = 8;
      constraints27.fill = GridBagConstraints.HORIZONTAL;
      constraints27.weightx = 1.0;
      constraints27.insets = new Insets(0, 0, 2, 0);
      // constraints2 places the activity panel at column 1, row 5, filling its cell, beside the
      // NORTHWEST-anchored activity label.
      constraints2.gridx = 1;
      constraints2.gridy = 5;
      constraints2.fill = GridBagConstraints.BOTH;
      constraints2.insets = new Insets(0, 0, 2, 0);
      // The domicile row uses a bottom inset of 8, matching constraints on the input beside it, to
      // close the panel with extra space.
      constraints1.gridx = 0;
      constraints1.gridy = 9;
      constraints1.anchor = GridBagConstraints.WEST;
      constraints1.insets = new Insets(0, 0, 8, 4);
      domicilioLabel.setText("Domicilio");
      constraints.gridx = 1;
      constraints.gridy = 9;
      constraints.weightx = 1.0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(0, 0, 8, 0);
      // These adds come after all constraints are set. GridBagLayout copies the constraints at add
      // time, so changing a constraints object after its add would no longer move the component.
      steuerpflichtigePanel.add(getAccessoriaLabel(), constraints26);
      steuerpflichtigePanel.add(getErwerbsartLabel(), constraints10);
      steuerpflichtigePanel.add(getNebenerwerbField(), constraints27);
      steuerpflichtigePanel.add(getActivityEmPanel(), constraints2);
      steuerpflichtigePanel.add(domicilioLabel, constraints1);
      steuerpflichtigePanel.add(getDomizilEmField(), constraints);
    }
    return steuerpflichtigePanel;
  }

  /**
   * This method initializes telefonPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getTelefonPanel()
  {
    // Row 0 holds the labels and row 1 the inputs. The contact-person field takes column 0 and all
    // spare width through weightx. Its info button sits in column 1, and the private and office
    // telephone fields take columns 2 and 3.
    if (telefonPanel == null)
    {
      telefonPanel = new JPanel();
      telefonPanel.setName("PanelTelefon");
      telefonPanel.setLayout(new GridBagLayout());
      GridBagConstraints constraints7 = new GridBagConstraints();
      constraints7.gridx = 2;
      constraints7.gridy = 0;
      constraints7.anchor = GridBagConstraints.WEST;
      constraints7.insets = new Insets(0, 0, 0, 8);
      getTelefonPanel().add(getTelPrivatLabel(), constraints7);
      GridBagConstraints constraints9 = new GridBagConstraints();
      constraints9.gridx = 3;
      constraints9.gridy = 0;
      constraints9.anchor = GridBagConstraints.NORTHWEST;
      getTelefonPanel().add(getTelGeschaeftLabel(), constraints9);
      GridBagConstraints constraints10 = new GridBagConstraints();
      constraints10.gridx = 0;
      constraints10.gridy = 1;
      constraints10.fill = GridBagConstraints.HORIZONTAL;
      constraints10.anchor = GridBagConstraints.WEST;
      constraints10.weightx = 1.0;
      getTelefonPanel().add(getRueckfragenField(), constraints10);
      GridBagConstraints constraints11 = new GridBagConstraints();
      constraints11.gridx = 2;
      constraints11.gridy = 1;
      constraints11.fill = GridBagConstraints.HORIZONTAL;
      constraints11.anchor = GridBagConstraints.WEST;
      constraints11.insets = new Insets(0, 0, 0, 8);
      getTelefonPanel().add(getTelPrivatField(), constraints11);
      GridBagConstraints constraints12 = new GridBagConstraints();
      constraints12.gridx = 3;
      constraints12.gridy = 1;
      constraints12.fill = GridBagConstraints.HORIZONTAL;
      constraints12.anchor = GridBagConstraints.WEST;
      getTelefonPanel().add(getTelGeschaeftField(), constraints12);
      GridBagConstraints constraints13 = new GridBagConstraints();
      constraints13.gridx = 1;
      constraints13.gridy = 1;
      constraints13.insets = new Insets(0, 4, 0, 4);
      getTelefonPanel().add(getRueckfragenInfoButton(), constraints13);
      GridBagConstraints constraints14 = new GridBagConstraints();
      constraints14.gridx = 0;
      constraints14.gridy = 0;
      constraints14.anchor = GridBagConstraints.WEST;
      constraints14.insets = new Insets(0, 0, 0, 4);
      getTelefonPanel().add(getRueckfragenLabel(), constraints14);
    }
    return telefonPanel;
  }

  /**
   * This method initializes pagePanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPagePanel()
  {
    // Rows on the page: 0 title, 2 subtitle, 3 angabenPanel, 4 adressPanel, 5 telefonPanel, 6
    // steuerzeitPanel, 7 personalienPanel, 8 spacer. Row 1 stays empty. Column 0 is used only by
    // personalienPanel, which spans two columns, so it lines up with the left edge of the other
    // sections that sit in column 1.
    if (pagePanel == null)
    {
      pagePanel = new JPanel();
      pagePanel.setName("PersonalienPage");
      pagePanel.setLayout(new GridBagLayout());
      GridBagConstraints constraints3 = new GridBagConstraints();
      constraints3.gridx = 1;
      constraints3.gridy = 0;
      constraints3.anchor = GridBagConstraints.WEST;
      constraints3.insets = new Insets(0, 0, 0, 4);
      GridBagConstraints constraints4 = new GridBagConstraints();
      constraints4.gridx = 1;
      constraints4.gridy = 3;
      constraints4.fill = GridBagConstraints.BOTH;
      constraints4.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints constraints5 = new GridBagConstraints();
      constraints5.gridx = 1;
      constraints5.gridy = 4;
      constraints5.fill = GridBagConstraints.HORIZONTAL;
      constraints5.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints constraints6 = new GridBagConstraints();
      constraints6.gridx = 1;
      constraints6.gridy = 5;
      constraints6.fill = GridBagConstraints.BOTH;
      constraints6.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints constraints8 = new GridBagConstraints();
      constraints8.gridx = 0;
      constraints8.gridy = 7;
      constraints8.gridwidth = 2;
      constraints8.fill = GridBagConstraints.BOTH;
      constraints8.anchor = GridBagConstraints.WEST;
      constraints8.insets = new Insets(4, 0, 0, 0);
      GridBagConstraints constraints7 = new GridBagConstraints();
      constraints7.gridx = 1;
      constraints7.gridy = 8;
      constraints7.fill = GridBagConstraints.BOTH;
      constraints7.weightx = 1.0;
      constraints7.weighty = 1.0;
      GridBagConstraints constraints19 = new GridBagConstraints();
      constraints19.gridx = 1;
      constraints19.gridy = 6;
      constraints19.fill = GridBagConstraints.HORIZONTAL;
      constraints19.weightx = 1.0;
      constraints19.insets = new Insets(0, 0, 2, 0);
      GridBagConstraints constraints28 = new GridBagConstraints();
      constraints28.gridx = 1;
      constraints28.gridy = 2;
      constraints28.anchor = GridBagConstraints.WEST;
      constraints28.insets = new Insets(0, 0, 8, 4);
      // The adds happen only after all constraints are built, so each section's position depends
      // only on its own constraint object, not on the order of these calls.
      pagePanel.add(getTitleLabel(), constraints3);
      pagePanel.add(getAngabenPanel(), constraints4);
      pagePanel.add(getAdressPanel(), constraints5);
      pagePanel.add(getTelefonPanel(), constraints6);
      pagePanel.add(getPersonalienPanel(), constraints8);
      pagePanel.add(getSpacerPanel(), constraints7);
      pagePanel.add(getSteuerzeitPanel(), constraints19);
      pagePanel.add(getSubtitleLabel(), constraints28);

    }
    return pagePanel;
  }

  /**
   * This method initializes plzField
   * 
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getPlzField()
  {
    // Numeric, mandatory postal-code input with grouping switched off. initialize registers this
    // page for its input events, and those events end in updateMandatoryFields.
    if (plzField == null)
    {
      plzField = new IFIntegerField();
      plzField.setName("PLZ");
      plzField.setMandatory(true);
      plzField.setColumns(7);
      plzField.setUpdateMode(6);
      plzField.setModelId("F11_PLZ");
      plzField.setGroupingUsed(false);
    }
    return plzField;
  }

  /**
   * This method initializes regNumField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getRegNumField()
  {
    // Its model key is "RegNum" without the F11_ prefix the other inputs use. The value parser is
    // not set here; afterModelSet installs a TIRegnumParser.
    if (regNumField == null)
    {
      regNumField = new IFTextField();
      regNumField.setName("RegNumNeu");
      regNumField.setUpdateMode(6);
      regNumField.setMandatory(true);
      regNumField.setModelId("RegNum");
      regNumField.setColumns(15);
    }
    return regNumField;
  }

  /**
   * This method initializes regNumInfoButton
   * 
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getRegNumInfoButton()
  {
    // Carries its own title and info text. initialize attaches no listener to it, unlike
    // rueckfragenInfoButton.
    if (regNumInfoButton == null)
    {
      regNumInfoButton = new IFInfoButton();
      regNumInfoButton.setName("RegNumNeuInfoButton");
      regNumInfoButton.setToolTipText("Informazioni dettagliate...");
      regNumInfoButton.setTitle("Numero registro");
      regNumInfoButton
          .setInfo("Il numero registro è stampato in alto sulla sinistra del modulo dichiarazione d'imposta.");
    }
    return regNumInfoButton;
  }

  /**
   * This method initializes rueckfragenField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getRueckfragenField()
  {
    // Contact-person input. Its preferred and minimum size are both fixed at 100 by 19 pixels,
    // like the two telephone fields.
    if (rueckfragenField == null)
    {
      rueckfragenField = new IFTextField();
      rueckfragenField.setName("Rueckfragen");
      rueckfragenField.setColumns(14);
      rueckfragenField.setPreferredSize(new Dimension(100, 19));
      rueckfragenField.setUpdateMode(6);
      rueckfragenField.setMinimumSize(new Dimension(100, 19));
      rueckfragenField.setModelId("F11_Rueckfragen");
    }
    return rueckfragenField;
  }

  /**
   * This method initializes rueckfragenInfoButton
   * 
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getRueckfragenInfoButton()
  {
    // Its info text is left empty. The action command "INFO_PROCURA" is the one executeCommand
    // answers by opening a TIInfoProcuraDialog, and initialize registers this page as its action
    // listener.
    if (rueckfragenInfoButton == null)
    {
      rueckfragenInfoButton = new IFInfoButton();
      rueckfragenInfoButton.setName("RueckfragenInfoButton");
      rueckfragenInfoButton.setToolTipText("Informazioni dettagliate...");
      rueckfragenInfoButton.setText("");
      rueckfragenInfoButton.setTitle("Informazioni complementari");
      rueckfragenInfoButton.setInfo("");
      rueckfragenInfoButton.setActionCommand("INFO_PROCURA");
    }
    return rueckfragenInfoButton;
  }

  /**
   * This method initializes strasseField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getStrasseField()
  {
    // initialize registers this page for the street field's input events. They match no branch in
    // inputValueChanged and only lead to updateMandatoryFields.
    if (strasseField == null)
    {
      strasseField = new IFTextField();
      strasseField.setName("StrasseNr");
      strasseField.setUpdateMode(6);
      strasseField.setModelId("F11_Strasse");
      strasseField.setColumns(20);
    }
    return strasseField;
  }

  /**
   * This method initializes beginnStpfField
   * 
   * @return com.calbetra.swing.IFDateField
   */
  private IFDateField getBeginnStpfField()
  {
    // Start of the tax period. afterModelSet limits it to the year 2012, and validateMandatory
    // treats empty or DocumentSupport.YEAR_START_DATE as the default.
    if (beginnStpfField == null)
    {
      beginnStpfField = new IFDateField();
      beginnStpfField.setName("TaxFrom");
      beginnStpfField.setUpdateMode(3);
      beginnStpfField.setModelId("F11_BeginnStpf");
      beginnStpfField.setColumns(10);
    }
    return beginnStpfField;
  }

  /**
   * This method initializes telGeschaeftField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getTelGeschaeftField()
  {
    // The minimum size equals the preferred size, so GridBagLayout does not shrink the field below
    // 100 by 19 pixels when space is short.
    if (telGeschaeftField == null)
    {
      telGeschaeftField = new IFTextField();
      telGeschaeftField.setName("TelGeschaeft");
      telGeschaeftField.setColumns(10);
      telGeschaeftField.setPreferredSize(new Dimension(100, 19));
      telGeschaeftField.setUpdateMode(6);
      telGeschaeftField.setMinimumSize(new Dimension(100, 19));
      telGeschaeftField.setModelId("F11_TelG");
    }
    return telGeschaeftField;
  }

  /**
   * This method initializes telPrivatField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getTelPrivatField()
  {
    // Sized like the office telephone field so that the two columns in telefonPanel line up.
    if (telPrivatField == null)
    {
      telPrivatField = new IFTextField();
      telPrivatField.setName("TelPrivat");
      telPrivatField.setColumns(10);
      telPrivatField.setPreferredSize(new Dimension(100, 19));
      telPrivatField.setUpdateMode(6);
      telPrivatField.setMinimumSize(new Dimension(100, 19));
      telPrivatField.setModelId("F11_TelP");
    }
    return telPrivatField;
  }

  /**
   * This method initializes vornameEhefrauField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getVornameEhefrauField()
  {
    // Spouse first name, mandatory and opaque like the spouse surname, and toggled by
    // setSpouseFieldsEnabled.
    if (vornameEhefrauField == null)
    {
      vornameEhefrauField = new IFTextField();
      vornameEhefrauField.setName("VornameEF");
      vornameEhefrauField.setOpaque(true);
      vornameEhefrauField.setMandatory(true);
      vornameEhefrauField.setColumns(15);
      vornameEhefrauField.setUpdateMode(6);
      vornameEhefrauField.setModelId("F11_VornameEF");
    }
    return vornameEhefrauField;
  }

  /**
   * This method initializes vornameField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getVornameField()
  {
    // First name of the main person, mandatory from creation.
    if (vornameField == null)
    {
      vornameField = new IFTextField();
      vornameField.setName("VornameEM");
      vornameField.setUpdateMode(6);
      vornameField.setMandatory(true);
      vornameField.setModelId("F11_VornameEM");
      vornameField.setColumns(15);
    }
    return vornameField;
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize()
  {
    // The page settings are passed to FormsMainPanel. Because components are created lazily, the
    // add of getDialogPanel below builds the whole tree; every later getter call here returns an
    // instance already in that tree.
    setFooterText("NotaPersonali");
    setHelpText("Note");
    setFormTitle("dati_personali");
    setName("Personalienerfassung");
    setResizable(false);
    setTitle("Dati personali");
    add(getDialogPanel(), "Center");
    // Runs after the tree exists, so it fills the combo instance that is actually on screen.
    ComboUtilities.fillComboByCode(getGemeindeBox(), 2012);

    // Only the title gets this font; the subtitle keeps the default.
    getTitleLabel().setFont(PlatformUtils.smallBoldFont);

    // Connect listeners
    getZivilstandBox().addActionListener(this);
    // Besides the six activity boxes, the street and postal-code fields are registered too. Their
    // events match no branch in inputValueChanged and only refresh the mandatory flags.
    getStrasseField().addInputValueListener(this);
    getPlzField().addInputValueListener(this);
    getDipendenteEmBox().addInputValueListener(this);
    getIndipendenteEmBox().addInputValueListener(this);
    getSenzaEmBox().addInputValueListener(this);
    getDipendenteEfBox().addInputValueListener(this);
    getIndipendenteEfBox().addInputValueListener(this);
    getSenzaEfBox().addInputValueListener(this);
    // The "INFO_PROCURA" command set on this button is one of the two commands executeCommand
    // handles itself.
    getRueckfragenInfoButton().addActionListener(this);
  }

  /**
   * Keeps "Senza attività" exclusive per person by writing FALSE into the model keys of the
   * opposite boxes instead of unticking the boxes directly. "Dipendente" and "Indipendente" may
   * both be true. A write happens only when the source box is now selected, so unticking a box
   * changes nothing in the model. Example: ticking the Ef "Senza" box sets
   * F11_genereIndipendenteEF and F11_genereDipendenteEF to FALSE. Each event has a single source,
   * so at most one branch runs.
   */
  @Override
  public void inputValueChanged(InputValueEvent event)
  {
    if ((event.getSource() == getDipendenteEmBox() && getDipendenteEmBox().isSelected())
        || (event.getSource() == getIndipendenteEmBox() && getIndipendenteEmBox().isSelected()))
    {
      getModel().setValue("F11_genereSenzaEM", Boolean.FALSE);
    }
    else if (event.getSource() == getSenzaEmBox() && getSenzaEmBox().isSelected())
    {
      getModel().setValue("F11_genereIndipendenteEM", Boolean.FALSE);
      getModel().setValue("F11_genereDipendenteEM", Boolean.FALSE);
    }
    else if ((event.getSource() == getDipendenteEfBox() && getDipendenteEfBox().isSelected())
        || (event.getSource() == getIndipendenteEfBox() && getIndipendenteEfBox().isSelected()))
    {
      getModel().setValue("F11_genereSenzaEF", Boolean.FALSE);
    }
    else if (event.getSource() == getSenzaEfBox() && getSenzaEfBox().isSelected())
    {
      getModel().setValue("F11_genereIndipendenteEF", Boolean.FALSE);
      getModel().setValue("F11_genereDipendenteEF", Boolean.FALSE);
    }
    // Runs for every event, including street, postal code and deselections, so the mandatory flags
    // always follow the current state of the boxes.
    updateMandatoryFields();
  }

  /**
   * Works in two stages: the civil status is checked against the saved data first, then the
   * superclass check runs. getModel must return an ExtendedFormData, or the casts throw
   * ClassCastException. The method returns false only when the superclass check fails; showing the
   * tax-period dialog does not change the result.
   */
  @Override
  public boolean validateMandatory()
  {
    // Reset the civil status to the saved value if the change is not accepted
    if (!UpdateInstanceButtons.applyCivilStatusChange(
        UpdateInstanceButtons.isSpouseStatus(getZivilstandBox().getValue()),
        ((ExtendedFormData) getModel()).getSavedData()))
    {
      // When applyCivilStatusChange rejects the change of spouse status, the model's civil status
      // is set back to the saved value. This happens before super.validateMandatory, so the
      // superclass check sees the restored value.
      getModel().setValue("F11_Zivilstand", ((ExtendedFormData) getModel()).getSavedData().getValue("F11_Zivilstand"));
    }
    if (super.validateMandatory())
    {
      // A date counts as default when it is empty or equal to the matching DocumentSupport bound.
      // Example: begin empty and end set to a date before YEAR_END_DATE gives beginnDefault true
      // and endeDefault false, so the IUnterjaehrig dialog opens with the same model.
      boolean beginnDefault = getBeginnStpfField().getValue() == null
          || getBeginnStpfField().getValue().equals(DocumentSupport.YEAR_START_DATE);
      boolean endeDefault = getEndeStpfField().getValue() == null
          || getEndeStpfField().getValue().equals(DocumentSupport.YEAR_END_DATE);
      if (!beginnDefault || !endeDefault)
      {
        IFDialog dialog = new IUnterjaehrig(getFrame());
        dialog.setDialogModel(getModel());
        dialog.setVisible(true);
      }

      // Returned whether or not the dialog was shown.
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Limits both tax-period date fields to the year 2012 and installs the registry-number parser.
   * It then refreshes the mandatory flags and the spouse enabling from the values now in the
   * model, so the page reflects them without waiting for a user change.
   */
  @Override
  public void afterModelSet()
  {
    getBeginnStpfField().setMinYear(2012);
    getBeginnStpfField().setMaxYear(2012);
    getEndeStpfField().setMinYear(2012);
    getEndeStpfField().setMaxYear(2012);
    getRegNumField().setValueParser(new TIRegnumParser());
    updateMandatoryFields();
    updateSpouseFields();
  }

  /**
   * command must not be null, because equals is called on it. "CHANGED" comes from the
   * civil-status box and "INFO_PROCURA" from rueckfragenInfoButton; each "INFO_PROCURA" creates a
   * new dialog. Any other command goes to FormsMainPanel unchanged.
   */
  @Override
  public void executeCommand(Component source, String command, Object value)
  {
    if (command.equals("CHANGED"))
    {
      updateSpouseFields();
    }
    else if (command.equals("INFO_PROCURA"))
    {
      new TIInfoProcuraDialog(getFrame()).setVisible(true);
    }
    else
    {
      super.executeCommand(source, command, value);
    }
  }

  /**
   * Profession becomes mandatory when "Dipendente" or "Indipendente" is ticked, employer only when
   * "Dipendente" is ticked. Example: only Em "Indipendente" ticked gives profession true and
   * employer false; only "Senza" ticked gives both false. The spouse fields follow the Ef boxes
   * the same way. Public, so callers outside this page can force a refresh.
   */
  public void updateMandatoryFields()
  {
    getBerufField().setMandatory(getDipendenteEmBox().isSelected() || getIndipendenteEmBox().isSelected());
    getArbeitgeberField().setMandatory(getDipendenteEmBox().isSelected());

    getBerufEhefrauField().setMandatory(getDipendenteEfBox().isSelected() || getIndipendenteEfBox().isSelected());
    getArbeitgeberEhefrauField().setMandatory(getDipendenteEfBox().isSelected());

  }

  /**
   * This method initializes activityEmPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getActivityEmPanel()
  {
    // The three Em boxes are stacked in rows 0 to 2. Only the top box has fill and weightx, which
    // makes the column as wide as the panel allows; the lower two keep their preferred width and
    // stay anchored west.
    if (activityEmPanel == null)
    {
      GridBagConstraints constraints29 = new GridBagConstraints();
      GridBagConstraints constraints30 = new GridBagConstraints();
      GridBagConstraints constraints31 = new GridBagConstraints();
      activityEmPanel = new JPanel();
      activityEmPanel.setLayout(new GridBagLayout());
      constraints31.gridx = 0;
      constraints31.gridy = 0;
      constraints31.anchor = GridBagConstraints.WEST;
      constraints31.insets = new Insets(0, 0, 0, 0);
      constraints31.fill = GridBagConstraints.HORIZONTAL;
      constraints31.weightx = 1.0;
      constraints30.gridx = 0;
      constraints30.gridy = 1;
      constraints30.anchor = GridBagConstraints.WEST;
      constraints30.insets = new Insets(0, 0, 0, 0);
      constraints29.gridx = 0;
      constraints29.gridy = 2;
      constraints29.anchor = GridBagConstraints.WEST;
      activityEmPanel.add(getDipendenteEmBox(), constraints31);
      activityEmPanel.add(getIndipendenteEmBox(), constraints30);
      activityEmPanel.add(getSenzaEmBox(), constraints29);
    }
    return activityEmPanel;
  }

  /**
   * This method initializes dipendenteEmBox
   * 
   * @return com.calbetra.swing.IFCheckBox
   */
  private IFCheckBox getDipendenteEmBox()
  {
    // The model key matches the one inputValueChanged clears when the Em "Senza" box is ticked.
    if (dipendenteEmBox == null)
    {
      dipendenteEmBox = new IFCheckBox();
      dipendenteEmBox.setModelId("F11_genereDipendenteEM");
      dipendenteEmBox.setText("Dipendente");
      dipendenteEmBox.setUpdateMode(3);
      dipendenteEmBox.setMargin(new Insets(0, 0, 0, 0));
    }
    return dipendenteEmBox;
  }

  /**
   * This method initializes indipendenteEmBox
   * 
   * @return com.calbetra.swing.IFCheckBox
   */
  private IFCheckBox getIndipendenteEmBox()
  {
    // The model key matches the one inputValueChanged clears when the Em "Senza" box is ticked.
    // This box is also read by updateMandatoryFields for the profession flag.
    if (indipendenteEmBox == null)
    {
      indipendenteEmBox = new IFCheckBox();
      indipendenteEmBox.setUpdateMode(3);
      indipendenteEmBox.setText("Indipendente");
      indipendenteEmBox.setMargin(new Insets(0, 0, 0, 0));
      indipendenteEmBox.setModelId("F11_genereIndipendenteEM");
    }
    return indipendenteEmBox;
  }

  /**
   * This method initializes senzaEmBox
   * 
   * @return com.calbetra.swing.IFCheckBox
   */
  private IFCheckBox getSenzaEmBox()
  {
    // The model key matches the one inputValueChanged clears when either of the other two Em boxes
    // is ticked.
    if (senzaEmBox == null)
    {
      senzaEmBox = new IFCheckBox();
      senzaEmBox.setUpdateMode(3);
      senzaEmBox.setText("Senza attività");
      senzaEmBox.setModelId("F11_genereSenzaEM");
      senzaEmBox.setMargin(new Insets(0, 0, 0, 0));
    }
    return senzaEmBox;
  }

  /**
   * This method initializes activityEfPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getActivityEfPanel()
  {
    // Same three-row stack as the Em panel. Here the bottom box also fills horizontally.
    if (activityEfPanel == null)
    {
      GridBagConstraints constraints32 = new GridBagConstraints();
      GridBagConstraints constraints33 = new GridBagConstraints();
      GridBagConstraints constraints34 = new GridBagConstraints();
      activityEfPanel = new JPanel();
      activityEfPanel.setLayout(new GridBagLayout());
      constraints34.anchor = GridBagConstraints.WEST;
      constraints34.gridx = 0;
      constraints34.gridy = 0;
      constraints34.fill = GridBagConstraints.HORIZONTAL;
      constraints34.weightx = 1.0;
      constraints33.gridx = 0;
      constraints33.gridy = 1;
      constraints33.anchor = GridBagConstraints.WEST;
      constraints32.gridx = 0;
      constraints32.gridy = 2;
      constraints32.fill = GridBagConstraints.HORIZONTAL;
      activityEfPanel.add(getDipendenteEfBox(), constraints34);
      activityEfPanel.add(getIndipendenteEfBox(), constraints33);
      activityEfPanel.add(getSenzaEfBox(), constraints32);
    }
    return activityEfPanel;
  }

  /**
   * This method initializes dipendenteEfBox
   * 
   * @return com.calbetra.swing.IFCheckBox
   */
  private IFCheckBox getDipendenteEfBox()
  {
    // The model key matches the one inputValueChanged clears when the Ef "Senza" box is ticked.
    if (dipendenteEfBox == null)
    {
      dipendenteEfBox = new IFCheckBox();
      dipendenteEfBox.setMargin(new Insets(0, 0, 0, 0));
      dipendenteEfBox.setText("Dipendente");
      dipendenteEfBox.setModelId("F11_genereDipendenteEF");
      dipendenteEfBox.setUpdateMode(3);
    }
    return dipendenteEfBox;
  }

  /**
   * This method initializes indipendenteEfBox
   * 
   * @return com.calbetra.swing.IFCheckBox
   */
  private IFCheckBox getIndipendenteEfBox()
  {
    // The model key matches the one inputValueChanged clears when the Ef "Senza" box is ticked.
    // This box also decides whether the spouse profession is mandatory.
    if (indipendenteEfBox == null)
    {
      indipendenteEfBox = new IFCheckBox();
      indipendenteEfBox.setMargin(new Insets(0, 0, 0, 0));
      indipendenteEfBox.setText("Indipendente");
      indipendenteEfBox.setUpdateMode(3);
      indipendenteEfBox.setModelId("F11_genereIndipendenteEF");
    }
    return indipendenteEfBox;
  }

  /**
   * This method initializes senzaEfBox
   * 
   * @return com.calbetra.swing.IFCheckBox
   */
  private IFCheckBox getSenzaEfBox()
  {
    // The model key matches the one inputValueChanged clears when either of the other two Ef boxes
    // is ticked.
    if (senzaEfBox == null)
    {
      senzaEfBox = new IFCheckBox();
      senzaEfBox.setUpdateMode(3);
      senzaEfBox.setModelId("F11_genereSenzaEF");
      senzaEfBox.setMargin(new Insets(0, 0, 0, 0));
      senzaEfBox.setText("Senza attività");
    }
    return senzaEfBox;
  }

  /**
   * This method initializes ortField
   * 
   * @return com.calbetra.swing.IFAutoCompleteField
   */
  private IFAutoCompleteField getOrtField()
  {
    // Mandatory place input that suggests entries from the resource list, the same list both
    // domicile fields use. It sits at column 2 of the address panel's second row.
    if (ortField == null)
    {
      ortField = new IFAutoCompleteField();
      ortField.setColumns(20);
      ortField.setModelId("F11_Ort");
      ortField.setMandatory(true);
      ortField.setUpdateMode(6);
      ortField.setKnownEntryList("/config/gemeindenCH2012.txt");
    }
    return ortField;
  }

  /**
   * This method initializes domizilEmField
   * 
   * @return com.calbetra.swing.IFAutoCompleteField
   */
  private IFAutoCompleteField getDomizilEmField()
  {
    // Domicile of the main person. It is not mandatory and is placed at row 9 of
    // steuerpflichtigePanel.
    if (domizilEmField == null)
    {
      domizilEmField = new IFAutoCompleteField();
      domizilEmField.setUpdateMode(6);
      domizilEmField.setModelId("F11_DomizilEM");
      domizilEmField.setKnownEntryList("/config/gemeindenCH2012.txt");
    }
    return domizilEmField;
  }

  /**
   * This method initializes domizilEfField
   * 
   * @return com.calbetra.swing.IFAutoCompleteField
   */
  private IFAutoCompleteField getDomizilEfField()
  {
    // Spouse domicile. setSpouseFieldsEnabled sets both its enabled and its editable state.
    if (domizilEfField == null)
    {
      domizilEfField = new IFAutoCompleteField();
      domizilEfField.setKnownEntryList("/config/gemeindenCH2012.txt");
      domizilEfField.setUpdateMode(6);
      domizilEfField.setModelId("F11_DomizilEF");
    }
    return domizilEfField;
  }

}
