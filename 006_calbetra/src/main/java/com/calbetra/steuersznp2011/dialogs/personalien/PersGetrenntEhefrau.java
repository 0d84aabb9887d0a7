/*
 * Builds a form dialog for the address of the spouse who lives apart: first and maiden name,
 * street and house number, zip code and city, each in a text field with its own model id. The
 * constructor lays out labels and fields in a six-column grid and registers the dialog itself as
 * listener on the zip field. When the zip changes, and once when the model is set,
 * updateCityFromZip fills an empty city from PLZVerzeichnis. afterModelSet also reads dipData and,
 * unless its DIVORCED entry is Boolean true, changes the title and hides the first-name and
 * maiden-name labels and fields.
 */
package com.calbetra.steuersznp2011.dialogs.personalien;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.model.PLZVerzeichnis;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;

/**
 * The dialog is registered as input listener only on the zip field, in buildLayout;
 * inputValueChanged still checks the event source.
 */
public class PersGetrenntEhefrau extends FormDialog implements InputValueListener {

  private JLabel firstNameLabel = null;

  private JLabel zipCityLabel = null;

  private JLabel streetLabel = null;

  private IFTextField firstNameField = null;

  private JLabel maidenNameLabel = null;

  private IFTextField streetField = null;

  private IFTextField cityField = null;

  private IFTextField maidenNameField = null;

  private IFTextField zipField = null;

  private IFTextField houseNumberField = null;

