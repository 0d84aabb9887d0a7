/*
 * Builds a form dialog with four labelled text fields for the representative's name, street,
 * postal code with place, and phone, each bound by setModelId to an F111_...Vertreter model key.
 * The constructor calls initialize, which hides the header, sets the size and title and adds the
 * panel. getRepresentativePanel builds the labels and the grid on its first call and gets each
 * field from a lazy getter. Each getter creates its component when the field is null and returns
 * that same instance on later calls.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog to collect the data of the representative of an Erbgemeinschaft.
 * 
 */

public class AngabenErbgemeinschaft extends FormDialog {

    /**
     * Created on the first getRepresentativePanel call; the four label fields stay null until
     * then.
     */
    private JPanel representativePanel = null;

    private JLabel nameLabel = null;

    /**
     * Created lazily by getRepresentativeNameField; it is the only field of the four that also
     * gets a component name.
     */
    private IFTextField representativeNameField = null;

    private JLabel streetLabel = null;

    private IFTextField representativeStreetField = null;

    private JLabel postalCodeLabel = null;

    private IFTextField representativePostalCodeField = null;

    private JLabel phoneLabel = null;

    private IFTextField representativePhoneField = null;

    /**
     * This is the default constructor
     */
    public AngabenErbgemeinschaft() {
        super();
        // Builds the whole component tree at construction, so no field is created later.
        initialize();
    }

    /**
     * This method initializes representativePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getRepresentativePanel() {
        if (representativePanel == null) {
            // Each row pairs a label in column 0 with its field in column 1; rows run from gridy 2
            // to 5, and because GridBagLayout gives empty rows no height, unused rows 0 and 1 add
            // no space.
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            // With fill NONE and weightx 1.0, spare width goes to column 1 but the field keeps its
            // preferred width, held at the left edge by anchor WEST.
            gridBagConstraints11.fill = GridBagConstraints.NONE;
            gridBagConstraints11.gridy = 5;
            gridBagConstraints11.weightx = 1.0;
            // Field insets leave no bottom margin, unlike the label insets (2, 0, 2, 4); both keep
            // 4 pixels free on the right.
            gridBagConstraints11.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.gridx = 1;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.gridy = 5;
            phoneLabel = new JLabel();
            phoneLabel.setText("Telefon");
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.NONE;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints9.gridx = 1;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.gridy = 4;
            postalCodeLabel = new JLabel();
            postalCodeLabel.setText("PLZ / Ort");
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            gridBagConstraints7.gridy = 3;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints7.gridx = 1;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridy = 3;
            streetLabel = new JLabel();
            streetLabel.setText("Strasse");
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints5.gridx = 1;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridy = 2;
            nameLabel = new JLabel();
            nameLabel.setName("JLabel3");
            nameLabel.setText("Name, Vorname");
            // The panel is created only after all constraints and labels exist, then filled row by
            // row: name, street, postal code, phone.
            representativePanel = new JPanel();
            representativePanel.setName("JPanel1");
            representativePanel.setLayout(new GridBagLayout());
            representativePanel.add(nameLabel, gridBagConstraints4);
            // Calling the field getters here creates each field on first use, so the fields come
            // into being together with the panel.
            representativePanel.add(getRepresentativeNameField(), gridBagConstraints5);
            representativePanel.add(streetLabel, gridBagConstraints6);
            representativePanel.add(getRepresentativeStreetField(), gridBagConstraints7);
            representativePanel.add(postalCodeLabel, gridBagConstraints8);
            representativePanel.add(getRepresentativePostalCodeField(), gridBagConstraints9);
            representativePanel.add(phoneLabel, gridBagConstraints10);
            representativePanel.add(getRepresentativePhoneField(),
                    gridBagConstraints11);
        }
        return representativePanel;
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        this.setName("AngabenErbgemeinschaft");
        // Header and size are set before getRepresentativePanel is first called on the next lines,
        // which is when all labels and fields are built.
        setHeaderVisible(false);
        this.setSize(676, 306);
        this.add(getRepresentativePanel(), "Center");
        setTitle("Angaben der Vertretung der Erbgemeinschaft");    
    }

    /**
     * This method initializes representativeNameField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getRepresentativeNameField() {
        // Built once and reused on later calls; its 25 columns set a wider preferred width than
        // the 15-column postal code and phone fields.
        if (representativeNameField == null) {
            representativeNameField = new IFTextField();
            representativeNameField.setName("NameVertreter");
            representativeNameField.setModelId("F111_NameVertreter");
            representativeNameField.setUpdateMode(3);
            representativeNameField.setColumns(25);
        }
        return representativeNameField;
    }

    /**
     * This method initializes representativeStreetField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getRepresentativeStreetField() {
        if (representativeStreetField == null) {
            representativeStreetField = new IFTextField();
            // Same 25-column width as the name field, but with no component name of its own.
            representativeStreetField.setColumns(25);
            representativeStreetField.setUpdateMode(3);
            representativeStreetField.setModelId("F111_StrasseVertreter");
        }
        return representativeStreetField;
    }

    /**
     * This method initializes representativePostalCodeField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getRepresentativePostalCodeField() {
        if (representativePostalCodeField == null) {
            representativePostalCodeField = new IFTextField();
            // Narrower, at 15 columns; the single key F111_PLZOrtVertreter holds postal code and
            // place as one value.
            representativePostalCodeField.setColumns(15);
            representativePostalCodeField.setUpdateMode(3);
            representativePostalCodeField.setModelId("F111_PLZOrtVertreter");
        }
        return representativePostalCodeField;
    }

    /**
     * This method initializes representativePhoneField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getRepresentativePhoneField() {
        if (representativePhoneField == null) {
            representativePhoneField = new IFTextField();
            // Set up like the postal code field, with 15 columns and update mode 3, and placed in
            // the last row, gridy 5.
            representativePhoneField.setColumns(15);
            representativePhoneField.setUpdateMode(3);
            representativePhoneField.setModelId("F111_TelefonVertreter");
        }
        return representativePhoneField;
    }

}
