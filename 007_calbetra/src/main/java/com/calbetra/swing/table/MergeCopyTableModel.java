/*
 * Merges several sources, either source tables or parallel column lists, into one flat table for
 * editing, then writes edited rows back. Unassigned rows come first, then each source's rows in
 * source order, then the working row if there is one. Dimension columns tag each row with one
 * value per dimension, so a row's source can be recovered. Setup runs dimensions first, then
 * column sets: the first column set (or the source tables) fixes source and row counts,
 * initColumns builds the dimension columns once, and later sets append data columns after them.
 * initializeRows maps each row back through findSetIndex and resizes the targets.
 */
package com.calbetra.swing.table;

import com.calbetra.util.BooleanUtil;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.ModelException;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;

import java.util.Vector;

public class MergeCopyTableModel extends AbstractCopyTable {
	
	//--------------------------------------------------
	// Inner classes
	
	protected class Dimension2 {
		/**
		 * A source's position in mixed-radix order, with the last dimension changing fastest,
		 * selects one entry of this array per dimension.
		 */
		String[] values;
		boolean secondary;
		/**
		 * Index of this dimension's column among the visible columns for a primary dimension, or
		 * among the hidden columns for a secondary one.
		 */
		int columnOffset;

		protected int indexOf(String value) {
			// Linear search; equals never holds for a null argument, so a row without a dimension
			// value, such as an unassigned row, gives -1.
			for (int i=0; i<values.length; i++) {
				if (values[i].equals(value)) {
					return i;
				}
			}
			return -1;
		}
	}
	
	//--------------------------------------------------
	// Fields
	
	private IFTableModel[] sourceTables;
	private IFTableModel unassignedTable;
	/**
	 * One IFList[] per visible data column, indexed by visible column minus primaryDimensionCount,
	 * each array holding one list per source.
	 */
	private Vector columnSets = new Vector();
	/**
	 * Parallel to columnSets, holding the unassigned table's list for each visible data column
	 * when an unassigned table is present.
	 */
	private Vector unassignedColumns = new Vector();
	private Vector hiddenColumnSets = new Vector();
	private Vector dimensions = new Vector();
	private int primaryDimensionCount = 0;
	private int secondaryDimensionCount = 0;
	/**
	 * Stays -1 until the first column set or the source tables are seen.
	 */
	private int sourceCount = -1;
	private int unassignedRowCount = 0;
	/**
	 * Row counts captured at initialization; they define the merged layout and are the baseline
	 * for growing or shrinking targets on save.
	 */
	private int[] sourceRowCounts;
	/**
	 * Floor on the rows kept per source when fewer rows are saved back.
	 */
	private int[] minRowCounts;
	private ModelContext model;
	private boolean sourcesInitialized = false;
	private boolean columnsBuilt = false;


	//--------------------------------------------------
	// Implementation
	
	public MergeCopyTableModel (ModelContext model, boolean rowHeaders) {
		this(model, rowHeaders, null);
	}
	
	public MergeCopyTableModel (ModelContext model, boolean rowHeaders, IFList[] columnSet) {
		super(rowHeaders);
		
		this.model = model;
		this.sourceTables = null;
		// A null columnSet defers source sizing to the first addColumnSet or addHiddenColumnSet
		// call.
		if (columnSet != null) {
			initFromColumnSets(columnSet);
		}
	}
	
	public MergeCopyTableModel (ModelContext model, IFTableModel[] sourceTables, boolean rowHeaders) {
		this(model, null, sourceTables, rowHeaders);
	}	

	public MergeCopyTableModel (ModelContext model, IFTableModel unassignedTable, IFTableModel[] sourceTables, boolean rowHeaders) {
		super(rowHeaders);
		
		this.model = model;
		this.unassignedTable = unassignedTable;
		this.sourceTables = sourceTables;
		if (this.sourceTables != null) {
			initFromTables(unassignedTable, sourceTables);
		}
	}	
	
