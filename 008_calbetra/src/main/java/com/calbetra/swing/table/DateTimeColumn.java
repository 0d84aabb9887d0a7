/*
 * Table column for date-time values. It sizes itself from a prototype text, hands out DateCell2
 * renderers with the column's background, alignment and id, orders Calendar values in time, and
 * writes itself as an empty date-time-label-column XML element.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlExporter;

import java.util.Calendar;

public class DateTimeColumn extends IFTableColumn
{
	
	public  DateTimeColumn(Object header, int width, int columns) {
		super(header, width);
		this.columns = columns;
		// The width comes from a label showing one "m" per column, e.g. 10 "m"s for columns 10.
		// The column may grow to twice that width.
		String prototype = "";
		for(int i = 0; i < columns; i++) {
			prototype += "m";
		}
		IFTableLabelCell sample = new IFTableLabelCell(prototype);
		int prefWidth = sample.getPreferredSize().width;
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
	
		
	}
	
	public  DateTimeColumn(Object header, String dipName, int columns) {
		super(header, dipName);
		this.columns = columns;
		
		String prototype = "";
		for(int i = 0; i < columns; i++) {
			prototype += "m";
		}
		IFTableLabelCell sample = new IFTableLabelCell(prototype);
		int prefWidth = sample.getPreferredSize().width;
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
		
	}
	

	
	@Override
	public IFTableCell getCellRenderer() {
		DateCell2 cell = new DateCell2();
		cell.setText("X");
		if(background != null)
			cell.setBackground(background);
		cell.setHorizontalAlignment(alignment);
		cell.setDipId(dipId);
		addCellListeners(cell);
		return (IFTableCell)cell;
	}
	
	@Override
	public int compareValues(Object value1, Object value2) {
		// Values that are not Calendars sort before Calendars, since Calendar.before is false for
		// a non-Calendar argument. Two non-Calendar values compare equal.
		if(value1 instanceof Calendar) {
			if(((Calendar)value1).before(value2)) {
				return -1;
			} else if(value1.equals(value2)) {
				return 0;
			} else {
				return 1;
			}
		} else if(value2 instanceof Calendar) {
			return -1;
		} else {
			return 0;
		}
	}

	@Override
	public void writeXML(XmlExporter exporter) {
		exporter.startTag("date-time-label-column");
		writeAttributes(exporter);
		exporter.endEmptyTag();
	}
}
