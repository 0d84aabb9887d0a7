/*
 * Wraps a vector table and, when date column indexes are given, shows an extra column 0 in front
 * of the wrapped columns, so every other column index is shifted by one on the way to the wrapped
 * table. Column 0 holds an amount for the row's date, read from the Valor unless an override
 * exists for that date. Overrides are edited in a private copy keyed by the formatted date and
 * reach the Valor only through saveOverrides.
 */
package com.calbetra.steuer.wv;

import com.calbetra.model.SimpleList;
import com.calbetra.steuer.instruments.KurslisteQueries;
import com.calbetra.swing.table.IFVectorTable;
import com.calbetra.util.CalendarUtil;

import java.awt.Color;
import java.util.Calendar;
import java.util.Hashtable;

public class PaymentTableModel extends IFVectorTable {

	private int[] indexes;
	private Valor currency;
	private Hashtable overrides;
	/**
	 * Stays 0 when the three-argument constructor is used; it is passed to the date picking and
	 * parsing calls.
	 */
	private int precision;
	
	public PaymentTableModel(Valor currency, SimpleList[] rows, int[] indexes) {
		super(rows, false);
		this.currency = currency;
		this.indexes = indexes;
		this.overrides = currency.getAmountOverrides();
		if (overrides == null) {
			overrides = new Hashtable();
		} else {
			overrides = (Hashtable)overrides.clone();
		}
	}
	
	public PaymentTableModel(Valor currency, SimpleList[] rows, int[] indexes, int precision) {
		super(rows, false);
		this.currency = currency;
		this.indexes = indexes;
		this.overrides = currency.getAmountOverrides();
		this.precision = precision;
		if (overrides == null) {
			overrides = new Hashtable();
		} else {
			overrides = (Hashtable)overrides.clone();
		}
	}

	/**
	 * Column 0 is editable only when at least one of the row's date columns holds a value, since
	 * without a date there is no key to store an override under.
	 */
	public boolean isEnabled(int row, int col) {
		if (col == 0 && indexes != null) {
			boolean enabled = false;
			for (int i = 0; i < indexes.length; i++) {
				Object dateObj = super.getValue(row, indexes[i]);
				if (dateObj != null) {
					enabled = true;
					break;
				}
			}
			return enabled;
		} else {
			return true;
		}
	}
	
	/**
	 * With two or more indexes, the later of the dates at indexes[1] and indexes[0] is used. The
	 * text is parsed and formatted again, so rows whose dates name the same day share one
	 * override.
	 */
	private Object getRowKey(int row) {
		Object dateObj;
		if (indexes.length > 1) {
			dateObj = KurslisteQueries.pickLaterDate(super.getValue(row, indexes[1]), super.getValue(row, indexes[0]), precision);
		} else {
			dateObj = super.getValue(row, indexes[0]);
		}
		if (dateObj != null) {
			Calendar day = CalendarUtil.parseDateWithDefaultYear(dateObj.toString(), precision);
			dateObj = day != null ? CalendarUtil.formatDate(day) : null;
		}
		return dateObj;
	}
	
	public Object getValue(int row, int col) {
		if (indexes != null) {
			if (col == 0) {
				Object dateObj = getRowKey(row);
				if (dateObj == null) {
					return null;
				} else {
					Object override = overrides.get(dateObj);
					if (override != null) {
						return override;
					} else {
						return currency.amountAt(CalendarUtil.parseDate(dateObj.toString()), false);
					}
				}
			} else {
				return super.getValue(row, col - 1);
			}
		} else {
			return super.getValue(row, col);
		}
	}

	public boolean isOverridden(int row, int col) {
		if (col == 0 && indexes != null) {
			Object dateObj = getRowKey(row);
			if (dateObj == null) {
				return false;
			} else {
				Object override = overrides.get(dateObj);
				if (override != null) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}
	
	public Color getForeground(int row, int col) {
		if (isOverridden(row, col)) {
			return Color.red;
		} else {
			return Color.black;
		}
	}

	/**
	 * Setting null in column 0 removes the override, so the amount falls back to
	 * currency.amountAt. Rows without a date key ignore the edit.
	 */
	public void setValue(int row, int col, Object value) {
		if (indexes != null && col == 0) {
			Object dateObj = getRowKey(row);
			if (dateObj == null) return;
			if (value != null) {
				overrides.put(dateObj, value);
			} else if (overrides.containsKey(dateObj)) {
				overrides.remove(dateObj);
			}
			fireCellsChanged(row, row, col);
		} else if (indexes != null) {
			super.setValue(row, col - 1, value);
		} else {
			super.setValue(row, col, value);
		}
	}

	public boolean rowEmpty(int row) {
		return false;
	}

	public void saveOverrides() {
		currency.setAmountOverrides(overrides);
	}
}
