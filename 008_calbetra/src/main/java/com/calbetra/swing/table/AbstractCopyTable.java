package com.calbetra.swing.table;

import com.calbetra.model.IFList;
import com.calbetra.model.ModelException;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.util.Log;

import java.util.Vector;

/**
 * Abstract table model built from <code>IFList</code> columns.
 * The term "column" refers to one list, the term "row" refers to the
 * entries at the same index in all lists.<br>
 * The optional "working row" is an empty row kept at the end of the table,
 * so the user can easily add a new entry. Entering a value in this row
 * appends a new working row.
 */
public abstract class AbstractCopyTable extends BaseTableModel2 implements ListChangedListener, EditableTableModel {
	private Vector columns = new Vector();
	private Vector hiddenColumns = new Vector();
    /**
     * Either 0 or 1; row indices at or beyond getRowCount() - workingRowCount belong to the
     * working row, so every bound check below subtracts it.
     */
    protected int workingRowCount = 1;
    /**
     * -1 means "no column added yet"; the first added column fixes both values and later columns
     * are only compared against them.
     */
    private int minimumRowCount = -1, columnLength = -1;
    protected boolean keepMinEntries = false;
    protected boolean moveHidden = true;
    
    /**
     * Helper class to get the data (including activity- & enabled-flags)
     * to a column.
     */
    private class ColumnState {
        boolean active;
        IFList list;
        Vector enabledFlags;
        Vector mandatoryFlags;        
    }
    
    public AbstractCopyTable() {
        this(true, false);        
    }

    public AbstractCopyTable(boolean workingRow) {
        this(workingRow, false);        
    }

    public AbstractCopyTable(boolean workingRow, boolean keepMinEntries) {
        this.keepMinEntries = keepMinEntries;
        
        if (!workingRow) {
            workingRowCount = 0;
        }
    }
    
    public abstract void initColumns();

    /** As initColumns: writes the rows back. */
    public void initializeRows() {
        initColumns();
    }
    
    /**
     * Every column must be added with the same size and min entries, since getRowCount() reads
     * only column 0 and all row operations index every list by the same row number.
     */
    protected void addColumn2(IFList column) {
        addColumnInternal(column, true);
    }
    
    protected void addColumnInternal(IFList column, boolean active) {
        ColumnState cs = new ColumnState();
        
        cs.active = active;
        cs.list = column;
        // Without keepMinEntries the list's own minimum is cleared so that rows can be removed
        // down to zero; the table-level minimum then comes from minimumRowCount.
        if (!keepMinEntries) {
            cs.list.setMinEntries(0);
        }
        if (minimumRowCount == -1) {
            minimumRowCount = cs.list.getMinEntries();
        } else if (minimumRowCount != cs.list.getMinEntries()) {
            Log.error(getClass().getName() + ".addColumn(): minEntries = " + cs.list.getMinEntries() + ", should be " + minimumRowCount);                        
        }

        if (columnLength == -1) {
            columnLength = cs.list.size();
        } else if (columnLength != cs.list.size()) {
            Log.error(getClass().getName() + ".addColumn(): length = " + cs.list.size() + ", should be " + columnLength);                        
        }
        // Each list receives its own empty entry for the working row, so a list of size 3 becomes
        // size 4 once added.
        if (workingRowCount > 0) {
        	cs.list.addEmptyEntry();
        }        
    	columns.addElement(cs);
    	cs.list.addListChangedListener(this);        
    }
    /** As addColumnInternal. */
    protected void addColumnEntry(IFList column, boolean active) {
        addColumnInternal(column, active);
    }

	protected void addHiddenColumn(IFList column) {
	    addHiddenColumnInternal(column, true);
	}    

