package com.calbetra.swing.table;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelException;
import com.calbetra.util.Log;

import java.util.Vector;

/**
 * Merges several source tables into one editable table. Rows run as unassigned rows first, then
 * each source's rows in source order, then the working rows at the bottom. Dimension columns come
 * first and label each row with the combination of dimension values belonging to its source.
 */
public class MergeCopyTable extends AbstractCopyTable {
	//column sets
	private Vector columnSets = new Vector();
	private Vector unassignedColumns = new Vector();
	private Vector hiddenColumnSets = new Vector();
	//tables and their length
	private IFTableModel[] sourceTables;
	private IFTableModel unassignedSource;
	private int unassignedRowCount=0;
	private int[] sourceRowCounts;
	private int[] minRowCounts;
	
	//source dimensions
	private Vector dimensions = new Vector();
	//count hidden and visible dimensions separately
	private int plainDimensionCount = 0;
	private int hiddenDimensionCount = 0;
	
	//length of source column groups
	private int sourceCount = -1;
	
	private ModelContext listFactory;
	
	private boolean sourcesInitialized = false;
	private boolean dimensionsAdded = false;
	
	public MergeCopyTable(ModelContext listFactory, boolean XXXfreshData) {
		this(listFactory, XXXfreshData, (IFList[])null);
	}
	
	public MergeCopyTable(ModelContext listFactory, boolean XXXfreshData, IFList[] firstColumns) {
		super(XXXfreshData);
		this.listFactory = listFactory;
		sourceTables = null;
		if (firstColumns != null) {
			initColumnSets(firstColumns);
		}
	}
	
	/** 
	 * make new table to merge rows
	 * table will always merge each source table 
	 * for each combination of dimension labels
	 * */
	public MergeCopyTable(ModelContext listFactory, IFTableModel[] tables, boolean XXXfreshData) {
		this(listFactory, null, tables, XXXfreshData);
	}

	public MergeCopyTable(ModelContext listFactory, IFTableModel unassignedSource,
			IFTableModel[] tables, boolean XXXfreshData) {
		super(XXXfreshData);
		this.listFactory = listFactory;
		this.unassignedSource = unassignedSource;
		this.sourceTables = tables;
		// initSources reads this.unassignedSource, so the field must be assigned above before this
		// call.
		if (sourceTables != null) {
			initSources(unassignedSource, sourceTables);
		}
	}
		
	public void addColumnSet(IFList[] columns, String entryType) {
		addColumnSetWithUnassigned(null, columns, entryType, true);
		
	}

	public void addColumnSetFromUnassigned(String column, String[] exceptColumns, String entryType) {
		addColumnSetFromIds(column, exceptColumns, entryType, true);
	}

	public void addColumnsByIds(String[] ids, String entryType) {
		addColumnSetFromIds(null, ids, entryType, true);
	}
	
	/**
	 * column is an id in the unassigned source and must be given exactly when an unassigned source
	 * exists. ids holds one id per source table, in source order.
	 */
	public void addColumnSetFromIds(String column, String[] ids, String entryType, boolean isVisible) {
		if (column != null && unassignedSource == null) {
			throw new IllegalArgumentException(
					"IFMergeCopyTable: cannot add unassigned column without unassigned source table.");			
		}
		if (column == null && unassignedSource != null) {
			throw new IllegalArgumentException(
					"IFMergeCopyTable: must provide unassigned column id.");			
		}
		if (sourceTables == null) {
			throw new IllegalArgumentException(
					"IFMergeCopyTable: cannot add columns by id without source tables assigned.");
		}
		if (sourceTables.length != ids.length) {
			throw new IllegalArgumentException(
					"IFMergeCopyTable: column array must have same size as source table array.");
		}
		IFList[] columns = new IFList[sourceTables.length];
		//find columns by id in sources
		for (int i = 0; i < sourceTables.length; i++) {
			// A null id leaves that source without a column; its rows get empty entries in the
			// merged column.
			if (ids[i] != null) { 
				int index = sourceTables[i].getColumnIndex(ids[i]);
				if (index >= 0) {
					columns[i] = sourceTables[i].getColumn(index);
				} else {
					throw new IllegalArgumentException(
						"IFMergeCopyTable: column " + ids[i] + "not found or adding column by id not supported.");
				}
			}
			else columns[i] = null;
		}

		IFList unassigned = null;
		if (column != null) {
			int index = unassignedSource.getColumnIndex(column);
			if (index >= 0) {
				unassigned = unassignedSource.getColumn(index);
			} else {
				throw new IllegalArgumentException(
					"IFMergeCopyTable: column " + column + "not found or adding column by id not supported.");
			}
			
		}
		addColumnSetWithUnassigned(unassigned, columns, entryType, isVisible);
	}

