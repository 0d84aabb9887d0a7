/*
 * Table component bound to a model table. Setters record the settings of a form table: bounds,
 * model id, row height and template, grid, line color, editability, columns, row provider and
 * selected row. A few getters hand back transposition, line color, extra row height, row template,
 * grid visibility, editability, style column and table model. Every other query answers a fixed
 * value: null for objects, 0 for counts and indexes, false for flags. Drawing, scaling, row
 * selection, bounds application and cell actions change nothing.
 */
package com.calbetra.forms.layout.swing.table;

public class CellBinding extends java.awt.Component implements com.calbetra.swing.table.ModelTable {

	private java.awt.Rectangle unscaledBounds;
	private java.lang.String modelId;
	private boolean extendable;
	private boolean gridVisible;
	private boolean readonly;
	private boolean fullRepaint;
	private boolean transposed;
	private int rowHeight;
	private java.lang.String rowTemplate;
	private java.lang.String styleColumnId;
	private java.lang.String rowDecorator;
	private boolean inhibitEdition;
	private java.lang.String doubleClickActionId;
	private com.calbetra.forms.layout.swing.table.TableColumnConfig[] columns;
	private int extraRowHeight;
	private java.awt.Color lineColor;
	private boolean editable;
	private boolean interactive;
	private java.lang.String context;
	private com.calbetra.forms.layout.swing.table.DefaultRowProvider rowProvider;
	private boolean sortingEnabled;
	/**
	 * Starts at 0, the int default, until setSelectedRow is called.
	 */
	private int selectedRow;


	public java.lang.Object activate() {
		return null;
	}

	public java.awt.Color getSelectionBackground() {
		return null;
	}

	public com.calbetra.swing.table.ColumnModel getColumnModel() {
		return null;
	}

	/**
	 * Returns no selection, so getSelectionController, which delegates here, also yields null.
	 */
	public com.calbetra.forms.layout.swing.table.CellBinding getRowSelection() {
		return null;
	}

	public javax.swing.JPopupMenu customizePopupMenu(javax.swing.JPopupMenu menu) {
		return null;
	}

	/**
	 * Answers 0 for any value, including one the table does not hold.
	 */
	public int indexOfRow(java.lang.Object value) {
		return 0;
	}

	public void rowChanged(com.calbetra.forms.layout.swing.table.FormTableRow formTableRow) {
		
	}

	public javax.swing.JScrollPane getScrollPane() {
		return null;
	}

	public void performCellAction(int index, com.calbetra.forms.layout.swing.table.FormTableRow formTableRow) {
		
	}

	/**
	 * Null until setTableModel runs; that setter is protected, so only subclasses and same-package
	 * classes can replace the model.
	 */
	private com.calbetra.swing.table.TableDataModel tableModel;

	public com.calbetra.swing.table.TableDataModel getTableModel() {
		return tableModel;
	}

	protected void setTableModel(com.calbetra.swing.table.TableDataModel tableModel) {
		this.tableModel = tableModel;
	}

	public com.calbetra.swing.actions.ISwingAction getAction(com.calbetra.fk.api.data.DataValue dataValue, java.lang.String text) {
		return null;
	}

	public javax.swing.table.TableColumn getColumnAt(int index) {
		return null;
	}

	/**
	 * Reports zero rows whatever the table model holds.
	 */
	public int getRowCount() {
		return 0;
	}

	public com.calbetra.forms.layout.swing.table.ColumnLayout getColumnLayout() {
		return null;
	}

	public boolean isTransposed() {
		return transposed;
	}

	public int getRowSpacing() {
		return 0;
	}

	public java.awt.Color getLineColor() {
		return lineColor;
	}

	public int getExtraRowHeight() {
		return extraRowHeight;
	}

	public java.lang.String getRowTemplate() {
		return rowTemplate;
	}

	public boolean isGridVisible() {
		return gridVisible;
	}

