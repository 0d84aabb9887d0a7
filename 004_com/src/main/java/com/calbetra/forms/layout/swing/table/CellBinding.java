package com.calbetra.forms.layout.swing.table;

public class CellBinding extends java.awt.Component implements com.calbetra.swing.table.ModelTable {

	public java.lang.Object activate() {
		return null;
	}

	public java.awt.Color getSelectionBackground() {
		return null;
	}

	public com.calbetra.swing.table.ColumnModel getColumnModel() {
		return null;
	}

	public com.calbetra.forms.layout.swing.table.CellBinding getRowSelection() {
		return null;
	}

	public javax.swing.JPopupMenu customizePopupMenu(javax.swing.JPopupMenu jPopupMenu) {
		return null;
	}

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

	public com.calbetra.swing.table.TableDataModel getTableModel() {
		return null;
	}

	public com.calbetra.swing.actions.ISwingAction getAction(com.calbetra.fk.api.data.DataValue dataValue, java.lang.String text) {
		return null;
	}

	public javax.swing.table.TableColumn getColumnAt(int index) {
		return null;
	}

	public int getRowCount() {
		return 0;
	}

	public com.calbetra.swing.table.ColumnLayout getColumnLayout() {
		return null;
	}

	public boolean isTransposed() {
		return false;
	}

	public int getRowSpacing() {
		return 0;
	}

	public java.awt.Color getLineColor() {
		return null;
	}

	public int getExtraRowHeight() {
		return 0;
	}

	public java.lang.String getRowTemplate() {
		return null;
	}

	public boolean isGridVisible() {
		return false;
	}

	public boolean hasBorder() {
		return false;
	}

	public boolean isEditable() {
		return false;
	}

	public boolean isSortable() {
		return false;
	}

	public void setUnscaledBounds(java.awt.Rectangle rectangle) {
		
	}

	public void setModelId(java.lang.String text) {
		
	}

	public void setExtendable(boolean flag) {
		
	}

	public void setGridVisible(boolean flag) {
		
	}

	public void setReadonly(boolean flag) {
		
	}

	public void setFullRepaint(boolean flag) {
		
	}

	public void setTransposed(boolean flag) {
		
	}

	public void setRowHeight(int index) {
		
	}

	public void setRowTemplate(java.lang.String text) {
		
	}

	public void setStyleColumnId(java.lang.String text) {
		
	}

	public void setRowDecorator(java.lang.String text) {
		
	}

	public void setInhibitEdition(boolean flag) {
		
	}

	public void setDoubleClickActionId(java.lang.String text) {
		
	}

	public com.calbetra.forms.layout.swing.table.Cell getCell(int index) {
		return null;
	}

	public void scale(double value) {
		
	}

	public void setColumns(com.calbetra.forms.layout.swing.table.TableColumnConfig[] tableColumnConfigs) {
		
	}

	public void setExtraRowHeight(int index) {
		
	}

	public void setLineColor(java.awt.Color color) {
		
	}

	public void setEditable(boolean flag) {
		
	}

	public boolean showAsMarked(com.calbetra.fk.api.validation.Validation validation) {
		return false;
	}

	public void showAsUnmarked() {
		
	}

	public void setInteractive(boolean flag) {
		
	}

	public java.lang.String getStyleColumnId() {
		return null;
	}

	public void setContext(java.lang.String text) {
		
	}

	public java.lang.Object bindModel(java.lang.String text) {
		return null;
	}

	public void applyBounds(java.awt.Rectangle rectangle) {
		
	}

	public boolean getSelectionController() {
		return false;
	}

	public void drawSelectionMarkers(com.calbetra.presentation.table.PresentationTable presentationTable) {
		
	}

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
		
	}

	public void setSortingEnabled(boolean flag) {
		
	}

	public void setSelectedRow(int index) {
		
	}


	public com.calbetra.swing.table.TableColumn getColumn(int index) {
		return null;
	}

	public int getColumnCount() {
		return 0;
	}

	public java.lang.Object getTableId() {
		return null;
	}

	public java.lang.Object getTableName() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public void selectRow(com.calbetra.forms.layout.swing.table.FormTableRow formTableRow, boolean flag, boolean flag2) {
		
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}

	public java.lang.String getTableId() {
		return null;
	}
}
