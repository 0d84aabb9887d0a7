/*
 * Builds the form panel captioned "Weitere Abzüge", which binds integer fields, a table, a combo
 * box and note buttons to model ids so the values are read from and written to the shared form
 * model. The constructor builds the whole component tree at once through lazy getters that each
 * create their component on first call. Three titled sections are stacked in one grid column.
 * Whenever the model changes, populateFields refreshes labels, adds the table columns, sets a
 * default choice and enables or disables the wife's field. executeCommand turns button commands
 * into child dialogs that receive the same model, so what they edit is shown here afterwards.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.common.BoldFonts;
import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextAreaColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form panel for the deductions page; this class owns its layout, and the base FormMainPanel
 * provides the model, dialog owner, help topic and command handling.
 */
public class WeitereAbzuege extends FormMainPanel {

    private JPanel ahvPanel = null;

    private JPanel mainPanel = null;

    private JLabel cantonalLabel = null;

    private JLabel assetMgmtLabel = null;

    private JLabel otherLabel = null;

    private JPanel otherPanel = null;

    private JLabel totalLabel = null;

    private JPanel debtPanel = null;

    private IFInfoButton ahvInfoButton = null;

    private JLabel annuityLabel = null;

    private IFIntegerField cantonalField = null;

    private IFDialogButton cantonalButton = null;

    private IFIntegerField annuityField = null;

    private IFIntegerField totalDebtField = null;

    private IFIntegerField assetMgmtField = null;

    private IFIntegerField otherField = null;

    private IFDialogButton otherButton = null;

    private TableEditorPanel debtTable = null;

    private FormsManualButton debtHelpButton = null;

    private FormsManualButton ahvHelpButton = null;

    private FormsManualButton otherHelpButton = null;

    private IFComboBox assetMgmtChoice = null;

    private IFNoteButton totalDebtNoteButton = null;

    private IFNoteButton assetMgmtNoteButton = null;

    private IFLabel usufructNoteLabel = null;

    private IFIntegerField usufructField = null;

    private JLabel ahvLabel = null;

    /**
     * Holds the first AHV amount, bound to K2_BeitraegeAHVMann; it is always enabled.
     */
    private IFIntegerField ahvHusbandField = null;

    /**
     * Holds the second AHV amount, bound to K2_BeitraegeAHVFrau; populateFields disables it when
     * the model does not mark the taxpayer as married.
     */
    private IFIntegerField ahvWifeField = null;

    /**
     * Created inline in getAhvPanel rather than by a getter, so it is null until that method has
     * run; populateFields uses it directly and relies on the constructor having built the panel.
     */
    private JLabel wifeNameLabel = null;

    /**
     * Also created inline in getAhvPanel, and null until then; its default text is replaced by
     * K1_EhemannName when the model holds that value.
     */
    private JLabel husbandNameLabel = null;

    /**
     * Set from K1_IstVerheiratet on each populateFields call; it is used only to decide whether
     * the wife's AHV field is disabled.
     */
    private boolean married = false;

    private JLabel noteLabel = null;

    /**
     * Construction builds the full component tree, so the panel is complete before any model is
     * attached and populateFields can touch the inline labels.
     */
    public WeitereAbzuege() {
        super();
        initialize();
    }

    /**
     * Each getter below follows one pattern: it creates its component on the first call and
     * returns that same instance afterwards, so the panel that adds it and any code that registers
     * listeners share one object.
     */
    private FormsManualButton getDebtHelpButton() {
        if (debtHelpButton == null) {
            debtHelpButton = new FormsManualButton();
            debtHelpButton.setName("HelpDL");
            debtHelpButton.setText("");
            debtHelpButton.setActionCommand("");
            debtHelpButton.setMargin(new Insets(0, 0, 0, 0));
            // The help key is the only thing that sets the three manual buttons apart; this one
            // serves the continuing-charges section.
            debtHelpButton.setHelpText("berechnung_des_einkommens_dauernde_lasten");
        }
        return debtHelpButton;
    }