	/**
	 * The first column set (or the source tables) fixes sourceCount and the row count of each
	 * source. Every later set must match them, or an IllegalArgumentException is thrown.
	 */
	public void addColumnSetWithUnassigned(
			IFList unassignedColumn, IFList[] columns, String entryType, boolean isVisible) {
		if (!sourcesInitialized) {
			initColumnSets(columns);
		}
		// Dimension columns must be added before any data column, so that they take the first
		// plainDimensionCount visible and hiddenDimensionCount hidden indexes. Dimensions added
		// after this point get no column.
		if (!dimensionsAdded) addDimensionColumns();
		//columnSets must at least be initialized with one column
		if (columns == null || columns.length != sourceCount) {
			throw new IllegalArgumentException("addColumnSet: illegal columns count, must be " + sourceCount);
		}
		if (unassignedColumn != null && unassignedSource == null) {
			throw new IllegalArgumentException(
				"IFMergeCopyTable: cannot add unassigned column without unassigned source table.");
		}
		if (unassignedColumn == null && unassignedSource != null) {
			throw new IllegalArgumentException(
					"IFMergeCopyTable: must provide unassigned column.");
		}
		columnSets.addElement(columns);
		if (unassignedColumn != null) {
			unassignedColumns.addElement(unassignedColumn);
		}
		// The merged column holds the unassigned rows, then each source's rows in order, then one
		// empty entry when working rows exist. Imported flags are copied with the values.
		IFList rescolumn = (IFList)listFactory.getElement("list");
		rescolumn.setEntryType(entryType);
		if (unassignedColumn != null) {
			int l = unassignedColumn.size();
			if (l != unassignedRowCount) {
				throw new IllegalArgumentException("addColumnSet: unassigned column has invalid length "
						+ l + " (should be " + unassignedRowCount + ")");				
			}
			for (int r = 0; r < l; r++) {
				rescolumn.addValue(unassignedColumn.getValue(r));
				rescolumn.setImported(r, unassignedColumn.isImported(r));
			}
		}
		
		for (int i = 0; i < sourceCount; i++) {
			//if table is already existing copy data, else add "nullfields"
			if(columns[i] != null){
				int l = columns[i].size();
				if (l != sourceRowCounts[i]) {
					throw new IllegalArgumentException("addColumnSet: column["+i+"] has invalid length "
							+ l + " (should be " + sourceRowCounts[i] + ")");
				}
				int k = rescolumn.size();
				for (int r = 0; r < l; r++) {
					rescolumn.addValue(columns[i].getValue(r));
					rescolumn.setImported(k+r, columns[i].isImported(r));
				}
			}else{
				for(int r= 0; r < sourceRowCounts[i] ; r++)
					rescolumn.addEmptyEntry();
			}
		}
		//add "empty" kind of dimension field (imitating design) 
		if(workingRowCount>0)
			rescolumn.addEmptyEntry();
		addColumnInternal(rescolumn, isVisible);
	}

