/*
 * Keeps a table's cells in IFList objects, one per visible column, plus hidden columns that follow
 * every row operation but are not counted by getColumnCount or found by indexOfColumn. Subclasses
 * register columns through addColumn2 or addHiddenColumn: the first column added fixes the minimum
 * row count and expected length, later columns are checked against them and mismatches are logged,
 * and each gets an entry for the working row. Appending, inserting, moving and removing a row are
 * applied to every visible column and its optional enabled and mandatory flag vectors, then to the
 * hidden columns, and then a change event is fired. The row count is the size of the first visible
 * column, so all columns have to stay the same length. When present, the working row is the last
 * row, and setting a non-null value into it appends a new one.
 */
package com.calbetra.swing.table;

import com.calbetra.model.IFList;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Vector;

/**
 * Table model whose visible and hidden columns are backed by {@link IFList} objects.
 */
public abstract class AbstractCopyTable extends AbstractIFTableModel implements ListChangedListener, TableDataModel{
    /**
     * -1 means no column has been added yet; getMinimumRowCount reports it as 0.
     */
    private int minimumRowCount = -1;
    /**
     * 0 or 1, chosen by the constructor; it is included in getRowCount, so the last data row is
     * getRowCount() - workingRows - 1.
     */
    protected int workingRows;
    /**
     * -1 until the first column is added; afterwards used only to log length mismatches.
     */
    private int expectedLength = -1;
	protected boolean minEntriesFlexible;
	/**
	 * Used by moveRow; when false, the first hidden column keeps its order while the other columns
	 * move.
	 */
	protected boolean moveHiddenColumns = true;
	private Vector columns = new Vector();
    private Vector hiddenColumns = new Vector();

    /**
     * Each flag vector stays null until the first setCellEnabled or setCellMandatory on its
     * column; once created it holds one entry per row and is kept in step by every row operation.
     */
    private class ColumnState
    {
        boolean active;
        IFList column;
        Vector enabledFlags;
        Vector mandatoryFlags;
    }

    /**
     * With a working row, and every added column's minimum entry count forced to 0.
     */
    public AbstractCopyTable(){
        this(true, false);
    }

    public AbstractCopyTable(boolean withWorkingRow){
        this(withWorkingRow, false);
    }
	
	/**
	@param minEntriesFlexible	When set to <code>false</code>, 
								the minimum entry count of every added
								IFList object is reset to 0.
								
	*/
	
    public AbstractCopyTable(boolean withWorkingRow, boolean minEntriesFlexible){
		this.minEntriesFlexible = minEntriesFlexible;
        // Any true value gives exactly one working row.
        if (!withWorkingRow) workingRows = 0;
        else workingRows = 1;
    }

	protected void addColumn3(IFList column){
		addColumn2(column, true);
	}

    /**
     * For example, if the first column has size 3, expectedLength becomes 3; a second column of
     * size 4 only logs an error and is still added.
     */
    protected void addColumn2(IFList column, boolean active){
	    ColumnState newColumn = new ColumnState();
        newColumn.active = active;
        newColumn.column = column;

	    // This runs before getMinEntries is read, so with inflexible entries the recorded minimum
	    // is always 0.
	    if(!minEntriesFlexible) newColumn.column.setMinEntries(0);
			
        if(minimumRowCount == -1){
            minimumRowCount = newColumn.column.getMinEntries();
        }else if(minimumRowCount != newColumn.column.getMinEntries()){
			com.calbetra.log.ErrorLog.error(getClass().getName() +
				".addColumn(): minEntries = " + newColumn.column.getMinEntries() +
				", should be " + minimumRowCount);
		}

        if(expectedLength == -1){
            expectedLength = newColumn.column.size();
        }else if(expectedLength != newColumn.column.size()){
			com.calbetra.log.ErrorLog.error(getClass().getName() +
				".addColumn(): length = " + newColumn.column.size() +
				", should be " + expectedLength);
		}
        // The working-row entry is appended after the length check, so every column is compared on
        // its size without that entry.
        if(workingRows > 0){
            newColumn.column.addEmptyEntry();
        }
        
        columns.addElement(newColumn);
        // Without this registration, content changes in the list would never reach listChanged.
        newColumn.column.addListChangedListener(this);
    }

    protected void addHiddenColumn(IFList column){
        addHiddenColumn(column, true);
    }

