/*
 * Builds the form panel for the personal details of a deceased person. It shows name, first name,
 * relationship, last residence, birth year, date of death and date of inheritance division, with
 * one labelled input per grid row. The constructor runs initialize, which adds the grid from
 * getPersonPanel to this form. That method creates the labels itself and gets the inputs through
 * lazy getters. Text inputs, one integer input for the year and two date inputs each receive an
 * F111 model id and update mode 3, and the class holds no data logic beyond this setup.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenErblasser extends FormMainPanel {

    /**
     * Created once by getPersonPanel; the null check there makes repeated calls return the same
     * grid.
     */
    private JPanel personPanel = null;

    /**
     * Labels are assigned only inside getPersonPanel and inputs only by their own getters, so all
     * of them are null before the panel is built.
     */
    private JLabel nameLabel = null;
    private IFTextField nameField = null;
    private JLabel firstNameLabel = null;
    private IFTextField firstNameField = null;
    private JLabel relationshipLabel = null;
    private IFTextField relationshipField = null;
    private JLabel lastResidenceLabel = null;
    private IFTextField lastResidenceField = null;
    private JLabel birthYearLabel = null;
    /**
     * The year uses an integer input and the two dates use date inputs, so each input type matches
     * the kind of value it holds.
     */
    private IFIntegerField birthYearField = null;
    private JLabel deathDateLabel = null;
    private IFDateField deathDateField = null;
    private JLabel divisionDateLabel = null;
    private IFDateField divisionDateField = null;
    /**
     * This is the default constructor
     */
    public AngabenErblasser() {
        super();
        // Building all components in the constructor means every field is non-null once an
        // instance exists.
        initialize();
    }


    /**
     * This method initializes personPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPersonPanel() {
        if (personPanel == null) {
            // Constraints are declared from the bottom row up, row 6 first and row 0 last, but the
            // add calls further down run from top to bottom. Only gridx and gridy decide
            // placement, so the declaration order has no effect.
            GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
            // Input cells sit in column 1. Fill NONE with anchor WEST keeps each input at its
            // preferred width and left-aligned, and weightx 1.0 sends extra width to this column
            // rather than to the labels.
            gridBagConstraints111.fill = GridBagConstraints.NONE;
            gridBagConstraints111.gridy = 6;
            gridBagConstraints111.weightx = 1.0D;
            gridBagConstraints111.anchor = GridBagConstraints.WEST;
            gridBagConstraints111.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints111.gridx = 1;
            GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
            // Label cells sit in column 0, anchored WEST, with insets of top 2, bottom 2 and right
            // 4 to keep each label apart from its input.
            gridBagConstraints101.gridx = 0;
            gridBagConstraints101.anchor = GridBagConstraints.WEST;
            gridBagConstraints101.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints101.gridy = 6;
            divisionDateLabel = new JLabel();
            divisionDateLabel.setText("Datum Erbteilung");
            GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
            gridBagConstraints91.fill = GridBagConstraints.NONE;
            gridBagConstraints91.gridy = 5;
            gridBagConstraints91.weightx = 1.0D;
            gridBagConstraints91.anchor = GridBagConstraints.WEST;
            gridBagConstraints91.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints91.gridx = 1;
            GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
            gridBagConstraints81.gridx = 0;
            gridBagConstraints81.anchor = GridBagConstraints.WEST;
            gridBagConstraints81.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints81.gridy = 5;
            deathDateLabel = new JLabel();
            deathDateLabel.setName("JLabel4");
            deathDateLabel.setText("Todestag");
            GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
            gridBagConstraints71.fill = GridBagConstraints.NONE;
            gridBagConstraints71.gridy = 4;
            gridBagConstraints71.weightx = 1.0D;
            gridBagConstraints71.anchor = GridBagConstraints.WEST;
            gridBagConstraints71.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints71.gridx = 1;
            GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
            gridBagConstraints61.gridx = 0;
            gridBagConstraints61.anchor = GridBagConstraints.WEST;
            gridBagConstraints61.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints61.gridy = 4;
            birthYearLabel = new JLabel();
            birthYearLabel.setText("Geburtsjahr");
            GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
            gridBagConstraints51.fill = GridBagConstraints.NONE;
            gridBagConstraints51.gridy = 3;
            gridBagConstraints51.weightx = 1.0D;
            gridBagConstraints51.anchor = GridBagConstraints.WEST;
            gridBagConstraints51.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints51.gridx = 1;
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 0;
            gridBagConstraints41.anchor = GridBagConstraints.WEST;
            gridBagConstraints41.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints41.gridy = 3;
            lastResidenceLabel = new JLabel();
            lastResidenceLabel.setName("JLabel2");
            // This is the longest label text. GridBagLayout sizes a column to its widest cell, so
            // this label sets the width of column 0 for every row.
            lastResidenceLabel.setText("Letzter Wohnort des Erblassers");
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.fill = GridBagConstraints.NONE;
            gridBagConstraints31.gridy = 2;
            gridBagConstraints31.weightx = 1.0D;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints31.gridx = 1;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints21.gridy = 2;
            relationshipLabel = new JLabel();
            relationshipLabel.setText("Verwandtschaftsgrad");
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.NONE;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints11.gridx = 1;
            // The constraint object without a number suffix belongs to the first-name label in row
            // 1 and is not shared with any other cell.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints.gridy = 1;
            firstNameLabel = new JLabel();
            firstNameLabel.setText("Vorname");
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints1.gridx = 1;
            GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
            gridBagConstraints110.gridx = 0;
            gridBagConstraints110.anchor = GridBagConstraints.WEST;
            gridBagConstraints110.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints110.gridy = 0;
            nameLabel = new JLabel();
            nameLabel.setText("Name");
            // The grid panel is created after all constraints and labels exist, then filled in row
            // order from 0 to 6, label before input.
            personPanel = new JPanel();
            personPanel.setName("JPanel1");
            personPanel.setLayout(new GridBagLayout());
            personPanel.add(nameLabel, gridBagConstraints110);
            // Each getter call creates its input on first use; this method is the only caller of
            // the private getters.
            personPanel.add(getNameField(), gridBagConstraints1);
            personPanel.add(firstNameLabel, gridBagConstraints);
            personPanel.add(getFirstNameField(), gridBagConstraints11);
            personPanel.add(relationshipLabel, gridBagConstraints21);
            personPanel.add(getRelationshipField(), gridBagConstraints31);
            personPanel.add(lastResidenceLabel, gridBagConstraints41);
            personPanel.add(getLastResidenceField(), gridBagConstraints51);
            personPanel.add(birthYearLabel, gridBagConstraints61);
            personPanel.add(getBirthYearField(), gridBagConstraints71);
            personPanel.add(deathDateLabel, gridBagConstraints81);
            personPanel.add(getDeathDateField(), gridBagConstraints91);
            personPanel.add(divisionDateLabel, gridBagConstraints101);
            personPanel.add(getDivisionDateField(), gridBagConstraints111);
        }
        return personPanel;
    }

    /**
     * This method initializes this
     *
     */
    private void initialize() {
        // Sets the component name, hides the header and gives the form a starting size of 676 by
        // 306 pixels, the same size the representative form uses.
        this.setName("Alimente");
        this.setHeaderVisible(false);
        this.setSize(676, 306);
        // The grid fills the CENTER slot of the form, and the title is set last.
        this.add(getPersonPanel(), BorderLayout.CENTER);
        this.setFormTitle("Personalien des Erblassers");
    }


    /**
     * This method initializes nameField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getNameField() {
        // The getter builds and configures the input on the first call, then returns the same
        // instance on every later call.
        if (nameField == null) {
            nameField = new IFTextField();
            nameField.setName("PersonalErblasser");
            nameField.setModelId("F111_Name");
            nameField.setUpdateMode(3);
            // Name, first name and relationship get 15 columns, last residence gets 25, and the
            // year and date inputs get 8.
            nameField.setColumns(15);
        }
        return nameField;
    }

    /**
     * This method initializes firstNameField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getFirstNameField() {
        if (firstNameField == null) {
            firstNameField = new IFTextField();
            firstNameField.setColumns(15);
            firstNameField.setUpdateMode(3);
            firstNameField.setModelId("F111_Vorname");
        }
        return firstNameField;
    }

    /**
     * This method initializes relationshipField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getRelationshipField() {
        if (relationshipField == null) {
            relationshipField = new IFTextField();
            relationshipField.setColumns(15);
            relationshipField.setUpdateMode(3);
            relationshipField.setModelId("F111_Verwandtschaftsgrad");
        }
        return relationshipField;
    }

    /**
     * This method initializes lastResidenceField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getLastResidenceField() {
        if (lastResidenceField == null) {
            lastResidenceField = new IFTextField();
            // For this input the component name and the model id are the same string.
            lastResidenceField.setName("F111_LetzterWohnsitz");
            lastResidenceField.setModelId("F111_LetzterWohnsitz");
            lastResidenceField.setUpdateMode(3);
            lastResidenceField.setColumns(25);
        }
        return lastResidenceField;
    }

    /**
     * This method initializes birthYearField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBirthYearField() {
        if (birthYearField == null) {
            birthYearField = new IFIntegerField();
            birthYearField.setColumns(8);
            birthYearField.setUpdateMode(3);
            // Of all the inputs on this form, only this integer input sets a number format.
            birthYearField.setNumberFormat(2);
            birthYearField.setModelId("F111_Geburtsjahr");
        }
        return birthYearField;
    }

    /**
     * This method initializes deathDateField
     *
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getDeathDateField() {
        if (deathDateField == null) {
            deathDateField = new IFDateField();
            // Only the date-of-death input gets a component name; the division-date input has
            // none.
            deathDateField.setName("Todestag");
            deathDateField.setModelId("F111_Todestag");
            deathDateField.setUpdateMode(3);
            deathDateField.setColumns(8);
        }
        return deathDateField;
    }

    /**
     * This method initializes divisionDateField
     *
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getDivisionDateField() {
        if (divisionDateField == null) {
            divisionDateField = new IFDateField();
            divisionDateField.setColumns(8);
            divisionDateField.setUpdateMode(3);
            // Model id for the division date; its width and update mode match the date-of-death
            // input.
            divisionDateField.setModelId("F111_Erbteilung");
        }
        return divisionDateField;
    }

}
