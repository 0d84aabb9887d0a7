/*
 * Edits the separate care providers and paid amounts behind one row of the external care table,
 * through a filtered view of the detail table. setDipData stores the row index and the filter
 * column and value, and binds the read-only total field to that row. afterModelSet then calls
 * loadTable, which builds the filtered view and, when the main row's provider cell is enabled,
 * copies that row's provider and amount into detail row 0. onModelChanged keeps the total field
 * equal to the sum of the amount column, and afterSave writes the detail entries back to the main
 * row. dipData must be set before the model, or loadTable only logs an error.
 */
package com.calbetra.steuertinp2011.dialogs.personalien.kinder;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.IFList;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.ExternalCareColCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.ExternalCareDetailColCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.swing.IFCommandFilter;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.FilteredTableModel;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * This class implements the UI for editing the external care providers of one row of the external care table.
 */
public class ExternalCareDetailDialog extends FormsMainPanel {
  private static final long serialVersionUID = -2477409363316088451L;
  private IFTable table = null;
  private EditorButtons toolbar = null;
  private JScrollPane scrollPane = null;
  private JLabel totalLabel = null;
  private IFIntegerField totalField = null;
  // The model on top of the table's model. It automatically filters the care givers which are meant to be edited:
  // only the care givers who correspond to the selected row of the parent dialog.
  private FilteredTableModel detailModel = null;
  // The total listener on the amount list; replaced when the model is set again.
  private IFList amountList = null;
  private ListChangedListener amountListener = null;

  /**
   * This is the default constructor
   */
  public ExternalCareDetailDialog() {
    super();
    setTitle("Cura prestata da terzi");
    initLayout();
  }

  /**
   * This method initializes this dialog
   * 
   * @return void
   */
  private void initLayout() {
    // Three grid rows: the toolbar spans both columns at the right, the table takes all extra
    // space in both directions, and the total label and field share the bottom row.
    this.setLayout(new GridBagLayout());
    GridBagConstraints constraints1 = new GridBagConstraints();
    constraints1.gridx = 0;
    constraints1.gridy = 0;
    constraints1.anchor = GridBagConstraints.EAST;
    constraints1.weightx = 1.0D;
    constraints1.gridwidth = 2;
    this.add(getToolbar(), constraints1);
    GridBagConstraints constraints2 = new GridBagConstraints();
    constraints2.gridx = 0;
    constraints2.gridy = 1;
    constraints2.gridwidth = 2;
    constraints2.weightx = 1.0;
    constraints2.weighty = 1.0;
    constraints2.fill = GridBagConstraints.BOTH;
    this.add(getScrollPane(), constraints2);

    GridBagConstraints constraints3 = new GridBagConstraints();
    constraints3.gridx = 0;
    constraints3.gridy = 2;
    constraints3.fill = GridBagConstraints.HORIZONTAL;
    constraints3.weightx = 1.0;
    constraints3.insets = new Insets(8, 0, 0, 0);
    this.add(getTotalLabel(), constraints3);

    GridBagConstraints constraints4 = new GridBagConstraints();
    constraints4.gridx = 1;
    constraints4.gridy = 2;
    constraints4.insets = new Insets(8, 0, 0, 16);
    this.add(getTotalField(), constraints4);

    initColumns();
  }

  private void initColumns() {
    // Placing the custom header in the scroll pane's column header view keeps it fixed above the
    // scrolled rows.
    IFTableHeader header = new IFTableHeader(getTable().getColumnModel(), getTable());
    getScrollPane().setColumnHeaderView(header);
    getToolbar().setFocusable(true);

    TextColumn column;
    column = new TextColumn("Generalit\u00E0 e indirizzo del prestatore di cura", ExternalCareDetailColCode.CARE_PROVIDER.getModelId(), 30);
    getTable().addColumn(column);
    NumberColumn amountColumn = new NumberColumn("Importo pagato\nfr.", ExternalCareDetailColCode.CARE_AMOUNT.getModelId(), 8);
    getTable().addColumn(amountColumn);
    // Adding rows is always enabled and moving rows up or down is always disabled; every other
    // command falls back to the default filter.
    getTable().setCommandFilter(new IFCommandFilter() {
      @Override
      public boolean isCommandEnabled(String aName, boolean editing) {
        if ("TAB_ADD_ROW".equals(aName)) {
          return true;
        }
        if ("TAB_MOVE_DOWN".equals(aName) || "TAB_MOVE_UP".equals(aName)) {
          return false;
        }
        return super.isCommandEnabled(aName, editing);
      }
    });
  }