	/**
	 * index is the dimension's position among hidden or among plain dimensions. Because dimension
	 * columns are added first and in this order, it is also the dimension's column index in that
	 * list. Call this before the first column set.
	 */
	public void addDimension(String[] elements, boolean isHidden) {
		Dimension2 dim = new Dimension2();
		dim.values = elements;
		dim.hidden = isHidden;
		if(isHidden){
			dim.index = hiddenDimensionCount;
			//rising number of hidden dimensions
			hiddenDimensionCount++;
		}else{
			dim.index = plainDimensionCount;
			//rising number of plain dimensions
			plainDimensionCount++;
		}
		dimensions.addElement(dim);
		
	}
	
	public void addVisibleColumns(String[] ids, String entryType) {
		addColumnsFromIds(ids, entryType, true);
	}

	/**
	 * Columns are added as a hidden column set, with isVisible passed on as the writeOnly
	 * argument.
	 */
	public void addColumnsFromIds(String[] ids, String entryType, boolean isVisible) {
		if (sourceTables == null) {
			throw new IllegalArgumentException(
						"IFMergeCopyTable: cannot add columns by id without source tables assigned.");
		}
		if (sourceTables.length != ids.length) {
			throw new IllegalArgumentException(
					"IFMergeCopyTable: column array must have same size as source table array.");
		}
		IFList[] columns = new IFList[sourceTables.length];
		//find columns by id in sources
		for (int i = 0; i < sourceTables.length; i++) {
			if (ids[i] != null) { 
				int index = sourceTables[i].getColumnIndex(ids[i]);
				if (index >= 0) {
					columns[i] = sourceTables[i].getColumn(index);
				} else {
					throw new IllegalArgumentException(
						"IFMergeCopyTable: column " + ids[i] + "not found or adding column by id not supported.");
				}
			}
			else columns[i] = null;
		}
		addHiddenColumnSet(columns, entryType, isVisible);
	}

	public void addHiddenColumnSetDefault(IFList[] hcolumns, String entryType) {
		addHiddenColumnSet(hcolumns, entryType, true);
	}
	
	public void addHiddenColumnSet(IFList[] hcolumns, String entryType, boolean XXXwriteOnly) {
			//hiddenColumnSets also must contain columns
			if (!sourcesInitialized) {
				initColumnSets(hcolumns);
			}
			if (!dimensionsAdded) addDimensionColumns();
			if (hcolumns == null || hcolumns.length != sourceCount) {
				throw new IllegalArgumentException("addHiddenColumnSet: illegal columns count, must be " + sourceCount);
			}
	
			hiddenColumnSets.addElement(hcolumns);
			
			// Like visible sets, hidden columns get empty unassigned rows in front, but no imported
			// flags.
			IFList rescolumn = (IFList)listFactory.getElement("list");
			rescolumn.setEntryType(entryType);
			for (int r = 0; r < unassignedRowCount; r++)
				rescolumn.addEmptyEntry();
			for (int i = 0; i < sourceCount; i++) {
				//if table is already existing copy data, else add "nullfields"
				if(hcolumns[i] != null){
					int l = hcolumns[i].size();
					if (l != sourceRowCounts[i]) {
						throw new IllegalArgumentException("addColumnSet: column["+i+"] has invalid length "
								+ l + " (should be " + sourceRowCounts[i] + ")");
					}
					for (int r = 0; r < l; r++) {
						rescolumn.addValue(hcolumns[i].getValue(r));
					}
				}else{
					for(int r= 0; r < sourceRowCounts[i] ; r++)
						rescolumn.addEmptyEntry();
				}
			}
			//add "empty" kind of dimension field (imitating design) 
			if(workingRowCount>0)
				rescolumn.addEmptyEntry();
			addHiddenColumnInternal(rescolumn, XXXwriteOnly);
		
	}
	
