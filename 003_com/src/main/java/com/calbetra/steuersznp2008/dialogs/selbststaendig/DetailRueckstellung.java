/*
 * Builds a form panel where up to four descriptions are entered, each with an amount beside it,
 * under a business name and above a read-only total. The constructor calls initialize, and
 * initialize calls getContentPane, which calls each lazy getter once. As a result every component
 * is created and placed in one pass during construction. Each input field is tied to a model entry
 * through setModelId, so values live in the form's model rather than in this class. In the grid,
 * column 0 holds the descriptions and column 2 the amounts, with matching pairs sharing a row.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Extends FormMainPanel and uses its setHelpTopic, setCaption, setCancelable and setSize setters;
 * isInputValid is its only public method besides the constructor.
 */
public class DetailRueckstellung extends FormMainPanel {
    
    /**
     * Each component field stays null until its getter first runs and is reused after that, so
     * getContentPane adds each component exactly once.
     */
    private IFTextField description1Field = null;
    private IFTextField description2Field = null;
    private IFTextField description3Field = null;
    private IFTextField description4Field = null;
    private JPanel contentPane = null;
    private JLabel descriptionLabel = null;
    private JLabel totalLabel = null;
    private JLabel businessLabel = null;
    private JPanel businessPanel = null;
    /**
     * The amount fields are IFIntegerField with 8 columns, narrower than the 20-column
     * descriptions; amountN sits in the same grid row as descriptionN.
     */
    private IFIntegerField amount1Field = null;
    private IFIntegerField amount2Field = null;
    private IFIntegerField amount3Field = null;
    private IFIntegerField amount4Field = null;
    /**
     * The total is made read-only in getTotalField and shares row 11 with totalLabel.
     */
    private IFIntegerField totalField = null;
    private JLabel dateNoteLabel = null;
    private JLabel standLabel = null;
    private JLabel stichtagLabel = null;
    private IFTextField businessNameField = null;

    /**
     * This is the default constructor
     */
    public DetailRueckstellung() {
        super();
        // All building happens here; the private getters are reached only through this call chain.
        initialize();
    }

