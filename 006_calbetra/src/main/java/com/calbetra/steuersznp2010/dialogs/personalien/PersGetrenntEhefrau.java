/*
 * Lays out a three-row address form for the separated spouse: first name and maiden name, street
 * and house number, then zip code and city. Each text field is bound to a data model id. The
 * dialog listens to its own zip field and fills in the city in two cases: on each zip value
 * change, and once in postInit. It looks up the municipality for the zip through PLZVerzeichnis
 * and writes it to the city's model entry. This happens only while the city is blank and the zip
 * is not, so a city the user has typed is never replaced.
 */
package com.calbetra.steuersznp2010.dialogs.personalien;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.model.PLZVerzeichnis;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Acts as its own input listener so zip changes reach inputValueChanged without a separate
 * listener object.
 */
public class PersGetrenntEhefrau extends FormDialog implements
        InputValueListener {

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

    /**
     * The layout, and with it the zip listener registration, is built in the constructor.
     */
    public PersGetrenntEhefrau() {
        super();
        buildLayout();
    }

    /**
     * Grid rows are: row 0 first name label, field in columns 1–2, maiden name label in column 3
     * and field in columns 4–5; row 1 street label, address in columns 1–4 and house number in
     * column 5; row 2 zip label, zip in column 1 and city in columns 2–5.
     */
    private void buildLayout() {
        // House number goes in column 5 beside the address, with a 6-pixel left gap.
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.insets = new Insets(4, 6, 0, 0);
        gridBagConstraints12.gridx = 5;
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.insets = new Insets(4, 0, 0, 4);
        gridBagConstraints11.gridx = 1;
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.gridx = 4;
        // City spans columns 2–5, so it lines up under the address and house number while the zip
        // occupies column 1.
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.gridwidth = 4;
        gridBagConstraints9.insets = new Insets(4, 2, 0, 0);
        gridBagConstraints9.gridx = 2;
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.gridwidth = 4;
        gridBagConstraints8.insets = new Insets(4, 0, 0, 0);
        gridBagConstraints8.gridx = 1;
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 3;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(0, 4, 0, 4);
        gridBagConstraints7.gridy = 0;
        maidenNameLabel = new JLabel();
        maidenNameLabel.setText("lediger Name");
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.gridx = 1;
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(4, 0, 0, 0);
        gridBagConstraints5.gridy = 1;
        streetLabel = new JLabel();
        streetLabel.setText("Strasse / Nr.");
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(4, 0, 0, 4);
        gridBagConstraints4.gridy = 2;
        zipCityLabel = new JLabel();
        zipCityLabel.setText("PLZ / Wohnort");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.gridy = 0;
        this.setLayout(new GridBagLayout());
        this.setSize(new Dimension(459, 373));
        setTitle("Adresse des getrennt lebenden Ehepartners");
        firstNameLabel = new JLabel();
        firstNameLabel.setText("Vorname");
        this.add(firstNameLabel, gridBagConstraints3);
        this.add(zipCityLabel, gridBagConstraints4);
        this.add(streetLabel, gridBagConstraints5);
        this.add(getFirstNameField(), gridBagConstraints6);
        this.add(maidenNameLabel, gridBagConstraints7);
        this.add(getAddressField(), gridBagConstraints8);
        this.add(getCityField(), gridBagConstraints9);
        this.add(getMaidenNameField(), gridBagConstraints10);
        this.add(getZipField(), gridBagConstraints11);
        this.add(getHouseNumberField(), gridBagConstraints12);
        // Only the zip field is registered, but inputValueChanged still checks the event source
        // before acting.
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
        // Six columns wide, matching the house number field; its value is the input passed to
        // PLZVerzeichnis.findGemeinde.
        if (zipField == null) {
            zipField = new IFTextField();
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

    /**
     * Events from any source other than the zip field are ignored.
     */
    public void inputValueChanged(InputValueEvent e) {
        if (e.getSource().equals(getZipField())) {
            updateCityFromZip();
        }
    }
    
    /**
     * Runs the lookup once for data already present when the dialog opens, since no change event
     * fires for a zip loaded into the field beforehand.
     */
    protected void postInit(){
        updateCityFromZip();
    }

    /**
     * update the city field from the entered zip code.
     * 
     */
    private void updateCityFromZip() {
        // Both values are trimmed before the test. Example: city "" and zip "6430" trigger a
        // lookup. Zip "   " counts as empty and skips it, and any non-blank city also skips it.
        if (getCityField().getText().trim().equals("")
                && !getZipField().getText().trim().equals("")) {
            // The result goes into the data model under K1_OrtGetrFrau, the same id the city field
            // is bound to, rather than through cityField.setText. The zip is passed as the field's
            // value, not its text.
            getDataModel().setValue("K1_OrtGetrFrau",
                    PLZVerzeichnis.findGemeinde(getZipField().getValue()));
        }
    }

}
