package com.calbetra.steuertinp2012.dialogs.personalien.kinder.models;

import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ShadowTableModel;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.IColumnCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.IConcreteColumnCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.MainColCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.SharedColumnCode;
import com.calbetra.steuertinp2012.dialogs.personalien.kinder.ids.TableCode;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.EditableTableModel;
import com.calbetra.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The <code>ChildrenModelsManager</code> provides the central facilities to
 * synchronize kid's data tables. In particular, it keeps the
 * F61_ChildrenExternalCare table in line with the children in the
 * F11OV1TAB table.
 */
public class ChildrenModelsManager {
    /**
     * MAX_CHILDREN and PLACEHOLDER_TEXT are public constants for other classes; nothing in this
     * class reads them.
     */
    public static final String PLACEHOLDER_TEXT = "CONST_SIEHE";
    public static final int MAX_CHILDREN = 13;
    
    /**
     * Holds one descriptor per TableCode, filled in the constructor. Lookups by TableCode
     * therefore always find a descriptor, though its table model may be null.
     */
    protected Map<TableCode, TableDescriptor> tableDescriptors = new HashMap<TableCode, ChildrenModelsManager.TableDescriptor>();
    
    public ChildrenModelsManager(ModelContext modelContext) {
        initTableDescriptors(modelContext);
    }

    /**
     * Clearing first lets this be called again to rebind every table to a different model context.
     */
    protected void initTableDescriptors(ModelContext modelContext) {
        tableDescriptors.clear();
        for(TableCode tableCode : TableCode.values()) {
            tableDescriptors.put(tableCode, new TableDescriptor(tableCode, modelContext));
        }
    }
    
    /**
     * @param tableCode - The logical code of the requested table.
     * 
     * @return The table model of the requested table, or <code>null</code> if the
     *         model context doesn't hold it.
     */
    public IFTableModel getTableModel(TableCode tableCode) {
        // The descriptor lookup never fails. The returned model is null when the context has no
        // such table.
        return tableDescriptors.get(tableCode).getTableModel();
    }

    /**
     * Returns the index of the requested column code in the specified table.
     * 
     * @param tableCode - The logical code of the requested table.
     * @param columnCode - The logical code of the requested column.
     * 
     * @return The index of the requested column, or a negative value if the column
     *         doesn't exist in the specified table.
     */
    public int getColumnIndex(TableCode tableCode, IColumnCode columnCode) {
        // Returns -1 for columns never mapped. A mapped column can also hold a negative index if
        // the model reported it missing.
        return tableDescriptors.get(tableCode).getColumnIndex(columnCode);
    }
    
    /**
     * @param targetTable - The table whose table descriptor will carry out
     *                      the lookup.
     * @param columnIndex - An index representing a column in the targetTable.
     * 
     * @return The corresponding IConcreteColumnCode, describing the column that
     *         exists at the specified columnIndex, or <code>null</code>, if no
     *         such column exists in this instance's TableCode, or if the target
     *         table doesn't carry an IConcreteColumnCode at that index.
     */
    public IConcreteColumnCode getConcreteColumnCode(TableCode targetTable, int columnIndex) {
        return tableDescriptors.get(targetTable).findConcreteColumnCode(columnIndex);
    }
    
    /**
     * @param targetTable - The table whose table descriptor will carry out
     *                      the lookup.
     * @param columnIndex - An index representing a column in the targetTable.
     * 
     * @return The corresponding SharedColumnCode, describing the column that
     *         exists at the specified columnIndex, or <code>null</code>, if no
     *         such column exists in this instance's TableCode, or if the target
     *         table doesn't carry a SharedColumnCode at that index.
     */
    public SharedColumnCode getSharedColumnCode(TableCode targetTable, int columnIndex) {
        return tableDescriptors.get(targetTable).findSharedColumnCode(columnIndex);
    }
    
    /**
     * Writes nothing when the column does not exist in the target table, rather than throwing.
     */
    public void setCellValue(TableCode targetTable, int rowIndex, IColumnCode columnCode, Object value) {
        int columnIndex = getColumnIndex(targetTable, columnCode);
        if(columnIndex >= 0) {
            getTableModel(targetTable).setValue(rowIndex, columnIndex, value);
        }
    }
    
