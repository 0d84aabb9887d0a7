package com.calbetra.steuer.wv;

import com.calbetra.util.QuickSortVector;
import com.calbetra.util.ElementComparator;
import com.calbetra.model.IFList;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Model containing the mutations for a given currency. 
 *
 */
public class MutationTableModel extends BaseTableModel2 {
	private QuickSortVector rows;
	private String[] columnNames;
	private Valor currencyData;
	
	/**
	 * Create a new MutationTableModel for the given currency data, using the given column names
	 * @param curData
	 * @param colNames
	 */
	public MutationTableModel(Valor curData, String[] colNames) {
		currencyData = curData;
		columnNames = colNames;
		
		// Rows use DateWhatComparator, which orders by date and then by buy/sell.
		rows = new QuickSortVector(new DateWhatComparator());

		Enumeration mutations = currencyData.getMutations();
		
		// Clone the list of mutations and the mutations themselves
		if (mutations != null) {
			while (mutations.hasMoreElements()) {
				Hashtable value = (Hashtable)mutations.nextElement();

				Hashtable mutation = null;
				if (value != null) {
					// Each mutation is cloned so edits stay out of currencyData until
					// pushRowsToData. Null entries are kept as null rows.
					mutation = (Hashtable)value.clone();
				}
				
				rows.addElement(mutation);

			}
		}
	}
	
	public IFList getColumn(int colIndex) {
		return null;
	}

