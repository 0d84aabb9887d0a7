package com.calbetra.swing.table;

import com.calbetra.common.Log;
import com.calbetra.model.IFList;
import com.calbetra.model.ListException;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Vector;

/**
 * Table model built from a set of lists, one per visible column, plus
 * optional hidden columns. An optional working row is kept at the end
 * of every list.
 */
public abstract class AbstractCopyTable extends BaseTableModel
        implements ListChangedListener {
    /**
     * Column entries in the order they were added; index i here is visible column i of the table.
     */
    private Vector columns = new Vector();
    private Vector hiddenColumns = new Vector();
    /**
     * -1 until the first column is added, then the minimum entries of that first list; later lists
     * are only checked against it.
     */
    private int minEntries = -1;
    /**
     * -1 until the first column is added, then the size of that first list before its working row
     * is appended.
     */
    private int columnLength = -1;
    /**
     * Only 0 or 1 is ever set by the constructors, and the working row is always the last row of
     * every list.
     */
    protected int workingRows; // number of working rows kept at the end of the table
    private class ColumnEntry {
        boolean active;
        IFList list;
        Vector enabledFlags; // flags which cells are enabled and which aren't
        Vector mandatoryFlags; // flags which cells are mandatory and which aren't
    }

    /**
     * If <code>false</code>, the minimum entries of every added list are
     * reset to 0.
     */
    protected boolean keepMinEntries;

    /**
     * Create a table with one working row.
     */
    public AbstractCopyTable() {
        this(true, false);
    }

    /**
     * @param hasWorkingRow if <code>false</code> don't keep working rows
     */
    public AbstractCopyTable(boolean hasWorkingRow) {
        this(hasWorkingRow, false);
    }

    /**
     * @param hasWorkingRow if <code>false</code> don't keep working rows
     * @param keepMinEntries if <code>false</code> reset the minimum entries of added lists to 0
     */
    public AbstractCopyTable(boolean hasWorkingRow, boolean keepMinEntries) {
        this.keepMinEntries = keepMinEntries;

        if (!hasWorkingRow) {
            workingRows = 0;
        }
        else {
            workingRows = 1;
        }
    }

    /**
     * @param list - the list to add to the table as the copy for a particular column.
     */
    protected void addColumn(IFList list) {
        addColumn(list, true);
    }

    /**
     * Add a visible column. Inconsistent minimum entries or lengths
     * between columns are logged.
     * @param list - the list to add to the table as the copy for a particular column.
     * @param active - whether the column is active
     */
    protected void addColumn(IFList list, boolean active) {
        ColumnEntry entry = new ColumnEntry();
        entry.active=active;
        entry.list = list;

        // check integrity
        if (!keepMinEntries) {
            // Reset before the value is compared below, so with keepMinEntries false every column
            // records 0 and no mismatch is logged.
            entry.list.setMinEntries(0);
        }

        if (minEntries == -1) {
            minEntries = entry.list.getMinEntries();
        }
        else if (minEntries != entry.list.getMinEntries()){
            Log.warn("IFCopyAbstractCopyTable.addColumn(): minEntries = "+
                    entry.list.getMinEntries() + ", should be "+minEntries);
        }

        if (columnLength == -1) {
            // Read before the working row is added, so the length recorded excludes the working
            // row.
            columnLength = entry.list.size();
        }
        else if (columnLength != entry.list.size()) {
            Log.warn("IFCopyAbstractCopyTable.addColumn(): length = "+
                    entry.list.size() + ", should be "+columnLength);
        }

        if (workingRows > 0) {
            // Each list gets its own working row here, so a list must not already carry one or it
            // ends up with two.
            entry.list.addEmptyEntry();
        }

        columns.addElement(entry);
        // Registered last so that adding the working row above does not reach this table's
        // listChanged.
        entry.list.addListChangedListener(this);
    }

    /**
     * @param list - the list to add to the table as the copy for a particular hidden column.
     */
    protected void addHiddenColumn(IFList list) {
        addHiddenColumn(list, true);
    }

    /**
     * Add a hidden column. Inconsistent minimum entries or lengths
     * between columns are logged.
     * @param list - the list to add to the table as the copy for a particular hidden column.
     * @param active - whether the column is active
     */
    protected void addHiddenColumn(IFList list, boolean active) {
        ColumnEntry entry = new ColumnEntry();
        entry.active = active;
        entry.list = list;

        // check integrity
        if (!keepMinEntries) {
            // Same integrity checks as addColumn; visible and hidden columns share minEntries and
            // columnLength.
            entry.list.setMinEntries(0);
        }
        if (minEntries == -1) {
            minEntries = entry.list.getMinEntries();
        }
        else if (minEntries != entry.list.getMinEntries()){
            Log.warn("IFCopyAbstractCopyTable.addHiddenColumn(): minEntries = "+
                    entry.list.getMinEntries() + ", should be "+minEntries);
        }

        if (columnLength == -1) {
            columnLength = entry.list.size();
        }
        else if (columnLength != entry.list.size()) {
            Log.warn("IFCopyAbstractCopyTable.addHiddenColumn(): length = "+
                    entry.list.size() + ", should be "+columnLength);
        }

        if (workingRows > 0) {
            entry.list.addEmptyEntry();
        }

        hiddenColumns.addElement(entry);
        entry.list.addListChangedListener(this);
    }


    /**
     * Append an empty row to all visible and hidden columns.
     */
    public void appendEmptyRow() {
        // Flag vectors exist only after a first setCellEnabled or setCellMandatory call; when
        // present they grow with the list so they stay the same length as the rows.
        for (int i = 0; i < getColumnCount(); i++) {
            ColumnEntry entry = (ColumnEntry) columns.elementAt(i);
            entry.list.addEmptyEntry();
            if (entry.enabledFlags != null) {
                entry.enabledFlags.addElement(Boolean.TRUE);
            }
            if (entry.mandatoryFlags != null) {
                entry.mandatoryFlags.addElement(Boolean.FALSE);
            }
        }

        for (int i = 0; i < getHiddenColumnCount(); i++) {
            // Hidden columns carry no flags, so only the list itself is extended.
            getHiddenColumn(i).addEmptyEntry();
        }

        // Reports the index of the last row before the working row; with 4 rows and 1 working row
        // that is row 3, the new row.
        fireRangeUpdated(getRowCount()-workingRows,getRowCount()-workingRows);
    }

    /**
     * @param ndx - index of inserted row
     * @return <code>false</code> if no row added
     */
    public boolean addRowBefore(int ndx) {
        for (int i = 0; i < getColumnCount(); i++) {
            ColumnEntry entry = (ColumnEntry) columns.elementAt(i);
            // Flags are inserted at the same index as the list entry so that flag i keeps
            // describing row i.
            entry.list.addEmptyEntryBefore(ndx);
            // add entries to the flag vectors
            if (entry.enabledFlags != null) {
                entry.enabledFlags.insertElementAt(Boolean.TRUE, ndx);
            }
            if (entry.mandatoryFlags != null) {
                entry.mandatoryFlags.insertElementAt(Boolean.FALSE, ndx);
            }
        }

        for (int i = 0; i < getHiddenColumnCount(); i++) {
            getHiddenColumn(i).addEmptyEntryBefore(ndx);
        }

        // Always returns true; the index is not range-checked here.
        fireRangeUpdated(ndx,ndx);
        return true;
    }

    /**
     * Remove all empty rows at the end of the table
     */
    public void cleanUp() {
        // check if last rows are empty
        int i = getRowCount() - workingRows - 1;
        // Stops at the first row with content, so empty rows in the middle stay in place.
        while(i>=0 && rowEmpty(i)) {
            // A refused removeRow still moves i down, so the loop always ends at or before row 0.
            removeRow(i);
            i--;
        }
    }

    /**
     * Logs when the table is finalized.
     * @exception Throwable
     */
    public void finalize() throws Throwable {
        super.finalize();
        Log.log(1, this.getClass().getName() + " finalized.");
    }

    /**
     * @param ndx - index of column in logical table
     * @return the list in the table as the copy for a particular column.
     */
    public IFList getColumn(int ndx) {
        IFList col = null;

        try {
            // Vector.elementAt throws ArrayIndexOutOfBoundsException for a bad index; that case is
            // logged and null is returned.
            col = ((ColumnEntry) columns.elementAt(ndx)).list;
        }
        catch (ArrayIndexOutOfBoundsException e) {
            Log.warn("IFAbstractCopyTable.getColumn(): no such column ("+ndx+")");
        }

        return col;
    }

    /**
     * @return <code>int</code> size of the columns
     * This is the number of defined columns, and does not include any hidden
     * columns.
     */
    public int getColumnCount() {
        return columns.size();
    }

    /**
     * @param col the column to find the index for
     * @return the index corresponding to the column in the table. This does not include
     *  any hidden columns. Returns -1 if the column is not present.
     */
    public int indexOfColumn(IFList col) {
        for (int i=0; i<getColumnCount(); i++) {
            // Compares by identity, not equals, so only the very list that was added is found.
            if (getColumn(i) == col) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param ndx index of the visible column
     * @return the column's total, or <code>null</code> if there is no such column
     */
    public Object getColumnTotal(int ndx) {
        Object value = null;
        if (ndx>=0 && ndx<getColumnCount()) {
            value = getColumn(ndx).getTotal();
        }

        return value;
    }

    /**
     * @param ndx - index of the hidden column
     * @return the list in the table as the copy for a particular hidden column.
     */
    public IFList getHiddenColumn(int ndx) {
        // Unlike getColumn, a bad index is not caught here and the exception reaches the caller.
        return ((ColumnEntry) hiddenColumns.elementAt(ndx)).list;
    }

    /**
     * @return <code>int</code> number of hidden columns
     */
    public int getHiddenColumnCount() {
        return hiddenColumns.size();
    }

    /**
     * @param ndx index of the hidden column
     * @return the hidden column's total, or <code>null</code> if there is no such column
     */
    public Object getHiddenColumnTotal(int ndx) {
        Object value = null;

        if (ndx>=0 && ndx<getHiddenColumnCount()) {
            value = getHiddenColumn(ndx).getTotal();
        }

        return value;
    }

    /**
     * @param row
     * @param col index of the hidden column
     * @return the value in the hidden column
     */
    public Object getHiddenValue(int row, int col) {
        return getHiddenColumn(col).getValue(row);
    }

    /**
     * Return the minimum number of rows for this table, taken from the
     * minimum entries of the column lists. Never less than 0.
     *
     * @return number of visible rows with content in table at minumum
     */
    public int getMinimumRowCount() {
        // Covers the -1 kept while no column has been added yet.
        return Math.max(0, minEntries);
    }

    /**
     * Return the number of visible rows, which is the number of entries for each list.
     * @return the size of the first column, or 0 if there are no columns
     */
    public int getRowCount() {
        if (getColumnCount() == 0) {
            return 0;
        }
        else {
            // Based on the first visible column only; hidden columns and later columns are assumed
            // to have the same size.
            return getColumn(0).size();
        }
    }


    /**
     * @param row
     * @param col
     * @return the value of the cell, or <code>null</code> if there is no such column
     */
    public Object getValue(int row, int col) {
        Object val = null;

        try {
            // getColumn returns null for an unknown column; the resulting NullPointerException
            // makes the cell read as null.
            val = getColumn(col).getValue(row);
        }
        catch (NullPointerException np) {
            val = null;
        }

        return val;
    }

    /**
     * @return the number of working rows
     */
    public int getWorkingRowCount() {
        return workingRows;
    }

    /**
     * @return <code>true</code> if the table keeps working rows
     */
    public boolean isSelfExtending() {
        if (workingRows != 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * @param evt the change event of one of the column lists
     */
    public void listChanged(ListChangedEvent evt) {
        int ndx;
        // pass this on to our listeners
        if (evt.getType() == 3) {
            ndx = indexOfColumn((IFList) evt.getSource());
            if (ndx != -1) {
                fireRowChanged(evt.getIndex(), ndx);
            }
        }
    }

    /**
     * Move a row to a different position. New row must be within
     * the scope of the working rows, meaning that it cannot remain
     * or move to a row within the minimum row count, or into the
     * working row areas.
     *
     * @param old is the starting row for the move. Must be within
     * the scope of the logical table.
     * @param x is the new location for the moved row. Cannot move
     * into the working row area.
     * @return <code>boolean</code> <code>true</code> if the move
     * was successful, otherwise <code>false</code>.
     */
    public boolean moveRow(int old, int x) {
        // Rows below the minimum row count are fixed and can be neither the source nor the target.
        if (old < getMinimumRowCount() || x < getMinimumRowCount()) {
            // no can do
            return false;
        }

        // can only move into the logical rows
        if (old >= getRowCount() - workingRows) {
            return false;
        }
        else if (x >= getRowCount() - workingRows) {
            return false;
        }

        // move the row in all columns
        boolean result = true;
        // result is never set to false in this method, so every column is always moved.
        for (int i = 0; result && i < getColumnCount(); i++) {
            ColumnEntry entry = (ColumnEntry) columns.elementAt(i);
            entry.list.moveEntry(old, x);
            // move entries in the flag vectors
            if (entry.enabledFlags != null) {
                Object obj = entry.enabledFlags.elementAt(old);
                entry.enabledFlags.removeElementAt(old);
                // The flag is removed, then inserted at x in the shortened vector, which is the
                // same remove-then-insert order the list move is expected to use.
                entry.enabledFlags.insertElementAt(obj, x);
            }
            if (entry.mandatoryFlags != null) {
                Object obj = entry.mandatoryFlags.elementAt(old);
                entry.mandatoryFlags.removeElementAt(old);
                entry.mandatoryFlags.insertElementAt(obj, x);
            }
        }

        // move the row in hidden columns
        for (int i = 0; result && i < getHiddenColumnCount(); i++) {
            getHiddenColumn(i).moveEntry(old, x);
        }

        // fire row change event, if necessary
        if (result) {
            // Reports the range from old to x as inserted, which covers every row whose position
            // changed.
            fireRangeInserted(old, x);
        }

        return result;
    }

    /**
     * Remove a row from all visible and hidden columns. A range deleted
     * event is fired if the removal succeeds in every column.
     *
     * @param ndx - the index of the row to remove. Must be within the logical
     * rows.
     * @return <code>false</code> if the row was not removed.
     */
    public boolean removeRow(int ndx) {
        // Compares the number of rows with content against the minimum, so no row can be removed
        // once the table is at its minimum, whatever ndx is.
        if (getRowCount()-workingRows == getMinimumRowCount()) {
            Log.warn("WARNING: Trying to remove row withing minimum row count.");
            return false;
        }

        // Only the last row is protected, which matches the single working row the constructors
        // allow.
        if (workingRows > 0 && ndx == getRowCount()-1) {
            Log.warn("WARNING: trying to remove working row.");
            return false;
        }

        boolean successful=true;
        for (int i = 0; i < getColumnCount(); i++) {
            try {
                ColumnEntry entry = (ColumnEntry) columns.elementAt(i);
                // If this throws, the flag vectors of that column are left as they were, so the
                // rows and flags stay aligned.
                entry.list.removeEntryAt(ndx);
                if (entry.enabledFlags != null) {
                    entry.enabledFlags.removeElementAt(ndx);  // remove resp. entries from vectors
                }
                if (entry.mandatoryFlags != null) {
                    entry.mandatoryFlags.removeElementAt(ndx);
                }
            }
            catch (ListException e) {
                Log.warn("WARNING: Field removing in column "+i+" failed.");
                successful=false;
            }
        }

        for (int i = 0; i < getHiddenColumnCount(); i++) {
            try {
                getHiddenColumn(i).removeEntryAt(ndx);
            }
            catch (ListException e) {
                Log.warn("WARNING: Field removing in hidden column "+i+" failed.");
                successful=false;
            }
        }

        if (successful) {
            // A partial failure fires no event, even though other columns may already have lost
            // the row.
            fireRangeDeleted(ndx,ndx);
        }

        return successful;
    }


    /**
     * @param row
     * @return <code>true</code> if no visible or hidden column has content in the row
     */
    public boolean rowEmpty(int row) {
        // if anything in the visible columns is set
        for (int i = 0; i < getColumnCount(); i++) {
            IFList col = getColumn(i);
            if (col != null) {
                // hasContent decides for visible columns; hidden columns are checked only for null
                // or an empty string.
                if (col.hasContent(row)) {
                    return false;
                }
            }
        }

        // if anything in the hidden columns are set
        for (int i = 0; i < getHiddenColumnCount(); i++) {
            Object value = getHiddenValue(row, i);
            if (value != null && !"".equals(value)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Initialize the table. This should add item to the table.
     */
    public abstract void initialize();

    /**
     * @param x row
     * @param y index of the hidden column
     * @param value
     */
    public void setHiddenValue(int x, int y, Object value) {
        getHiddenColumn(y).setValue(value, x);
    }

    /**
     * Does nothing; the number of working rows is fixed at construction.
     * @param self
     */
    public void setSelfExtending(boolean self) {
    }

    /**
     * @param row
     * @param col
     * @param value
     */
    public void setValue(int row, int col, Object value) {
        // set the value
        getColumn(col).setValue(value, row);

        // if we're setting a value in the last row, and we have been self extending then
        //  create a new row
        if (row == getRowCount()-workingRows && value!=null) {
            // Writing a non-null value into the working row turns it into a content row and
            // appends a new working row; with workingRows 0 the index equals getRowCount(), which
            // is past the end of the list.
            appendEmptyRow();
        }
    }

    /**
     * @param index
     * @return whether the visible column is active
     */
    protected boolean isColumnActive(int index) {
        return ((ColumnEntry)columns.elementAt(index)).active;
    }

    /**
     * @param index
     * @return whether the hidden column is active
     */
    protected boolean isHiddenColumnActive(int index) {
        return ((ColumnEntry)hiddenColumns.elementAt(index)).active;
    }

    /**
     * Mark the indicated visible column as inactive.
     *
     * @param ndx the index of the column to deactivate.
     */
    public void deactivateColumn(int ndx) {
        try {
            ((ColumnEntry) columns.elementAt(ndx)).active=false;
        }
        catch (Throwable e) {
            Log.logException(e);
        }
    }

    /**
     * @param row
     * @param column
     * @return returns <code>boolean</code> indiciating wether or not <code>row</code> in <code>column</code> 
     * is enabled.
     */
    public boolean isEnabled(int row, int column) {
        ColumnEntry entry = (ColumnEntry) columns.elementAt(column);
        if (entry.enabledFlags != null) {
            // Flags are only created by setCellEnabled; until then every cell is enabled.
            return Boolean.TRUE.equals(entry.enabledFlags.elementAt(row));
        }
        else {
            // enabled by default
            return true;
        }
    }
    
    /**
     * @param row
     * @param column
     * @return returns <code>boolean</code> indicating whether or not <code>row</code> in <code>column</code> is mandatory.
     */
    public boolean isMandatory(int row, int column) {
        ColumnEntry entry = (ColumnEntry) columns.elementAt(column);
        if (entry.mandatoryFlags != null) {
            return Boolean.TRUE.equals(entry.mandatoryFlags.elementAt(row));
        }
        else {
            // not mandatory by default
            return false;
        }
    }
    
    // sets the enabled status for given cell
    /**
     * @param row the row of the cell to be enabled/disabled
     * @param column the column of the cell to be enabled/disabled
     * @param enabled flag indicating whether or not to enable the referenced cell
     */
    public void setCellEnabled(int row, int column, boolean enabled) {
        ColumnEntry entry = (ColumnEntry) columns.elementAt(column);
        if (entry.enabledFlags == null) {
            entry.enabledFlags = new Vector();
            // Sized to the current row count so the vector lines up with every existing row,
            // including the working row.
            for (int i=0; i<getRowCount(); i++) {
                entry.enabledFlags.addElement(Boolean.TRUE);
            }
        }
        Boolean b = new Boolean(enabled);
        // The change event fires only when the flag actually changes.
        if (!b.equals(entry.enabledFlags.elementAt(row))) {
            entry.enabledFlags.setElementAt(b, row);
            fireRowChanged(row, column);
        }
    }
    
    /**
     * @param row the row of the cell to be set mandatory/editable
     * @param column the column of the cell to be set mandatory/editable
     * @param mandatory flag indicating whether or not to make the referenced cell mandatory or editable
     */
    public void setCellMandatory(int row, int column, boolean mandatory) {
        ColumnEntry entry = (ColumnEntry) columns.elementAt(column);
        if (entry.mandatoryFlags == null) {
            entry.mandatoryFlags = new Vector();
            // Filled with FALSE so every existing row starts out not mandatory.
            for (int i=0; i<getRowCount(); i++) {
                entry.mandatoryFlags.addElement(Boolean.FALSE);
            }
        }
        Boolean b = new Boolean(mandatory);
        if (!b.equals(entry.mandatoryFlags.elementAt(row))) {
            entry.mandatoryFlags.setElementAt(b, row);
            fireRowChanged(row, column);
        }
    }
}
// end of AbstractCopyTable