    private FormsManualButton getAhvHelpButton() {
        if (ahvHelpButton == null) {
            ahvHelpButton = new FormsManualButton();
            ahvHelpButton.setName("HelpUR");
            ahvHelpButton.setText("");
            ahvHelpButton.setActionCommand("");
            ahvHelpButton.setMargin(new Insets(0, 0, 0, 0));
            ahvHelpButton.setHelpText("berechnung_des_einkommens_ahvbeitraegeberuecksichtigt");
        }
        return ahvHelpButton;
    }

    private FormsManualButton getOtherHelpButton() {
        if (otherHelpButton == null) {
            otherHelpButton = new FormsManualButton();
            otherHelpButton.setName("HelpWA");
            otherHelpButton.setText("");
            otherHelpButton.setActionCommand("");
            otherHelpButton.setMargin(new Insets(0, 0, 0, 0));
            otherHelpButton.setHelpText("berechnung_des_einkommens_nicht_steuerbare_einkuenfte");
        }
        return otherHelpButton;
    }

    /**
     * The table starts with no columns; populateFields adds the address and amount columns once a
     * model is present.
     */
    private TableEditorPanel getDebtTable() {
        if (debtTable == null) {
            debtTable = new TableEditorPanel();
            debtTable.setName("IFTableDauerndeLasten");
            debtTable.setColumnIndex(3);
            // Rows are bound to the model element K3_DLTAB, which holds the list of continuing
            // charges.
            debtTable.setModelId2("K3_DLTAB");
            debtTable.setTitle("Dauernde Lasten");
            debtTable.setUpdateMode2(3);
        }
        return debtTable;
    }

    /**
     * The info button shows only its fixed text. It sits in the lower section, next to the
     * cantonal row, not in the AHV section.
     */
    private IFInfoButton getAhvInfoButton() {
        if (ahvInfoButton == null) {
            ahvInfoButton = new IFInfoButton();
            ahvInfoButton.setName("InfoAhv");
            ahvInfoButton.setText("");
            ahvInfoButton.setActionCommand("INFOAHV");
            ahvInfoButton.setMargin(new Insets(0, 0, 0, 0));
            ahvInfoButton.setInfoText("Nur sofern nicht bereits unter Einkünften abgezogen.");
        }
        return ahvInfoButton;
    }

    private JLabel getCantonalLabel() {
        if (cantonalLabel == null) {
            cantonalLabel = new JLabel();
            cantonalLabel.setName("JLabel11");
            cantonalLabel.setText("Kantonal nicht steuerbare Einkünfte");
        }
        return cantonalLabel;
    }

    private JLabel getAssetMgmtLabel() {
        if (assetMgmtLabel == null) {
            assetMgmtLabel = new JLabel();
            assetMgmtLabel.setName("JLabel21");
            assetMgmtLabel.setText("Vermögensverwaltungskosten");
        }
        return assetMgmtLabel;
    }