	//--------------------------------------------------
	// Adding columns
	
	/**
	* fill assigned columns, but leave non-assigned empty
	*/
	public void addColumnSet(IFList[] columnSet, String entryType) {
		addMergedColumnSet(null, columnSet, entryType, true);
	}

	/**
	* add column(s) with corresponding column in source table
	*/
	public void addColumnById(String colID, String[] sourceIDs, String entryType) {
		addColumnByIdWithUnassigned(colID, sourceIDs, entryType, true);
	}


	/**
	* add column(s) with corresponding column in source table
	*/
	public void addColumnsById(String[] colIDs, String entryType) {
		addColumnByIdWithUnassigned(null, colIDs, entryType, true);
	}

	public void addColumnByIdWithUnassigned(String colID, String[] sourceIDs, String entryType, boolean visible) {
			// An unassigned column id is required exactly when an unassigned table was given, so
			// every visible data column then has a partner in unassignedColumns.
			if ((colID != null) && (unassignedTable == null)) {
				throw new IllegalArgumentException("IFMergeCopyTable: cannot add unassigned column without unassigned source table.");
			}
			if ((colID == null) && (unassignedTable != null)) {
				throw new IllegalArgumentException("IFMergeCopyTable: must provide unassigned column id.");
			}
			if (sourceTables == null) {
				throw new IllegalArgumentException("IFMergeCopyTable: cannot add columns by id without source tables assigned.");
			}
			if (sourceTables.length != sourceIDs.length) {
				throw new IllegalArgumentException("IFMergeCopyTable: column array must have same size as source table array.");
			}
			
			IFList[] assignedColumns = new IFList[sourceTables.length];
			// A null source id leaves that source's slot null, which later fills its rows with
			// empty entries.
			for (int i=0; i<sourceTables.length; i++) {
				if (sourceIDs[i] != null) {
					int colNr = sourceTables[i].getColumnIndex(sourceIDs[i]);
					if (colNr < 0) {
						throw new IllegalArgumentException("IFMergeCopyTable: column "+sourceIDs[i]+"not found or adding column by id not supported.");
					}
					assignedColumns[i] = sourceTables[i].getColumn(colNr);
				}
				else {
					assignedColumns[i] = null;
				}
			}
			IFList unassignedColumn = null;
			if (colID != null) {
				int colNr = unassignedTable.getColumnIndex(colID);
				if (colNr < 0) {
					throw new IllegalArgumentException("IFMergeCopyTable: column "+colID+"not found or adding column by id not supported.");
				}
				unassignedColumn = unassignedTable.getColumn(colNr);
			}
			addMergedColumnSet(unassignedColumn,assignedColumns, entryType, visible);
	}
	