	/**
	 * Returns -1 for an unknown id. Every column name must be non-null.
	 */
	public int getColumnIndex(String colID) {
		for (int i=0;i<columnNames.length;i++) {
			if (columnNames[i].equals(colID)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Add a row before the given row
	 * @param rowIndex
	 * @return true if row was added
	 */
	public boolean addRowBefore(int rowIndex) {
		// rowIndex may equal size(), which appends a row ahead of the trailing empty row.
		if (rowIndex >= 0 && rowIndex <= rows.size()) {
			rows.insertElementAt(new Hashtable(), rowIndex);
			fireRangeUpdated(rowIndex, rowIndex);
			return true;
		} else {
			return false;
		}
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getMinimumRowCount() {
		// Does not have a minimum # rows
		return 0;
	}

	public int getRowCount() {
		// Always the number of rows + 1 empty row
		return rows.size() + 1;
	}

	public Object getValue(int rowIndex, int colIndex) {
		if (colIndex < 0 || colIndex >= columnNames.length) {
			// Out of bounds
			return null;
		}

		if (rowIndex < 0 || rowIndex >= rows.size()) {
			// Out of bounds (the last row will become a real row when
			// something is entered).
			return null;
		}
		
		Hashtable mutation = (Hashtable)rows.elementAt(rowIndex);
		
		if (mutation != null) {
			return mutation.get(columnNames[colIndex]);
		} else {
			return null;
		}
	}

	/**
	 * @return Number of rows that are physically present in model's store.
	 */
	public int getWorkingRowCount() {
		// Always have at least 1 row;
		return 1;
	}

	public boolean isSelfExtending() {
		// Always supports self-extending cells
		return true;
	}

	public boolean moveRow(int fromIndex, int toIndex) {
		if (fromIndex < 0 || toIndex < 0) {
			return false;
		}
		if (fromIndex >= rows.size()) {
			// Last row cannot be moved
			return false;
		}
		if (toIndex >= rows.size()) {
			return false;
		}
		
		Object el = rows.elementAt(fromIndex);
		rows.removeElementAt(fromIndex);
		rows.insertElementAt(el, toIndex);
		fireRangeInserted(fromIndex, toIndex);
		
		return true;
	}

	public boolean removeRow(int rowIndex) {
		if (rowIndex < 0 || rowIndex >= rows.size()) {
			// Out of bounds. Last row can't be deleted
			return false;
		}
		rows.removeElementAt(rowIndex);
		fireRangeDeleted(rowIndex, rowIndex);
		
		return true;
	}

	public void setSelfExtending(boolean flag) {
		// Do nothing. Always self-extending
	}

	/**
	 * Writing a non-null value into the trailing empty row first turns it into a stored row and
	 * exposes a new empty one. With 3 stored rows, a write to row 3 leaves 4 stored rows and a row
	 * count of 5. A null write there changes nothing.
	 */
	public void setValue(int rowIndex, int colIndex, Object value) {
		// Always ensure there is at least one empty row after the
		// non-empty rows
		if (value != null && rowIndex == rows.size()) {
			// Editing the last row; add another row.
			rows.insertElementAt(new Hashtable(), rows.size());
			fireRangeUpdated(getRowCount()-1, getRowCount()-1);
		}
		
		if (colIndex < 0 || colIndex >= columnNames.length) {
			return;
		}

		if (rowIndex < 0 || rowIndex >= rows.size()) {
			// Out of bounds (the last row will become a real row when
			// something is entered).
			return;
		}

		Hashtable mutation = (Hashtable)rows.elementAt(rowIndex);
		if (value != null) {
			if (mutation == null) {
				mutation = new Hashtable();
				rows.setElementAt(mutation, rowIndex);
			} 

			mutation.put(columnNames[colIndex], value);
		} else {
			// Clearing the last field leaves an empty Hashtable in place. The row itself is not
			// removed.
			if (mutation != null && mutation.containsKey(columnNames[colIndex])) {
				mutation.remove(columnNames[colIndex]);
			}
		}
		fireCellsChanged(rowIndex, rowIndex, colIndex);

	}

	/**
	 * Store the current rows in the currency object's mutations vector.
	 */
	public void pushRowsToData() {
		if (rows.size() > 0) {
			// The stored Hashtables themselves are handed over, so later edits in this model also
			// reach currencyData. An empty list is stored as null, not as an empty enumeration.
			currencyData.setMutations(rows.elements());
		} else {
			currencyData.setMutations((Enumeration)null);
		}
	}

	
	/** Orders the rows by date, a buy before a sale on the same day. */
	public void sortRows() {
		rows.sort();
		fireTableDataChanged();
	}

	/**
	 * Removes all contents from the table model.
	 */
	public void clearRows() {
		rows.clear();
		fireTableDataChanged();
	}

	/**
	 * Mutation comparator that sorts by date, then what. On the same date
	 * "buy" sorts before "sell".
	 */
	class DateWhatComparator implements ElementComparator {
		/**
		 * Null rows sort first. A missing date sorts before any date, and on equal dates a missing
		 * "what" sorts first. Values other than buy and sell compare as equal.
		 */
		public int compare(Object o1, Object o2) {
			
			if (o1 == null) {
				return (o2 == null ? 0 : -1);
			} else if (o2 == null) {
				return 1;
			}
			
			int dateResult;
			Calendar thisDate = (Calendar)((Hashtable)o1).get("date");
			Calendar otherDate = (Calendar)((Hashtable)o2).get("date");
			if (thisDate != null) {
				if (otherDate != null) {
					// Calendar.after and before compare the instants, so equal dates need the same
					// time fields as well as the same day.
					if (thisDate.after(otherDate)) {
						dateResult = 1;
					} else if (thisDate.before(otherDate)) {
						dateResult = -1;
					} else {
						dateResult = 0;					
					}
				} else {
					dateResult = 1;
				}
			} else if (otherDate != null) {
				dateResult = -1;
			} else {
				dateResult = 0;
			}

			if (dateResult == 0) {
				// Same date. Compare buy/sell
				Object what1 = ((Hashtable)o1).get("what");
				Object what2 = ((Hashtable)o2).get("what");
				
				if (what1 != null) {
					if (what2 != null) {
						if ("sell".equals(what1) && "buy".equals(what2)) {
							return 1;
						} else if ("sell".equals(what2) && "buy".equals(what1)) {
							return -1;
						} else {
							return 0;
						}
					} else {
						return 1;
					}
				} else  { 
					if (what2 != null) {
						return -1;
					} else {
						return 0;
					}
				}
			}
			
			return dateResult;
		}
	}

}
