/*
 * Builds a form dialog for the testator's personal data, with seven label-and-field rows: name,
 * first name, relationship, last residence, birth year, date of death and date of estate division.
 * Text values go into IFTextField, the birth year into an IFIntegerField and both dates into
 * IFDateField, each bound by setModelId to an F111_ model key. The constructor calls initialize,
 * which adds the panel from getPersonPanel. That method builds the labels and the grid on its
 * first call and fetches each field from a lazy getter that creates it once and then returns the
 * same instance.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for collecting the data of a testator.
 * 
 */

public class AngabenErblasser extends FormDialog {

    /**
     * Built on the first getPersonPanel call; all seven label fields remain null until then.
     */
    private JPanel personPanel = null;

    private JLabel nameLabel = null;

    private IFTextField nameField = null;

    private JLabel firstNameLabel = null;

    private IFTextField firstNameField = null;

    private JLabel relationshipLabel = null;

    /**
     * Relationship is free text, stored as typed under F111_Verwandtschaftsgrad.
     */
    private IFTextField relationshipField = null;

    private JLabel residenceLabel = null;

    private IFTextField residenceField = null;

    private JLabel birthYearLabel = null;

    /**
     * The only numeric field; it gets format style 2 on top of the settings the other fields
     * share.
     */
    private IFIntegerField birthYearField = null;

    private JLabel deathDateLabel = null;

    /**
     * This field and divisionDateField are the two IFDateField instances, each 8 columns wide.
     */
    private IFDateField deathDateField = null;

    private JLabel divisionDateLabel = null;

    private IFDateField divisionDateField = null;

    /**
     * This is the default constructor
     */
    public AngabenErblasser() {
        super();
        // Builds the whole component tree at construction, so no field is created later.
        initialize();
    }

    /**
     * This method initializes personPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPersonPanel() {
        // Because of the null check the build runs only on the first call; later calls return the
        // same panel and labels.
        if (personPanel == null) {
            // Constraints are declared from the last row (gridy 6) up to the first (gridy 0), but
            // each cell's position comes from its gridx and gridy, not from the order of
            // declaration.
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            // Field cells use fill NONE so each field keeps its preferred width, weightx 1.0 so
            // column 1 takes the spare width, and anchor WEST so the field sits at the left.
            gridBagConstraints13.fill = GridBagConstraints.NONE;
            gridBagConstraints13.gridy = 6;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints13.gridx = 1;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            // Label cells in column 0 have no weight, so that column gets no spare width and keeps
            // the width its widest label needs.
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints12.gridy = 6;
            divisionDateLabel = new JLabel();
            divisionDateLabel.setText("Datum Erbteilung");
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.NONE;
            gridBagConstraints11.gridy = 5;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints11.gridx = 1;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints10.gridy = 5;
            deathDateLabel = new JLabel();
            deathDateLabel.setName("JLabel4");
            deathDateLabel.setText("Todestag");
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.NONE;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints9.gridx = 1;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints8.gridy = 4;
            birthYearLabel = new JLabel();
            birthYearLabel.setText("Geburtsjahr");
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            gridBagConstraints7.gridy = 3;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints7.gridx = 1;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints6.gridy = 3;
            residenceLabel = new JLabel();
            residenceLabel.setName("JLabel2");
            residenceLabel.setText("Letzter Wohnort des Erblassers");
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints5.gridx = 1;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints4.gridy = 2;
            relationshipLabel = new JLabel();
            relationshipLabel.setText("Verwandtschaftsgrad");
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints3.gridx = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints2.gridy = 1;
            firstNameLabel = new JLabel();
            firstNameLabel.setText("Vorname");
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            // gridy counts from 0 here, while the representative dialog starts its rows at 2.
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints1.gridx = 1;
            // Row 0 holds the name; the unsuffixed gridBagConstraints is its label cell.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints.gridy = 0;
            nameLabel = new JLabel();
            nameLabel.setText("Name");
            // The panel is created last and filled from top to bottom, label then field, for rows
            // 0 through 6.
            personPanel = new JPanel();
            personPanel.setName("JPanel1");
            personPanel.setLayout(new GridBagLayout());
            personPanel.add(nameLabel, gridBagConstraints);
            // Each getter call creates its field on first use, so all fields exist once the panel
            // does.
            personPanel.add(getNameField(), gridBagConstraints1);
            personPanel.add(firstNameLabel, gridBagConstraints2);
            personPanel.add(getFirstNameField(), gridBagConstraints3);
            personPanel.add(relationshipLabel, gridBagConstraints4);
            personPanel.add(getRelationshipField(), gridBagConstraints5);
            personPanel.add(residenceLabel, gridBagConstraints6);
            personPanel.add(getResidenceField(), gridBagConstraints7);
            personPanel.add(birthYearLabel, gridBagConstraints8);
            personPanel.add(getBirthYearField(), gridBagConstraints9);
            personPanel.add(deathDateLabel, gridBagConstraints10);
            personPanel.add(getDeathDateField(), gridBagConstraints11);
            personPanel.add(divisionDateLabel, gridBagConstraints12);
            personPanel.add(getDivisionDateField(), gridBagConstraints13);
        }
        return personPanel;
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Lookups by component name must use "Alimente", which differs from the class name.
        this.setName("Alimente");
        setHeaderVisible(false);
        // Same fixed starting size as the representative dialog, 676 by 306 pixels.
        this.setSize(676, 306);
        // This is the first getPersonPanel call, so every label and field is created here.
        this.add(getPersonPanel(), "Center");
        setTitle("Personalien des Erblassers");        
    }

    /**
     * This method initializes nameField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getNameField() {
        // Created once; only this field, the residence field and the death date field receive
        // component names.
        if (nameField == null) {
            nameField = new IFTextField();
            nameField.setName("PersonalErblasser");
            nameField.setModelId("F111_Name");
            nameField.setUpdateMode(3);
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
            // 15 columns, like the name and relationship fields; only the residence field is
            // wider.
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
     * This method initializes residenceField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getResidenceField() {
        if (residenceField == null) {
            residenceField = new IFTextField();
            // The component name and the model key are the same string here.
            residenceField.setName("F111_LetzterWohnsitz");
            residenceField.setModelId("F111_LetzterWohnsitz");
            residenceField.setUpdateMode(3);
            // At 25 columns this is the widest field in the form.
            residenceField.setColumns(25);
        }
        return residenceField;
    }

    /**
     * This method initializes birthYearField
     * 
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBirthYearField() {
        if (birthYearField == null) {
            birthYearField = new IFIntegerField();
            // 8 columns, the same width as the two date fields.
            birthYearField.setColumns(8);
            birthYearField.setUpdateMode(3);
            birthYearField.setFormatStyle(2);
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
            // Created once and reused; its key F111_Todestag is separate from the division date
            // key F111_Erbteilung.
            deathDateField = new IFDateField();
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
            // Built like the death date field, bound to F111_Erbteilung, and placed in the last
            // row, gridy 6.
            divisionDateField = new IFDateField();
            divisionDateField.setColumns(8);
            divisionDateField.setUpdateMode(3);
            divisionDateField.setModelId("F111_Erbteilung");
        }
        return divisionDateField;
    }

}
