package com.calbetra.model.list;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFList;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelException;
import com.calbetra.model.ValueModel;
import com.calbetra.model.shadow.FilterableModel;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.swing.table.EditableTableModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Vector;

/**
 * Table model that edits a copy of another table's data. Each column is a list found by instance
 * name in the owning form, and edits reach the original table only through save(). With the
 * auto-index column on, column 0 holds no data, and a self-extending table has one blank working
 * row at the end.
 */
public class ShadowTableModel extends BaseTableModel2 implements ShadowRowListener, ValueModel, ListChangedListener, EditableTableModel, FilterableModel {

	private static final String INDEX_KEY = "index";

	private static final String NOTE_KEY = "note";

	private boolean connected = false;

	private IFTableModel tableModel;

	private int workingRowCount = 0;

	private Vector columns;

	private ExtendedFormData owner;

	private int minimumRowCount;

	private String indexColumnName = "";

	private boolean includeIndexColumn = false;

	private String filterColumn = null;

	private String filter = null;

	/** The cells a dialog has disabled (setCellEnabled), each by its row's entry of the column. */
	private final java.util.Set<Object> disabledCells = java.util.Collections.newSetFromMap ( new java.util.IdentityHashMap<Object, Boolean> () );

	public ShadowTableModel ( ExtendedFormData owner ) {
		this.owner = owner;
	}

	public boolean addRowBefore ( int row ) {
		return insertRow ( row, true );
	}

	private boolean insertRow ( int row, boolean update ) {
		// Every list gets an empty entry first. structureChanged is only called once all lists
		// have the same length again.
		int at = listRow ( row );
		for ( int i = 0; i < columns.size (); i++ ) {
			IFList column = ( IFList ) columns.elementAt ( i );
			column.addEmptyEntryBefore ( at );
		}
		// under a filter the new row holds the filter value, so that it is shown
		IFList key = filterList ();
		if ( key != null ) {
			key.setValue ( filter, at );
		}

		for ( int i = "".equals ( indexColumnName ) ? 1 : 0; i < getColumnCount (); i++ ) {
			ListNode column = ( ListNode ) getColumn ( i );
			column.notifyListeners ();
		}

		//
		//	Now inform the listener that the insert has taken place.
		//
		if ( update ) {
			fireRowsUpdated ( row, row );
			fireCellsChanged ( row, getRowCount () - 1, 0 );
		}
		return true;
	}

	public void release () {
		// The minimum is zeroed first so that removeRow's minimum-count check cannot stop the
		// trim.
		minimumRowCount = 0;
		// Starts at the last data row, above the working row, and removes trailing empty rows
		// only. It stops at the first row with content.
		int row = getRowCount () - workingRowCount - 1;
		for ( ; row >= 0 && rowEmpty ( row ); row-- ) {
			removeRow ( row );
		}
	}

	public void bindExpressions () {
		if ( !connected ) {
			connected = true;
		}
	}

	public void disconnect () {
		if ( connected ) {
			connected = false;
		}
	}

	public void detachColumns () {
		for ( int col = 0; col < getColumnCount (); col++ ) {
			ListNode column = ( ListNode ) getColumn ( col );
			if ( column != null ) {
				column.resetState ();
			}
		}
		disconnect ();
	}

	public IFList getColumn ( int col ) {
		try {
			// An empty indexColumnName turns on the auto-index column, which shifts every data
			// column one place right. For example, table column 3 maps to columns[2].
			boolean indexColumn = "".equals ( indexColumnName );
			if ( indexColumn && col == 0 ) {
				// the auto-index column has no list behind it
				return null;
			}
			col = col - ( indexColumn ? 1 : 0 );
			return ( IFList ) columns.elementAt ( col );
		} catch ( ArrayIndexOutOfBoundsException e ) {
			Log.error ( "IFShadowTableModel.getColumn(): no such column (" + col + ")" );
			return null;
		}
	}

	public int getColumnCount () {
		// Counts the auto-index column as well when it is on. So 4 lists give 5 columns.
		return columns.size () + ( "".equals ( indexColumnName ) ? 1 : 0 );
	}

	private int columnIndexOf ( IFList list ) {
		// The notes list is always the last column.
		if ( list.getInstanceName ().equals ( NOTE_KEY ) ) {
			return getColumnCount () - 1;
		}
		for ( int i = 0; i < getColumnCount (); i++ ) {
			if ( getColumn ( i ) == list ) {
				return i;
			}
		}
		return -1;
	}