	/**
	* fill both assigned and unassigned
	*/
	public void addMergedColumnSet(IFList unassignedColumn, IFList[] columnSet, String entryType, boolean visible) {
		// The first column set sizes the sources when no tables did, and the dimension columns are
		// created before any data column, so data columns start after them.
		if (!sourcesInitialized) {
			initFromColumnSets(columnSet);
		}
		if (!columnsBuilt) initColumns();
		if ((columnSet == null) || (columnSet.length != sourceCount)) {
			throw new IllegalArgumentException("addColumnSet: illegal columns count, must be "+sourceCount);
		}
		if ((unassignedColumn != null) && (unassignedTable == null)) {
			throw new IllegalArgumentException("IFMergeCopyTable: cannot add unassigned column without unassigned source table.");
		}
		if ((unassignedColumn == null) && (unassignedTable != null)) {
			throw new IllegalArgumentException("IFMergeCopyTable: must provide unassigned column.");
		}
		columnSets.addElement(columnSet);
		if (unassignedColumn != null) {
			unassignedColumns.addElement(unassignedColumn);
		}
		IFList wholeCol = new com.calbetra.model.SimpleList();
		wholeCol.setEntryType(entryType);
		
		if (unassignedColumn != null) {
			// Unassigned values come first because unassigned rows head the merged layout;
			// imported flags are copied alongside each value.
			int colSize = unassignedColumn.size();
			if (colSize != unassignedRowCount) {
				throw new IllegalArgumentException("addColumnSet: unassigned column has invalid length "+colSize+" (should be "+unassignedRowCount+")");
			}
			for (int j=0; j<colSize; j++) {
				wholeCol.addValue(unassignedColumn.getValue(j));
				wholeCol.setImported(j, unassignedColumn.isImported(j));
			}
		}
		
		for (int i=0; i<sourceCount; i++) {
			if (columnSet[i] != null) {
				int colSize = columnSet[i].size();
				if (colSize != sourceRowCounts[i]) {
					throw new IllegalArgumentException("addColumnSet: column["+i+"] has invalid length "+colSize+" (should be "+sourceRowCounts[i]+")");
				}
				// Start row of this source's block; for example, 2 unassigned rows and a source 0
				// with 3 rows put source 1 at row 5.
				int offset = wholeCol.size();
				for (int j=0; j<colSize; j++) {
					wholeCol.addValue(columnSet[i].getValue(j));
					wholeCol.setImported(offset+j, columnSet[i].isImported(j));
				}
			} else {
				for (int j=0; j<sourceRowCounts[i]; j++) {
					wholeCol.addEmptyEntry();
				}
			}
		}
		// An extra empty entry keeps the column as long as the table when a working row is
		// present.
		if (workingRowCount > 0) {
			wholeCol.addEmptyEntry();
		}
		addColumnEntry(wholeCol, visible);
	}
	
	//--------------------------------------------------
	// Adding dimensions	
	
	public void addDimension(String[] values, boolean secondary) {
		// Dimensions must be added before the first column set, since initColumns runs once and
		// builds columns only for the dimensions present then.
		Dimension2 d = new Dimension2();
		d.values = values; d.secondary = secondary;
		// Each kind numbers its dimensions separately, so the first primary and the first
		// secondary dimension both get offset 0.
		if (secondary) {
			d.columnOffset = secondaryDimensionCount;
			secondaryDimensionCount++;
		}
		else {
			d.columnOffset = primaryDimensionCount;
			primaryDimensionCount++;
		}
		dimensions.addElement(d);
	}
	
	public void addDimensionColumns(String[] sourceIDs, String entryType) {
		addDimensionColumnsFlagged(sourceIDs, entryType, true);
	}
	
	/** added column, but with flag _visible_ to be set to specified value */
	public void addDimensionColumnsFlagged(String[] sourceIDs, String entryType, boolean visible) {

		if (sourceTables == null) {
			throw new IllegalArgumentException("IFMergeCopyTable: cannot add columns by id without source tables assigned.");
		}
		if (sourceTables.length != sourceIDs.length) {
			throw new IllegalArgumentException("IFMergeCopyTable: column array must have same size as source table array.");
		}

		IFList[] assignedColumns = new IFList[sourceTables.length];
		for (int i=0; i<sourceTables.length; i++) {
			if (sourceIDs[i] != null) {
				int colNr = sourceTables[i].getColumnIndex(sourceIDs[i]);
				if (colNr < 0) {
					throw new IllegalArgumentException("IFMergeCopyTable: column "+sourceIDs[i]+"not found or adding column by id not supported.");
				}
				assignedColumns[i] = sourceTables[i].getColumn(colNr);
			}
			else {
				assignedColumns[i] = null;
			}
		}
		addMergedColumnSet(null, assignedColumns, entryType, visible);
	}

	public void addHiddenColumnSetDefault(IFList[] columnSet, String entryType) {
		addHiddenColumnSet(columnSet, entryType, true);
	}

