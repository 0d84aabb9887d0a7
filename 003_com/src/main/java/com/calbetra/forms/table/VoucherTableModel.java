/*
 * Table model over the vouchers supplied by its source, mapping each row to a FieldBinding and
 * each column to one of that binding's properties.
 */
package com.calbetra.forms.table;

import com.calbetra.util.Log;
import com.calbetra.forms.analyse.FieldBinding;
import com.calbetra.forms.model.VoucherTableNode;
import com.calbetra.model.ModelContext;

public class VoucherTableModel extends VoucherTableModel2 {

  public VoucherTableModel(ModelContext model, VoucherTableNode voucherNode) {
    super(model, voucherNode);
  }

  public Object getValue(int rowIndex, int column) {
    // Rows past the end return placeholder text when Log.isLevelEnabled(16) is true, and null
    // otherwise.
    if (rowIndex >= getRowCount()) {
      if (Log.isLevelEnabled(16)) {
        return "Voucher entry goes here...";
      } else {
        return null;
      }
    }
    FieldBinding node = (FieldBinding) rows.elementAt(rowIndex);
    switch (column) {
      // standard columns
    case 0:
      return node.getTitle();
    case 1:
      return node.getValue(dictionary);
    case 2:
      return "mark".equals(node.getTitle()) ? source.getEnumMarker() : "";
    case 3:
      return node.getDisplayValue(model);
    case 4: // formatted value
      return node.getFormattedValue(model);
    case 5:
      return new Integer(node.getWidth());
      // remaining columns come in groups of three per item
    default:
      // Columns from 6 on come in item triples. Column 10 gives common_column 4, index 1 and
      // remainder 1, so it returns the text of item 1.
      int common_column = column - 6;
      int index = (int) Math.rint(common_column / 3);
      switch (common_column % 3) {
      case 0:
        return node.getItemValue(index);
      case 1:
        return node.getItemText(index);
      case 2:
        return node.getItemLabel(index);
      default:
        return null;
      }
    }
  }

  public int getRowCount() {
    return rows.size();
  }

  public void updateLazy(boolean lazy) {
    // Passing true reloads the source's vouchers first; rows is refetched and listeners are
    // notified either way.
    if (lazy)
      source.reloadVouchers(true);
    rows = source.getVouchers();
    fireTableDataChanged();
  }
}