    /**
     * Copies the value at (sourceRow, columnCode) in sourceTable to (targetRow,
     * columnCode) in targetTable.
     * 
     * @param sourceTable - The code of the table from which to copy the data.
     * @param targetTable - The code of the table into which to copy the data.
     * @param sourceRow - Row index in sourceTable.
     * @param targetRow - Row index in targetTable.
     * @param columnCode - Identifies the column within both tables whose contents will
     *                     be written.
     */
    public void copyCell(TableCode sourceTable, TableCode targetTable, int sourceRow, int targetRow, SharedColumnCode columnCode) {
        // Both tables must hold the column; otherwise the copy is skipped silently.
        int sourceColumn = getColumnIndex(sourceTable, columnCode);
        if(sourceColumn < 0) {
            return;
        }        
        int targetColumn = getColumnIndex(targetTable, columnCode);
        if(targetColumn < 0){
            return;
        }
        Object value = getTableModel(sourceTable).getValue(sourceRow, sourceColumn);
        getTableModel(targetTable).setValue(targetRow, targetColumn, value);
    }
    
    /**
     * @param sourceTable - This table's row at sourceRow provides the child-id under which
     *                      the corresponding row in targetTable will be sought.
     * @param targetTable - The table to be searched for the row that carries the same child-id
     *                      in its id column as sourceRow in sourceTable.
     * @param sourceRow - A row in sourceTable whose corresponding targetRow is requested.
     * 
     * @return The row index of the corresponding targetRow, or -1 if no row carrying the
     *         same child-id in targetTable exists.
     */
    public int findCorrespondingRow(TableCode sourceTable, TableCode targetTable, int sourceRow) {
        // Rows are matched by child id, not by position, so the two tables may order and count
        // rows differently.
        Object childId = getTableModel(sourceTable).getValue(sourceRow, getColumnIndex(sourceTable, SharedColumnCode.ID));
        return findRowByChildId(targetTable, childId);
    }
    
    /**
     * Looks for a row in the specified table that carries the specified child-id.
     * 
     * @param searchTable - The table whose non-working rows should be searched.
     * @param childId - The ID under which to look for a corresponding row in searchTable.
     *                  A cell matches if childId's equals() accepts its contents.
     * 
     * @return -1 if childId is null. Otherwise, the index of the first row in searchTable
     *         whose corresponding child-id cell's contents match the specified childId.
     */
    public int findRowByChildId(TableCode searchTable, Object childId) {
        if(childId == null) {
            return -1;
        }
        IFTableModel tableModel = getTableModel(searchTable);
        int childIdIndex = getColumnIndex(searchTable, SharedColumnCode.ID);
        // Working rows are excluded, so only the first getRowCount minus getWorkingRowCount rows
        // count as data rows. The first match wins, so duplicate ids return the lowest row.
        int numRowsToSearch = tableModel.getRowCount() - tableModel.getWorkingRowCount(); // search only main data rows
        for(int row = 0; row < numRowsToSearch; row++) {
            Object otherId = tableModel.getValue(row, childIdIndex);
            // Uses childId.equals, so the comparison follows the id's own class. A null cell never
            // matches.
            if(childId.equals(otherId)) {
                return row;
            }
        }
        return -1;
    }
    
    /**
     * Looks up both rows by child id before moving. Nothing moves when either row has no
     * counterpart, and the result is then false.
     */
    public boolean moveCorrespondingRow(TableCode sourceTable, TableCode targetTable, int srcRowIndex, int destRowIndex) {
        int correspondingSrcRow = findCorrespondingRow(sourceTable, targetTable, srcRowIndex);
        if(correspondingSrcRow >= 0) {
            int correspondingDestRow = findCorrespondingRow(sourceTable, targetTable, destRowIndex);
            if(correspondingDestRow >= 0) {
                return getTableModel(targetTable).moveRow(correspondingDestRow, correspondingSrcRow);
            }
        }
        return false;
    }
    
    /**
     * Removes all rows in the specified table whose corresponding rows carry
     * a child-id that equals the specified childId.
     * 
     * @param rowsTable - Rows in this table will be examined and maybe deleted.
     * @param childId - The child-id pointing to the rows which need to be deleted.
     *                  If this is null, an error is logged and no rows are removed.
     *                  See {@link #findRowByChildId(TableCode, Object)} regarding
     *                  the matching performed by the underlying implementation.
     * 
     * @return <code>true</code> if any rows were removed from rowsTable, otherwise
     *         <code>false</code>.
     */
    public boolean removeRowsByChildId(TableCode rowsTable, Object childId) {
        if(childId == null) {
            Log.error(String.format("%s.removeRow(targetTable=%s, childId=%s): childId cannot be null!", getClass().getName(), rowsTable, childId));
            return false;
        }        
        // The search restarts from the top after every removal, because removing a row shifts the
        // indices of all rows below it.
        int row = findRowByChildId(rowsTable, childId);
        boolean rowsRemoved = false;
        while(row >= 0) {
            IFTableModel tableModel = getTableModel(rowsTable);
            // The result is true once any single removal succeeded.
            if(!tableModel.removeRow(row)) {
                break;
            }
            rowsRemoved = true;
            row = findRowByChildId(rowsTable, childId);
        }
        return rowsRemoved;
    }
    
