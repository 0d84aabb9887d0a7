/*
 * Describes a date column in a form table. It holds the year range, default year, date length and
 * print pattern, which readXml fills from element attributes, and it copies them into a new
 * DateCell each time a renderer is requested. compareValues orders Calendar values and places
 * non-Calendar values before them.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.STGDateField;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.util.Log;

import java.awt.SystemColor;
import java.util.Calendar;

import org.w3c.dom.Element;

public class DateColumn2 extends FormColumn {
	/**
	 * Default year range, used when the XML gives no min-year or max-year; nothing checks that the
	 * minimum is not above the maximum.
	 */
	private int minYear = 1890;
	private int maxYear = 2100;
	private int defaultYear = -1;
	/**
	 * Kept until a "date-length" attribute is parsed by STGDateField.parseDateLength.
	 */
	private int dateLength = 2;
	private String printDateFormat;

	/**
	 * @see com.calbetra.forms.table.FormColumn#getCellRenderer()
	 */
	@Override
	public IFTableCell getCellRenderer() {
		// Each call builds a fresh cell, so settings changed later affect only cells created after
		// the change.
		DateCell cell = new DateCell();
		if (!nativeCellBorders)
			cell.setBorder(IFTableCell.FOCUS_BORDER);
		cell.setFont(getCellFont());
		cell.setReadonly(isReadonly());
		cell.setDisabledTextColor(SystemColor.textText);
		cell.setMinYear(minYear);
		cell.setMaxYear(maxYear);
		cell.setDefaultYear(defaultYear);
		cell.setDatePattern(printDateFormat);
		cell.setDateStyle(dateLength);
		
		if (getBackground() != null) {
			cell.setBackground(getBackground());
		}
		
		return cell;
	}

	public int getMaxYear() {
		return maxYear;
	}

	public int getMinYear() {
		return minYear;
	}

	@Override
	public String getTypeName() {
		return "date-column";
	}

	@Override
	public void readXml(Element def) {
		// Base-class attributes are read first, then the date-specific ones.
		super.readXml(def);
		if (def.hasAttribute("min-year")) {
			// A value that does not parse is logged and the field keeps its previous value;
			// min-year="abc", for example, leaves minYear at 1890.
			try {
				setMinYear(Integer.parseInt(def.getAttribute("min-year")));
			} catch (NumberFormatException ex) {
				Log.error("Illegal minimum year: " + def.getAttribute("min-year")); //$NON-NLS-1$
			}
		}
		if (def.hasAttribute("max-year")) {
			try {
				setMaxYear(Integer.parseInt(def.getAttribute("max-year")));
			} catch (NumberFormatException ex) {
				Log.error("Illegal maximum year: " + def.getAttribute("max-year")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		if (def.hasAttribute("default-year")) {
			try {
				setDefaultYear(Integer.parseInt(def.getAttribute("default-year")));
			} catch (NumberFormatException ex) {
				Log.error("Illegal default year: " + def.getAttribute("default-year")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		if (def.hasAttribute("date-length")) {
			// This attribute has no NumberFormatException handling; whatever parseDateLength
			// returns is stored directly.
			setDateLength(STGDateField.parseDateLength(def.getAttribute("date-length")));
		}
		if (def.hasAttribute("print-date-format")) {
			setPrintDateFormat(def.getAttribute("print-date-format"));
		}
	}

	/**
	 * @param i
	 */
	public void setMaxYear(int i) {
		maxYear = i;
	}

	/**
	 * @param i
	 */
	public void setMinYear(int i) {
		minYear = i;
	}

	public int getDefaultYear() {
		return defaultYear;
	}

	/**
	 * @param i
	 */
	public void setDefaultYear(int i) {
		defaultYear = i;
	}
	
	public int getDateLength() {
		return dateLength;
	}
	
	public void setDateLength(int value) {
		dateLength = value;
	}
	
	@Override
	public int compareValues(Object o1, Object o2) {
		// Calendar.before returns false for an argument that is not a Calendar, so a Calendar
		// compared with null or another type gives 1.
		if (o1 instanceof Calendar) {
			if (((Calendar)o1).before(o2)) {
				return -1;
			} else if (o1.equals(o2)) {
				return 0;
			} else {
				return 1;
			}
		} else {
			// Non-Calendar values sort before Calendar values, and two non-Calendar values compare
			// as equal (0).
			if (o2 instanceof Calendar) {
				return -1;
			}
		}
		return 0;
	}

	public String getPrintDateFormat() {
		return printDateFormat;
	}

	public void setPrintDateFormat(String printDateFormat) {
		// translate to null, if necessary
		if (printDateFormat != null)
			if (printDateFormat.trim().length() == 0)
				printDateFormat = null;
		// Empty or blank patterns are stored as null, so "   " and null mean the same to the
		// renderer.
		this.printDateFormat = printDateFormat;
	}
}
