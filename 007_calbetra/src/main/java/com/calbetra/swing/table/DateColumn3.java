/*
 * Date column that sizes itself from a label cell of 'm' characters and renders with a date cell.
 * It sorts Calendar values; non-Calendar values are ordered before any Calendar and compare equal
 * to each other.
 */
package com.calbetra.swing.table;

import java.util.Calendar;

public class DateColumn3 extends IFTableColumn
{

  // ----------------------- constructors -----------------------

  public DateColumn3(Object identifier, int labelResID, int columns)
  {
    super(identifier, labelResID);

    String mStr = "";
    for (int i = 0; i < columns; i++) mStr += "m";
    // With columns = 0 the string is empty, so both width and maximum come from an empty label;
    // otherwise the width is that of columns 'm's and the maximum is twice it.
    int width = new IFTableLabelCell(mStr).getPreferredSize().width;
    setMaxWidth(width * 2);
    setWidth(width);
  }

  public DateColumn3(Object identifier, String label, int columns)
  {
    super(identifier, label);

    String mStr = "";
    for (int i = 0; i < columns; i++) mStr += "m";
    int width = new IFTableLabelCell(mStr).getPreferredSize().width;
    setMaxWidth(width * 2);
    setWidth(width);
  }

  // ---------------------- public methods ----------------------

  public IFTableCell getCellRenderer()
  {
    DateCell label = new DateCell();
    label.setText("X");

    if (background != null) label.setBackground(background);

    label.setHorizontalAlignment(alignment);

    return label;
  }

  public int compareValues(Object valueA, Object valueB)
  {
    if (valueA instanceof Calendar) {
      // before() returns false when valueB is not a Calendar, so such a pair falls through to 1.
      if (((Calendar) valueA).before(valueB)) {
        return -1;
      } else if (valueA.equals(valueB)) {
        return 0;
      }
      return 1;
    } else if (valueB instanceof Calendar) {
      return -1;
    } else {
      return 0;
    }
  }
}
