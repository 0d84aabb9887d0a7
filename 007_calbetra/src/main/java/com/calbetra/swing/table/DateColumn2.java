/*
 * Table column for calendar date values. It sizes itself from a date editor's preferred width and
 * supplies a freshly configured date editor as its cell renderer. It orders cells chronologically,
 * with non-Calendar values placed before dates.
 */
package com.calbetra.swing.table;

import java.util.Calendar;

public class DateColumn2 extends IFTableColumn {

	private int minYear = 1890;
	private int maxYear = 2100;
	private int maxChars = -1;
	private int formatStyle = 2;
	private boolean allowEmpty = false;

	public DateColumn2(Object descr, int initLength, int maxLength) {
		super(descr, initLength);
		DateCellEditor d = new DateCellEditor();
		d.setColumns(maxLength);
		// A throwaway editor set to maxLength text columns measures the width; the column starts
		// at that width and may grow to twice it.
		int defaultMin = d.getPreferredSize().width;
		setMaxWidth(defaultMin*2);
		setWidth(defaultMin);
	}

	public DateColumn2(Object descr, String prefLength, int maxLength) {
		super(descr, prefLength);
		DateCellEditor d = new DateCellEditor();
		d.setColumns(maxLength);
		int defaultMin = d.getPreferredSize().width;
		setMaxWidth(defaultMin*2);
		setWidth(defaultMin);
	}

	public IFTableCell getCellRenderer() {
		// A new editor is built on each call and copies the column's current settings, so setters
		// affect only renderers obtained afterwards.
		DateCellEditor ce = new DateCellEditor(IFTable.getSharedFlag());
		if (!nativeCellBorders) {
			ce.setBorder(IFTableCell.FOCUS_BORDER);
		}
		ce.setReadonly(readonly); 
		ce.setMandatory(mandatory);
		ce.setMinYear(minYear);
		ce.setMaxYear(maxYear);
		ce.setMaxChars(maxChars);
		ce.setAllowEmpty(allowEmpty);
		if (background != null) ce.setBackground(background);
		ce.setHorizontalAlignment(alignment);
		ce.setLenient2(false);
		ce.setFormatStyle(formatStyle);
		return ce;
	}

	public int getMaxYear () { return maxYear; }
	public int getMinYear () { return minYear; }
	public void setMaxYear (int y) { maxYear = y; }
	public void setMinYear (int y) { minYear = y; }
	public int getMaxChars() {
		return maxChars;
	}
	public void setMaxChars(int maxChars) {
		this.maxChars = maxChars;
	}
	
	public int getFormatStyle() {
		return formatStyle;
	}
	
	public void setFormatStyle(int formatStyle) {
		this.formatStyle = formatStyle;
	}

	public int compareValues(Object o1, Object o2) {
		// A Calendar o1 against a non-Calendar o2 is neither before nor equal, giving 1; the
		// reverse gives -1; two non-Calendars compare as 0.
		int result = 0;
		if (o1 instanceof Calendar) {
			if (((Calendar)o1).before(o2)) result = -1;
			else if (o1.equals(o2)) result = 0;
			else result = 1;
		}
		else if (o2 instanceof Calendar) {
			result = -1;
		}
		return result;
	}

	public void setAllowEmpty(boolean allow) {
		allowEmpty = allow;
	}

}