	public void addHiddenColumnSet(IFList[] columnSet, String entryType, boolean visible) {
		if (!sourcesInitialized) {
			initFromColumnSets(columnSet);
		}
		if (!columnsBuilt) initColumns();
		if ((columnSet == null) || (columnSet.length != sourceCount)) {
			throw new IllegalArgumentException("addHiddenColumnSet: illegal columns count, must be "+sourceCount);
		}
		hiddenColumnSets.addElement(columnSet);

		IFList wholeCol = new com.calbetra.model.SimpleList();
		wholeCol.setEntryType(entryType);
		// Hidden sets carry no unassigned data, so unassigned rows get empty entries; unlike
		// visible sets, imported flags are not copied.
		for (int j=0; j<unassignedRowCount; j++) {
			wholeCol.addEmptyEntry();
		}

		for (int i=0; i<sourceCount; i++) {
			if (columnSet[i] != null) {
				int colSize = columnSet[i].size();
				if (colSize != sourceRowCounts[i]) {
					throw new IllegalArgumentException("addColumnSet: column["+i+"] has invalid length "+colSize+" (should be "+sourceRowCounts[i]+")");
				}
				for (int j=0; j<colSize; j++) {
					wholeCol.addValue(columnSet[i].getValue(j));
				}
			} else {
				for (int j=0; j<sourceRowCounts[i]; j++) {
					wholeCol.addEmptyEntry();
				}
			}
		}
		if (workingRowCount > 0) {
			wholeCol.addEmptyEntry();
		}

		addHiddenColumnEntry(wholeCol, visible);
	}
	
	
	//--------------------------------------------------
	
	public void initColumns() {
		// Callers check this flag, so the dimension columns are built once even across many column
		// sets.
		columnsBuilt = true;
		for (int i=0; i<dimensions.size(); i++) {
			IFList col = new com.calbetra.model.SimpleList();
			col.setEntryType("string");
			fillDimensionValues(col, i);
			if (workingRowCount > 0) {
				col.addEmptyEntry();
			}
			// Primary dimensions become visible columns and secondary ones hidden columns, both
			// with the visible flag false; the order matches each dimension's columnOffset.
			if (getDimension(i).secondary) addHiddenColumnEntry(col, false); // secondary
			else addColumnEntry(col, false); // primary
		}
	}

	public void cleanUp() {
		// Scans from the last non-working row upward so that removing a row does not shift rows
		// still to be checked. Dimension columns are ignored, so a row whose only values are
		// dimension tags is removed.
		int last = getRowCount() - workingRowCount - 1;
		for (int i=last; i>=0; i--) {
			boolean allEmpty = true;
			for (int j=primaryDimensionCount; j<getColumnCount(); j++) {
				if (getValue(i,j) != null) {
					allEmpty = false;
					break;
				}
			}
			if (allEmpty) {
				for (int j=secondaryDimensionCount; j<getHiddenColumnCount(); j++) {
					if (getHiddenValue(i,j) != null) {
						allEmpty = false;
						break;
					}
				}
			}
			if (allEmpty) this.removeRow(i);
		}
	}
		
	public void fillDimensionValues(IFList col, int dim) {
				
		// Unassigned rows carry no dimension value.
		for (int i=0; i<unassignedRowCount; i++) {
			col.addValue(null);
		}
		
		// fact is the product of the lengths of all later dimensions, so the last dimension
		// changes fastest across sources.
		int fact = 1;
		for (int i=dim+1; i<dimensions.size(); i++) {
			fact *= getDimension(i).values.length;
		}
		
		for (int i=0; i<sourceCount; i++) {
			Dimension2 d = getDimension(dim);
			// Example: with dimensions of lengths 2 and 3 over 6 sources, source 4 gets index
			// 4/3%2 = 1 in the first dimension and 4/1%3 = 1 in the second.
			String ndxVal = d.values[i/fact % d.values.length];
			for (int j=0; j<sourceRowCounts[i]; j++) {
				col.addValue(ndxVal);
			}
		}
	}
		
