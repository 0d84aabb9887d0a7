package com.calbetra.steuer.securities;

import com.calbetra.model.SimpleList;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.swing.table.IFVectorTable;
import com.calbetra.util.CalendarUtil;

import java.awt.Color;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * The payments of a security: column 0 holds the amount held on the payment's date, which the
 * user may override (shown in red); the payment lists follow from column 1. dateColumns name the
 * lists that hold the dates (with two, the later date counts); applyChanges() hands the overrides
 * back to the security.
 */
public class DividendTableModel extends IFVectorTable {
    private final SecurityModel security;
    private final int[] dateColumns;
    private final int year;
    private final Hashtable overrides;

    public DividendTableModel(SecurityModel security, SimpleList[] columns, int[] dateColumns, int year) {
        super(columns, false);
        this.security = security;
        this.dateColumns = dateColumns;
        this.year = year;
        Hashtable stored = security.getAmountOverrides();
        overrides = stored != null ? (Hashtable) stored.clone() : new Hashtable();
    }

    /** The date of a row, formatted as the security keys its overrides, or null. */
    private String rowKey(int row) {
        Object date = dateColumns.length > 1
            ? KurslisteDb.pickLaterDate(super.getValue(row, dateColumns[1]), super.getValue(row, dateColumns[0]), year)
            : super.getValue(row, dateColumns[0]);
        Calendar day = date != null ? CalendarUtil.parseDateWithDefaultYear(date.toString(), year) : null;
        return day != null ? CalendarUtil.formatDate(day) : null;
    }

    public int getColumnCount() {
        return super.getColumnCount() + 1;
    }

    public Object getValue(int row, int col) {
        if (col != 0) {
            return super.getValue(row, col - 1);
        }
        String key = rowKey(row);
        if (key == null) {
            return null;
        }
        Object override = overrides.get(key);
        return override != null ? override : security.computeAmount(CalendarUtil.parseDate(key), false);
    }

    public void setValue(int row, int col, Object value) {
        String key = col == 0 ? rowKey(row) : null;
        if (key == null) {
            return;
        }
        if (value != null) {
            overrides.put(key, value);
        } else {
            overrides.remove(key);
        }
        fireCellsChanged(row, row, col);
    }

    /** Only the amount column is edited, and only on rows with a date. */
    public boolean isEnabled(int row, int col) {
        return col == 0 && rowKey(row) != null;
    }

    public boolean isOverridden(int row, int col) {
        String key = col == 0 ? rowKey(row) : null;
        return key != null && overrides.get(key) != null;
    }

    public Color getForeground(int row, int col) {
        return isOverridden(row, col) ? Color.red : Color.black;
    }

    public boolean rowEmpty(int row) {
        return false;
    }

    /** Hands the overridden amounts back to the security. */
    public void applyChanges() {
        security.setAmountOverrides(overrides);
    }
}