  /**
   * This method initializes table
   * 
   * @return com.calbetra.swing.table.IFTable
   */
  private IFTable getTable() {
    if (table == null) {
      table = new IFTable() {
        private static final long serialVersionUID = -6117311098101201922L;

        // Clamps the target row to the last row of the filtered view, e.g. row 5 becomes row 2
        // when the view has 3 rows; relies on detailModel, which exists only after loadTable.
        @Override protected void addRowComponent(Component component, int row) {
          super.addRowComponent(component, Math.min(detailModel.getRowCount() - 1, row));
        }

        // Ignores the row passed in and removes the selected row; with no selection it removes the
        // row at count minus working rows, e.g. 4 and 1 give row 3.
        @Override protected void removeRow(int row) {
          int selectedRow = getSelectedRowIndex();
          if (selectedRow < 0) {
            selectedRow = getRowCount2() - getWorkingRowCount2();
          }
          super.removeRow(selectedRow);
        }
      };
      table.setModelId(TableCode.EXTERNAL_CARE_DETAIL.getModelId());
      table.setUpdateMode(3);
    }
    return table;
  }

  /**
   * This method initializes scrollPane
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getScrollPane() {
    if (scrollPane == null) {
      scrollPane = new JScrollPane();
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      scrollPane.setViewportView(getTable());
    }
    return scrollPane;
  }

  /**
   * This method initializes toolbar
   * 
   * @return com.calbetra.swing.table.EditorButtons
   */
  private EditorButtons getToolbar() {
    if (toolbar == null) {
      toolbar = new EditorButtons();
      toolbar.setTable(getTable());
    }
    return toolbar;
  }

  private JLabel getTotalLabel() {
    if (totalLabel == null) {
      totalLabel = new JLabel();
      totalLabel.setText("Totale");
    }
    return totalLabel;
  }

  private IFIntegerField getTotalField() {
    if (totalField == null) {
      totalField = new IFIntegerField();
      totalField.setColumns(8);
      // setDipData replaces this model id with the selected row's id; the field is not editable
      // because the amount listener fills it.
      totalField.setModelId("dummy");
      totalField.setEditable(false);
      totalField.setUpdateMode(6);
    }
    return totalField;
  }

  /**
   * @param dipDataIn must be a Hashtable containing the values for these keys: <br/>
   *                  - DialogParams.selectedRowIndexKey <br/>
   *                  - DialogParams.filterColumnModelIdKey <br/>
   *                  - DialogParams.filterValueKey <br/>
   *                  You can find more details about each key in the DialogParams class
   */
  @Override public void setDipData(Hashtable dipDataIn) {
    // When a key is missing, the previous dipData is kept and the total field stays bound to its
    // old id.
    if (checkParameters(dipDataIn)) {
      dipData = dipDataIn;
      // The id is the amount column id, a dot and the row index, e.g. row 2 gives "<amountId>.2";
      // %d needs an integral value such as Integer and throws IllegalFormatConversionException
      // otherwise.
      getTotalField().setModelId(String.format("%s.%d", ExternalCareColCode.CARE_AMOUNT.getModelId(), dipData.get(DialogParams.selectedRowIndexKey)));
    }
  }

  /**
   * @param params the parameters to check
   * @return True if params is not null and contains all the required keys
   */
  protected boolean checkParameters(Hashtable params) {
    // Checks all three keys and logs each missing one instead of stopping at the first.
    // openDependentDialogAllowedKey is not required.
    boolean success = true;
    String[] keys = {DialogParams.selectedRowIndexKey, DialogParams.filterColumnModelIdKey, DialogParams.filterValueKey};
    if (params != null) {
      for (String aKey : keys) {
        if (!params.containsKey(aKey)) {
          Log.error(String.format(
              "%s.checkParameters: parameter %s must be defined. See %s for details on each parameter", getClass()
                  .getName(), aKey, DialogParams.class.getName()));
          success = false;
        }
      }
    }
    else {
      Log.error(String.format(
          "%s.checkParameters: the parameters cannot be null. The required parameters are %s. See %s for details on each parameter",
          getClass().getName(), Arrays.toString(keys), DialogParams.class.getName()));
      success = false;
    }
    return success;
  }