	public Number sumPrimaryMatches(String[] dimValues, int col) {
						
		// The total starts as NaN, each matching cell is folded in with BooleanUtil.add, and
		// BooleanUtil.toNumber turns the result into the return value.
		double sum = Double.NaN;
		// Returns null for an out-of-range column or for more filters than dimensions.
		if ((col<0) || (col>=getColumnCount())) return null;
		if (dimValues.length > dimensions.size()) return null;

		// Filter i applies to dimension i in addDimension order. A null entry matches any value,
		// and a mismatch skips to the next row. A row's cell, cast to Number, is added only after
		// the last filter passes, so an empty filter array adds nothing.
		nextRow: for (int row=0; row<getRowCount(); row++) {
			
			for (int i=0; i<dimValues.length; i++) {
				if (dimValues[i] != null) {
					Dimension2 d = getDimension(i);
					Object val;
					if (d.secondary) val = getHiddenValue(row, d.columnOffset);
					else val = getValue(row, d.columnOffset);
					if (!dimValues[i].equals(val)) {
						continue nextRow;
					}
				}
				if (i == dimValues.length-1) {
					sum = BooleanUtil.add(sum, (Number)getValue(row,col));
				}
			}
		}
		return BooleanUtil.toNumber(sum);
	}

	protected Dimension2 getDimension(int i) {
		return (Dimension2)dimensions.elementAt(i);
	}
	
	
	public Number sumSecondaryMatches(String[] dimValues, int col) {
						
		double sum = Double.NaN;
		// Same matching as sumPrimaryMatches, but col indexes the hidden columns and the summed
		// cells come from them.
		if ((col<0) || (col>=getHiddenColumnCount())) return null;
		if (dimValues.length > dimensions.size()) return null;

		nextRow: for (int row=0; row<getRowCount(); row++) {
			
			for (int i=0; i<dimValues.length; i++) {
				if (dimValues[i] != null) {
					Dimension2 d = getDimension(i);
					Object val;
					if (d.secondary) val = getHiddenValue(row, d.columnOffset);
					else val = getValue(row, d.columnOffset);
					if (!dimValues[i].equals(val)) {
						continue nextRow;
					}
				}
				if (i == dimValues.length-1) {
					sum = BooleanUtil.add(sum, (Number)getHiddenValue(row,col));
				}
			}
		}
		return BooleanUtil.toNumber(sum);
	}

		
	// columns are ordered in pieces (column sets), first level being a set, 
	// second level the corresponding column from that set
	private IFList getHiddenColumnSetList(int colSet, int ndx) {
		IFList[] set = (IFList[]) hiddenColumnSets.elementAt(colSet);
		return set[ndx];
	}
	
	private IFList getColumnSetList(int colSet, int ndx) {
		IFList[] set = (IFList[]) columnSets.elementAt(colSet);
		return set[ndx];
	}
	
	protected void initFromColumnSets(IFList[] initialColumn) {
		// Only the first column set's list sizes and minimum entries are recorded; the unassigned
		// row count stays 0 on this path.
		sourcesInitialized = true;
		if (initialColumn == null) {
			throw new IllegalArgumentException("IFMergeCopyTableModel: columnSet must not be null!");
		}
		sourceCount = initialColumn.length;
		sourceRowCounts = new int[sourceCount];
		minRowCounts = new int[sourceCount];
		for (int i=0; i<initialColumn.length; i++) {
			if (initialColumn[i] == null) {
				throw new IllegalArgumentException("IFMergeCopyTableModel: first columnSet must not contain null columns!");
			}
			sourceRowCounts[i] = initialColumn[i].size();
			minRowCounts[i] = initialColumn[i].getMinEntries();
		}
	}
	