	public Object getColumnTotal ( int column ) {
		if ( column >= 0 && column < getColumnCount () ) {
			IFList list = getColumn ( column );
			return list == null ? null : list.getTotal ();
		}
		return null;
	}

	public int getColumnIndex ( String columnName ) {
		if ( INDEX_KEY.equals ( columnName ) ) {
			return 0;
		} else if ( NOTE_KEY.equals ( columnName ) ) {
			// The notes column exists only when both the note id and the notes id are set.
			if ( getNoteId () == null || getNotesId () == null ) {
				return -1;
			}
			return getColumnCount () - 1;
		}
		// All other names are first resolved through the owning form.
		return super.getColumnIndex ( owner.resolveId ( columnName ) );
	}

	public int getMinimumRowCount () {
		return minimumRowCount;
	}

	public void setMinimumRowCount ( int minimumRowCount ) {
		this.minimumRowCount = minimumRowCount;
	}

	public int getRowCount () {
		// With at most one column there is no data list to size the table from.
		if ( getColumnCount () > 1 ) {
			//
			//	The number of rows is computed based on the first column in which the table contains
			//	data (in this case column 1)
			//
			IFList column = getColumn ( 1 );
			int rows = column.size ();
			// under a filter only the rows whose filter column holds it are counted
			IFList key = filterList ();
			for ( int i = 0; key != null && i < key.size (); i++ ) {
				if ( !filter.equals ( String.valueOf ( key.getValue ( i ) ) ) ) {
					rows--;
				}
			}
			//
			//	Return the row count + 1 if has a working row (row for user data entry)
			//
			return rows + workingRowCount;
		}
		//
		//	The table does not really have any columns at this point.
		//
		return 0;
	}

	public Object getValue ( int row, int column ) {

		if ( "".equals ( indexColumnName ) && column == 0 ) {
			// One-based row number for the auto-index column.
			return new Long ( row + 1 );
		}
		IFList list = getColumn ( column );
		if ( list != null ) {
			return list.getDisplayValue ( listRow ( row ) );
		}
		return null;
	}

	public Object getImportedValue ( int row, int column ) {
		// Column 0 is treated as the row number here whatever indexColumnName holds. The number is
		// one-based, so row 0 gives 1.
		if ( column == 0 ) {
			return new Long ( row + 1 );
		}
		IFList list = getColumn ( column );
		if ( list != null ) {
			return list.getImportedValue ( listRow ( row ) );
		}
		return null;
	}

	public int getWorkingRowCount () {
		return workingRowCount;
	}

	public boolean isSelfExtending () {
		if ( workingRowCount > 0 ) {
			return true;
		}
		return false;
	}

	public boolean isEnabled ( int row, int column ) {
		if ( column == 0 ) {
			return false;
		}
		IFList list = getColumn ( column );
		if ( list != null ) {
			return list.isEnabled ( listRow ( row ) ) && ! disabledCells.contains ( list.getEntry ( listRow ( row ) ) );
		}
		return false;
	}

	/** Disables a cell of a row, or enables it again; the table shows the change at once. */
	public void setCellEnabled ( int row, int column, boolean enabled ) {
		IFList list = getColumn ( column );
		Object cell = list == null ? null : list.getEntry ( listRow ( row ) );
		if ( cell != null && ( enabled ? disabledCells.remove ( cell ) : disabledCells.add ( cell ) ) ) {
			fireCellsChanged ( row, row, column );
		}
	}

	public boolean isImported ( int row, int column ) {
		if ( column == 0 ) {
			return false;
		}
		IFList list = getColumn ( column );
		if ( list != null ) {
			return list.isImported ( listRow ( row ) );
		}
		return false;
	}

	public boolean hasContent ( int row, int column ) {
		if ( column == 0 ) {
			return false;
		}
		IFList list = getColumn ( column );
		if ( list != null ) {
			return list.hasContent ( listRow ( row ) );
		}
		return false;
	}

	public boolean isMandatory ( int row, int column ) {
		if ( column == 0 ) {
			return false;
		}
		IFList list = getColumn ( column );
		if ( list != null ) {
			return list.isMandatory ( listRow ( row ) );
		}
		return false;
	}

