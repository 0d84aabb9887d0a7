/*
 * Defines a date column that builds a new DateEditor on each request, configured with the column's
 * font, read-only flag and optional background. Calendar values are ordered by time.
 */
package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTableCell;

import java.util.Calendar;

public class DateColumn extends FormColumn
{
    public IFTableCell getCellRenderer()
    {
        DateEditor cell = new DateEditor();
        cell.setFont(getColumnFont());
        cell.setReadonly(isReadonly());
        if (getBackground() != null) {
            cell.setBackground(getBackground());
        }
        
        return cell;
    }
    
    public String getTypeName()
    {
        return "date-column";
    }
    
    /**
     * Non-Calendar values, null included, sort before Calendars and compare equal to one another.
     * Calendar.before returns false for a non-Calendar argument, so a Calendar v1 against any
     * other v2 gives 1.
     */
    public int compareValues(Object v1, Object v2)
    {
        if (v1 instanceof Calendar) {
            if (((Calendar)v1).before(v2))
                return -1;
            if (v1.equals(v2))
                return 0;
            return 1;
        }
        if (v2 instanceof Calendar)
            return -1;
        return 0;
    }
}
