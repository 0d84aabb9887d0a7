/*
 * Builds a form panel for the personal details of the deceased. It has seven rows, each with a
 * label in column 0 and an input in column 1, all on one GridBagLayout panel. Text rows use
 * IFTextField, the birth year uses IFIntegerField and the two dates use IFDateField. Every input
 * gets its own model id string and update mode 3. The constructor calls super() and then
 * initialize(), which pulls in getMainPanel(). That method creates every label itself and gets
 * each input from a lazy getter, which builds the input on its first call and returns the stored
 * instance afterwards.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenErblasser extends FormMainPanel {
    
    /**
     * Grid panel; stays null until getMainPanel() runs from initialize(). From then on every call
     * returns this instance.
     */
    private JPanel mainPanel = null;
    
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
     * Integer input for the birth-year row. It is the only input in this panel with a number
     * format set.
     */
    private IFIntegerField birthYearField = null;
    
    private JLabel deathDateLabel = null;
    
    /**
     * Both date rows use IFDateField and share the 8-column width of the birth-year input.
     */
    private IFDateField deathDateField = null;
    
    private JLabel divisionDateLabel = null;
    
    private IFDateField divisionDateField = null;
    /**
     * This is the default constructor
     *  
     */
    public AngabenErblasser() {
        
        super();
        // Runs after the superclass constructor, so the panel it fills and the setters it calls
        // are already set up.
        initialize();
    }
    
    /**
     * This method initializes jPanel
     *  
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel() {

        // Runs only while the panel is unbuilt. Rows run from gridy 0 to gridy 6 without gaps.
        // Each row pairs a label constraint at gridx 0 with an input constraint at gridx 1, and
        // all input constraints share the same fill, weight, anchor and insets.
        if (mainPanel == null) {
            // Input constraint for the division-date row. Fill NONE keeps the input at its
            // preferred width from setColumns. Weightx 1.0 gives column 1 all spare width, and
            // anchor WEST pins the input to the left of that column.
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.fill = GridBagConstraints.NONE;
            gridBagConstraints13.gridy = 6;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints13.gridx = 1;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            // Label constraints leave weightx at 0, so column 0 is only as wide as its widest
            // label. The insets add 2 pixels above and below and 4 pixels to the right.
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints12.gridy = 6;
            divisionDateLabel = new JLabel();
            divisionDateLabel.setText("Datum Erbteilung");
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.NONE;
            gridBagConstraints10.gridy = 5;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints10.gridx = 1;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints9.gridy = 5;
            deathDateLabel = new JLabel();
            deathDateLabel.setName("JLabel4");
            deathDateLabel.setText("Todestag");
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.NONE;
            gridBagConstraints8.gridy = 4;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints8.gridx = 1;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints7.gridy = 4;
            birthYearLabel = new JLabel();
            birthYearLabel.setText("Geburtsjahr");
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.NONE;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints6.gridx = 1;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints5.gridy = 3;
            lastResidenceLabel = new JLabel();
            lastResidenceLabel.setName("JLabel2");
            lastResidenceLabel.setText("Letzter Wohnort des Erblassers");
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints4.gridx = 1;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints3.gridy = 2;
            relationshipLabel = new JLabel();
            relationshipLabel.setText("Verwandtschaftsgrad");
            // Despite its name, this is the input constraint of row 1. It is passed together with
            // getFirstNameField() in the add calls below.
            GridBagConstraints jPanel10GridBagConstraints = new GridBagConstraints();
            jPanel10GridBagConstraints.fill = GridBagConstraints.NONE;
            jPanel10GridBagConstraints.gridy = 1;
            jPanel10GridBagConstraints.weightx = 1.0;
            jPanel10GridBagConstraints.anchor = GridBagConstraints.WEST;
            jPanel10GridBagConstraints.insets = new Insets(2, 0, 0, 4);
            jPanel10GridBagConstraints.gridx = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints2.gridy = 1;
            firstNameLabel = new JLabel();
            firstNameLabel.setText("Vorname");
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints1.gridx = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints.gridy = 0;
            nameLabel = new JLabel();
            nameLabel.setText("Name");
            mainPanel = new JPanel();
            mainPanel.setName("JPanel1");
            // The layout is set before any add call so the GridBagConstraints are registered. The
            // JPanel default FlowLayout would ignore them.
            mainPanel.setLayout(new GridBagLayout());
            // Components are added row by row, label then input. Their place in the grid comes
            // from gridx and gridy, not from the order of the add calls.
            mainPanel.add(nameLabel, gridBagConstraints);
            mainPanel.add(getNameField(), gridBagConstraints1);
            mainPanel.add(firstNameLabel, gridBagConstraints2);
            mainPanel.add(getFirstNameField(), jPanel10GridBagConstraints);
            mainPanel.add(relationshipLabel, gridBagConstraints3);
            mainPanel.add(getRelationshipField(), gridBagConstraints4);
            mainPanel.add(lastResidenceLabel, gridBagConstraints5);
            mainPanel.add(getLastResidenceField(), gridBagConstraints6);
            mainPanel.add(birthYearLabel, gridBagConstraints7);
            mainPanel.add(getBirthYearField(), gridBagConstraints8);
            mainPanel.add(deathDateLabel, gridBagConstraints9);
            mainPanel.add(getDeathDateField(), gridBagConstraints10);
            mainPanel.add(divisionDateLabel, gridBagConstraints12);
            mainPanel.add(getDivisionDateField(), gridBagConstraints13);
        }

        return mainPanel;
    }
    
    /**
     * This method initializes this
     */
    private void initialize() {

        setName("Alimente");
        setCollapsible(false);
        setSize(676, 306);
        // getMainPanel() builds the whole grid at this point, and the grid is added with the
        // BorderLayout.CENTER constraint.
        add(getMainPanel(), java.awt.BorderLayout.CENTER);
        setTitle("Personalien des Erblassers");
    }
    
    /**
     * This method initializes IFTextField
     *  
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getNameField() {

        // Built on the first call only. 15 columns gives it the same preferred width as the
        // first-name and relationship inputs, so rows 0 to 2 line up at equal width.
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
     * This method initializes IFTextField
     *  
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getFirstNameField() {

        // Same settings as the name input, apart from the model id string.
        if (firstNameField == null) {
            firstNameField = new IFTextField();
            firstNameField.setColumns(15);
            firstNameField.setUpdateMode(3);
            firstNameField.setModelId("F111_Vorname");            
        }

        return firstNameField;
    }
    
    /**
     * This method initializes IFTextField
     *  
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getRelationshipField() {

        // Same 15-column width and update mode as rows 0 and 1.
        if (relationshipField == null) {
            relationshipField = new IFTextField();
            relationshipField.setColumns(15);
            relationshipField.setUpdateMode(3);
            relationshipField.setModelId("F111_Verwandtschaftsgrad");            
        }

        return relationshipField;
    }
    
    /**
     * This method initializes IFTextField
     *  
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getLastResidenceField() {

        if (lastResidenceField == null) {
            lastResidenceField = new IFTextField();
            // Component name and model id use the same string here. At 25 columns this is the
            // widest input in the panel.
            lastResidenceField.setName("F111_LetzterWohnsitz");
            lastResidenceField.setModelId("F111_LetzterWohnsitz");
            lastResidenceField.setUpdateMode(3);
            lastResidenceField.setColumns(25);            
        }

        return lastResidenceField;
    }
    
    /**
     * This method initializes IFIntegerField
     *  
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBirthYearField() {

        // 8 columns matches both date inputs, so rows 4 to 6 line up at equal width.
        if (birthYearField == null) {
            birthYearField = new IFIntegerField();
            birthYearField.setColumns(8);
            birthYearField.setUpdateMode(3);
            birthYearField.setNumberFormat(2);
            birthYearField.setModelId("F111_Geburtsjahr");            
        }

        return birthYearField;
    }
    
    /**
     * This method initializes IFDateField
     *  
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getDeathDateField() {

        // Date input of row 5. It shares update mode 3 and the 8-column width with the
        // division-date input.
        if (deathDateField == null) {
            deathDateField = new IFDateField();
            deathDateField.setName("Todestag");
            deathDateField.setModelId("F111_Todestag");
            deathDateField.setUpdateMode(3);
            deathDateField.setColumns(8);
        }

        return deathDateField;
    }
    
    /**
     * This method initializes IFDateField
     *  
     * @return com.calbetra.swing.IFDateField
     */
    private IFDateField getDivisionDateField() {

        // Built once, like every other input here. It belongs to the last row, gridy 6.
        if (divisionDateField == null) {
            divisionDateField = new IFDateField();
            divisionDateField.setColumns(8);
            divisionDateField.setUpdateMode(3);
            divisionDateField.setModelId("F111_Erbteilung");            
        }

        return divisionDateField;
    }
 }
