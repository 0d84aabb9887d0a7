/*
 * Presents a wrapped table model with an extra leading column holding 1-based row numbers, so
 * every other column index is shifted by one on the way through. Reads go straight to the wrapped
 * model. Edits and row operations reach it only after connect() has registered this object as its
 * listener; disconnect() undoes that. When self-extending, one working row follows the wrapped
 * rows, and writing a non-null value into it appends a real row first. Events from the wrapped
 * model are re-fired here with columns shifted and the number column refreshed where row positions
 * moved.
 */
package com.calbetra.forms.table;

import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.swing.table.EditableTableModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.awt.Color;

/** Table model that prepends a numeric column to an incoming table model.
 */
public class IndexedTableModel extends BaseTableModel2 implements FormTableModel, FormNodeConstants, IFTableModelListener, EditableTableModel {
	/**
	 * getColumnIndex maps this name to column 0, the number column.
	 */
	public static final String indexColumnName = "index";

	private boolean connected = false;
	private IFTableModel wrappedModel;
	/**
	 * Either 0 or 1: the count of empty rows shown after the wrapped rows, added into getRowCount.
	 */
	private int workingRows = 0;
	/**
	 * True only while setValue appends a row, so that rowsInserted ignores the wrapped model's own
	 * notification of that insert.
	 */
	private boolean updating = false;
	
	public IndexedTableModel(IFTableModel wrappedModel, boolean selfExtending) {
		this.wrappedModel = wrappedModel;
		if (selfExtending)
			workingRows = 1;
	}
	/** Inserts a new row before the given index in the wrapped model,
	 *  if this model is connected.
	 * @param index
	 */
	public boolean addRowBefore(int index) {
		if (isConnected())
			return wrappedModel.addRowBefore(index);
		else
			return false;
	}

	/**
	 * A second call does nothing. The data-changed event lets views reread everything once events
	 * start flowing.
	 */
	public void connect() {
		if (!connected) {
			wrappedModel.addModelListener(this);
			connected = true;
			fireTableDataChanged();
		}
	}
	public void disconnect() {
		if (connected) {
			wrappedModel.removeModelListener(this);
			connected = false;
		}
	}
	public int getColumnCount() {
		return wrappedModel.getColumnCount()+1;
	}
	/**
	 * Example: a wrapped column at index 2 maps to 3, and a name unknown to the wrapped model
	 * gives -1.
	 */
	public int getColumnIndex(String columnName) {
		if (indexColumnName.equals(columnName))
			return 0;
		int modelIndex = wrappedModel.getColumnIndex(columnName);
		if (modelIndex < 0)
			return -1;
		else 
			return modelIndex+1;
	}
	public int getMinimumRowCount() {
		return wrappedModel.getMinimumRowCount();
	}
	public void onRowCountChanged(int delta) {
	}
	public int getRowCount() {
		return wrappedModel.getRowCount()+workingRows;
	}
	/**
	 * Column 0 is computed, not stored: row 0 shows 1 and row 4 shows 5. The working row is
	 * numbered too, while its other cells pass the row index through unchanged.
	 */
	public Object getValue(int row, int column) {
		if (column == 0)
			return new Long(row+1);
		return wrappedModel.getValue(row, column-1);
	}
	public int getWorkingRowCount() {
		return workingRows;
	}
	public boolean isConnected() {
		return connected;
	}
	public boolean isLazy() {
		return false;
	}
	public boolean isSelfExtending() {
		if (workingRows>0)
			return true;
		return false;
	}
	public boolean isEnabled(int row, int column) {
		if (column == 0)
			return false;
		return wrappedModel.isEnabled(row, column-1);
	}
	public boolean isMandatory(int row, int column) {
		if (column == 0)
			return false;
		// The working row has an index equal to the wrapped row count, so it is never mandatory.
		if (row<wrappedModel.getRowCount())
			return wrappedModel.isMandatory(row, column-1);
		else
			return false;
	}
	public boolean isImported(int row, int column) {
		if (column == 0)
			return false;
		return wrappedModel.isImported(row,column-1);
	}
	/** Moves a row in the wrapped model, if this model is connected and
	 *  both indexes lie within the wrapped model's rows.
	 * @param fromIndex
	 * @param toIndex
	 */
	public boolean moveRow(int fromIndex, int toIndex) {
		if (!isConnected())
			return false;
		// toIndex may equal the row count, which is a move to the end. fromIndex must be an
		// existing wrapped row. With 3 rows, 2→3 is passed on but 3→0 is refused.
		if (fromIndex < wrappedModel.getRowCount() && toIndex <= wrappedModel.getRowCount())
			return wrappedModel.moveRow(fromIndex,toIndex);
		return false;
	}
	/** Same as moveRow; the flag is ignored.
	 * @param fromIndex
	 * @param toIndex
	 */
	public boolean moveRowWithFlag(int fromIndex, int toIndex, boolean clearDirty) {
		return moveRow(fromIndex, toIndex);
	}