	public void listChanged ( ListChangedEvent lce ) {
		// Only type-3 list events are passed on, as row changes in the matching column.
		if ( lce.getType () == 3 ) {
			IFList list = ( IFList ) lce.getSource ();
			int index = columnIndexOf ( list );
			int row = shownRow ( lce.getIndex () );
			if ( index != -1 && row != -1 ) {
				fireRowsChanged ( row, index );
			}
		}
	}

	public boolean moveRow ( int source, int dest ) {
		return moveRowChecked ( source, dest, includeIndexColumn );
	}

	public boolean moveRowChecked ( int source, int dest, boolean checkIndex ) {
		//
		//	If either the source or destination of the move is within the minimum row count, then they
		//	can't be moved.
		//
		if ( source < getMinimumRowCount () || dest < getMinimumRowCount () ) {
			return false;
		}

		//
		//	If the source of the move is at or past the working row, then it can't be moved.
		//
		if ( source >= getRowCount () - workingRowCount ) {
			return false;
		}

		//
		//	If the destination of the move is past the working row, then it can't be moved.
		//
		if ( dest > getRowCount () - workingRowCount ) {
			return false;
		}
		// Column 0 is the index column. When checkIndex is false it is left out of the move.
		int minIndex = checkIndex ? 0 : 1; // index = 0 is actually the index column (not part of columns list)
		int from = listRow ( source );
		int to = listRow ( dest );
		for ( int i = minIndex; i < getColumnCount (); i++ ) {
			IFList column = getColumn ( i );
			column.moveEntry ( from, to );
		}
		//
		//	Need to fire event that the positional order of the underlying data has changed
		//
		fireRowsInserted ( source, dest );
		//
		//	Also, fire the event that the cells have all been changed.
		//
		int start = ( source < dest ) ? source : dest;
		int stop = ( source < dest ) ? dest : source;
		fireCellsChanged ( start, stop, 0 );
		return true;
	}

	public void setIncludeIndexColumn ( boolean includeIndexColumn ) {
		this.includeIndexColumn = includeIndexColumn;
	}

	public boolean removeRow ( int row ) {
		//
		//	If the row count is at the minimum, then don't do the delete...
		//
		if ( getRowCount () - workingRowCount == getMinimumRowCount () ) {
			Log.error ( "IFShadowTableModel: Trying to remove row within minimum row count." );
			return false;
		}
		// The working row is always the last row and is never removed.
		if ( workingRowCount > 0 && row == getRowCount () - 1 ) {
			Log.error ( "IFShadowTableModel: trying to remove working row." );
			return false;
		}
		boolean success = true;
		int at = listRow ( row );
		int firstRow = "".equals ( indexColumnName ) ? 1 : 0;
		for ( int i = firstRow; i < getColumnCount (); i++ ) {
			try {
				IFList l = getColumn ( i );
				l.removeEntryAt ( at );
			} catch ( ModelException e ) {
				Log.error ( "WARNING: Field removing in column " + i + " failed." );
				success = false;
			}
		}

		// The structure is refreshed even when some removal failed. Events fire only if every
		// column succeeded.
		for ( int i = firstRow; i < getColumnCount (); i++ ) {
			ListNode column = ( ListNode ) getColumn ( i );
			column.notifyListeners ();
		}

		//
		//	Now inform the listener that the removal took place.
		//
		if ( success ) {
			fireRowsDeleted ( row, row );
			fireCellsChanged ( row, getRowCount () - 1, 0 );
		}
		return success;
	}

	public void setValue ( int row, int column, Object newValue ) {
		if ( "".equals ( indexColumnName ) && column == 0 ) {
			// it's the auto-index: nothing to do
			return;
		}
		// Typing into the working row turns it into a data row. For example, with 4 data rows, row
		// 4 is the working row. An empty entry is inserted before index 4, the value lands in the
		// new data row 4, and the working row moves to index 5. A null value never adds a row.
		if ( workingRowCount > 0 && newValue != null && row == getRowCount () - 1 ) {
			//
			//	If the value is set on the working row, then a new record is added to the
			//	tables underlying datastructure, and the table fires an insert operation. The
			//	display of the actual value takes place as the table model propagates an update operation.
			//
			insertRow ( getRowCount () - 1, false );
			fireRowsChanged ( getRowCount () - workingRowCount - 1, -1 );
			fireRowsUpdated ( getRowCount () - 1, getRowCount () - 1 );
		}
		IFList list = getColumn ( column );
		if ( list != null ) {
			// Runs after the insert, so the row index now points at the new data row.
			list.setValue ( newValue, listRow ( row ) );
		}
	}

