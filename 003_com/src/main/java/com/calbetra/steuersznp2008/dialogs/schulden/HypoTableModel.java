/*
 * Wraps a source table model to colour rows and to report edits of the first column. While the
 * highlight value is negative, getBackground returns null. Otherwise a row whose first-column
 * value converts to that integer is painted light green, and every other row is painted white.
 */
package com.calbetra.steuersznp2008.dialogs.schulden;

import com.calbetra.calc.NumberMath;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;

public class HypoTableModel extends BaseTableModel
{
  private int highlightedRow;
  private static final Color highlightColor = new Color(160, 250, 160);
  private static final Color plainColor = new Color(255, 255, 255);
  
  public HypoTableModel(IFTableModel sourceModel)
  {
    super(sourceModel, true, false);
    this.highlightedRow = -1;
  }
  
  
  public Color getBackground(int row)
  {
    if (this.highlightedRow < 0)
    {
      return null;
    }
    
    Object zkObj = getValue(row, 0);
    if (zkObj != null)
    {
      int zkVal = NumberMath.toInt(zkObj);
      if(zkVal == this.highlightedRow){
        return (highlightColor);
      }
      return (plainColor);
    }
    
    return (plainColor);
  }
  
  
  /**
   * For column 0 the old value is read before the write, and a change for that row is fired only
   * when the value really changes. Null to null or equal values fire nothing, while setting or
   * clearing a value does fire. Other columns are simply written through.
   */
  public void setValue(int row, int col, Object value)
  {
    if (col == 0)
    {
      Object oldValue = super.getValue(row, col);
      super.setValue(row, col, value);
      
      if (value == null)
      {  //value cleared
        if (oldValue != null)
        {  //was something there?
          this.fireCellsChanged(row, row, -1);
        }
      }
      else
      {
        if (!value.equals(oldValue))
        {
          this.fireCellsChanged(row, row, -1);
        }
      }
    }
    else
    {
      super.setValue(row, col, value);
    }
  }
  
  
  public int getHighlightedRow()
  {
    return this.highlightedRow;
  }

  public void setHighlightedRow(int row)
  {
    this.highlightedRow = row;
  }

}
