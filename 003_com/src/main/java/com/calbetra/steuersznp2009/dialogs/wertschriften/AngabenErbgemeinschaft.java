/*
 * Builds the form panel for the person who represents a community of heirs, with four labelled
 * text inputs for name, street, zip/city and phone stacked in a grid. The constructor calls
 * initialize, which adds the grid returned by getRepresentativePanel to this form. That method
 * creates the labels itself and gets each input from its lazy getter, so every component exists
 * once construction returns. Each input gets a model id beginning with F111 and update mode 3, and
 * the class itself reads and writes no values.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenErbgemeinschaft extends FormMainPanel {

    /**
     * Created once by getRepresentativePanel and kept, so the grid and its labels are built at
     * most once per instance.
     */
    private JPanel representativePanel = null;


    /**
     * Labels are assigned only inside getRepresentativePanel, while the inputs are made by their
     * own getters; all of them stay null until the panel has been built.
     */
    private JLabel nameLabel = null;
    private IFTextField nameField = null;
    private JLabel streetLabel = null;
    private IFTextField streetField = null;
    private JLabel zipCityLabel = null;
    private IFTextField zipCityField = null;
    private JLabel phoneLabel = null;
    private IFTextField phoneField = null;
    /**
     * This is the default constructor
     */
    public AngabenErbgemeinschaft() {
        super();
        // Because every component is built here during construction, the getters never run later
        // against a partly built form.
        initialize();
    }
    
    
    /**
     * This method initializes representativePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getRepresentativePanel() {
        if (representativePanel == null) {
            // Each row uses two constraint objects, column 0 for the label and column 1 for the
            // input. Inputs use fill NONE with anchor WEST, so they keep the width their column
            // count asks for and sit left-aligned. Their weightx of 1.0 gives the input column all
            // extra horizontal space.
            GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
            gridBagConstraints81.fill = GridBagConstraints.NONE;
            // Rows run from 2 to 5 and nothing is placed in rows 0 and 1. GridBagLayout gives
            // empty rows no height, so the name row still appears at the top.
            gridBagConstraints81.gridy = 5;
            gridBagConstraints81.weightx = 1.0D;
            gridBagConstraints81.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints81.anchor = GridBagConstraints.WEST;
            gridBagConstraints81.gridx = 1;
            GridBagConstraints gridBagConstraints710 = new GridBagConstraints();
            gridBagConstraints710.gridx = 0;
            // Label insets are top 2, bottom 2 and right 4. Input insets leave out the bottom gap,
            // so the spacing between rows comes mainly from the labels.
            gridBagConstraints710.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints710.anchor = GridBagConstraints.WEST;
            gridBagConstraints710.gridy = 5;
            phoneLabel = new JLabel();
            phoneLabel.setText("Telefon");
            GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
            gridBagConstraints101.fill = GridBagConstraints.NONE;
            gridBagConstraints101.gridy = 4;
            gridBagConstraints101.weightx = 1.0D;
            gridBagConstraints101.anchor = GridBagConstraints.WEST;
            gridBagConstraints101.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints101.gridx = 1;
            GridBagConstraints gridBagConstraints69 = new GridBagConstraints();
            gridBagConstraints69.gridx = 0;
            gridBagConstraints69.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints69.anchor = GridBagConstraints.WEST;
            gridBagConstraints69.gridy = 4;
            zipCityLabel = new JLabel();
            zipCityLabel.setText("PLZ / Ort");
            GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
            gridBagConstraints91.fill = GridBagConstraints.NONE;
            gridBagConstraints91.gridy = 3;
            gridBagConstraints91.weightx = 1.0D;
            gridBagConstraints91.anchor = GridBagConstraints.WEST;
            gridBagConstraints91.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints91.gridx = 1;
            GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
            gridBagConstraints53.gridx = 0;
            gridBagConstraints53.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints53.anchor = GridBagConstraints.WEST;
            gridBagConstraints53.gridy = 3;
            streetLabel = new JLabel();
            streetLabel.setText("Strasse");
            GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
            gridBagConstraints42.fill = GridBagConstraints.NONE;
            gridBagConstraints42.gridy = 2;
            gridBagConstraints42.weightx = 1.0D;
            gridBagConstraints42.anchor = GridBagConstraints.WEST;
            gridBagConstraints42.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints42.gridx = 1;
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 0;
            gridBagConstraints33.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints33.anchor = GridBagConstraints.WEST;
            gridBagConstraints33.gridy = 2;
            nameLabel = new JLabel();
            nameLabel.setName("JLabel3");
            nameLabel.setText("Name, Vorname");
            // Components are added row by row, label before input, so the container order matches
            // the order on screen.
            representativePanel = new JPanel();
            representativePanel.setName("JPanel1");
            representativePanel.setLayout(new GridBagLayout());
            representativePanel.add(nameLabel, gridBagConstraints33);
            // Calling the getter rather than reading the field creates the input on first use;
            // these private getters are called nowhere else.
            representativePanel.add(getNameField(), gridBagConstraints42);
            representativePanel.add(streetLabel, gridBagConstraints53);
            representativePanel.add(getStreetField(), gridBagConstraints91);
            representativePanel.add(zipCityLabel, gridBagConstraints69);
            representativePanel.add(getZipCityField(), gridBagConstraints101);
            representativePanel.add(phoneLabel, gridBagConstraints710);
            representativePanel.add(getPhoneField(), gridBagConstraints81);
        }
        return representativePanel;
    }

    /**
     * This method initializes this
     *
     */
    private void initialize() {
        // The form is shown without its header and given a starting size of 676 by 306 pixels. The
        // grid goes into the BorderLayout.CENTER slot of the form.
        this.setName("AngabenErbgemeinschaft");
        this.setHeaderVisible(false);
        this.setSize(676, 306);
        this.add(getRepresentativePanel(), BorderLayout.CENTER);
        this.setFormTitle("Angaben der Vertretung der Erbgemeinschaft");
    }


    /**
     * This method initializes nameField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getNameField() {
        // On the first call the getter builds and configures the input; later calls return the
        // same object.
        if (nameField == null) {
            nameField = new IFTextField();
            // Of the four inputs, only this one gets a component name, and that name differs from
            // its model id.
            nameField.setName("NameVertreter");
            nameField.setModelId("F111_NameVertreter");
            nameField.setUpdateMode(3);
            // Name and street get 25 columns for a wider preferred width; zip/city and phone get
            // 15.
            nameField.setColumns(25);
        }
        return nameField;
    }

    /**
     * This method initializes streetField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getStreetField() {
        if (streetField == null) {
            streetField = new IFTextField();
            streetField.setColumns(25);
            streetField.setUpdateMode(3);
            streetField.setModelId("F111_StrasseVertreter");
        }
        return streetField;
    }

    /**
     * This method initializes zipCityField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getZipCityField() {
        if (zipCityField == null) {
            zipCityField = new IFTextField();
            zipCityField.setColumns(15);
            zipCityField.setUpdateMode(3);
            zipCityField.setModelId("F111_PLZOrtVertreter");
        }
        return zipCityField;
    }

    /**
     * This method initializes phoneField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getPhoneField() {
        if (phoneField == null) {
            phoneField = new IFTextField();
            phoneField.setColumns(15);
            phoneField.setUpdateMode(3);
            phoneField.setModelId("F111_TelefonVertreter");
        }
        return phoneField;
    }

}