    /**
     * Same checks as addColumn2, but hidden columns have no flag vectors and their list events are
     * ignored by listChanged, because indexOfColumn searches only visible columns.
     */
    protected void addHiddenColumn(IFList column, boolean active){
	    ColumnState newColumn = new ColumnState();
        newColumn.active = active;
        newColumn.column = column;

        if(!minEntriesFlexible) newColumn.column.setMinEntries(0);

        if(minimumRowCount == -1){
            minimumRowCount = newColumn.column.getMinEntries();
        }else if(minimumRowCount != newColumn.column.getMinEntries()){
            com.calbetra.log.ErrorLog.error("IFCopyAbstractCopyTable.addHiddenColumn(): minEntries = " + newColumn.column.getMinEntries() + ", should be " + minimumRowCount);
        }

        if(expectedLength == -1){
            expectedLength = newColumn.column.size();
        }else if(expectedLength != newColumn.column.size()){
            com.calbetra.log.ErrorLog.error("IFCopyAbstractCopyTable.addHiddenColumn(): length = " + newColumn.column.size() + ", should be " + expectedLength);
        }
        if(workingRows > 0){
            newColumn.column.addEmptyEntry();
        }
        
        hiddenColumns.addElement(newColumn);
        newColumn.column.addListChangedListener(this);
    }	
 	
    /**
     * New flags default to enabled TRUE and mandatory FALSE, matching what isEnabled and
     * isMandatory report when no flags exist.
     */
    public void appendEmptyRow(){
		for(int i=0; i<getColumnCount(); i++){
		    ColumnState cs = (ColumnState) columns.elementAt(i);
			cs.column.addEmptyEntry();
			if (cs.enabledFlags != null)
			    cs.enabledFlags.addElement(Boolean.TRUE);
			if (cs.mandatoryFlags != null)
			    cs.mandatoryFlags.addElement(Boolean.FALSE);
		}
        for(int i=0; i<getHiddenColumnCount(); i++){
            getHiddenColumn(i).addEmptyEntry();
        }
        // With a working row and n rows before the append, this fires for row n-1, the old working
        // row that has just become a data row; without a working row it fires for the new row n.
        fireCellsChanged(getRowCount() - workingRows - 1, getRowCount() -
workingRows - 1);
    }

    /**
     * Inserts without checking the minimum row count or the working row, and always returns true.
     */
    public boolean addRowBefore(int row)
    {
        for(int i=0; i<getColumnCount(); i++){
            ColumnState cs = (ColumnState) columns.elementAt(i);
            cs.column.addEmptyEntryBefore(row);
            if (cs.enabledFlags != null)
                cs.enabledFlags.insertElementAt(Boolean.TRUE, row);
            if (cs.mandatoryFlags != null)
                cs.mandatoryFlags.insertElementAt(Boolean.FALSE, row);
        }
        for(int i=0; i<getHiddenColumnCount(); i++){
            getHiddenColumn(i).addEmptyEntryBefore(row);
        }
        fireCellsChanged(row, row);
        return true;
    }

    /**
     * Removes empty rows from the end of the table, leaving the working
     * row in place.
     */
    @Override
    public void cleanUp()
    {
        // Starts at the last row above the working row and walks upward; the index decreases
        // whether or not removeRow succeeds, so the loop ends at -1 or at the first row with
        // content.
        int rw = getRowCount() - workingRows - 1;
        while(rw >= 0 && rowEmpty(rw)){
            removeRow(rw--);
        }
    }

	public abstract void prepareTable();

	@Override
	public void finalize() throws Throwable{
		super.finalize();
		com.calbetra.log.ErrorLog.debug(1,
				getClass().getName() + " finalized.");
	}
	
	@Override
	public IFList getColumn(int index){
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an out-of-range index; here
		// that is logged and turned into null.
		try{
            ColumnState cs = (ColumnState)columns.elementAt(index);
            return cs.column;
            
		}catch (ArrayIndexOutOfBoundsException e){
			com.calbetra.log.ErrorLog.error("IFAbstractCopyTable.getColumn(): " +
				"no such column (" + index + ")");
			return null;
		}
	}
	
	public int getColumnCount(){
		return columns.size();
	}
	
    /**
     * Matches by identity and returns the first match; a hidden column always gives -1.
     */
    public int indexOfColumn(IFList column)
    {
        for(int i=0; i<getColumnCount(); i++)
        {
            if(getColumn(i) == column)
                return i;
        }
        return -1;
    }

	/**
	@return null if column is not available.
	*/
	@Override
	public Object getColumnTotal(int column){
		// This range check avoids the error that getColumn would log.
		if(column >= 0 && column < getColumnCount()){
			return getColumn(column).getTotal();
		}
		return null;
	}

    /**
     * No range check: a bad index throws from Vector.elementAt.
     */
    public IFList getHiddenColumn(int column){
        ColumnState cs = (ColumnState)hiddenColumns.elementAt(column);
        return cs.column;
    }

    public int getHiddenColumnCount(){
        return hiddenColumns.size();
    }

    public Object getHiddenColumnTotal(int column){
        if(column >= 0 && column < getHiddenColumnCount()){
            return getHiddenColumn(column).getTotal();
        }
        return null;
    }