	/** adds all new columns for dimensions */
	protected void addDimensionColumns() {
		// The flag is set before the loop, so that no path can add the dimension columns a second
		// time.
		dimensionsAdded = true;
		for (int d = 0; d < dimensions.size(); d++) {
			IFList rescolumn = (IFList)listFactory.getElement("list");
			rescolumn.setEntryType("string");
			fillDimensionLabels(rescolumn, d);
			//add "empty" kind of dimension field (imitating design) 
			if(workingRowCount>0)
				rescolumn.addEmptyEntry();
			if (getDimension(d).hidden) {
				addHiddenColumnInternal(rescolumn, false);
			} else {
				addColumnInternal(rescolumn, false);
			}
		}
		
	}
	
	/**
	 * Walks backwards from the last row above the working rows, so removing a row never shifts a
	 * row that is still to be checked. Dimension labels alone do not count as content.
	 */
	@Override
	public void cleanUp() {
		//remove all empty rows before
		for (int i= getRowCount() - workingRowCount - 1 ; i>=0 ; i--) {
			boolean hasContent = false;
			for (int j=plainDimensionCount ; j<getColumnCount() ; j++) {
				if (getValue(i, j)!=null) {
					hasContent = true;
					break;
				}
			}
			//only check if not found previously
			if (!hasContent) {
				for (int j=hiddenDimensionCount ; j<getHiddenColumnCount() ; j++) {
					if (getHiddenValue(i, j)!=null) {
						hasContent = true;
						break;
					}
				}
			}
			if (!hasContent) {
				removeRow(i);
			}
		}
	}


	/**
	 * Unassigned rows get null labels. For the other rows, factor is the product of the lengths of
	 * all later dimensions, so the last dimension changes fastest. Example: dimensions of length 2
	 * and 3 with 6 sources give dimension 0 a factor of 3, so sources 0-2 get value 0 and sources
	 * 3-5 get value 1. Dimension 1 has a factor of 1, so its value is j % 3.
	 */
	public void fillDimensionLabels(IFList column, int dimensionNumber) {
		//unassigned rows have empty value for dimension
		for (int r=0 ; r< unassignedRowCount ; r++) {
			column.addValue(null);
		}
		int factor = 1;
		//elements calculated by crossproduct of appropriate lengths
		//i decides kind off patchwork to be filled
		for(int i= dimensionNumber +1 ; i<dimensions.size() ; i++){
			factor *= getDimension(i).values.length;
		}
		//j decides number of labels for each fragment
		for (int j=0 ; j< sourceCount ; j++) {
			Dimension2 dim = getDimension(dimensionNumber);
			String elem = dim.values[(j/factor)%(dim.values.length)];
			//make fragment for one set of labels
			for (int r=0; r< sourceRowCounts[j]; r++)
				column.addValue(elem);
		}

	}

	
	/**
	 * Sums the visible column index over all rows whose dimension labels match labels. labels are
	 * matched by dimension position, and a null entry matches any value. Values are cast to
	 * Number. An empty labels array matches no row.
	 */
	public Number sumVisibleMatching(String[] labels, int index) {
		double total = Double.NaN;
		if (index < 0 || index >= getColumnCount())
			return null;
		if (labels.length > dimensions.size())
			return null;
		for (int i=0 ; i<getRowCount() ; i++ ) {
			for (int j=0 ; j< labels.length ; j++) {
				if (labels[j]!=null) {
					Dimension2 dim = getDimension(j);
					if (dim.hidden) {
						if (!labels[j].equals(getHiddenValue(i, dim.index))) {
							break;
						}						
					} else {
						if (!labels[j].equals(getValue(i, dim.index))) {
							break;
						}
					}
				}
				// This is reached only when no label failed, because a mismatch breaks out of the
				// loop first.
				if (j == labels.length -1) {
					//all of labels matched 
					total = NumberMath.addNumberToDouble(total, (Number)getValue(i, index));
				}
			}
		}
		//if not rows are found it will be null
		return NumberMath.toDoubleOrNull(total);
	}

	protected Dimension2 getDimension(int d) {
		return (Dimension2)dimensions.elementAt(d);
	}

