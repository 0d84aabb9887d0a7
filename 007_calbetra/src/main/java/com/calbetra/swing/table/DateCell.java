/*
 * Shows a Calendar value as date-and-time text in a table label cell and blanks the text for any
 * other value. The formatter is built on first use and kept in a static field, so all DateCell
 * instances share it.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFDateField;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.util.Calendar;

public class DateCell extends AbstractLabelCell {

    public void addCellFocusListener(FocusListener focuslistener)
    {
        addFocusListener(focuslistener);
    }

    public void setValue(Object obj)
    {
        if(obj instanceof Calendar)
            setText(getDateFormat().format(((Calendar)obj).getTime()));
        else
            setText("");
    }

    public void removeCellFocusListener(FocusListener focuslistener)
    {
        removeFocusListener(focuslistener);
    }

    public void setCellBackground(Color _pcolor)
    {
        setBackground(_pcolor);
    }

    public DateFormat getDateFormat()
    {
        if(dateFormat == null)
        {
            // Style 2 is DateFormat.MEDIUM for both date and time, taken in the field locale;
            // non-lenient mode rejects out-of-range fields when parsing.
            dateFormat = DateFormat.getDateTimeInstance(2, 2, IFDateField.getFieldLocale());
            dateFormat.setLenient(false);
        }
        return dateFormat;
    }

    protected static DateFormat dateFormat = null;

}
