/*
 * Defines a table column that shows dates in label cells. Both constructors size the column from
 * the preferred width of a label holding `columns` "m" characters, and allow up to twice that
 * width. `getCellRenderer` builds a new `DateCell3` from the column's background, alignment and id
 * on each call. `compareValues` orders `Calendar` values, and `writeXML` exports the column as an
 * empty `date-label-column` element.
 */
package com.calbetra.swing.table;

import java.util.Calendar;

import com.calbetra.swing.xml.XmlExporter;

public class DateLabelColumn extends IFTableColumn {
	
	public DateLabelColumn(Object name, int modelIndex, int columns) {
		super(name, modelIndex);
		this.columns = columns;		

		// With columns = 3 the sample text is "mmm"; its label width becomes the column width, and
		// twice that becomes the maximum.
		String oneString = "";
		for (int i = 0; i < columns; i++)
			oneString += "m";
				
		IFTableLabelCell lc = new IFTableLabelCell(oneString);
		int prefWidth = lc.getPreferredSize().width;
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
	}
	
	public DateLabelColumn(Object name, String modelName, int columns) {
		super(name, modelName);
		this.columns = columns;		

		String oneString = "";
		for (int i = 0; i < columns; i++)
			oneString += "m";
				
		IFTableLabelCell lc = new IFTableLabelCell(oneString);
		int prefWidth = lc.getPreferredSize().width;
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
	}
	
	@Override
	public IFTableCell getCellRenderer() {
		DateCell3 c = new DateCell3();
		c.setText("X");
		if (background != null)
			c.setBackground(background);
		c.setHorizontalAlignment(alignment);
		c.setDipId(dipId);
		addCellListeners(c);
		return c;
	}
	
	@Override
	public int compareValues(Object obj1, Object obj2) {
		// Non-Calendar values, null included, sort before any Calendar: a Calendar against null
		// gives 1, because `before` and `equals` are both false, and null against a Calendar gives
		// -1. Two non-Calendars compare equal.
		if (obj1 instanceof Calendar) {
			if (((Calendar)obj1).before(obj2))
				return -1;
			else if (obj1.equals(obj2))
				return 0;
			return 1;
		} else if (obj2 instanceof Calendar)
			return -1;
		else
			return 0;
	}
	@Override
	public void writeXML(XmlExporter out) {
		out.startTag("date-label-column");		
		writeAttributes(out);
		out.endEmptyTag();
	}
}