    /**
     * Updates the external care table so as to create one row for every child in the
     * children table that has the checkbox "external care" checked, and to remove the
     * rows (and their detail rows) of the children that don't.
     */
    public void syncExternalCareRows() {
        // Walks the data rows of the main table. The external care row for each child is located
        // by id, so rows inserted during the loop do not shift the lookup.
        IFTableModel externalCareTableModel = getTableModel(TableCode.MAIN);
        IFTableModel externalCareTable = getTableModel(TableCode.EXTERNAL_CARE);
        int numDataRows = externalCareTableModel.getRowCount() - externalCareTableModel.getWorkingRowCount();
        int childIdColIndex = getColumnIndex(TableCode.EXTERNAL_CARE, SharedColumnCode.ID);
        for(int row = 0; row < numDataRows; row++) {
            int rowInChildrenTable = findCorrespondingRow(TableCode.MAIN, TableCode.EXTERNAL_CARE, row);
            if(hasExternalCare(row)) {
                // The external care row exists, so shared columns (id, name, year of birth) are
                // refreshed from the main table.
                if(rowInChildrenTable >= 0) {
                    // There's already an external care row -> we just copy everything from main
                    for(SharedColumnCode columnCode : SharedColumnCode.values()) {
                        copyCell(TableCode.MAIN, TableCode.EXTERNAL_CARE, row, rowInChildrenTable, columnCode);
                    }
                } else {
                    addExternalCareRowFor(row);
                }
            } else if(rowInChildrenTable >= 0){
                // The id is read before removal, because the row is gone afterwards. Detail rows
                // are removed only if the external care row actually was.
                Object id = externalCareTable.getValue(rowInChildrenTable, childIdColIndex);
                if(externalCareTable.removeRow(rowInChildrenTable)){
                    removeRowsByChildId(TableCode.EXTERNAL_CARE_DETAIL, id);
                }
            }
        }
    }

    /**
     * Adds a row to the external care table to represent childRow from the main table.
     * If an existing row already represents a child with index lower than childRow
     * this row is inserted directly under that row. Otherwise, the row is inserted at
     * index 0.
     * 
     * @param childRow - The index of a row in the main table whose data needs to be
     *                   copied into the external care table.
     */
    public void addExternalCareRowFor(int childRow) {
        // Keeps external care rows in main table order. For example, if main rows 0 to 3 exist and
        // only child 1 has an external care row, at index 0, then adding child 3 scans 2 (no row),
        // then 1, and inserts at index 1.
        int externalCareRow = 0;
        for(int i = childRow - 1; i >= 0; i--) {
            int correspondingRow = findCorrespondingRow(TableCode.MAIN, TableCode.EXTERNAL_CARE, i);
            if(correspondingRow >= 0) {
                externalCareRow = correspondingRow + 1;
                break;
            }
        }
        externalCareRow = Math.max(externalCareRow, 0);  // be paranoid about bad rowIndex values
        // The new row is inserted before any copying, so copyCell writes into the freshly added
        // row at externalCareRow.
        getTableModel(TableCode.EXTERNAL_CARE).addRowBefore(externalCareRow);
        // After adding the row, we just copy over the child-data from the main table.
        for(SharedColumnCode columnCode : SharedColumnCode.values()) {
            copyCell(TableCode.MAIN, TableCode.EXTERNAL_CARE, childRow, externalCareRow, columnCode);
        }
    }
    
    /**
     * Only Boolean.TRUE counts as checked; null or any other value means no external care.
     */
    public boolean hasExternalCare(int childRow) {
        IFTableModel mainTableModel = getTableModel(TableCode.MAIN);
        int externalCareColIndex = mainTableModel.getColumnIndex(MainColCode.HAS_EXTERNAL_CARE.getModelId());
        Object value = mainTableModel.getValue(childRow, externalCareColIndex);
        // A missing or non-Boolean cell reads as false.
        return Boolean.TRUE.equals(value);
    }
    
    /**
     * Holds the table model of a logical TableCode and maps the table's column codes
     * to their column indices.
     */
    protected class TableDescriptor {
        