    /**
     * This method initializes description1Field	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getDescription1Field() {
        // The field is created on the first call only; later calls return the same instance, so
        // calling this getter again never yields a second copy.
        if (description1Field == null) {
            description1Field = new IFTextField();
            description1Field.setName("Beschreibung1");
            description1Field.setColumns(20);
            // Binds the field to its model entry; descriptions 2 to 4 follow the same pattern with
            // their own ids.
            description1Field.setModelId("F102.._BESCHREIBRUECK1");
            // Every model-bound field in this class uses update mode 3.
            description1Field.setUpdateMode(3);
        }
        return description1Field;
    }

    /**
     * This method initializes description2Field	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getDescription2Field() {
        // Same lazy pattern as description1; this field is placed in row 7.
        if (description2Field == null) {
            description2Field = new IFTextField();
            description2Field.setName("Beschreibung2");
            description2Field.setColumns(20);
            description2Field.setModelId("F102.._BESCHREIBRUECK2");
            description2Field.setUpdateMode(3);
        }
        return description2Field;
    }

    /**
     * This method initializes description3Field	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getDescription3Field() {
        // Same lazy pattern; this field is placed in row 8, next to amount3.
        if (description3Field == null) {
            description3Field = new IFTextField();
            description3Field.setName("Beschreibung3");
            description3Field.setColumns(20);
            description3Field.setModelId("F102.._BESCHREIBRUECK3");
            description3Field.setUpdateMode(3);
        }
        return description3Field;
    }

    /**
     * This method initializes description4Field	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getDescription4Field() {
        // Same lazy pattern; this is the last data row, row 9, before the total in row 11.
        if (description4Field == null) {
            description4Field = new IFTextField();
            description4Field.setName("Beschreibung4");
            description4Field.setColumns(20);
            description4Field.setModelId("F102.._BESCHREIBRUECK4");
            description4Field.setUpdateMode(3);
        }
        return description4Field;
    }

    /**
     * This method initializes contentPane	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getContentPane() {
        if (contentPane == null) {
            
            // The business panel spans columns 0 to 3 of row 1 and fills horizontally, so the name
            // row stretches across the whole form width; its bottom inset of 4 separates it from
            // the headings below.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridwidth = 4;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            // Row 11 holds the total label. Row 10 and column 1 contain nothing, and GridBagLayout
            // gives empty rows and columns no size, so the gaps between cells come only from the
            // insets.
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 11;
            gridBagConstraints4.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            // Rows 6 to 9 hold the description fields in column 0. Their weightx of 1.0 with
            // HORIZONTAL fill puts the extra width into column 0, so the descriptions grow while
            // column 2 keeps the amount fields' preferred width.
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 9;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 8);
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 8;
            gridBagConstraints2.insets = new Insets(0, 0, 2, 8);
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 7;
            gridBagConstraints1.insets = new Insets(0, 0, 2, 8);
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 6;
            gridBagConstraints.insets = new Insets(0, 0, 2, 8);
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            // Column 2, rows 3, 4 and 5, stacks three labels over the amount column, so they read
            // top to bottom as one heading: Stand am, 31.12. bzw., am Bilanzstichtag.
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 2;
            gridBagConstraints26.gridy = 3;
            gridBagConstraints26.insets = new Insets(4, 4, 0, 0);
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 2;
            gridBagConstraints25.gridy = 4;
            gridBagConstraints25.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 2;
            gridBagConstraints24.gridy = 5;
            gridBagConstraints24.insets = new Insets(0, 4, 2, 0);
            // The description heading shares row 5 with the last heading line, so both column
            // headings end on the same row, directly above the first data row.
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.gridy = 5;
            gridBagConstraints19.weightx = 1.0D;
            gridBagConstraints19.insets = new Insets(0, 0, 2, 8);
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            // Each getter call here is its first call, so it creates and configures the component
            // before it is added.
            contentPane.add(getDescriptionLabel(), gridBagConstraints19);
            contentPane.add(getStichtagLabel(), gridBagConstraints24);
            contentPane.add(getDateNoteLabel(), gridBagConstraints25);
            contentPane.add(getStandLabel(), gridBagConstraints26);
            contentPane.add(getDescription1Field(), gridBagConstraints);
            contentPane.add(getDescription2Field(), gridBagConstraints1);
            contentPane.add(getDescription3Field(), gridBagConstraints2);
            contentPane.add(getDescription4Field(), gridBagConstraints3);
            contentPane.add(getTotalLabel(), gridBagConstraints4);
            contentPane.add(getBusinessPanel(), gridBagConstraints5);
            // The amounts go in column 2 at the same gridy as their descriptions (for example,
            // description3 and amount3 both use row 8). The total goes in row 11 beside its label,
            // and the left inset of 4 keeps this column off the description column.
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.gridy = 6;
            gridBagConstraints6.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 2;
            gridBagConstraints7.gridy = 7;
            gridBagConstraints7.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 2;
            gridBagConstraints8.gridy = 8;
            gridBagConstraints8.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 2;
            gridBagConstraints9.gridy = 9;
            gridBagConstraints9.insets = new Insets(0, 4, 2, 0);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 2;
            gridBagConstraints10.gridy = 11;
            gridBagConstraints10.insets = new Insets(0, 4, 0, 0);
            contentPane.add(getAmount1Field(), gridBagConstraints6);
            contentPane.add(getAmount2Field(), gridBagConstraints7);
            contentPane.add(getAmount3Field(), gridBagConstraints8);
            contentPane.add(getAmount4Field(), gridBagConstraints9);
            contentPane.add(getTotalField(), gridBagConstraints10);
        }
        return contentPane;
    }

    /**
     * This method initializes descriptionLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getDescriptionLabel() {
        if (descriptionLabel == null) {
            descriptionLabel = new JLabel();
            // This sets only the component name; the visible text comes from setText.
            descriptionLabel.setName("JLabel1");
            descriptionLabel.setText("Beschreibung");
        }
        return descriptionLabel;
    }

    /**
     * This method initializes totalLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel7");
            totalLabel.setText("Total");
        }
        return totalLabel;
    }

    /**
     * This method initializes businessLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getBusinessLabel() {
        if (businessLabel == null) {
            businessLabel = new JLabel();
            businessLabel.setName("JLabel8");
            businessLabel.setText("Geschäft");
        }
        return businessLabel;
    }

    /**
     * This method initializes businessPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getBusinessPanel() {
        if (businessPanel == null) {
            // This is a nested grid. The label at column 0 keeps its own width, and the name field
            // at column 1 has weightx 1.0 and HORIZONTAL fill, so it takes all remaining width in
            // the row.
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 1;
            gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints23.weightx = 1.0D;
            gridBagConstraints23.gridy = 0;
            businessPanel = new JPanel();
            businessPanel.setName("JPanel");
            businessPanel.setLayout(new GridBagLayout());
            businessPanel.add(getBusinessLabel(), gridBagConstraints22);
            businessPanel.add(getBusinessNameField(), gridBagConstraints23);
        }
        return businessPanel;
    }

    /**
     * This method initializes amount1Field	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getAmount1Field() {
        if (amount1Field == null) {
            amount1Field = new IFIntegerField();
            // The component name and the model id are set separately; the model id determines
            // which entry the value is read from and written to.
            amount1Field.setName("Stand1_02");
            amount1Field.setColumns(8);
            amount1Field.setModelId("F102.._BESCHREIBRUECKBET1_02");
            amount1Field.setUpdateMode(3);
        }
        return amount1Field;
    }

    /**
     * This method initializes amount2Field	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getAmount2Field() {
        if (amount2Field == null) {
            amount2Field = new IFIntegerField();
            // Row 7, beside description2.
            amount2Field.setName("Stand2_02");
            amount2Field.setColumns(8);
            amount2Field.setModelId("F102.._BESCHREIBRUECKBET2_02");
            amount2Field.setUpdateMode(3);
        }
        return amount2Field;
    }

    /**
     * This method initializes amount3Field	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getAmount3Field() {
        if (amount3Field == null) {
            amount3Field = new IFIntegerField();
            // Row 8, beside description3.
            amount3Field.setName("Stand3_02");
            amount3Field.setColumns(8);
            amount3Field.setModelId("F102.._BESCHREIBRUECKBET3_02");
            amount3Field.setUpdateMode(3);
        }
        return amount3Field;
    }

    /**
     * This method initializes amount4Field	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getAmount4Field() {
        if (amount4Field == null) {
            amount4Field = new IFIntegerField();
            // Row 9, beside description4.
            amount4Field.setName("Stand4_02");
            amount4Field.setColumns(8);
            amount4Field.setModelId("F102.._BESCHREIBRUECKBET4_02");
            amount4Field.setUpdateMode(3);
        }
        return amount4Field;
    }

    /**
     * This method initializes standLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getStandLabel() {
        if (standLabel == null) {
            standLabel = new JLabel();
            // This label is the top line of the three-line amount heading in column 2, placed in
            // row 3.
            standLabel.setName("Text1_02");
            standLabel.setText("Stand am");
        }
        return standLabel;
    }

    /**
     * This method initializes dateNoteLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getDateNoteLabel() {
        if (dateNoteLabel == null) {
            dateNoteLabel = new JLabel();
            dateNoteLabel.setName("Text2_02");
            // This label is the middle heading line, in row 4.
            dateNoteLabel.setText("31.12. bzw.");
        }
        return dateNoteLabel;
    }

    /**
     * This method initializes stichtagLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getStichtagLabel() {
        if (stichtagLabel == null) {
            stichtagLabel = new JLabel();
            stichtagLabel.setName("Text3_02");
            // This label is the bottom heading line, in row 5, aligned with the description
            // heading.
            stichtagLabel.setText("am Bilanzstichtag");
        }
        return stichtagLabel;
    }

    /**
     * This method initializes totalField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTotalField() {
        if (totalField == null) {
            totalField = new IFIntegerField();
            totalField.setName("Total02");
            // setEditable(false) keeps the field visible but stops the user from typing in it. It
            // still gets a model id and update mode like the editable fields.
            totalField.setEditable(false);
            totalField.setColumns(8);
            totalField.setModelId("F102.._DETAILRUECKTOT02");
            totalField.setUpdateMode(3);
        }
        return totalField;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // This sets FormMainPanel properties first, then adds the content pane. Building the
        // content pane creates every child component through getContentPane.
        this.setHelpTopic("allgemeine_erlaeuterungen_abschreibungen");
        this.setName("DetailRueckstellung");
        this.setCancelable(false);
        // This gives an initial size of 543 by 337 pixels.
        this.setSize(543, 337);
        this.setCaption("Details zu den Rückstellungen");
        // The content pane is placed in the BorderLayout center region of this panel.
        this.add(getContentPane(), BorderLayout.CENTER);
    }

    /* (non-Javadoc)
     * @see com.calbetra.forms.swing.FormMainPanel#isInputValid()
     */
    public boolean isInputValid() {
        if (false) {
            Alert.showInfo(this, "Es muss sowohl die Beschreibung wie auch der Stand am 31.12. angegeben werden."); 
            return false;
        }
        return true;
    }

    /**
     * This method initializes businessNameField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getBusinessNameField() {
        if (businessNameField == null) {
            businessNameField = new IFTextField();
            // At 30 columns this is the widest field. Its model id starts with F101, while every
            // other field here uses ids starting with F102.
            businessNameField.setColumns(30);
            businessNameField.setUpdateMode(3);
            businessNameField.setModelId("F101.._Bezeichnung");
        }
        return businessNameField;
    }

}
