/*
 * Defines a table column whose cells are label cells and whose values sort as Calendar dates. Both
 * constructors size the column the same way from `precision`, and writeXML serializes the column
 * as a "date-label-column" element.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlWriter;

import java.util.Calendar;

public class DateLabelColumn extends IFTableColumn
{
	public DateLabelColumn(Object itemId, int columnType, int precision)
	{
		super(itemId, columnType);
		m_decimal = precision;
				
		// Width comes from a sample of `precision` "m" characters: for precision 3 the sample is
		// "mmm", the column starts at that text's preferred width, and it may grow to twice that.
		String sample = "";
		for (int i = 0; i < precision; i++) {
			sample += "m";
		}
		TextSizer sizer = new TextSizer(sample);
		int cellWidth = sizer.getPreferredSize().width;
		setMaxWidth(cellWidth*2);
		setWidth(cellWidth);
	}
	
	public DateLabelColumn(Object itemId, String name, int precision)
	{
		super(itemId, name);
		m_decimal = precision;
		
		String sample = "";
		for (int i = 0; i < precision; i++) {
			sample += "m";
		}
		TextSizer sizer = new TextSizer(sample);
		int cellWidth = sizer.getPreferredSize().width;
		setMaxWidth(cellWidth*2);
		setWidth(cellWidth);	
	}
	
	@Override
	public IFTableCell getCellRenderer()
	{
		LabelCell cell = new LabelCell();
		cell.setText("X");
		if(m_background != null)
			cell.setBackground(m_background);
		cell.setHorizontalAlignment(m_horizontalAlignment);
		return cell;
	}
	
	@Override
	public int compareValues(Object o1, Object o2) {
		// Calendar.before is false when o2 is not a Calendar, so a Calendar compared with any
		// other value returns 1. A non-Calendar compared with a Calendar returns -1, so non-date
		// values sort ahead of dates, and two non-dates compare equal.
		if (o1 instanceof Calendar) {
			if (((Calendar) o1).before(o2)) {
				return -1;
			} else if (o1.equals(o2)) {
				return 0;
			} else {
				return 1;
			}
		} else if (o2 instanceof Calendar) {
			return -1;
		} else {
			return 0;
		}
	}

	@Override
	public void writeXML(XmlWriter writ) {
		writ.startElement("date-label-column");
		writeAttributes(writ);
		writ.endElement();
	}
}
