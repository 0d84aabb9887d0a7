/*
 * Renders Calendar values as medium-length date-and-time text in a table label; any other value,
 * null included, leaves the label blank. The DateFormat is built on first use and kept in a static
 * field, so every instance shares it. The cell focus-listener and background methods pass straight
 * through to the label.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFDateField;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * Renderer for date values.
 * 
 */
public class DateCell2 extends TableCellLabel {
	/**
	 * One shared date format.
	 */
	protected static DateFormat dateFormat = null;
	
	/** */
	public void addCellFocusListener(FocusListener l) {
		this.addFocusListener(l);
	}
	
	/** */
	public void setValue(Object value) {
		if (value instanceof Calendar) {
			this.setText(getDateFormat().format(
					((Calendar) value).getTime()));
		}
		else {
			this.setText("");
		}
	}
	
	/** */
	public DateFormat getDateFormat() {
		// The default locale is read only at this first call, so changing it afterwards leaves the
		// formatting unchanged.
		if (dateFormat == null) {
			dateFormat =
				DateFormat.getDateTimeInstance(
						DateFormat.MEDIUM,
						DateFormat.MEDIUM,
						IFDateField.getDefaultLocale());
			dateFormat.setLenient(false);
		}
		return dateFormat;
	}
	
	/** */
	public void removeCellFocusListener(FocusListener l) {
		this.removeFocusListener(l);
	}
	
	/**
	 * Sets the background color of this renderer.
	 * 
	 * @param bg
	 *            the background color
	 */
	public void setCellBackground(Color bg) {
		this.setBackground(bg);
	}
}