	protected void initFromTables(IFTableModel unassigned, IFTableModel[] sources) {
		sourcesInitialized = true;
		if (sources == null) {
			throw new IllegalArgumentException("MergingDialogTableModel: array of source tables must not be null!");
		}
		// Reads the field, which the four-argument constructor sets before calling here.
		if (unassignedTable != null) {
			unassignedRowCount = unassignedTable.getRowCount();
		}
		sourceCount = sources.length;
		sourceRowCounts = new int[sources.length];
		minRowCounts = new int[sources.length];
		for (int i=0; i<sources.length; i++) {
			if (sources[i] == null) {
				throw new IllegalArgumentException("MergingDialogTableModel: array of source tables must not contain null tables!");
			}
			sourceRowCounts[i] = sources[i].getRowCount();
			minRowCounts[i] = sources[i].getMinimumRowCount();
		}
	}

	protected int findSetIndex(int row) {
		
		int ndx = 0;
		// Inverse of fillDimensionValues: fact starts at the source count and is divided by each
		// dimension's length, giving mixed-radix place values. With lengths 2 and 3 over 6
		// sources, indices 1 and 1 give 1*3 + 1*1 = 4.
		int fact = sourceRowCounts.length;
		
		for (int d=0; d<dimensions.size(); d++) {
			
			String cellVal;
			Dimension2 dim = getDimension(d);
			if (dim.secondary) {
				cellVal = (String)getHiddenValue(row, dim.columnOffset);
			}
			else {
				cellVal = (String)getValue(row, dim.columnOffset);
			}
			
			// Any dimension value that is not found makes the row unassigned.
			int i = dim.indexOf(cellVal);
			if (i == -1) {
				return -1;
			}
			fact /= dim.values.length;
			ndx += i*fact;
		}
		return ndx;
	}
	
	protected int originalIndex(String[] dimVals) {
		// Same place-value calculation as findSetIndex, applied to given values instead of a row;
		// the array must have one value per dimension.
		if (dimVals.length != dimensions.size()) {
		  throw new IllegalArgumentException("IFMergeCopyTableModel.originalIndex: array has incorrect size "+dimVals.length+", should be "+dimensions.size());
		}
		
		int ndx = 0;
		int fact = sourceRowCounts.length;
		
		for (int d=0; d<dimensions.size(); d++) {
			
			Dimension2 dim = getDimension(d);
			
			int i = dim.indexOf(dimVals[d]);
			if (i == -1) {
				return -1;
			}
			fact /= dim.values.length;
			ndx += i*fact;
		}
		return ndx;
	}
		
	public int getFirstRowOfSet(String[] dimVals) {
		int set = originalIndex(dimVals);
		// An unknown combination yields row 0. Otherwise the result is the unassigned count plus
		// the initial row counts of all earlier sources, so it follows the layout at
		// initialization rather than later inserts or deletes.
		if (set == -1) return 0;
		int row = unassignedRowCount;
		for (int i=0; i<set; i++) {
			row += sourceRowCounts[i];
		}
		return row;
	}
	
	// saving =====================================================
	
	public void initializeRows() {		
		// When source tables exist, they are resized and written; otherwise only the column lists
		// are.
		if (sourceTables != null) {
			saveWithSourceTables();
		}
		else {
			saveColumnsOnly();
		}
	}
	
