/*
 * Builds an address form for a separately living wife, with first name, maiden name, street, house
 * number, postal code and place of residence. Each entry is an IFTextField given its own model id
 * and update mode 3. The constructor runs initialize() once. That method creates the labels
 * inline, obtains the fields through lazy getters, and places everything in a GridBagLayout of
 * three rows and six columns.
 */
package com.calbetra.steuersznp2008.dialogs.personalien;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class PersGetrenntEhefrau extends FormMainPanel {
  private JLabel firstNameLabel = null;
  private JLabel zipCityLabel = null;
  private JLabel streetLabel = null;
  private IFTextField firstNameField = null;
  private JLabel maidenNameLabel = null;
  private IFTextField addressField = null;
  private IFTextField cityField = null;
  private IFTextField maidenNameField = null;
  private IFTextField zipField = null;
  private IFTextField houseNumberField = null;
  
  public PersGetrenntEhefrau() {
    super();
    initialize();
  }
	
  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    // Grid plan: row 0 holds the Vorname label (column 0), the first name (columns 1–2), the
    // maiden-name label (column 3) and the maiden name (columns 4–5). Row 1 holds the street
    // label, the address (columns 1–4) and the house number (column 5). Row 2 holds the
    // postal-code label, the postal code (column 1) and the city (columns 2–5).
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    // The fields fill only vertically, so each keeps the preferred width from its setColumns value
    // and sits at the left edge of its cell because of the WEST anchor.
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    // Every constraint in rows 1 and 2 has a 4 px top inset, which spaces them from the row above;
    // the row 0 constraints have none.
    gridBagConstraints.insets = new Insets(4, 6, 0, 0);
    // A 6 px left gap separates the house number from the address field, which ends in column 4.
    gridBagConstraints.gridx = 5;
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(4, 0, 0, 4);
    gridBagConstraints1.gridx = 1;
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.gridwidth = 2;
    gridBagConstraints2.gridx = 4;
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints3.gridy = 2;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.gridwidth = 4;
    // The city field starts 2 px right of the postal-code field, which ends with a 4 px right
    // inset in column 1.
    gridBagConstraints3.insets = new Insets(4, 2, 0, 0);
    gridBagConstraints3.gridx = 2;
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.anchor = GridBagConstraints.WEST;
    gridBagConstraints4.gridwidth = 4;
    gridBagConstraints4.insets = new Insets(4, 0, 0, 0);
    gridBagConstraints4.gridx = 1;
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 3;
    gridBagConstraints5.anchor = GridBagConstraints.WEST;
    // The maiden-name label gets 4 px on each side, so it sits apart from the first-name field and
    // its own field in row 0.
    gridBagConstraints5.insets = new Insets(0, 4, 0, 4);
    gridBagConstraints5.gridy = 0;
    maidenNameLabel = new JLabel();
    maidenNameLabel.setText("lediger Name");
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagConstraints6.gridwidth = 2;
    gridBagConstraints6.gridx = 1;
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    gridBagConstraints7.insets = new Insets(4, 0, 0, 0);
    gridBagConstraints7.gridy = 1;
    streetLabel = new JLabel();
    streetLabel.setText("Strasse / Nr.");
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.insets = new Insets(4, 0, 0, 4);
    gridBagConstraints8.gridy = 2;
    zipCityLabel = new JLabel();
    zipCityLabel.setText("PLZ / Wohnort");
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.gridy = 0;
    // No constraint sets a weight, so the whole grid keeps its preferred size. When the panel is
    // larger, GridBagLayout centres the grid instead of stretching any cell.
    this.setLayout(new GridBagLayout());
    this.setSize(new Dimension(459, 373));
    setFormTitle("Adresse getrennt lebender Ehefrau");
    firstNameLabel = new JLabel();
    firstNameLabel.setText("Vorname");
    // The order of the add calls does not affect placement, because each constraint sets an
    // explicit gridx and gridy.
    this.add(firstNameLabel, gridBagConstraints9);
    this.add(zipCityLabel, gridBagConstraints8);
    this.add(streetLabel, gridBagConstraints7);
    this.add(getFirstNameField(), gridBagConstraints6);
    this.add(maidenNameLabel, gridBagConstraints5);
    this.add(getAddressField(), gridBagConstraints4);
    this.add(getCityField(), gridBagConstraints3);
    this.add(getMaidenNameField(), gridBagConstraints2);
    this.add(getZipField(), gridBagConstraints1);
    this.add(getHouseNumberField(), gridBagConstraints);
  }

  /**
   * This method initializes firstNameField	
   * 	
   * @return com.calbetra.swing.IFTextField	
   */
  private IFTextField getFirstNameField() {
    if (firstNameField == null) {
      firstNameField = new IFTextField();
      // Fourteen columns match the maiden-name field, so both name fields in row 0 have the same
      // width. The address and city fields use 30 columns, and the postal code and house number
      // use 6.
      firstNameField.setColumns(14);
      // Every field in this form is configured with update mode 3 and a model id of its own before
      // it is placed.
      firstNameField.setUpdateMode(3);
      firstNameField.setModelId("K1_VornameGetrFrau");
    }
    return firstNameField;
  }

  /**
   * This method initializes addressField	
   * 	
   * @return com.calbetra.swing.IFTextField	
   */
  private IFTextField getAddressField() {
    if (addressField == null) {
      addressField = new IFTextField();
      addressField.setColumns(30);
      addressField.setUpdateMode(3);
      addressField.setModelId("K1_AdresseGetrFrau");
    }
    return addressField;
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
      cityField.setUpdateMode(3);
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
      maidenNameField.setUpdateMode(3);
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
      // Six columns keep the postal-code field narrow, leaving the rest of row 2 to the city
      // field, which spans four grid columns.
      zipField.setColumns(6);
      zipField.setUpdateMode(3);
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
      houseNumberField.setUpdateMode(3);
      houseNumberField.setModelId("K1_HausnummerGetrFrau");
    }
    return houseNumberField;
  }

}  //  @jve:decl-index=0:visual-constraint="10,10"
