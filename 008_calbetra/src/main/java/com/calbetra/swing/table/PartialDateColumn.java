/*
 * Text column for dates whose day, month and year parts can each be left out. It keeps a year
 * range, a default value, the part flags and an optional input verifier, and copies them into each
 * IFTablePartialDateCell it renders. Settings that differ from their defaults are written as
 * attributes of an empty partial-date-column XML element. Sorting by value is not supported, since
 * compareValues always throws.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFInputVerifier;
import com.calbetra.swing.xml.XmlExporter;

public class PartialDateColumn extends IFTableTextColumn
{
	/**
	 * The year range defaults to 1890 to 2100, and writeAttributes leaves out either bound at its
	 * default.
	 */
	private int minYear;
	private int maxYear;
	/**
	 * The default value is -1. It is handed to each cell but never written to XML.
	 */
	private int defaultValue;
	private boolean includeDay;
	private boolean includeMonth;
	private boolean includeYear;
	
	/**
	 * One instance is given to every cell this column renders. It is null unless setInputVerifier
	 * was called.
	 */
	protected IFInputVerifier inputVerifier;

	public PartialDateColumn(Object header, int width, int columns) {
		super(header, width);
		this.columns = columns;
		minYear = 1890;
		maxYear = 2100;
		defaultValue = -1;
		includeDay = true;
		includeMonth = true;
		includeYear = true;
		
		// The width is that of a DateCell sized to the given columns. The column may widen to
		// twice that.
		DateCell sample = new DateCell();
		sample.setColumns(columns);
		int prefWidth = sample.getPreferredSize().width;
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
	
		
	}
	public PartialDateColumn(Object header, String dipName, int columns) {
		super(header, dipName);
		this.columns = columns;
		minYear = 1890;
		maxYear = 2100;
		defaultValue = -1;
		includeDay = true;
		includeMonth = true;
		includeYear = true;


		DateCell sample = new DateCell();
		sample.setColumns(columns);
		int prefWidth = sample.getPreferredSize().width;
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);


	}

	@Override
	public IFTableCell getCellRenderer() {
		IFTablePartialDateCell cell = new IFTablePartialDateCell(IFTable.isGlobalFlag());
		// Columns with native cell borders keep the cell's own border, and the rest get the
		// table's focus border.
		if(!nativeCellBorders)
			cell.setBorder(IFTableCell.FOCUS_BORDER);
		cell.setReadonly(readonly);
		cell.setMandatory(mandatory);
		cell.setMinYear(minYear);
		cell.setMaxYear(maxYear);
		cell.setDefaultValue(defaultValue);
		cell.setIncludeDay(isIncludeDay());
		cell.setIncludeMonth(isIncludeMonth());
		cell.setIncludeYear(isIncludeYear());
		if(background != null)
			cell.setBackground(background);
		
		cell.setHorizontalAlignment(alignment);
		// Focus is not skipped on read-only cells. Whether a cell takes focus at all follows the
		// column's focusable flag.
		cell.setSkipFocusWhenReadOnly(false);
		cell.setInputVerifier(inputVerifier);
		cell.setFocusable(focusable);
		cell.setDipId(dipId);
		addCellListeners((IFTableCell)cell);
		return (IFTableCell)cell;
	}
	
	public int getMaxYear() {
		return maxYear;
	}
	
	public int getMinYear() {
		return minYear;
	}
	
	public void setMaxYear(int max) {
		maxYear = max;
	}
	
	public void setMinYear(int min) {
		minYear = min;
	}
	public int getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(int defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	public boolean isIncludeDay() {
		return includeDay;
	}
	
	public boolean isIncludeMonth() {
		return includeMonth;
	}
	
	public boolean isIncludeYear() {
		return includeYear;
	}
	
	public void setIncludeDay(boolean includeDay) {
		this.includeDay = includeDay;
	}
	
	public void setIncludeMonth(boolean includeMonth) {
		this.includeMonth = includeMonth;
	}
	
	public void setIncludeYear(boolean includeYear) {
		this.includeYear = includeYear;
	}
	
	public void setInputVerifier(IFInputVerifier inputVerifier) {
		this.inputVerifier = inputVerifier;
	}
	
	@Override
	public int compareValues(Object value1, Object value2) {

		throw new IllegalArgumentException("compareValues() not supported for IFPartialDateColumn");
	}
	
	
	@Override
	public void writeAttributes(XmlExporter exporter) {
		super.writeAttributes(exporter);
		if(getMinYear() != 1890)
			exporter.writeAttribute("min-year", String.valueOf(getMinYear()));
		if(getMaxYear() != 2100)
			exporter.writeAttribute("max-year", String.valueOf(getMaxYear()));
		// Part flags are written only when turned off, as the value "no".
		if(!isIncludeDay())
			exporter.writeAttribute("include-day", "no");
		if(!isIncludeMonth())
			exporter.writeAttribute("include-month", "no");
		if(!isIncludeYear())
			exporter.writeAttribute("include-year", "no");
	}
	
	@Override
	public void writeXML(XmlExporter exporter) {
		exporter.startTag("partial-date-column");
		writeAttributes(exporter);
		exporter.endEmptyTag();
	}
}
