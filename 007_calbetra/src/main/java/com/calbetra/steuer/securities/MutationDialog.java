/*
 * Edits the buy and sell movements of one security within its tax year and, for indirect entry,
 * keeps a begin amount and an end amount consistent with them. afterBinding takes the
 * SecurityModel, fills in the radio labels, adds the amount, date and reason columns and installs
 * a MutationTableModel. For indirect entry it also adds listeners, so any change to the table, the
 * two value fields or the radio choice recomputes the derived amount through computeValue.
 * isInputValid checks the running amount row by row, and prepareCommit writes the direction flag,
 * the end amount and the zero flags back to the model before it saves the table.
 */
package com.calbetra.steuer.securities;

import com.calbetra.font.Dialogs;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.StringUtils;
import com.calbetra.util.BooleanUtil;
import com.calbetra.resource.TaxMessages;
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
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.TableRowEditorPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class MutationDialog extends IFDialog
  {
    /**
     * These names must match the column keys given in afterBinding and the names looked up with
     * getColumnIndex.
     */
    static private final String fieldNames[] = {"amount", "date", "what"};

    private JPanel contentPanel = null;
    private IFOKCancelPanel buttonPanel = null;
    private IFTable table = null;
    private IFRadioPanel radioPanel = null;
    private IFRadioButton beginRadio = null;
    private IFRadioButton endRadio = null;
    private IFFloatField beginValueField = null;
    private IFFloatField endValueField = null;
    private JScrollPane tableScroller = null;
    private JPanel tablePanel = null;
    private TableRowEditorPanel toolbar = null;
    private IFHelpButton helpButton = null;
    /**
     * Assigned only in afterBinding; isInputValid and prepareCommit read it directly, so both
     * depend on afterBinding having run.
     */
    private SecurityModel valor;

    /**
     * Creates new MutationDialog.
     */
    public MutationDialog()
      {
        initialize();
      }

    /**
     * Creates new MutationDialog.
     */
    public MutationDialog(final Frame parentFrame)
      {
        super(parentFrame);
        initialize();
      }

    private void initialize()
      {
        // This is a starting size only; afterBinding calls pack, which replaces it.
        setSize(new Dimension(596, 348));
        setWantsShadowModel(false);
        setContentPane(getContentPanel());
        setTitle(TaxMessages.getString("mutations.title"));
      }

    /**
     * Rejects negative begin and end values and any row at which the running amount drops below zero.
     */
    public boolean isInputValid()
      {
        // The check runs only when the begin/end panel is shown, which afterBinding allows only for
        // indirect entry.
        if (valor.isShowIndirect() && getRadioPanel().isVisible())
          {
            // An empty field yields null and passes this check; only a value below zero is
            // rejected.
            Number beginValue = (Number) getBeginValueField().getValue();
            if (beginValue != null && beginValue.doubleValue() < 0.0)
              {
                Dialogs.showMessage(TaxMessages.getBundle(), this, "beginvalue.negative", null);
                return false;
              }

            Number endValue = (Number) getEndValueField().getValue();
            if (endValue != null && endValue.doubleValue() < 0.0)
              {
                Dialogs.showMessage(TaxMessages.getBundle(), this, "endvalue.negative", null);
                return false;
              }

            MutationTableModel model = (MutationTableModel) getTable().getTableModel();
            int amountIndex = model.getColumnIndex("amount");
            int actionIndex = model.getColumnIndex("what");

            // Finishing the edit first makes a value still being typed into a cell part of the
            // model before the rows are read.
            model.finishEditing();

            Number current = (Number) getBeginValueField().getValue();
            // The loop bound leaves out getWorkingRowCount rows, so those rows are not checked
            // here.
            for (int row = 0; row < model.getRowCount() - model.getWorkingRowCount(); row++)
              {
                Object amount = model.getValue(row, amountIndex);
                // Every action other than "buy", including null, subtracts. Example: begin 10, buy
                // 5 gives 15, then sell 20 gives -5, so row 2 fails and its date is shown, or the
                // number 2 if it has no date.
                if ("buy".equals(model.getValue(row, actionIndex)))
                  {
                    current = BooleanUtil.add(current, amount);
                  }
                else
                  {
                    current = BooleanUtil.subtract(current, amount);
                  }
                if (BooleanUtil.sign(current) < 0)
                  {
                    Object date = model.getValue(row, model.getColumnIndex("date"));
                    if (date != null)
                      {
                        String[] args = {CalendarUtil.formatDate(date)};
                        Dialogs.showMessage(TaxMessages.getBundle(), this, "valueon.negative", args);
                      }
                    else
                      {
                        // row is zero-based, so one is added for the message.
                        String[] args = {String.valueOf(row + 1)};
                        Dialogs.showMessage(TaxMessages.getBundle(), this, "valueat.negative", args);
                      }
                    return false;
                  }
              }
          }

        // Reached only when all checks passed or were skipped because the panel is hidden.
        return super.isInputValid();
      }

    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel()
      {
        if (contentPanel == null)
          {
            // Constraints
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.insets = new Insets(12, 12, 2, 12);
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridy = 0;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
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
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints5.gridy = 3;

            // Panel
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            // The add order does not matter; gridy 0 to 3 places the toolbar panel, the table, the
            // radio panel and the buttons top to bottom, and only the table has vertical weight.
            contentPanel.add(getRadioPanel(), gridBagConstraints2);
            contentPanel.add(getButtonPanel(), gridBagConstraints5);
            contentPanel.add(getTableScroller(), gridBagConstraints1);
            contentPanel.add(getTablePanel(), gridBagConstraints4);
          }
        return contentPanel;
      }

    /**
     * This method initializes buttonPanel
     *
     * @return com.calbetra.swing.IFOKCancelPanel
     */
    private IFOKCancelPanel getButtonPanel()
      {
        if (buttonPanel == null)
          {
            buttonPanel = new IFOKCancelPanel();
          }
        return buttonPanel;
      }

    /**
     * This method initializes table
     *
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getTable()
      {
        if (table == null)
          {
            table = new IFTable();
          }
        return table;
      }

    /**
     * This method initializes radioPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getRadioPanel()
      {
        if (radioPanel == null)
          {
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.NONE;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.gridx = 1;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.NONE;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.weighty = 0.0;
            gridBagConstraints10.gridx = 1;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.ipadx = 10;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.gridy = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridy = 0;
            radioPanel = new IFRadioPanel();
            // Index 0 is selected before any buttons are added; afterBinding later sets the
            // panel's value explicitly.
            radioPanel.setSelectedIndex(0);
            radioPanel.setLayout(new GridBagLayout());
            // A 2x2 grid with the radio buttons in column 0 and the value fields in column 1,
            // begin on row 0 and end on row 1; the weight on column 0 pushes the fields to the
            // right edge.
            radioPanel.add(getBeginRadio(), gridBagConstraints);
            radioPanel.add(getEndRadio(), gridBagConstraints8);
            radioPanel.add(getBeginValueField(), gridBagConstraints10);
            radioPanel.add(getEndValueField(), gridBagConstraints11);
          }
        return radioPanel;
      }

    /**
     * This method initializes beginRadio
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getBeginRadio()
      {
        if (beginRadio == null)
          {
            beginRadio = new IFRadioButton();
            // The {0} placeholder is filled with the amount label in afterBinding, so setText here
            // must run before that formatting.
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
    private IFRadioButton getEndRadio()
      {
        if (endRadio == null)
          {
            endRadio = new IFRadioButton();
            // Carries the same {0} placeholder as the begin label and is filled by the same call
            // in afterBinding.
            endRadio.setText("{0} am Ende der Steuerperiode");
            endRadio.setMargin(new Insets(0, 0, 0, 0));
          }
        return endRadio;
      }

    /**
     * This method initializes beginValueField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getBeginValueField()
      {
        if (beginValueField == null)
          {
            beginValueField = new IFFloatField();
            beginValueField.setColumns(10);
            // Zero decimals here, while the amount column in afterBinding allows up to four.
            beginValueField.setMinFractionDigits(0);
            beginValueField.setHorizontalAlignment(SwingConstants.RIGHT);
          }
        return beginValueField;
      }

    /**
     * This method initializes endValueField
     *
     * @return com.calbetra.swing.IFFloatField
     */
    private IFFloatField getEndValueField()
      {
        if (endValueField == null)
          {
            endValueField = new IFFloatField();
            endValueField.setColumns(10);
            endValueField.setMinFractionDigits(0);
            endValueField.setHorizontalAlignment(SwingConstants.RIGHT);
          }
        return endValueField;
      }

    /**
     * Everything that depends on the model is set up here: the header, the columns, the model, the
     * initial field values and the listeners. It runs before isInputValid or prepareCommit can use
     * valor.
     */
    protected void afterBinding()
      {
        // Set up table
        ColumnHeader header = new ColumnHeader(getTable().getColumnModel(), getTable());
        getTableScroller().setColumnHeaderView(header);
        // The toolbar is given the table itself, so its row actions act on whatever model the
        // table holds.
        getToolbar().setTableModel(getTable());

        // Select initial state of begin/end amount fields
        valor = (SecurityModel) getModel();
        // The value is TRUE only when mutations are not forward and an amount exists; with TRUE,
        // updateEditable makes the end field the one that is entered and derives the begin value
        // from it.
        getRadioPanel().setValue(new Boolean(!valor.isMutationsForward() && valor.getAmount() != null));

        // Labels
        String amountField = valor.getAmountLabel();
        String[] args = {amountField};
        // The text is formatted in place, so calling afterBinding a second time would find no
        // placeholder left.
        getBeginRadio().setText(StringUtils.formatTemplate(getBeginRadio().getText(), args));
        getEndRadio().setText(StringUtils.formatTemplate(getEndRadio().getText(), args));

        // Data columns
        FloatColumn col = new FloatColumn(amountField, "amount", 13);
        col.setDecimals(0);
        col.setMaxDecimals(4);
        getTable().addMandatoryColumn(col);
        DateColumn2 col2 = new DateColumn2("Datum", "date", 10);
        // Minimum and maximum are both the valor's year, so only dates within that single year are
        // accepted.
        col2.setMinYear(valor.getYear());
        col2.setMaxYear(valor.getYear());
        // The maximum character count of the date column matches its width of 10.
        col2.setMaxChars(10);
        getTable().addMandatoryColumn(col2);
        LookupColumn col3 = new LookupColumn("Grund", "what", 60);
        // The column shows Kauf and Verkauf but stores buy and sell, the values isInputValid
        // compares against.
        col3.putLookupValue("Kauf", "buy");
        col3.putLookupValue("Verkauf", "sell");
        getTable().addMandatoryColumn(col3);
        // The model is installed after the mandatory columns and receives the same key names those
        // columns use.
        getTable().setTableModel(new MutationTableModel(valor, fieldNames));

        // Only show if indirect
        if (valor.isShowIndirect())
          {
            // The end field starts from the model's stored amount.
            getEndValueField().setValue(valor.getAmount());

            // Set initial state
            updateEditable();
            // The begin value is derived from the end value here whatever the radio state is. The
            // listeners are added only below, so these initial setValue calls cannot trigger them.
            getBeginValueField().setValue(computeValue(false));

            // Add listeners
            InputValueListener inputListener = new InputValueListener()
              {
                public void inputValueChanged(InputValueEvent event)
                  {
                    updateValues();
                  }
              };
            getBeginValueField().addInputValueListener(inputListener);
            getEndValueField().addInputValueListener(inputListener);
            // updateEditable runs before updateValues, so a source value clamped to zero is
            // already in place when the other field is recomputed.
            InputValueListener flagListener = new InputValueListener()
              {
                public void inputValueChanged(InputValueEvent event)
                  {
                    updateEditable();
                    updateValues();
                  }
              };
            getRadioPanel().addInputValueListener(flagListener);
            // Inserts, updates, deletes and full changes all recompute the derived field.
            IFTableModelListener modelListener = new IFTableModelListener()
              {
                public void rowsInserted(IFTableModelEvent event)
                  {
                    updateValues();
                  }

                public void rowsUpdated(IFTableModelEvent event)
                  {
                    updateValues();
                  }

                public void tableChanged(IFTableModelEvent event)
                  {
                    updateValues();
                  }

                public void rowsDeleted(IFTableModelEvent event)
                  {
                    updateValues();
                  }
              };
            getTable().getTableModel().addModelListener(modelListener);
          }
        else
          {
            // Hiding the panel also turns off the checks in isInputValid, which only run while the
            // panel is visible.
            getRadioPanel().setVisible(false);
          }
        pack();
        positionNear(getOwnerFrame());
      }

    /**
     * Recomputes whichever field updateEditable made read-only: for TRUE the begin field from the
     * end value, otherwise the end field from the begin value.
     */
    private void updateValues()
      {
        if (Boolean.TRUE.equals(getRadioPanel().getValue()))
          {
            getBeginValueField().setValue(computeValue(false));
          }
        else
          {
            getEndValueField().setValue(computeValue(true));
          }
      }

    /**
     * The field that becomes editable is clamped to zero if negative. The derived field may stay
     * negative, and isInputValid rejects that case.
     */
    private void updateEditable()
      {
        // For TRUE the end field is the one entered and the begin field is derived; the else
        // branch reverses this.
        if (Boolean.TRUE.equals(getRadioPanel().getValue()))
          {
            getBeginValueField().setEditable(false);
            Number value = (Number) getEndValueField().getValue();
            if (value != null && value.doubleValue() < 0.0)
              {
                getEndValueField().setValue(new Double(0.0));
              }

            getEndValueField().setEditable(true);
          }
        else
          {
            Number value = (Number) getBeginValueField().getValue();
            if (value != null && value.doubleValue() < 0.0)
              {
                getBeginValueField().setValue(new Double(0.0));
              }

            getBeginValueField().setEditable(true);
            getEndValueField().setEditable(false);
          }
      }

    /**
     * The direction flag and the indirect amounts are written to the model first, and the table
     * rows are saved last.
     */
    protected void prepareCommit()
      {
        if (valor.isSignedInput())
          {
            // With signed input the radio choice is ignored and the flag comes from
            // isReturnOverride.
            valor.setMutationsForward(valor.isReturnOverride());
          }
        else
          {
            // Otherwise mutations count as forward exactly when the begin radio is selected.
            valor.setValue("MutationsForward", new Boolean(getBeginRadio().isSelected()));
          }
        if (valor.isShowIndirect())
          {
            valor.setAmount(getEndValueField().getValue());
            // Each flag is set when its field's value converts to 0.
            valor.setFirstMutationFlag(BooleanUtil.toFloat(getBeginValueField().getValue()) == 0);
            valor.setLastMutationFlag(BooleanUtil.toFloat(getEndValueField().getValue()) == 0);
          }
        MutationTableModel model = (MutationTableModel) getTable().getTableModel();
        model.saveChanges();
      }

    /**
     * Derives the end value from the begin value (or the begin value from the end value) by applying the table's mutations.
     */
    private Number computeValue(boolean atEnd)
      {
        // atEnd true starts from the begin field and applies the movements forward; false starts
        // from the end field and takes them back.
        double result;
        if (atEnd)
          {
            result = BooleanUtil.toDouble(getBeginValueField().getValue());
          }
        else
          {
            result = BooleanUtil.toDouble(getEndValueField().getValue());
          }
        // A NaN source value is treated as 0, so the result is the net of the rows alone.
        if (Double.isNaN(result))
          {
            result = 0.0;
          }

        // Apply delta
        IFTableModel model = getTable().getTableModel();
        int actionIndex = model.getColumnIndex("what");
        int amountIndex = model.getColumnIndex("amount");
        // Unlike isInputValid, this loop includes working rows. Rows without an amount are
        // skipped. Example: end 50 with one buy of 20 gives begin 30, if directionSign of "buy" is
        // +1.
        for (int row = 0; row < model.getRowCount(); row++)
          {
            Object amount = model.getValue(row, amountIndex);
            if (amount != null)
              {
                if (atEnd)
                  {
                    // Example: begin 100 with a buy of 20 and a sell of 30 gives an end of 90, if
                    // directionSign returns +1 for buy and -1 for sell.
                    result += SecurityModel.directionSign(model.getValue(row, actionIndex)) * BooleanUtil.toDouble(amount);
                  }
                else
                  {
                    result -= SecurityModel.directionSign(model.getValue(row, actionIndex)) * BooleanUtil.toDouble(amount);
                  }
              }
          }
        // With no rows that have an amount, the source value is returned unchanged.
        return new Double(result);
      }

    /**
     * This method initializes tableScroller
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScroller()
      {
        if (tableScroller == null)
          {
            tableScroller = new JScrollPane();
            tableScroller.setViewportView(getTable());
          }
        return tableScroller;
      }

    /**
     * This method initializes tablePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTablePanel()
      {
        if (tablePanel == null)
          {
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 0;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.gridy = 0;
            tablePanel = new JPanel();
            tablePanel.setLayout(new GridBagLayout());
            // The help button sits in column 0 and takes the spare width, which keeps the toolbar
            // against the right edge.
            tablePanel.add(getHelpButton(), gridBagConstraints6);
            tablePanel.add(getToolbar(), gridBagConstraints7);
          }
        return tablePanel;
      }

    /**
     * This method initializes toolbar
     *
     * @return com.calbetra.swing.table.TableRowEditorPanel
     */
    private TableRowEditorPanel getToolbar()
      {
        if (toolbar == null)
          {
            toolbar = new TableRowEditorPanel();
          }
        return toolbar;
      }

    /**
     * This method initializes helpButton
     *
     * @return com.calbetra.swing.IFHelpButton
     */
    private IFHelpButton getHelpButton()
      {
        if (helpButton == null)
          {
            helpButton = new IFHelpButton();
            // This id links the button to the help page for this dialog.
            helpButton.setHelpId("wv_mutations");
          }
        return helpButton;
      }

  }
