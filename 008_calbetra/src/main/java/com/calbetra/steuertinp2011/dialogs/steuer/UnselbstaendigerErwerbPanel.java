/*
 * Builds the wage-income input panel with two parallel sections, one for the main activity
 * (numbered 1.1) and one for a secondary activity (1.2). Each section has a heading, a description
 * text field, an editable net-salary amount, a read-only total, an overflow indicator and an Altri
 * button that opens a detail form. Every component is created lazily by its own getter, and
 * initialize() calls those getters while placing the results on a seven-column GridBagLayout, so
 * the getters are the only place components are configured. The bound components take their data
 * from the form model through model ids, and switchToEfModels() moves all of them to a second set
 * of ids. The two buttons carry the command strings that executeCommand matches to open a
 * UEAufstellung form for that section in a wizard dialog over the same model.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOverflowIndicator;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Relies on IFPanel for getModel(), getParentFrame(), the superclass executeCommand that receives
 * commands this panel does not match, and the listener role the buttons are registered with.
 */
public class UnselbstaendigerErwerbPanel extends IFPanel {

    private JLabel labelMainActivity = null;

    private JLabel labelWorkplace = null;

    private JLabel labelNetSalaryMain = null;

    private JLabel labelTotalMain = null;

    private JLabel labelSecondaryActivity = null;

    private JLabel labelActivityType = null;

    private JLabel labelNetSalarySecondary = null;

    private JLabel labelTotalSecondary = null;

    /**
     * Help buttons at column 0 of rows 0 and 3, one per section.
     */
    private FormsManualButton helpButtonMain = null;

    private FormsManualButton helpButtonSecondary = null;

    /**
     * Overflow indicators start disabled, and nothing in this class enables them again; only their
     * model id changes, in switchToEfModels().
     */
    private IFOverflowIndicator checkBoxEmployer = null;

    private IFOverflowIndicator checkBoxActivities = null;

    /**
     * buttonMoreEmployers carries HAUPTERWERB and buttonMoreTypes carries NEBENERWERB, the two
     * commands executeCommand handles itself.
     */
    private JButton buttonMoreEmployers = null;

    private JButton buttonMoreTypes = null;

    /**
     * Description fields: employer for section 1.1 and activity type for section 1.2, both bound
     * to model ids ending in .0.
     */
    private IFTextField fieldEmployer = null;

    private IFTextField fieldActivities = null;

    /**
     * Section number labels 1.1 and 1.2, placed in column 1 beside each heading.
     */
    private JLabel labelNumber11 = null;

    private JLabel labelNumber12 = null;

    /**
     * Editable net-salary amounts for sections 1.1 and 1.2, in column 6 of rows 1 and 4.
     */
    private IFIntegerField fieldIncome11 = null;

    private IFIntegerField fieldIncome12 = null;

    /**
     * Section totals in column 6 of rows 2 and 5, kept disabled so the user cannot type into them.
     */
    private IFIntegerField fieldTotal11 = null;

    private IFIntegerField fieldTotal12 = null;

    /**
     * Info buttons with identical title and text, placed in column 5 of rows 0 and 3.
     */
    private IFInfoButton infoButtonMain = null;

    private IFInfoButton infoButtonSecondary = null;

    /**
     * This is the default constructor
     */
    public UnselbstaendigerErwerbPanel() {
        super();
        // Both constructors end in initialize(), so each instance is fully populated and laid out
        // as soon as it is constructed.
        initialize();
    }

    /**
     * Constructor with layout manager
     */
    public UnselbstaendigerErwerbPanel(LayoutManager manager, boolean doubleBuffered) {
        super(manager, doubleBuffered);
        // The layout manager passed in here is replaced by the GridBagLayout that initialize()
        // installs.
        initialize();
    }