	public Number sumHiddenMatching(String[] labels,
			int index) {
		double total = Double.NaN;
		if (index < 0 || index >= getHiddenColumnCount())
			return null;
		if (labels.length > dimensions.size())
			return null;
		for (int i=0 ; i<getRowCount() ; i++ ) {
			for (int j=0 ; j< labels.length ; j++) {
				if (labels[j]!=null) {
					Dimension2 dim = getDimension(j);
					if (dim.hidden) {
						if (!labels[j].equals(getHiddenValue(i, dim.index))) {
							break;
						}						
					} else {
						if (!labels[j].equals(getValue(i, dim.index))) {
							break;
						}
					}
				}
				if (j == labels.length -1) {
					//all of labels matched 
					total = NumberMath.addNumberToDouble(total, (Number)getHiddenValue(i, index));
				}
			}
		}
		//if not rows are found it will be null
		return NumberMath.toDoubleOrNull(total);		
	}

	/**
	 * column counts from the first hidden column after the hidden dimension columns.
	 */
	private IFList getHiddenColumnAt(int column, int source) {
		IFList[] ifl = (IFList[])hiddenColumnSets.elementAt(column);
		return ifl[source];
	}
	
	/**
	 * column counts from the first visible column after the plain dimension columns.
	 */
	private IFList getColumnSetAt(int column, int source) {
		IFList[] ifl = (IFList[])columnSets.elementAt(column);
		return ifl[source];
	}

	/**
	 * Takes the source count and per-source row and minimum counts from the first column set.
	 * Because of this, the first set must not contain null columns.
	 */
	protected void initColumnSets(IFList[] columns2) {
		sourcesInitialized = true;
		
		if (columns2 == null) 
			throw new IllegalArgumentException(
					"IFMergeCopyTableModel: columnSet must not be null!");
		
		sourceCount = columns2.length;
		
		sourceRowCounts = new int[sourceCount];
		minRowCounts = new int[sourceCount];
		//tables can be given by higher class(if existing tables are given) 
		//also need to check for minimum count of each column
		for (int t=0 ; t<columns2.length ; t++) {
			if (columns2[t] == null) {
				throw new IllegalArgumentException(
						"IFMergeCopyTableModel: first columnSet must not contain null columns!");
			}
			sourceRowCounts[t] = columns2[t].size();
			minRowCounts[t] = columns2[t].getMinEntries();
		}
	}

	/**
	 * Takes the source count and per-source row and minimum counts from the source tables.
	 */
	protected void initSources(
			IFTableModel unassignedSource, IFTableModel[] tables) {
		sourcesInitialized = true;
		
		if (tables == null)
			throw new IllegalArgumentException(
					"MergingDialogTableModel: array of source tables must not be null!");
		
		if (this.unassignedSource != null) {
			unassignedRowCount = this.unassignedSource.getRowCount();
		}

		sourceCount = tables.length;
		
		sourceRowCounts = new int[sourceCount];
		minRowCounts = new int[sourceCount];
		//tables can be given by higher class(if existing tables are given) 
		//also need to check for minimum count of each column
		for (int t=0 ; t<tables.length ; t++) {
			if (tables[t] == null) {
				throw new IllegalArgumentException(
						"MergingDialogTableModel: array of source tables must not contain null tables!");
			}
			sourceRowCounts[t] = tables[t].getRowCount();
			minRowCounts[t] = tables[t].getMinimumRowCount();
		}
	}
	
	/**
	 * This is the inverse of fillDimensionLabels. Example: with dimensions of length 2 and 3 and 6
	 * sources, labels at index 1 and 2 give 1*3 + 2*1 = 5. A label that is unknown or null (as on
	 * unassigned rows) gives -1.
	 */
	protected int sourceIndexOfRow(int row) {
		int pos = 0;
		int depth = sourceRowCounts.length;
		for (int d = 0; d < dimensions.size(); d++) {
			Dimension2 dim = getDimension(d);
			String value;
			if (dim.hidden) {
				value = (String)getHiddenValue(row, dim.index);
			} else {
				value = (String)getValue(row, dim.index);
			}
			int index = dim.indexOf(value);
			if (index == -1) {
				return -1;
			} else {
				depth /= dim.values.length;
				pos += index * depth;
			}
		}

		return pos;
		
	}
	