  /**
   * This is the default constructor
   */
  public PersGetrenntEhefrau() {
    super();
    buildLayout();
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void buildLayout() {
    // Six grid columns, all labels in column 0: row 0 has the first name in columns 1-2 and the
    // maiden name with its label in column 3 and field in columns 4-5; row 1 the street over
    // columns 1-4 and the house number in column 5; row 2 the zip in column 1 and the city over
    // columns 2-5.
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.fill = java.awt.GridBagConstraints.VERTICAL;
    gridBagConstraints10.gridy = 1;
    gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints10.insets = new Insets(4, 6, 0, 0);
    gridBagConstraints10.gridx = 5;
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.fill = java.awt.GridBagConstraints.VERTICAL;
    gridBagConstraints9.gridy = 2;
    gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints9.insets = new Insets(4, 0, 0, 4);
    gridBagConstraints9.gridx = 1;
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.fill = java.awt.GridBagConstraints.VERTICAL;
    gridBagConstraints8.gridy = 0;
    gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints8.gridwidth = 2;
    gridBagConstraints8.gridx = 4;
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.fill = java.awt.GridBagConstraints.VERTICAL;
    gridBagConstraints7.gridy = 2;
    gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints7.gridwidth = 4;
    gridBagConstraints7.insets = new Insets(4, 2, 0, 0);
    gridBagConstraints7.gridx = 2;
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.fill = java.awt.GridBagConstraints.VERTICAL;
    gridBagConstraints6.gridy = 1;
    gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints6.gridwidth = 4;
    gridBagConstraints6.insets = new Insets(4, 0, 0, 0);
    gridBagConstraints6.gridx = 1;
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 3;
    gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints5.insets = new Insets(0, 4, 0, 4);
    gridBagConstraints5.gridy = 0;
    maidenNameLabel = new JLabel();
    maidenNameLabel.setText("lediger Name");
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.fill = java.awt.GridBagConstraints.VERTICAL;
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints4.gridwidth = 2;
    gridBagConstraints4.gridx = 1;
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
    gridBagConstraints3.gridy = 1;
    streetLabel = new JLabel();
    streetLabel.setText("Strasse / Nr.");
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints2.insets = new Insets(4, 0, 0, 4);
    gridBagConstraints2.gridy = 2;
    zipCityLabel = new JLabel();
    zipCityLabel.setText("PLZ / Wohnort");
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.gridy = 0;
    this.setLayout(new GridBagLayout());
    this.setSize(new Dimension(459, 373));
    setDialogTitle("Adresse des getrennt lebenden Ehepartners");
    firstNameLabel = new JLabel();
    firstNameLabel.setText("Vorname");
    this.add(firstNameLabel, gridBagConstraints1);
    this.add(zipCityLabel, gridBagConstraints2);
    this.add(streetLabel, gridBagConstraints3);
    this.add(getFirstNameField(), gridBagConstraints4);
    this.add(maidenNameLabel, gridBagConstraints5);
    this.add(getStreetField(), gridBagConstraints6);
    this.add(getCityField(), gridBagConstraints7);
    this.add(getMaidenNameField(), gridBagConstraints8);
    this.add(getZipField(), gridBagConstraints9);
    this.add(getHouseNumberField(), gridBagConstraints10);

    // The listener is added after all fields exist, so every later change of the zip value can
    // trigger the city lookup.
    getZipField().addInputValueListener(this);
  }

  /**
   * This method initializes firstNameField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getFirstNameField() {
    if (firstNameField == null) {
      firstNameField = new IFTextField();
      firstNameField.setColumns(14);
      firstNameField.setUpdateMode(javax.swing.SwingConstants.BOTTOM);
      firstNameField.setModelId("K1_VornameGetrFrau");
    }
    return firstNameField;
  }

  /**
   * This method initializes streetField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getStreetField() {
    if (streetField == null) {
      streetField = new IFTextField();
      streetField.setColumns(30);
      streetField.setUpdateMode(javax.swing.SwingConstants.BOTTOM);
      streetField.setModelId("K1_AdresseGetrFrau");
    }
    return streetField;
  }

  /**
   * This method initializes cityField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getCityField() {
    if (cityField == null) {
      cityField = new IFTextField();
      cityField.setColumns(30);
      cityField.setUpdateMode(javax.swing.SwingConstants.BOTTOM);
      cityField.setModelId("K1_OrtGetrFrau");
    }
    return cityField;
  }

  /**
   * This method initializes maidenNameField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getMaidenNameField() {
    if (maidenNameField == null) {
      maidenNameField = new IFTextField();
      maidenNameField.setColumns(14);
      maidenNameField.setUpdateMode(javax.swing.SwingConstants.BOTTOM);
      maidenNameField.setModelId("K1_ledigerNameGetrFrau");
    }
    return maidenNameField;
  }

  /**
   * This method initializes zipField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getZipField() {
    if (zipField == null) {
      zipField = new IFTextField();
      zipField.setColumns(6);
      zipField.setUpdateMode(javax.swing.SwingConstants.BOTTOM);
      zipField.setModelId("K1_PLZGetrFrau");
    }
    return zipField;
  }

  /**
   * This method initializes houseNumberField
   * 
   * @return com.calbetra.swing.IFTextField
   */
  private IFTextField getHouseNumberField() {
    if (houseNumberField == null) {
      houseNumberField = new IFTextField();
      houseNumberField.setColumns(6);
      houseNumberField.setUpdateMode(javax.swing.SwingConstants.BOTTOM);
      houseNumberField.setModelId("K1_HausnummerGetrFrau");
    }
    return houseNumberField;
  }

  public void inputValueChanged(InputValueEvent event) {
    // Events from any other source are ignored; only the zip field leads to a lookup.
    if (event.getSource().equals(getZipField()))
      updateCityFromZip();
  }

  @Override
  protected void afterModelSet() {
    // Runs before the visibility check so a zip loaded without a city gets its city as soon as the
    // dialog has its model.
    updateCityFromZip();
    // Name fields only apply to a divorced partner
    if (dipData != null && !Boolean.TRUE.equals(dipData.get("DIVORCED"))) {
      // Reached when dipData exists and its DIVORCED entry is missing, false or any value other
      // than Boolean.TRUE; Boolean.TRUE.equals also avoids a NullPointerException on a missing
      // key. If dipData is null the full form with both name fields stays visible.
      setDialogTitle("Adresse des Ehepartners");
      getFirstNameField().setVisible(false);
      firstNameLabel.setVisible(false);

      maidenNameLabel.setVisible(false);
      getMaidenNameField().setVisible(false);
    }
  }

  // Fills in the city from the zip code directory when only the zip code is given
  private void updateCityFromZip() {
    // Both fields are compared after trimming, so spaces alone count as empty. With a blank city
    // and a non-blank zip, the value from findGemeinde for the zip field's value is written to
    // model id K1_OrtGetrFrau, the id of the city field, rather than into the field's text. A city
    // the user already entered is never overwritten, and a blank zip causes no lookup.
    if (getCityField().getText().trim().equals("")
        && !getZipField().getText().trim().equals(""))
      getDataModel().setValue("K1_OrtGetrFrau",
          PLZVerzeichnis.findGemeinde(getZipField().getValue()));
  }

  @Override
  public void setParameters(Hashtable teil) {
    // Only delegates. The table is read later through the parameters field in afterModelSet().
    super.setParameters(teil);
  }
}