	/**
	 * Same rules as addColumnInternal, but the column goes into hiddenColumns, so it is not
	 * counted by getColumnCount() and not shown.
	 */
	protected void addHiddenColumnInternal(IFList column, boolean active) {
	    ColumnState cs = new ColumnState();
	    
	    cs.active = active;
	    cs.list = column;

        if (!keepMinEntries) {
            cs.list.setMinEntries(0);
        }
	    if (minimumRowCount == -1) {
	        minimumRowCount = cs.list.getMinEntries();
	    } else if (minimumRowCount != cs.list.getMinEntries()) {
	        Log.error("IFCopyAbstractCopyTable.addHiddenColumn(): minEntries = " + cs.list.getMinEntries() + ", should be " + minimumRowCount);                        
	    }
	    
	    if (columnLength == -1) {
	        columnLength = cs.list.size();
	    } else if (columnLength != cs.list.size()) {
	        Log.error("IFCopyAbstractCopyTable.addHiddenColumn(): length = " + cs.list.size() + ", should be " + columnLength);                        
	    }
	    if (workingRowCount > 0) {
	    	cs.list.addEmptyEntry();
	    }        

		hiddenColumns.addElement(cs);
		cs.list.addListChangedListener(this);        
	}
	/** As addHiddenColumnInternal. */
	protected void addHiddenColumnEntry(IFList column, boolean active) {
		addHiddenColumnInternal(column, active);
	}

	/**
	 * Visible columns also grow their enabled and mandatory flags, so flag vectors stay the same
	 * length as the lists; hidden columns have no flags.
	 */
	public void appendEmptyRow() {
		for (int i = 0; i < getColumnCount(); i++) {
		    ColumnState cs = (ColumnState) columns.elementAt(i);
		    cs.list.addEmptyEntry();
		    if (cs.enabledFlags != null) {
		        cs.enabledFlags.addElement(Boolean.TRUE);
		    }
            if (cs.mandatoryFlags != null) {
            	cs.mandatoryFlags.addElement(Boolean.FALSE);
            }		    
		}
		for (int i = 0; i < getHiddenColumnCount(); i++) {
			getHiddenColumn(i).addEmptyEntry();
		}
	    // With a working row and 5 rows after the append, this fires row 4, the former working row
	    // that now holds the new entry.
	    fireRowsUpdated(getRowCount() - workingRowCount, getRowCount() - workingRowCount);		
	}

	/**
	 * Adds a new, empty row in front of the entry in the parameterized
	 * row. Also the enabledFlags and mandatoryFlags are set. When the flags have 
	 * been null, this doesn't have any effect.
	 * Finally table observers are notified.
	 */
	public boolean addRowBefore(int rowNo) {
        for (int i = 0; i < getColumnCount(); i++) {
            ColumnState cs = (ColumnState) columns.elementAt(i);
            // rowNo is the insertion index, so the flags are inserted at the same index to keep
            // them aligned with the list entries.
            cs.list.addEmptyEntryBefore(rowNo);
            if (cs.enabledFlags != null) {
                cs.enabledFlags.insertElementAt(Boolean.TRUE, rowNo);
            }
            if (cs.mandatoryFlags != null) {
            	cs.mandatoryFlags.insertElementAt(Boolean.FALSE, rowNo);
            }            
        }
        for (int i = 0; i < getHiddenColumnCount(); i++) {
            getHiddenColumn(i).addEmptyEntryBefore(rowNo);
        }            	
        fireRowsUpdated(rowNo, rowNo);
	    return true;    	
    }

    /**
     * Removes the newest entries, as long as they are empty.
     */
    public void cleanUp() {
        // Starts at the last non-working row and stops at the first row with content, so empty
        // rows in the middle are kept.
        for (int i = getRowCount() - workingRowCount - 1; i >= 0; i--) {
            if (rowEmpty(i)) {
                removeRow(i);
            } else {
                break;
            }
        }        	
    }
    
    /**
     * Finalize triggers a final log message.
     * @throws Throwable
     */
	public void finalize() throws Throwable {
		// Log level 1 records each instance that is finalized.
		super.finalize();
		
		Log.log(1, getClass().getName() + " finalized.");
	}
	
	public IFList getColumn(int p0) {
		try {
			ColumnState cs = (ColumnState) columns.elementAt(p0);
			return cs.list;
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			Log.error("IFAbstractCopyTable.getColumn(): no such column ("  + p0 + ")");
			return null;
		}
	}