	public boolean isOverridden ( int row, int column ) {
		if ( column == 0 ) {
			return false;
		}
		IFList list = getColumn ( column );
		if ( list != null ) {
			return list.isOverridden ( listRow ( row ) );
		}
		return false;
	}

	public Color getForeground ( int row, int column ) {
		//
		//	Check and see if the table entry is overridden.
		//
		return isOverridden ( row, column ) ? Color.red : SystemColor.textText;
	}

	public void writeToSource () {
		// A lone auto-index column has nothing to save.
		if ( getColumnCount () == 1 ) {
			return;
		}
		//
		//	Take into account the 'working row' for forms implementing this table as 'self-extending'
		//
		int rowCount = getColumn ( 1 ).size ();
		// The target can only be resized when it has no working row. Its row count becomes the
		// larger of our data rows and its own minimum.
		if ( tableModel.getWorkingRowCount () == 0 ) {
			//
			//	Make sure that the target table has the same number of members of the shadow table.
			//
			int target = Math.max ( rowCount, tableModel.getMinimumRowCount () );
			while ( tableModel.getRowCount () > target ) {
				// Always removes at index target, so each call drops the next row past the end. If
				// the target refuses, the loop stops and the extra rows stay.
				if ( !tableModel.removeRow ( target ) ) {
					Log.error ( "IFShadowTableModel.save(): Trying to remove too many rows from target model." );
					break;
				}
			}

			for ( int i = tableModel.getRowCount (); i < target; i++ ) {
				tableModel.addRowBefore ( i );
			}
		} else {
			// A target with a working row cannot grow, so it must already hold at least as many
			// data rows. Extra rows in it are kept and not cleared.
			int limit = tableModel.getRowCount () - tableModel.getWorkingRowCount ();
			if ( limit < rowCount ) {
				Log.error ( "IFShadowTableModel.save(): target has working row and row count is too small. Aborting save." );
				return;
			} else if ( limit > rowCount ) {
				Log.error ( "IFShadowTableModel.save(): target has working row and row count is too big. Unsaved rows will remain." );
			}
		}

		boolean includeIndexColumn = "".equals ( indexColumnName );
		int i = includeIndexColumn ? 1 : 0;
		for ( ; i < getColumnCount (); i++ ) {
			// The owner is set to this model only for the length of the sync, and is cleared even
			// if the sync throws.
			ListNode list = ( ListNode ) getColumn ( i );
			list.setOwner ( this );
			try {
				list.syncFromSource ();
			} finally {
				list.setOwner ( null );
			}
		}
	}

	public String getNoteId () {
		return tableModel.getNoteId ();
	}

	public String getNotesId () {
		return tableModel.getNotesId ();
	}

	public boolean isElseEnabled () {
		return false;
	}

	/**
	 * A table has no saved value of its own; its columns keep theirs.
	 */
	public Object getSavedValue () {
		return null;
	}

	public void configure ( ValueModel model, boolean mandatory, boolean editable, boolean enable ) {
	}

	public boolean isSelected () {
		return false;
	}

	public void addValueChangedListener ( ValueChangedListener listener ) {
	}

	public Object getDefaultValue () {
		return null;
	}

	public ModelContext getModel () {
		return owner;
	}

	public String getInstanceName () {
		if ( tableModel instanceof ValueModel ) {
			return ( ( ValueModel ) tableModel ).getInstanceName ();
		}
		return null;
	}

	public Object getCurrentValue () {
		return null;
	}

	public Object getMinValue () {
		return null;
	}

	public Object getMaxValue () {
		return null;
	}

	public int getDecimals () {
		return 0;
	}

	public boolean isReadOnly () {
		return false;
	}

	public boolean isHidden () {
		return false;
	}

	public boolean isEditable () {
		return true;
	}

	public boolean isMandatory2 () {
		return true;
	}

	public boolean isCalculated () {
		return false;
	}

	public boolean isPersistent () {
		return false;
	}

	public boolean isDirty () {
		return false;
	}

	public boolean isValid () {
		return false;
	}

	public void removeValueChangedListener ( ValueChangedListener listener ) {
	}

	public boolean rowEmpty ( int row ) {
		// Rows out of range count as empty. Column 0 is skipped because it never has content.
		if ( row < 0 || row >= getRowCount () ) {
			return true;
		}

		for ( int column = 1; column < getColumnCount (); column++ ) {
			if ( hasContent ( row, column ) ) {
				return false;
			}
		}
		return true;
	}