	protected void saveColumnsOnly() {
		
		int[] actualSourceRowCounts = new int[sourceCount];
		for (int i=0; i<actualSourceRowCounts.length; i++) {
			actualSourceRowCounts[i] = 0;
		}
		
		int rowCount = getRowCount() - workingRowCount;
		for (int row=0; row<rowCount; row++) {
			
			// Unassigned rows have no set index and are dropped in this mode.
			int ndx = findSetIndex(row);
			if (ndx == -1) continue;
			// The count becomes the 1-based position of this row within its source, so position-1
			// is the list index to write.
			actualSourceRowCounts[ndx]++;
	
			for (int col=primaryDimensionCount; col<getColumnCount(); col++) {
				IFList column = getColumnSetList(col-primaryDimensionCount, ndx);
				if (column != null) {
					if (isColumnVisible(col)) {						
						// Positions within the original length overwrite, and positions beyond it
						// append; this works because the rows of a source are visited in order.
						if (actualSourceRowCounts[ndx] <= sourceRowCounts[ndx]) {
							column.setValue(getValue(row,col), actualSourceRowCounts[ndx]-1);
						}
						else {
							column.addValue(getValue(row,col));
						}
					}										
					else {
						// Columns that are not visible are not written, but each appended row
						// gives them an empty entry so their length stays in step.
						if (actualSourceRowCounts[ndx] > sourceRowCounts[ndx]) {
							column.addEmptyEntry();
						}
					}
				}
			}

			for (int col=secondaryDimensionCount; col<getHiddenColumnCount(); col++) {				
				IFList column = getHiddenColumnSetList(col-secondaryDimensionCount, ndx);
				if (column != null) {
					if (isHiddenColumnVisible(col)) {						
						if (actualSourceRowCounts[ndx] <= sourceRowCounts[ndx]) {
							column.setValue(getHiddenValue(row,col), actualSourceRowCounts[ndx]-1);	
						}																		
						else {
							column.addValue(getHiddenValue(row,col));	
						}
					}										
					else {
						if (actualSourceRowCounts[ndx] > sourceRowCounts[ndx]) {
							column.addEmptyEntry();
						}									
					}
				}
			}
		}
		
		// if there are less rows, clean up columns
		for (int i=0; i<sourceRowCounts.length; i++) {
						
			if (actualSourceRowCounts[i] < sourceRowCounts[i]) {
								
				// At least minRowCounts entries are kept. Example: 5 original rows, minimum 3, 1
				// row now: 2 entries are removed at index 3, and visible lists have indices 2 and
				// 1 set to null.
				int actualRowCount = minRowCounts[i];
				if (actualRowCount < actualSourceRowCounts[i]) {
					actualRowCount = actualSourceRowCounts[i];
				}

				for (int j=primaryDimensionCount; j<getColumnCount(); j++) {	
					IFList col = getColumnSetList(j-primaryDimensionCount, i);	
					if (col != null) {
						for (int k=0; k<sourceRowCounts[i]-actualRowCount; k++) {
							try {
								// Removing repeatedly at the same index deletes the tail; a
								// ModelException is logged and stops removal for this list.
								col.removeEntryAt(actualRowCount);
							} catch (ModelException e) {
								ErrorLog.log("WARNING - trying to remove too many rows in DialogTableModel.save()");
								break;
							}
						}
						if (isColumnVisible(j)) {
							for (int k=actualRowCount-1; k>=actualSourceRowCounts[i]; k--) {
								col.setValue(null, k);
							}						
						}
					}
				}
				
				for (int j=secondaryDimensionCount; j<getHiddenColumnCount(); j++) {	
					IFList col = getHiddenColumnSetList(j-secondaryDimensionCount, i);	
					if (col != null) {
						for (int k=0; k<sourceRowCounts[i]-actualRowCount; k++) {
							try {
								col.removeEntryAt(actualRowCount);
							} catch (ModelException e) {
								ErrorLog.log("WARNING - trying to remove too many rows in DialogTableModel.save()");
								break;
							}
						}
						if (isHiddenColumnVisible(j)) {
							for (int k=actualRowCount-1; k>=actualSourceRowCounts[i]; k--) {
								col.setValue(null, k);
							}						
						}
					}
				}

			}				
		}
	}
	
