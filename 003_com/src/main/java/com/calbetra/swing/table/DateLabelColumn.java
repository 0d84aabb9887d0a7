package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlWriter;

import java.util.Calendar;

/**
 * This class represents a column displaying a date. The date is not editable
 * and can only be set programmatically.
 */
public class DateLabelColumn extends IFTableColumn {

	/**
	 * Creates a date column.
	 */
	public DateLabelColumn(Object ID, int labelId, int columns) {
		super(ID, labelId);
		this.charCount = columns;

		String s = "";
		// The sample text has one "m" per requested character. For example, 5 columns gives
		// "mmmmm", and its width becomes the preferred width.
		for (int i = 0; i < columns; i++) {
			s += "m";
		}
		LabelCell f = new LabelCell(s);
		int pref = f.getPreferredSize().width;
		setMaxWidth(2 * pref);
		setWidth(pref);
	}

	/**
	 * Creates a date column.
	 */
	public DateLabelColumn(Object ID, String labelId, int columns) {
		super(ID, labelId);
		this.charCount = columns;

		String s = "";
		for (int i = 0; i < columns; i++) {
			s += "m";
		}
		LabelCell f = new LabelCell(s);
		int pref = f.getPreferredSize().width;
		setMaxWidth(2 * pref);
		setWidth(pref);
	}

	/**
	 * Returns the rendering component that represents this column in a table
	 * row.
	 */
	public IFTableCell getCellRenderer() {
		DateCell field = new DateCell();
		// The placeholder text gives the new cell a non-empty text.
		field.setText("X");
		if (cellBackground != null) {
			field.setBackground(cellBackground);
		}
		field.setHorizontalAlignment(this.horizontalAlignment);
		return field;
	}

	/**
	 * Compares two date values.
	 */
	public int compareValues(Object a, Object b) {
		if (!(a instanceof Calendar)) {
			if (b instanceof Calendar) {
				return -1;
			}
			return 0;
		}
		if (!(b instanceof Calendar)) {
			return 1;
		}

		Calendar c1 = (Calendar) a;

		// Non-calendars sort first. A later instant, or one with equal time but different calendar
		// settings, returns 1.
		if (c1.before(b)) {
			return -1;
		} else if (a.equals(b)) {
			return 0;
		}
		return 1;
	}

	/**
	 * Writes the table column in XML format.
	 *
	 * @param stream
	 *            Where the XML output goes.
	 */
	public void writeXML(XmlWriter stream) {
		stream.writeStartTag("date-label-column");
		this.writeAttributes(stream);
		stream.writeEmptyTagEnd();
	}
}