	public boolean hasBorder() {
		return false;
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * Answers false whatever setSortingEnabled was given.
	 */
	public boolean isSortable() {
		return false;
	}

	public void setUnscaledBounds(java.awt.Rectangle rectangle) {
		this.unscaledBounds = rectangle;
	}

	public void setModelId(java.lang.String text) {
		this.modelId = text;
	}

	public void setExtendable(boolean flag) {
		this.extendable = flag;
	}

	public void setGridVisible(boolean flag) {
		this.gridVisible = flag;
	}

	public void setReadonly(boolean flag) {
		this.readonly = flag;
	}

	public void setFullRepaint(boolean flag) {
		this.fullRepaint = flag;
	}

	public void setTransposed(boolean flag) {
		this.transposed = flag;
	}

	public void setRowHeight(int index) {
		this.rowHeight = index;
	}

	public void setRowTemplate(java.lang.String text) {
		this.rowTemplate = text;
	}

	public void setStyleColumnId(java.lang.String text) {
		this.styleColumnId = text;
	}

	public void setRowDecorator(java.lang.String text) {
		this.rowDecorator = text;
	}

	public void setInhibitEdition(boolean flag) {
		this.inhibitEdition = flag;
	}

	public void setDoubleClickActionId(java.lang.String text) {
		this.doubleClickActionId = text;
	}

	/**
	 * Returns null for every index, so callers get no cell even within the column range.
	 */
	public com.calbetra.forms.layout.swing.table.Cell getCell(int index) {
		return null;
	}

	/**
	 * Does nothing, so row height, extra row height and bounds keep their unscaled values.
	 */
	public void scale(double value) {
		
	}

	/**
	 * Stores the caller's array itself rather than a copy, so later changes to its elements show
	 * through here.
	 */
	public void setColumns(com.calbetra.forms.layout.swing.table.TableColumnConfig[] tableColumnConfigs) {
		this.columns = tableColumnConfigs;
	}

	public void setExtraRowHeight(int index) {
		this.extraRowHeight = index;
	}

	public void setLineColor(java.awt.Color color) {
		this.lineColor = color;
	}

	public void setEditable(boolean flag) {
		this.editable = flag;
	}

	public boolean showAsMarked(com.calbetra.fk.api.validation.Validation validation) {
		return false;
	}

	public void showAsUnmarked() {
		
	}

	public void setInteractive(boolean flag) {
		this.interactive = flag;
	}

	public java.lang.String getStyleColumnId() {
		return styleColumnId;
	}

	public void setContext(java.lang.String text) {
		this.context = text;
	}

	/**
	 * Binds nothing and returns null; the model id comes only from setModelId.
	 */
	public java.lang.Object bindModel(java.lang.String text) {
		return null;
	}

	public void applyBounds(java.awt.Rectangle rectangle) {
		
	}

	public com.calbetra.forms.layout.swing.table.CellBinding getSelectionController() {
		return getRowSelection();
	}

	public void drawSelectionMarkers(com.calbetra.presentation.table.PresentationTable presentationTable) {
		
	}

	/**
	 * Looks up the SLF4J logger named after the runtime class, so a subclass logs under its own
	 * name; the lookup runs on every call.
	 */
	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public void drawRowMarkers(com.calbetra.presentation.table.PresentationTable presentationTable) {
		
	}

	public void drawCellBorders(com.calbetra.presentation.table.PresentationTable presentationTable) {
		
	}

	public void drawColumnHeaders(com.calbetra.presentation.table.PresentationTable presentationTable) {
		
	}

	public void drawGridLines(com.calbetra.presentation.table.PresentationTable presentationTable) {
		
	}

	public void setRowProvider(com.calbetra.forms.layout.swing.table.DefaultRowProvider defaultRowProvider) {
		this.rowProvider = defaultRowProvider;
	}

	public void setSortingEnabled(boolean flag) {
		this.sortingEnabled = flag;
	}

	public void setSelectedRow(int index) {
		this.selectedRow = index;
	}


	public com.calbetra.swing.table.TableColumn getColumn(int index) {
		return null;
	}

	/**
	 * Reports no columns even after setColumns, because the count does not consult the stored
	 * array.
	 */
	public int getColumnCount() {
		return 0;
	}


	public java.lang.Object getTableName() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}






	/**
	 * The row and both flags are ignored, and the stored selectedRow is left unchanged.
	 */
	public void selectRow(java.awt.Component row, boolean flag, boolean flag2) {
		
	}






















}