	/**
	 * Needs exactly one value per dimension. It returns -1 if any value is not among its
	 * dimension's values.
	 */
	protected int originalIndex(String[] dimensionValues) {
		if (dimensionValues.length != dimensions.size()) {
			throw new IllegalArgumentException(
					"IFMergeCopyTableModel.originalIndex: array has incorrect size "+
					dimensionValues.length+", should be "+dimensions.size());
		}
		int pos = 0;
		int depth = sourceRowCounts.length;
		for (int d = 0; d < dimensions.size(); d++) {
			Dimension2 dim = getDimension(d);
			int index = dim.indexOf(dimensionValues[d]);
			if (index == -1) {
				return -1;
			} else {
				depth /= dim.values.length;
				pos += index * depth;
			}
		}

		return pos;
	}

	/**
	 * First model row of the source selected by dimensionValues. Example: with 2 unassigned rows,
	 * source row counts {4,3,5} and position 2, the result is 2+4+3 = 9. Unknown labels give 0.
	 */
	public int rowOffset(String[] dimensionValues) {
		int pos = originalIndex(dimensionValues);
		if (pos == -1) return 0;
		//start from the top row add unassigned rows
		int rowOffset=unassignedRowCount;
		//then add the length of all source tables before 
		for (int i=0 ; i<pos ; i++) {
			rowOffset += sourceRowCounts[i];
		}
		return rowOffset;
	}

	@Override
	public void initColumns() {
		if (sourceTables != null) {
			saveWithSources();
		} else {
			saveWithoutSources();
		}
	}


