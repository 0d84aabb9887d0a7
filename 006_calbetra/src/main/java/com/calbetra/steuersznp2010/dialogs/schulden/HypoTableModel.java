/*
 * Wraps a table model and colours rows by the value in column 0. Once a non-negative highlight
 * value is set, rows whose first cell converts through BooleanUtil.toInt to that value get a light
 * green background, and all other rows get white. Edits to column 0 fire a row-change event only
 * when the value actually changes.
 */
package com.calbetra.steuersznp2010.dialogs.schulden;

import com.calbetra.util.BooleanUtil;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.BaseTableModel;

import java.awt.Color;

public class HypoTableModel
  extends BaseTableModel
{
  private static final Color HIGHLIGHT_COLOR = new Color(160, 250, 160);
  private static final Color DEFAULT_COLOR = new Color(255, 255, 255);
  /**
   * The value -1 turns highlighting off, and getBackground then returns null for every row.
   */
  private int highlightValue = -1;
  
  public HypoTableModel(IFTableModel tableModel)
  {
    super(tableModel, true, false);
  }
  
  // Rows whose first column equals the highlight value get the highlight colour
  public Color getBackground(int row)
  {
    if (this.highlightValue < 0) {
      return null;
    }
    Object value = getValue(row, 0);
    if (value != null) {
      return BooleanUtil.toInt(value) == this.highlightValue ? HIGHLIGHT_COLOR : DEFAULT_COLOR;
    }
    return DEFAULT_COLOR;
  }
  
  public void setValue(int row, int col, Object value)
  {
    if (col == 0)
    {
      Object previousValue = super.getValue(row, col);
      super.setValue(row, col, value);
      // Null replacing null fires nothing, and null replacing 1 fires. A value of 2 replacing null
      // also fires, because equals(null) is false.
      if (value == null)
      {
        if (previousValue != null) {
          fireRowsChanged(row, -1);
        }
      }
      else if (!value.equals(previousValue)) {
        fireRowsChanged(row, -1);
      }
    }
    else
    {
      super.setValue(row, col, value);
    }
  }
  
  public int getHighlightValue()
  {
    return this.highlightValue;
  }
  
  public void setHighlightValue(int highlighValue)
  {
    // Only stores the value; no event is fired here.
    this.highlightValue = highlighValue;
  }
}
