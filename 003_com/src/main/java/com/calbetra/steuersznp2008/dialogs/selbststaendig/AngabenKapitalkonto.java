/*
 * Builds a form page for the capital account, with a header description field and six rows, each a
 * caption beside a whole-number field. The rows run from the opening balance through deposits,
 * withdrawals, the transfer from the private account and the transfer of the profit balance,
 * ending at the closing balance. The opening balance, deposit and withdrawal fields stay editable.
 * The two transfer fields and the closing balance are set non-editable. The constructor calls
 * buildLayout; its call to getContentPanel creates every component through getters that build once
 * and return the same instance afterwards.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenKapitalkonto extends FormMainPanel {
    private IFIntegerField openingBalanceField = null;
    private IFIntegerField closingBalanceField = null;
    private IFIntegerField withdrawalField = null;
    private IFIntegerField depositField = null;
    private JPanel contentPanel = null;
    private JLabel openingBalanceLabel = null;
    private JLabel depositLabel = null;
    private JLabel withdrawalLabel = null;
    private JLabel privateTransferLabel = null;
    private JLabel profitTransferLabel = null;
    private JLabel closingBalanceLabel = null;
    private JLabel headerLabel = null;
    private JPanel headerPanel = null;
    private IFIntegerField privateAccountField = null;
    private IFIntegerField profitBalanceField = null;
    private IFTextField descriptionField = null;

    public AngabenKapitalkonto() {
        this.buildLayout();
    }

    /**
     * This is the only field on the page that sets an empty value, NaN. The other five fields
     * leave that setting untouched.
     */
    private IFIntegerField getOpeningBalanceField() {
        if(this.openingBalanceField == null) {
            this.openingBalanceField = new IFIntegerField();
            this.openingBalanceField.setName("Bestand02");
            this.openingBalanceField.setColumns(8);
            this.openingBalanceField.setModelId("F103.._KAPITALANFANG02");
            this.openingBalanceField.setUpdateMode(3);
            this.openingBalanceField.setEmptyValue(Double.NaN);
        }

        return this.openingBalanceField;
    }

    /**
     * Set non-editable, as are the two transfer fields. Nothing in this class writes a value into
     * it, so its content comes only through its model id.
     */
    private IFIntegerField getClosingBalanceField() {
        if(this.closingBalanceField == null) {
            this.closingBalanceField = new IFIntegerField();
            this.closingBalanceField.setName("BestandEnde02");
            this.closingBalanceField.setEditable(false);
            this.closingBalanceField.setColumns(8);
            this.closingBalanceField.setModelId("F103.._BESTANDENDE02");
            this.closingBalanceField.setUpdateMode(3);
        }

        return this.closingBalanceField;
    }

    private IFIntegerField getWithdrawalField() {
        if(this.withdrawalField == null) {
            this.withdrawalField = new IFIntegerField();
            this.withdrawalField.setName("Bezug02");
            this.withdrawalField.setColumns(8);
            this.withdrawalField.setModelId("F103.._KAPITALBEZ02");
            this.withdrawalField.setUpdateMode(3);
        }

        return this.withdrawalField;
    }

    private IFIntegerField getDepositField() {
        if(this.depositField == null) {
            this.depositField = new IFIntegerField();
            this.depositField.setName("Einlagen02");
            this.depositField.setColumns(8);
            this.depositField.setModelId("F103.._KAPITALEINLAGE02");
            this.depositField.setUpdateMode(3);
        }

        return this.depositField;
    }

    /**
     * Places the header panel in row 1 across four columns, and the six rows in rows 4 to 9, with
     * captions in column 0 and fields in column 2. Row 0, rows 2 and 3, and column 1 hold nothing.
     * GridBagLayout gives empty rows and columns no size, so the skipped numbers add no space.
     */
    private JPanel getContentPanel() {
        if(this.contentPanel == null) {
            this.contentPanel = new JPanel();
            this.contentPanel.setName("IFWizardDialogContentPane");
            this.contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.gridwidth = 4;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1.0D;
            constraints.weighty = 0.0D;
            // The 4-pixel bottom inset separates the header from the opening balance row.
            constraints.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 0;
            constraints1.gridy = 4;
            constraints1.anchor = GridBagConstraints.WEST;
            // Every label has weightx 1 and anchor WEST. Column 0 therefore absorbs all spare
            // width, and the unweighted fields in column 2 keep their 8-column size at the right.
            constraints1.weightx = 1.0D;
            // A right inset of 4 on each caption plus a left inset of 4 on each field leaves an
            // 8-pixel gap between them. The top inset of 2 spaces the rows apart.
            constraints1.insets = new Insets(2, 0, 0, 4);
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 0;
            constraints2.gridy = 5;
            constraints2.anchor = GridBagConstraints.WEST;
            constraints2.weightx = 1.0D;
            constraints2.insets = new Insets(2, 0, 0, 4);
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 0;
            constraints3.gridy = 6;
            constraints3.anchor = GridBagConstraints.WEST;
            constraints3.weightx = 1.0D;
            constraints3.insets = new Insets(2, 0, 0, 4);
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 0;
            constraints4.gridy = 7;
            constraints4.anchor = GridBagConstraints.WEST;
            constraints4.weightx = 1.0D;
            constraints4.insets = new Insets(2, 0, 0, 4);
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 0;
            constraints5.gridy = 8;
            constraints5.anchor = GridBagConstraints.WEST;
            constraints5.weightx = 1.0D;
            constraints5.insets = new Insets(2, 0, 0, 4);
            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.gridx = 0;
            constraints6.gridy = 9;
            constraints6.anchor = GridBagConstraints.WEST;
            constraints6.weightx = 1.0D;
            constraints6.insets = new Insets(2, 0, 0, 4);
            GridBagConstraints constraints7 = new GridBagConstraints();
            constraints7.gridx = 2;
            constraints7.gridy = 4;
            constraints7.insets = new Insets(2, 4, 0, 0);
            GridBagConstraints constraints8 = new GridBagConstraints();
            constraints8.gridx = 2;
            constraints8.gridy = 5;
            constraints8.insets = new Insets(2, 4, 0, 0);
            GridBagConstraints constraints9 = new GridBagConstraints();
            constraints9.gridx = 2;
            constraints9.gridy = 6;
            constraints9.insets = new Insets(2, 4, 0, 0);
            GridBagConstraints constraints10 = new GridBagConstraints();
            constraints10.gridx = 2;
            constraints10.gridy = 7;
            constraints10.insets = new Insets(2, 4, 0, 0);
            GridBagConstraints constraints11 = new GridBagConstraints();
            constraints11.gridx = 2;
            constraints11.gridy = 8;
            constraints11.insets = new Insets(2, 4, 0, 0);
            GridBagConstraints constraints12 = new GridBagConstraints();
            constraints12.gridx = 2;
            constraints12.gridy = 9;
            constraints12.insets = new Insets(2, 4, 0, 0);
            // Captions are added first, then fields, each group top to bottom. Pairing comes from
            // gridy, for example the opening balance caption and field both use row 4 and the
            // closing ones row 9.
            this.contentPanel.add(this.getHeaderPanel(), constraints);
            this.contentPanel.add(this.getOpeningBalanceLabel(), constraints1);
            this.contentPanel.add(this.getDepositLabel(), constraints2);
            this.contentPanel.add(this.getWithdrawalLabel(), constraints3);
            this.contentPanel.add(this.getPrivateTransferLabel(), constraints4);
            this.contentPanel.add(this.getProfitTransferLabel(), constraints5);
            this.contentPanel.add(this.getClosingBalanceLabel(), constraints6);
            this.contentPanel.add(this.getOpeningBalanceField(), constraints7);
            this.contentPanel.add(this.getDepositField(), constraints8);
            this.contentPanel.add(this.getWithdrawalField(), constraints9);
            this.contentPanel.add(this.getPrivateAccountField(), constraints10);
            this.contentPanel.add(this.getProfitBalanceField(), constraints11);
            this.contentPanel.add(this.getClosingBalanceField(), constraints12);
        }

        return this.contentPanel;
    }

    private JLabel getOpeningBalanceLabel() {
        if(this.openingBalanceLabel == null) {
            this.openingBalanceLabel = new JLabel();
            this.openingBalanceLabel.setName("JLabel1");
            this.openingBalanceLabel.setText("Bestand am Anfang des Gesch\u00e4ftsjahres");
        }

        return this.openingBalanceLabel;
    }

    private JLabel getDepositLabel() {
        if(this.depositLabel == null) {
            this.depositLabel = new JLabel();
            this.depositLabel.setName("JLabel2");
            // The leading + here and the - on the withdrawal caption are only caption text; no
            // arithmetic happens in this class.
            this.depositLabel.setText("+ Einlagen");
        }

        return this.depositLabel;
    }

    private JLabel getWithdrawalLabel() {
        if(this.withdrawalLabel == null) {
            this.withdrawalLabel = new JLabel();
            this.withdrawalLabel.setName("JLabel3");
            this.withdrawalLabel.setText("- Bez\u00fcge");
        }

        return this.withdrawalLabel;
    }

    private JLabel getPrivateTransferLabel() {
        if(this.privateTransferLabel == null) {
            this.privateTransferLabel = new JLabel();
            this.privateTransferLabel.setName("JLabel4");
            this.privateTransferLabel.setText("\u00dcbertrag vom Privatkonto");
        }

        return this.privateTransferLabel;
    }

    private JLabel getProfitTransferLabel() {
        if(this.profitTransferLabel == null) {
            this.profitTransferLabel = new JLabel();
            this.profitTransferLabel.setName("JLabel5");
            this.profitTransferLabel.setText("\u00dcbertrag des Saldos der Erfolgsrechnung");
        }

        return this.profitTransferLabel;
    }

    private JLabel getClosingBalanceLabel() {
        if(this.closingBalanceLabel == null) {
            this.closingBalanceLabel = new JLabel();
            this.closingBalanceLabel.setName("JLabel6");
            this.closingBalanceLabel.setText("Bestand am Ende des Gesch\u00e4ftsjahres");
        }

        return this.closingBalanceLabel;
    }

    /**
     * Same name and text as the header label on the other business debts page.
     */
    private JLabel getHeaderLabel() {
        if(this.headerLabel == null) {
            this.headerLabel = new JLabel();
            this.headerLabel.setName("JLabel8");
            this.headerLabel.setText("Geschaeft");
        }

        return this.headerLabel;
    }

    /**
     * The label has no weight and an 8-pixel right gap, so all spare width goes to the description
     * field in column 1.
     */
    private JPanel getHeaderPanel() {
        if(this.headerPanel == null) {
            GridBagConstraints constraints = new GridBagConstraints();
            // With weightx 1 the description field stretches across the page, while the label
            // keeps its size with an 8-pixel gap.
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.gridy = 0;
            constraints.weightx = 1.0D;
            constraints.gridx = 1;
            this.headerPanel = new JPanel();
            this.headerPanel.setName("JPanel");
            this.headerPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 0;
            constraints1.gridy = 0;
            constraints1.insets = new Insets(0, 0, 0, 8);
            constraints1.anchor = GridBagConstraints.WEST;
            this.headerPanel.add(this.getHeaderLabel(), constraints1);
            this.headerPanel.add(this.getDescriptionField(), constraints);
        }

        return this.headerPanel;
    }

    /**
     * Set non-editable like the profit balance and closing balance fields; like them, it carries
     * its own F103 model id and update mode 3.
     */
    private IFIntegerField getPrivateAccountField() {
        if(this.privateAccountField == null) {
            this.privateAccountField = new IFIntegerField();
            this.privateAccountField.setName("Privatkonto02");
            this.privateAccountField.setEditable(false);
            this.privateAccountField.setColumns(8);
            this.privateAccountField.setModelId("F103.._UEBSALDOPVTKONT02");
            this.privateAccountField.setUpdateMode(3);
        }

        return this.privateAccountField;
    }

    private IFIntegerField getProfitBalanceField() {
        if(this.profitBalanceField == null) {
            this.profitBalanceField = new IFIntegerField();
            this.profitBalanceField.setName("SaldoErfolg02");
            this.profitBalanceField.setEditable(false);
            this.profitBalanceField.setColumns(8);
            this.profitBalanceField.setModelId("F103.._UEBSALDOERFOLG02");
            this.profitBalanceField.setUpdateMode(3);
        }

        return this.profitBalanceField;
    }

    /**
     * Runs from the constructor. Adding the content panel under the key "Center" triggers its
     * getter, which builds every label and field in that one call.
     */
    private void buildLayout() {
        this.setHelpTopic("nach_obligationenreacht_zur_buchfuehrung");
        this.setName("AngabenKapitalkonto");
        this.setFooterVisible(false);
        this.setSize(461, 294);
        this.setCaption("Angaben \u00fcber das Kapitalkonto");
        this.add(this.getContentPanel(), "Center");
    }

    /**
     * Same column count, update mode and model id as the description field on the other business
     * debts page, so both pages use F101.._Bezeichnung.
     */
    private IFTextField getDescriptionField() {
        if(this.descriptionField == null) {
            this.descriptionField = new IFTextField();
            this.descriptionField.setColumns(30);
            this.descriptionField.setUpdateMode(3);
            this.descriptionField.setModelId("F101.._Bezeichnung");
        }

        return this.descriptionField;
    }
}
