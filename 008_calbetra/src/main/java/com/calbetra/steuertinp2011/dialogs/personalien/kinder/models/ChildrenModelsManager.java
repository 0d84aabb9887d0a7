package com.calbetra.steuertinp2011.dialogs.personalien.kinder.models;

import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ShadowTableModel;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.IColumnCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.IConcreteColumnCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.MainColCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.SharedColumnCode;
import com.calbetra.steuertinp2011.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.swing.table.EditableTableModel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * A manager class for the models used in the children dialog.
 * 
 * 
 */
public class ChildrenModelsManager {
	/**
	 * Public and not read by any method in this class.
	 */
	public static final int INITIAL_CAPACITY = 13;
	
	public static final String SEE_MARKER = "CONST_SIEHE";

	protected Map<TableCode, TableDescriptor> tableDescriptors;
	
	public ChildrenModelsManager(ModelContext childrenContext){
		tableDescriptors = new HashMap<TableCode, TableDescriptor>();
		createDescriptors(childrenContext);
	}

	/**
	 * One descriptor per table code, so every later map lookup by table code finds an entry.
	 */
	protected void createDescriptors(ModelContext context) {
		tableDescriptors.clear();
		for(TableCode tableCode : TableCode.values()){
			tableDescriptors.put(tableCode, new TableDescriptor(tableCode, context));
		}
	}

	/**
	 * Returns the table model for the given tableCode.
	 * 
	 * @param tableCode the code of the table for which the table model should be retrieved
	 * @return the table model for the given tableCode.
	 */
	public IFTableModel getTableModel(TableCode tableCode) {
		return tableDescriptors.get(tableCode).getTableModel();
	}
	
	/**
	 * Returns the column index for the given columnCode in the table specified by the given tableCode.
	 * 
	 * @param tableCode the code of the table in which the column should be searched in.
	 * @param columnCode the code of the column.
	 * @return the index of the columns represented by the given columnCode or -1 if there is no such column.
	 */
	public int getColumnIndex(TableCode tableCode, IColumnCode columnCode){
		return tableDescriptors.get(tableCode).getColumnIndex(columnCode);
	}
	
	/**
	 * Returns the concrete column code for the column at the given columnIndex in the table parametrized by the given tableCode.
	 * 
	 * @param tableCode the code of the table in which the column should be searched in.
	 * @param columnIndex the column index
	 * @return the concrete column code for the column at the given columnIndex in the table parametrized by the given tableCode.
	 */
	public IConcreteColumnCode getConcreteColumnCode(TableCode tableCode, int columnIndex){
		return tableDescriptors.get(tableCode).getConcreteCodeAt(columnIndex);
	}
	
	/**
	 * Returns the shared column code for the column at the given columnIndex in the table parametrized by the given tableCode.
	 * 
	 * @param tableCode the code of the table in which the column should be searched in.
	 * @param columnIndex the column index
	 * @return the shared column code for the column at the given columnIndex in the table parametrized by the given tableCode.
	 */
	public SharedColumnCode getSharedColumnCode(TableCode tableCode, int columnIndex){
		return tableDescriptors.get(tableCode).getSharedCodeAt(columnIndex);
	}
	
	/**
	 * Sets the given value for the cell at (row, column) in the table parametrized by tableCode.
	 * 
	 * @param tableCode the code of the table for which the cell should be set.
	 * @param row the row of the cell
	 * @param columnCode the code of the column to be looked for in the table.
	 * @param value the cell value
	 */
	public void setCellValue(TableCode tableCode, int row, IColumnCode columnCode, Object value){
		// A column the table does not have gives -1 and the write is skipped silently.
		int columnIndex = getColumnIndex(tableCode, columnCode);
		if(columnIndex >= 0){
			IFTableModel model = getTableModel(tableCode);
			model.setValue(row, columnIndex, value);
		}
	}
	
	/**
	 * Copies the value at (sourceRow, sharedColCode) in sourceTable into the targetTable at (targetRow, sharedCodeCode).
	 * This works on column codes that exist in both tables.
	 * 
	 * @param sourceTable the code of the table in which the source cell is.
	 * @param targetTable the code of the table in which the target cell is.
	 * @param sourceRow the index of the source row
	 * @param targetRow the index of the target row
	 * @param sharedColumnCode the code of the shared column
	 */
	public void copyCellValue(TableCode sourceTable, TableCode targetTable, int sourceRow, int targetRow, SharedColumnCode sharedColumnCode){
		// Both tables must have the shared column; otherwise nothing is copied.
		int sourceColIndex = getColumnIndex(sourceTable, sharedColumnCode);
		if(sourceColIndex < 0){
			return;
		}
		int targetColIndex = getColumnIndex(targetTable, sharedColumnCode);
		if(targetColIndex < 0){
			return;
		}
		
		IFTableModel sourceTableModel = getTableModel(sourceTable);
		Object value = sourceTableModel.getValue(sourceRow, sourceColIndex);
		
		IFTableModel targetTableModel = getTableModel(targetTable);
		targetTableModel.setValue(targetRow, targetColIndex, value);
	}
	
