/*
 * Table model over the vouchers attached to a form: rows are FieldBinding entries taken from a
 * VoucherTableNode, and each of the 11 columns maps to one accessor on the entry. Rows stay empty
 * until updateLazy copies the node's voucher list and notifies listeners. Only the name column is
 * writable, through the dictionary node looked up once in the constructor. Every structural change
 * (add, move, remove) is refused.
 */
package com.calbetra.forms.table;

import com.calbetra.util.Log;
import com.calbetra.dom.DictionaryNode;
import com.calbetra.forms.analyse.FieldBinding;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.forms.model.VoucherTableNode;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Vector;

/*********************************************************************************************************************
 * This class provides details for a number of vouchers, which are attached to the form.
 */

public class VoucherTableModel2 extends BaseTableModel2 implements FormTableModel,
    FormNodeConstants {

  /*********************************************************************************************************************
   * Data fields
   ********************************************************************************************************************/

  // *** VOUCHER TABLE COLUMNS
  protected static final int COL_KIND = 0;

  protected static final int COL_NAME = 1;

  protected static final int COL_MARK = 2;

  protected static final int COL_X = 3;

  protected static final int COL_Y = 4;

  protected static final int COL_COUNT = 5;

  /**
   * Columns from 6 on come in groups of three per item (value, text, label), so column 9 is the
   * value of item 1.
   */
  protected static final int COL_FIRST_SUB = 6; // (sub[0]=value, sub[1]=text, sub[2]=label)

  protected static final int SUB_VALUE = 0;

  protected static final int SUB_TEXT = 1;

  protected static final int SUB_LABEL = 2;

  protected static final int SUB_EXTRA = 3;

  /**
   * Six fixed columns plus five sub-columns, which covers item 0 fully and the value and text of
   * item 1.
   */
  protected static final int COLUMN_TOTAL = 11;

  // *** VOUCHER TABLE VALUES
  protected static final String MARK_VALUE = "mark";

  protected Vector rows = new Vector();

  protected ModelContext model = null;

  protected VoucherTableNode source = null;

  protected DictionaryNode dictionary = null;

  /*********************************************************************************************************************
   * Constructors
   ********************************************************************************************************************/

  public VoucherTableModel2(ModelContext model, VoucherTableNode source) {
    super();
    this.model = model;
    this.source = source;
    // The dictionary looked up here is what the name column reads and writes through.
    dictionary = (DictionaryNode) model.findElement("Beilagen_dict");
  }

  /*********************************************************************************************************************
   * Properties (or, how to ignore them)
   ********************************************************************************************************************/

  public int getInstanceIndex() {
    // -1 when there is no source node.
    if (source != null)
      return source.getInstanceIndex();
    return -1;
  }

  public boolean canRemoveRow(int rowIndex) {
    return false;
  }

  public boolean isConnected() {
    return false;
  }

  public boolean isLazy() {
    // Data arrive only through updateLazy, never from this model reaching into the node on its
    // own.
    return true;
  }

  public boolean isSelfExtending() {
    return false;
  }

  public int getWorkingRowCount() {
    return 0;
  }

  /*********************************************************************************************************************
   * value/data changes related methods
   ********************************************************************************************************************/

  public Object getValue(int row_index, int column_index) {

    if ((row_index >= 0) && (row_index < rows.size())) {
      FieldBinding vte = (FieldBinding) rows.elementAt(row_index); // voucher table entry

      switch (column_index) {

        case COL_KIND:
          return vte.getTitle();
        case COL_NAME:
          return vte.getValue(dictionary);
        case COL_MARK:
          // Only an entry titled "mark" shows the node's enumeration marker; all others show an
          // empty string.
          return MARK_VALUE.equals(vte.getTitle()) ? source.getEnumMarker() : "";
        case COL_X:
          return vte.getDisplayValue(model);
        case COL_Y:
          return vte.getFormattedValue(model);
        case COL_COUNT:
          return new Integer(vte.getWidth());
        default:
          // not one of the regular columns
          int subIndex = (int) Math.rint((column_index - COL_FIRST_SUB) / 3);
          switch ((column_index - COL_FIRST_SUB) % 3) {
            case SUB_VALUE:
              return vte.getItemValue(subIndex);
            case SUB_TEXT:
              return vte.getItemText(subIndex);
            case SUB_LABEL:
              return vte.getItemLabel(subIndex);
            default:
              return null;
          }
      }

    } else {
      // Rows outside the list yield placeholder text when log category 16 is enabled, otherwise
      // null.
      if (Log.isCategoryEnabled(16))
        return "Voucher entry goes here...";
      return null;
    }
  }

  public void setValue(int row_index, int column_index, Object value) {
    // Writes to any column but the name are dropped; the row index is not range-checked, so an
    // index outside rows makes elementAt throw.
    switch (column_index) {
      case COL_NAME:
        FieldBinding vte = (FieldBinding) rows.elementAt(row_index);
        vte.setValue(dictionary, value);
        break;
    }

  }

  public void updateLazy(boolean reBuildAll) {
    // With reBuildAll the node rebuilds its vouchers first; either way rows is replaced by the
    // node's list, and listeners are told that all data changed.
    if (reBuildAll)
      source.updateLazy();

    rows = source.getVouchers();
    fireTableDataChanged();
  }

  /*********************************************************************************************************************
   * implementor getters/setters
   ********************************************************************************************************************/

  public int getColumnCount() {
    return COLUMN_TOTAL;
  }

  public int getMinimumRowCount() {
    return 0;
  }

  public int getRowCount() {
    return rows.size();
  }

  /*********************************************************************************************************************
   * rarely-used implementor methods
   ********************************************************************************************************************/

  public void setOverflowStartIndex(int idx) {
  }

  public boolean addRowBefore(int row) {
    return false;
  }

  public boolean moveRow(int idx1, int idx2) {
    return false;
  }

  public boolean removeRow(int rowIndex) {
    return false;
  }

  public void setSelfExtending(boolean isExtending) {
  }

  public IFList getColumn(int columnIndex) {
    return null;
  }
}
