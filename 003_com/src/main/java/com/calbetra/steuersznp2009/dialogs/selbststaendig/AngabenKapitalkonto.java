/*
 * Builds a Swing form panel showing a capital account statement for one business: a business-name
 * row followed by six label-and-value rows running from the opening balance through deposits,
 * withdrawals, the transfer from the private account and the profit-and-loss balance to the
 * closing balance. Each component is created lazily by its private getter and cached in a field;
 * initialize, called from the constructor, reaches getContentPanel, which pulls in all the others.
 * Opening balance, deposits and withdrawals are editable, while the two transfers and the closing
 * balance are read-only and show only what the model holds under their ids. Every value field is
 * bound with a model id and update mode 3.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Angaben über das Kapitalkonto
 */
public class AngabenKapitalkonto extends FormMainPanel {

    /**
     * Component fields start null and are filled by their getters on the first call; later calls
     * return the cached instance.
     */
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
    private JLabel businessLabel = null;
    private JPanel businessPanel = null;
    private IFIntegerField privateAccountField = null;
    private IFIntegerField profitBalanceField = null;
    private IFTextField nameField = null;

    /**
     * This is the default constructor
     */
    public AngabenKapitalkonto() {
        super();
        // initialize runs inside the constructor, so every component exists as soon as the panel
        // is created.
        initialize();
    }

