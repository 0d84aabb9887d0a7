/*
 * Provides a table column for calendar dates. The constructors size the column from a sample date
 * cell's preferred width. getCellRenderer builds a new cell that carries the column's year range,
 * default year, length limit, date style, time flag and verifier. checkConstraints and
 * compareValues judge values by their Calendar year and order. Year bounds and date length are
 * written to XML only when they differ from their initial values of 1890, 2100 and 2.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFInputVerifier;
import com.calbetra.swing.xml.XmlExporter;

import java.util.Calendar;

public class DateColumn extends IFTableTextColumn {
	private int maxYear = 2100;
	private int minYear = 1890;
	private int defaultYear = -1;
	private int lengthLimit = -1;
	private int dateLength = 2;
	private boolean showTime = false;
	
	protected IFInputVerifier inputVerifier;
	
	public DateColumn(Object headLabel, int width, int maxWidth) {
		super(headLabel, width);
		this.columns = maxWidth;
		DateCell comp = new DateCell();
  	comp.setColumns(maxWidth);
  	// The width is measured on a throwaway DateCell set to maxWidth columns; the maximum width is
  	// twice that, so a preferred width of 80 px allows up to 160 px.
  	int w = comp.getPreferredSize().width;
  	setMaxWidth(2 * w);
		setWidth(w);
	}

	public DateColumn(Object headLabel, String id, int maxWidth) {
		super(headLabel, id);
		this.columns = maxWidth;
		DateCell comp = new DateCell();
  	comp.setColumns(maxWidth);
  	int w = comp.getPreferredSize().width;
  	setMaxWidth(2 * w);
		setWidth(w);
	}


	@Override
	public IFTableCell getCellRenderer(){
		// A new cell is made on every call, so setter changes on the column reach only cells built
		// after them.
		DateCell dateCell = new DateCell(IFTable.isGlobalFlag());
		if (!nativeCellBorders) dateCell.setBorder(IFTableCell.FOCUS_BORDER);
		dateCell.setReadonly(readonly);
		dateCell.setMandatory(mandatory);
		//limit date to reasonable range
		dateCell.setMinYear(minYear);
		dateCell.setMaxYear(maxYear);
		dateCell.setDefaultYear(defaultYear);
		//only make sense for strings
		dateCell.setLengthLimit(lengthLimit);
		dateCell.setShowTime(showTime);
		if (background != null) {
			dateCell.setBackground(background);
		}
		dateCell.setHorizontalAlignment(alignment);
		dateCell.setLenient(false);
		dateCell.setDateStyle(dateLength);
		dateCell.setDipId(dipId);
		dateCell.setDateVerifier(inputVerifier);
		dateCell.setFocusable(focusable);
		addCellListeners(dateCell);
		return dateCell;
	}

	public int getMaxYear() {
		return maxYear;
	}
	
	public int getMinYear() {
		return minYear;
	}
	/**
	 * No check against minYear is made here; if the maximum ends up below the minimum,
	 * checkConstraints rejects every year.
	 */
	public void setMaxYear(int year) {
		maxYear = year;
	}
	/** As setMaxYear. */
	public void setReferenceYear(int year) {
		setMaxYear(year);
	}

	/** As setMaxYear. */
	public void setYear(int year) {
		setMaxYear(year);
	}
	/** As setMaxYear. */
	public void setEndYear(int year) {
		setMaxYear(year);
	}

	/** As setMaxYear. */
	public void setLastYear(int year) {
		setMaxYear(year);
	}

	/** As setMaxYear. */
	public void setMaximumYear(int year) {
		setMaxYear(year);
	}
	
	public void setMinYear(int year) {
		minYear = year;
	}
	/** As setMinYear. */
	public void setStartYear(int year) {
		setMinYear(year);
	}

	/** As setMinYear. */
	public void setFirstYear(int year) {
		setMinYear(year);
	}

	/** As setMinYear. */
	public void setMinimumYear(int year) {
		setMinYear(year);
	}

	/** The year a date typed without one (1.3 or 1.3.) takes; -1: none. */
	public void setDefaultYear(int year) {
		defaultYear = year;
	}

	public int getLengthLimit() {
		return lengthLimit;
	}

	public void setLengthLimit(int lengthLimit) {
		this.lengthLimit = lengthLimit;
	}

	
	public int getDateLength() {
		return dateLength;
	}

	public void setDateLength(int dateLength) {
		this.dateLength = dateLength;
	}

	@Override
	public int compareValues(Object a, Object b) {
		if (a instanceof Calendar) {
			// Calendar.before is false when b is not a Calendar, so a Calendar sorts after a
			// non-Calendar value (returns 1), while two non-Calendar values compare as 0.
			if (((Calendar)a).before(b)) {
				return -1;
			} else {
				if (a.equals(b)) {
					return 0;
				} else return 1;
			}
		} else if (b instanceof Calendar) {
			return -1;
		}
		return 0;
	}
	
	
	public void setShowTime(boolean onoff) {
		showTime = onoff;
	}
	
	public void setInputVerifier(IFInputVerifier verifier) {
		this.inputVerifier = verifier;
	}
	
	@Override
	public boolean checkConstraints(Object value) {
		//always has be a calendar object 
		if (!(value instanceof Calendar)) return false;
		// Only the year is tested and both bounds are inclusive: with 1890..2100, a date in 2100
		// passes and one in 2101 fails; null and non-Calendar values fail above.
		int year = ((Calendar)value).get(Calendar.YEAR);	
		if (year < minYear || year > maxYear) {
			return false;
		}
		return true;
	}
	
	@Override
	public void writeAttributes(XmlExporter xml) {
		super.writeAttributes(xml);
		// Each attribute is skipped while it still equals the field's initial value, so an
		// untouched column writes only the superclass attributes.
		if (getDateLength()!=2) {
			xml.writeAttribute("date-length", xml.dateLengthToString(getDateLength()));
		}
		if (getMinYear()!=1890) {
			xml.writeAttribute("min-year", String.valueOf(getMinYear()));			
		}
		if (getMaxYear()!=2100) {
			xml.writeAttribute("max-year", String.valueOf(getMaxYear()));			
		}
	}
	
	@Override
	public void writeXML(XmlExporter xml){
		xml.startTag("date-column");
		// Attributes must be written between startTag and endEmptyTag, giving a single empty
		// date-column element.
		writeAttributes(xml);
		xml.endEmptyTag();
	}
}
