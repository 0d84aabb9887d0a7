package com.calbetra.swing.table;

import com.calbetra.resource.CoreMessages;
import com.calbetra.util.ErrorLog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JViewport;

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
                // the user chooses the sheet's file first, as ImportExcelAction does
                javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
                chooser.setFileFilter(new com.calbetra.files.ExtensionFileFilter("Excel files (*.xls)", new String[] { ".xls" }));
                if (chooser.showOpenDialog(getParentFrame()) != javax.swing.JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null)
                    return;
                importer.setFile(chooser.getSelectedFile());
                try {
                    importer.importSheet(TableView.this);
                } catch (IOException ex) {
                    ErrorLog.logException(getClass().getName() + ".importSheet", ex);
                }
            }
        };
        action.putValue(Action.SHORT_DESCRIPTION, CoreMessages.getString("table.import.excel"));
        putAction("TAB_IMPORT_DATA", action);
        setActionEnabled("TAB_IMPORT_DATA", importEnabled);
    }

    /** The import action, filled from the given source (a spreadsheet the user picks). */
    public void setImporter(IFImportSource source) {
        installImportAction(source);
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
    /** As getTableModel. */
    public IFTableModel getDataModel() {
        return getTableModel();
    }

    /** As getTableModel. */
    public IFTableModel getRowModel() {
        return getTableModel();
    }

    /** As getTableModel. */
    public IFTableModel getTableDataModel() {
        return getTableModel();
    }

    /** As getTableModel. */
    public IFTableModel getTableData() {
        return getTableModel();
    }

    public void setTableModel(IFTableModel model) {
        setModel3(model);
    }
    /** As setTableModel. */
    public void setModel(IFTableModel model) {
        setTableModel(model);
    }

    /** As setTableModel. */
    public void setCostModel(IFTableModel model) {
        setTableModel(model);
    }

    /** As setTableModel. */
    public void setDataModel(IFTableModel model) {
        setTableModel(model);
    }

    /** As setTableModel. */
    public void setFormTableModel(IFTableModel model) {
        setTableModel(model);
    }

    /** As setTableModel. */
    public void setRowModel(IFTableModel model) {
        setTableModel(model);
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

    private String tableSuffix = null;

    /** The model id; the first one given is the table's suffix, which a person's prefix goes before. */
    public void setTableName(String modelId) {
        if (tableSuffix == null)
            tableSuffix = modelId;
        setModelId(modelId);
    }

    public String getTableSuffix() {
        return tableSuffix;
    }

    public void setListId(String modelId) {
        setModelId(modelId);
    }

    public void setPrefix(String modelId) {
        setModelId(modelId);
    }

    public void setIdPrefix(String modelId) {
        setModelId(modelId);
    }

    public String getIdPrefix() {
        return getModelId();
    }

    /** How the table takes its rows and their computed values from the return: its update mode. */
    public void setCalculationMode(int mode) {
        setUpdateMode(mode);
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
    /** As getHeaderModel. */
    public TableColumnModel getHeaderColumnModel() {
        return getHeaderModel();
    }

    /** As getHeaderModel. */
    public TableColumnModel getTableColumnModel() {
        return getHeaderModel();
    }

    public TableColumnModel getColumnDefinitions() {
        return getColumnModel();
    }
    /** As getColumnDefinitions. */
    public TableColumnModel getColumnLayout() {
        return getColumnDefinitions();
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
    /** As addFixedColumn. */
    public void addHeaderColumn(IFTableColumn column) {
        addFixedColumn(column);
    }

    public void addColumnDefinition(IFTableColumn column) {
        addColumn(column);
    }

    public void addAmountColumn(IFTableColumn column) {
        addColumn(column);
    }

    public void addInputColumn(IFTableColumn column) {
        addColumn(column);
    }

    /** A column the table computes: the user types nothing into it. */
    public void addCalculatedColumn(IFTableColumn column) {
        addReadonlyColumn(column);
    }

    public void addComputedColumn(IFTableColumn column) {
        addReadonlyColumn(column);
    }

    public void addResultColumn(IFTableColumn column) {
        addReadonlyColumn(column);
    }

    /**
     * The columns at the left that stay in sight as the table scrolls sideways. The built table
     * does not scroll them apart: a Schwyz dialog is kept at least as wide as its table, so every
     * column stays in sight.
     */
    public void setFrozenColumns(int count) {
    }

    /**
     * How the table lays out its rows: 3 shows them transposed (as setTransposed), each row a
     * column beside the labels that the dialog puts in line with the table's columns (the 2010
     * business properties); another mode leaves the rows as they are.
     */
    public void setDisplayMode(int mode) {
        setTransposed(mode == 3);
    }

    /**
     * A fixed count of columns in sight: the table stands transposed, each row a column beside the
     * labels that the dialog puts in line with the table's columns (the 2011 business properties),
     * so many of them in sight and the others reached by scrolling sideways.
     */
    public void setFixedColumnCount(int count) {
        setTransposed(true);
        setVisibleRowCount(count);
    }

    /**
     * The rows stand as columns (as setTransposed), beside the labels that the dialog puts in line
     * with the table's columns (the 2012 business properties).
     */
    public void setVerticalLayout(boolean vertical) {
        setTransposed(vertical);
    }

    /** How the columns follow the table's width: the auto-resize mode of setResizeMode. */
    public void setColumnSizingMode(int mode) {
        setResizeMode(mode);
    }

    // the footer: a panel under the table, which the dialog places, its cells under the columns

    public void setFooterPanel(IFTableBinder footer) {
        setBinder(footer);
    }

    public void setFooter(IFTableBinder footer) {
        setBinder(footer);
    }

    public void setTotalPanel(IFTableBinder footer) {
        setBinder(footer);
    }

    public void setTotalsPanel(IFTableBinder footer) {
        setBinder(footer);
    }

    /** A further footer panel: its cells stand under the columns as the footer's do. */
    public void addSummaryPanel(IFTableBinder footer) {
        footer.setModel(getColumnModel());
    }

    // rows and selection

    public void setVisibleRows(int rows) {
        setVisibleRowCount(rows);
    }

    /** The rows the table shows at the most; more rows scroll. */
    public void setMaxRowCount(int rows) {
        setVisibleRowCount(rows);
    }

    public void setMinRowCount(int rows) {
        setMinimumRowCount(rows);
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
    /** As getSelectionModel: the rows' selection, whose cursor a row moves to itself. */
    public IFTableSelectionModel getController() {
        return getSelectionModel();
    }
    /** As getSelectionHandler. */
    public IFTableSelectionModel getSelectionController() {
        return getSelectionHandler();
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

    /** The column, by its index, that the rows are sorted by (ascending), as the column model's sort column. */
    public void setSortColumn(int column) {
        getColumnModel().setSortColumn(column, 1);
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

    /** The rows the table holds, its new-entry row at the end included. */
    public int getViewRowCount() {
        return getRowCount2();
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

    /**
     * Whether the user types into the table and adds and deletes rows. A table that is not
     * editable is a list to look at or pick from: its cells take no typing, but for those of the
     * columns bound by their id to a list of the return (a children mapping's, whose rows follow
     * the children), which take typing as their column and binding give.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        setAddEnabled(editable);
        setRemoveEnabled(editable);
        setReadonly(!editable);
    }
    /** As setEditable. */
    public void setRowsEditable(boolean editable) {
        setEditable(editable);
    }

    private boolean editable = true;

    protected void updateCell(int rowNum, int colNum, IFTableRow row, IFTableColumn column) {
        super.updateCell(rowNum, colNum, row, column);
        if (!editable && column != null && column.getId() != null)
            row.setCellReadonly(colNum, column.isReadonly(rowNum));
        // a click alone does not give the cell the focus (setClickCountToEdit)
        if (clickCountToEdit > 1 && row instanceof DefaultTableRow && ((DefaultTableRow) row).getCell(colNum) instanceof JComponent)
            ((JComponent) ((DefaultTableRow) row).getCell(colNum)).setRequestFocusEnabled(false);
    }

    /** The listener hears the mouse on the cells of the table's rows, also of rows built later. */
    public void addCellMouseListener(MouseListener listener) {
        setMouseListener(listener);
        for (int i = 0; i < getComponentCount(); i++)
            if (getComponent(i) instanceof DefaultTableRow)
                ((DefaultTableRow) getComponent(i)).setCellMouseListener(listener);
    }

    /**
     * The table draws no column header of its own (a dialog that wants one attaches a TableHeader
     * to the scroll pane), so a table asked to hide it shows none already.
     */
    public void setHeaderVisible(boolean visible) {
    }

    /**
     * Whether a click on the header of a sortable column (set so) takes it, as it does unless set
     * off: the column becomes the sort column and the table fits its width to its widest value or
     * header text; the rows keep their order.
     */
    public void setSortable(boolean sortable) {
        getColumnModel().setHeaderClicksEnabled(sortable);
    }
    /** As setSortable. */
    public void setSortingEnabled(boolean enabled) {
        setSortable(enabled);
    }

    /** Whether the user drags columns to other places: the built header does not move columns. */
    public void setReorderingAllowed(boolean allowed) {
    }

    /** As setDisplayMode. */
    public void setViewMode(int mode) {
        setDisplayMode(mode);
    }

    /** How the table shows a header of its own: it shows none (as setHeaderVisible). */
    public void setHeaderMode(int mode) {
    }

    /**
     * How the columns adapt to the table's width: a mode other than 0 lets them fill it, each
     * widening or narrowing by the same share (setResizeMode's all columns, 4).
     */
    public void setAutoAdaptMode(int mode) {
        setResizeMode(mode != 0 ? 4 : 0);
    }

    private int clickCountToEdit = 1;

    /**
     * How many clicks start typing into a cell: with more than one, a click on a cell selects its
     * row, and the click that makes the count gives the cell the focus to type into.
     */
    public void setClickCountToEdit(final int count) {
        clickCountToEdit = count;
        addCellMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (e.getClickCount() >= count)
                    e.getComponent().requestFocus();
                else if (e.getComponent().getParent() instanceof IFTableRow)
                    getSelectionModel().selectRow((IFTableRow) e.getComponent().getParent(), false, false);
            }
        });
    }

    /** Whether the header takes clicks, as setSortable: 0 takes none, another mode does. */
    public void setSortMode(int mode) {
        setSortable(mode != 0);
    }

    /** The scroll mode (as JViewport's) of the scroll pane's viewport the table stands in. */
    public void setScrollMode(int mode) {
        if (getParent() instanceof JViewport)
            ((JViewport) getParent()).setScrollMode(mode);
    }
}
