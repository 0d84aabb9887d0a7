package com.calbetra.swing.table;

import com.calbetra.awt.FormLayout;
import com.calbetra.validation.Marker;
import com.calbetra.swing.IFPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JPopupMenu;

/**
 * This is the base class for a {@link IFPanel} that represents a table row.
 * The implementation uses a {@link FormLayout} to arrange three components:
 * <ol>
 * <li> A toggle component.
 * <li> A collapsed view of the row content.
 * <li> An expanded view consisting of a nested {@link IFTable}.
 * </ol>
 * The components are added to the row panel with the constraints "Toggle",
 * "Collapsed" and "Expanded" respectively.
 * 
 *  @see IFTable
 */
public class TableRowPanel extends IFPanel implements IFTableRow {

	/**
	 * The row's own selection flag, set by setSelected and also passed on to the collapsed row.
	 */
	protected boolean selected = false;
	protected IFTable table;
	protected IFTableRow collapsedRow;
	protected IFTable expandedRow;
	protected RowHeaderPanel toggle;
	
	/**
	 * Creates an empty table row with the given selection mode.
	 * @param parent the table that owns this new instance, possibly <code>null</code>.
	 * @param selectionMode the selection mode of the collapsed and expanded rows.
	 */
	public TableRowPanel(IFTable parent,int selectionMode) {
		
		// create panels
		super(new FormLayout());
		// The row uses the system window colour so it matches the table body, not the panel
		// default.
		setBackground(SystemColor.window);
		
		// initialize members
		table = parent;
		
		// create toggle
		toggle = new RowHeaderPanel();
		// The constraint strings Toggle, Collapsed and Expanded are the names the FormLayout
		// places components by.
		add(toggle,"Toggle");
		
		// create rows
		collapsedRow = new RowPanel(parent);
		collapsedRow.setSelectionMode(selectionMode);
		add((Component) collapsedRow,"Collapsed");
		
		// The expanded view is a nested table built with the same selection mode as the collapsed
		// row.
		expandedRow = new IFTable(selectionMode);
		add(expandedRow,"Expanded");
	}
	
	public boolean cellsValid() {
		
		// A missing row counts as valid; the expanded table is checked only when the collapsed row
		// passed, so a check may be skipped.
		boolean valid = true;
		
		// validate collapsed row
		if (collapsedRow!=null)
			valid = collapsedRow.cellsValid();
		
		// validate expanded row
		if (valid && expandedRow!=null)
			valid&= expandedRow.inputValid();
		
		// done
		return valid;
	}
	
	public JPopupMenu createPopupMenu(JPopupMenu jpopupmenu) {
		return jpopupmenu;
	}
	
	public void disconnect() {
		
		// disconnect expanded row
		if (expandedRow!=null)
			expandedRow.disconnect();
		
		// disconnect collapsed row
		if (collapsedRow!=null)
			collapsedRow.disconnect();
	}
	
	/**
	 * Without an owning table, the count falls back to this panel's child components, which are
	 * the toggle and the two views rather than columns.
	 */
	public int getColumnCount() {
		
		// delegate to table
		if (getTable()!=null) {
			
			return getTable().getColumnCount();
		}
		
		// get component count
		return getComponentCount();
	}
	
	public int getRowIndex() {
		
		// -1 means the row belongs to no table.
		if (table==null)
			return -1;
		
		return table.indexOfRow(this);
	}
	
	public IFTable getTable() {
		return table;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void clearMandatory() {
		
		if (collapsedRow!=null)
			collapsedRow.clearMandatory();
	}
	
	public void setCellForeground(int column,Color foreground) {
		
		if (collapsedRow!=null)
			collapsedRow.setCellForeground(column,foreground);
	}
	
	public void setCellMandatory(int column,boolean mandatory) {
		
		if (collapsedRow!=null)
			collapsedRow.setCellMandatory(column,mandatory);		
	}
	
	public void setSelected(boolean select,boolean notify) {
		
		// update state
		selected = select;
		
		// update UI
		if (collapsedRow!=null)
			collapsedRow.setSelected(select,notify);
	}
	
	public void setSelectionMode(int mode) {
		
		// set mode
		if (collapsedRow!=null)
			collapsedRow.setSelectionMode(mode);
		
		// set mode
		if (expandedRow!=null)
			expandedRow.setSelectionMode(mode);
	}
	
	public void setCellValue(int column,Object value) {
		
		if (collapsedRow!=null) 
			collapsedRow.setCellValue(column,value);
	}
	
	public void setCellReadonly(int column,boolean readonly) {
		
		if (collapsedRow!=null) 
			collapsedRow.setCellReadonly(column,readonly);
	}
	
	public void setCellImported(int column,boolean imported) {
	    
	    if (collapsedRow!=null)
	        collapsedRow.setCellImported(column,imported);
	}
	
	/** {@inheritDoc} */
    public void addCell(int column,IFTableCell cell) {		
	}
    
    /** {@inheritDoc} */
	public void removeCell(int column) {
	}
	
	/**
	 * Do nothing implementation, there is no cell to focus.
	 */
	public void requestFirstCellFocus() {
	}
	
	public void setCellEnabled(int column,boolean enabled) {
		
		// update state
		if (collapsedRow!=null)
			collapsedRow.setCellEnabled(column,enabled);
	}
	
	public void setDirty(boolean dirty) {
	}
	
	public void setRowColor(Color rowColor) {
	}
	
	/**
	 * Any double click on a cell becomes a row action on the owning table; the cell itself is
	 * ignored.
	 */
	public void handleDoubleClick(IFTableCell cell) {
		
		// notify row action
		if (table!=null)
			table.notifyRowAction(this);
	}
	
	public void showCellAsMarked(int column,final Marker failedMarker) {
	}
	
	public void showCellAsUnmarked() {
	}

	public void connect() {
	}
	
	/**
	 * Returns -1 (unsupported).
	 */
	public int getFocusColumnIndex() {
		return -1;
	}
	
	/**
	 * Ignored.
	 */
	public void setFocusColumnIndex(int index) {
	}
}
