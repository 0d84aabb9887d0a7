/*
 * Describes a date column whose year range, default year, date length and print format are read
 * from the model XML and copied into a new DateCellRenderer each time getCellRenderer is called.
 * The setters only store values, so a change reaches the table only through the next renderer
 * created. compareValues supplies the sort order, placing non-Calendar values ahead of Calendar
 * ones.
 */
package com.calbetra.forms.table;

import com.calbetra.common.Log;
import com.calbetra.forms.STGDateField;
import com.calbetra.swing.table.IFTableCell;

import java.awt.SystemColor;
import java.util.Calendar;

import org.w3c.dom.Element;

public class DateColumn2 extends FormColumnBase {
    /**
     * The bounds 1890 to 2100 stay in effect unless the XML supplies a valid min-year or max-year.
     */
    private int minYear = 1890;
    private int maxYear = 2100;
    private int defaultYear = -1;
    private int dateLength = 2;
    private String printDateFormat;

    /**
     * Returns the cell renderer for date columns.
     */
    public IFTableCell getCellRenderer() {
		// A fresh renderer per call picks up the column settings as they are at this moment.
		DateCellRenderer r = new DateCellRenderer();
        
        if (!noFocusBorder)
        {
        	r.setBorder (IFTableCell.FOCUS_BORDER);
        }
        
        r.setFont(getScaledFont());
        r.setReadonly(isReadonly());
        r.setDisabledTextColor(SystemColor.textText);

        // initialize the date range
        r.setMinYear(minYear);
        r.setMaxYear(maxYear);
        r.setDefaultYear(defaultYear);
        r.setPrintDateFormat(printDateFormat);
        r.setDateLength(dateLength);
        
        if (getBackground() != null)
        {
            r.setBackground(getBackground());
        }
        
        return r;
    }

    /**
     * Returns the maximum year.
     */
    public int getMaxYear() {
        return maxYear;
    }

    /**
     * Returns the minimum year.
     */
    public int getMinYear() {
        return minYear;
    }

    /**
     * Text for design tool palette.
     */
    public String getDisplayText() {
		return "date-column";
	}

    /**
     * Load column information from XML
     */
    public void loadFromModelXml(Element elem) {
        // Base class attributes load first; each attribute below is optional, and a missing one
        // leaves the current field value unchanged.
        super.loadFromModelXml(elem);
        if (elem.hasAttribute("min-year")) {
            try
            {
                int minYear = Integer.parseInt(elem.getAttribute("min-year"));
                setMinYear(minYear);
            }
            catch (NumberFormatException ex)
            {
                // A non-numeric value only writes a log entry and keeps the previous value, e.g.
                // min-year="abc" leaves minYear at 1890.
                Log.log("Illegal minimum year: "+elem.getAttribute("min-year"));
            }
        }
        
        if (elem.hasAttribute("max-year")) {
            try
            {
                int maxYear = Integer.parseInt(elem.getAttribute("max-year"));
                setMaxYear(maxYear);
            }
            catch (NumberFormatException ex)
            {
                Log.log("Illegal maximum year: "+elem.getAttribute("max-year"));
            }
        }
        
        if (elem.hasAttribute("default-year")) {
            try
            {
                int defaultYear = Integer.parseInt(elem.getAttribute("default-year"));
                setDefaultYear(defaultYear);
            }
            catch (NumberFormatException ex)
            {
                Log.log("Illegal default year: "+elem.getAttribute("default-year"));
            }
        }
        
        if (elem.hasAttribute("date-length")) {
        	// The attribute text is turned into the int kept in dateLength by
        	// STGDateField.parseDateLength.
        	setDateLength(STGDateField.parseDateLength(elem.getAttribute("date-length")));
        }
        
        if (elem.hasAttribute("print-date-format")) {
        	setPrintDateFormat(elem.getAttribute("print-date-format"));
        }
    }

    /**
     * Set the maximum year.
     */
    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    /**
     * Set the minimum year.
     */
    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    public int getDefaultYear() {
        return defaultYear;
    }

    public void setDefaultYear(int defaultYear) {
        this.defaultYear = defaultYear;
    }

    public int getDateLength() {
        return dateLength;
    }

    public void setDateLength(int dateLength) {
        this.dateLength = dateLength;
    }

	public int compareValues(Object value1, Object value2) {
		// Calendar.before returns false when value2 is not a Calendar, so a Calendar compared with
		// null or another type falls through to 1, while null compared with a Calendar gives -1;
		// non-Calendar cells therefore sort before dates, and two non-Calendar values compare
		// equal.
		if (value1 instanceof Calendar)
			if (((Calendar)value1).before(value2)) return -1;
			else if (value1.equals(value2)) return 0;
			else return 1;
		else if (value2 instanceof Calendar) return -1;
		return 0;
	}

	public String getPrintDateFormat() {
		return printDateFormat;
	}

	public void setPrintDateFormat(String printDateFormat) {
		// A blank or whitespace-only format is stored as null, so "  " and null reach the renderer
		// the same way.
		if (printDateFormat != null)
			if (printDateFormat.trim().length() == 0)
				printDateFormat = null;
		this.printDateFormat = printDateFormat;
	}

}
