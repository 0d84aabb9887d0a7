/*
 * Table column for Calendar values. Its constructors size the column from a label cell holding one
 * 'm' per requested column, and its renderer is a date cell. Its comparison orders Calendars and
 * puts every non-Calendar value before them.
 */
package com.calbetra.swing.table;

import java.util.Calendar;

public class CalendarColumn extends IFTableColumn
{

  // ----------------------- constructors -----------------------

  public CalendarColumn(Object identifier, int labelResId, int columns)
  {
    super(identifier, labelResId);

    String mStr = "";
    for (int i = 0; i < columns; i++) mStr += "m";
    // Example: columns = 4 gives "mmmm"; that label's preferred width w becomes the column width
    // and 2w its maximum, so the user can widen it to at most double.
    int width = new IFTableLabelCell(mStr).getPreferredSize().width;
    setMaxWidth(width * 2);
    setWidth(width);
  }

  public CalendarColumn(Object identifier, String label, int columns)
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
      // Calendar.before is false for a non-Calendar argument, so a Calendar compared with any
      // other kind of value returns 1.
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