    public Object getHiddenValue(int row, int column){
        return getHiddenColumn(column).getValue(row);
    }

	
	/**
	Returns the minimum row count of the columns in the table, or 0 
	if the minimum row count is somehow negative.
	*/
	public int getMinimumRowCount(){
		return Math.max(0, minimumRowCount);
	}
    /**
     * Later columns are compared against this value when added, and moveRow and removeRow use it.
     */
    public void setMinimumRowCount(int minimumRowCount)
    {
        this.minimumRowCount = minimumRowCount;
    }
	
	/**
	@return The number of the rows in this table (including the working row)
	*/
	public int getRowCount(){
		// Without visible columns the count is 0, even if hidden columns hold entries.
		if(getColumnCount() == 0) {
			return 0;
		}else{
			return getColumn(0).size();
		}
	}

    public Object getValue(int row, int column)
    {
        try {
            // An unknown column makes getColumn return null; that NullPointerException, and any
            // other one raised while reading, yields null.
            return getColumn(column).getValue(row);
        } catch(NullPointerException e) {
            return null;
        }
    }

    public int getWorkingRowCount(){
        return workingRows;
    }

    public boolean isSelfExtending(){
        if(workingRows != 0) return true;
        else return false;
    }

    public void listChanged(ListChangedEvent e)
    {
        // 3 is the content change event type
        if(e.getChangeType() == 3)
        {
            // Only visible columns are reported; an event from a hidden column yields -1 and is
            // dropped.
            int column = indexOfColumn((IFList)e.getSource());
            if(column != -1)
            {
                fireRowsChanged(e.getRow(), column);
            }
        }
    }

	public void setMoveHiddenColumns(boolean move){
		moveHiddenColumns = move;
	}
	
	public boolean moveRow(int fromRow, int toRow){
		return moveRow2(fromRow, toRow, moveHiddenColumns);
	}
	
	/**
	Moves an entire row.
	@param fromRow The row that moves.
	@param toRow The destination row.
	@param moveHiddenColumns2 When false, the first hidden column is left unmoved.
	*/
	public boolean moveRow2(int fromRow, int toRow, boolean moveHiddenColumns2){
		// Rows below the minimum count are fixed: with a minimum of 2, rows 0 and 1 can be neither
		// moved nor a destination.
		if(fromRow < getMinimumRowCount() || toRow < getMinimumRowCount()) return false;
		// fromRow has to be a data row, while toRow may reach getRowCount() - workingRows; with 5
		// rows and a working row, fromRow is at most 3 and toRow at most 4.
		if(fromRow >= getRowCount() - workingRows) return false;
		if(toRow > getRowCount() - workingRows) return false;

		boolean success = true;
		for(int i=0; i<getColumnCount(); i++){
            ColumnState cs = (ColumnState) columns.elementAt(i);
			cs.column.moveEntry(fromRow, toRow);
			if (cs.enabledFlags != null)
			{
			    // Flags are moved by remove-then-insert, so toRow is an index into the vector
			    // after the removal.
			    Object enbl = cs.enabledFlags.elementAt(fromRow);
			    cs.enabledFlags.removeElementAt(fromRow);
			    cs.enabledFlags.insertElementAt(enbl, toRow);
			}
			if (cs.mandatoryFlags != null)
			{
			    Object mand = cs.mandatoryFlags.elementAt(fromRow);
			    cs.mandatoryFlags.removeElementAt(fromRow);
			    cs.mandatoryFlags.insertElementAt(mand, toRow);
			}
		}
        // Starting at 1 skips the first hidden column.
        for(int i = moveHiddenColumns2 ? 0 : 1; i<getHiddenColumnCount(); i++){
			getHiddenColumn(i).moveEntry(fromRow, toRow);
		}
		
		if(success){
			fireCellsInserted(fromRow, toRow);
		}
		return success;
	}

	/**
	@return <code>true</code> if successful, <code>false</code> otherwise.
	*/
	public boolean removeRow(int rowNr){
		// Refuses once the number of data rows equals the minimum; for example, a minimum of 0
		// with only the working row left.
		if(getRowCount() - workingRows == getMinimumRowCount()){
			com.calbetra.log.ErrorLog.error("WARNING: Trying to remove row withing minimum row count.");
			return false;
		}
		// The working row is always the last row.
		if(workingRows > 0 && rowNr == getRowCount() -1){
			com.calbetra.log.ErrorLog.error("WARNING: trying to remove working row.");
			return false;
		}

		boolean success = true;
		for(int i=0; i<getColumnCount(); i++){
		    try {
                ColumnState cs = (ColumnState) columns.elementAt(i);
			    // Flags are removed only after the list removal succeeds, which keeps each
			    // column's flags aligned with its own entries.
			    cs.column.removeEntryAt(rowNr);
			    if (cs.enabledFlags != null)
			        cs.enabledFlags.removeElementAt(rowNr);
			    if (cs.mandatoryFlags != null)
			        cs.mandatoryFlags.removeElementAt(rowNr);
			} catch (com.calbetra.model.EntryRemovalException e) {
				com.calbetra.log.ErrorLog.error(
					"WARNING: Field removing in column " +
					i + " failed.");
                success = false;
			}
		}
        for(int i=0; i<getHiddenColumnCount(); i++){
			try {
	            getHiddenColumn(i).removeEntryAt(rowNr);
			} catch (com.calbetra.model.EntryRemovalException e) {
				com.calbetra.log.ErrorLog.error(
					"WARNING: Field removing in hidden column " +
					i + " failed.");
                success = false;
			}
		}
		
		if(success){
			fireCellsDeleted(rowNr, rowNr);
		}
		return success;
	}

