/*
 * A label cell that shows a Calendar value as medium date and time text in the date locale from
 * IFDateField, and shows empty text for anything else.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFDateField;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.util.Calendar;

public class DateCell2 extends AbstractTableLabel {
    /**
     * Shared by every instance and built once, on first use in getDateFormat; later locale changes
     * do not rebuild it.
     */
    protected static DateFormat dateFormat = null;
    
    
    public void addCellFocusListener(FocusListener listener) {
        addFocusListener(listener);
    }
    
    
    public void removeCellFocusListener(FocusListener listener) {
        removeFocusListener(listener);
    }
    
    public void setValue(Object value) {
        if (value instanceof Calendar) {
            setText(getDateFormat().format(((Calendar)value).getTime()));
        } else {
            // Null and any non-Calendar value, such as a Date or a String, clear the text.
            setText("");
        }
    }
    
    
    public DateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, IFDateField.getDateLocale());
            dateFormat.setLenient(false);
        }
        return dateFormat;
    }
    
    
    public void setCellBackground(Color color) {
        setBackground(color);
    }
}