    private JLabel getOtherLabel() {
        if (otherLabel == null) {
            otherLabel = new JLabel();
            otherLabel.setName("JLabel31");
            otherLabel.setText("Weitere Abzüge");
        }
        return otherLabel;
    }

    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel4");
            // The label text says the total includes the annuity at 40%, while the annuity label
            // below it says the annuity is entered at 100%.
            totalLabel.setText("Total (inkl. bezahlter Leibrente zu 40%)");
        }
        return totalLabel;
    }

    private JLabel getAnnuityLabel() {
        if (annuityLabel == null) {
            annuityLabel = new JLabel();
            annuityLabel.setName("JLabel5");
            annuityLabel.setText("Bezahlte Leibrenten (zu 100 %)");
        }
        return annuityLabel;
    }

    /**
     * Lower section: help button in row 0, the "Weitere Abzüge" row in row 1 and the cantonal row
     * in row 2. Both amount rows use columns 5 and 6 for a read-only field and the button that
     * opens its dialog.
     */
    private JPanel getOtherPanel() {
        if (otherPanel == null) {
            GridBagConstraints gridBagConstraints10;
            GridBagConstraints gridBagConstraints9;
            GridBagConstraints gridBagConstraints8;
            GridBagConstraints gridBagConstraints5;
            GridBagConstraints gridBagConstraints3;
            GridBagConstraints gridBagConstraints2;
            GridBagConstraints gridBagConstraints1;
            GridBagConstraints gridBagConstraints;
            IFTitledBorder otherPanelTitledBorder = new IFTitledBorder();
            otherPanelTitledBorder.setTitle("Weitere Abzüge");
            otherPanel = new JPanel();
            otherPanel.setName("JPanel");
            otherPanel.setBorder(otherPanelTitledBorder);
            otherPanel.setLayout(new GridBagLayout());
            // The cantonal label spans columns 0 and 1, because its text is longer than the label
            // in row 1.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 4, 2, 4);
            otherPanel.add(getCantonalLabel(), gridBagConstraints);
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 4, 4, 4);
            // These constraints place the info button. Its weightx of 1.0 is the only horizontal
            // weight in this panel, so column 2 takes all extra width and pushes the fields in
            // columns 5 and 6 to the right edge.
            gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(0, 2, 1, 4);
            gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints5 = new GridBagConstraints();
            // Columns 3 and 4 hold nothing in this panel; GridBagLayout gives empty columns zero
            // width, so they only set the order.
            gridBagConstraints5.gridx = 5;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 5;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 6;
            gridBagConstraints9.gridy = 2;
            gridBagConstraints9.insets = new Insets(0, 4, 1, 4);
            gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 6;
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.insets = new Insets(0, 4, 1, 4);
            // The order of the add calls does not matter here, because every component has an
            // explicit gridx and gridy.
            otherPanel.add(getOtherLabel(), gridBagConstraints1);
            otherPanel.add(getCantonalField(), gridBagConstraints5);
            otherPanel.add(getOtherField(), gridBagConstraints8);
            otherPanel.add(getCantonalButton(), gridBagConstraints9);
            otherPanel.add(getOtherButton(), gridBagConstraints10);
            otherPanel.add(getOtherHelpButton(), gridBagConstraints3);
            otherPanel.add(getAhvInfoButton(), gridBagConstraints2);
        }
        return otherPanel;
    }

    /**
     * Middle section: help button in row 0, the two AHV amounts side by side in row 4, a note in
     * row 5, and in row 6 the asset-management choice, amount and note button. Rows 1 to 3 are
     * empty and take no height.
     */
    private JPanel getAhvPanel() {
        if (ahvPanel == null) {
            GridBagConstraints gridBagConstraints13;
            GridBagConstraints gridBagConstraints11;
            GridBagConstraints gridBagConstraints10;
            GridBagConstraints gridBagConstraints9;
            GridBagConstraints gridBagConstraints8;
            GridBagConstraints gridBagConstraints7;
            GridBagConstraints gridBagConstraints6;
            GridBagConstraints gridBagConstraints5;
            GridBagConstraints gridBagConstraints4;
            GridBagConstraints gridBagConstraints3;
            GridBagConstraints gridBagConstraints1;
            IFTitledBorder ahvPanelTitledBorder = new IFTitledBorder();
            ahvPanelTitledBorder.setTitle("AHV-Beiträge Nichterwerbstätiger und Vermögensverwaltungskosten");
            ahvPanel = new JPanel();
            ahvPanel.setName("JPanel1");
            ahvPanel.setBorder(ahvPanelTitledBorder);
            ahvPanel.setLayout(new GridBagLayout());
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints3 = new GridBagConstraints();
            // The first AHV field fills column 2 and has weightx 1.0, so the two AHV fields share
            // the extra width with the wife-name column.
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.gridy = 4;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.gridx = 2;
            gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 4);
            gridBagConstraints4.gridx = 4;
            gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints5.gridy = 4;
            // The AHV label and the two name labels are created here and not through getters;
            // their fields get values only when this method runs.
            ahvLabel = new JLabel();
            ahvLabel.setName("JLabel3");
            ahvLabel.setText("AHV-Beiträge");
            gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 3;
            // The wife-name label is anchored east with weight, so it sits directly to the left of
            // the wife's field in column 4 however wide the dialog becomes.
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints6.gridy = 4;
            wifeNameLabel = new JLabel();
            wifeNameLabel.setName("JLabel2");
            wifeNameLabel.setText("Ehefrau");
            gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.anchor = GridBagConstraints.EAST;
            // The 14-pixel left inset separates the husband-name label from the "AHV-Beiträge"
            // label in column 0.
            gridBagConstraints7.insets = new Insets(4, 14, 4, 4);
            gridBagConstraints7.gridy = 4;
            husbandNameLabel = new JLabel();
            husbandNameLabel.setName("JLabel2");
            husbandNameLabel.setText("Ehemann / Alleinstehende(r)");
            gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridwidth = 2;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(8, 4, 2, 4);
            // The asset-management row gets an 8-pixel top inset to set it apart from the AHV row
            // above.
            gridBagConstraints8.gridy = 6;
            gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.gridy = 6;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.gridx = 2;
            gridBagConstraints9.insets = new Insets(8, 0, 0, 0);
            gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.gridy = 6;
            gridBagConstraints10.gridx = 4;
            gridBagConstraints10.insets = new Insets(8, 0, 4, 4);
            gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 5;
            gridBagConstraints11.gridy = 6;
            gridBagConstraints11.insets = new Insets(4, 0, 0, 0);
            // The note in row 5 spans columns 0 and 1, so it appears under the "AHV-Beiträge"
            // label and not under the amount fields.
            gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.insets = new Insets(0, 4, 0, 0);
            gridBagConstraints13.gridwidth = 2;
            gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints13.gridy = 5;
            noteLabel = new JLabel();
            noteLabel.setName("JLabel3");
            noteLabel.setText("(soweit nicht schon berücksichtigt)");
            ahvPanel.add(getAhvHelpButton(), gridBagConstraints1);
            ahvPanel.add(ahvLabel, gridBagConstraints5);
            ahvPanel.add(getAhvHusbandField(), gridBagConstraints3);
            ahvPanel.add(getAhvWifeField(), gridBagConstraints4);
            ahvPanel.add(wifeNameLabel, gridBagConstraints6);
            ahvPanel.add(husbandNameLabel, gridBagConstraints7);
            ahvPanel.add(getAssetMgmtLabel(), gridBagConstraints8);
            ahvPanel.add(getAssetMgmtChoice(), gridBagConstraints9);
            ahvPanel.add(getAssetMgmtField(), gridBagConstraints10);
            ahvPanel.add(getAssetMgmtNoteButton(), gridBagConstraints11);
            ahvPanel.add(noteLabel, gridBagConstraints13);
        }
        return ahvPanel;
    }

    /**
     * Top section: help and note buttons in row 0, the table across four columns in row 1, then
     * annuity, housing right and total rows. Their amounts line up in column 3.
     */
    private JPanel getDebtPanel() {
        if (debtPanel == null) {
            GridBagConstraints gridBagConstraints9;
            GridBagConstraints gridBagConstraints8;
            GridBagConstraints gridBagConstraints7;
            GridBagConstraints gridBagConstraints6;
            GridBagConstraints gridBagConstraints5;
            GridBagConstraints gridBagConstraints4;
            GridBagConstraints gridBagConstraints3;
            GridBagConstraints gridBagConstraints2;
            GridBagConstraints gridBagConstraints1;
            IFTitledBorder debtPanelTitledBorder = new IFTitledBorder();
            debtPanelTitledBorder.setTitle("Dauernde Lasten und 40% der bezahlten Leibrenten");
            debtPanel = new JPanel();
            debtPanel.setName("JPanel2");
            debtPanel.setBorder(debtPanelTitledBorder);
            debtPanel.setLayout(new GridBagLayout());
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.gridwidth = 4;
            // The table fills both directions and has the only vertical weight in this panel, so a
            // taller dialog gives its extra height to the table rows.
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.weighty = 1.0D;
            gridBagConstraints2.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints4.gridx = 3;
            gridBagConstraints4.gridy = 2;
            // The 24-pixel right inset is repeated on every column-3 field in this panel, so the
            // annuity, housing-right and total amounts line up vertically.
            gridBagConstraints4.insets = new Insets(0, 0, 2, 24);
            gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints5.gridy = 3;
            // The label text refers to the housing right granted in another form; the field beside
            // it shows K2_Wohnrecht as read-only.
            usufructNoteLabel = new IFLabel();
            usufructNoteLabel.setText("Abzug des in Form 5/5.1 Ziffer B.5 gewährten Wohnrechts");
            gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.NONE;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.insets = new Insets(0, 0, 2, 24);
            gridBagConstraints6.gridx = 3;
            gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 4;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.gridwidth = 2;
            gridBagConstraints7.insets = new Insets(0, 4, 4, 4);
            gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 3;
            gridBagConstraints8.gridy = 4;
            gridBagConstraints8.anchor = GridBagConstraints.EAST;
            gridBagConstraints8.insets = new Insets(0, 0, 4, 24);
            gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 3;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.anchor = GridBagConstraints.EAST;
            debtPanel.add(getTotalLabel(), gridBagConstraints7);
            debtPanel.add(getTotalDebtField(), gridBagConstraints8);
            debtPanel.add(getDebtTable(), gridBagConstraints2);
            debtPanel.add(getDebtHelpButton(), gridBagConstraints1);
            debtPanel.add(getTotalDebtNoteButton(), gridBagConstraints9);
            debtPanel.add(usufructNoteLabel, gridBagConstraints5);
            debtPanel.add(getUsufructField(), gridBagConstraints6);
            debtPanel.add(getAnnuityLabel(), gridBagConstraints3);
            debtPanel.add(getAnnuityField(), gridBagConstraints4);
        }
        return debtPanel;
    }

    /**
     * Stacks the sections in rows 1 to 3 of one column. Only the continuing-charges section has
     * weighty, so it alone grows when the dialog is made taller, and all three stretch to full
     * width.
     */
    private JPanel getMainPanel() {
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints2;
            GridBagConstraints gridBagConstraints1;
            GridBagConstraints gridBagConstraints;
            mainPanel = new JPanel();
            mainPanel.setName("JWizardDialogContentPane");
            mainPanel.setLayout(new GridBagLayout());
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.weighty = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 0, 4, 0);
            gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 3;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            mainPanel.add(getDebtPanel(), gridBagConstraints1);
            mainPanel.add(getAhvPanel(), gridBagConstraints);
            mainPanel.add(getOtherPanel(), gridBagConstraints2);
        }
        return mainPanel;
    }

    /**
     * The cantonal amount is not editable here; the button beside it opens UnterhaltZoomKantonal
     * on the same model.
     */
    private IFIntegerField getCantonalField() {
        if (cantonalField == null) {
            cantonalField = new IFIntegerField();
            cantonalField.setName("KantNichtSteuer02");
            cantonalField.setUpdateMode(3);
            cantonalField.setEditable(false);
            cantonalField.setModelId("K3_KNSTBAR02");
            cantonalField.setColumns(8);
        }
        return cantonalField;
    }

    /**
     * The action command "KANTONAL" must match the branch in executeCommand.
     * setDefaultCapable(false) keeps the small button from becoming the root pane's default
     * button.
     */
    private IFDialogButton getCantonalButton() {
        if (cantonalButton == null) {
            cantonalButton = new IFDialogButton();
            cantonalButton.setName("KantonalButton");
            cantonalButton.setText("");
            cantonalButton.setMargin(new Insets(0, 0, 0, 0));
            cantonalButton.setActionCommand("KANTONAL");
            cantonalButton.setDefaultCapable(false);
        }
        return cantonalButton;
    }

    /**
     * The annuity amount is entered here at its full value and bound to K3_UNTLEIB02.
     */
    private IFIntegerField getAnnuityField() {
        if (annuityField == null) {
            annuityField = new IFIntegerField();
            annuityField.setName("Leibrenten02");
            annuityField.setUpdateMode(3);
            annuityField.setModelId("K3_UNTLEIB02");
            annuityField.setColumns(8);
        }
        return annuityField;
    }

    /**
     * The total is bound to K3_DauerndeLastenUndWohnrecht02 and is read-only here; this panel only
     * displays it.
     */
    private IFIntegerField getTotalDebtField() {
        if (totalDebtField == null) {
            totalDebtField = new IFIntegerField();
            totalDebtField.setName("TotalDL02");
            totalDebtField.setEditable(false);
            totalDebtField.setColumns(8);
            totalDebtField.setModelId("K3_DauerndeLastenUndWohnrecht02");
            totalDebtField.setUpdateMode(3);
        }
        return totalDebtField;
    }

    /**
     * Editable amount for asset-management costs. It sits beside the combo box that chooses
     * between the "Pauschal" and "Effektiv" entries.
     */
    private IFIntegerField getAssetMgmtField() {
        if (assetMgmtField == null) {
            assetMgmtField = new IFIntegerField();
            assetMgmtField.setName("VermVerwaltung02");
            assetMgmtField.setColumns(8);
            assetMgmtField.setModelId("K3_VermVerwEff02");
            assetMgmtField.setUpdateMode(3);
        }
        return assetMgmtField;
    }

    /**
     * Read-only like the cantonal field; its value is bound to K3_WABZ02, and the button beside it
     * opens UnterhaltZoomWeitere.
     */
    private IFIntegerField getOtherField() {
        if (otherField == null) {
            otherField = new IFIntegerField();
            otherField.setName("Weitere02");
            otherField.setEditable(false);
            otherField.setColumns(8);
            otherField.setUpdateMode(3);
            otherField.setModelId("K3_WABZ02");
        }
        return otherField;
    }

    /**
     * The action command "WEITERE" must match its branch in executeCommand for the button to open
     * anything.
     */
    private IFDialogButton getOtherButton() {
        if (otherButton == null) {
            otherButton = new IFDialogButton();
            otherButton.setName("WeitereButton");
            otherButton.setText("");
            otherButton.setMargin(new Insets(0, 0, 0, 0));
            otherButton.setActionCommand("WEITERE");
            otherButton.setDefaultCapable(false);
        }
        return otherButton;
    }

    /**
     * getMainPanel must run before the listeners and combo items are added, because it creates
     * every component those calls reach through the getters.
     */
    private void initialize() {
        this.setHelpTopic("berechnung_des_einkommens_nicht_steuerbare_einkuenfte");
        this.setName("UnterhaltsBeitraege");
        this.setCaption("Weitere Abzüge");
        this.setSize(605, 475);
        this.setResizable(true);
        this.add(getMainPanel(), BorderLayout.CENTER);
        // Only the two zoom buttons send commands here. The "EHETEIL" and "KINDER" branches of
        // executeCommand react to those strings from any source that sends them.
        getCantonalButton().addActionListener(this);
        getOtherButton().addActionListener(this);
        // Item order matters: "Pauschal" comes first and is also the value populateFields writes
        // when the model has no choice yet, so new data opens on the first entry.
        getAssetMgmtChoice().addItem("Pauschal");
        getAssetMgmtChoice().addItem("Effektiv");
    }

    /**
     * super runs first; the two ids are then registered on the incoming model as special ids, on
     * every data change.
     */
    public void onFormDataChanged(ExtendedFormData srcModel) {
        super.onFormDataChanged(srcModel);
        srcModel.addSpecialId("K3_KVVW02");
        srcModel.addSpecialId("AU1_BezahltKinderTotal");
    }

    /**
     * Refreshes the panel from the current model: it loads spouse data, makes the name labels
     * bold, adds the two table columns, fills in a default choice, replaces the name labels and
     * sets the married state. onModelChanged calls it.
     */
    public void populateFields() {
        // Spouse information is loaded before K1_EhemannName and K1_EhefrauName are read below.
        DialogUtilities.loadSpouseInfo(getModel());
        husbandNameLabel.setFont(BoldFonts.labelFont());
        wifeNameLabel.setFont(BoldFonts.labelFont());
        // The address column is a text area 51 columns wide bound to K3_DLAADR; the amount column
        // is headed "2008", is 8 columns wide and is bound to K3_DL_02.
        getDebtTable().addColumn(
                new TextAreaColumn("Genaue Adresse des Gläubigers/der Gläubigerin", "K3_DLAADR", 51));
        getDebtTable().addColumn(new IntegerColumn("2008", "K3_DL_02", 8));
        // A missing choice is filled with "Pauschal". An existing "Effektiv" is left as it is,
        // because the check only writes when the value is null.
        if (getModel().getValue("K3_VermoegVerwaltChoice02") == null) {
            getModel().setValue("K3_VermoegVerwaltChoice02", "Pauschal");
        }
        // The value is cast to String, so a non-String value under this id throws
        // ClassCastException. A null value leaves the default label text in place.
        String husbandName = (String) getModel().getValue("K1_EhemannName");
        if (husbandName != null) {
            husbandNameLabel.setText(husbandName);
        }
        String wifeName = (String) getModel().getValue("K1_EhefrauName");
        if (wifeName != null) {
            wifeNameLabel.setText(wifeName);
        }
        // The wife's AHV contributions only apply to married taxpayers
        married = NumberMath.toBoolean(getModel().getValue("K1_IstVerheiratet"));
        // Example: K1_IstVerheiratet converts to false, so the wife's field is disabled; when it
        // converts to true, nothing here changes the field's enabled state.
        if (!married) {
            disableWifeAhvField();
        }
    }

    /**
     * Only the enabled state changes; the field keeps its K2_BeitraegeAHVFrau binding and any
     * value it already shows.
     */
    private void disableWifeAhvField() {
        getAhvWifeField().setEnabled(false);
    }

    /**
     * Dispatches on the command string. The command must not be null, because equals is called on
     * it. Any command not matched here goes to the base class.
     */
    public void executeCommand(Component source, String command, Object param) {
        if (command.equals("EHETEIL")) {
            // Each branch that opens a dialog gives it the current model before setVisible, so the
            // dialog opens on the same data as this panel.
            IFDialog dlg = DialogFactory.createDialog(new BezahlteAlimenteEltern(), getDialogOwner());
            dlg.setModel4(getModel());
            dlg.setVisible(true);
        } else if (command.equals("KINDER")) {
            // The children table must exist under K1_KinderTable and be an IFTableModel, or the
            // lookup or cast fails before the loop.
            IFTableModel kinderTable = (IFTableModel) getModel().findElement("K1_KinderTable");
            boolean hasChildren = false;
            // The scan stops at the first non-empty row. Example: rows 0 and 1 empty and row 2
            // filled gives hasChildren true at i = 2; a table with no rows, or only empty rows,
            // leaves it false.
            for (int i = 0; i < kinderTable.getRowCount(); i++) {
                if (!kinderTable.rowEmpty(i)) {
                    hasChildren = true;
                    break;
                } 
            }
            if (hasChildren) {
                IFDialog dlg = DialogFactory.createDialog(new BezahlteAlimenteKinder(), getDialogOwner());
                dlg.setModel4(getModel());
                dlg.setVisible(true);
            } else {
                // With no child recorded, no dialog is created and the user gets an info message
                // pointing to page 1.
                Alert.showInfo(this,
                        "Zur Zeit haben Sie keine Kinder erfasst.\nKinder können auf Seite 1 der Steuererklärung erfasst werden.");
            }
        } else if (command.equals("KANTONAL")) {
            IFDialog dlg = DialogFactory.createDialog(new UnterhaltZoomKantonal(), getDialogOwner());
            dlg.setModel4(getModel());
            dlg.setVisible(true);
        } else if (command.equals("WEITERE")) {
            IFDialog dlg = DialogFactory.createDialog(new UnterhaltZoomWeitere(), getDialogOwner());
            dlg.setModel4(getModel());
            dlg.setVisible(true);
        } else {
            // Anything else, including commands from the help and note buttons, is left to
            // FormMainPanel.
            super.executeCommand(source, command, param);
        }

    }

    /**
     * The combo box uses update mode 6, while the other bound fields here use 3; its items are
     * added in initialize.
     */
    private IFComboBox getAssetMgmtChoice() {
        if (assetMgmtChoice == null) {
            assetMgmtChoice = new IFComboBox();
            assetMgmtChoice.setUpdateMode(6);
            assetMgmtChoice.setModelId("K3_VermoegVerwaltChoice02");
        }
        return assetMgmtChoice;
    }

    /**
     * Both note buttons use the title "Hauptnotizen"; this one stores its note under K3_DLATOT01.
     */
    private IFNoteButton getTotalDebtNoteButton() {
        if (totalDebtNoteButton == null) {
            totalDebtNoteButton = new IFNoteButton();
            totalDebtNoteButton.setNoteTitle("Hauptnotizen");
            totalDebtNoteButton.setNoteModelId("K3_DLATOT01");
            totalDebtNoteButton.setUpdateMode(3);
        }
        return totalDebtNoteButton;
    }

    /**
     * Stores its note under K3_KVVW01. onFormDataChanged registers K3_KVVW02, a different id, as
     * special.
     */
    private IFNoteButton getAssetMgmtNoteButton() {
        if (assetMgmtNoteButton == null) {
            assetMgmtNoteButton = new IFNoteButton();
            assetMgmtNoteButton.setNoteTitle("Hauptnotizen");
            assetMgmtNoteButton.setNoteModelId("K3_KVVW01");
            assetMgmtNoteButton.setUpdateMode(3);
        }
        return assetMgmtNoteButton;
    }

    /**
     * Disabled and non-editable, so the user cannot change the housing-right amount here. The
     * black disabled-text colour keeps the value as readable as the enabled fields.
     */
    private IFIntegerField getUsufructField() {
        if (usufructField == null) {
            usufructField = new IFIntegerField();
            usufructField.setModelId("K2_Wohnrecht");
            usufructField.setColumns(8);
            usufructField.setDisabledTextColor(Color.black);
            usufructField.setEditable(false);
            usufructField.setEnabled(false);
            usufructField.setUpdateMode(3);
        }
        return usufructField;
    }

    /**
     * Bound to K2_BeitraegeAHVMann. It shares the component name "AHVBetrag" with the wife's
     * field, so the two differ only by model id.
     */
    private IFIntegerField getAhvHusbandField() {
        if (ahvHusbandField == null) {
            ahvHusbandField = new IFIntegerField();
            ahvHusbandField.setName("AHVBetrag");
            ahvHusbandField.setModelId("K2_BeitraegeAHVMann");
            ahvHusbandField.setUpdateMode(3);
            ahvHusbandField.setColumns(8);
        }
        return ahvHusbandField;
    }

    /**
     * Starts enabled; populateFields is the only place that disables it, depending on the married
     * flag.
     */
    private IFIntegerField getAhvWifeField() {
        if (ahvWifeField == null) {
            ahvWifeField = new IFIntegerField();
            ahvWifeField.setName("AHVBetrag");
            ahvWifeField.setModelId("K2_BeitraegeAHVFrau");
            ahvWifeField.setUpdateMode(3);
            ahvWifeField.setColumns(8);
        }
        return ahvWifeField;
    }

	/**
	 * super runs before populateFields, so the labels, default choice and wife-field state come
	 * from the model just set.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		populateFields();
	}
}
