/*
 * Describes a table column for Calendar values, giving each cell a text renderer with the column's
 * font, read-only flag and background, and ordering Calendar values after any non-Calendar values.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTableCell;

import java.util.Calendar;

public class DateColumn extends FormColumnBase {

  public IFTableCell getCellRenderer() {
    FormTableTextCell textCell = new FormTableTextCell();
    textCell.setFont(getScaledFont());
    textCell.setReadonly(isReadonly());
    if (getBackground() != null)
      textCell.setBackground(getBackground());
    return textCell;
  }

  public String getDisplayText() {
    return "date-column";
  }

  public int compareValues(Object v1, Object v2) {

    if (v1 instanceof Calendar){
	// If v2 is not a Calendar, before and equals are both false, so the result is 1.
	if ( ( (Calendar)v1).before(v2)) return -1;
	else if (v1.equals(v2)) return 0;
	else return 1;
    }
    else if (v2 instanceof Calendar){
	return -1; // different types, correct precedence
    }
    return 0;
  }

} //end of DateColumn
