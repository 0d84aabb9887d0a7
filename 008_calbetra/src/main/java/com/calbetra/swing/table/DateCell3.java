/*
 * Table cell that shows a Calendar or Date as text, formatted by one date format shared by every
 * instance.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFDateField;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateCell3 extends TableCellLabel
{
  /**
   * Created on first use by getDateFormat and kept for all instances, so the default locale is
   * read only once.
   */
  protected static DateFormat dateFormat = null;
  
  public DateCell3() {}
  
  public void addCellFocusListener(FocusListener listener)
  {
    addFocusListener(listener);
  }
  
  public void setValue(Object value)
  {
    // A Calendar is converted through getTime. Any other type, null included, clears the text.
    if ((value instanceof Calendar)) {
      setText(getDateFormat().format(((Calendar)value).getTime()));
    } else if ((value instanceof Date)) {
      setText(getDateFormat().format(value));
    } else {
      setText("");
    }
  }
  
  public DateFormat getDateFormat() {
    if (DateCell3.dateFormat == null) {
      // Style 2 is DateFormat.MEDIUM. Non-lenient parsing rejects out-of-range fields such as a
      // thirteenth month.
      DateCell3.dateFormat = DateFormat.getDateInstance(2, IFDateField.getDefaultLocale());
      DateCell3.dateFormat.setLenient(false);
    }
    return DateCell3.dateFormat;
  }
  
  public void removeCellFocusListener(FocusListener listener)
  {
    removeFocusListener(listener);
  }
  
  public void setCellBackground(Color color)
  {
    setBackground(color);
  }
}
