package com.calbetra.swing.table;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.list.ShadowTableModel;

/**
 * Wrapper implementation of the IFTableModel interface which cuts the entire
 * matrix down to a rectangular region where adjacent columns are preserved, but
 * only rows which have a certain value in a designated column are included.
 */
public class FilteredTableModel extends DelegatingTableModel {
	private String columnName = null;
	
	/**
	 * The value which must be present in this table's filter column, or
	 * <tt>null</tt> if all values are acceptable in this table's filter
	 * column.
	 */
	private Object filterValue = null;
	
	
	public FilteredTableModel(IFTableModel target) {
		super(target);
	}
	
	/**
	 * @return the value which must be present in this table's filter column, or
	 *         <tt>null</tt> if all values are acceptable in this table's
	 *         filter column.
	 */
	public Object getFilterValue() {
		return filterValue;
	}
	
	/**
	 * @param value
	 *            the value which must be present in this table's filter column
	 *            for the row in question to be included, or <tt>null</tt> if
	 *            any value (or no value) is acceptable in this table's filter
	 *            column.
	 */
	public void setFilterValue(Object value) {
		filterValue = value;
	}
	
	/** */
	public boolean addRowBefore(int rowIndex) {
		// When the index has no matching row, the new row is put before the first working row of
		// the target, that is, appended after the data rows.
		int realIndex = this.toSourceRow(rowIndex);
		if (realIndex >= 0) {
			if (target.addRowBefore(realIndex)) {
				// Set the value in the new row so that it will show up again:
				setFilterValueAt(realIndex);
				notifyChanged(-1, -1, -1);
				return true;
			}
		}
		else {
			int index = target.getRowCount() - target.getWorkingRowCount();
			if (target.addRowBefore(index)) {
				// Set the value in the new row so that it will show up again:
				setFilterValueAt(index);
				notifyChanged(-1, -1, -1);
				return true;
			}
		}
		return false;
	}
	
	/** */
	public void connect() {
		if (target instanceof ShadowTableModel) {
			((ShadowTableModel)super.target).setIndexColumnName(
				columnName);
		}
		target.connect();
	}
	
	/** */
	public Object getColumnTotal(int columnIndex) {
		if (columnName == null)
			return target.getColumnTotal(columnIndex);
		else {
			// Only rows that match the filter are summed. Returns null if no row matches.
			Number totalSoFar = null;
			for (int i = 0; i < target.getRowCount(); i++) {
				if (matchesFilter(i))
					totalSoFar = NumberMath.addObjects(
						totalSoFar, target.getValue(i,columnIndex));
			}
			return totalSoFar;
		}
	}
	
	/** */
	public int getRowCount() {
		int n = 0;
		for (int i = 0; i < target.getRowCount(); i++) {
			// Rows with an empty filter cell are counted here but are not reachable through
			// toSourceRow. When nothing matches, the working rows are reported so that an entry
			// line is still shown.
			if (matchesRow(i, true))
				n++;
		}
		if (n==0) {
			return getWorkingRowCount();
		} else {
			return n;
		}
	}
	
	/**  */
	protected int countMatchingRows() {
		int n = 0;
		for (int i = 0; i < target.getRowCount(); i++) {
			if (matchesRow(i, false))
				n++;
		}
		return n;
	}
	
	/** */
	public Object getValue(int row, int column) {
		// Indexes past all target rows, including working rows, return null instead of being
		// passed on.
		if (row>=target.getRowCount()+target.getWorkingRowCount())
			// empty column -- no values are stored, so just avoid throwing an exception
			return null;
		int realRow = toSourceRow(row);
		if (realRow>=0)
			return target.getValue(realRow, column);
		else
			// empty column -- no values are stored, so just avoid throwing an exception
			return null;
	}
	
	/** */
	public boolean moveRow(int sourceIndex, int targetIndex) {
		// Both indexes are filtered positions; if either has no matching source row, nothing is
		// moved.
		sourceIndex = toSourceRow(sourceIndex);
		targetIndex = toSourceRow(targetIndex);
		if ((sourceIndex < 0) || (targetIndex < 0))
			return false; // invalid indexes
		return target.moveRow(sourceIndex, targetIndex);
	}
	
	/** */
	public boolean removeRow(int index) {
		int realRow = toSourceRow(index);
		if (realRow>=0)
			return target.removeRow(realRow);
		else
			return false;

	}
	
	/** Removes all rows of the target, except the working rows, which match the filter. */
	protected void removeMatchingRows() {
		int nWorking = target.getWorkingRowCount();
		for (int i = 0; i < target.getRowCount() - nWorking; i++) {
			if (matchesFilter(i)) {
				target.removeRow(i);
				// Removing a row shifts the later rows up, so the same index is checked again. The
				// bound is computed again each pass, so working rows are never removed.
				i--;
			}
		}
	}
	
