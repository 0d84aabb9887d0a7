package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTableCell;

import java.util.Calendar;

/**
 * Date column displayed with a label cell
 */
public class CalendarColumn extends FormColumnBase {

    /**
     * Returns the cell renderer for date columns.
     */
    public IFTableCell getCellRenderer() {
        // Unlike DateColumn2, this renderer is a plain label cell with no year range or date
        // format settings.
        FormLabelCell r = new FormLabelCell();
        r.setFont(getScaledFont());
        r.setReadonly(isReadonly());
        if (getBackground() != null) {
            r.setBackground(getBackground());
        }
        return r;
    }

    /**
     * Text for design tool palette.
     */
    public String getDisplayText() {
		return "date-column";
	}

    /**
     * compare objects for sorting
     */
    public int compareValues(Object value1, Object value2) {
        // Same ordering as DateColumn2: a Calendar sorts before a non-Calendar, and two
        // non-Calendars compare equal.
        if (value1 instanceof Calendar)
            if (((Calendar)value1).before(value2)) return -1;
            else if (value1.equals(value2)) return 0;
            else return 1;
        else if (value2 instanceof Calendar) return -1;
        return 0;
    }
}
