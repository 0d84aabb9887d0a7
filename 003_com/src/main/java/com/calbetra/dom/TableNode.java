package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.common.Log;
import com.calbetra.model.DomModelHandle;
import com.calbetra.model.IFList;
import com.calbetra.model.ListEntryOwner;
import com.calbetra.model.ListException;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A node type for tables.
 */
public class TableNode extends BaseNode implements ElementContract,
                                                   DynamicElement, 
                                                   ListChangedListener, 
                                                   IFTableModel 
{
    public final static String TAG_NAME = "table";
    
    /**
     * All  columns of the table.
     */
    private Vector columns;  // of IFList objects
    
    /**
     * Number of rows, the maximum size over all columns.
     */
    private int rowCount = 0;

    /**
     * minimum number of rows to be displayed.
     */
    private int minimumRowCount = 0;
    
    /**
     * flag to signal there is currently a synchronizeRows() in progress.
     * Blocks callbacks from the columns.
     */
    private boolean synchronizing = false;
    
    /*
     * flag to signal the current rows update is internal (i.e. made by an insert() 
     * or delete() method) and the table needs to 
     * update itself later via listeners, so listChanged() can be shortcutted.
     */
    private boolean internalUpdate = false;
    
    /*
     * ID of notes attribute, if present. Empty otherwise.
     */
    private String noteId = "";
    private String notesId = "";
    
    private boolean enabled = true;

    // the condition for enabling, otherwise computed on model change
    protected IFExpression enabledCondition = null;
    
    // if enabled == false and emptyOnDisable == true, don't show the contents!
    private boolean emptyOnDisable = false;

    /**
     * Constructor.
     */
    public TableNode(Element node) {
        super(node);
    }

    public void addModelListener(IFTableModelListener l)
	{
		valueListeners.add(IFTableModelListener.class, l);
	}

	public void removeModelListener(IFTableModelListener l)
	{
		valueListeners.remove(IFTableModelListener.class, l);
	}

    /**
     * Lazy evaluation.
     * Always returns false.
     */
    public boolean isLazy() {
        return false;
    }
    
    /**
     * Update the table and all it's cells.
     * Does nothing, because the table is never lazy.
     */
    public void updateLazy() {  }    
    
    /**
     * Adds an empty row before the given row index.
     */
    public boolean addRowBefore(int row) {
        // Sets internalUpdate so the data-change events fired by the columns are ignored in
        // listChanged; row counts are then adjusted through the insert events. The finally block
        // clears the flag even if a column throws.
        try {
            internalUpdate = true;
            // Every column gets the empty entry before any column fires, so no listener sees the
            // columns with different lengths.
            for (int c = 0; c < getColumnCount(); c++) {
                getColumn(c).addEmptyEntryBefore(row);
            }
            for (int c = 0; c < getColumnCount(); c++) {
                ((BaseNode)getColumn(c)).fireChange();
            }
            return true;
        }
        finally {
            internalUpdate = false;
        }
    }
    
    /**
     * @return 0 if the number of rows in all columns is different,
     *         difference between rowCount and new rows, if all are equal.
     */
    private int countNewRows() {
        // Returns 0 while the columns differ in size, so an insert or remove is reported only
        // once, after the last column has changed. Example: rowCount 3 and all columns at size 4
        // gives 1; sizes 4, 3, 3 give 0.
        int newSize = -1;
        for (int c = 0; c < getColumnCount(); c++) {
            IFList fpi = getColumn(c);
            if (newSize < 0)
                newSize = fpi.size();
            else {
                if (newSize != fpi.size())
                    return 0;
            }
        }
        // With no columns, newSize stays -1 and no rows are reported.
        if (newSize < 0)
            return 0;
        else 
            return newSize - rowCount;
    }

    /**
     * Recomputes the value returned by getMinimumRowCount().
     */
    private void updateMinimumRowCount() {
        // An explicit min-entries attribute overrides the minimums of the columns.
        if (element.hasAttribute("min-entries"))
            minimumRowCount = getIntAttr("min-entries");
        else {
            if (getColumnCount() == 0)
                minimumRowCount = 0;
            else {
                // all columns except an optional one must share the same minimum
                int minEntries = -1;
                // The first column sets the minimum. A differing optional note column is accepted
                // silently, and any other mismatch is only logged, so the first column's value is
                // still used.
                for (int c = 0; c < getColumnCount(); c++) {
                    if (minEntries == -1)
                        minEntries = getColumn(c).getMinEntries();
                    else if (minEntries != getColumn(c).getMinEntries() 
                        && !isOptionalColumn(c))
                    {
                        Log.error("TableNode id = \"" + getId()
                                + "\": all columns must have same min-entries!");
                    }

                }
                minimumRowCount = minEntries;
            }
        }
    }

    /**
     * Is the column optional, that is, may the the column
     * contain less entries than other columns or even be empty?
     * @param columnNo column number
     * @return yes/no
     */
    private boolean isOptionalColumn(int columnNo) {
        // Only the last column can be optional, and only when a note column is attached, because
        // attachNotes appends it after all the other columns.
        if (hasNote() && columnNo == getColumnCount() - 1)
            return true;
        else
            return false;
    }
    
    /**
     * Recomputes the value returned by getRowCount().
     */
    private void updateRowCount() {
        if (getColumnCount() == 0)
            rowCount = 0;
        int rows = 0;
        for (int i = 0; i < getColumnCount(); i++) {
            // rowCount is the size of the longest column, so shorter columns read past their end
            // until synchronizeRows pads them.
            rows = Math.max(rows, getColumn(i).size());
        }
        rowCount = rows;
    }
       
    /**
     * Checks if row lies between the minimum row count and the row count.
     * @param row number of the row to check.
     * @return true, iff row corresponds to an editable row.
     */
    public boolean isRowEditable(int row) {
        // Rows below the minimum row count are fixed and cannot be removed. Example: with min 2
        // and 5 rows, only rows 2 to 4 are editable.
        if (row < minimumRowCount || row >= rowCount)
            return false;
        
        return true;
    }
    
    /**
     * May we empty the table on disable?
     * @return yes/no
     */
    public boolean isEmptyOnDisable() {
        return emptyOnDisable;
    }

    /* IFTableModel interface */

    
    /**
     * Fires an event to all registered listeners, where 
     * the rows from first to last have been added.
     */
    protected void fireRowsAdded(int first, int last) {

        // run through all registered listeners
        Object[] listeners = valueListeners.getListenerList();
        
        IFTableModelEvent ne = null;

        // The listener list stores class and listener pairs, so the loop steps by two and reads
        // the listener at i+1. The event is created lazily, only when a matching listener exists.
        int max = listeners.length-2;
        for ( int i = 0; i <= max;i += 2)
            if ( listeners[i] == IFTableModelListener.class) {
                if (ne == null)
                    ne = new IFTableModelEvent(this, first, last);
                ((IFTableModelListener)listeners[i+1]).rowsAdded(ne);
            }
    }


    /**
     * Fires an event to all registered listeners, where the rows from first to last
     * in column columnNo have changed.
     */
    protected void fireRowsChanged(int first, int last, int columnNo) {
        // run through all registered listeners
        Object[] listeners = valueListeners.getListenerList();
        
        IFTableModelEvent ne = null;

        int max = listeners.length-2;
        for ( int i = 0; i <= max;i += 2)
            if ( listeners[i] == IFTableModelListener.class) {
                if (ne == null)
                    ne = new IFTableModelEvent(this, first, last, columnNo);
                ((IFTableModelListener)listeners[i+1]).rowsChanged(ne);
            }
    }

    /**
     * Fires an event to all registered listeners, where a row
     * has been moved from one index to another.
     */
    protected void fireRowsMoved(int from, int to) {
        // run through all registered listeners
        Object[] listeners = valueListeners.getListenerList();

        IFTableModelEvent ne = null;

        int max = listeners.length-2;
        for ( int i = 0; i <= max;i += 2)
            if ( listeners[i] == IFTableModelListener.class) {
                if (ne == null)
                    ne = new IFTableModelEvent(this, from, to);
                ((IFTableModelListener)listeners[i+1]).rowsMoved(ne);
            }
    }

    /**
     * Fires an event to all registered listeners, where 
     * the rows from first to last have been removed.
     */
    protected void fireRowsRemoved(int first, int last) {
        // run through all registered listeners
        Object[] listeners = valueListeners.getListenerList();
        
        IFTableModelEvent ne = null;

        int max = listeners.length-2;
        for ( int i = 0; i <= max;i += 2)
            if ( listeners[i] == IFTableModelListener.class) {
                if (ne == null)
                    ne = new IFTableModelEvent(this, first, last);
                ((IFTableModelListener)listeners[i+1]).rowsRemoved(ne);
            }
    }
    
    /**
     * columns is created in syncInternalWithXml, so calling this before that throws a
     * NullPointerException.
     */
    public int getColumnCount() {
        return columns.size();
    }
    
    public int getColumnIndex(String id) {
        if (id != null) {
            for (int i = 0; i < columns.size(); i++) {
                if (id.equals(((IFAbstractNode)getColumn(i)).getId()))
                    return i;
            }
        }
        
        /* the note column is the last column and may be looked up as "note" */
        if ("note".equals(id) && hasNote())
            return getColumnCount() - 1;
        else 
            return -1;
    }

    /**
     * @return always null
     */
    public Object getColumnTotal(int index) {
        return null;
    }
    
    /**
     * @return the minimum number of entries to be present in this table.
     */
    public int getMinimumRowCount() {
        return minimumRowCount;
    }
    
    public int getRowCount() {
        return rowCount;
    }
 
    public Object getValue(int rowNo, int columnNo) {
        // Rows at or beyond rowCount read as null unless debug flag 16 is set, in which case the
        // column is asked directly.
        if (rowNo >= rowCount && !Log.hasDebugFlag(16))
            return null;
        else 
            return getColumn(columnNo).getDisplayValue(rowNo);
    }
    
    /**
     * Synchronizes the number of rows of all columns.
     * This makes shure that the size of all columns is the same
     * and matches the highest required number of rows (see the update methods).
     */
    private void synchronizeRows() {
        try {
            // Sets synchronizing so the addEmptyEntry calls below do not re-enter listChanged and
            // change rowCount while the columns are being padded.
            synchronizing = true;
            
            updateMinimumRowCount();          
            updateRowCount();
            
            // Pads each column to the larger of the minimum and the current row count. Example:
            // min 3 and a longest column of 2 pads every column to 3.
            int targetSize = Math.max(minimumRowCount, rowCount);            
            // adjust all columns
            for (int i = 0; i < getColumnCount(); i++) {
                IFList fpi = getColumn(i);
                while (fpi.size() < targetSize)
                    fpi.addEmptyEntry();
            }
            updateRowCount();
        }
        finally {
            synchronizing = false;
        }
    }
    
    /**
     * ListChangedListener interface implementation.
     * A change in any of the list of this 
     * table must be reported to the listeners, if neccessary.
     */
    public void listChanged(ListChangedEvent evt) {
        // if synchronizing rows, do nothing
        if (synchronizing)
            return;
        
        // Events from lists that are not columns of this table are ignored.
        int changed_column = columns.indexOf(evt.getSource());
        
        if (changed_column < 0) {
            // no valid change event from the list
            return;
        }
            
        int changed_row = evt.getIndex();
        switch (evt.getType()) {
        case 1: // insert
            // Only update dependent table cells, if list length
            // changed, otherwise, they will be updated on the
            // change event for the last list with changed length.
            int newRows = countNewRows();
            if (newRows == 0)
                return;
            // After an insert, the new rows end at changed_row. Example: one new row at index 4
            // reports the range 4 to 4.
            rowCount += newRows;
            fireRowsAdded(changed_row - newRows + 1, changed_row);
            break;
            
        case 2: // remove
            // Only update dependent table cells, if list length
            // changed, otherwise, they will be updated on the
            // change event for the last list with changed length.
            newRows = countNewRows();
            if (newRows == 0)
                return;
            // For a removal, newRows is negative, so rowCount shrinks. The last index passed is
            // changed_row - newRows - 1, which for one removed row equals changed_row.
            rowCount += newRows;
            fireRowsRemoved(changed_row, changed_row - newRows - 1);
            break;
        
        case 3: // data change
            // Data changes caused by addRowBefore, moveRow or removeRow are skipped here, because
            // those methods notify the listeners themselves.
            if (internalUpdate)
                return;
            // don't know what row changed, maybe a summary cell.
            if (changed_row == -1) {
                // Index -1 means the changed row is unknown, for example a summary cell, and it is
                // passed on as -1.
                fireRowsChanged(-1, -1, changed_column);
            }
            else {
                // Changes past the last row are not reported.
                if (changed_row < getRowCount()) {
                    // normal data row
                    fireRowsChanged(changed_row, changed_row, changed_column);
                }
            }
            break;
        }
    }
    
    /**
     * Moves a row of the table from one index to another in all columns.
     */
    public boolean moveRow(int from, int to)
    {
        // Rows below the minimum cannot be moved, and no row can be moved into that region either.
        if (from < getMinimumRowCount() || to < getMinimumRowCount())
            return false;
        // A target equal to getRowCount() is allowed, which places the row at the end.
        if (from < getRowCount() && to <= getRowCount()) {
            try {
                internalUpdate = true;
                for (int c = 0; c < getColumnCount(); c++) {
                    getColumn(c).moveEntry(from, to);
                }
                // Listeners get one move event instead of per-column changes, because
                // internalUpdate suppresses those.
                fireRowsMoved(from, to);
                return true;
            }
            finally {
                internalUpdate = false;
            }
        }
        return false;
    } 
    
    /**
     * Removes the row with index row from the table.
     * If the row is not editable, this
     * method does nothing and returns false.
     */
    public boolean removeRow(int row) {
        if (!isRowEditable(row))
            return false;
        
        try {
            internalUpdate = true;
            
            boolean success = true;
            // A failed column does not stop the others from being processed. The columns can then
            // differ in length, and false is returned.
            for (int c = 0; c < getColumnCount(); c++) {
                try {
                    getColumn(c).removeEntryAt(row);
                }
                catch (ListException le) {
                    Log.exception(le);
                    success = false;
                }
            }
            // Fires only after all removals are done. countNewRows then sees equal sizes, and the
            // removal is reported once.
            for (int c = 0; c < getColumnCount(); c++) {
                ((BaseNode)getColumn(c)).fireChange();
            }
            return success;
        }
        finally {
            internalUpdate = false;
        }
    }

    public void setOverflowStartIndex(int start) {
        for (int c = 0; c < getColumnCount(); c++) {
            getColumn(c).setOverflowStartIndex(start);
        }
    }

    /**
     * Changes the value of the element at rowNo in column columnNo.
     */
    public void setValue(int rowNo, int columnNo, Object value) {
        // Any failure is logged and swallowed, so callers do not learn that the value was not
        // stored.
        try {
            (getColumn(columnNo)).setValue(value, rowNo);
        } catch (Throwable e) {
            Log.exception(e);
        }
    }
    
    public void setImported(int rowNo, int colNo, boolean imported) {
        try {
            (getColumn(colNo)).setImported(rowNo, imported);
        } catch (Throwable e) {
            Log.exception(e);
        }
    }
    
    public void onImportedChanged(int rowNo, int colNo, boolean imported) {
    }

    public void onOverrideChanged(int rowNo, int colNo, boolean overridden) {
    }
    
    /**
     * @return column with index 'index'
     */
    public IFList getColumn(int index) {
        return (IFList)columns.elementAt(index);
    }

    /**
     * Reads the configuration of the node: collects the columns
     * from the child elements, attaches the notes column and
     * sets up the enable condition.
     */
    public void syncInternalWithXml() {
        super.syncInternalWithXml();
        // Columns are read only once; later calls refresh only the base node.
        if (columns != null) // already read
            return;        
        
        columns = new Vector();
        
        NodeList nl = element.getChildNodes();
            
        String columnId = null;
         
        Enumeration cnenum = new ChildNodeEnumeration(nl);
        while (cnenum.hasMoreElements()) {
            try {
                IFAbstractNode n = (IFAbstractNode)cnenum.nextElement();
                IFList list;
                
                if (n instanceof ListReferenceNode) {
                    // A list reference is resolved by its list-id. Any other child is assumed to
                    // be a list itself, and if it is not, the ClassCastException below is logged.
                    columnId = n.getAttr("list-id");
                    list = (IFList)getValueContainer2(columnId);
                }
                else { // n instanceof IFList
                    list = (IFList)n;
                }
                
                if (list != null) {
                    // The table listens both for list changes and for model changes of each
                    // column.
                    list.addListChangedListener(this);
                    ((DomModelHandle)list).addListener(this);
                    columns.addElement(list);
                }
                else {
                        Log.error("TableNode.syncInternalWithXml(): column with id "
                            + columnId + "not found.");
                }
            }
            catch (ClassCastException cce) {
                Log.error("TableNode.syncInternalWithXml(): column with id "
                    + columnId + "is not an IFList.");
            }
            catch (Throwable t) {
                Log.exception(t);
            }
        } // while
        
        // The notes column is attached after the XML columns, because isOptionalColumn and the
        // "note" lookup rely on it being last.
        attachNotes();
        // Rows are synchronized only after all columns, including the notes, are present.
        synchronizeRows(); // adjust #rows to max(rowcount, min-entries)
        emptyOnDisable = "yes".equals(getAttr("empty-on-disable"));
        ExpressionParser parser = null;
        String cond = getAttr("enable");
        if (cond.length() > 0) { // enable condition found
            if (parser == null) { // first time -- initialize
                parser = new ExpressionParser(getModel(), this);
            }
            setEnabledCondition(parser.parse(cond));
        }
        
        // Passing null evaluates the enable condition once, to set the initial enabled state.
        onModelChanged((DomModelHandle)null);
    }

    /**
     * Does nothing, since the content of the table is
     * the contents of it's columns.
     */
    public void cleanUp() {
    }

    /**
     * Does nothing;
     */
    public void connect() {        
    }
    
    /**
     * Does nothing, since the content of the table is
     * the contents of it's columns.
     */
    public void disconnect() {        
    }

    /**
     * @return always SystemColor.textText
     */
    public Color getForeground(int rowIndex, int columnIndex) {
        return SystemColor.textText;
    }

    public int getWorkingRowCount() {
        return 0;
    }
    
    public boolean isSelfExtending() {
        return false;
    }   

    public boolean rowEmpty(int rowNo) {
        // Out-of-range rows count as empty.
        if (rowNo < 0 || rowNo >= getRowCount())
            return true;
        
        for (int i = 0; i < getColumnCount(); i++) {
            if (getValue(rowNo, i) != null)
                return false;
        }
        return true;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    /**
     * Delegates to the column with index columnIndex.
     */
    public boolean isEnabled(int rowIndex, int columnIndex) {
        if (columnIndex < 0 || columnIndex >= getColumnCount())
            return false;
        
        return getColumn(columnIndex).isEnabled(rowIndex);
    }

    public boolean isImported(int rowIndex, int columnIndex) {
        if (columnIndex < 0 || columnIndex >= getColumnCount())
            return false;
        
        return getColumn(columnIndex).isImported(rowIndex);
    }

    public boolean isOverridden(int rowNo, int colNo) {
        if (colNo < 0 || colNo >= getColumnCount())
            return false;
        
        return getColumn(colNo).isOverridden(rowNo);
    }
    
    
    /**
     * The note list is looked up in the NotesNode under note-id, falling back to the table's id.
     * If no NotesNode exists, the table stays without notes and hasNote stays false.
     */
    private void attachNotes() {
        if (hasAttr("notes-id")) {
            notesId = getAttr("notes-id");
            NotesNode notes = (NotesNode) this.getValueContainer2(notesId);
            
            if (notes == null) {
                Log.warn(
                    "No notes-repository found with ID: " + notesId);
                return;
            }
            
            // note-id defaults to the table's id
            if (hasAttr("note-id"))
                noteId = getAttr("note-id");
            else 
                noteId = getAttr("id");
                
            IFList noteList = notes.findList(noteId); 
            noteList.addListChangedListener(this);
            ((DomModelHandle)noteList).addListener(this);
            columns.addElement(noteList);
            
            
        }
        
    }
    
    public boolean hasContentAt(int rowNo, int colNo) {
        IFList fpi = getColumn(colNo);
        if (fpi != null) {
            return fpi.hasContent(rowNo);
        }
        return false;
    }
    
    public boolean hasContent() {
        // Only the first column that is not null is consulted.
        if (getRowCount() > 0) {
	        for (int i = 0; i < getColumnCount(); i++) {
	            IFList fpi = getColumn(i);
	            if (fpi != null) {
	                return fpi.hasContent();
	            }
	        }
        }
        return false;
    }

    private boolean hasNote() {
        return !noteId.equals("");
    }

    /**
     * For tables, we don't use any background color.
     * @param rowIndex the row to highlight
     * @return always null, to hint caller to use default color.
     */
    public Color getBackground(int rowIndex) {
        return null;
    }

    /**
     * Is the entry denoted by row and column a mandatory entry?
     * Delegates to the column with index col.
     */
    public boolean isMandatory(int row, int col) {
        if (col < 0 || col >= getColumnCount())
            return false;
        return getColumn(col).isMandatory(row);
    }
    
    public void setSelfExtending(boolean value) {
    }
    
    public String getNoteId() {
        if (noteId.equals(""))
            return null;
        return noteId;
    }
    
    public String getNotesId() {
        if (notesId.equals(""))
            return null;
        return notesId;
    }

    public boolean skipMinEntries() {
        return "yes".equals(getAttr("skip-min-entries"));
    }
    
    public void setEnabled(boolean b) {
        if (b != enabled) {
            enabled = b;
            // Listeners are notified only on an actual change of the enabled state.
            notifyValueChanged();
        }
    }

	public void onModelChanged(DomModelHandle c) {
        // update dependent information
        if(c == null) {
            if(this.enabledCondition != null) {
                setEnabled(toBoolean(this.enabledCondition.eval()));
            }		    
        }
        else if(c == this.enabledCondition) {
            setEnabled(toBoolean(this.enabledCondition.eval()));
        }
	}

    public boolean contentShown() {
        if (enabled)
            return true;
        else
            return !isEmptyOnDisable();
    }

    public void setEnabledCondition(IFExpression cond) {
        // Detaches the old condition before replacing it, so its operands stop triggering this
        // table.
        if(this.enabledCondition != null) {
            this.enabledCondition.disconnectOperands();
            this.enabledCondition.removeListener((ListEntryOwner)this);
        }
        this.enabledCondition = cond;
        if(enabledCondition != null) {
            enabledCondition.addListener(this);
        }
    }

	public IFExpression getEnabledCondition() {
		return enabledCondition;
	}

	public void endVisit(NodeVisitor v) {
		v.visit(this);
	}

	public void beginVisit(NodeVisitor v) {
		v.visit2(this);
	}

	public boolean mayVisitChildren() {
		return true;
	}
}
