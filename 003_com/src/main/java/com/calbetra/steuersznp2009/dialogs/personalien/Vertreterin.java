/*
 * Provides a form panel for the tax representative of the current tax return. Editable company,
 * name, street, city and phone fields are bound to the data model keys X_VFIRMA, X_VNAME,
 * X_VADRESSE, X_VPLZORT and X_VTEL, and read-only fields beside them show the default
 * representative stored in the application preferences under the same keys. Lazy getters build
 * every widget, and initialize assembles the layout and registers this panel as a listener.
 * executeCommand then routes the button commands: copy the defaults into the model, clear the
 * model values, or open the preferences dialog and refresh the display. The preferences field is
 * filled only by loadPreferences, which onModelChanged calls, so the take-over and PREFS branches
 * need a model change to have happened first.
 */
package com.calbetra.steuersznp2009.dialogs.personalien;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFMarkablePanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vertreterin extends FormMainPanel implements InputValueListener
{
  private IFTextField companyField = null;
  private JLabel companyLabel = null;
  private JLabel nameLabel = null;
  private JLabel addressLabel = null;
  private JPanel contentPanel = null;
  private IFTextField streetField = null;
  private IFTextField cityField = null;
  private IFTextField nameField = null;
  private JLabel phoneLabel = null;
  private IFTextField phoneField = null;
  private JButton takeOverButton = null;
  private JButton deleteButton = null;
  /**
   * Cached preferences object, null until loadPreferences runs; executeCommand reads it in two
   * branches and fillDefaultFields is handed it.
   */
  IFPreferencesModel preferences = null;
  private JPanel defaultPanel = null;
  private IFTextField defaultCompanyField = null;
  /**
   * Holds the editable representative fields; as an IFMarkablePanel it also carries its own model
   * id, set in getRepPanel.
   */
  private IFMarkablePanel repPanel = null;
  private IFTextField defaultNameField = null;
  private IFTextField defaultAddressField = null;
  private IFTextField defaultCityField = null;
  private IFTextField defaultPhoneField = null;
  private IFDialogButton prefsButton = null;
  private IFInfoButton infoButton = null;

  public Vertreterin()
  {
    super();
    // Builds the whole widget tree and registers listeners; no data model or preferences are read
    // here, so the default fields stay empty until onModelChanged.
    initialize();
  }

  /**
   * This method initializes companyField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getCompanyField()
  {
    // Created once on first call; later calls return the same instance, so layout code and
    // listeners all refer to one field.
    if (companyField == null)
    {
      companyField = new IFTextField();
      companyField.setName("Firma");
      companyField.setUpdateMode(6);
      // The model id is the same key that executeCommand writes and fillDefaultFields reads from
      // the preferences, so these three places must use matching strings.
      companyField.setModelId("X_VFIRMA");
    }
    return companyField;
  }

  /**
   * This method initializes companyLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getCompanyLabel()
  {
    if (companyLabel == null)
    {
      companyLabel = new JLabel();
      companyLabel.setName("JLabel");
      companyLabel.setText("Firma");
    }
    return companyLabel;
  }

  /**
   * This method initializes nameLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getNameLabel()
  {
    if (nameLabel == null)
    {
      nameLabel = new JLabel();
      nameLabel.setName("JLabel1");
      nameLabel.setText("Name, Vorname");
    }
    return nameLabel;
  }

  /**
   * This method initializes addressLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getAddressLabel()
  {
    if (addressLabel == null)
    {
      addressLabel = new JLabel();
      addressLabel.setName("JLabel2");
      addressLabel.setText("Adresse");
    }
    return addressLabel;
  }

  /**
   * This method initializes phoneLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getPhoneLabel()
  {
    if (phoneLabel == null)
    {
      phoneLabel = new JLabel();
      phoneLabel.setName("JLabel7");
      phoneLabel.setText("Telefon");
    }
    return phoneLabel;
  }

  /**
   * This method initializes contentPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getContentPanel()
  {
    if (contentPanel == null)
    {
      // Stacks three rows in one column: the default-representative panel at row 0, the take-over
      // button centred at row 1, and the editable representative panel at row 2 with 12 pixels
      // above it.
      final GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.anchor = GridBagConstraints.CENTER;
      gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.gridy = 1;
      gridBagConstraints12.fill = GridBagConstraints.NONE;
      final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints4.insets = new Insets(12, 0, 0, 0);
      gridBagConstraints4.gridy = 2;
      final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridwidth = 1;
      gridBagConstraints2.insets = new Insets(0, 0, 12, 0);
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.gridy = 0;
      contentPanel = new JPanel();
      contentPanel.setName("JWizardDialogContentPane");
      contentPanel.setLayout(new GridBagLayout());

      final GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 0, 2, 0);
      contentPanel.add(getRepPanel(), gridBagConstraints4);
      contentPanel.add(getTakeOverButton(), gridBagConstraints12);
      contentPanel.add(getDefaultPanel(), gridBagConstraints2);
    }
    return contentPanel;
  }

  /**
   * This method initializes streetField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getStreetField()
  {
    if (streetField == null)
    {
      streetField = new IFTextField();
      streetField.setName("Strasse");
      streetField.setUpdateMode(6);
      // Street and city sit in rows 2 and 3 of repPanel under the single Adresse label; with zero
      // columns the width comes from the HORIZONTAL fill rather than a preferred column count.
      streetField.setModelId("X_VADRESSE");
      streetField.setColumns(0);
    }
    return streetField;
  }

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
      phoneField.setName("Telefon");
      phoneField.setUpdateMode(6);
      // Phone is laid out with fill NONE in repPanel, so these 20 columns fix its visible width
      // instead of the cell width.
      phoneField.setColumns(20);
      phoneField.setModelId("X_VTEL");
    }
    return phoneField;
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
      nameField.setName("VName");
      nameField.setUpdateMode(6);
      nameField.setModelId("X_VNAME");
    }
    return nameField;
  }

  /**
   * This method initializes cityField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getCityField()
  {
    if (cityField == null)
    {
      cityField = new IFTextField();
      cityField.setName("Wohnort");
      cityField.setUpdateMode(6);
      cityField.setModelId("X_VPLZORT");
    }
    return cityField;
  }

  /**
   * This method initializes this
   */
  private void initialize()
  {
    // setTitle is called twice, and the later value is the one left in place.
    this.setTitle("Vertretung");
    this.setName("Vertreterin");
    this.setTitle("Steuervertreter/-in");
    this.setSize(433, 397);
    this.setCompactMode(false);
    this.add(getContentPanel(), "Center");
    // Only company, street, city and phone report value changes, so editing the name alone never
    // recomputes the mandatory flags.
    getCompanyField().addInputValueListener(this);
    getStreetField().addInputValueListener(this);
    getCityField().addInputValueListener(this);
    getPhoneField().addInputValueListener(this);
    // The three buttons carry the action commands VertreterUebernehmen, VertreterLoeschen and
    // PREFS, which executeCommand matches.
    getTakeOverButton().addActionListener(this);
    getDeleteButton().addActionListener(this);
    getPrefsButton().addActionListener(this);
  }

  /**
   * Looks up the preferences through the current data model's application, caches them for
   * executeCommand and refreshes the read-only display; getDataModel must already return a model.
   */
  public void loadPreferences()
  {
    preferences = getDataModel().getApplication().getPreferences();
    fillDefaultFields(preferences);
  }

  /**
   * Shows the default representative stored in the preferences.
   * 
   * @param preferences
   */
  private void fillDefaultFields(IFPreferencesModel preferences)
  {
    // Missing keys fall back to "", so an unset default shows as an empty field rather than
    // failing on a null text.
    getDefaultCompanyField().setText(preferences.getString("X_VFIRMA", ""));
    getDefaultNameField().setText(preferences.getString("X_VNAME", ""));
    getDefaultAddressField().setText(preferences.getString("X_VADRESSE", ""));
    getDefaultCityField().setText(preferences.getString("X_VPLZORT", ""));
    getDefaultPhoneField().setText(preferences.getString("X_VTEL", ""));
  }

  /**
   * Enforces the same rule as updateMandatory: once any of company, street, city or phone has a
   * value, company, street and phone must all be filled.
   */
  public boolean validateMandatory()
  {
    String mess = "Folgende Felder sind noch zwingend auszuf\u00fcllen:";
    boolean ok = true;
    // Example: only the city is filled. The condition is true, and company, street and phone are
    // null, so the message lists all three and ok becomes false. With all four empty the block is
    // skipped and only the superclass checks apply.
    if (getCompanyField().getValue() != null || getStreetField().getValue() != null || getCityField().getValue() != null || getPhoneField().getValue() != null)
    {
      if (getCompanyField().getValue() == null)
      {
        mess += "\n -  Firma";
        ok = false;
      }
      if (getStreetField().getValue() == null)
      {
        mess += "\n -  Adresse ";
        ok = false;
      }
      if (getPhoneField().getValue() == null)
      {
        mess += "\n -  Telefon ";
        ok = false;
      }
    }
    // An incomplete representative shows one info alert and returns false at once, so the
    // superclass checks do not run and no second message appears.
    if (!ok)
    {
      Alert.showInfo(this, mess);
      return ok;
    }
    return super.validateMandatory();
  }

  /**
   * Runs after each value change of the four registered fields, so the mandatory marks follow the
   * user's typing.
   */
  public void onInputValueChanged(InputValueEvent event)
  {
    updateMandatory();

  }

  /**
   * As soon as any representative field is filled, company, address and phone become mandatory.
   */
  private void updateMandatory()
  {
    // City counts as a trigger but is never made mandatory itself. Example: typing a phone number
    // marks company, street and phone mandatory; clearing it again sets all three flags back to
    // false.
    boolean any = (getCompanyField().getValue() != null || getStreetField().getValue() != null || getCityField().getValue() != null || getPhoneField().getValue() != null);
    getCompanyField().setMandatory(any);
    getStreetField().setMandatory(any);
    getPhoneField().setMandatory(any);
  }

  /**
   * This method initializes takeOverButton
   * 
   * @return javax.swing.JButton
   */
  private JButton getTakeOverButton()
  {
    if (takeOverButton == null)
    {
      takeOverButton = new JButton();
      // This string must equal the one tested in executeCommand, otherwise the click falls through
      // to the superclass.
      takeOverButton.setActionCommand("VertreterUebernehmen");
      takeOverButton.setText("obigen Standardvertreter f\u00fcr diese Steuererkl\u00e4rung \u00fcbernehmen");
    }
    return takeOverButton;
  }

  public void executeCommand(Component c, String action, Object s)
  {
    // action is compared by calling equals on it, so it must not be null here; the PREFS branch
    // uses the constant-first form instead.
    if (action.equals("VertreterUebernehmen"))
    {
      // was steht denn drin?
      String test = "" + preferences.getString("X_VFIRMA", "") + preferences.getString("X_VNAME", "") + preferences.getString("X_VADRESSE", "") + preferences.getString("X_VPLZORT", "")
          + preferences.getString("X_VTEL", "");
      // The five values are joined with "" fallbacks, so the test is empty only when every key is
      // missing or empty; the method then returns and the current representative data stays
      // untouched.
      if (test.equals(""))
        return; // NICHTS
      // The fallback here is null rather than "". Example: preferences holding only X_VFIRMA "A"
      // set X_VFIRMA to "A" and the other four model values to null, which replaces any values
      // already entered for this return.
      getDataModel().setValue("X_VFIRMA", preferences.getString("X_VFIRMA", null));
      getDataModel().setValue("X_VNAME", preferences.getString("X_VNAME", null));
      getDataModel().setValue("X_VADRESSE", preferences.getString("X_VADRESSE", null));
      getDataModel().setValue("X_VPLZORT", preferences.getString("X_VPLZORT", null));
      getDataModel().setValue("X_VTEL", preferences.getString("X_VTEL", null));
    }
    else if (action.equals("VertreterLoeschen"))
    {
      // Company and the other four fields are set to null.
      getDataModel().setValue("X_VFIRMA", null);
      // Only the current return's data model is cleared; the stored preferences and the default
      // display keep their values.
      getDataModel().setValue("X_VNAME", null);
      getDataModel().setValue("X_VADRESSE", null);
      getDataModel().setValue("X_VPLZORT", null);
      getDataModel().setValue("X_VTEL", null);
    }
    else if ("PREFS".equals(action))
    {
      // The superclass receives "Vertreterin" in place of s. The default fields are then refilled
      // from the cached preferences object, so they show edits only if those land in that same
      // object.
      super.executeCommand(c, action, "Vertreterin");
      fillDefaultFields(preferences);
    }
    else
    {
      // Any other command, including those from inherited controls, is passed on unchanged.
      super.executeCommand(c, action, s);
    }
  }

  /**
   * This method initializes deleteButton
   * 
   * @return javax.swing.JButton
   */
  private JButton getDeleteButton()
  {
    if (deleteButton == null)
    {
      deleteButton = new JButton();
      deleteButton.setText("Vertreterdaten f\u00fcr diese Steuererkl\u00e4rung l\u00f6schen");
      // The command must match the VertreterLoeschen branch in executeCommand; the button sits
      // right-aligned in the last row of repPanel.
      deleteButton.setActionCommand("VertreterLoeschen");
      deleteButton.setHorizontalAlignment(SwingConstants.LEFT);
    }
    return deleteButton;
  }

  /**
   * This method initializes defaultPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDefaultPanel()
  {
    if (defaultPanel == null)
    {
      // Grid layout: the prefs button at column 0 and the info button at column 2 each span rows 0
      // and 1, and the five read-only fields fill column 1, rows 0 to 4, in company, name,
      // address, city, phone order.
      final GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridheight = 2;
      gridBagConstraints.gridy = 0;
      final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.insets = new Insets(0, 0, 0, 12);
      gridBagConstraints1.gridheight = 2;
      gridBagConstraints1.gridy = 0;
      final GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints10.gridy = 4;
      gridBagConstraints10.weightx = 1.0;
      gridBagConstraints10.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints10.gridx = 1;
      final GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints9.gridy = 3;
      gridBagConstraints9.weightx = 1.0;
      gridBagConstraints9.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints9.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.gridx = 1;
      final GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints8.gridy = 2;
      gridBagConstraints8.weightx = 1.0;
      gridBagConstraints8.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.gridx = 1;
      final GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints7.gridy = 1;
      gridBagConstraints7.weightx = 1.0;
      gridBagConstraints7.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.gridx = 1;
      final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints6.insets = new Insets(12, 0, 2, 0);
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.gridy = 0;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.weightx = 1.0;
      defaultPanel = new JPanel();
      defaultPanel.setLayout(new GridBagLayout());
      defaultPanel.add(getDefaultCompanyField(), gridBagConstraints6);
      defaultPanel.add(getDefaultNameField(), gridBagConstraints7);
      defaultPanel.add(getDefaultAddressField(), gridBagConstraints8);
      defaultPanel.add(getDefaultCityField(), gridBagConstraints9);
      defaultPanel.add(getDefaultPhoneField(), gridBagConstraints10);
      defaultPanel.add(getPrefsButton(), gridBagConstraints1);
      defaultPanel.add(getInfoButton(), gridBagConstraints);
      IFTitledBorder titledBorder = new IFTitledBorder();
      // The title tells the user that these values come from the program's preferences menu rather
      // than from this return.
      titledBorder.setTitle("Im Programm unter Men\u00fc-Voreinstellung erfasster Standardvertreter");
      defaultPanel.setBorder(titledBorder);
    }
    return defaultPanel;
  }

  /**
   * This method initializes defaultCompanyField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getDefaultCompanyField()
  {
    if (defaultCompanyField == null)
    {
      defaultCompanyField = new IFTextField();
      defaultCompanyField.setColumns(20);
      // Read-only and without a model id, so only fillDefaultFields ever sets its text; the other
      // four default fields are built the same way.
      defaultCompanyField.setEditable(false);
    }
    return defaultCompanyField;
  }

  /**
   * This method initializes repPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getRepPanel()
  {
    if (repPanel == null)
    {
      // The delete button goes to row 5, column 1, anchored east with 12 pixels of right and
      // bottom inset, below all fields.
      final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.anchor = GridBagConstraints.EAST;
      gridBagConstraints3.gridy = 5;
      gridBagConstraints3.insets = new Insets(2, 0, 12, 12);
      gridBagConstraints3.gridx = 1;
      final GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.fill = GridBagConstraints.NONE;
      gridBagConstraints11.gridy = 4;
      gridBagConstraints11.weightx = 1.0;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints11.gridx = 1;
      final GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints10.gridwidth = 1;
      gridBagConstraints10.gridx = 1;
      gridBagConstraints10.gridy = 3;
      gridBagConstraints10.weightx = 1.0;
      gridBagConstraints10.insets = new Insets(0, 0, 2, 12);
      final GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints9.gridx = 1;
      gridBagConstraints9.gridy = 2;
      gridBagConstraints9.insets = new Insets(0, 0, 2, 12);
      gridBagConstraints9.weightx = 1.0;
      final GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
      // The name field spans two columns at row 1, while the other fields span one.
      gridBagConstraints8.gridwidth = 2;
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 1;
      gridBagConstraints8.weightx = 1.0;
      gridBagConstraints8.insets = new Insets(0, 0, 2, 12);
      final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints6.gridwidth = 1;
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.gridy = 0;
      gridBagConstraints6.weightx = 1.0;
      gridBagConstraints6.insets = new Insets(12, 0, 2, 12);
      final GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 4;
      // Labels take column 0 at rows 0, 1, 2 and 4; row 3 has no label because the city field
      // continues the address under the Adresse label.
      gridBagConstraints5.insets = new Insets(0, 8, 0, 12);
      final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.insets = new Insets(0, 8, 2, 12);
      final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.insets = new Insets(0, 8, 2, 12);
      final GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(12, 8, 2, 12);
      repPanel = new IFMarkablePanel();
      repPanel.setLayout(new GridBagLayout());
      // The panel gets its own model id, separate from the five field keys.
      repPanel.setModelId("K1_VertreterdatenOK");
      repPanel.add(getCompanyLabel(), gridBagConstraints);
      repPanel.add(getNameLabel(), gridBagConstraints1);
      repPanel.add(getAddressLabel(), gridBagConstraints2);
      repPanel.add(getPhoneLabel(), gridBagConstraints5);
      repPanel.add(getCompanyField(), gridBagConstraints6);
      repPanel.add(getNameField(), gridBagConstraints8);
      repPanel.add(getPhoneField(), gridBagConstraints11);
      repPanel.add(getStreetField(), gridBagConstraints9);
      repPanel.add(getCityField(), gridBagConstraints10);
      repPanel.add(getDeleteButton(), gridBagConstraints3);
      IFTitledBorder titledBorder1 = new IFTitledBorder();
      titledBorder1.setTitle("F\u00fcr diese Steuererkl\u00e4rung erfasster Steuervertreter");
      repPanel.setBorder(titledBorder1);
    }
    return repPanel;
  }

  /**
   * This method initializes defaultNameField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getDefaultNameField()
  {
    if (defaultNameField == null)
    {
      defaultNameField = new IFTextField();
      defaultNameField.setEditable(false);
      defaultNameField.setColumns(20);
    }
    return defaultNameField;
  }

  /**
   * This method initializes defaultAddressField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getDefaultAddressField()
  {
    if (defaultAddressField == null)
    {
      defaultAddressField = new IFTextField();
      defaultAddressField.setColumns(20);
      defaultAddressField.setEditable(false);
    }
    return defaultAddressField;
  }

  /**
   * This method initializes defaultCityField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getDefaultCityField()
  {
    if (defaultCityField == null)
    {
      defaultCityField = new IFTextField();
      defaultCityField.setColumns(20);
      defaultCityField.setEditable(false);
    }
    return defaultCityField;
  }

  /**
   * This method initializes defaultPhoneField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getDefaultPhoneField()
  {
    if (defaultPhoneField == null)
    {
      defaultPhoneField = new IFTextField();
      defaultPhoneField.setColumns(20);
      defaultPhoneField.setEditable(false);
    }
    return defaultPhoneField;
  }

  /**
   * This method initializes prefsButton
   * 
   * @return com.calbetra.swing.IFDialogButton
   */
  private IFDialogButton getPrefsButton()
  {
    if (prefsButton == null)
    {
      prefsButton = new IFDialogButton();
      // The PREFS command is matched by executeCommand, which hands it to the superclass with
      // "Vertreterin" and then refreshes the default fields.
      prefsButton.setActionCommand("PREFS");
    }
    return prefsButton;
  }

  /**
   * This method initializes infoButton
   * 
   * @return com.calbetra.swing.IFInfoButton
   */
  private IFInfoButton getInfoButton()
  {
    if (infoButton == null)
    {
      infoButton = new IFInfoButton();
      // Explains the take-over button and where the default representative is kept; the text is
      // shown by IFInfoButton.
      infoButton.setInfoText("Nach Erfassung eines Standardvertreters k\u00f6nnen Sie diesen einfach per Knopfdruck in die jeweils ge\u00f6ffnete Steuererkl\u00e4rung \u00fcbernehmen. Somit m\u00fcssen Sie Ihre Vertreterdaten nicht jedesmal abtippen. Hinweis: Die Standardvertreterdaten befinden sich im Programm unter dem Men\u00fcpunkt Voreinstellungen. Die Lupe f\u00fchrt Sie direkt zu diesem Dialog.");
    }
    return infoButton;
  }


	public void onModelChanged() {
		// The superclass handles the model change first, and loadPreferences then reads
		// preferences through getDataModel.
		super.onModelChanged();
		// Re-reading here refreshes the cached preferences and the default display for each new
		// model; until this has run once, the take-over and PREFS branches of executeCommand find
		// preferences null.
		loadPreferences();
	}
}