	/** */
	public int toFilteredRow(int realRow) {
		int filteredRow = -1;
		// Works in O(n) on each call. Returns -1 when realRow does not match the filter or is out
		// of range.
		for (int i = 0; i < target.getRowCount(); i++) {
			if (matchesFilter(i)) {
				filteredRow++;
				if (i == realRow) {
					return filteredRow;
				}
			}
		}
		return -1;
	}
	
	/** */
	public int toSourceRow(int filteredRow) { 
		int count = -1;
		// Example: if target rows 0 and 2 match, filtered row 1 maps to real row 2, and filtered
		// row 2 maps to -1.
		for (int realRow = 0; realRow < target.getRowCount(); realRow++) {
			if (matchesFilter(realRow)) {
				count++;
				if (count == filteredRow) {
					return realRow;
				}
			}
		}
		return -1;
	}
	
	/** */
	public void setValue(int row, int column, Object value) {
                int index = toSourceRow(row);
                // Writing into the row just after the last match falls through to the target's
                // first working row, which is given the filter value first so that it then
                // matches.
                if (index<0 && target.getWorkingRowCount()>0 && row==countMatchingRows()) {
                      // Writing into the empty line at the end of the
                      // filtered table. Set the value in the new row so
                      // that it will show up again:
                      index = target.getRowCount() - target.getWorkingRowCount();
                      setFilterValueAt(index);
		}
		if (index>=0)
                    target.setValue(index, column,value);
	}
	
	/** */
	public void setImported(int row, int column, 
			boolean importedFlag) {
		int index = toSourceRow(row);
		if (index>=0)
			target.setImported(index, column,
				importedFlag);
	}
	
	/** */
	public void setImportedValue(int row, int column, Object original) {
		int index = toSourceRow(row);
		if (index>=0)
			target.setImportedValue(
				index, column,
				original);
	}

	/** */
	public boolean rowEmpty(int row) {
		int realRow = toSourceRow(row);
		if (realRow>=0)
			return target.rowEmpty(realRow);
		else
			return true;
	}

	/** */
	public Object getImportedValue(
			int row, int column) {
		int index = toSourceRow(row);
		if (index>=0)
			return target.getImportedValue(
					index, column);
		else
			return null;
	}
	/**
	 * Returns the name of the column whose contents will be used to filter out rows of the table.
	 * 
	 * @return The name of the column whose contents will be used to filter out rows of the table.
	 * @see #setColumnName(String)
	 */
	public String getColumnName() {
		return columnName;
	}
	/**
	 * Sets the name of the column whose contents will be used to filter out rows of the table.
	 * <p>
	 * Once a name is set, only rows in which this column's value is equal to {@link #filterValue}
	 * will be displayed; if the filter value is <tt>null</tt>, all rows are displayed.
	 * </p>
	 * 
	 * @param value
	 *            the name of the dimension to use as column name
	 */
	public void setColumnName(String value) {
		columnName = value;
	}

	/**
	 * @return the index in the target model of the column named by {@link #getColumnName()},
	 * used for matching rows of the table.
	 */
	protected int getFilterColumnIndex() {
		// If no column name is set, the index is whatever the target returns for a null name.
		int columnIndex = super.target.getColumnIndex(columnName);
		return columnIndex;
	}

	/**
	 * Determines whether or not a particular row will be displayed in the filtered table.
	 * 
	 * @return <tt>true</tt> if the indexed row will be included in this table,
	 *         <tt>false</tt> if it will be excluded.
	 * @param realRowIndex
	 *            the index into the unfiltered matrix of the non-filtered table.
	 */
	protected boolean matchesFilter(int realRowIndex) {
		return matchesRow(realRowIndex, false);
	}

	/** Writes the filter value into the filter column of the given target row. */
	protected void setFilterValueAt(int rowIndex) {
		target.setValue(rowIndex, getFilterColumnIndex(), filterValue);
	}
	
	/**
	 * @param allowEmptyCells
	 *            <tt>true</tt> if rows whose value at the filter column is
	 *            <tt>null</tt> are to be matched regardless of
	 *            {@link #filterValue}.
	 * @return
	 *         <tt>true</tt> if the indexed row matches the given filterValue and 
	 *         <tt>false</tt> otherwise.
	 */
	protected boolean matchesRow(int realRowIndex, boolean allowEmptyCells) {
		Object value = target.getValue(realRowIndex, getFilterColumnIndex());
		// A null filter value matches every row. An empty filter cell matches only when
		// allowEmptyCells is true.
		return ((value == null && allowEmptyCells) || (filterValue == null)
				|| (filterValue != null && filterValue.equals(value)));
	}

	/** */
	protected void notifyChanged(int columnIndex, int rowIndex, int op) {
		// Only EditableTableModel targets are notified; for other targets this does nothing.
		if (super.target instanceof EditableTableModel) {
			// Notify the target model about changed rows
            ((EditableTableModel)super.target).notifyRowsChanged(
				columnIndex, rowIndex, op);
		}
	}
}