  private void loadTable() {
    if (dipData != null) {
      // Wraps the detail table's model, found under the table's model id, so that only rows whose
      // filter column equals the filter value are seen.
      detailModel = new FilteredTableModel((IFTableModel) model.findElement(getTable().getModelId()));
      detailModel.setColumnName(String.valueOf(dipData.get(DialogParams.filterColumnModelIdKey)));
      detailModel.setFilterValue(dipData.get(DialogParams.filterValueKey));
      IFTableModel externalCareListModel = (IFTableModel) getModel().findElement(TableCode.EXTERNAL_CARE.getModelId());
      // The row index must be a Number, or the cast throws ClassCastException.
      int selectedRow = ((Number) dipData.get(DialogParams.selectedRowIndexKey)).intValue();
      // Only when the main row's provider cell is enabled are its provider and amount copied into
      // row 0 of the view, so the detail starts from what the main row holds.
      if (externalCareListModel.isEnabled(selectedRow, externalCareListModel
          .getColumnIndex(ExternalCareColCode.CARE_PROVIDER.getModelId()))) {
        Object careProviderObj =
            externalCareListModel.getValue(selectedRow, externalCareListModel
                .getColumnIndex(ExternalCareColCode.CARE_PROVIDER.getModelId()));
        Object careAmountObj =
            externalCareListModel.getValue(selectedRow, externalCareListModel
                .getColumnIndex(ExternalCareColCode.CARE_AMOUNT.getModelId()));
        detailModel.setValue(0, detailModel.getColumnIndex(ExternalCareDetailColCode.CARE_PROVIDER.getModelId()),
            careProviderObj);
        detailModel.setValue(0, detailModel.getColumnIndex(ExternalCareDetailColCode.CARE_AMOUNT.getModelId()),
            careAmountObj);
      }
      // The table is given the view only after row 0 has been filled.
      getTable().setModel3(detailModel);
    }
    else {
      Log.error(getClass().getName() + ".loadTable: the parameters must be set!");
    }
  }

  @Override public void onModelChanged() {
    super.onModelChanged();
    // Detaches the listener from the previous amount list, so a model that is set again does not
    // leave an old listener updating the total.
    if (amountList != null) {
      amountList.removeListChangedListener(amountListener);
    }
    amountList = (IFList) getModel().findElement(ExternalCareDetailColCode.CARE_AMOUNT.getModelId());
    amountListener = new ListChangedListener() {
      @Override public void listChanged(ListChangedEvent aEvt) {
        // Sums the amount column of the filtered view, so only this row's entries are counted.
        Object totalValue = detailModel.getColumnTotal(detailModel.getColumnIndex(ExternalCareDetailColCode.CARE_AMOUNT.getModelId()));
        getTotalField().setValue(totalValue);
        // Stores the total in the form model under the id set in setDipData.
        getTotalField().writeModelValue();
      }
    };
    amountList.addListChangedListener(amountListener);
  }

  @Override protected void afterModelSet() {
    // Runs loadTable each time a model is set, which builds a new filtered view.
    loadTable();
  }

  @Override public void afterSave() {
    try {
      if (dipData != null) {
        IFTableModel externalCareListModel = (IFTableModel) getModel().findElement(TableCode.EXTERNAL_CARE.getModelId());
        int mainRowIndex = ((Number) dipData.get(DialogParams.selectedRowIndexKey)).intValue();
        // Counts real entries as all rows minus working rows. One entry copies its provider and
        // amount to the main row. Two or more set the provider to the CONST_SIEHE constant and
        // leave the amount alone. None clear both to null. E.g. 3 rows with 1 working give a count
        // of 2.
        int count = detailModel.getRowCount() - detailModel.getWorkingRowCount();
        Object providerValue = null;
        Object amountValue = null;
        if (count == 1) {
          providerValue =
              detailModel.getValue(0, detailModel.getColumnIndex(ExternalCareDetailColCode.CARE_PROVIDER.getModelId()));
          amountValue =
              detailModel.getValue(0, detailModel.getColumnIndex(ExternalCareDetailColCode.CARE_AMOUNT.getModelId()));
        }
        else if (count > 1) {
          providerValue = getModel().getConstant("CONST_SIEHE");
        }
        externalCareListModel.setValue(mainRowIndex,
            externalCareListModel.getColumnIndex(ExternalCareColCode.CARE_PROVIDER.getModelId()), providerValue);
        // The main row's amount is only written for zero or one entries.
        if (count < 2) {
          externalCareListModel.setValue(mainRowIndex,
              externalCareListModel.getColumnIndex(ExternalCareColCode.CARE_AMOUNT.getModelId()), amountValue);
        }
      }
    }
    catch (ClassCastException e) {
      Log.errorWithCause(getClass().getName() + ".save", e);
    }
    super.afterSave();
  }
}