        /**
         * Maps both shared codes and concrete codes to indices. A shared code and its concrete
         * counterpart are separate keys holding the same index.
         */
        private TableCode tableCode;
        private IFTableModel tableModel;
        private Map<IColumnCode, Integer> columnIndices = new HashMap<IColumnCode, Integer>();
        
        public TableDescriptor(TableCode tableCode, ModelContext modelContext) {
            this.tableCode = tableCode;
            setTableModel((IFTableModel) modelContext.findElement(tableCode.getModelId()));
        }
        
        public IFTableModel getTableModel() {
            return tableModel;
        }
        
        /**
         * @param newModel - A reference to an IFTableModel instance that represents
         *                   the table that this TableDescriptor is indexing. If the
         *                   new value is equal to the existing value, nothing will be
         *                   called on this reference.
         *                   Furthermore, if this method is called with a null value,
         *                   the column indices will be reset without any exceptions
         *                   being thrown.
         */
        protected void setTableModel(IFTableModel newModel) {
            // Compares references. Passing the current model again does no work and keeps the
            // existing indices.
            if(newModel != this.tableModel) {
                this.tableModel = newModel;
                if(newModel != null) {
                    if(newModel instanceof ShadowTableModel) {
                        ShadowTableModel shadowModel = (ShadowTableModel) newModel;
                        // Shadow models use the table's shared ID column as their index column,
                        // which is the column all row matching in this package relies on.
                        shadowModel.setIndexColumnName(tableCode.getColumnId(SharedColumnCode.ID));
                    }
                    if(newModel instanceof EditableTableModel) {
                        ((EditableTableModel) newModel).setIncludeIndexColumn(true);
                    }
                }
                // Runs for null too, so the indices are cleared whenever the model goes away.
                refreshColumnIndices();
            }
        }
        
        /**
         * Updates the table code's map of column indices, using the new table model
         * instance set by setTableModel. If no table model is set, the map will only
         * be cleared and nothing else will be done.
         */
        protected void refreshColumnIndices() {
            columnIndices.clear();
            if(tableModel == null) {
                return;
            }            
            // Shared codes are added before the table's own codes, so both kinds of key exist for
            // shared columns.
            addColumnIndices(SharedColumnCode.values());
            addColumnIndices(tableCode.getOwnColumnCodes());
        }
        
        /**
         * Adds a column index to columnIndices for every column code in columnCodes that
         * has a column id in this instance's table. Existing mapping values will be
         * overwritten.
         * 
         * @param columnCodes - An array of IColumnCode elements referring to the columns to
         *                      be added.
         */
        protected void addColumnIndices(IColumnCode[] columnCodes) {
            for(IColumnCode code : columnCodes) {
                String columnId = tableCode.getColumnId(code);
                if(columnId != null) {
                    // Stores whatever index the model reports, including a negative one for a
                    // column the model lacks.
                    int columnIndex = tableModel.getColumnIndex(columnId);
                    columnIndices.put(code, columnIndex);
                }
            }            
        }
        
        public int getColumnIndex(IColumnCode columnCode) {
            Integer columnIndex = columnIndices.get(columnCode);
            // Codes never added to the map read as -1.
            return columnIndex == null ? -1 : columnIndex.intValue();
        }
        
        /**
         * @param columnIndex - The index of a column in this instance's table.
         * 
         * @return The IConcreteColumnCode which exists at columnIndex in this instance's
         *         table, or <code>null</code> if no such column exists, or the column
         *         at the specified index is not an IConcreteColumnCode.
         */
        public IConcreteColumnCode findConcreteColumnCode(int columnIndex) {
            // Looks only at concrete keys, because a shared key can hold the same index. If two
            // concrete codes share an index, HashMap order decides which is returned.
            for(Map.Entry<IColumnCode, Integer> entry : columnIndices.entrySet()) {
                if(entry.getValue().intValue() == columnIndex && entry.getKey() instanceof IConcreteColumnCode) {
                    return (IConcreteColumnCode) entry.getKey();
                }
            }
            return null;
        }

        
        /**
         * @param columnIndex - The index of a column in this instance's table.
         * 
         * @return The SharedColumnCode which exists at columnIndex in this instance's
         *         table, or <code>null</code> if no such column exists, or the column
         *         at the specified index is not a SharedColumnCode.
         */
        public SharedColumnCode findSharedColumnCode(int columnIndex) {
            // Looks only at shared keys, for the same reason as findConcreteColumnCode.
            for(Map.Entry<IColumnCode, Integer> entry : columnIndices.entrySet()) {
                if(entry.getValue().intValue() == columnIndex && entry.getKey() instanceof SharedColumnCode) {
                    return (SharedColumnCode) entry.getKey();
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