	public void setEnabled ( boolean enabled ) {
	}

	public void setRawValue ( Object newValue ) {
	}

	public boolean isVisible () {
		return false;
	}

	public boolean isCheckable () {
		return false;
	}

	public boolean isOptional () {
		return false;
	}

	/**
	 * The working row count is only ever 0 or 1.
	 */
	public void setSelfExtending ( boolean selfExtending ) {
		if ( selfExtending ) {
			workingRowCount = 1;
		} else {
			workingRowCount = 0;
		}
	}

	public void loadFromSource () {
		if ( tableModel == null ) {
			return;
		}
		minimumRowCount = tableModel.getMinimumRowCount ();

		// The notes column is the target's last column. It is left out of the loop here and added
		// last, from the notes repository.
		int cc = tableModel.getColumnCount ();
		boolean hasNotes = getNotesId () != null && getNoteId () != null;
		if ( hasNotes ) {
			cc--;
		}
		columns = new Vector ();
		//
		//	First create all columns we have in the original
		//
		for ( int i = 0; i < cc; i++ ) {
			IFList tableColumn = tableModel.getColumn ( i );
			if ( tableColumn != null ) {
				String columnID = tableColumn.getInstanceName ();
				// Columns are looked up by the original column's instance name. This model listens
				// to each one for list changes.
				IFList column = ( IFList ) getModel ().findElement ( columnID );
				column.addListChangedListener ( this );
				columns.addElement ( column );
			}
		}
		if ( hasNotes ) {
			IFNotesRepository notesRepo = ( IFNotesRepository ) owner.findElement ( getNotesId () );
			IFList column = notesRepo.findList ( getNoteId () );
			column.addListChangedListener ( this );
			columns.addElement ( column );
		}
	}

	public void refresh () {
	}

	public void setSource ( ValueModel model ) {
		tableModel = ( IFTableModel ) model;
	}

	public IFTableModel getTableModel () {
		return tableModel;
	}

	public IFExpression getCaptionExpression () {
		return null;
	}

	public void setInitialExpression ( IFExpression expression ) {
	}

	public String getLabel () {
		return "table";
	}

	protected void finalize () throws Throwable {
		Log.log ( 1, getInstanceName () + " shadow clong finalized." );
		super.finalize ();
	}

	public Object getSelectedValue () {
		return null;
	}

	public void setValue2 ( Object newValue ) {
	}

	public void setIndexColumnName ( String indexColumnName ) {
		this.indexColumnName = indexColumnName;
	}

	/**
	 * The column that holds the row IDs stands in the place of the auto-index column.
	 */
	public void setIdColumn ( String columnId ) {
		setIndexColumnName ( columnId );
	}

	public void setFilterColumn ( String columnId ) {
		filterColumn = columnId;
	}

	public void setFilter ( String value ) {
		filter = value;
		fireTableDataChanged ();
	}

	/** The list of the filter column, or null while no filter is set. */
	private IFList filterList () {
		return filter == null || filterColumn == null ? null : getColumn ( getColumnIndex ( filterColumn ) );
	}

	/**
	 * The row of the lists behind a shown row. A filter shows only the rows whose filter column
	 * holds it, then the working row.
	 */
	private int listRow ( int row ) {
		IFList key = filterList ();
		if ( key == null ) {
			return row;
		}
		int shown = -1;
		for ( int i = 0; i < key.size (); i++ ) {
			if ( filter.equals ( String.valueOf ( key.getValue ( i ) ) ) && ++shown == row ) {
				return i;
			}
		}
		return key.size () + row - shown - 1;
	}

	/** The shown row of a row of the lists, or -1 when the filter hides it. */
	private int shownRow ( int at ) {
		IFList key = filterList ();
		if ( key == null ) {
			return at;
		}
		int shown = -1;
		for ( int i = 0; i <= at; i++ ) {
			if ( filter.equals ( String.valueOf ( key.getValue ( i ) ) ) ) {
				shown++;
			}
		}
		return filter.equals ( String.valueOf ( key.getValue ( at ) ) ) ? shown : -1;
	}

	public IFExpression getEnabledExpression () {
		return null;
	}

	public void setValueExpression ( IFExpression expression ) {
	}

	public void setModel ( ModelContext model ) {

	}

	public String toString () {
		return String.format ( "%s[original=%s]", getClass ().getName (), tableModel );
	}
}
