package com.calbetra.swing.table;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.ErrorLog;
import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFSwingUtils;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.TableButtonEvent;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A panel that shows one table row, one cell component per column, and passes cell focus, input
 * and button events to the owning TableView.
 */
public class TableRowPanel extends IFPanel 
		implements IFTableRow, FocusListener, InputValueListener,
					ITableButtonListener, PropertyChangeListener
{
	protected TableView table;

	// 1: focus selection, 2: row selection
	protected int selectionMode;
	protected boolean selected;
	private boolean dirty;

	protected IFTableRowValidator rowValidator;
	private Color rowColor = null;
	
	private int markedColumn = -1;
	
	protected MouseListener mouseListener;
	
	public TableRowPanel() 
	{
		this(null);
	}
	
	/**
	 * Construct a panel to represent a table row for <code>table</code>.
	 * @param table
	 */
	public TableRowPanel(TableView table) 
	{
		super(null);
		selectionMode = 2;
		selected = false;
		dirty = false;	

		// Mouse events are enabled so that processMouseEvent is called even when no listener is
		// registered.
		this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		this.setOpaque(false);
		if (table != null) {
			this.setBackground(table.getBackground());
		}
		
		this.table = table;
		if (this.table != null) {
			TableColumnModel columnModel = this.table.getColumnModel();
			if (columnModel != null) {
				// The layout is set before the cells are added because addCell may switch the
				// CellLayout into vertical mode.
				setLayout(createLayout(columnModel));
				for (int i = 0; i < columnModel.getColumnCount(); i++) {
					addCell(i, columnModel.getColumn(i).getCellRenderer());
				}
			}			
		}
	}
	
	public void onButtonEvent(TableButtonEvent e) {
		// The column is found from the cell's position in the panel, so component order has to
		// match the column model.
		int columnIndex = indexOfComponent((Component) e.getSource());
		int rowIndex = getRowIndex();
		IFTableColumn column = this.getColumnModel().getColumn(columnIndex);
		if(column instanceof ButtonColumn) {
			ITableButtonListener buttonListener = ((ButtonColumn)column).getButtonListener();
			if(buttonListener != null) {
				buttonListener.onButtonEvent(new TableButtonEvent(e.getSource(), columnIndex, rowIndex));
			}
		}
		
	}
	
	/**
	 * Adds a cell to the panel.
	 * @param index the cell position in the table.
	 * @param cell the cell to be added.
	 */
	public void addCell(int index, IFTableCell cell) {
		// An index past the end is ignored without notice; an index equal to the count appends.
		if (index <= this.getComponentCount()) {
			// A single cell that extends vertically puts the whole row layout into vertical mode
			// 0.
			if (cell.extendsVertically()) {
				((IndexListener) this.getLayout()).indexChanged(0);
			}
			if(rowColor != null) cell.setCellBackground(rowColor);
			
			this.add((JComponent) cell, index);
			cell.addCellFocusListener(this);
			cell.addInputValueListener(this);
			if (mouseListener != null) {
				cell.addMouseListener(mouseListener);
			}
			
			if(cell instanceof TableButtonPanel) {
				((TableButtonPanel)cell).addTableButtonListener(this);
				((TableButtonPanel)cell).addPropertyChangeListener(this);
			}
			// Some special handling for row selection mode.
			if (this.selected && 
				selectionMode == 2) {
				if (cell instanceof JLabel) {
					SystemColor textHighlight = SystemColor.textHighlight;
					SystemColor highlightText = SystemColor.textHighlightText;
					JLabel lbl = (JLabel) cell;
					lbl.setBackground(textHighlight);
					lbl.setForeground(highlightText);
				}
			}
		}
	}
	
	/**
	 * Checks each cell in turn for validity with respect to value and
	 * mandatory-ness.  
	 * @return true if the input is valid.
	 */
	public boolean cellsValid() {
		// Uses the table's column count, so getCell returns null, and this throws, if the row has
		// fewer components than the table has columns.
		for (int i = 0; i < getColumnCount(); i++) {
			if (!getCell(i).inputValid()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Determines whether the focus is inside this row panel.
	 * @return true if the focus is a cell owned by this panel.
	 */
	public boolean hasFocusWithin() {
		if (this.hasFocus()) {
			return true;
		}
				
		for (int i = 0; i < getComponentCount(); i++) {
			if (((JComponent) getComponent(i)).hasFocus()) return true;
		}
		
		return false;
	}
	
	/**
	 * Factory method for row layout strategy.
	 * @param colModel the column model.
	 * @return a concrete CellLayout object.
	 */
	public LayoutManager createLayout(TableColumnModel colModel) {
		// Called from the constructor only after the table is known to be non-null.
		if (this.table.isTransposed()) {
			return new DefaultTableLayout2(colModel);
		}
		else {
			return new TableColumnLayout(colModel);
		}
	}	

	/**
	 * Creates the default popup menu for this component.
	 * @return the popup menu.
	 */
	public JPopupMenu createPopupMenu(JPopupMenu menu) 
	{
		if(table != null) {
			return table.addActionsToMenu(menu);
		}
		return menu;
	}
	
	/**
	 * Remove references to the table components.
	 */
	@Override
	public void disconnect() {
		TableColumnModel columnModel = getColumnModel();
		
		// Cell i is matched to column i, so this relies on component order equal to column order.
		for (int i = 0; i < getComponentCount(); i++) {
			IFTableCell cell = (IFTableCell) getComponent(i);
			if (columnModel != null) {
				IFTableColumn column = columnModel.getColumn(i);
				column.removeCell(cell);
			}
			cell.removeCellFocusListener(this);
			cell.removeInputValueListener(this);
			if (mouseListener != null) {
				((JComponent) cell).removeMouseListener(mouseListener);
			}
			if (cell instanceof TableButtonPanel) {
				((TableButtonPanel)cell).removeTableButtonListener(this);
				((TableButtonPanel)cell).removePropertyChangeListener(this);
			}
			cell.disconnect();
		}
		
	}

	/**
	 * A component of this panel has received focus.
	 * This is handled by setting the row cursor to the current row.
	 * @param ev the focus event.
	 */
	public void focusGained(FocusEvent ev) {

		if (table == null) {
			return;
		}
		if (table.getController() == null) {
			return;
		}	

		// Only moves the row cursor when the row is not already selected, which avoids moving it
		// again on each focus change between cells of the same row.
		if(selected == false && hasFocusWithin()) {
			table.getController().moveCursorTo(this, false, false);
		}
	}
		
	/**
	 * A component of this panel has lost focus.
	 * This is handled by doing nothing.
	 * @param ev the focus event.
	 */
	public void focusLost(FocusEvent ev) {
	}
	
	/**
	 * Get a reference to the cell in position <code>index</code>.
	 * @param index the cell position.
	 * @return a reference to the cell.
	 */
	protected IFTableCell getCell(int index) {
		if (index < getComponentCount()) {
			return (IFTableCell) getComponent(index);
		} else {
			return null;
		}
	}
	
	/**
	 * Determine the index of a component in the panel.
	 * @param comp the component to find.
	 * @return the position of the component in the panel, -1 if not found.
	 */
	protected int indexOfComponent(Component comp) {
		for (int i = 0; i < getComponentCount(); i++) {
			if (getComponent(i) == comp) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Determine the x position of a cell.
	 * This is the sum of the widths of the columns to the left of the cell.
	 * @param comp the component to examine.
	 * @return the x position or 0 if not found.
	 */
	public int getCellOffset(Component comp) {
		// With the component not found the index is -1, the loop never runs and the result is 0.
		int index = indexOfComponent(comp);
		int result = 0;

		TableColumnModel columnModel = this.getColumnModel();
		for (int i = 0; i < index; i++) {
			result += columnModel.getColumnWidth(i);
		}
		return result;
	}
	
	/**
	 * Find the number of columns in the table.
	 * @return the number of columns.
	 */
	public int getColumnCount() {
		if (this.getTable() != null) {
			return this.getTable().getColumnCount();
		} else {
			return this.getComponentCount();
		}
	}
	
	/**
	 * Get a reference to the columnModel for the table.
	 * @return a reference to the column model.
	 */
	protected TableColumnModel getColumnModel() {
		if (this.getTable() != null) {
			return this.getTable().getColumnModel();
		} else {
			return null;
		}
	}
	
	/**
	 * Get the row index in the table associated with this panel.
	 * @return the row index or -1 if the panel is not associated with a table.
	 */
	public int getRowIndex() {

		if (table == null) {
			return -1;
		}

		return table.indexOfRow(this);     
	}
	
	/**
	 * Get the table associated with this panel.
	 * @return the table, or null if no table is associated with this panel.
	 */
	public TableView getTable() {
		return this.table;
	}

	/**
	 * An input has been entered into a cell.
	 * The cell value is checked by the row validator, if any,
	 * then committed to the table model.
	 * @param ev the input value event.
	 */
	public void inputValueChanged(InputValueEvent ev) {
		commitCell((JComponent) ev.getSource());
	}
	
	/**
	 * Determines whether this row is currently selected.
	 * @return true if this row is selected.
	 */
	public boolean isSelected() {
		return this.selected;
	}
	
	/**
	 * Mouse event handler.
	 * @param ev the mouse event.
	 */
	@Override
	public void processMouseEvent(MouseEvent ev) {
		super.processMouseEvent(ev);
		if (ev.isConsumed()) {
			return;
		}
			
		if (!this.isEnabled()) {
			return;
		}

		if (ev.isPopupTrigger()) {
			JPopupMenu menu = createPopupMenu(null);
			if (menu != null) 
			{
				if (table != null && table.getController() != null) {
					// Set the row focus
					table.getController().moveCursorTo(this, false, false);
				}
				menu.show(this, ev.getX(), ev.getY());
			}
		} else {
			if (ev.getID() == MouseEvent.MOUSE_RELEASED) {
				if (ev.getClickCount() == 2) {
					// Double click
					if (table != null) {
						this.table.rowDoubleClicked(this);
					}
				}
			} else if (ev.getID() == MouseEvent.MOUSE_PRESSED) {
				// Move the cursor to this row even if one of its cells holds focus
				if (table != null && table.getController() != null) {
					table.getController().moveCursorTo(this, false, false);
				}
			}
		}
	}

	/**
	 * Remove a cell and associated listeners from this row.
	 * @param index the cell to remove.
	 */
	public void removeCell(int index) {
		if (index < this.getComponentCount()) {
			TableColumnModel columnModel = this.getColumnModel();
			IFTableCell cell = (IFTableCell) getComponent(index);
			if (columnModel != null) {
				IFTableColumn column = columnModel.getColumn(index);
				column.removeCell(cell);
			}
			cell.removeCellFocusListener(this);
			cell.removeInputValueListener(this);
			if (mouseListener != null) {
				((JComponent) cell).removeMouseListener(mouseListener);
			}
			if (cell instanceof TableButtonPanel) {
				((TableButtonPanel)cell).removeTableButtonListener(this);
				((TableButtonPanel)cell).removePropertyChangeListener(this);
			}
			this.remove(index);
		}
	}
	
	/**
	 * Requests focus for the first (focusable) cell in the panel.
	 */
	public void requestFirstCellFocus() {
		for (int i = 0; i < getComponentCount(); i++) {
			Component component = getComponent(i);
			if (component.isEnabled()) {
				((IFTableCell) component).requestCellFocus();
				break;
			}
		}
	}
		
	/**
	 * Update a cell's mandatory based on table and column.
	 */
	public void syncMandatory() {
		TableColumnModel columnModel = getColumnModel();
		// No null checks: the row has to belong to a table, and it needs a cell for every column.
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			getCell(i).setMandatory(columnModel.getColumn(i).isMandatory());
		}
	}

	/**
	 * Set the cell in position <code>index</code> readonly/readwrite.
	 * @param index the cell position.
	 * @param readonly true for readonly.
	 */
	public void setCellReadonly(int index, boolean readonly) {
		IFTableCell cell = getCell(index);
		if (cell != null) {
			cell.setReadonly(readonly);
		}		
	}
	
	/**
	 * Set the cell in position <code>index</code> mandatory/optional.
	 * @param index the cell position.
	 * @param mandatory true for mandatory.
	 */
	public void setCellMandatory(int index, boolean mandatory) {
		IFTableCell cell = getCell(index);
		if (cell != null) {
			cell.setMandatory(mandatory);
		}
	}
			
	/**
	 * Highlight the cell in position <code>index</code> if it has an imported value.
	 * @param index the cell position.
	 * @param imported true to highlight.
	 */
	public void setCellImported(int index, boolean imported) {
		IFTableCell cell = getCell(index);
		if (cell != null) {
			cell.setImported(imported);
		}
	}
	
	public void setCellForeground(int index, Color color) {
		IFTableCell cell = getCell(index);
		if(cell != null) {
			// A selected label in row mode keeps the highlight text colour; setSelected puts the
			// foreground back on deselect.
			if (this.selected && 
					selectionMode == 2 &&
					cell instanceof JLabel) {
				// this situation is dealt elsewhere.
			} else {
				cell.setCellForeground(color);
			}
		}
	}
	
	
	/**
	 * Clear the mandatory property of all the cells.
	 */
	public void clearMandatory() {
		for (int i = 0; i < this.getColumnCount(); i++) {
			this.getCell(i).setMandatory(false);
		}		
	}
	
	
	/**
	 * Respond to a parent request change the selection.
	 * @param selected true if this row is to be set active.
	 * @param componentFocusOnDeselect true to scroll the row into view when it becomes selected.
	 */
	public void setSelected(boolean selected, boolean componentFocusOnDeselect) {
		// Only a real change does any work, so calling again with the same value does not repaint
		// or scroll.
		if( this.selected != selected ) {
			this.selected = selected;
			this.repaint();
			
			// In row selection mode the text colour follows the selection.
			if (selectionMode == 2) {
				SystemColor newColor;
				if (selected) {
					newColor = SystemColor.textHighlightText;
				} else {
					newColor = SystemColor.textText;
				}
				for (int i = 0; i < getComponentCount(); i++) {
					Component comp = getComponent(i);
					if (comp instanceof JLabel) {
						((JLabel)comp).setForeground(newColor);
					}
					if(comp instanceof TextAreaCell) {
						((TextAreaCell) comp).setDisabledTextColor(newColor);
					}
				}
			} else if (selectionMode == 1) {
				try {
					// In focus mode the parent is expected to be the TableView; a missing parent
					// or one of another type is ignored.
					TableView table = (TableView) this.getParent();
					table.repaintComponent(this, this.selected);
				} catch (NullPointerException e) {
				} catch (ClassCastException e) {
				}
			}
			// Despite its name, componentFocusOnDeselect only scrolls the row into view when it
			// becomes selected.
			if (selected && componentFocusOnDeselect) {
				JComponent parent = (JComponent) this.getParent();
				if (parent != null) {
					parent.scrollRectToVisible(this.getBounds());
				}
			}
		}
	}

	/**
	 * Specify whether the selection on the containing table is focus selection (1)
	 * or row selection (2).
	 * @param selectionMode the selection types.
	 */
	public void setSelectionMode(int selectionMode) 
	{
		this.selectionMode = selectionMode;
		this.repaint();
	}

	/**
	 * @param index [in] cell index.
	 * @param value [in] new value.
	 */
	public void setCellValue(int index, Object value) 
	{
		if (index < getComponentCount()) 
		{
			IFTableCell cell = (IFTableCell) getComponent(index);
			cell.setValue(value);			
		}
	}
	
	/**
	 * Set the imported value of a cell.
	 * @param index [in] cell index.
	 * @param value [in] new value.
	 */
	public void setCellImportedValue(int index, Object value) 
	{
		if (index < getComponentCount()) 
		{
			IFTableCell cell = (IFTableCell) getComponent(index);
			cell.setImportedValue(value);
		}
	}
	
	/**
	 * Intermediates the passing of a value from the cell to the table value model by calling setValue on the model.
	 * @param component the cell passing the value.
	 */
	public void commitCell(JComponent component) {
		// A detached row drops the input, and the cell keeps whatever it shows.
		if (table == null) {
			return;
		}

		int compIndex = indexOfComponent(component);
		IFTableCell cell = (IFTableCell) component;

		int rowIndex = this.table.indexOfRow(this);
		Object value = cell.getValue();
		// A rejected value is undone by reloading the cell from the model value at the same row
		// and model column.
		if (rowValidator != null && !rowValidator.validate(this, compIndex, value)) {				
			int columnIndex = table.getColumnAt(compIndex).getModelIndex();
			cell.setValue(this.table.getModel().getValue(rowIndex, columnIndex));
		} else {
			IFTableModel model = table.getModel();
			int columnIndex = table.getColumnAt(compIndex).getModelIndex();
			int oldRowCount = model.getRowCount();
			model.setValue(rowIndex, columnIndex, value);
			model.setImported(rowIndex, columnIndex, cell.isImported());
			// A null value is replaced in the cell by what the model now holds, which may be a
			// default the model supplied.
			if( value == null )
			{
				setCellValue(compIndex, table.getModel().getValue(rowIndex, columnIndex));
				setCellForeground(compIndex, table.getModel().getForeground(rowIndex, columnIndex));
			}

			// Growth of the model means an edit in the last row added a new row. If the edit was
			// in the last cell of the row just before the new one, focus moves on after the
			// current event is done, unless a table cell already has focus.
			if (model.getRowCount() > oldRowCount) {
				int lastRowIndex = getTable().getRowCount() - 2;
				if (getRowIndex() == lastRowIndex && compIndex == getComponentCount()-1)
				{
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if ( !(getParentWindow().getFocusOwner() instanceof IFTableCell) ) {
								component.requestFocus();
								component.transferFocus();
							}
						}
					});
				}
			}			
		}
	}
	
	/**
	 * Sets the enabled property of the cell in position <code>index</code>.
	 * @param index the cell position.
	 * @param enabled true for cell enabled.
	 */
	public void setCellEnabled(int index, boolean enabled) {
		IFTableCell cell = getCell(index);
		if (cell != null) {
			cell.setCellEnabled(enabled);
		}
	}

	/**
	 * Paints the row panel.
	 * @param g the graphics object.
	 */
	@Override
	public void paint(Graphics g) {
		// The dirty flag is cleared before refreshRow, so a repaint started by the refresh does
		// not refresh again.
		if (dirty) {
			dirty = false;
			getTable().updateRowCells(this);
		}
		Color color;
		if (rowColor != null)
		{
		    color = rowColor;
		} else {
			// Without a row colour the parent has to be a TableView, or this throws
			// ClassCastException.
			color = ((TableView) getParent()).getRowBackground(getRowIndex());
		}
		if (selectionMode == 2 && selected) {
			color = SystemColor.textHighlight;				
		}
		// Plain text colour is not filled, so the non-opaque panel shows what is behind it.
		if (!color.equals(SystemColor.text)) {
			g.setColor(color);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
		}
		super.paint(g);
	}

	/**
	 * Marks this row to be refreshed by the table on the next paint.
	 * @param dirty true to make the row dirty
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
	
	public void setRowColor(Color color) {
		rowColor = color;
		setBackground(color);
		for (int i = 0; i < getComponentCount(); i++) {
			getCell(i).setCellBackground(color);
		}
	}

	public void handleCellKeyAction(int commandId) {
		try {
			if(getTable()!= null) {		
				getTable().handleKeyAction(commandId, this);	
			}
		} catch (Throwable e) {
			ErrorLog.log("TableRowPanel.handleCellKeyAction: command " + commandId + " failed: " + e);
		}	
	}
	
	public void handleDoubleClick(IFTableCell component) {
		if(table != null) {
			table.rowDoubleClicked(this);	
		}
	}
		
	/**
	 * Focus is requested later so that it comes after the marking and after the event that is
	 * being handled now.
	 */
	public void showCellAsMarked(final int index, TooltipSpec request) {
		
		final IFTableCell cell = getCell(index);
		if(cell != null) {
			markedColumn = index;
			cell.showAsMarked(request);
			
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {				
					cell.requestCellFocus();
				}
				
			});			
		} else {
			
			ErrorLog.log("IFDefaultTableRow.showCellAsMarked: no such column (" + index + ")");
		}
		
	}

	public void showCellAsUnmarked() {
		if(markedColumn >= 0) {
			IFTableCell cell = getCell(markedColumn);
			markedColumn = -1;
			// markedColumn is reset before the cell is unmarked, so a second call does nothing.
			cell.showAsUnmarked();
		}
	}
	
	public int getFocusColumnIndex() {
		for(int i=0; i<getComponentCount(); i++) {
			if(getComponent(i).hasFocus())
				return i;
		}
		return -1;
	}

	public void setFocusColumnIndex(int i) {
		if(i >= 0 && i<getComponentCount()) {
			getComponent(i).requestFocus();
		}
		
	}

	public void connect() {
	}

	public void addHighlightPainter2(IFHighlightPainter painter, int i) {
		getCell(i).addHighlightPainter(painter);
	}

	public Action getButtonAction() {
		// No popup action by default.
		return null;
	}

	public boolean isButtonEnabled() {
		return false;
	}
	
	/**
	 * When a row-aware cell reports an "enabled" change while the row is selected, every row-aware
	 * cell is disabled.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName().equals("enabled")) {
			if(isSelected()) {
				//deselect cells
				for(int i = 0; i < getColumnCount(); i++) {
					if(getCell(i) instanceof TableButtonPanel) {
						((TableButtonPanel) getCell(i)).setCellEnabled(false);
					}
				}
			}
		}
	}
	
	
	/**
	 * Default implementation for IFTableRow.setCellProperty
	 */
	public boolean setCellProperty(int index, String property, Object value) {
		IFTableCell cell = getCell(index);
		return IFSwingUtils.setProperty(cell, property, value);
	}
	
	
	public void setCellMouseListener(MouseListener l) {
		// The old listener is taken off every cell before the new one goes on, so no cell ever
		// holds both.
		if (l != mouseListener) {
			if (mouseListener != null) {
				for (int i = 0, ii = getComponentCount(); i < ii; i++) {
					getComponent(i).removeMouseListener(mouseListener);
				}
			}
			mouseListener = l;
			if (mouseListener != null) {
				for (int i = 0, ii = getComponentCount(); i < ii; i++) {
					getComponent(i).addMouseListener(mouseListener);
				}
			}
		}				
	}
}
