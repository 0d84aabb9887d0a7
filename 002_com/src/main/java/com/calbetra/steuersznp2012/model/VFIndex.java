package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.ColumnValueProvider;
import com.calbetra.dom.DomModel;
import com.calbetra.swing.event.IFTableModelEvent;

// Provides 1-based row numbers as zero-padded Strings.
public class VFIndex implements ColumnValueProvider
{
  public VFIndex()
  {
    super();
  }

  public void reset()
  {
  }

  public Object getEditorValue(int row, int col, int model)
  {
    return null;
  }

  public Object getValue(int row, int col, int model) 
  {
    // Padding is based on the index, not the shown number: index 0 gives "001", 9 gives "0010", 99
    // gives "0100".
    String e = String.valueOf(model + 1);
    if (model < 100)
      e = "0" + e;
    if (model < 10)
      e = "0" + e;
    
    return e;
  }

  public boolean handleEvent(IFTableModelEvent ev)
  {
    return false;
  }

  public boolean isEditable(int row, int col)
  {
    return false;
  }

  public void bind(DomModel model, String label)
  {
  }
}
