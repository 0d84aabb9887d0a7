package com.calbetra.swing.table;

import com.calbetra.resource.CoreMessages;
import com.calbetra.util.ErrorLog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * The table component of the Schwyz forms: an {@link IFTable} that can import a spreadsheet
 * through a {@link TableImporter}. The forms reach the IFTable members under several names; those
 * names are kept here.
 */
public class TableView extends IFTable {

    private TableImporter importer = null;

    public TableView() {
        super();
    }

    // spreadsheet import

    /**
     * Installs the table's import action (key "TAB_IMPORT_DATA"), which lets the importer fill
     * this table.
     */
    public void setImporter(TableImporter tableImporter) {
        importer = tableImporter;
        Action action = new AbstractAction(CoreMessages.getString("table.import.excel")) {
            public void actionPerformed(ActionEvent e) {
                try {
                    importer.importSheet(TableView.this);
                } catch (IOException ex) {
                    ErrorLog.logException(getClass().getName() + ".importSheet", ex);
                }
            }
        };
        action.putValue(Action.SHORT_DESCRIPTION, CoreMessages.getString("table.import.excel"));
        putAction("TAB_IMPORT_DATA", action);
    }

    public void setSheetImporter(TableImporter tableImporter) {
        setImporter(tableImporter);
    }

    public TableImporter getImporter() {
        return importer;
    }

    // model

    public IFTableModel getTableModel() {
        return getModel();
    }

    public void setTableModel(IFTableModel model) {
        setModel3(model);
    }

    public void setTableModelId(String modelId) {
        setModelId(modelId);
    }

    public void setTableId(String modelId) {
        setModelId(modelId);
    }

    public void setListModelId(String modelId) {
        setModelId(modelId);
    }

    public void setTableKey(String modelId) {
        setModelId(modelId);
    }

    public void setSourceKey(String modelId) {
        setModelId(modelId);
    }

    public void setBaseId(String modelId) {
        setModelId(modelId);
    }

    public String getTableModelId() {
        return getModelId();
    }

    public void setTableUpdateMode(int updateMode) {
        setUpdateMode(updateMode);
    }

    // columns

    public TableColumnModel getHeaderModel() {
        return getColumnModel();
    }

    public TableColumnModel getColumnDefinitions() {
        return getColumnModel();
    }

    public TableColumnModel getColumns() {
        return getColumnModel();
    }

    public void addTableColumn(IFTableColumn column) {
        addColumn(column);
    }

    public void appendColumn(IFTableColumn column) {
        addColumn(column);
    }

    public void addNumberColumn(IFTableColumn column) {
        addColumn(column);
    }

    public void addNumericColumn(IFTableColumn column) {
        addColumn(column);
    }

    public void addTextColumn(IFTableColumn column) {
        addColumn(column);
    }

    public void addDataColumn(IFTableColumn column) {
        addColumn(column);
    }

    public void addScrollColumn(IFTableColumn column) {
        addColumn(column);
    }

    public void addFixedColumn(IFTableColumn column) {
        addColumn(column);
    }

    public void addColumnDefinition(IFTableColumn column) {
        addColumn(column);
    }

    // rows and selection

    public void setVisibleRows(int rows) {
        setVisibleRowCount(rows);
    }

    private int minimumRowCount = 0;

    /** The rows the table shows at the least; its visible row count stays as it is. */
    public void setMinimumRowCount(int rows) {
        minimumRowCount = rows;
    }

    public Dimension getPreferredScrollableViewportSize() {
        Dimension size = super.getPreferredScrollableViewportSize();
        if (!isTransposed())
            size.height = Math.max(size.height, minimumRowCount * rowHeight);
        return size;
    }

    /**
     * The rows follow the factory given: rows built before it (the dialogs give it while they set
     * themselves up from the model, once the table is bound) are built again by it.
     */
    public void setRowFactory(IFTableRowFactory factory) {
        super.setRowFactory(factory);
        if (getModel() != null && getComponentCount() > 0) {
            while (getComponentCount() > 0)
                removeRow(0);
            rebuildRows();
        }
    }

    public void addNewRow() {
        appendRow();
    }

    public void deleteSelectedRow() {
        deleteRow();
    }

    public void removeSelectedRow() {
        deleteRow();
    }

    public IFTableSelectionModel getSelectionHandler() {
        return getSelectionModel();
    }

    public IFTableRow getSelection() {
        return getSelectedRow();
    }

    public IFTableRow getCurrentRow() {
        return getSelectedRow();
    }

    public int getSelectedIndex() {
        return getSelectedRowIndex();
    }

    public void setSelectedIndex(int index) {
        selectRow(index);
    }

    public void setSelectionType(int mode) {
        setSelectionMode(mode);
    }

    /**
     * The hook a table's subclass overrides to hear of rows removed from the model (the 2012
     * children dialog's base table); no row removal of the built tables calls it.
     */
    protected void updateModelForRemovedRows(int[] rows, int count) {
    }

    // what the user may do with the rows

    private boolean addEnabled = true, removeEnabled = true, importEnabled = true;

    /** Whether the user adds rows: the blank last row that extends the table, and the add action. */
    public void setAddEnabled(boolean enabled) {
        addEnabled = enabled;
        setSelfExtending(enabled);
        updateActionStates();
    }

    /** Whether the user deletes rows (the delete action). */
    public void setRemoveEnabled(boolean enabled) {
        removeEnabled = enabled;
        updateActionStates();
    }

    /** Whether the import action, installed now or later, can be used. */
    public void setImportEnabled(boolean enabled) {
        importEnabled = enabled;
        setActionEnabled("TAB_IMPORT_DATA", enabled);
    }

    public void installImportAction(IFImportSource source) {
        super.installImportAction(source);
        setActionEnabled("TAB_IMPORT_DATA", importEnabled);
    }

    public void updateActionStates() {
        super.updateActionStates();
        if (!addEnabled)
            setActionEnabled("TAB_ADD_ROW", false);
        if (!removeEnabled)
            setActionEnabled("TAB_DEL_ROW", false);
    }

    public int getViewRowCount() {
        return getVisibleRowCount();
    }

    public int getTotalRowCount() {
        return getRowCount2();
    }

    public int getDataRowCount() {
        return getWorkingRowCount2();
    }

    public Action getTableAction(String key) {
        return getAction(key);
    }

    public void setEditable(boolean editable) {
        setReadonly(!editable);
    }

    /**
     * The table draws no column header of its own (a dialog that wants one attaches a TableHeader
     * to the scroll pane), so a table asked to hide it shows none already.
     */
    public void setHeaderVisible(boolean visible) {
    }
}