    /**
     * This method initializes openingBalanceField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getOpeningBalanceField() {
        // The opening balance is the only field in this class given an empty value, Double.NaN;
        // every other field keeps the IFIntegerField default.
        if (openingBalanceField == null) {
            openingBalanceField = new IFIntegerField();
            openingBalanceField.setName("Bestand02");
            openingBalanceField.setColumns(8);
            openingBalanceField.setModelId("F103.._KAPITALANFANG02");
            openingBalanceField.setUpdateMode(3);
            openingBalanceField.setEmptyValue(Double.NaN);
        }
        return openingBalanceField;
    }

    /**
     * This method initializes closingBalanceField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getClosingBalanceField() {
        // Closing balance is not editable, so the user cannot type into it; its shown value comes
        // only from the model id it is bound to.
        if (closingBalanceField == null) {
            closingBalanceField = new IFIntegerField();
            closingBalanceField.setName("BestandEnde02");
            closingBalanceField.setEditable(false);
            closingBalanceField.setColumns(8);
            closingBalanceField.setModelId("F103.._BESTANDENDE02");
            closingBalanceField.setUpdateMode(3);
        }
        return closingBalanceField;
    }

    /**
     * This method initializes withdrawalField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWithdrawalField() {
        // Withdrawals field, editable, shown in row 6 beside the "- Bezüge" label.
        if (withdrawalField == null) {
            withdrawalField = new IFIntegerField();
            withdrawalField.setName("Bezug02");
            withdrawalField.setColumns(8);
            withdrawalField.setModelId("F103.._KAPITALBEZ02");
            withdrawalField.setUpdateMode(3);
        }
        return withdrawalField;
    }

    /**
     * This method initializes depositField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getDepositField() {
        // Deposits field, editable, shown in row 5 beside the "+ Einlagen" label.
        if (depositField == null) {
            depositField = new IFIntegerField();
            depositField.setName("Einlagen02");
            depositField.setColumns(8);
            depositField.setModelId("F103.._KAPITALEINLAGE02");
            depositField.setUpdateMode(3);
        }
        return depositField;
    }

    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // Builds a GridBagLayout with labels in column 0 and values in column 2, rows 4 to 9 in
        // statement order, and the business panel across row 1. Rows 0, 2 and 3 and columns 1 and
        // 3 hold no component, and GridBagLayout gives empty rows and columns no size, so those
        // indices only fix the order.
        if (contentPanel == null) {
            // Every value cell in column 2 follows one pattern: 2 pixels above, 4 pixels to the
            // left and no fill, so each field keeps its preferred width.
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 2;
            gridBagConstraints18.gridy = 9;
            gridBagConstraints18.insets = new Insets(2, 4, 0, 0);
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 2;
            gridBagConstraints17.gridy = 8;
            gridBagConstraints17.insets = new Insets(2, 4, 0, 0);
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 2;
            gridBagConstraints16.gridy = 7;
            gridBagConstraints16.insets = new Insets(2, 4, 0, 0);
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 2;
            gridBagConstraints15.gridy = 6;
            gridBagConstraints15.insets = new Insets(2, 4, 0, 0);
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 2;
            gridBagConstraints14.gridy = 5;
            gridBagConstraints14.insets = new Insets(2, 4, 0, 0);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 2;
            gridBagConstraints13.gridy = 4;
            gridBagConstraints13.insets = new Insets(2, 4, 0, 0);
            // Each label cell in column 0 gets weightx 1.0 and anchor WEST, so column 0 takes all
            // extra width and pushes the value column to the right edge.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 9;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new Insets(2, 0, 0, 4);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 8;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new Insets(2, 0, 0, 4);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 7;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new Insets(2, 0, 0, 4);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 6;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new Insets(2, 0, 0, 4);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 5;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(2, 0, 0, 4);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 0, 0, 4);
            // Business panel spans columns 0 to 3 of row 1, stretches horizontally and leaves 8
            // pixels before the first statement row.
            GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
            gridBagConstraints39.gridx = 0;
            gridBagConstraints39.gridy = 1;
            gridBagConstraints39.gridwidth = 4;
            gridBagConstraints39.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints39.weightx = 1.0;
            gridBagConstraints39.weighty = 0.0;
            gridBagConstraints39.insets = new Insets(0, 0, 8, 0);
            contentPanel = new JPanel();
            contentPanel.setName("IFWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            // Each label and its field share one gridy: gridBagConstraints (row 4) pairs with
            // gridBagConstraints13, gridBagConstraints1 with gridBagConstraints14, and so on up to
            // gridBagConstraints5 with gridBagConstraints18 in row 9.
            contentPanel.add(getBusinessPanel(), gridBagConstraints39);
            contentPanel.add(getOpeningBalanceLabel(), gridBagConstraints);
            contentPanel.add(getDepositLabel(), gridBagConstraints1);
            contentPanel.add(getWithdrawalLabel(), gridBagConstraints2);
            contentPanel.add(getPrivateTransferLabel(), gridBagConstraints3);
            contentPanel.add(getProfitTransferLabel(), gridBagConstraints4);
            contentPanel.add(getClosingBalanceLabel(), gridBagConstraints5);
            contentPanel.add(getOpeningBalanceField(), gridBagConstraints13);
            contentPanel.add(getDepositField(), gridBagConstraints14);
            contentPanel.add(getWithdrawalField(), gridBagConstraints15);
            contentPanel.add(getPrivateAccountField(), gridBagConstraints16);
            contentPanel.add(getProfitBalanceField(), gridBagConstraints17);
            contentPanel.add(getClosingBalanceField(), gridBagConstraints18);
        }
        return contentPanel;
    }

    /**
     * This method initializes openingBalanceLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getOpeningBalanceLabel() {
        // Label for row 4, the first line of the statement.
        if (openingBalanceLabel == null) {
            openingBalanceLabel = new JLabel();
            openingBalanceLabel.setName("JLabel1");
            openingBalanceLabel.setText("Bestand am Anfang des Geschäftsjahres");
        }
        return openingBalanceLabel;
    }

    /**
     * This method initializes depositLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getDepositLabel() {
        // The "+" is part of the label text only; nothing in this class adds or subtracts the
        // values.
        if (depositLabel == null) {
            depositLabel = new JLabel();
            depositLabel.setName("JLabel2");
            depositLabel.setText("+ Einlagen");
        }
        return depositLabel;
    }

    /**
     * This method initializes withdrawalLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getWithdrawalLabel() {
        // The "-" is likewise only label text; the withdrawal value is stored as entered under its
        // own model id.
        if (withdrawalLabel == null) {
            withdrawalLabel = new JLabel();
            withdrawalLabel.setName("JLabel3");
            withdrawalLabel.setText("- Bezüge");
        }
        return withdrawalLabel;
    }

    /**
     * This method initializes privateTransferLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPrivateTransferLabel() {
        // Label for the read-only private account transfer in row 7.
        if (privateTransferLabel == null) {
            privateTransferLabel = new JLabel();
            privateTransferLabel.setName("JLabel4");
            privateTransferLabel.setText("Übertrag vom Privatkonto");
        }
        return privateTransferLabel;
    }

    /**
     * This method initializes profitTransferLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getProfitTransferLabel() {
        // Label for the read-only profit-and-loss transfer in row 8.
        if (profitTransferLabel == null) {
            profitTransferLabel = new JLabel();
            profitTransferLabel.setName("JLabel5");
            profitTransferLabel.setText("Übertrag des Saldos der Erfolgsrechnung");
        }
        return profitTransferLabel;
    }

    /**
     * This method initializes closingBalanceLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getClosingBalanceLabel() {
        // Label for the read-only closing balance in the last row, 9.
        if (closingBalanceLabel == null) {
            closingBalanceLabel = new JLabel();
            closingBalanceLabel.setName("JLabel6");
            closingBalanceLabel.setText("Bestand am Ende des Geschäftsjahres");
        }
        return closingBalanceLabel;
    }

    /**
     * This method initializes businessLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getBusinessLabel() {
        // Lazily creates the "Geschäft" label; unlike AndereGeschSchulden, this class gives it its
        // own getter.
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
        // Business row: the label sits in column 0 with an 8-pixel gap, and the name field in
        // column 1 is stretched by weightx 1.0 to fill the width the content panel gives this row.
        if (businessPanel == null) {
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.gridx = 1;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            businessPanel = new JPanel();
            businessPanel.setName("JPanel");
            businessPanel.setLayout(new GridBagLayout());
            businessPanel.add(getBusinessLabel(), gridBagConstraints6);
            businessPanel.add(getNameField(), gridBagConstraints7);
        }
        return businessPanel;
    }

    /**
     * This method initializes privateAccountField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPrivateAccountField() {
        // Transfer from the private account, read-only in row 7; its value comes only from the
        // model entry it is bound to.
        if (privateAccountField == null) {
            privateAccountField = new IFIntegerField();
            privateAccountField.setName("Privatkonto02");
            privateAccountField.setEditable(false);
            privateAccountField.setColumns(8);
            privateAccountField.setModelId("F103.._UEBSALDOPVTKONT02");
            privateAccountField.setUpdateMode(3);
        }
        return privateAccountField;
    }

    /**
     * This method initializes profitBalanceField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getProfitBalanceField() {
        // Transfer of the profit-and-loss balance, read-only in row 8, bound like the other
        // transfer to a model id.
        if (profitBalanceField == null) {
            profitBalanceField = new IFIntegerField();
            profitBalanceField.setName("SaldoErfolg02");
            profitBalanceField.setEditable(false);
            profitBalanceField.setColumns(8);
            profitBalanceField.setModelId("F103.._UEBSALDOERFOLG02");
            profitBalanceField.setUpdateMode(3);
        }
        return profitBalanceField;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Sets help topic, name, footer visibility, default size and heading before adding the
        // content; AndereGeschSchulden never calls setFooterVisible.
        this.setHelpTopic("nach_obligationenreacht_zur_buchfuehrung");
        this.setName("AngabenKapitalkonto");
        setFooterVisible(false);
        this.setSize(461, 294);
        setHeading("Angaben über das Kapitalkonto");
        // Adding the content panel to CENTER triggers getContentPanel and, through it, every other
        // getter in the class.
        this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
    }

    /**
     * This method initializes nameField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getNameField() {
        // Business name bound to "F101.._Bezeichnung", the same model id string as in
        // AndereGeschSchulden, 30 columns wide and widened further by its cell's horizontal fill.
        if (nameField == null) {
            nameField = new IFTextField();
            nameField.setColumns(30);
            nameField.setUpdateMode(3);
            nameField.setModelId("F101.._Bezeichnung");
        }
        return nameField;
    }

}
