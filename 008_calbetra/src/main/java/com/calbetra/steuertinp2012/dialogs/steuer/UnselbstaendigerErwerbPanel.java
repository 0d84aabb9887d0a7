/*
 * Builds the income section as two blocks, 1.1 for the main activity and 1.2 for the secondary
 * one. Each block has a heading, a text field, an editable amount field, a disabled total field, a
 * disabled overflow indicator and an "Altri..." button, all bound to the form model through model
 * ids. Each component is created lazily by its getter, and initLayout, run from both constructors,
 * places them on a seven-column, six-row GridBagLayout and registers the panel as listener on the
 * two buttons. The buttons' action commands, "HAUPTERWERB" and "NEBENERWERB", are the strings
 * executeCommand tests to open a UEAufstellung dialog for the matching block, bound to this
 * panel's model. enableEfMode swaps every model id to its EF variant and sets the flag passed to
 * those dialogs, so dialogs opened before the call are not affected.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOverflowIndicator;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JLabel;

public class UnselbstaendigerErwerbPanel extends IFPanel {

    /**
     * Set only by enableEfMode and read only in executeCommand, where it is the first argument of
     * configureActivity; while false, the EM model ids set in the getters are in use.
     */
    private boolean efMode = false;
    private JLabel labelMainActivity = null;
    private JLabel labelWorkplace = null;
    private JLabel labelNetSalaryMain = null;
    private JLabel labelTotalMain = null;
    private JLabel labelSecondaryActivity = null;
    private JLabel labelActivityType = null;
    private JLabel labelNetSalarySecondary = null;
    private JLabel labelTotalSecondary = null;
    private FormsManualButton helpButtonMain = null;
    private FormsManualButton helpButtonSecondary = null;
    /**
     * Overflow indicators for blocks 1.1 and 1.2; both are created disabled, so the user cannot
     * toggle them from this panel.
     */
    private IFOverflowIndicator checkBoxEmployer = null;
    private IFOverflowIndicator checkBoxActivityTypes = null;
    private JButton buttonMoreEmployers = null;
    private JButton buttonMoreTypes = null;
    private IFTextField fieldEmployer = null;
    private IFTextField fieldActivityTypes = null;
    private JLabel labelNumber1 = null;
    private JLabel labelNumber2 = null;
    /**
     * fieldIncome11 belongs to block 1.1 (row 1) and fieldIncome12 to block 1.2 (row 4); both stay
     * enabled for input.
     */
    private IFIntegerField fieldIncome11 = null;
    private IFIntegerField fieldIncome12 = null;
    /**
     * Totals shown under the amount fields, in rows 2 and 5; they are disabled, so the user cannot
     * type into them.
     */
    private IFIntegerField fieldTotal11 = null;
    private IFIntegerField fieldTotal12 = null;
    private IFInfoButton infoButtonMain = null;
    private IFInfoButton infoButtonSecondary = null;

    /**
     * This is the default constructor
     */
    public UnselbstaendigerErwerbPanel() {
        super();
        initLayout();
    }

    /**
     * Any layout manager passed here is replaced, because initLayout calls setLayout with a new
     * GridBagLayout; only isDoubleBuffered has a lasting effect.
     */
    public UnselbstaendigerErwerbPanel(LayoutManager manager, boolean isDoubleBuffered) {
        super(manager, isDoubleBuffered);
        initLayout();
    }

    /**
     * Creates the 1.1 button on the first call and returns that same instance afterwards; if
     * construction throws, the empty logError swallows it, the field stays null and the next call
     * tries again.
     */
    private JButton getButtonMoreEmployers() {
        if (this.buttonMoreEmployers == null) {
            try {
                this.buttonMoreEmployers = new JButton();
                this.buttonMoreEmployers.setName("ButtonWeitereArbeitgeber");
                this.buttonMoreEmployers.setText("Altri...");
                // This command must equal the "HAUPTERWERB" string tested in executeCommand,
                // otherwise a click falls through to the superclass and no breakdown dialog opens.
                this.buttonMoreEmployers.setActionCommand("HAUPTERWERB");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.buttonMoreEmployers;
    }

    /**
     * Same lazy pattern as getButtonMoreEmployers, for block 1.2; its command "NEBENERWERB" makes
     * executeCommand open the dialog in secondary-activity mode.
     */
    private JButton getButtonMoreTypes() {
        if (this.buttonMoreTypes == null) {
            try {
                this.buttonMoreTypes = new JButton();
                this.buttonMoreTypes.setName("ButtonWeitereArten");
                this.buttonMoreTypes.setText("Altri...");
                this.buttonMoreTypes.setActionCommand("NEBENERWERB");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.buttonMoreTypes;
    }

    /**
     * Created disabled and placed in column 4 next to the 1.1 "Altri..." button; enableEfMode
     * later replaces its model id with "F12OV11EFTab".
     */
    private IFOverflowIndicator getCheckBoxEmployer() {
        if (this.checkBoxEmployer == null) {
            try {
                this.checkBoxEmployer = new IFOverflowIndicator();
                this.checkBoxEmployer.setName("CheckBoxArbeitgeber");
                this.checkBoxEmployer.setLeftArrow(true);
                this.checkBoxEmployer.setModelId("F12OV11EMTab");
                this.checkBoxEmployer.setEnabled(false);
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.checkBoxEmployer;
    }

    /**
     * Twin of getCheckBoxEmployer for block 1.2, placed in column 4 of row 5; enableEfMode
     * switches it to "F12OV12EFTab".
     */
    private IFOverflowIndicator getCheckBoxActivityTypes() {
        if (this.checkBoxActivityTypes == null) {
            try {
                this.checkBoxActivityTypes = new IFOverflowIndicator();
                this.checkBoxActivityTypes.setName("CheckBoxArten");
                this.checkBoxActivityTypes.setLeftArrow(true);
                this.checkBoxActivityTypes.setModelId("F12OV12EMTab");
                this.checkBoxActivityTypes.setEnabled(false);
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.checkBoxActivityTypes;
    }

    /**
     * Workplace text field for block 1.1, twenty columns wide and left-aligned; update mode 3 is
     * shared by every text and integer field in this panel, so a change to it should be considered
     * for all six.
     */
    private IFTextField getFieldEmployer() {
        if (this.fieldEmployer == null) {
            try {
                this.fieldEmployer = new IFTextField();
                this.fieldEmployer.setName("FieldArbeitgeber");
                this.fieldEmployer.setHorizontalAlignment(IFTextField.LEFT);
                this.fieldEmployer.setColumns(20);
                // enableEfMode overwrites this id with "F11_ArbeitgeberEF.0".
                this.fieldEmployer.setModelId("F11_ArbeitgeberEM.0");
                this.fieldEmployer.setClearWhenDisabled(true);
                this.fieldEmployer.setUpdateMode(3);
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.fieldEmployer;
    }

    /**
     * Activity-type text field for block 1.2, configured exactly like getFieldEmployer apart from
     * its name and model id.
     */
    private IFTextField getFieldActivityTypes() {
        if (this.fieldActivityTypes == null) {
            try {
                this.fieldActivityTypes = new IFTextField();
                this.fieldActivityTypes.setName("FieldArten");
                this.fieldActivityTypes.setHorizontalAlignment(IFTextField.LEFT);
                this.fieldActivityTypes.setColumns(20);
                this.fieldActivityTypes.setModelId("F11_NebenberufEM.0");
                this.fieldActivityTypes.setClearWhenDisabled(true);
                this.fieldActivityTypes.setUpdateMode(3);
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.fieldActivityTypes;
    }

    /**
     * Right-aligned, twelve-column amount field for block 1.1; unlike the totals it is never
     * disabled here.
     */
    private IFIntegerField getFieldIncome11() {
        if (this.fieldIncome11 == null) {
            try {
                this.fieldIncome11 = new IFIntegerField();
                this.fieldIncome11.setName("FieldEinkuenfte11");
                this.fieldIncome11.setHorizontalAlignment(IFIntegerField.RIGHT);
                this.fieldIncome11.setColumns(12);
                this.fieldIncome11.setModelId("F12_11HauptberufEMBetrag.0");
                this.fieldIncome11.setUpdateMode(3);
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.fieldIncome11;
    }

    /**
     * Amount field for block 1.2, identical to getFieldIncome11 except for its name and model id.
     */
    private IFIntegerField getFieldIncome12() {
        if (this.fieldIncome12 == null) {
            try {
                this.fieldIncome12 = new IFIntegerField();
                this.fieldIncome12.setName("FieldEinkuenfte12");
                this.fieldIncome12.setHorizontalAlignment(IFIntegerField.RIGHT);
                this.fieldIncome12.setColumns(12);
                this.fieldIncome12.setModelId("F12_12NebenberufEMBetrag.0");
                this.fieldIncome12.setUpdateMode(3);
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.fieldIncome12;
    }

    /**
     * Read-only total for block 1.1: setEnabled(false) blocks editing, and
     * setDisabledTextColor(Color.black) keeps its digits black instead of the look and feel's
     * greyed disabled colour.
     */
    private IFIntegerField getFieldTotal11() {
        if (this.fieldTotal11 == null) {
            try {
                this.fieldTotal11 = new IFIntegerField();
                this.fieldTotal11.setName("FieldTotal11");
                this.fieldTotal11.setColumns(12);
                this.fieldTotal11.setDisabledTextColor(Color.black);
                this.fieldTotal11.setHorizontalAlignment(IFIntegerField.RIGHT);
                this.fieldTotal11.setEnabled(false);
                this.fieldTotal11.setModelId("F12_11HauptberufEM");
                this.fieldTotal11.setUpdateMode(3);
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.fieldTotal11;
    }

    /**
     * Read-only total for block 1.2, built the same way as getFieldTotal11.
     */
    private IFIntegerField getFieldTotal12() {
        if (this.fieldTotal12 == null) {
            try {
                this.fieldTotal12 = new IFIntegerField();
                this.fieldTotal12.setName("FieldTotal12");
                this.fieldTotal12.setColumns(12);
                this.fieldTotal12.setDisabledTextColor(Color.black);
                this.fieldTotal12.setHorizontalAlignment(IFIntegerField.RIGHT);
                this.fieldTotal12.setEnabled(false);
                this.fieldTotal12.setModelId("F12_12NebenberufEM");
                this.fieldTotal12.setUpdateMode(3);
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.fieldTotal12;
    }

    /**
     * Help button for block 1.1, keyed by the help text id "reddito_dip_11"; it sits in column 0
     * of row 0.
     */
    private FormsManualButton getHelpButtonMain() {
        if (this.helpButtonMain == null) {
            try {
                this.helpButtonMain = new FormsManualButton();
                this.helpButtonMain.setName("HelpButtonHaupterwerb");
                this.helpButtonMain.setHelpText("reddito_dip_11");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.helpButtonMain;
    }

    /**
     * Help button for block 1.2, keyed by "reddito_dip_12" and placed in column 0 of row 3.
     */
    private FormsManualButton getHelpButtonSecondary() {
        if (this.helpButtonSecondary == null) {
            try {
                this.helpButtonSecondary = new FormsManualButton();
                this.helpButtonSecondary.setName("HelpButtonNebenerwerb");
                this.helpButtonSecondary.setHelpText("reddito_dip_12");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.helpButtonSecondary;
    }

    /**
     * Static "1.1" and "1.2" labels in column 1, placed on rows 0 and 3 so each lines up with its
     * block heading.
     */
    private JLabel getLabelNumber1() {
        if (this.labelNumber1 == null) {
            try {
                this.labelNumber1 = new JLabel();
                this.labelNumber1.setName("JLabel1");
                this.labelNumber1.setText("1.1");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.labelNumber1;
    }

    private JLabel getLabelNumber2() {
        if (this.labelNumber2 == null) {
            try {
                this.labelNumber2 = new JLabel();
                this.labelNumber2.setName("JLabel2");
                this.labelNumber2.setText("1.2");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.labelNumber2;
    }

    /**
     * Heading of block 1.1; its constraints span columns 2 to 4, so the long text is spread over
     * those columns instead of widening column 2 alone.
     */
    private JLabel getLabelMainActivity() {
        if (this.labelMainActivity == null) {
            try {
                this.labelMainActivity = new JLabel();
                this.labelMainActivity.setName("LabelText1");
                this.labelMainActivity.setText("Da attività principale (allegare certificato di salario)");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.labelMainActivity;
    }

    /**
     * Caption placed in column 2 of row 1, left of fieldEmployer.
     */
    private JLabel getLabelWorkplace() {
        if (this.labelWorkplace == null) {
            try {
                this.labelWorkplace = new JLabel();
                this.labelWorkplace.setName("LabelText2");
                this.labelWorkplace.setText("Luogo di lavoro");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.labelWorkplace;
    }

    /**
     * Caption for the 1.1 amount in column 5; its constraints carry the panel's only positive
     * weightx.
     */
    private JLabel getLabelNetSalaryMain() {
        if (this.labelNetSalaryMain == null) {
            try {
                this.labelNetSalaryMain = new JLabel();
                this.labelNetSalaryMain.setName("LabelText3");
                this.labelNetSalaryMain.setText("Salario netto");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.labelNetSalaryMain;
    }

    /**
     * "Totale" caption for block 1.1 in row 2, column 5, right-anchored against fieldTotal11.
     */
    private JLabel getLabelTotalMain() {
        if (this.labelTotalMain == null) {
            try {
                this.labelTotalMain = new JLabel();
                this.labelTotalMain.setName("LabelText4");
                this.labelTotalMain.setText("Totale");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.labelTotalMain;
    }

    /**
     * Heading of block 1.2, laid out like the 1.1 heading but with an 8-pixel top inset.
     */
    private JLabel getLabelSecondaryActivity() {
        if (this.labelSecondaryActivity == null) {
            try {
                this.labelSecondaryActivity = new JLabel();
                this.labelSecondaryActivity.setName("LabelText5");
                this.labelSecondaryActivity.setText("Da attività accessoria (allegare certificato di salario)");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.labelSecondaryActivity;
    }

    /**
     * Caption placed in column 2 of row 4, left of fieldActivityTypes.
     */
    private JLabel getLabelActivityType() {
        if (this.labelActivityType == null) {
            try {
                this.labelActivityType = new JLabel();
                this.labelActivityType.setName("LabelText6");
                this.labelActivityType.setText("Tipo attività");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.labelActivityType;
    }

    private JLabel getLabelNetSalarySecondary() {
        if (this.labelNetSalarySecondary == null) {
            try {
                this.labelNetSalarySecondary = new JLabel();
                this.labelNetSalarySecondary.setName("LabelText7");
                this.labelNetSalarySecondary.setText("Salario netto");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.labelNetSalarySecondary;
    }

    /**
     * "Totale" caption for block 1.2 in row 5, column 5, next to fieldTotal12.
     */
    private JLabel getLabelTotalSecondary() {
        if (this.labelTotalSecondary == null) {
            try {
                this.labelTotalSecondary = new JLabel();
                this.labelTotalSecondary.setName("LabelText8");
                this.labelTotalSecondary.setText("Totale");
            } catch(Throwable exception) {
                logError(exception);
            }
        }
        return this.labelTotalSecondary;
    }
  
    /**
     * @return IFInfoButton
     */
    private IFInfoButton getInfoButtonMain() {
        // Info button with the net salary explanation; both info buttons carry the same title and
        // text, and this one is placed in row 3, column 5, beside the 1.2 heading.
        if (this.infoButtonMain == null) {
            try {
                this.infoButtonMain = new IFInfoButton();
                this.infoButtonMain.setName("SelbInfo");
                this.infoButtonMain.setTitle("Salario netto");
                this.infoButtonMain.setInfo("Salario netto (dedotti i contributi ordinari AVS, AI, LPP, IPG, AD)");
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return this.infoButtonMain;
    }
    
    /**
     * @return IFInfoButton
     */
    private IFInfoButton getInfoButtonSecondary() {
        // Info button with the same title and text as getInfoButtonMain, placed in row 0, column
        // 5, beside the 1.1 heading.
        if (this.infoButtonSecondary == null) {
            try {
                this.infoButtonSecondary = new IFInfoButton();
                this.infoButtonSecondary.setName("UnselbInfo");
                this.infoButtonSecondary.setTitle("Salario netto");
                this.infoButtonSecondary.setInfo("Salario netto (dedotti i contributi ordinari AVS, AI, LPP, IPG, AD)");
            } catch (Throwable exception) {
                logError(exception);
            }
        }
        return this.infoButtonSecondary;
    }

    /**
     * Errors during setup are ignored.
     * @param exception
     */
    @Override
    public void logError(Throwable exception) {
    }

    /**
     * This method initializes this
     */
    private void initLayout() {
        // The grid used below: column 0 holds the help buttons, 1 the number labels, 2 captions, 3
        // text fields and "Altri..." buttons, 4 overflow indicators, 5 right-aligned labels and
        // info buttons, and 6 amount and total fields. Rows 0 to 2 form block 1.1 and rows 3 to 5
        // repeat the same pattern for block 1.2.
        try {
            this.setName("ErwerbstaetigkeitPanel");
            this.setLayout(new GridBagLayout());
            // Initial size only; a container that lays out this panel can size it from the
            // GridBagLayout's preferred size instead.
            this.setSize(596, 236);
            
            // Static labels
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 2;
            gbc.gridy = 0;
            gbc.gridwidth = 3;
            gbc.anchor = GridBagConstraints.WEST;
            // Insets are (top, left, bottom, right); most cells use 0 on top and 4 below, so
            // stacked rows end up 4 pixels apart.
            gbc.insets = new Insets(0, 4, 4, 4);
            
            GridBagConstraints gbc1 = new GridBagConstraints();
            gbc1.gridx = 2;
            gbc1.gridy = 1;
            gbc1.anchor = GridBagConstraints.WEST;
            gbc1.insets = new Insets(0, 4, 4, 4);
            
            this.add(getLabelMainActivity(), gbc);
            this.add(getLabelWorkplace(), gbc1);
            
            GridBagConstraints gbc2 = new GridBagConstraints();
            gbc2.gridx = 3;
            gbc2.gridy = 1;
            gbc2.gridwidth = 2;
            gbc2.anchor = GridBagConstraints.WEST;
            gbc2.insets = new Insets(0, 4, 4, 4);
            this.add(getFieldEmployer(), gbc2);
            
            GridBagConstraints gbc3 = new GridBagConstraints();
            gbc3.gridx = 5;
            gbc3.gridy = 1;
            gbc3.anchor = GridBagConstraints.EAST;
            // This is the only constraint with a positive weightx, so all extra width goes to
            // column 5, and the EAST anchor keeps the labels there against the amounts in column
            // 6. For example, if the panel is 100 pixels wider than preferred, column 5 gets all
            // 100 and the other columns keep their widths.
            gbc3.weightx = 1.0;
            gbc3.insets = new Insets(0, 4, 4, 4);
            
            GridBagConstraints gbc4 = new GridBagConstraints();
            gbc4.gridx = 6;
            gbc4.gridy = 1;
            gbc4.anchor = GridBagConstraints.EAST;
            // A right inset of 0 lets the amount fields in column 6 reach the panel's right edge;
            // gbc9, gbc14 and gbc15 do the same.
            gbc4.insets = new Insets(0, 4, 4, 0);
            
            this.add(getLabelNetSalaryMain(), gbc3);
            this.add(getFieldIncome11(), gbc4);
            
            GridBagConstraints gbc5 = new GridBagConstraints();
            gbc5.gridx = 5;
            gbc5.gridy = 2;
            gbc5.anchor = GridBagConstraints.EAST;
            gbc5.weightx = 0.0;
            gbc5.insets = new Insets(0, 4, 4, 4);
            
            GridBagConstraints gbc6 = new GridBagConstraints();
            gbc6.gridx = 2;
            gbc6.gridy = 3;
            gbc6.gridwidth = 3;
            gbc6.anchor = GridBagConstraints.WEST;
            // The 8-pixel top inset separates block 1.2 from block 1.1; gbc17, gbc21 and gbc23
            // also start row 3 with a larger top inset.
            gbc6.insets = new Insets(8, 4, 4, 4);
            
            GridBagConstraints gbc7 = new GridBagConstraints();
            gbc7.gridx = 3;
            gbc7.gridy = 4;
            gbc7.gridwidth = 2;
            gbc7.anchor = GridBagConstraints.WEST;
            gbc7.insets = new Insets(0, 4, 4, 4);
            
            this.add(getLabelTotalMain(), gbc5);
            this.add(getLabelSecondaryActivity(), gbc6);
            this.add(getFieldActivityTypes(), gbc7);
            
            GridBagConstraints gbc8 = new GridBagConstraints();
            gbc8.gridx = 2;
            gbc8.gridy = 4;
            gbc8.anchor = GridBagConstraints.WEST;
            gbc8.insets = new Insets(0, 4, 4, 4);
            this.add(getLabelActivityType(), gbc8);
            
            GridBagConstraints gbc9 = new GridBagConstraints();
            gbc9.gridx = 6;
            gbc9.gridy = 4;
            gbc9.anchor = GridBagConstraints.EAST;
            gbc9.insets = new Insets(0, 4, 4, 0);
            
            this.add(getFieldIncome12(), gbc9);
            
            GridBagConstraints gbc10 = new GridBagConstraints();
            gbc10.gridx = 5;
            gbc10.gridy = 4;
            gbc10.anchor = GridBagConstraints.EAST;
            gbc10.weightx = 0.0;
            gbc10.insets = new Insets(0, 4, 4, 4);
            
            GridBagConstraints gbc11 = new GridBagConstraints();
            gbc11.gridx = 3;
            gbc11.gridy = 2;
            gbc11.anchor = GridBagConstraints.WEST;
            // A 2-pixel top inset lowers the "Altri..." button slightly within row 2; gbc12 does
            // the same in row 5.
            gbc11.insets = new Insets(2, 4, 4, 0);
            
            this.add(getLabelNetSalarySecondary(), gbc10);
            this.add(getButtonMoreEmployers(), gbc11);
            
            GridBagConstraints gbc12 = new GridBagConstraints();
            gbc12.gridx = 3;
            gbc12.gridy = 5;
            gbc12.anchor = GridBagConstraints.WEST;
            // Cells in row 5 (gbc12, gbc13, gbc15, gbc19) use a bottom inset of 0, leaving no gap
            // below the last row.
            gbc12.insets = new Insets(2, 4, 0, 0);
            this.add(getButtonMoreTypes(), gbc12);
            
            GridBagConstraints gbc13 = new GridBagConstraints();
            gbc13.gridx = 5;
            gbc13.gridy = 5;
            gbc13.anchor = GridBagConstraints.EAST;
            gbc13.weightx = 0.0;
            gbc13.insets = new Insets(0, 4, 0, 4);
            
            GridBagConstraints gbc14 = new GridBagConstraints();
            gbc14.gridx = 6;
            gbc14.gridy = 2;
            gbc14.anchor = GridBagConstraints.EAST;
            gbc14.insets = new Insets(0, 4, 4, 0);
            
            this.add(getLabelTotalSecondary(), gbc13);
            this.add(getFieldTotal11(), gbc14);
            
            GridBagConstraints gbc15 = new GridBagConstraints();
            gbc15.gridx = 6;
            gbc15.gridy = 5;
            gbc15.anchor = GridBagConstraints.EAST;
            gbc15.insets = new Insets(0, 4, 0, 0);
            
            this.add(getFieldTotal12(), gbc15);
            
            GridBagConstraints gbc16 = new GridBagConstraints();
            gbc16.gridx= 0;
            gbc16.gridy = 0;
            gbc16.insets = new Insets(0, 0, 4, 4);
            // Both help buttons use a left inset of 0, so column 0 starts at the panel's left
            // edge.
            this.add(getHelpButtonMain(), gbc16);
            
            GridBagConstraints gbc17 = new GridBagConstraints();
            gbc17.gridx = 0;
            gbc17.gridy = 3;
            gbc17.insets = new Insets(8, 0, 4, 4);
            this.add(getHelpButtonSecondary(), gbc17);
            
            GridBagConstraints gbc18 = new GridBagConstraints();
            gbc18.gridx = 4;
            gbc18.gridy = 2;
            gbc18.anchor = GridBagConstraints.WEST;
            gbc18.insets = new Insets(4, 4, 4, 4);
            this.add(getCheckBoxEmployer(), gbc18);
            
            GridBagConstraints gbc19 = new GridBagConstraints();
            gbc19.gridx = 4;
            gbc19.gridy = 5;
            gbc19.anchor = GridBagConstraints.WEST;
            gbc19.insets = new Insets(4, 4, 0, 4);
            this.add(getCheckBoxActivityTypes(), gbc19);
            
            GridBagConstraints gbc20 = new GridBagConstraints();
            gbc20.gridx = 1;
            gbc20.gridy = 0;
            gbc20.insets = new Insets(0, 4, 4, 2);
            // A right inset of 2 keeps the number labels close to the headings in column 2.
            this.add(getLabelNumber1(), gbc20);
            
            GridBagConstraints gbc21 = new GridBagConstraints();
            gbc21.gridx = 1;
            gbc21.gridy = 3;
            gbc21.insets = new Insets(8, 4, 4, 2);
            this.add(getLabelNumber2(), gbc21);
            
            GridBagConstraints gbc22 = new GridBagConstraints();
            gbc22.gridx = 5;
            gbc22.gridy = 0;
            gbc22.anchor = GridBagConstraints.EAST;
            gbc22.insets = new Insets(0, 4, 4, 4);
            this.add(getInfoButtonSecondary(), gbc22);
            
            GridBagConstraints gbc23 = new GridBagConstraints();
            gbc23.gridx = 5;
            gbc23.gridy = 3;
            gbc23.anchor = GridBagConstraints.EAST;
            gbc23.insets = new Insets(4, 4, 4, 4);
            this.add(getInfoButtonMain(), gbc23);
        } catch(Throwable exception) {
            logError(exception);
        }

        // Listeners
        this.getButtonMoreEmployers().addActionListener(this);
        // Like the line above, this registers the panel as listener, here for the 1.2 button;
        // these calls sit outside the try block, so they run even when the layout code threw.
        this.getButtonMoreTypes().addActionListener(this);
        
        // Default buttons
        this.getButtonMoreEmployers().setDefaultCapable(false);
        // setDefaultCapable(false) keeps either button from becoming the root pane's default
        // button, so pressing Enter in the surrounding window does not open a breakdown dialog.
        this.getButtonMoreTypes().setDefaultCapable(false);        
    }

    /* (non-Javadoc)
     * @see com.calbetra.swing.IFPanel#executeCommand(java.awt.Component, java.lang.String, java.lang.Object)
     */
    @Override
    public void executeCommand(Component sender, String command, Object info) {
        
        // The dialog panel and its IFDialog are built before the command is checked, so they are
        // created for every command, including those handed to the superclass.
        UEAufstellung dialog = new UEAufstellung();
        // The wizard dialog wraps the UEAufstellung panel and is owned by this panel's parent
        // frame.
        IFDialog frame = WizardFormDialog.createFromPanel(dialog, this.getParentFrame());
        
        // "HAUPTERWERB" opens in main-activity mode (false) and "NEBENERWERB" in
        // secondary-activity mode (true). Any other command goes to the superclass, and the new
        // dialog is then not bound or shown.
        if(command.equals("HAUPTERWERB"))
            dialog.configureActivity(this.efMode, false);
        else if(command.equals("NEBENERWERB"))
            dialog.configureActivity(this.efMode, true);
        else {
            super.executeCommand(sender, command, info);
            return;
        }

        // Binds the dialog to the same model as this panel's fields before setVisible shows it.
        frame.setModel2(this.getModel());
        frame.setVisible(true);
        
    }

    /**
     * Switch to EF model ids
     */
    public void enableEfMode() {
        
        // The flag is set first; the eight calls below then move both blocks from EM to EF ids,
        // each text, amount, total and indicator id paired with its EF counterpart. Dialogs opened
        // before this call were configured with efMode false.
        this.efMode = true;
        
        this.getFieldEmployer().setModelId("F11_ArbeitgeberEF.0");
        this.getFieldIncome11().setModelId("F12_11HauptberufEFBetrag.0");
        this.getFieldTotal11().setModelId("F12_11HauptberufEF");
        this.getCheckBoxEmployer().setModelId("F12OV11EFTab");
        
        this.getFieldActivityTypes().setModelId("F11_NebenberufEF.0");
        this.getFieldIncome12().setModelId("F12_12NebenberufEFBetrag.0");
        this.getFieldTotal12().setModelId("F12_12NebenberufEF");
        this.getCheckBoxActivityTypes().setModelId("F12OV12EFTab");
        
    }
  
}