	/**
	 * Writes edited rows back into the column lists of each source. Rows within a source's old
	 * length are set; rows beyond it are added. Rows that belong to no source are skipped.
	 */
	protected void saveWithoutSources() {
		
		int[] newSourceRowCounts = new int[sourceCount];
		
		for (int t=0; t<newSourceRowCounts.length; t++) newSourceRowCounts[t] = 0;
		
		
		//process matrix rows
		for (int rowIndex = 0 ; rowIndex < getRowCount() - workingRowCount ; rowIndex++) {
			//determine table in which the row belongs
			int tableIndex = sourceIndexOfRow(rowIndex);
			if(tableIndex == -1) continue;
			newSourceRowCounts[tableIndex]++; 
			for (int i=plainDimensionCount ; i<getColumnCount() ; i++) {
				//find column set and target column
				IFList cs = getColumnSetAt(i - plainDimensionCount , tableIndex);
				
				if (cs == null) continue;
				if (isColumnActive(i)) {
					//if rows count increases we have to do add instead of set
					if(newSourceRowCounts[tableIndex]<=sourceRowCounts[tableIndex])
						cs.setValue(getValue(rowIndex, i),newSourceRowCounts[tableIndex]-1);
					else
						cs.addValue(getValue(rowIndex, i));
				} else {
					//copy mode: if rows count increases and column is disabled add empty fields
					if(newSourceRowCounts[tableIndex]>sourceRowCounts[tableIndex])
						cs.addEmptyEntry();
				}
			}
			for (int j=hiddenDimensionCount ; j<getHiddenColumnCount() ; j++) {
				IFList cs = getHiddenColumnAt(j - hiddenDimensionCount, tableIndex);
				if (cs == null) continue;
				if (isHiddenColumnActive(j)) {
					//if rows count increases we have to do add instead of set
					if(newSourceRowCounts[tableIndex]<=sourceRowCounts[tableIndex])
						cs.setValue(getHiddenValue(rowIndex, j),newSourceRowCounts[tableIndex]-1);
					else
						cs.addValue(getHiddenValue(rowIndex, j));
				} else {
					//copy mode: if rows count increases and column is disabled add empty fields
					if(newSourceRowCounts[tableIndex]>sourceRowCounts[tableIndex])
						cs.addEmptyEntry();
				}
			}
		}
		//cut off not used rows in each source table
		for(int tableIndex=0 ; tableIndex < sourceRowCounts.length ; tableIndex++){
			// Trailing rows are removed down to the larger of the minimum count and the new count.
			// Rows kept only because of the minimum are set to null in active columns. Example:
			// old 5 rows, minimum 3, new 1 means two removals at index 3, then rows 2 and 1 are
			// set to null.
			if(newSourceRowCounts[tableIndex]<sourceRowCounts[tableIndex]){
				//dont remove rows below min row count 
				int minRowCount = minRowCounts[tableIndex]; 
				if(minRowCount < newSourceRowCounts[tableIndex]) 
					minRowCount = newSourceRowCounts[tableIndex];
				//remove rows starting at new size 
				for (int columnIndex=plainDimensionCount ; columnIndex<getColumnCount() ; columnIndex++) {
					IFList cs = getColumnSetAt(columnIndex-plainDimensionCount,tableIndex);
					if (cs == null) continue;
					int i = 0; 
					// Each removal shifts the next row onto minRowCount, so the same index is
					// removed repeatedly.
					while(i < sourceRowCounts[tableIndex]-minRowCount){
						try{
							cs.removeEntryAt(minRowCount);
							i++;
						}catch(ModelException e){
							Log.error("WARNING - trying to remove too many rows in DialogTableModel.save()");
							break;
						}
					}
					if (isColumnActive(columnIndex)) {
						for( int j = minRowCount-1 ; j >= newSourceRowCounts[tableIndex] ; j-- ){
							cs.setValue(null,j);
						}
					}
				}
				for (int hiddenColumnIndex=hiddenDimensionCount ; hiddenColumnIndex<getHiddenColumnCount() ; hiddenColumnIndex++) {
					IFList cs = getHiddenColumnAt(hiddenColumnIndex-hiddenDimensionCount,tableIndex);
					if (cs == null) continue;
					int i = 0; 
					while(i < sourceRowCounts[tableIndex]-minRowCount){
						try{
							cs.removeEntryAt(minRowCount);
							i++;
						}catch(ModelException e){
							Log.error("WARNING - trying to remove too many rows in DialogTableModel.save()");
							break;
						}
					}
					if (isHiddenColumnActive(hiddenColumnIndex)) {
						for( int j = minRowCount-1 ; j >= newSourceRowCounts[tableIndex] ; j-- ){
							cs.setValue(null,j);
						}
					}
				}
			}
		}
	}

	
	/**
	 * Writes rows back through the source table models. Rows without source labels go to the
	 * unassigned source when there is one, and table rows are added or removed as the counts
	 * change.
	 */
	protected void saveWithSources() {
			
		int[] newSourceRowCounts = new int[sourceCount];
		
		for (int t=0; t<newSourceRowCounts.length; t++) newSourceRowCounts[t] = 0;

		// This local counter shadows the field; the field still holds the original unassigned row
		// count.
		int unassignedRowCount = 0;
		for (int rowIndex = 0 ; rowIndex < getRowCount() - workingRowCount; rowIndex++) {
			//determine table in which the row belongs (needed because of rows range)
			int tableIndex = sourceIndexOfRow(rowIndex);
			if(tableIndex == -1) {
				//row does not belong to any source, assume it is unassigned
				if (unassignedSource != null) {
					//in case of too many rows add one row
					unassignedRowCount++;
					if (unassignedRowCount > this.unassignedRowCount) {
						unassignedSource.addRowBefore(unassignedRowCount - 1);
					}
					for (int columnIndex=plainDimensionCount ; columnIndex<getColumnCount() ; columnIndex++) {
						IFList col = (IFList)unassignedColumns.elementAt(columnIndex - plainDimensionCount);
						col.setValue(getValue(rowIndex, columnIndex), unassignedRowCount - 1);
						//take over imported flag (for example from dialog column)
						col.setImported(unassignedRowCount - 1, isImported(rowIndex, columnIndex));
					}
				}				
				continue;
			}
			
			//add rows in source if needed
			newSourceRowCounts[tableIndex]++; 
			// A source that grew gets one new row at its end for each extra row.
			if(newSourceRowCounts[tableIndex]>sourceRowCounts[tableIndex]){
				sourceTables[tableIndex].addRowBefore(newSourceRowCounts[tableIndex]-1);
			}
			for (int columnIndex=plainDimensionCount ; columnIndex<getColumnCount() ; columnIndex++) {
				if (!isColumnActive(columnIndex)) continue;
				//find column set and target column
				IFList cs = getColumnSetAt(columnIndex - plainDimensionCount , tableIndex);
				if (cs == null) continue;
				cs.setValue(getValue(rowIndex, columnIndex), newSourceRowCounts[tableIndex]-1);
				//set imported flag
				cs.setImported(newSourceRowCounts[tableIndex]-1, isImported(rowIndex, columnIndex));
			}
			for (int j=hiddenDimensionCount ; j<getHiddenColumnCount() ; j++) {
				if (!isHiddenColumnActive(j)) continue;
				IFList cs = getHiddenColumnAt(j - hiddenDimensionCount, tableIndex);
				if (cs != null)
					cs.setValue(getHiddenValue(rowIndex, j),newSourceRowCounts[tableIndex]-1);
			}
		}
		//remove not used rows
		if (unassignedRowCount < this.unassignedRowCount) {
			// Rows are removed at the same index, because each removal shifts the remaining rows
			// up.
			int start = unassignedRowCount;
			for (int i=0 ; i< this.unassignedRowCount - start ; i++) {
				unassignedSource.removeRow(start);				
			}
		}
		
		for(int tableIndex=0 ; tableIndex < sourceRowCounts.length ; tableIndex++){
			if(newSourceRowCounts[tableIndex]<sourceRowCounts[tableIndex]){
				int minRowCount = minRowCounts[tableIndex]; 
				//dont remove rows below min row count
				if(minRowCount < newSourceRowCounts[tableIndex]) minRowCount = newSourceRowCounts[tableIndex];
				//remove rows from all tables in range of rowsCount
				for(int c=0; c<sourceRowCounts[tableIndex]-minRowCount;c++){
					sourceTables[tableIndex].removeRow(minRowCount);
				}
				//clean up columns if data was removed.
				if(minRowCount > newSourceRowCounts[tableIndex]){
					for(int columnIndex=plainDimensionCount ; columnIndex<getColumnCount() ; columnIndex++){
							if (!isColumnActive(columnIndex)) continue;
							IFList cs = getColumnSetAt(columnIndex-plainDimensionCount,tableIndex);
							if (cs == null) continue;
							for( int i = minRowCount-1 ; i >= newSourceRowCounts[tableIndex] ; i-- ){
								cs.setValue(null,i);
								cs.setImported(i, false);
							}
					}
					for(int j=hiddenDimensionCount ; j<getHiddenColumnCount() ; j++){
						if (!isHiddenColumnActive(j)) continue;
						IFList cs = getHiddenColumnAt(j-hiddenDimensionCount,tableIndex);
						if (cs == null) continue;
						for(int k = minRowCount -1; k >= newSourceRowCounts[tableIndex] ; k--){
							cs.setValue(null,k);
						}
					}
				}
			}
		}
	}	
	
	/**
	 * values must not contain null, because indexOf calls equals on each entry.
	 */
	protected class Dimension2 {
		/** head labels for displaying, assume start and end 
		 * but never missing values/undefined dimension field*/
		String[] values;
		boolean hidden;
		int index;

		/**
		 * A null elem never matches, so it returns -1.
		 */
		protected int indexOf(String elem) {
			for (int i=0 ; i< values.length ; i++) {
				if (values[i].equals(elem)) return i;
			}
			return -1;
		}
	}

}
