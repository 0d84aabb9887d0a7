package com.calbetra.steuer.valorpayments;

import com.calbetra.model.IFList;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.util.ElementComparator;
import com.calbetra.util.QuickSortVector;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The buys and sells of a depot position as a table: one Hashtable a row, keyed by the column
 * names, and one empty row at the end that becomes a real row when something is entered. The rows
 * are copies; commitRows hands them to the position.
 */
public class MutationTableModel extends BaseTableModel2 {
	private final DepotPosition position;
	private final String[] columnNames;
	/** Ordered by date; on the same date a buy comes before a sell. */
	private final QuickSortVector rows = new QuickSortVector(new ElementComparator() {
		public int compare(Object o1, Object o2) {
			if (o1 == null || o2 == null) {
				return o1 == null ? (o2 == null ? 0 : -1) : 1;
			}
			Calendar d1 = (Calendar) ((Hashtable) o1).get(DepotPosition.DATE_KEY);
			Calendar d2 = (Calendar) ((Hashtable) o2).get(DepotPosition.DATE_KEY);
			if (d1 == null || d2 == null) {
				if (d1 != d2) {
					return d1 == null ? -1 : 1;
				}
			} else if (d1.before(d2)) {
				return -1;
			} else if (d1.after(d2)) {
				return 1;
			}
			return DepotPosition.KIND_SELL.equals(((Hashtable) o2).get(DepotPosition.WHAT_KEY))
				? (DepotPosition.KIND_SELL.equals(((Hashtable) o1).get(DepotPosition.WHAT_KEY)) ? 0 : -1)
				: (DepotPosition.KIND_SELL.equals(((Hashtable) o1).get(DepotPosition.WHAT_KEY)) ? 1 : 0);
		}
	});

	public MutationTableModel(DepotPosition position, String[] columnNames) {
		this.position = position;
		this.columnNames = columnNames;
		Enumeration mutations = position.getMutations();
		if (mutations != null) {
			while (mutations.hasMoreElements()) {
				Hashtable mutation = (Hashtable) mutations.nextElement();
				rows.addElement(mutation != null ? (Hashtable) mutation.clone() : null);
			}
		}
	}

	/** Sorts the rows into date order, as the balance checks read them. */
	public void prepareRows() {
		rows.sort();
		fireTableDataChanged();
	}

	/** Hands the rows to the position, in date order; no rows leave it without mutations. */
	public void commitRows() {
		rows.sort();
		position.setMutations(rows.isEmpty() ? null : rows.elements());
	}

	@Override
	public IFList getColumn(int index) {
		return null;
	}

	@Override
	public int getColumnIndex(String id) {
		for (int i = 0; i < columnNames.length; i++) {
			if (columnNames[i].equals(id)) {
				return i;
			}
		}
		return -1;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getMinimumRowCount() {
		return 0;
	}

	/** The rows and the empty row at the end. */
	public int getRowCount() {
		return rows.size() + 1;
	}

	public int getWorkingRowCount() {
		return 1;
	}

	public Object getValue(int row, int col) {
		if (col < 0 || col >= columnNames.length || row < 0 || row >= rows.size() || rows.elementAt(row) == null) {
			return null;
		}
		return ((Hashtable) rows.elementAt(row)).get(columnNames[col]);
	}

	/** A value entered into the empty row makes it a row and adds a new empty one. */
	public void setValue(int row, int col, Object value) {
		if (value != null && row == rows.size()) {
			rows.addElement(new Hashtable());
			fireRowsUpdated(row + 1, row + 1);
		}
		if (col < 0 || col >= columnNames.length || row < 0 || row >= rows.size()) {
			return;
		}
		Hashtable mutation = (Hashtable) rows.elementAt(row);
		if (mutation == null) {
			mutation = new Hashtable();
			rows.setElementAt(mutation, row);
		}
		if (value != null) {
			mutation.put(columnNames[col], value);
		} else {
			mutation.remove(columnNames[col]);
		}
		fireCellsChanged(row, row, col);
	}

	public boolean addRowBefore(int row) {
		if (row < 0 || row > rows.size()) {
			return false;
		}
		rows.insertElementAt(new Hashtable(), row);
		fireRowsUpdated(row, row);
		return true;
	}

	public boolean removeRow(int row) {
		if (row < 0 || row >= rows.size()) {
			return false;
		}
		rows.removeElementAt(row);
		fireRowsDeleted(row, row);
		return true;
	}

	public boolean moveRow(int from, int to) {
		if (from < 0 || to < 0 || from >= rows.size() || to > rows.size()) {
			return false;
		}
		Object row = rows.elementAt(from);
		rows.removeElementAt(from);
		rows.insertElementAt(row, Math.min(to, rows.size()));
		fireRowsChanged(Math.min(from, to), Math.max(from, to));
		return true;
	}

	public boolean isSelfExtending() {
		return true;
	}

	public void setSelfExtending(boolean selfExtending) {
	}
}
