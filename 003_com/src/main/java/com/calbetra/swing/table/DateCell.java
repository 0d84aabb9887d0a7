/*
 * Shows a Calendar or Date as text in a medium date style, through one DateFormat shared by all
 * instances.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFDateField;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateCell extends AbstractTableLabel {

	protected static DateFormat dateFormat = null;	
		
    public void addCellFocusListener(FocusListener listener) {
    	addFocusListener(listener);
    }

	/**
	 * Anything that is neither a Calendar nor a Date, null included, clears the text.
	 */
	public void setValue(Object obj) {
		if (obj instanceof Calendar) {
			setText(getDateFormat().format(((Calendar) obj).getTime()));
		} else if (obj instanceof Date) {
			setText(getDateFormat().format(obj));
		} else {
			setText("");
		}
	}

	public DateFormat getDateFormat() {
		// Built on first use with the locale IFDateField reports at that moment; later locale
		// changes do not reach the shared instance.
		if (dateFormat == null) {
			dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, IFDateField.getDateLocale());
			dateFormat.setLenient(false);
		}
		return dateFormat;
	}

    public void removeCellFocusListener(FocusListener listener) {
    	removeFocusListener(listener);
    }

    public void setCellBackground(Color color) {
    	setBackground(color);
    }

}
