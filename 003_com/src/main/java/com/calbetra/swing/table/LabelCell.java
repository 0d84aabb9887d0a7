/*
 * Shows a value as label text in a table row and meets the IFTableCell contract. Its listener
 * hooks do nothing, its input is always valid and it always reports read-only. Focus listener and
 * colour calls pass straight to the label's own focus and colour methods.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.event.InputValueListener;

import java.awt.Color;
import java.awt.event.FocusListener;

/**
 * A read only IFTableCell that shows static content in a Label component.
 */
public class LabelCell extends AbstractTableLabel implements IFTableCell
{
  public LabelCell()
  {
    super();
  }
  public LabelCell(String text)
  {
    super(text);
  }

  public void addCellFocusListener(FocusListener l)
  {
    this.addFocusListener(l);
  }
  public void addInputValueListener(InputValueListener listener)
  {
  }
  public void disconnect()
  {
  }
  public boolean extendsVertically()
  {
    return false;
  }
  public boolean inputValid()
  {
    return true;
  }
  public boolean isReadonly()
  {
    return true;
  }
  public void removeInputValueListener(InputValueListener listener)
  {
  }
  public void setCellForeground(Color c)
  {
    this.setForeground(c);
  }
  /**
   * A null value and a value whose text is empty both become a single space, so the label text is
   * never empty: "" becomes " ".
   */
  public void setValue(Object value)
  {
    String s;
    if (value != null)
    {
      s = value.toString();
    }
    else
    {
      s = "";
    }
    
    if (s.length() == 0)
    {
      s = " ";
    }
    this.setText(s);
  }
    
    public void removeCellFocusListener(FocusListener l) {
        this.removeFocusListener(l);
    }

    public void setCellBackground(Color color) {
        this.setBackground(color);
    }

}