    /**
     * Creates the button on the first call and returns the same instance afterwards. If the
     * constructor throws, the field stays null, the error goes to the no-op logError and null is
     * returned, so the next call tries again. If a later setter throws, the partly configured
     * button is kept and returned from then on. Every getter below follows this pattern.
     */
    private JButton getButtonMoreEmployers() {
        if ( buttonMoreEmployers == null) {
            try {
                buttonMoreEmployers = new JButton();
                buttonMoreEmployers.setName("ButtonWeitereArbeitgeber");
                buttonMoreEmployers.setText("Altri...");
                // HAUPTERWERB is matched in executeCommand and leads to configureActivity(efMode,
                // false).
                buttonMoreEmployers.setActionCommand("HAUPTERWERB");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return buttonMoreEmployers;
    }

    /**
     * Counterpart of getButtonMoreEmployers for section 1.2, placed at column 3, row 5 under the
     * activity-type field.
     */
    private JButton getButtonMoreTypes() {
        if ( buttonMoreTypes == null) {
            try {
                buttonMoreTypes = new JButton();
                buttonMoreTypes.setName("ButtonWeitereArten");
                buttonMoreTypes.setText("Altri...");
                // NEBENERWERB is matched in executeCommand and leads to configureActivity(efMode,
                // true).
                buttonMoreTypes.setActionCommand("NEBENERWERB");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return buttonMoreTypes;
    }

    /**
     * Indicator for section 1.1, at column 4 of row 2, next to the Altri button.
     */
    private IFOverflowIndicator getCheckBoxEmployer() {
        if ( checkBoxEmployer == null) {
            try {
                checkBoxEmployer = new IFOverflowIndicator();
                checkBoxEmployer.setName("CheckBoxArbeitgeber");
                checkBoxEmployer.setLeftArrow(true);
                // This is the default binding; switchToEfModels() replaces it with F12OV11EFTab.
                checkBoxEmployer.setModelId("F12OV11EMTab");
                checkBoxEmployer.setEnabled(false);
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return checkBoxEmployer;
    }

    /**
     * Indicator for section 1.2, at column 4 of row 5, configured the same way as the one for
     * section 1.1.
     */
    private IFOverflowIndicator getCheckBoxActivities() {
        if ( checkBoxActivities == null) {
            try {
                checkBoxActivities = new IFOverflowIndicator();
                checkBoxActivities.setName("CheckBoxArten");
                checkBoxActivities.setLeftArrow(true);
                checkBoxActivities.setModelId("F12OV12EMTab");
                checkBoxActivities.setEnabled(false);
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return checkBoxActivities;
    }

    /**
     * Left-aligned, 20 columns wide, and spread over columns 3 and 4 of row 1 by initialize().
     */
    private IFTextField getFieldEmployer() {
        if ( fieldEmployer == null) {
            try {
                fieldEmployer = new IFTextField();
                fieldEmployer.setName("FieldArbeitgeber");
                fieldEmployer.setHorizontalAlignment( javax.swing.JTextField.LEFT);
                fieldEmployer.setColumns(20);
                // This is the starting id; switchToEfModels() rebinds the field to
                // F11_ArbeitgeberEF.0.
                fieldEmployer.setModelId("F11_ArbeitgeberEM.0");
                fieldEmployer.setClearWhenDisabled(true);
                // Every model-bound field in this panel uses the same update mode, 3.
                fieldEmployer.setUpdateMode(3);
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return fieldEmployer;
    }

    /**
     * Mirrors getFieldEmployer for section 1.2; switchToEfModels() moves it to F11_NebenberufEF.0.
     */
    private IFTextField getFieldActivities() {
        if ( fieldActivities == null) {
            try {
                fieldActivities = new IFTextField();
                fieldActivities.setName("FieldArten");
                fieldActivities.setHorizontalAlignment( javax.swing.JTextField.LEFT);
                fieldActivities.setColumns(20);
                fieldActivities.setModelId("F11_NebenberufEM.0");
                fieldActivities.setClearWhenDisabled(true);
                fieldActivities.setUpdateMode(3);
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return fieldActivities;
    }

    /**
     * Right-aligned with 12 columns, the same as the totals below it in column 6, so amounts and
     * totals line up.
     */
    private IFIntegerField getFieldIncome11() {
        if ( fieldIncome11 == null) {
            try {
                fieldIncome11 = new IFIntegerField();
                fieldIncome11.setName("FieldEinkuenfte11");
                fieldIncome11.setHorizontalAlignment( javax.swing.JTextField.RIGHT);
                fieldIncome11.setColumns(12);
                fieldIncome11.setModelId("F12_11HauptberufEMBetrag.0");
                fieldIncome11.setUpdateMode(3);
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return fieldIncome11;
    }

    /**
     * Amount for section 1.2; switchToEfModels() rebinds it to F12_12NebenberufEFBetrag.0.
     */
    private IFIntegerField getFieldIncome12() {
        if ( fieldIncome12 == null) {
            try {
                fieldIncome12 = new IFIntegerField();
                fieldIncome12.setName("FieldEinkuenfte12");
                fieldIncome12.setHorizontalAlignment( javax.swing.JTextField.RIGHT);
                fieldIncome12.setColumns(12);
                fieldIncome12.setModelId("F12_12NebenberufEMBetrag.0");
                fieldIncome12.setUpdateMode(3);
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return fieldIncome12;
    }

    /**
     * Total for section 1.1, placed directly under fieldIncome11 in column 6.
     */
    private IFIntegerField getFieldTotal11() {
        if ( fieldTotal11 == null) {
            try {
                fieldTotal11 = new IFIntegerField();
                fieldTotal11.setName("FieldTotal11");
                fieldTotal11.setColumns(12);
                // A disabled text component normally paints its text grey; black keeps the total
                // as readable as the editable amounts.
                fieldTotal11.setDisabledTextColor( java.awt.Color.black);
                fieldTotal11.setHorizontalAlignment( javax.swing.JTextField.RIGHT);
                fieldTotal11.setEnabled(false);
                // Bound to the id without the .0 suffix, unlike the amount field above it, which
                // uses F12_11HauptberufEMBetrag.0; switchToEfModels() changes this to
                // F12_11HauptberufEF.
                fieldTotal11.setModelId("F12_11HauptberufEM");
                fieldTotal11.setUpdateMode(3);
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return fieldTotal11;
    }

    /**
     * Total for section 1.2, configured like fieldTotal11 and rebound to F12_12NebenberufEF by
     * switchToEfModels().
     */
    private IFIntegerField getFieldTotal12() {
        if ( fieldTotal12 == null) {
            try {
                fieldTotal12 = new IFIntegerField();
                fieldTotal12.setName("FieldTotal12");
                fieldTotal12.setColumns(12);
                fieldTotal12.setDisabledTextColor( java.awt.Color.black);
                fieldTotal12.setHorizontalAlignment( javax.swing.JTextField.RIGHT);
                fieldTotal12.setEnabled(false);
                fieldTotal12.setModelId("F12_12NebenberufEM");
                fieldTotal12.setUpdateMode(3);
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return fieldTotal12;
    }

    /**
     * Help key reddito_dip_11 goes with section 1.1; the button sits at row 0, column 0.
     */
    private FormsManualButton getHelpButtonMain() {
        if ( helpButtonMain == null) {
            try {
                helpButtonMain = new FormsManualButton();
                helpButtonMain.setName("HelpButtonHaupterwerb");
                helpButtonMain.setHelpText("reddito_dip_11");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return helpButtonMain;
    }

    /**
     * Help key reddito_dip_12 goes with section 1.2; the button sits at row 3, column 0.
     */
    private FormsManualButton getHelpButtonSecondary() {
        if ( helpButtonSecondary == null) {
            try {
                helpButtonSecondary = new FormsManualButton();
                helpButtonSecondary.setName("HelpButtonNebenerwerb");
                helpButtonSecondary.setHelpText("reddito_dip_12");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return helpButtonSecondary;
    }

    /**
     * Its component name is JLabel1, not the field name, for any code that finds components by
     * getName().
     */
    private JLabel getLabelNumber11() {
        if ( labelNumber11 == null) {
            try {
                labelNumber11 = new JLabel();
                labelNumber11.setName("JLabel1");
                labelNumber11.setText("1.1");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return labelNumber11;
    }

    /**
     * Its component name is JLabel2; the label sits at column 1 of row 3.
     */
    private JLabel getLabelNumber12() {
        if ( labelNumber12 == null) {
            try {
                labelNumber12 = new JLabel();
                labelNumber12.setName("JLabel2");
                labelNumber12.setText("1.2");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return labelNumber12;
    }

    /**
     * Heading of section 1.1; initialize() spans it across columns 2 to 4 of row 0.
     */
    private JLabel getLabelMainActivity() {
        if ( labelMainActivity == null) {
            try {
                labelMainActivity = new JLabel();
                labelMainActivity.setName("LabelText1");
                labelMainActivity.setText("Da attività principale (allegare certificato di salario)");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return labelMainActivity;
    }

    /**
     * Caption for the employer field, at column 2 of row 1.
     */
    private JLabel getLabelWorkplace() {
        if ( labelWorkplace == null) {
            try {
                labelWorkplace = new JLabel();
                labelWorkplace.setName("LabelText2");
                labelWorkplace.setText("Luogo di lavoro");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return labelWorkplace;
    }

    /**
     * Same text as labelNetSalarySecondary; the two differ only in position, row 1 here and row 4
     * there.
     */
    private JLabel getLabelNetSalaryMain() {
        if ( labelNetSalaryMain == null) {
            try {
                labelNetSalaryMain = new JLabel();
                labelNetSalaryMain.setName("LabelText3");
                labelNetSalaryMain.setText("Salario netto");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return labelNetSalaryMain;
    }

    /**
     * Caption for fieldTotal11, at column 5 of row 2.
     */
    private JLabel getLabelTotalMain() {
        if ( labelTotalMain == null) {
            try {
                labelTotalMain = new JLabel();
                labelTotalMain.setName("LabelText4");
                labelTotalMain.setText("Totale");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return labelTotalMain;
    }

    /**
     * Heading of section 1.2, spanning columns 2 to 4 of row 3.
     */
    private JLabel getLabelSecondaryActivity() {
        if ( labelSecondaryActivity == null) {
            try {
                labelSecondaryActivity = new JLabel();
                labelSecondaryActivity.setName("LabelText5");
                labelSecondaryActivity.setText("Da attività accessoria (allegare certificato di salario)");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return labelSecondaryActivity;
    }

    /**
     * Caption for the activity-type field, at column 2 of row 4.
     */
    private JLabel getLabelActivityType() {
        if ( labelActivityType == null) {
            try {
                labelActivityType = new JLabel();
                labelActivityType.setName("LabelText6");
                labelActivityType.setText("Tipo attività");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return labelActivityType;
    }

    private JLabel getLabelNetSalarySecondary() {
        if ( labelNetSalarySecondary == null) {
            try {
                labelNetSalarySecondary = new JLabel();
                labelNetSalarySecondary.setName("LabelText7");
                labelNetSalarySecondary.setText("Salario netto");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return labelNetSalarySecondary;
    }

    /**
     * Caption for fieldTotal12, at column 5 of row 5.
     */
    private JLabel getLabelTotalSecondary() {
        if ( labelTotalSecondary == null) {
            try {
                labelTotalSecondary = new JLabel();
                labelTotalSecondary.setName("LabelText8");
                labelTotalSecondary.setText("Totale");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return labelTotalSecondary;
    }

    /**
     * initialize() places this button at row 3, the head of section 1.2, and places
     * infoButtonSecondary at row 0.
     */
    private IFInfoButton getInfoButtonMain() {
        if ( infoButtonMain == null) {
            try {
                infoButtonMain = new IFInfoButton();
                infoButtonMain.setName("SelbInfo");
                infoButtonMain.setTitle("Salario netto");
                infoButtonMain.setInfo("Salario netto (dedotti i contributi ordinari AVS, AI, LPP, IPG, AD)");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return infoButtonMain;
    }

    /**
     * Same title and text as infoButtonMain; only the component name and the grid cell differ.
     */
    private IFInfoButton getInfoButtonSecondary() {
        if ( infoButtonSecondary == null) {
            try {
                infoButtonSecondary = new IFInfoButton();
                infoButtonSecondary.setName("UnselbInfo");
                infoButtonSecondary.setTitle("Salario netto");
                infoButtonSecondary.setInfo("Salario netto (dedotti i contributi ordinari AVS, AI, LPP, IPG, AD)");
            }
            catch (Throwable e) {
                logError(e);
            }
        }
        return infoButtonSecondary;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // The grid columns are: 0 help button, 1 section number, 2 heading or caption, 3 text
        // field and Altri button, 4 overflow indicator, 5 captions and info buttons, 6 amounts.
        // Rows 0 to 2 hold section 1.1 and rows 3 to 5 hold section 1.2.
        try {
            this.setName("ErwerbstaetigkeitPanel");
            this.setLayout( new java.awt.GridBagLayout());
            this.setSize( 596, 236);
            java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
            gridBagConstraints16.gridx = 2;
            gridBagConstraints16.gridy = 0;
            // gridwidth 3 lets the heading run across columns 2 to 4 instead of sitting only in
            // column 2.
            gridBagConstraints16.gridwidth = 3;
            gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints16.insets = new java.awt.Insets(0, 4, 4, 4);
            java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
            gridBagConstraints17.gridx = 2;
            gridBagConstraints17.gridy = 1;
            gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints17.insets = new java.awt.Insets(0, 4, 4, 4);
            this.add( getLabelMainActivity(), gridBagConstraints16);
            this.add( getLabelWorkplace(), gridBagConstraints17);
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 1;
            // gridwidth 2 spreads the text field over columns 3 and 4, the columns that the Altri
            // button and the indicator use in the row below.
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 4, 4, 4);
            this.add( getFieldEmployer(), gridBagConstraints);
            java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
            gridBagConstraints4.gridx = 5;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
            // This is the only nonzero weightx in the panel. Column 5 takes all extra width, so
            // columns 0 to 4 stay at the left, and the EAST-anchored captions end up next to the
            // amounts in column 6.
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new java.awt.Insets(0, 4, 4, 4);
            java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
            gridBagConstraints8.gridx = 6;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
            // A right inset of 0 lets amounts reach the panel edge; every column-6 constraint uses
            // it.
            gridBagConstraints8.insets = new java.awt.Insets(0, 4, 4, 0);
            this.add( getLabelNetSalaryMain(), gridBagConstraints4);
            this.add( getFieldIncome11(), gridBagConstraints8);
            java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
            gridBagConstraints9.gridx = 5;
            gridBagConstraints9.gridy = 2;
            gridBagConstraints9.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints9.weightx = 0.0;
            gridBagConstraints9.insets = new java.awt.Insets(0, 4, 4, 4);
            java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.gridy = 3;
            gridBagConstraints5.gridwidth = 3;
            gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
            // The top inset of 8 opens a gap between the two sections; the help button and the
            // number label in row 3 use the same 8.
            gridBagConstraints5.insets = new java.awt.Insets(8, 4, 4, 4);
            java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
            gridBagConstraints6.gridx = 3;
            gridBagConstraints6.gridy = 4;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints6.insets = new java.awt.Insets(0, 4, 4, 4);
            // Adds the total caption for section 1.1 at column 5 of row 2, beside fieldTotal11.
            this.add( getLabelTotalMain(), gridBagConstraints9);
            this.add( getLabelSecondaryActivity(), gridBagConstraints5);
            this.add( getFieldActivities(), gridBagConstraints6);
            java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
            gridBagConstraints10.gridx = 2;
            gridBagConstraints10.gridy = 4;
            gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints10.insets = new java.awt.Insets(0, 4, 4, 4);
            this.add( getLabelActivityType(), gridBagConstraints10);
            java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
            gridBagConstraints7.gridx = 6;
            gridBagConstraints7.gridy = 4;
            gridBagConstraints7.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints7.insets = new java.awt.Insets(0, 4, 4, 0);
            this.add( getFieldIncome12(), gridBagConstraints7);
            java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
            gridBagConstraints11.gridx = 5;
            gridBagConstraints11.gridy = 4;
            gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints11.weightx = 0.0;
            gridBagConstraints11.insets = new java.awt.Insets(0, 4, 4, 4);
            java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
            gridBagConstraints3.gridx = 3;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            // A top inset of 2 separates the Altri button from the employer field directly above
            // it in column 3.
            gridBagConstraints3.insets = new java.awt.Insets(2, 4, 4, 0);
            this.add( getLabelNetSalarySecondary(), gridBagConstraints11);
            this.add( getButtonMoreEmployers(), gridBagConstraints3);
            java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
            gridBagConstraints2.gridx = 3;
            gridBagConstraints2.gridy = 5;
            gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
            // Row 5 is the last row, so its constraints use a bottom inset of 0.
            gridBagConstraints2.insets = new java.awt.Insets(2, 4, 0, 0);
            this.add( getButtonMoreTypes(), gridBagConstraints2);
            java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
            gridBagConstraints13.gridx = 5;
            gridBagConstraints13.gridy = 5;
            gridBagConstraints13.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints13.weightx = 0.0;
            gridBagConstraints13.insets = new java.awt.Insets(0, 4, 0, 4);
            java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
            gridBagConstraints14.gridx = 6;
            gridBagConstraints14.gridy = 2;
            gridBagConstraints14.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints14.insets = new java.awt.Insets(0, 4, 4, 0);
            this.add( getLabelTotalSecondary(), gridBagConstraints13);
            this.add( getFieldTotal11(), gridBagConstraints14);
            java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
            gridBagConstraints15.gridx = 6;
            gridBagConstraints15.gridy = 5;
            gridBagConstraints15.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints15.insets = new java.awt.Insets(0, 4, 0, 0);
            this.add( getFieldTotal12(), gridBagConstraints15);
            java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
            // Help buttons have no left inset, so they start at the panel's left edge.
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new java.awt.Insets(0, 0, 4, 4);
            this.add( getHelpButtonMain(), gridBagConstraints1);
            java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 3;
            gridBagConstraints12.insets = new java.awt.Insets(8, 0, 4, 4);
            this.add( getHelpButtonSecondary(), gridBagConstraints12);
            java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
            gridBagConstraints18.gridx = 4;
            gridBagConstraints18.gridy = 2;
            gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints18.insets = new java.awt.Insets(4, 4, 4, 4);
            this.add( getCheckBoxEmployer(), gridBagConstraints18);
            java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
            gridBagConstraints19.gridx = 4;
            gridBagConstraints19.gridy = 5;
            gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints19.insets = new java.awt.Insets(4, 4, 0, 4);
            this.add( getCheckBoxActivities(), gridBagConstraints19);
            java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
            gridBagConstraints20.gridx = 1;
            gridBagConstraints20.gridy = 0;
            gridBagConstraints20.insets = new java.awt.Insets(0, 4, 4, 2);
            this.add( getLabelNumber11(), gridBagConstraints20);
            java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
            gridBagConstraints21.gridx = 1;
            gridBagConstraints21.gridy = 3;
            gridBagConstraints21.insets = new java.awt.Insets(8, 4, 4, 2);
            this.add( getLabelNumber12(), gridBagConstraints21);
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 5;
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints22.insets = new java.awt.Insets(0, 4, 4, 4);
            this.add( getInfoButtonSecondary(), gridBagConstraints22);
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 5;
            gridBagConstraints23.gridy = 3;
            gridBagConstraints23.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints23.insets = new java.awt.Insets(4, 4, 4, 4);
            this.add( getInfoButtonMain(), gridBagConstraints23);
        }
        catch (Throwable e) {
            logError(e);
        }
        // Listener registration sits outside the try block, so it runs even if a layout step above
        // threw. It needs the getters to have produced non-null buttons, otherwise
        // addActionListener would be called on null.
        getButtonMoreEmployers().addActionListener(this);
        getButtonMoreTypes().addActionListener(this);
        // setDefaultCapable(false) stops either button from becoming the root pane's default
        // button, so pressing Enter in the enclosing window does not trigger it.
        getButtonMoreEmployers().setDefaultCapable(false);
        getButtonMoreTypes().setDefaultCapable(false);
    }

    /**
     * Replaces the inherited handler with a no-op, so every failure caught in the getters and in
     * initialize() is dropped without trace.
     */
    @Override
    public void logError( Throwable ex) {
        // errors while building the panel are ignored
    }

    /**
     * Set only by switchToEfModels() and never reset; executeCommand passes it to
     * configureActivity.
     */
    private boolean efMode = false;

    @Override
    public void executeCommand( java.awt.Component source, String command, Object param) {
        // The command is compared with equals, so it must not be null. The form and its wizard
        // dialog are built on every call, before the command is matched; for any other command
        // they are discarded and the call goes to the superclass.
        UEAufstellung inner = new UEAufstellung();
        IFDialog dialog = WizardFormDialog.createFromPanel( inner, getParentFrame());

        // For example, HAUPTERWERB from buttonMoreEmployers leads to configureActivity(efMode,
        // false), and NEBENERWERB from buttonMoreTypes leads to configureActivity(efMode, true).
        if ( command.equals("HAUPTERWERB")) {
            inner.configureActivity( efMode, false);
        }
        else if ( command.equals("NEBENERWERB")) {
            inner.configureActivity( efMode, true);
        }
        else {
            super.executeCommand(source, command, param);
            // Returning here skips setFormModel and setVisible, which apply only to the two detail
            // forms.
            return;
        }
        // The dialog gets this panel's model object only after configureActivity has run, and is
        // then shown.
        dialog.setFormModel( getModel());
        dialog.setVisible(true);
    }

    /**
     * Rebinds all eight model-bound components from their EM ids to EF ids, keeping each
     * component's role (description, amount, total, indicator) in both sections, and records the
     * mode for executeCommand. It changes only the ids, not values, layout or enabled state.
     * Dialogs opened before this call were configured with efMode false.
     */
    public void switchToEfModels() {
        efMode = true;
        getFieldEmployer().setModelId("F11_ArbeitgeberEF.0");
        getFieldIncome11().setModelId("F12_11HauptberufEFBetrag.0");
        getFieldTotal11().setModelId("F12_11HauptberufEF");
        getCheckBoxEmployer().setModelId("F12OV11EFTab");
        getFieldActivities().setModelId("F11_NebenberufEF.0");
        getFieldIncome12().setModelId("F12_12NebenberufEFBetrag.0");
        getFieldTotal12().setModelId("F12_12NebenberufEF");
        getCheckBoxActivities().setModelId("F12OV12EFTab");
    }
}