	public int getColumnCount() {
	    return columns.size();        
    }

	public int indexOfColumn(IFList list) {
		for (int i = 0; i < getColumnCount(); i++) {
			// Compares by identity, not equals(), so only the very list instance that was added is
			// found.
			if (getColumn(i) == list) {
				return i;
			}
		}
		
		return -1;
	}

    /**
     * Returns the sum of all entries in a column.
     */
    public Object getColumnTotal(int columnNo) {
        if ((columnNo >= 0) && (columnNo < getColumnCount())) {
            return getColumn(columnNo).getTotal();
        } else {
            return null;
        }      
    }
    
    public IFList getHiddenColumn(int p0) {
    	return ((ColumnState) hiddenColumns.elementAt(p0)).list;
    }
	
    public int getHiddenColumnCount() {
    	return hiddenColumns.size();
    }

    /**
     * @return The sum of all values in a hidden column.
     */
    public Object getHiddenColumnTotal(int columnNo) {
        if ((columnNo >= 0) && (columnNo < getHiddenColumnCount())) {
            return getHiddenColumn(columnNo).getTotal();
        } else {
            return null;
        }      
    }

    public Object getHiddenValue(int p0, int p1) {
        return getHiddenColumn(p1).getValue(p0);
    }

    public int getMinimumRowCount() {
        // Clamps the -1 "unset" state to 0.
        return Math.max(0, minimumRowCount);        
    }
    
    /**
     * Sets the minimum row count, which is reported to the where table in
     * method <code>getMinimumRowCount</code>. Note that this minimum number
     * does not effect the minimum row count, which is maintained in the lists
     * itself.
     * @param minimumRowCount the minimum row count to set
     */
    public void setMinimumRowCount(int minimumRowCount) {
        this.minimumRowCount = minimumRowCount;
    }
    
	public int getRowCount() {
		if (getColumnCount() == 0) {
			return 0;
		} else {
			// Column 0 stands for all columns; this includes the working row.
			return getColumn(0).size();
		}
	}
	
	public Object getValue(int p0, int p1) {
		try {
			return getColumn(p1).getValue(p0);
		} catch (NullPointerException npe) {
			return null;
		}
	}
	
    /**
     * @return the number of working rows, which is either zero or one.
     */
    public int getWorkingRowCount() {
        return workingRowCount;
    }	

