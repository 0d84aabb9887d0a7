package com.calbetra.forms.table;

import com.calbetra.util.QuickSortVector;
import com.calbetra.dom.NoteNode;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.NoteComparator;
import com.calbetra.dom.NoteListNode;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.model.IFList;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Vector;

/**
* This class provides a Note table model.
*/
public class NoteTableModel extends BaseTableModel2 implements FormTableModel, FormNodeConstants {
    /** property constant for the column index */
    private static final String TITLE_COLUMN_NAME = "title";
    /**
     * Property names accepted by getColumnIndex; any other name maps to -1.
     */
    private static final String NOTE_COLUMN_NAME = "note";

    /** table constants */
    private static final int TITLE_COLUMN = 0;
    private static final int NOTE_COLUMN = 1;
    /**
     * Not mapped by getColumnIndex and outside getColumnCount, so getValue returns null for it.
     */
    private static final int THIRD_COLUMN = 2;
    
    /** the notes repository */
    private IFNotesRepository repository;

    /** flag to indicate the model is connected */
    private boolean connected = false;

    /** stored lazy list of notes */
    private Vector rows = new QuickSortVector(new NoteComparator());

    /**
     * Creates an empty note table model.
     */
    public NoteTableModel(IFNotesRepository repository) {
        // The repository is the only row source; rows stay empty until updateLazy is called.
        this.repository = repository;
    }
    
    public int getColumnIndex(String propertyName)
    {
    	if (TITLE_COLUMN_NAME.equals(propertyName))
    		return TITLE_COLUMN;
    	else if (NOTE_COLUMN_NAME.equals(propertyName))
    		return NOTE_COLUMN;
    	return -1;
    }

    /**
     * Returns whether it is possible to remove the row at the specified row index.
     */
    public boolean canRemoveRow(int index) {
        // Read-only model: row removal, insertion, moves and cell edits are all refused.
        return false;
    }

    public boolean isConnected()
    {
        return connected;
    }

    /**
     * Returns true - tables using this model should be lazy.
     */
    public boolean isLazy() {
        return true;
    }

    /**
     * Sets the first row index that is outside the fixed table size area.
     */
    public void setOverflowStartIndex(int index) {
        // no-op - never overflow
    }

    /**
     * Updates the materialized nodes that are held by this table model
     */
    public void updateLazy(boolean force) {
        // Always reloads every note regardless of force, then fires a full change so views redraw.
        rows = repository.collectAllNotes();
        
        // make sure table updates
        fireTableDataChanged();
    }

    /**
     * Notification by edit table classes that a new row is about to be inserted.
     * @return false - rows cannot be added
     */
    public boolean addRowBefore(int row) {
        return false;
    }
    
    /**
     * Returns the number of columns in the model.
     */
    public int getColumnCount() {
        return 2;
    }
    
    /**
     * Returns the minimum number of rows for this table.
     */
    public int getMinimumRowCount() {
        return 0;
    }
    
    /**
     * Returns the number of rows in the table.
     */
    public int getRowCount() {
        return rows.size();
    }
    
    /**
     * Returns the value of the cell at row, column.
     */
    public Object getValue(int row, int column) {
        // Out-of-range rows yield null instead of throwing, which a lazy table may request while
        // rows are being replaced.
        if (row < 0 || row >= rows.size())
        {
            return null;
        }
        
        if (column == TITLE_COLUMN)
        {
            return getTitle((IFAbstractNode) rows.elementAt(row));
        }
        else if (column == NOTE_COLUMN)
        {
            // Repeats the bounds check already done above; it cannot fail at this point.
            if (row >= 0 && row < rows.size())
            {
                return getNoteText((IFAbstractNode) rows.elementAt(row));
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    private String getTitle(IFAbstractNode node)
	{
		// Only a NoteNode row carries a title; a NoteListNode or any other row gives null.
		if (node instanceof NoteNode) return ((NoteNode)node).getText();
		return null;
	}

	private String getNoteText(IFAbstractNode node)
	{
		// An EntryNode gives its own value; a NoteListNode gives only its first value, and null
		// when it is empty.
		if (node instanceof NoteNode) return (String)((NoteNode)node).getCurrentValue();
		else if (node instanceof NoteListNode)
		{
			NoteListNode notes = (NoteListNode)node;
			for (int i = 0; i < notes.size(); i++)
				return (String)notes.getValue(i);
		}
		return null;
	}


	/**
     * Returns the number of rows that the table will display at one time.
     */
    public int getWorkingRowCount() {
        return 0;
    }
    
    /**
     * Returns true if the table may be self-extending (i.e. adding rows) by
     * user interaction.
     */
    public boolean isSelfExtending() {
        return false;
    }
    
    /**
     * Move a row from one index to another.
     */
    public boolean moveRow(int from, int to) {
        return false;
    }
    
    /**
     * Remove the indicated row.
     */
    public boolean removeRow(int index) {
        return false;
    }
    
    /**
     * Sets if the table may be self-extending (i.e. adding rows) by user interaction.
     */
    public void setSelfExtending(boolean selfExtending) {
        // no-op
        // cannot be extending without new rows being supplied
    }
    
    /**
     * Sets the value at row, column.
     */
    public void setValue(int row, int column, Object value) {
        // no-op
        // nothing to set here
    }

    /**
     * Connect the model to the parent model
     */
    public void connect()
    {
        // Repeated connect calls fire no extra change events.
        if (!connected)
        {
            connected = true;

            // notify everyone that the model changed
            fireTableDataChanged();
        }
    }
    
    /**
     * Disconnect the model from the parent model
     */
    public void disconnect()
    {
        // clear the rows
        rows = new QuickSortVector(new NoteComparator());

        connected = false;
    }

    /**
     * This model does not have a column list
     */
    public IFList getColumn(int index) {
        return null;
    }

    /**
     * Returns the instance index of the repository node, or -1 if the repository is no node
     */
    public int getInstanceIndex()
    {
        // Only a repository that is also a node has an instance index; any other gives -1.
        if (repository instanceof IFAbstractNode)
            return ((IFAbstractNode)repository).getInstanceIndex();
        else
            return -1;
    }

}
