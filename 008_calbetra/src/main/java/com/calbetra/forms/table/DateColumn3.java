package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTableCell;

import java.util.Calendar;

/**
 * A date column shown in fixed-height label cells.
 */
public class DateColumn3 extends FormColumn {

  @Override
  public IFTableCell getCellRenderer() {
      FixedHeightLabelCell cell = new FixedHeightLabelCell();
      cell.setFont(getScreenFont());
      cell.setReadonly(isReadonly());
      if (getBackground() != null)
          cell.setBackground(getBackground());
      return cell;
  }

  @Override
  public String getTypeName() {
    return "date-column";
  }
  
  /** 
   * Compare two values of this column, for example when sorting a table.
   * Null values sort before non-null values.
   */
  @Override
  public int compareValues(Object v1, Object v2) {
    // Calendar values sort after everything else, and two non-Calendar values compare equal.
    if (v1 instanceof Calendar) {
      if (((Calendar)v1).before(v2))
        return -1;
      else if (v1.equals(v2))
        return 0;
      else
        return 1;
    }
    else if (v2 instanceof Calendar)
      return -1;
    else
      return 0;
  }
}
