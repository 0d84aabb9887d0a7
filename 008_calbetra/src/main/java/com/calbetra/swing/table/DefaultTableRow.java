/*
 * Shows one table row as a panel holding one cell component for each column in the owning table's
 * column model, laid out by a column layout, or a transposed one when the table is transposed. The
 * row listens to its cells. Focus entering a cell selects the row through the table's selection
 * model, every value change is committed to the table model by `commitCell` (an optional
 * `rowValidator` may veto it), and button events are passed on to the column's button listener.
 * Selection recolours label cells in row-selection mode (2) or asks the parent table to repaint in
 * cell mode (1), and `paint` fills the background itself. `disconnect` and `removeCell` undo the
 * listener registrations that `addCell` makes.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFSwingUtils;
import com.calbetra.swing.event.ITableButtonListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Log;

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

public class DefaultTableRow extends IFPanel implements IFTableRow, FocusListener, InputValueListener, ITableButtonListener, PropertyChangeListener {

	private static final long serialVersionUID = -5425047054870026447L;
	/**
	 * May be null; most methods then return early or fall back to the row's own components.
	 */
	protected IFTable table;
	// 2 = row selection, 1 = cell selection
	protected int selectionMode = 2;
	protected boolean selected = false;
	protected IFTableRowValidator rowValidator;
	/**
	 * Set through `setDirty` and consumed by the next `paint`, which asks the table to refresh
	 * this row's cells before drawing.
	 */
	private boolean dirty = false;
	/**
	 * When set, this colour replaces the table's per-row background and is pushed to every cell,
	 * including cells added later.
	 */
	private Color rowColor = null;
	/**
	 * Index of the cell shown as marked by `showCellAsMarked`, or -1 when none is marked; only one
	 * marked column is tracked.
	 */
	private int markedColumn = -1;
	/**
	 * Applied to every cell, both existing and added later; see `setCellMouseListener`.
	 */
	protected MouseListener mouseListener;	

	/**
	 * A row without a table gets no layout and no cells.
	 */
	public DefaultTableRow() {
		this(null);
	}
	
	public DefaultTableRow(IFTable table) {
		super(null);
		
		//make sure we receive mouse events
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		
		// The row is not opaque because `paint` fills its background itself, and it skips the fill
		// for the plain text colour.
		setOpaque(false);
		if (table != null)
			setBackground(table.getBackground());
		
		this.table = table;
		
		// Cells are only built once the table's column model exists.
		if (this.table != null) {
			TableColumnModel columnModel = this.table.getColumnModel();
			if (columnModel != null) {
				setLayout(createLayout(columnModel));
				for (int i = 0; i < columnModel.getColumnCount(); ++i) {
					// Cell i is whatever column i's `getCellRenderer` returns; the column classes
					// here build a new cell on each call, so cells are not shared between rows.
					addCell(i, columnModel.getColumn(i).getCellRenderer());
				}
			}
		}
	}	
	
	/**
	 * Finds the source cell's position, then fires a new event carrying that column and this row's
	 * index to the `ButtonColumn`'s listener. Events from cells of other column types are dropped.
	 */
	public void onButtonEvent(TableButtonEvent e) {
		Component cell = (Component) e.getSource();
		int columnIndex = indexOfCell(cell);
		int rowIndex = getRowIndex();
		IFTableColumn column = getCellLayout().getColumn(columnIndex);
		if (column instanceof ButtonColumn) {
			ITableButtonListener listener = ((ButtonColumn) column).getButtonListener();
			if (listener != null)
				listener.onButtonEvent(new TableButtonEvent(e.getSource(), columnIndex, rowIndex));
		}
	}
	
	public void addCell(int index, IFTableCell cell) {
		// An index past the current cell count is ignored without error, so cells must be added in
		// order from 0.
		if (index <= getComponentCount()) {
			// A cell that extends vertically makes the layout recompute from index 0; this cast
			// needs the layout to implement `IndexListener`.
			if (cell.extendsVertically()) {
				((IndexListener) getLayout()).indexChanged(0);
			}
			if (rowColor != null) {
				cell.setCellBackground(rowColor);
			}
			add((JComponent) cell, index);
			cell.addCellFocusListener(this);
			cell.addInputValueListener(this);
			if (mouseListener != null)
				cell.addMouseListener(mouseListener);
			if (cell instanceof TableButtonPanel) {
				((TableButtonPanel) cell).addTableButtonListener(this);
				((TableButtonPanel) cell).addPropertyChangeListener(this);
			}
			// If the row is already selected in row mode, a new label cell gets the highlight
			// colours at once, matching what `setSelected` gave the existing cells.
			if (selected && selectionMode == 2 && cell instanceof JLabel) {
				Color selBgColor = SystemColor.textHighlight;
				Color selFgColor = SystemColor.textHighlightText;
				JLabel cellLabel = (JLabel) cell;
				cellLabel.setBackground(selBgColor);
				cellLabel.setForeground(selFgColor);
			}
		}
	}

	/**
	 * Counts columns from the table but reads cells by component index, so it expects one cell per
	 * column.
	 */
	public boolean cellsValid() {
		for (int i = 0; i < getColumnCount(); i++) {
			if (!getCell(i).inputValid())
				return false;
		}
		return true;
	}
	
	/**
	 * Checks only the row and its direct children, not components nested inside a cell.
	 */
	public boolean hasFocusWithin() {
		if (hasFocus())
			return true;
		for (int i = 0; i < getComponentCount(); ++i) {
			JComponent c = (JComponent) getComponent(i);
			if (c.hasFocus()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Needs a non-null table; the constructor calls it only when one is set.
	 */
	public LayoutManager createLayout(TableColumnModel columnModel) {
		if (table.isTransposed())
			return new DefaultTableLayout2(columnModel);
		else
			return new TableColumnLayout(columnModel);
	}
	
	public JPopupMenu createPopupMenu(JPopupMenu popup) {
		if (table != null)
			return table.addActionsToMenu(popup);
		return popup;
	}	
	
	/**
	 * For each cell i, removes the cell from column i, detaches the listeners that `addCell`
	 * registered, and lets the cell disconnect itself. The components stay in the panel.
	 */
	@Override
	public void disconnect() {
		TableColumnModel columnModel = getCellLayout();
		for (int i = 0; i < getComponentCount(); ++i) {
			IFTableCell cell = (IFTableCell) getComponent(i);
			if (columnModel != null)
				columnModel.getColumn(i).removeCell(cell);
			cell.removeCellFocusListener(this);
			cell.removeInputValueListener(this);
			if (cell instanceof TableButtonPanel) {
				((TableButtonPanel) cell).removeTableButtonListener(this);
				((TableButtonPanel) cell).removePropertyChangeListener(this);
			}
			cell.disconnect();
		}
	}
	
	/**
	 * Focus arriving in any cell selects the row, unless it is already selected or the table has
	 * no selection model.
	 */
	public void focusGained(FocusEvent e) {
		if (table == null)
			return;
		if (table.getSelectionModel() == null)
			return;

		if (!selected && hasFocusWithin())
			table.getSelectionModel().selectRow(this, false, false);
	}
	
	/**
	 * Losing focus never deselects; deselection comes only from the selection model.
	 */
	public void focusLost(FocusEvent e) {
		return;
	}
	
	/**
	 * Returns null for an index at or past the cell count.
	 */
	public IFTableCell getCell(int cellIndex) {
		if (cellIndex < getComponentCount()) 
			return (IFTableCell) getComponent(cellIndex);
		else
			return null;
	}
	
	/**
	 * Compares by identity and returns -1 when the component is not one of this row's cells.
	 */
	protected int indexOfCell(Component cell) {
		for (int i = 0; i < getComponentCount(); ++i)
			if (getComponent(i) == cell)
				return i;
		return -1;
	}
	
	/**
	 * Sums the widths of all columns before the cell; with widths 40 and 60, the cell at index 2
	 * has offset 100. An unknown cell (index -1) gives 0.
	 */
	public int getCellOffset(Component cell) {
		int offset = 0;
		int columnIndex = indexOfCell(cell);
		TableColumnModel columnModel = getCellLayout();
		for (int i = 0; i < columnIndex; ++i) 
			offset += columnModel.getColumnWidth(i);
		return offset;
	}
	
	/**
	 * Uses the table's column count when attached, otherwise the number of cells held.
	 */
	public int getColumnCount() {
		if (getTable() != null) 
			return getTable().getColumnCount();
		else 
			return getComponentCount();
	}
	
	protected TableColumnModel getCellLayout() {
		if (getTable() != null) 
			return getTable().getColumnModel();
		else
			return null;
	}
	
	public int getRowIndex() {
		if (table == null)
			return -1;
		return table.indexOfRow(this);
	}
	
	public IFTable getTable() {
		return table;
	}
	
	/**
	 * Every value change is committed to the model immediately rather than on row exit.
	 */
	public void inputValueChanged(InputValueEvent e) {
		commitCell((JComponent) e.getSource());
	}
	
	public boolean isSelected() {
		return selected;
	}
		
	@Override
	public void processMouseEvent(MouseEvent e) {
		// The superclass dispatches to listeners first, so a listener can consume the event and
		// stop this row's own handling.
		super.processMouseEvent(e);
		if (e.isConsumed() || !this.isEnabled())
			return;
		// A popup trigger selects the row before the menu shows; with no table,
		// `createPopupMenu(null)` returns null and no menu appears.
		if (e.isPopupTrigger()) {
			JPopupMenu popup = createPopupMenu(null);
			if(popup != null) {
				// make sure this row is selected
				if (table != null && table.getSelectionModel() != null)
					table.getSelectionModel().selectRow(this, false, false);				
				popup.show(this, e.getX(), e.getY());
			}
		} else {
			switch(e.getID()) {
			// A double click is recognised on release, and the table's row action fires.
			case MouseEvent.MOUSE_RELEASED:
				if (e.getClickCount() == 2 && table != null) {
					table.notifyRowAction(this);
				}
				break;
			// Pressing the mouse on the row itself selects it through the table's selection model.
			case MouseEvent.MOUSE_PRESSED:
				if(table != null && table.getSelectionModel() != null) {
					table.getSelectionModel().selectRow(this, false, false);
				} 					
				break;
			}
		}
	}
	
	/**
	 * Detaches the cell the same way `disconnect` does, then removes the component, so later cells
	 * shift down one index; `cell.disconnect()` is not called here.
	 */
	public void removeCell(int cellIndex) {
		if (cellIndex < getComponentCount()) {
			TableColumnModel columnModel = getCellLayout();
			IFTableCell cell = (IFTableCell) getComponent(cellIndex);
			// The table removes the cell after the column has left the model, so the index may be past its end.
			if (columnModel != null && columnModel.getColumn(cellIndex) != null)
				columnModel.getColumn(cellIndex).removeCell(cell);
			cell.removeCellFocusListener(this);
			cell.removeInputValueListener(this);
			if (cell instanceof TableButtonPanel) {
				((TableButtonPanel) cell).removeTableButtonListener(this);
				((TableButtonPanel) cell).removePropertyChangeListener(this);
			}
			remove(cellIndex);
		}
	}
	
	/**
	 * Focuses the first focusable cell; if no cell is focusable, it falls back to the first
	 * enabled cell, and if neither exists it does nothing.
	 */
	public void requestFirstCellFocus() {
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c.isFocusable()) {
				((IFTableCell) c).requestCellFocus();
				return;
			}
		}
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c.isEnabled()) {
				((IFTableCell) c).requestCellFocus();
				return;
			}
		}
	}
	
	/**
	 * Copies each column's mandatory flag to its cell; it needs an attached table, because it
	 * reads the column model directly.
	 */
	public void syncMandatory() {
		TableColumnModel columnModel = getCellLayout();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			IFTableColumn column = columnModel.getColumn(i);
			getCell(i).setMandatory(column.isMandatory());
		}
	}
	
	/**
	 * An index with no cell is ignored, as in the other per-cell setters below.
	 */
	public void setCellReadonly(int columnIndex, boolean readonly) {
		IFTableCell cell = getCell(columnIndex);
		if (cell != null)
			cell.setReadonly(readonly);
	}
	
	public void setCellMandatory(int columnIndex, boolean value) {
		IFTableCell cell = getCell(columnIndex);
		if (cell != null)
			cell.setMandatory(value);
	}
	
	public void setCellImported(int columnIndex, boolean value) {
		IFTableCell cell = getCell(columnIndex);
		if (cell != null)
			cell.setImported(value);
	}
	
	public void setCellForeground(int columnIndex, Color colour) {
		IFTableCell cell = getCell(columnIndex);
		if (cell != null) {
			// A selected label in row mode keeps its highlight foreground, so the requested colour
			// is dropped rather than deferred.
			if (!(selected && selectionMode == 2 && cell instanceof JLabel))
				cell.setCellForeground(colour);
		}
	}
	
	public void clearMandatory() {
		for (int i = 0; i < getColumnCount(); i++) {
			getCell(i).setMandatory(false);
		}
	}
	
	/**
	 * Returns early when the state is unchanged, so recolouring and scrolling happen only on a
	 * real change.
	 */
	public void setSelected(boolean sel, boolean showFirstRow) {
		if (this.selected == sel)
			return;		
		this.selected = sel;
		repaint();

		if (selectionMode == 2) {
			Color selFgColor;
			if (this.selected)
				selFgColor = SystemColor.textHighlightText;
			else
				selFgColor = SystemColor.textText;
			// Only foregrounds change here; the highlighted background comes from `paint`.
			for (int i = 0; i < getComponentCount(); i++) {
				Component c = getComponent(i);
				if (c instanceof JLabel) {
					c.setForeground(selFgColor);
				}
				if (c instanceof TextAreaCell) {
					((TextAreaCell) c).setDisabledTextColor(selFgColor);
				}
			}
		} else if (selectionMode == 1) {
			// Cell mode leaves the repaint to the parent table; when the parent is missing or is
			// not an `IFTable`, that step is skipped without error.
			try {
				((IFTable)getParent()).repaintComponent(this, selected);
			} catch (NullPointerException e) {			
			} catch (ClassCastException e) {			
			}			
		}
			
		// Scrolls only when the row is becoming selected and the caller asked for it, bringing the
		// row's bounds into view in its parent.
		if (selected && showFirstRow) {
			JComponent parentComp = (JComponent) getParent();
			if (parentComp != null) 
				parentComp.scrollRectToVisible(getBounds());
		}		
	}

	/**
	 * Cell colours are not updated here; they change on the next `setSelected`.
	 */
	public void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
		repaint();
	}

	/**
	 * Takes a component (view) index, not a model column index; an index past the end is ignored.
	 */
	public void setCellValue(int columnIndex, Object value) {
		if (columnIndex < getComponentCount()) {
			((IFTableCell) getComponent(columnIndex)).setValue(value);
		}
	}

	public void setCellImportedValue(int columnIndex, Object value) {
		if (columnIndex < getComponentCount()) {
			((IFTableCell) getComponent(columnIndex)).setImportedValue(value);
		}
	}
	
	public void commitCell(JComponent cellComponent) {
		if (table == null)
			return;
		// The view column is found from the cell's position; model reads and writes below map it
		// through `getModelIndex()`.
		int columnIndex = indexOfCell(cellComponent);
		IFTableCell cell = (IFTableCell) cellComponent;
		int rowIndex = table.indexOfRow(this);
		Object value = cell.getValue();
		
		// if there's a row validator, check if the new value is acceptable to
		// it.
		if (rowValidator != null
				&& !rowValidator.validate(this, columnIndex, value)) {
			// no - put the model's value back into the cell
			int modelColumnIndex = table.getColumn(columnIndex).getModelIndex();
			cell.setValue(table.getModel().getValue(rowIndex,
					modelColumnIndex));	
		} else {			
			IFTableModel model = table.getModel();
			int modelColumnIndex = table.getColumn(columnIndex).getModelIndex();
			
			// Counted before the write so that a row appended by `setValue` can be detected.
			int oldRowCount = model.getRowCount();
	
			model.setValue(rowIndex, modelColumnIndex, value);
			// The imported flag is written to the model along with the value.
			model.setImported(rowIndex, modelColumnIndex, cell.isImported());
			
			// A null value is replaced on screen by the model's value and foreground.
			if (value == null) {				
				setCellValue(columnIndex, table.getModel().getValue(rowIndex, modelColumnIndex));
				setCellForeground(columnIndex, table.getModel().getForeground(rowIndex, modelColumnIndex));
			}
			
			// A row was appended while editing the last cell of the second to last row:
			// move the focus on unless a cell already has it.
			if(model.getRowCount() > oldRowCount){
				// For example, if `getRowCount2()` returns 5 after the write, only row 3
				// qualifies, and only when the edited cell is its last one.
				if(getRowIndex()==getTable().getRowCount2()-2){
					if(columnIndex==getComponentCount()-1){
						// Deferred to a later event-queue run, so the check sees the focus owner
						// after the current event and the model update have been handled.
						SwingUtilities.invokeLater(new Runnable(){
							public void run(){
								if (!(getParentWindow().getFocusOwner() instanceof IFTableCell)) {
									cellComponent.requestFocus();
									cellComponent.transferFocus();
								}
							}
						});
					}
				}
			}
		}	
	}
	
	public void setCellEnabled(int columnIndex, boolean enabled) {
		IFTableCell cell = getCell(columnIndex);
		if (cell != null)
			cell.setCellEnabled(enabled);
	}
	
	@Override
	public void paint(Graphics g) {
    	
		// The dirty flag is cleared before the refresh, so a refresh that marks the row dirty
		// again is handled on the next paint rather than repeating now.
		if(dirty){
			dirty = false;
			getTable().updateRowCells(this);
		}

		Color bgColor;
		if (rowColor != null) {
			bgColor = rowColor;
		} else {
			// Without a row colour the parent must be an `IFTable`, which supplies the background
			// for this row index.
			IFTable tableView = (IFTable) getParent();
			bgColor = tableView.getRowBackground(getRowIndex());
		}
		if (selectionMode == 2 && selected) {
			bgColor = SystemColor.textHighlight;
		}
		// Nothing is filled when the colour equals the system text colour, and because the row is
		// not opaque, whatever lies behind it shows through.
		if (!bgColor.equals(SystemColor.text)) {
			g.setColor(bgColor);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		super.paint(g);
	}
	
	public void setDirty(boolean newDirty) {
		dirty = newDirty;
	}
	
	/**
	 * The colour is also pushed into each cell; passing null clears the override, and `paint` then
	 * goes back to the table's row background.
	 */
	public void setRowColor(Color newColor) {
		rowColor = newColor;
		setBackground(rowColor);
		for (int i = 0; i < getComponentCount(); ++i) {
			getCell(i).setCellBackground(rowColor);
		}
	}	

	/**
	 * Any failure in the table's key handling is logged with the key code and swallowed, so the
	 * cell that triggered it keeps working.
	 */
	public void handleCellKeyAction(int key) {
		try {
			if (getTable() != null) {
				getTable().handleKeyAction(key, this);
			}
		}
		catch (Throwable t) {
			Log.warn("DefaultTableRow.handleCellKeyAction: key " + key + " failed: " + t);
		}
	}
	
	public void handleDoubleClick(IFTableCell cell) {
		if (table != null)
			table.notifyRowAction(this);
	}
	
	/**
	 * Records the column so `showCellAsUnmarked` can clear it. Focus is requested later on the
	 * event queue; a missing column only logs an error.
	 */
	public void showCellAsMarked(int c, TooltipSpec warning) {
		final IFTableCell cell = getCell(c);
		if (cell != null) {
			this.markedColumn = c;
			cell.showAsMarked(warning);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					cell.requestCellFocus();
				}
			});
		} else
			Log.error("IFDefaultTableRow.showCellAsMarked: no such column (" + c + ")");		
	}

	/**
	 * Clears only the most recently marked column and resets the index first, so a second call
	 * does nothing.
	 */
	public void showCellAsUnmarked() {
		if (markedColumn >= 0) {
			final IFTableCell cell = getCell(markedColumn);
			markedColumn = -1;
			cell.showAsUnmarked();
		}
	}
	
	public void connect()
	{
	}

	/**
	 * Returns the index of the direct child that has focus, or -1 when none has it.
	 */
	public int getFocusColumnIndex() {
		for (int i = 0; i < getComponentCount(); ++i) {
			Component cell = getComponent(i);
			if (cell.hasFocus())
				return i;
		}
		return -1;
	}

	public void setFocusColumnIndex(int index) {
		if (0 <= index && index < getComponentCount()) {
			Component cell = getComponent(index);
			cell.requestFocus();
		}
	}	

	public void addHighlightPainter2(IFHighlightPainter painter, int columnIndex) {
		getCell(columnIndex).addHighlightPainter(painter);
	}
	

	public Action getButtonAction() {
		return null;
	}

	public boolean isButtonEnabled() {
		return false;
	}

	/**
	 * When a button panel reports an "enabled" change while the row is selected, every
	 * button-panel cell in the row is disabled.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("enabled")) {
			if (isSelected()) {
				for(int i=0; i<getColumnCount(); i++){
					if(getCell(i) instanceof TableButtonPanel)
						((TableButtonPanel) getCell(i)).setCellEnabled(false);
				}
			}
		}
	}

	public boolean setCellProperty(int columnIndex, String propertyName, Object value) {
		IFTableCell cell = getCell(columnIndex);
		return IFSwingUtils.setProperty(cell, propertyName, value);
	}
	
    /**
     * Moves the listener from all current cells to the new one; passing the same listener does
     * nothing, and null only removes the old one.
     */
    public void setCellMouseListener(MouseListener listener) {
    	if (listener == mouseListener)
    		return;
    	if (mouseListener != null) {
        	int count = getComponentCount();
        	for (int i = 0; i < count; ++i)
                getComponent(i).removeMouseListener(mouseListener);    		
    	}
    	mouseListener = listener;
    	if (mouseListener != null) {
        	int count = getComponentCount();
        	for (int i = 0; i < count; ++i)
                getComponent(i).addMouseListener(mouseListener);    		
    	}
    }	
    
    /**
     * True when any cell is currently showing its mandatory marker.
     */
    public boolean hasDisplayingMandatory() {
    	for (int i = 0; i < getColumnCount(); ++i) {
    		if (getCell(i).isDisplayingMandatory())
    			return true;
    	}
    	return false;
    }
    
    public boolean hasImportedCell() {
    	for (int i = 0; i < getColumnCount(); ++i) {
    		if (getCell(i).isImported())
    			return true;
    	}
    	return false;
    }    
}