	protected void saveWithSourceTables() {
		
		int[] actualSourceRowCounts = new int[sourceCount];
		for (int i=0; i<actualSourceRowCounts.length; i++) {
			actualSourceRowCounts[i] = 0;
		}
		int actualUnassignedRowCount = 0;

		int rowCount = getRowCount() - workingRowCount;
		for (int row=0; row<rowCount; row++) {
						
			int ndx = findSetIndex(row);
			if (ndx != -1) {
				actualSourceRowCounts[ndx]++;
				// A row beyond the source's original count first gets a new row in the source
				// table, then its values are written.
				if (actualSourceRowCounts[ndx] > sourceRowCounts[ndx]) {
					sourceTables[ndx].addRowBefore(actualSourceRowCounts[ndx]-1);
				}
				for (int col=primaryDimensionCount; col<getColumnCount(); col++) {	
					if (isColumnVisible(col)) {
						IFList column = getColumnSetList(col-primaryDimensionCount, ndx);
						if (column != null) {
							// Visible data columns take the value and the imported flag, hidden
							// ones take the value only, and columns that are not visible are left
							// as they are.
							column.setValue(getValue(row,col), actualSourceRowCounts[ndx]-1);
							column.setImported(actualSourceRowCounts[ndx]-1, isImported(row, col));
						}
					}										
				}
				
				for (int col=secondaryDimensionCount; col<getHiddenColumnCount(); col++) {					
					if (isHiddenColumnVisible(col)) {
						IFList column = getHiddenColumnSetList(col-secondaryDimensionCount, ndx);
						if (column != null) {
							column.setValue(getHiddenValue(row,col), actualSourceRowCounts[ndx]-1);
						}
					}
				}				
			}
			else if (unassignedTable != null) {
				
				// Rows without a set index go to the unassigned table when there is one and are
				// otherwise dropped. Every visible data column is written here through its partner
				// list in unassignedColumns.
				actualUnassignedRowCount++;
				if (actualUnassignedRowCount > unassignedRowCount) {
					// New unassigned rows are inserted after rows already added beyond the original
					// end, at the index being written.
					unassignedTable.addRowBefore(actualUnassignedRowCount-1);					
				}

				for (int col=primaryDimensionCount; col<getColumnCount(); col++) {	
					IFList column = (IFList)unassignedColumns.elementAt(col-primaryDimensionCount);
					column.setValue(getValue(row,col), actualUnassignedRowCount-1);
					column.setImported(actualUnassignedRowCount-1, isImported(row, col));
				}				
			}
		}
		// Surplus unassigned rows are removed at the first unused index, which deletes the tail.
		if (actualUnassignedRowCount < unassignedRowCount) {
			int from = actualUnassignedRowCount;
			for (int i=0; i< unassignedRowCount-from; i++) {
				unassignedTable.removeRow(from);
			}
		}
		
		// if there are less rows, clean up source tables
		for (int i=0; i<sourceRowCounts.length; i++) {
			
			if (actualSourceRowCounts[i] < sourceRowCounts[i]) {
				
				// Same floor as in saveColumnsOnly: at least minRowCounts rows stay. Rows beyond
				// it are removed from the source table, and the kept padding rows in visible
				// columns are cleared, with their imported flags reset only in the visible data
				// columns.
				int actualRowCount = minRowCounts[i];
				if (actualRowCount < actualSourceRowCounts[i]) {
					actualRowCount = actualSourceRowCounts[i];
				}

				for (int j=0; j<sourceRowCounts[i]-actualRowCount; j++) {
					sourceTables[i].removeRow(actualRowCount);
				}

				if (actualRowCount > actualSourceRowCounts[i]) {

					for (int j=primaryDimensionCount; j<getColumnCount(); j++) {	
						if (isColumnVisible(j)) {
							IFList col = getColumnSetList(j-primaryDimensionCount, i);	
							if (col != null) {
								for (int k=actualRowCount-1; k>=actualSourceRowCounts[i]; k--) {
									col.setValue(null, k);
									col.setImported(k, false);
								}						
							}
						}
					}
					
					for (int j=secondaryDimensionCount; j<getHiddenColumnCount(); j++) {	
						if (isHiddenColumnVisible(j)) {
							IFList col = getHiddenColumnSetList(j-secondaryDimensionCount, i);	
							if (col != null) {
								for (int k=actualRowCount-1; k>=actualSourceRowCounts[i]; k--) {
									col.setValue(null, k);
								}						
							}
						}
					}
				}				
			}
		}
	}

	
}
