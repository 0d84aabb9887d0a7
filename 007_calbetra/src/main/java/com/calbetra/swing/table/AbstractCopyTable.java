package com.calbetra.swing.table;

import com.calbetra.font.ErrorLog;
import com.calbetra.model.EntryException;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Vector;

/**
 * Table model whose columns are backed by IFLists, with optional hidden
 * columns and an optional working row at the end.
 */
public abstract class AbstractCopyTable
					extends TableModelBase
					implements ListChangedListener
{

	/**
	 * Either 0 or 1; when 1, the last row of every list is an empty working row that is not
	 * counted as data.
	 */
	protected int workingRowCount;
	protected boolean keepMinEntries;
	
	private Vector columns = new Vector();
	private Vector hiddenColumns = new Vector();
	/**
	 * Set from the first added column; -1 means no column has been added yet.
	 */
	private int minRowCount = -1;
	private int rowLength = -1;		// this should be 'per definition' identical
							// to the length of all columns and hidden columns

	/**
	 * Creates a table with a working row; the minimum entries of the lists are not kept.
	 */
	public AbstractCopyTable()
	{
		this(true, false);
	}

	/**
	 * Sets whether a working row is used; the minimum entries of the lists are not kept.
	 */
	public AbstractCopyTable(boolean forceWorkingRow)
	{
		this(forceWorkingRow, false);
	}

	/**
	 * Sets whether a working row is used and whether the minimum entries of the lists are kept.
	 */
	public AbstractCopyTable(boolean forceWorkingRow, boolean keepMinEntries)
	{
		super();
		
		this.keepMinEntries = keepMinEntries;
		if (!forceWorkingRow)
			workingRowCount = 0;
		else
			workingRowCount = 1;
	}

	/**
	 * Per-column state; the flag vectors stay null until a cell flag is first set, and once
	 * created they must keep one element per row.
	 */
	private class ColumnEntry
	{
		boolean visible;
		IFList list;
		Vector enabledFlags;
		Vector mandatoryFlags;
	}

	protected void addColumn (IFList theList)
	{
		addColumnEntry(theList, true);
	}
	
	protected void addColumnEntry (IFList theList, boolean isVisible)
	{
		ColumnEntry entry = new ColumnEntry();
		entry.visible = isVisible;
		entry.list = theList;

		// Unless minimum entries are kept, the list's minimum is cleared before it is read below,
		// so minRowCount then becomes 0.
		if (keepMinEntries == false)
              	entry.list.setMinEntries(0);

		if (minRowCount == -1)		// first time
			minRowCount = entry.list.getMinEntries();
		else if (minRowCount != entry.list.getMinEntries())
			ErrorLog.warning("IFCopyAbstractCopyTable.addColumn(): minEntries = " + entry.list.getMinEntries() + ", should be " + minRowCount);

		// Columns with a different length are only logged, not rejected, so rows may not line up
		// across lists.
		if (rowLength == -1)		// first time
			rowLength = entry.list.size();
		else if (rowLength != entry.list.size()) {
			ErrorLog.warning("IFCopyAbstractCopyTable.addColumn(): length = " + entry.list.size() + ", should be " + rowLength);
		}
		
		// Each added list gets its own empty working entry, so a list passed in must not already
		// contain one.
		if (workingRowCount > 0)
			entry.list.addEmptyEntry();
		
		columns.addElement(entry);
		
		// Registered last, after the working entry was added, so that append raises no cell change
		// here.
		entry.list.addListChangedListener(this);
	}

	protected void addHiddenColumn (IFList theList)
	{
		addHiddenColumnEntry(theList, true);
	}
		
	protected void addHiddenColumnEntry (IFList theList, boolean isVisible)
	{
		ColumnEntry entry = new ColumnEntry();
		entry.visible = isVisible;
		entry.list = theList;

		if (keepMinEntries == false)
              	entry.list.setMinEntries(0);

		if (minRowCount == -1)		// first time
			minRowCount = entry.list.getMinEntries();
		else if (minRowCount != entry.list.getMinEntries())
			ErrorLog.warning("IFCopyAbstractCopyTable.addHiddenColumn(): minEntries = " + entry.list.getMinEntries() + ", should be " + minRowCount);

		if (rowLength == -1)		// first time
			rowLength = entry.list.size();
		else if (rowLength != entry.list.size()) {
			ErrorLog.warning("IFCopyAbstractCopyTable.addHiddenColumn(): length = " + entry.list.size() + ", should be " + rowLength);
		}

		if (workingRowCount > 0)
			entry.list.addEmptyEntry();

		hiddenColumns.addElement(entry);
		
		entry.list.addListChangedListener(this);
	}
	
	/**
	 * Adds one empty entry to every visible and hidden list; the new row becomes the working row
	 * and the old working row becomes data.
	 */
	public void appendRow ()
	{
		int col;

		for (col = 0; (col < getColumnCount()); col++)
		{
			ColumnEntry entry = (ColumnEntry) columns.elementAt(col);
			entry.list.addEmptyEntry();

			if (entry.enabledFlags != null)
				entry.enabledFlags.addElement(Boolean.TRUE);
			if (entry.mandatoryFlags != null)
				entry.mandatoryFlags.addElement(Boolean.FALSE);
		}

		for (col = 0; (col < getHiddenColumnCount()); col++)
			getHiddenColumn(col).addEmptyEntry();
     
		// The index reported is the last data row, which is the previous working row when a
		// working row exists.
		fireRowsInserted(getRowCount() - workingRowCount - 1, getRowCount() - workingRowCount - 1);
	}

	/**
	 * Flag vectors get defaults (enabled, not mandatory) at the same index, so they stay aligned
	 * with the lists.
	 */
	public boolean addRowBefore (int row)
	{
		int col;

		for (col = 0; (col < getColumnCount()); col++)
		{
			ColumnEntry entry = (ColumnEntry) columns.elementAt(col);
			entry.list.addEmptyEntryBefore(row);

			if (entry.enabledFlags != null)
				entry.enabledFlags.insertElementAt(Boolean.TRUE, row);
			if (entry.mandatoryFlags != null)
				entry.mandatoryFlags.insertElementAt(Boolean.FALSE, row);
		}

		for (col = 0; (col < getHiddenColumnCount()); col++)
			getHiddenColumn(col).addEmptyEntryBefore(row);
     
		fireRowsInserted(row, row);

		return true;
	}
	
	/**
	 * Removes empty rows from the end only, stopping at the first row with content; the working
	 * row is never checked.
	 */
	public void cleanUp ()
	{
		int row;
		for (row = getRowCount() - workingRowCount - 1; row >= 0; row--)
		{
			// removeRow refuses at the minimum row count, in which case the loop still continues
			// with the row above.
			if (rowEmpty(row))
				removeRow(row);
			else
				break;
		}
	}

	public void finalize() throws Throwable
	{
		super.finalize();
		
		ErrorLog.log (1, getClass().getName() + " finalized.");
	}
	
	/**
	 * Returns the list assigned to the column 'which', or null, if no such column exists.
	 */
	public IFList getColumn (int which)
	{
		// Only an out-of-range index is caught; a negative index throws the same exception and
		// also yields null.
		IFList result = null;

		try {
			ColumnEntry entry = (ColumnEntry) columns.elementAt(which);
			result = entry.list;
		}
		catch (ArrayIndexOutOfBoundsException e) {
			ErrorLog.warning("IFAbstractCopyTable.getColumn(): no such column (" + which + ")");
		}

		return result;
	}
	
	public int getColumnCount ()
	{
		return columns.size();
	}

	public int indexOfColumn(IFList list) {
		for(int i = 0; i < getColumnCount(); i++)
			if(getColumn(i) == list)
				return i;
		return -1;
	}
	
	/**
	 * returns the total of the list of a column
	 * @see com.calbetra.model.IFList#getTotal
	 * @param colIndex the index of the column, starting with zero.
	 * @return the result of the list's getTotal() method, or null for an invalid index
	 */
	public Object getColumnTotal (int colIndex)
	{
		if ((colIndex >= 0) && (colIndex < getColumnCount()))
			return getColumn(colIndex).getTotal();
		else
			return null;
	}

	public IFList getHiddenColumn (int which)
	{
		ColumnEntry entry = (ColumnEntry) hiddenColumns.elementAt(which);
		return entry.list;
	}

	public int getHiddenColumnCount ()
	{
		return hiddenColumns.size();
	}

	public Object getHiddenColumnTotal (int colIndex)
	{
		if ((colIndex >= 0) && (colIndex < getHiddenColumnCount ()))
			return getHiddenColumn(colIndex).getTotal();
		else
			return null;
	}
	
	public Object getHiddenValue (int row, int col)
	{
		return getHiddenColumn(col).getValue(row);
	}
     
	public int getMinimumRowCount ()
	{
		// Returns 0 before any column has been added, when minRowCount is still -1.
		return Math.max (0, minRowCount);
	}

	/**
	 * returns the number of rows, taken from the first column
	 */
	public int getRowCount () {

		if (getColumnCount() == 0) return 0;

		// All lengths are taken from column 0, so hidden columns are assumed to have the same
		// length.
		return getColumn(0).size();
	}

	/**
	 * returns the value of a list item, or null if there is no such column
	 */
	public Object getValue (int row, int col)
	{
		try {
			// getColumn returns null for a bad column index, which ends up as null here.
			return getColumn(col).getValue(row);
		}
		catch (NullPointerException e) {
			return null;
		}
	};
     
	public int getWorkingRowCount ()
	{
		return workingRowCount;
	}

	public boolean isSelfExtending ()
	{
		if (workingRowCount != 0)
			return true;
		return false;
	}
	
	/**
	 * a change of an entry in one of the column lists is passed on as a cell change
	 */
	public void listChanged (ListChangedEvent e)
	{
		switch (e.getType())
		{
			// Only event type 3 is forwarded as a cell change; other events are ignored.
			case 3:
				int row = e.getIndex();
				// Hidden columns are not found here, so their changes fire no cell event.
				int col = indexOfColumn((IFList) e.getSource());
				if (col != -1)
                    	    fireCellChanged(row, col);
				break;
		}
         
	}

	/**
	 * Method moveRow.
	 * @param row - the row to move
	 * @param pos - the position to move the row to
	 * @return true, if moving succeeded, false otherwise
	 */
	public boolean moveRow (int row, int pos)
	{
		// Rows inside the minimum row count can neither be moved nor be the target.
		if ((row < getMinimumRowCount()) || (pos < getMinimumRowCount()))
			return false;
		if (row >= (getRowCount() - workingRowCount))
			return false;
		// pos may equal the data row count, meaning just before the working row.
		if (pos > (getRowCount() - workingRowCount))
			return false;
		
		boolean result = true;
		for (int col = 0; (col < getColumnCount()); col++)
		{
			ColumnEntry entry = (ColumnEntry) columns.elementAt(col);
			entry.list.moveEntry(row, pos);

			Object mem;
			if (entry.enabledFlags != null)
			{
				// Flags are moved with remove then insert, mirroring moveEntry so each flag stays
				// with its row.
				mem = entry.enabledFlags.elementAt(row);
				entry.enabledFlags.removeElementAt(row);
				entry.enabledFlags.insertElementAt(mem, pos);
			}
			if (entry.mandatoryFlags != null)
			{
				mem = entry.mandatoryFlags.elementAt(row);
				entry.mandatoryFlags.removeElementAt(row);
				entry.mandatoryFlags.insertElementAt(mem, pos);
			}
		}

		for (int col = 0; (col < getHiddenColumnCount()); col++)
			getHiddenColumn(col).moveEntry(row, pos);

		if (result)
			fireRowMoved(row, pos);

		return result;
	}

	/**
	 * removes the selected row, if it is not below
	 *   the minimum size of the column and not the working row
	 */
	public boolean removeRow (int row)
	{
		boolean result = true;

		// Checked before the row index, so removal fails whenever data rows equal the minimum,
		// whatever row is given.
		if ((getRowCount() - workingRowCount) == getMinimumRowCount()) {
			ErrorLog.warning("WARNING: Trying to remove row withing minimum row count.");
			return false;
		}

		if (workingRowCount > 0)
			if (row == (getRowCount() - 1)) {
				ErrorLog.warning("WARNING: trying to remove working row.");
				return false;
			}

		int col;
		for (col = 0; (col < getColumnCount()); col++)
		{
			try {
				ColumnEntry entry = (ColumnEntry) columns.elementAt(col);
				entry.list.removeEntryAt(row);

				if (entry.enabledFlags != null)
					entry.enabledFlags.removeElementAt(row);
				if (entry.mandatoryFlags != null)
					entry.mandatoryFlags.removeElementAt(row);
			}
			catch (EntryException e) {
				ErrorLog.warning("WARNING: Field removing in column " + col + " failed.");
				result = false;
			}
		}

		for (col = 0; (col < getHiddenColumnCount()); col++)
		{
			try {
				getHiddenColumn(col).removeEntryAt(row);
			}
			catch (EntryException e) {
				ErrorLog.warning("WARNING: Field removing in hidden column " + col + " failed.");
				result = false;
			}
		}

		if (result)		
			fireRowsRemoved(row, row);
     	
		return result;
	}
	
	public boolean rowEmpty (int row)
	{
		boolean result = true;
		
		for (int c = 0; (c < getColumnCount()); c++) {
			IFList list = getColumn(c);
			if ((list != null) && (list.hasContent(row))) {
				result = false;
				break;
			}
		}

		if (result) {
			for (int c = 0; (c < getHiddenColumnCount()); c++) {
				// Hidden values count as empty if null or the empty string.
				if ((getHiddenValue(row, c) != null) && (!"".equals(getHiddenValue(row, c)))) {
					result = false;
					break;
				}
			}
		}

		return result;
	}

	public abstract void initializeRows ();

	public void setHiddenValue (int row, int col, Object value)
	{
		getHiddenColumn(col).setValue(value, row);
	}
     
	/**
	 * Does nothing; self extension is defined by the working row count.
	 */
	public void setSelfExtending (boolean extending)
	{
	}
	
	/**
	 * sets a value an entry of the IFList;
	 * a value set in the working row appends a new row
	 */
	public void setValue (int row, int col, Object value)
	{
		getColumn(col).setValue(value, row);

		// Writing a non-null value into the working row turns it into data and appends a new
		// working row; without a working row the index is one past the end and nothing is
		// appended.
		if ((row == (getRowCount() - workingRowCount)) && (value != null))
	  	      appendRow();
	}
	
	protected boolean isColumnVisible (int col)
	{
		ColumnEntry entry = (ColumnEntry) columns.elementAt(col);
		return entry.visible;
	}

	protected boolean isHiddenColumnVisible (int col)
	{
		ColumnEntry entry = (ColumnEntry) hiddenColumns.elementAt(col);
		return entry.visible;
	}

	public void hideColumn (int col)
	{
		try {
			ColumnEntry entry = (ColumnEntry) columns.elementAt(col);
			entry.visible = false;
		}
		catch (Throwable x) {
			ErrorLog.log (x);
		}
	}

	public boolean isEnabled (int row, int col)
	{
		ColumnEntry entry = (ColumnEntry) columns.elementAt(col);

		if (entry.enabledFlags != null)
			return Boolean.TRUE.equals(entry.enabledFlags.elementAt(row));
		else
			return true;
	}

	public boolean isMandatory (int row, int col)
	{
		ColumnEntry entry = (ColumnEntry) columns.elementAt(col);
		if (entry.mandatoryFlags != null)
			return Boolean.TRUE.equals(entry.mandatoryFlags.elementAt(row));
		else
			return false;
	}

	public void setCellEnabled (int row, int col, boolean state)
	{
		ColumnEntry entry = (ColumnEntry) columns.elementAt(col);
		
		if (entry.enabledFlags == null) {
			entry.enabledFlags = new Vector();
			// Created lazily with one default per current row, including the working row.
			for (int i = 0; (i < getRowCount()); i++)
				entry.enabledFlags.addElement(Boolean.TRUE);
		}

		Boolean value = new Boolean(state);
		// Fires a change only when the flag actually changes.
		if (!value.equals(entry.enabledFlags.elementAt(row)))
		{
			entry.enabledFlags.setElementAt(value, row);
			fireCellChanged(row, col);
		}
	}

	public void setCellMandatory (int row, int col, boolean state)
	{
		ColumnEntry entry = (ColumnEntry) columns.elementAt(col);
		
		if (entry.mandatoryFlags == null) {
			entry.mandatoryFlags = new Vector();
			// Defaults to not mandatory for every current row.
			for (int i = 0; (i < getRowCount()); i++)
				entry.mandatoryFlags.addElement(Boolean.FALSE);
		}

		Boolean value = new Boolean(state);
		if (!value.equals(entry.mandatoryFlags.elementAt(row)))
		{
			entry.mandatoryFlags.setElementAt(value, row);
			fireCellChanged(row, col);
		}		
	}

}
