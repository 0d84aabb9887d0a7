/*
 * Exposes the vouchers of a VoucherTableNode as an eleven-column table: six fixed columns per
 * entry, then detail columns taken three at a time. Rows come only from updateLazy, which can
 * first refresh the analysis node, then copies its voucher list and notifies listeners; before
 * that call the table is empty. Only the attachment column writes back, into the dictionary looked
 * up at construction, and the row-editing and connection methods are fixed stubs.
 */
package com.calbetra.forms.table;

import com.calbetra.dom.DictionaryNode;
import com.calbetra.forms.analyse.RuleColumn;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.forms.model.VoucherTableNode;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.util.Log;

import java.util.Vector;

/**
 * A table model listing voucher entries.
 */
public class FormTableModel2 extends BaseTableModel2 implements FormTableModel, FormNodeConstants {

  public FormTableModel2(ModelContext document, VoucherTableNode analyseModel) {
    super();
    this.document = document;
    this.analyseModel = analyseModel;
    // The element found under this name is cast to DictionaryNode, and attachment values are read
    // and written through it.
    this.beilagenDict = (DictionaryNode) document.findElement("Beilagen_dict");
  }

  public Object getValue(int row, int col) {
    if (row >= 0 && row < entries.size()) {
      RuleColumn entry = (RuleColumn) entries.elementAt(row);
      switch (col) {
        case COL_KEY:
          // Column 0: entry label
          return entry.getLabel();
        case COL_ATTACHMENT:
          // Column 1: attachment value
          return entry.getValue(beilagenDict);
        case COL_MARK:
          // Column 2: mark (if allowed)
          if ("mark".equals(entry.getLabel())) {
            return analyseModel.getEnumMarker();
          }
          else
            return "";
        case COL_AMOUNT:
          // Column 3: display text
          return entry.getDisplayText(document);
        case COL_TEXT:
          // Column 4: display value
          return entry.getDisplayValue(document);
        case COL_COUNT:
          // Column 5: row count
          return new Integer(entry.getRowCount());
          // All further columns: cell details, three per row
        default: {
          // Columns from COL_EXTRA2 on map to a detail index and a slot. For example, column 9
          // gives (9 - 6) / 3 = 1 and slot 0, which is the row value of index 1. The integer
          // division is already whole, so rint changes nothing; with eleven columns the indices
          // run 0, 0, 0, 1, 1.
          int realRow = (int) Math.rint((col - COL_EXTRA2) / 3);
          int realColumn = (col - COL_EXTRA2) % 3;
          switch (realColumn) {
            case SUB_FIRST:
              // The row value
              return entry.getRowValue(realRow);
            case SUB_SECOND:
              // The row object
              return entry.getRowObject(realRow);
            case SUB_THIRD:
              // The cell value
              return entry.getCellValue(realRow);
            default:
              return null;
          }
        }
      }
    }
    else {
      // For rows out of range, returns placeholder text when this log category is enabled, and
      // null otherwise.
      if (Log.isCategoryEnabled(16))
        return "Voucher entry goes here...";
      else
        return null;
    }
  }

  public void setValue(int row, int col, Object value) {
    // Only the attachment column is editable
    if (col == COL_ATTACHMENT) {
      // Expects row to lie within entries; writes to any other column are silently ignored.
      RuleColumn entry = (RuleColumn) entries.elementAt(row);
      entry.setValue(beilagenDict, value);
    }
  }

  public void updateLazy(boolean recurse) {
    // With recurse set, the analysis node updates itself before its voucher list is read into
    // entries.
    if (recurse)
      analyseModel.updateLazy();
    entries = analyseModel.getVouchers();
    fireTableDataChanged();
  }

  public boolean isLazy() {
    return true;
  }

  public int getColumnCount() {
    return COLUMN_TOTAL;
  }

  public int getMinimumRowCount() {
    return 0;
  }

  public int getRowCount() {
    return entries.size();
  }

  public boolean canRemoveRow(int index){
    return false;
  }

  public boolean isConnected() {
    return false;
  }

  public void setOverflowStartIndex(int index) {
  }

  public int getWorkingRowCount() {
    return 0;
  }
  public boolean isSelfExtending() {
    return false;
  }
  public boolean moveRow(int srcRow, int destRow) {
    return false;
  }
  public boolean removeRow(int row) {
    return false;
  }
  public void setSelfExtending(boolean f) {
  }
  public com.calbetra.model.IFList getColumn(int index) {
    return null;
  }
  public  boolean addRowBefore(int index) {  return false;    }
  public int getInstanceIndex(){
    // Reports the analysis node's instance index, or -1 when there is none.
    if (analyseModel != null)
      return analyseModel.getInstanceIndex();
    else
      return -1;
  }


  protected static final int COL_KEY = 0;
  protected static final int COL_ATTACHMENT = 1;
  protected static final int COL_MARK = 2;
  protected static final int COL_AMOUNT = 3;
  protected static final int COL_TEXT = 4;
  protected static final int COL_COUNT = 5;
  protected static final int COL_EXTRA2 = 6; // cell details, starting at COL_EXTRA2 + 0,1,2

  protected static final int SUB_FIRST = 0;
  protected static final int SUB_SECOND = 1;
  protected static final int SUB_THIRD = 2;
  protected static final int SUB_FOURTH = 3;
  protected static final int COLUMN_TOTAL = 11;

  protected static final String MARK_KEY = "mark";

  protected Vector entries = new Vector();
  protected ModelContext document = null;
  protected VoucherTableNode analyseModel = null;
  protected DictionaryNode beilagenDict = null;

}