    @Override
    public boolean rowEmpty(int row)
    {
        for(int i=0; i<getColumnCount(); i++)
        {
            IFList column = getColumn(i);
            // Visible columns are tested with hasContent and a null column is skipped; hidden
            // values count as empty only when null or the empty string, so an Integer 0 makes the
            // row non-empty.
            if(column != null && column.hasContent(row))
                return false;
        }
        for(int i=0; i<getHiddenColumnCount(); i++)
        {
            if(getHiddenValue(row, i) == null || "".equals(getHiddenValue(row, i)))
                continue;
            return false;
        }
        return true;
    }
    
    public void setHiddenValue(int row, int column, Object value){
        getHiddenColumn(column).setValue(value, row);
    }

	public void setSelfExtending(boolean b){
	}

    public void setValue(int row, int column, Object value)
    {
        getColumn(column).setValue(value, row);
        // With 3 rows and a working row, setting a non-null value in row 2 appends row 3 as the
        // new working row; a null value never extends the table.
        if(row == getRowCount() - workingRows && value != null)
        {
            appendEmptyRow();
        }
    }

	protected boolean isColumnActive(int index){
		return ((ColumnState) columns.elementAt(index)).active;
	}

	protected boolean isHiddenColumnActive(int index){
		return ((ColumnState) hiddenColumns.elementAt(index)).active;
	}

	/**
	 * Any failure, including a bad index, is logged and not rethrown; hidden columns cannot be
	 * deactivated here.
	 */
	public void deactivateColumn(int index){
		try{
			((ColumnState) columns.elementAt(index)).active = false;
		}catch(Throwable t){
			com.calbetra.log.ErrorLog.exception(t);
		}
	}

    @Override
    public boolean isEnabled(int row, int column)
    {
        ColumnState cs = (ColumnState)columns.elementAt(column);
        if (cs.enabledFlags != null)
        {
            // Only an explicit Boolean.TRUE counts as enabled.
            return Boolean.TRUE.equals(cs.enabledFlags.elementAt(row));
        }
        return true;
    }

    @Override
    public boolean isMandatory(int row, int column)
    {
        ColumnState cs = (ColumnState)columns.elementAt(column);
        if (cs.mandatoryFlags != null)
        {
            return Boolean.TRUE.equals(cs.mandatoryFlags.elementAt(row));
        }
        return false;
    }

    public void setCellEnabled(int row, int column, boolean enabled)
    {
        ColumnState cs = (ColumnState)columns.elementAt(column);
        // The vector is created lazily and filled with TRUE for every current row, so later row
        // operations keep it aligned.
        if (cs.enabledFlags == null)
        {
            cs.enabledFlags = new Vector();
            for (int i = 0; i < getRowCount(); ++i)
                cs.enabledFlags.addElement(Boolean.TRUE);
        }
        Boolean enbl = new Boolean(enabled);
        // The event fires only when the value actually changes.
        if (!enbl.equals(cs.enabledFlags.elementAt(row)))
        {
            cs.enabledFlags.setElementAt(enbl, row);
            fireRowsChanged(row, column);
        }
    }

    public void setCellMandatory(int row, int column, boolean mandatory)
    {
        ColumnState cs = (ColumnState)columns.elementAt(column);
        if (cs.mandatoryFlags == null)
        {
            // Filled with FALSE, the same default that isMandatory reports without flags.
            cs.mandatoryFlags = new Vector();
            for (int i = 0; i < getRowCount(); ++i)
                cs.mandatoryFlags.addElement(Boolean.FALSE);
        }
        Boolean mand = new Boolean(mandatory);
        // The event fires only when the value actually changes.
        if (!mand.equals(cs.mandatoryFlags.elementAt(row)))
        {
            cs.mandatoryFlags.setElementAt(mand, row);
            fireRowsChanged(row, column);
        }
    }

    @Override
    public Object getImportedValue(int row, int column)
    {
        return null;
    }
}