	/**
	 * Returns the index of the row in targetTable that corresponds to sourceRow in sourceTable.
	 * 
	 * @param sourceTable the code of the source table
	 * @param targetTable the code of the target table
	 * @param sourceRow the source row
	 * @return the index of the row in targetTable that corresponds to sourceRow in sourceTable.
	 */
	public int findCorrespondingRow(TableCode sourceTable, TableCode targetTable, int sourceRow){
		IFTableModel sourceModel = getTableModel(sourceTable);
		// Returns -1 when the source row's ID is null, since findRowByChildId rejects a null ID.
		Object childId = sourceModel.getValue(sourceRow, getColumnIndex(sourceTable, SharedColumnCode.ID));
	
		return findRowByChildId(targetTable, childId);
	}

	/**
	 * Returns the index of the first row in tableCode that contains the given childId in its ID column or -1 if no such row exists.
	 * 
	 * @param tableCode the code of the table to search in
	 * @param childId the ID of the child that should be searched for
	 * @return the index of the row in tableCode that corresponds to childId.
	 */
	public int findRowByChildId(TableCode tableCode, Object childId){
		if(childId == null){
			return -1;
		}
		
		IFTableModel targetModel = getTableModel(tableCode);
		int column = getColumnIndex(tableCode, SharedColumnCode.ID);
		// Working rows are excluded from the search, so only rows counted by getRowCount minus
		// getWorkingRowCount can match. With 5 rows and 1 working row, rows 0 to 3 are scanned.
		int rowCount = targetModel.getRowCount() - targetModel.getWorkingRowCount();
		for(int i = 0; i < rowCount; i++){
			if(childId.equals(targetModel.getValue(i, column))){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Moves a row in targetTable according to a row move in sourceTable: calls moveRow on targetTable with the rows that
	 * correspond to toRow and fromRow in sourceTable. This method assumes that targetTable's rows are in the same order
	 * than sourceTable's rows. Otherwise, this method will produce undesired results.
	 * 
	 * @param sourceTable the code of the table on which this operation takes place.
	 * @param targetTable the code of the table in which the corresponding row should be moved.
	 * @param fromRow the source row
	 * @param toRow the destination 
	 * @return <code>true</code> if the row in targetTable was moved.
	 */
	public boolean moveCorrespondingRow(TableCode sourceTable, TableCode targetTable, int fromRow, int toRow){
		// Both source rows must resolve to a target row; if either has no match the target table
		// is left unchanged and false is returned.
		int correspFromRow = findCorrespondingRow(sourceTable, targetTable, fromRow);
		if(correspFromRow >= 0){
			int correspToRow = findCorrespondingRow(sourceTable, targetTable, toRow);
			if(correspToRow >= 0){
				IFTableModel model = getTableModel(targetTable);
				// The arguments are passed in to, from order, the reverse of this method's
				// parameters.
				return model.moveRow(correspToRow, correspFromRow);
			}
		}
		return false;
	}
	
	/**
	 * Removes all rows that correspond with the given childId in the targetTable parametrized by targetTableCode. Calls RemoveRow until no more rows that contain
	 * the given childId in their ID cell exist. Generally, there should be only zero or one such row that is removed.
	 * 
	 * @param targetTableCode the code of the table from which the row(s) should be removed
	 * @param childId the ID of the child
	 * @return <code>true</code> if at least one row was removed.
	 */
	public boolean removeRowsByChildId(TableCode targetTableCode, Object childId){
		// A null ID is logged and rejected rather than treated as "no rows".
		if(childId == null){
			Log.error(String.format("%s.removeRow(targetTable=%s, childId=%s): childId cannot be null!", getClass().getName(), targetTableCode, childId));
			return false;
		}
		
		boolean result = false;
		int row = findRowByChildId(targetTableCode, childId);
		// The search restarts from the top after every removal because indices shift; it stops
		// when removeRow refuses a row.
		while(row >= 0){
			IFTableModel model = getTableModel(targetTableCode);
			if(!model.removeRow(row))
				break;
			result = true;
			row = findRowByChildId(targetTableCode, childId);
		}
		return result;
	}
	
	/**
	 * Adds and removes rows from the external care table in order to have exactly those existing that correspond to entries in the main table of 
	 * the children dialog that have the hasExternalCare flag set. Needs to copy the data in the row's cells when adding a new row or overwriting properties in a cell.
	 * 
	 */
	public void syncExternalCareRows(){
		// The loop variable named externalRow indexes the main table: it is passed to
		// hasExternalCare and as the main-side row, while mainRow holds the external care index.
		IFTableModel mainTable = getTableModel(TableCode.MAIN);
		IFTableModel externalCareTable = getTableModel(TableCode.EXTERNAL_CARE);
		// The loop bound comes from the main table's non-working rows.
		int externalCareRowCount = mainTable.getRowCount() - mainTable.getWorkingRowCount();
		int externalCareIdColumn = getColumnIndex(TableCode.EXTERNAL_CARE, SharedColumnCode.ID);
		for(int externalRow = 0; externalRow < externalCareRowCount; externalRow++){
			int mainRow = findCorrespondingRow(TableCode.MAIN, TableCode.EXTERNAL_CARE, externalRow);
			
			if(!hasExternalCare(externalRow)){
				if(mainRow >= 0){
					//an external care row exists for this main table row, remove it
					
					/* get the ID first before removing the row (the value is undefined after removal) */
					Object childId = externalCareTable.getValue(mainRow, externalCareIdColumn);
					// Detail rows are removed only when the external care row was actually
					// removed.
					if(externalCareTable.removeRow(mainRow)){
						/* now that we deleted the external care row, the sub rows must be deleted too */
						removeRowsByChildId(TableCode.EXTERNAL_CARE_DETAIL, childId);
					}
				}
			} else {
				if(mainRow >= 0){
					//we have both a main and an external care row => copy all shared cells into the external care table
					for(SharedColumnCode sharedCode : SharedColumnCode.values()){
						// The main row's shared cells overwrite the existing external care row.
						copyCellValue(TableCode.MAIN, TableCode.EXTERNAL_CARE, externalRow, mainRow, sharedCode);
					}
				} else {
					//we have a main table row with the hasExternalCare flag set, but no external care row => we must create a new row in the external care table
					addExternalCareRowFor(externalRow);
				}
			}
		}
	}

	/**
	 * Adds a row to the external care table after the external care row of the nearest previous child that has one.
	 * Copies all common cells from the given row in the main table. If no previous child has an external care row,
	 * the row is created at position 0.
	 * 
	 * @param externalRow the row in the main table for which an external care row should be created
	 */
	public void addExternalCareRowFor(int externalRow) {
		int insertRow = 0;
		// Walks back from the previous main row to find the nearest child that already has an
		// external care row; the new row goes directly after it.
		for(int row = externalRow - 1; row >= 0; row--){
			int correspondingRow = findCorrespondingRow(TableCode.MAIN, TableCode.EXTERNAL_CARE, row);
			if(correspondingRow >= 0){
				insertRow = correspondingRow + 1;
				break;
			}
		}
		// Has no effect on the value, since insertRow starts at 0 and can only be set to a
		// non-negative index.
		insertRow = Math.max(insertRow, 0);
		
		IFTableModel externalCareTable = getTableModel(TableCode.EXTERNAL_CARE);
		// When the external care table is an ExternalCareTableModel, addRowBefore assigns a fresh
		// unique ID, which copyCellValue for ID then overwrites with the main table's ID.
		externalCareTable.addRowBefore(insertRow);
		
		/* now copy all shared values into the new row */
		for(SharedColumnCode sharedCode : SharedColumnCode.values()){
			copyCellValue(TableCode.MAIN, TableCode.EXTERNAL_CARE, externalRow, insertRow, sharedCode);
		}
	}

	/**
	 * Checks if the given row in mainTable is marked as having external care. If the hasExternalCare property
	 * is not {@link Boolean#TRUE}, this method returns <code>false</code>.
	 * 
	 * @param row the row for which the value of the has external care property should be returned
	 * @return <code>true</code>, if the row has the has external care property set to true.
	 */
	public boolean hasExternalCare(int row) {
		IFTableModel mainTable = getTableModel(TableCode.MAIN);		
		// Any value other than Boolean.TRUE, including null, counts as no external care.
		return Boolean.TRUE.equals(mainTable.getValue(row, mainTable.getColumnIndex(MainColCode.HAS_EXTERNAL_CARE.getModelId())));
	}

	/**
	 * Internal helper class that keeps track of triples that contain tableCode, tableModel and columnIndices, where
	 * tableCode is a TableCode enum constant, tableModel is the IFTableModel of the table represented by tableCode,
	 * and columnIndices is a map column codes to column indices in tableModel. Note: in the map, the values are the
	 * indices.
	 * 
	 */
	protected class TableDescriptor {
		
		private TableCode tableCode;

		private IFTableModel tableModel;
		
		private Map<IColumnCode, Integer> columnIndices;
		
		public TableDescriptor(TableCode tableCode, ModelContext context){
			columnIndices = new HashMap<IColumnCode, Integer>();
			this.tableCode = tableCode;
			
			String tableId = tableCode.getModelId();
			// A table model that is not found leaves the descriptor with no model and an empty
			// index map, so every column lookup returns -1.
			setTableModel((IFTableModel)context.findElement(tableId));
			
		}

		/**
		 * @return the tableModel
		 */
		public IFTableModel getTableModel() {
			return tableModel;
		}

		/**
		 * @param tableModel the tableModel to set
		 */
		protected void setTableModel(IFTableModel tableModel) {
			// Only a changed model triggers the index-column setup and rebuilding the map.
			if(tableModel != this.tableModel){
				this.tableModel = tableModel;
				if(tableModel != null){
					// The shadow model gets this table's ID column as its index column.
					if(tableModel instanceof ShadowTableModel){
						((ShadowTableModel)tableModel).setIndexColumnName(this.tableCode.getColumnId(SharedColumnCode.ID));
					}
					if(tableModel instanceof EditableTableModel){
						((EditableTableModel)tableModel).setIncludeIndexColumn(true);
					}
				}
				rebuildColumnIndices();
				
			}
		}
		
		protected void rebuildColumnIndices(){
			columnIndices.clear();
			if(tableModel == null){
				return;
			}
			
			// Shared codes are mapped first, then own codes, so a column may appear under both a
			// shared and a concrete key with the same index.
			mapColumns(SharedColumnCode.values());
			mapColumns(tableCode.getOwnColumnCodes());
		}

		protected void mapColumns(IColumnCode[] columnCodes) {
			for(IColumnCode columnCode : columnCodes){
				String columnId = tableCode.getColumnId(columnCode);
				if(columnId != null){
					// The index from the table model is stored as given, so a column the model
					// does not find is stored with whatever value getColumnIndex returns.
					int columnIndex = tableModel.getColumnIndex(columnId);
					columnIndices.put(columnCode, columnIndex);
				}
			}
		}
		
		/**
		 * Returns the column index for the given columnCode or -1 if the given code does not exist in the table described by tableCode.
		 * 
		 * @param columnCode the code of the column
		 * @return the index of the column.
		 */
		public int getColumnIndex(IColumnCode columnCode){
			// Codes never mapped, such as shared codes this table lacks, give -1.
			Integer index = columnIndices.get(columnCode);
			return index == null ? -1 : index;
		}

		/**
		 * Gets the concrete column code that is at index columnIndex.
		 * 
		 * @param columnIndex the index of the column
		 * @return the concrete column code that is at index columnIndex or <code>null</code> if there is none.
		 */
		public IConcreteColumnCode getConcreteCodeAt(int columnIndex) {
			for(Map.Entry<IColumnCode, Integer> entry : columnIndices.entrySet()){
				// Integer is unboxed for the comparison. Because a shared and a concrete key can
				// share an index, the type check selects which kind is returned.
				if(entry.getValue() == columnIndex){
					if(entry.getKey() instanceof IConcreteColumnCode){
						return (IConcreteColumnCode)entry.getKey();
					}
				}
			}
			return null;
		}
		
		/**
		 * Gets the shared column code that is at index columnIndex.
		 * 
		 * @param columnIndex the index of the column
		 * @return the shared column code that is at index columnIndex or <code>null</code> if there is none.
		 */
		public SharedColumnCode getSharedCodeAt(int columnIndex){
			for(Map.Entry<IColumnCode, Integer> entry : columnIndices.entrySet()){
				if(entry.getValue() == columnIndex){
					if(entry.getKey() instanceof SharedColumnCode){
						return (SharedColumnCode)entry.getKey();
					}
				}
			}
			return null;
		}
		
		@Override
		public String toString() {
			return String.format("%s[tableModel=%s, columnIndices=%s]", getClass().getSimpleName(), tableModel, columnIndices);
		}
	}

}
