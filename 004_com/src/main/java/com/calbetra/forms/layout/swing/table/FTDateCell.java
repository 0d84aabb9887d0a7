package com.calbetra.forms.layout.swing.table;

import java.util.Calendar;

/**
 * A date cell of a form table. A two-digit year below the takeover year is read as 20yy, others as
 * 19yy; a date without a year takes the default year, which the cell shows when asked to.
 */
public class FTDateCell extends javax.swing.JTextField implements FormTableCell {

	private static final long serialVersionUID = 1L;

	private int defaultYear = Calendar.getInstance().get(Calendar.YEAR);
	private int year2kTakeover = 50;
	private int dateLength = 10;
	private boolean displayDefaultYear;

	public int getDefaultYear() {
		return defaultYear;
	}

	public void setDefaultYear(int year) {
		this.defaultYear = year;
	}

	public int getYear2kTakeover() {
		return year2kTakeover;
	}

	public void setYear2kTakeover(int year) {
		this.year2kTakeover = year;
	}

	/** The number of characters of a date, which is also the width of the field in columns. */
	public void setDateLength(int length) {
		this.dateLength = length;
		setColumns(length);
	}

	public int getDateLength() {
		return dateLength;
	}

	public void setDisplayDefaultYear(boolean display) {
		this.displayDefaultYear = display;
	}

	public boolean isDisplayDefaultYear() {
		return displayDefaultYear;
	}

	/** The full year of a year as typed: 2 digits are completed by the takeover rule. */
	public int fullYear(int year) {
		if (year >= 100) {
			return year;
		}
		return year < year2kTakeover ? 2000 + year : 1900 + year;
	}
}
