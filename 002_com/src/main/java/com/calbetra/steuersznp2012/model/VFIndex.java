/*
 * Supplies row labels for a table column: getValueAt turns the zero-based index in its last
 * argument into a one-based, zero-padded string, and the other ValueFunction hooks report no
 * value, no dependencies and no overrides.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.ValueFunction;
import com.calbetra.dom.ViewColumnNode;
import com.calbetra.swing.event.IFTableModelEvent;

// Provides 1-based row numbers as zero-padded Strings.
public class VFIndex implements ValueFunction
{
  public VFIndex()
  {
    super();
  }

  public void reset()
  {
  }

  public Object getValue(int row, int col, int model)
  {
    return null;
  }

  public Object getValueAt(int row, int col, int model) 
  {
    // Zeros are prepended based on model: 0 gives "001", 41 gives "042", 150 gives "151"; the row
    // and col arguments are ignored.
    String e = String.valueOf(model + 1);
    if (model < 100)
      e = "0" + e;
    if (model < 10)
      e = "0" + e;
    
    return e;
  }

  public boolean affectedBy(IFTableModelEvent ev)
  {
    return false;
  }

  public boolean isOverridden(int row, int col)
  {
    return false;
  }

  public void setup(ViewColumnNode model, String label)
  {
  }
}
