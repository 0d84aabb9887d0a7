/*
 * Configures date cells for a form table. Settings read from the layout element are copied onto
 * each new FTDateCell in configureCell, so changing a setter later only affects cells configured
 * after the change. compareValues orders non-Calendar values before Calendar values.
 */
package com.calbetra.forms.layout.swing.table;

import com.calbetra.fk.api.data.DataValue;
import com.calbetra.forms.layout.swing.DateField;
import com.calbetra.swing.table.TableComponent;

import java.util.Calendar;

import org.w3c.dom.Element;

/**
 * A column for rendering and editing date values.
 */
public class DateColumn extends AbstractFormTableColumn<FTDateCell>
{
	/**
	 * Both values are passed unchanged to every cell. Only defaultYear has a setter here, and
	 * year2kTakeover always stays at its initial value.
	 */
	private int defaultYear = -1;
	private int year2kTakeover = 36;

	private int dateLength = 2;

	private String printDateFormat;

    protected boolean displayDefaultYear = true;

	
	@Override
	protected FTDateCell createCell(TableComponent cell, DataValue cellinfo) 
    {
        return new FTDateCell();
	}

	@Override
	protected void configureCell(TableComponent colinfo, DataValue modelinfo, FTDateCell cell) {
		super.configureCell(colinfo,modelinfo,cell);
		cell.setDefaultYear(defaultYear);
		cell.setYear2kTakeover(year2kTakeover);
		cell.setDateLength(dateLength);
        cell.setDisplayDefaultYear(isDisplayDefaultYear());
	}

	/**
	 * Returns the tag name used for this type of column.
	 * 
	 * @return the tag-name used for this type in document instances
	 */
	@Override
	public String getTypeName()
	{
		return "date-column";
	}

	@Override
	public void readFromElement(Element el)
	{
		super.readFromElement(el);
		// display-default-year is read last, so a value of false resets the date length to 2 even
		// when a date-length attribute was given.
		if (el.hasAttribute("date-length"))
			setDateLength(DateField.parseDateLength(el.getAttribute("date-length")));		
		if (el.hasAttribute("print-date-format"))
			setPrintDateFormat(el.getAttribute("print-date-format"));
		if (el.hasAttribute("display-default-year"))
			setDisplayDefaultYear(Boolean.parseBoolean(el.getAttribute("display-default-year")));
	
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

	public void setDateLength(int type) {
		this.dateLength = type;
	}
	
	/**
	 * A Calendar compared with a non-Calendar gets 1, because before() is false and equals() is
	 * false. A non-Calendar compared with a Calendar gets -1, and two non-Calendars count as
	 * equal.
	 */
	public int compareValues(Object o1, Object o2) {
		if (o1 instanceof Calendar)
		{
			if (((Calendar)o1).before(o2))
				return -1;
			else if (o1.equals(o2))
				return 0;
			else 
				return 1;
		}
		else if (o2 instanceof Calendar)
			return -1;
		else
			return 0;
	}


	public String getPrintDateFormat() {
		return printDateFormat;
	}


	/**
	 * A blank or whitespace-only format such as "  " is stored as null, so callers only see a real
	 * pattern or null.
	 */
	public void setPrintDateFormat(String printDateFormat) {
		if (printDateFormat != null && printDateFormat.trim().length() == 0)
			printDateFormat = null;
		this.printDateFormat = printDateFormat;
	}


    public boolean isDisplayDefaultYear() {
        return displayDefaultYear;
    }


    /**
     * Turning default-year display off forces a date length of 2. Turning it back on does not
     * restore the previous length.
     */
    public void setDisplayDefaultYear(boolean displayDefaultYear) {
        if (!displayDefaultYear)
            setDateLength(2);
        this.displayDefaultYear = displayDefaultYear;
    }

    public boolean isDateOnly() {
        return false;
    }

}
