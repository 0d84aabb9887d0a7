/*
 * Edits a list of buy and sell mutations for the bound security. When the security carries a
 * balance, it also edits the balance at the start and end of the tax period. afterBinding stores
 * the model and builds the amount, date and reason columns and a MutationTableModel. For balances
 * it also wires listeners, so any change to a field, to the radio choice or to the table
 * recomputes the derived balance through recalculate and computeTotal. The radio choice decides
 * which field is typed and which is derived. isInputValid rejects negative balances before
 * prepareCommit writes the mode, the balances and the rows back to the model, and both depend on
 * afterBinding having set the mutation field.
 */
package com.calbetra.steuer.wv;

import com.calbetra.bundles.TaxBundle;
import com.calbetra.util.Alert;
import com.calbetra.util.StringUtils;
import com.calbetra.util.CalendarUtil;
import com.calbetra.calc.NumberMath;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFHelpButton;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableEditorPanel2;
import com.calbetra.swing.table.TableHeaderPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MutationsDialog extends IFDialog {

    /**
     * Column keys in model order. They must match the keys given to the three columns in
     * afterBinding, because getColumnIndex looks columns up by these names.
     */
    private static final String[] COLUMN_KEYS
            = new String[]{"amount", "date", "what"};

    /**
     * Set in afterBinding from the bound model; isInputValid, computeTotal and prepareCommit read
     * it.
     */
    private Valor mutation;
    private JPanel contentPanel = null;
    private IFOKCancelPanel okCancelPanel = null;
    private IFTable table = null;
    private IFRadioPanel radioPanel = null;
    private IFRadioButton beginRadio = null;
    private IFRadioButton endRadio = null;
    private IFFloatField beginField = null;
    private IFFloatField endField = null;
    private JScrollPane tableScroller = null;
    private JPanel buttonPanel = null;
    private TableEditorPanel2 tableInfo = null;
    private IFHelpButton helpButton = null;

    public MutationsDialog() {
        super();
        initialize();
    }

    public MutationsDialog(Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * This method initializes this
     *
     */
    private void initialize() {
        this.setSize(new Dimension(596, 348));
        this.setUseShadowModel(false);
        this.setContentPane(getContentPanel());
        this.setTitle(TaxBundle.getText("mutations.title"));
    }

    /**
     * Overridden; checks that neither the begin value, the end value nor
     * the running balance over the mutations becomes negative.
     *
     */
    public boolean isInputValid() {
        Object entry;

        // Checks run only for a balance with the radio panel shown. afterBinding hides the panel
        // when there is no balance, so then only the base class check applies.
        if (mutation.hasBalance() && getRadioPanel().isVisible()) {
            entry = getBeginField().getValue();
            if (entry != null) {
                // A null field skips the check; only a value below 0 is rejected, so 0 passes.
                if (((Number) entry).doubleValue() < 0.0) {
                    Alert.showErrorFromBundle(TaxBundle.getBundle(), this,
                            "beginvalue.negative", null);
                    return false;
                }
            }
            entry = getEndField().getValue();
            if (entry != null) {
                if (((Number) entry).doubleValue() < 0.0) {
                    Alert.showErrorFromBundle(TaxBundle.getBundle(), this,
                            "endvalue.negative", null);
                    return false;
                }
            }
            MutationTableModel kModel =
                    (MutationTableModel) getTable().getModel();

            int amountIndex = kModel.getColumnIndex("amount");
            int whatIndex = kModel.getColumnIndex("what");

            // Sorting changes the model's row order before the walk, so the running balance
            // follows the sorted order, and the rows are still sorted when prepareCommit pushes
            // them.
            kModel.sortRows();

            // The walk always starts from the begin field, whichever field is typed; a null start
            // is passed straight into NumberMath.add.
            entry = getBeginField().getValue();
            // The last getWorkingRowCount() rows are left out of the running balance.
            for (int n = 0; n < kModel.getRowCount()
                    - kModel.getWorkingRowCount(); n++) {
                Object amount = kModel.getValue(n, amountIndex);

                // Any value other than "buy", including null, is subtracted. For example, begin
                // 100 and a buy of 50 give 150, then a sell of 200 gives -50 and stops with an
                // error.
                if ("buy".equals(kModel.getValue(n, whatIndex))) {
                    entry = NumberMath.add(entry, amount);
                } else {
                    entry = NumberMath.subtract(entry, amount);
                }
                // A NaN result compares false here, so it passes the check.
                if (NumberMath.toDoubleOrNaN(entry) < 0) {
                    String[] params;
                    String errorKey;

                    Object date = kModel.getValue(n, kModel.getColumnIndex("date"));

                    // A dated row is named by its formatted date and an undated row by its 1-based
                    // position, so the third row is reported as 3.
                    if (date != null) {
                        params = new String[]{CalendarUtil.formatDate(date)};
                        errorKey = "valueon.negative";
                    } else {
                        params = new String[]{String.valueOf(n + 1)};
                        errorKey = "valueat.negative";
                    }
                    Alert.showErrorFromBundle(TaxBundle.getBundle(),
                            this, errorKey, params);
                    return false;
                }
            }
        }

        // Reached only when every balance check passed or was skipped.
        return super.isInputValid();
    }

    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(12, 12, 2, 12);
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 0;

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            // The table sits in row 1 and is the only component with vertical weight, so it takes
            // the extra height on resize; the add order below differs from this row order.
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.insets = new Insets(0, 12, 0, 12);
            gridBagConstraints1.gridx = 0;

            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.insets = new Insets(8, 12, 0, 12);
            gridBagConstraints2.gridy = 2;

            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints3.gridy = 3;

            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(getRadioPanel(), gridBagConstraints2);
            contentPanel.add(getOkCancelPanel(), gridBagConstraints3);
            contentPanel.add(getTableScroller(), gridBagConstraints1);
            contentPanel.add(getButtonPanel(), gridBagConstraints);

        }
        return contentPanel;
    }

    /**
     * This method initializes okCancelPanel
     *
     * @return com.calbetra.swing.IFOKCancelPanel
     */
    private IFOKCancelPanel getOkCancelPanel() {
        if (okCancelPanel == null) {
            okCancelPanel = new IFOKCancelPanel();
        }
        return okCancelPanel;
    }

    /**
     * This method initializes table
     *
     * @return IFTable
     */
    private IFTable getTable() {
        if (table == null) {
            table = new IFTable();
        }
        return table;
    }

    /**
     * This method initializes radioPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getRadioPanel() {
        if (radioPanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridx = 1;
            // Two-by-two grid: the begin radio and field are in row 0 and the end radio and field
            // in row 1, with the radios in column 0 and the fields in column 1.
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.weighty = 0.0;
            gridBagConstraints4.gridx = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.ipadx = 10;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridy = 1;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridy = 0;
            radioPanel = new IFRadioPanel();
            radioPanel.setDefaultIndex(0);
            radioPanel.setLayout(new GridBagLayout());
            radioPanel.add(getBeginRadio(), gridBagConstraints3);
            radioPanel.add(getEndRadio(), gridBagConstraints2);
            radioPanel.add(getBeginField(), gridBagConstraints4);
            radioPanel.add(getEndField(), gridBagConstraints);
        }
        return radioPanel;
    }

    /**
     * This method initializes beginRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getBeginRadio() {
        if (beginRadio == null) {
            beginRadio = new IFRadioButton();
            // The {0} placeholder is replaced in afterBinding by the amount type label.
            beginRadio.setText("{0} am Beginn der Steuerperiode");
            beginRadio.setMargin(new Insets(0, 0, 0, 0));
        }
        return beginRadio;
    }

    /**
     * This method initializes endRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getEndRadio() {
        if (endRadio == null) {
            endRadio = new IFRadioButton();
            endRadio.setText("{0} am Ende der Steuerperiode");
            endRadio.setMargin(new Insets(0, 0, 0, 0));
        }
        return endRadio;
    }

    /**
     * This method initializes beginField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getBeginField() {
        if (beginField == null) {
            beginField = new IFFloatField();
            beginField.setColumns(10);
            beginField.setMinFractions(0);
            // Both fields show 0 to 4 decimals, the same as the amount column.
            beginField.setMaxFractions(4);
        }
        return beginField;
    }

    /**
     * This method initializes endField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getEndField() {
        if (endField == null) {
            endField = new IFFloatField();
            endField.setColumns(10);
            endField.setMinFractions(0);
            endField.setMaxFractions(4);
        }
        return endField;
    }

    protected void afterBinding() {
        TableHeaderPanel displayLabelSet =
                new TableHeaderPanel(getTable().getColumnModel(), getTable());

        getTableScroller().setColumnHeaderView(displayLabelSet);
        getTableInfo().bindTab(getTable());
        mutation = (Valor) getModel();
        // TRUE is chosen when mutations are not forward and an amount exists. In that mode
        // updateFieldStates makes the end field editable and recalculate derives the begin field.
        getRadioPanel().setValue(
                new Boolean(
                        !mutation.isMutationsForward() && (mutation.getAmount() != null)));
        String isin = mutation.getAmountTypeLabel();
        String[] params = {isin};
        // Formats the current text, so it relies on the {0} placeholder set in getBeginRadio still
        // being present.
        getBeginRadio().setText(
                StringUtils.format(getBeginRadio().getText(), params));
        getEndRadio().setText(
                StringUtils.format(getEndRadio().getText(), params));

        // The amount column takes the amount type label as its header.
        FloatColumn column = new FloatColumn(isin, "amount",
                13);

        column.setMinFractions(0);
        column.setMaxFractions(4);
        getTable().addMandatoryColumn(column);

        DateTableColumn dateColumn = new DateTableColumn("Datum", "date", 10);

        // Min and max year are both the tax year, so dates can only be entered within that year.
        dateColumn.setMinYear(mutation.getTaxYear());
        dateColumn.setMaxYear(mutation.getTaxYear());
        dateColumn.setDisplayMode(mutation.getTaxYear());
        getTable().addMandatoryColumn(dateColumn);

        ComboColumn comboColumn = new ComboColumn("Grund", "what", 60);

        comboColumn.addEntry("Kauf", "buy");
        comboColumn.addEntry("Verkauf", "sell");
        getTable().addMandatoryColumn(comboColumn);
        // The model is created after the columns are added, with COLUMN_KEYS naming them in the
        // same order.
        getTable().setModel2(
                new MutationTableModel(
                        mutation,
                        COLUMN_KEYS));

        if (mutation.hasBalance()) {
            // init beginField
            getEndField().setValue(mutation.getAmount());
            updateFieldStates();
            getBeginField().setValue(computeTotal(false));

            InputValueListener recalculator = new InputValueListener() {
                public void inputValueChanged(InputValueEvent e) {
                    recalculate();
                }
            };

            getBeginField().addInputValueListener(recalculator);
            getEndField().addInputValueListener(recalculator);

            // A mode switch first clamps and unlocks the newly typed field, then recalculates the
            // other one.
            InputValueListener radioWatcher = new InputValueListener() {
                public void inputValueChanged(InputValueEvent e) {
                    updateFieldStates();
                    recalculate();
                }
            };

            getRadioPanel().addInputValueListener(radioWatcher);

            // Every kind of table change, including row inserts, deletes and edits, triggers a
            // full recalculation.
            IFTableModelListener tablePeeker = new IFTableModelListener() {
                public void tableChanged(IFTableModelEvent e) {
                    recalculate();
                }
                public void rowsInserted(IFTableModelEvent e) {
                    recalculate();
                }

                public void rowsDeleted(IFTableModelEvent e) {
                    recalculate();
                }

                public void rowsUpdated(IFTableModelEvent e) {
                    recalculate();
                }

                public void structureChanged(IFTableModelEvent e) {
                    recalculate();
                }
            };

            getTable().getModel().addModelListener(tablePeeker);
        } else {
            // Without a balance the begin and end fields stay hidden and no listeners are added.
            getRadioPanel().setVisible(false);
        }
        pack();
        positionNear(getOwnerFrame());
    }

    /**
     * TRUE means the end field is typed, so the begin is recomputed backwards from it; otherwise
     * the end is recomputed forwards from the begin.
     */
    private void recalculate() {
        if (Boolean.TRUE.equals(getRadioPanel().getValue())) {
            getBeginField().setValue(computeTotal(false));
        } else {
            getEndField().setValue(computeTotal(true));
        }
    }

    /**
     * Exactly one of the two fields is editable at a time. A negative value in the field about to
     * become editable is reset to 0; for example, an end of -5 becomes 0 when the end is chosen.
     */
    private void updateFieldStates() {
        if (Boolean.TRUE.equals(getRadioPanel().getValue())) {
            getBeginField().setEditable(false);
            // fix invalid values
            Number obj = (Number) getEndField().getValue();

            if (obj != null && obj.doubleValue() < 0.0) {
                getEndField().setValue(new Double(0.0));
            }
            getEndField().setEditable(true);
        } else {
            // is begin radio
            Number obj = (Number) getBeginField().getValue();

            if (obj != null && obj.doubleValue() < 0.0) {
                getBeginField().setValue(new Double(0));
            }
            getBeginField().setEditable(true);
            getEndField().setEditable(false);
        }
    }

    protected void prepareCommit() {
        // A derived forward flag is reset to the model's default; otherwise the choice is stored
        // as whether the begin radio is selected.
        if (mutation.isDerived(Valor.MUTATIONS_FORWARD_KEY)) {
            mutation.setMutationsForward(mutation.isForwardDefault());
        } else {
            mutation.setValue("MutationsForward",
                    new Boolean(getBeginRadio().isSelected()));
        }
        // The amount stores the end balance. The zero flags compare the values as floats, so only
        // an exact 0 sets them.
        if (mutation.hasBalance()) {
            mutation.setAmount(getEndField().getValue());
            mutation.setBeginZero(NumberMath.toFloat(getBeginField().getValue()) == 0.0f);
            mutation.setEndZero(NumberMath.toFloat(getEndField().getValue()) == 0.0f);
        }
        ((MutationTableModel) getTable().getModel()).pushRowsToData();
    }

    /**
     * Walks all rows to derive one balance from the other. Forward starts at the begin field and
     * adds mutationSign times the amount; backward starts at the end field and subtracts it. For
     * example, begin 100 and a row with sign 1 and amount 30 give 130 forward, and end 130 with
     * that row gives 100 backward.
     */
    private Number computeTotal(boolean forward) {
        double total;

        if (forward) {
            total = NumberMath.toDouble(getBeginField().getValue());
        } else {
            total = NumberMath.toDouble(getEndField().getValue());
        }
        // A NaN start is treated as 0 instead of spreading NaN through the sum.
        if (Double.isNaN(total)) {
            total = 0;
        }
        IFTableModel model = getTable().getModel();
        int whatIndex = model.getColumnIndex("what");
        int amountIndex = model.getColumnIndex("amount");
        int dateIndex = model.getColumnIndex("date");

        for (int n = 0; n < model.getRowCount(); n++) {
            // The date is cast to Calendar, so the date column must hold Calendar values or null.
            Calendar date = (Calendar) model.getValue(n, dateIndex);
            Object what = model.getValue(n, whatIndex);
            Object amount = model.getValue(n, amountIndex);

            // Rows without an amount are skipped entirely, so half-filled rows do not change the
            // total.
            if (amount == null) {
                continue;
            }
            // sales on the period start date are skipped unless includeStartDateSales is set
            if ((mutation.sellDateInclusive || !mutation.getYearEnd().equals(date)
                    || !"sell".equals(what))) {
                if (forward) {
                    total = total + (Valor.mutationSign(model.getValue(n, whatIndex)))
                            * NumberMath.toDouble(amount);
                } else {
                    total = total - (Valor.mutationSign(model.getValue(n, whatIndex)))
                            * NumberMath.toDouble(amount);
                }
            }
        }
        return new Double(total);
    }

    /**
     * This method initializes tableScroller
     *
     * @return JScrollPane
     */
    private JScrollPane getTableScroller() {
        if (tableScroller == null) {
            tableScroller = new JScrollPane();
            tableScroller.setViewportView(getTable());
        }
        return tableScroller;
    }

    /**
     * This method initializes buttonPanel
     *
     * @return JPanel
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 0;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            // The help button sits on the left and takes the spare width; the table editor panel
            // sits on the right.
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.gridy = 0;
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.add(getHelpButton(), gridBagConstraints5);
            buttonPanel.add(getTableInfo(), gridBagConstraints6);
        }
        return buttonPanel;
    }

    /**
     * This method initializes tableInfo
     *
     * @return com.calbetra.swing.table.TableEditorPanel2
     */
    private TableEditorPanel2 getTableInfo() {
        if (tableInfo == null) {
            tableInfo = new TableEditorPanel2();
        }
        return tableInfo;
    }

    /**
     * This method initializes helpButton
     *
     * @return com.calbetra.swing.IFHelpButton
     */
    private IFHelpButton getHelpButton() {
        if (helpButton == null) {
            helpButton = new IFHelpButton();
            helpButton.setHelpText("wv_mutations");
        }
        return helpButton;
    }

}