    /**
     * A AbstractCopyTable is selfExtending, if it has a working row.
     */
    public boolean isSelfExtending() {
        if (workingRowCount == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void listChanged(ListChangedEvent e) {
	    // Only events of type 3 are forwarded; the event source must be one of the visible
	    // columns, so changes in hidden lists fire nothing here.
	    if (e.getType() == 3) {
	        int index = indexOfColumn((IFList) e.getSource());
	        if (index != -1) {	        	
	            fireRowsChanged(e.getRow(), index);	            
	        }
	    }
	}
	
	/**
	 * Sets the flag, which determines, whether the first hidden column is
	 * also moved along with the rows. By default it is.
	 * @param flag true, if the first hidden column should also be moved
	 */
	public void setMoveHidden(boolean flag) {
	    moveHidden = flag;
	}

	public boolean moveRow(int p0, int p1) {
	    return moveRowInternal(p0, p1, moveHidden);
	}
	
	public boolean moveRowInternal(int p0, int p1, boolean alsoHidden) {
		// Rows within the minimum row count stay fixed and cannot be moved from or into.
		if ((p0 < getMinimumRowCount()) || (p1 < getMinimumRowCount())) {
		    return false;
		}
	    if (p0 >= getRowCount() - workingRowCount) {
	        return false;
	    }
		// The row is removed before it is inserted at p1, so p1 must lie before the first
		// working-row index to keep the working row last; p0 must be a real row.
		if (p1 >= getRowCount() - workingRowCount) {
			return false;
		}		
		
		boolean ok = true;
		
		Object obj;
    	for (int i = 0; i < getColumnCount(); i++) {                    		    
    	    ColumnState cs = (ColumnState) columns.elementAt(i);
    		cs.list.moveEntry(p0, p1);
    		if (cs.enabledFlags != null) {
    		    // The flags are moved by remove-then-insert at p1, the same way the list moves the
    		    // entry with moveEntry.
    		    obj = cs.enabledFlags.elementAt(p0);
    		    cs.enabledFlags.removeElementAt(p0);
    		    cs.enabledFlags.insertElementAt(obj, p1);
    		}
            if (cs.mandatoryFlags != null) {
            	obj = cs.mandatoryFlags.elementAt(p0);
            	cs.mandatoryFlags.removeElementAt(p0);
            	cs.mandatoryFlags.insertElementAt(obj, p1);
            }    		    		
	    }
	    
	    //Loop for the hidden columns
	    for (int i = alsoHidden ? 0 : 1; i < getHiddenColumnCount(); i++) {
	        getHiddenColumn(i).moveEntry(p0, p1);	        
	    }
	    
	    if (ok) {
	    	// Fires an insert over the range p0..p1 so the table refreshes every row between the
	    	// old and new position.
	    	fireRowsInserted(p0, p1);
	    }
	    return ok;		
	}

    public boolean removeRow(int p0) {
        // Blocks removal only when the count is exactly at the minimum, whatever row p0 is.
        if ((getRowCount() - workingRowCount) == getMinimumRowCount()) {
         	Log.error("WARNING: Trying to remove row withing minimum row count.");
         	return false;
        } else if ((workingRowCount > 0) && (p0 == (getRowCount() - 1))) {
        	Log.error("WARNING: trying to remove working row.");
        	return false;
        } else {
	        boolean ok = true;
	    	        	    	        
	        for (int i = 0; i < getColumnCount(); i++) {
	            try {
	                ColumnState cs = (ColumnState) columns.elementAt(i);
	                // When one column fails, the others are still processed, and the delete event
	                // is not fired.
	                cs.list.removeEntryAt(p0);
	                if (cs.enabledFlags != null) {
	                    cs.enabledFlags.removeElementAt(p0);
	                }
	                if (cs.mandatoryFlags != null) {
	                	cs.mandatoryFlags.removeElementAt(p0);
	                }
	            } catch (ModelException me) {
	                Log.error("WARNING: Field removing in column " + i + " failed.");
	                ok = false;
	            }
	        }
	        for (int i = 0; i < getHiddenColumnCount(); i++) {	            
	            try {
	                getHiddenColumn(i).removeEntryAt(p0);
	            } catch (ModelException me) {
	                Log.error("WARNING: Field removing in hidden column " + i + " failed.");
	                ok = false;
	            }
	        }
	        
	        if (ok) {
		        fireRowsDeleted(p0, p0);
	        }
	        return ok;	        
        }
    }

	public boolean rowEmpty(int rowNo) {
		for (int i = 0; i < getColumnCount(); i++) {
    		IFList l = getColumn(i);
    		if ((l != null) && l.hasContent(rowNo)) {
    			return false;
    		}
    	}
		for (int i = 0; i < getHiddenColumnCount(); i++) {
		    // A hidden value counts as empty when it is null or "", unlike visible columns, which
		    // are checked with hasContent.
		    if ((getHiddenValue(rowNo, i) != null) && !("".equals(getHiddenValue(rowNo, i)))) {
		        return false;
		    }
		}
		return true;
	}
	
	public void setHiddenValue(int p0, int p1, Object p2) {
	    getHiddenColumn(p1).setValue(p2, p0);
	}
	
	/**
	 * The working-row setting is fixed by the constructor.
	 */
	public void setSelfExtending(boolean flag) {
	    //No effect.
	}
	
	/**
	 * Sets the parameterized value in the parameterized columns. If the row
	 * is the working row, and the value is not null, a new empty working row
	 * is appended to the end of the table.
	 */
	public void setValue(int p0, int p1, Object p2) {
		getColumn(p1).setValue(p2, p0);
	    // Any non-null value written into the working row turns it into a real row and appends a
	    // new working row; null leaves it as is.
	    if ((p0 == (getRowCount() - workingRowCount)) && (p2 != null)) {
	    	appendEmptyRow();
	    }
	}
    
    protected boolean isColumnActive(int col) {
        return ((ColumnState) columns.elementAt(col)).active;
    }
    /** As isColumnActive. */
    protected boolean isColumnVisible(int col) {
        return isColumnActive(col);
    }

    protected boolean isHiddenColumnActive(int col) {
        return ((ColumnState) hiddenColumns.elementAt(col)).active;
    }    
    /** As isHiddenColumnActive. */
    protected boolean isHiddenColumnVisible(int col) {
        return isHiddenColumnActive(col);
    }
    
    /**
     * Deactivates a column.
     */
    public void deactivateColumn(int col) {
        try {
            ((ColumnState) columns.elementAt(col)).active = false;
        } catch (Throwable thr) {
            Log.errorThrowable(thr);
        }        
    }
    /** As deactivateColumn. */
    public void excludeColumn(int col) {
        deactivateColumn(col);
    }

    /** As deactivateColumn. */
    public void hideColumn(int col) {
        deactivateColumn(col);
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.swing.table.EditableTableModel#isEnabled(int, int)
     */
    public boolean isEnabled(int rowNo, int columnNo) {
        ColumnState cs = (ColumnState) columns.elementAt(columnNo);    
        if (cs.enabledFlags != null) {
            // A null entry is read as disabled; with no flags vector every cell counts as enabled.
            return Boolean.TRUE.equals(cs.enabledFlags.elementAt(rowNo));
        } else {
            return true;
        }
    } 
    
    /**
     * Returns whether the cell is mandatory; false unless the flag was set.
     * 
     * @see com.calbetra.swing.table.EditableTableModel#isMandatory(int, int)
     */
    public boolean isMandatory(int rowNo, int columnNo) {
        ColumnState cs = (ColumnState) columns.elementAt(columnNo);    
        if (cs.mandatoryFlags != null) {
            return Boolean.TRUE.equals(cs.mandatoryFlags.elementAt(rowNo));
        } else {
            return false;
        }        
    }
    
    /**
     * The flags vector is allocated on first use.
     * @param columnNo
     * @param value
     */
    public void setCellEnabled(int rowNo, int columnNo, boolean value) {
        ColumnState cs = (ColumnState) columns.elementAt(columnNo);    
        if (cs.enabledFlags == null) {
            cs.enabledFlags = new Vector();
            // The vector is filled to the current row count, working row included, so later row
            // operations stay aligned.
            for (int i = 0; i < getRowCount(); i++) {
                cs.enabledFlags.addElement(Boolean.TRUE);
            }
        }
        Boolean bool = new Boolean(value);
        // Fires only when the value actually changes.
        if (!bool.equals(cs.enabledFlags.elementAt(rowNo))) {
            cs.enabledFlags.setElementAt(bool, rowNo);
            fireRowsChanged(rowNo, columnNo);
        }
    }
    /** As setCellEnabled. */
    public void setCellEditable(int rowNo, int columnNo, boolean value) {
        setCellEnabled(rowNo, columnNo, value);
    }

    /**
     * Marks a cell as mandatory. The flags vector is allocated on first use.
     */
    public void setCellMandatory(int rowNo, int columnNo, boolean value) {
    	ColumnState cs = (ColumnState) columns.elementAt(columnNo);    
        if (cs.mandatoryFlags == null) {
            cs.mandatoryFlags = new Vector();
            // The vector is filled with FALSE for every current row, including the working row.
            for (int i = 0; i < getRowCount(); i++) {
                cs.mandatoryFlags.addElement(Boolean.FALSE);
            }
        }
        Boolean bool = new Boolean(value);
        if (!bool.equals(cs.mandatoryFlags.elementAt(rowNo))) {
            cs.mandatoryFlags.setElementAt(bool, rowNo);
            fireRowsChanged(rowNo, columnNo);
        }    	
    }

    /** Not supported by this class.
     * @see com.calbetra.swing.table.EditableTableModel#getImportedValue(int, int)
     */
    public Object getImportedValue(int rowNo, int colNo) {
    	return null;
    }

}