	public void onDirtyChanged(boolean dirty) {
	}
	public boolean removeRow(int row) {
		if (!isConnected())
			return false;
		
		if (canRemoveRow(row)) {
			return wrappedModel.removeRow(row);
		}
		return false;
	}
	public void setOverflowStartIndex(int overflowStart)
	{
	    // Assumes the wrapped model is a DynamicElement; any other type makes the cast throw
	    // ClassCastException.
	    if(this.wrappedModel != null) {
		((DynamicElement)wrappedModel).setOverflowStartIndex(overflowStart);
	    }
	}
	public int findOverflowStartIndex()
	{
	    try {
		if(this.wrappedModel != null) {
		    // Column 0 yields null from getColumn, so only wrapped columns are examined. The first
		    // positive start found wins; otherwise, or after a logged error, the result is -1.
		    for(int col = 0; col < this.getColumnCount(); col++) {
			IFList column = getColumn(col);
			if(column != null) {
			    int overflowStart = column.getOverflowStartIndex();
			    if(overflowStart > 0) {
				return overflowStart;
			    }
			}
		    }
		} else {
		    return -1;
		}
	    } catch (Throwable e) {
		Log.errorWithCause(Log.callerSignature(this), e);
	    }
	    return -1;
    }
    
	/** Set a single cell's value in the table model.
	 * the tableEditor will show an empty row below the last row as a convenience to
	 * the user.  When the user enter data in the empty row, then we need to
	 * add a new iteration to the table model.
	 */
	public void setValue(int row, int col, Object value) {
		if (!isConnected())
			return;
		if (col==0)
			return;
		// Example: 3 wrapped rows plus the working row give 4 rows. A non-null value typed into
		// row 3 appends wrapped row 3. All its columns are refreshed, then the new working row 4,
		// and the value is written into the new row.
		if (workingRows>0 && value != null && row == wrappedModel.getRowCount()) {
			try {
				updating = true;
				addRowBefore(wrappedModel.getRowCount());
				fireCellsChanged(wrappedModel.getRowCount()-1, wrappedModel.getRowCount()-1, -1);
				fireRowsUpdated(getRowCount()-1, getRowCount()-1);
			} finally {
				updating = false;
			}
		}
		wrappedModel.setValue(row, col-1, value);
	}
	public void setImported(int row, int column, boolean imported) {
		if (!isConnected())
			return;
		if (column == 0)
			return;
		wrappedModel.setImported(row,column-1,imported);
	}
	public void updateLazy(boolean b) {
	}
	/**
	 * The working row and anything past the wrapped rows cannot be removed.
	 */
	public boolean canRemoveRow(int row) {
		if (row < wrappedModel.getRowCount())
			return true;
		return false;
	}
	public void rowsInserted(IFTableModelEvent e) {
		if (!isConnected() || updating)
			return;
		// Rows after the insert only need their number column (0) redrawn, since their positions
		// shifted. The working row is then redrawn in all columns (-1).
		fireRowsUpdated(e.getStart(), e.getEnd());
		int i = e.getEnd()+1;
		for (i=e.getEnd()+1; i<getRowCount(); i++)
			fireRowsChanged(i,0);
		if (getWorkingRowCount()>0)
			fireRowsChanged(getRowCount()-1, -1);
	}

	public void rowsDeleted(IFTableModelEvent e) {
		if (!isConnected())
			return;
		int start = e.getStart();
		// Every row from start to end is refreshed. A column of -1 means
		// all columns and is not shifted.
		int end = e.getEnd();
		int col = e.getColumn();
		if (col != -1) {
			// Shifted past the number column.
			col = col+1;
		}
		if (end >= start && end < this.getRowCount())
			fireCellsChanged(start,end, col);
	}
	public boolean rowEmpty(int rowIndex) {
		if (rowIndex >=0 && rowIndex<this.getRowCount()) {
			// Starts at 1 because the number column is never empty. A null value and "" both count
			// as empty, and an index outside the rows counts as empty.
			for (int col=1; col < getColumnCount(); col++) {
				if (this.getValue(rowIndex, col)!=null && !"".equals(this.getValue(rowIndex, col)))
					return false;
			}
			return true;
		} else
			return true;
	}
	public void tableChanged(IFTableModelEvent arg0) {
		if (!isConnected())
			return;
		this.fireRowsInserted(arg0.getStart(),arg0.getEnd());
		// The event's start and end may come in either order. Each row in the range gets its
		// number column refreshed.
		int minRow = Math.min(arg0.getStart(), arg0.getEnd());
		int maxRow = Math.max(arg0.getStart(), arg0.getEnd());
		for (int i=minRow; i<=maxRow; i++) {
			fireRowsChanged(i, 0);
		}
	}
	public void rowsUpdated(IFTableModelEvent arg0) {
		if (!isConnected())
			return;
		fireRowsDeleted(arg0.getStart(), arg0.getEnd());
		// Renumbers from the event's end row through the last row, then redraws the working row in
		// full when there is one.
		for (int i=arg0.getEnd(); i<getRowCount(); i++)
			fireRowsChanged(i, 0);
		if (getWorkingRowCount()>0)
			fireRowsChanged(getRowCount()-1, -1);
	}
	public boolean isOverridden(int row, int column) {
		if (column==0)
			return false;
		return wrappedModel.isOverridden(row, column-1);
	}
	public Color getForeground(int row, int column) {
		return isOverridden(row, column) ? FormUtils.getOverriddenForeground() : FormUtils.getDefaultForeground();
	}
	public void setSelfExtending(boolean selfExtending) {
		if (selfExtending)
			workingRows = 1;
		else
			workingRows = 0;
	}
	public IFList getColumn(int columnIndex) {
		// Returns null for the number column and while disconnected.
		if (columnIndex > 0 && isConnected()) 
			return wrappedModel.getColumn(columnIndex-1);
		else
			return null;
	}
	public int getInstanceIndex() {
		// Gives -1 unless the wrapped model is an IFAbstractNode.
		if(wrappedModel instanceof IFAbstractNode)
			return ((IFAbstractNode)wrappedModel).getInstanceIndex();
		else
			return -1;
	}
}
