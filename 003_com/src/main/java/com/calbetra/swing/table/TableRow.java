package com.calbetra.swing.table;

import com.calbetra.util.Log;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.IFSwingUtils;
import com.calbetra.swing.event.ITableButtonListener;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * This class is the default implementation of a row in the IFTable. The
 * layout manager is created by createLayout(). The important methods are
 * addCell(), cellEdited() and setSelected().
 */

public class TableRow extends IFPanel implements IFTableRow, FocusListener, InputValueListener, ITableButtonListener {

	/*
	 * The selection mode can be rowwise (1) or cellwise (2). It determines the way
	 * rows are marked when they are selected.
	 */
	protected int selectionMode = 2;

	/*
	 * Whether this row is currently selected or not. The default value is false:
	 * when a new row is created it is always unselected.
	 */
	protected boolean selected = false;

	/*
	 * The validator is used to validate table cell contents before writing them to
	 * the table model.
	 */
	protected IFTableRowValidator validator;
	private boolean dirty = false;
	private Color rowColor = null;
	private int markedColumn = -1;

        protected IFTable table;
	/*
	 * Creates a row without a table.
	 */
	public TableRow() {
		this(null);
	}

	/*
	 * Creates a row based on the table's column model.
	 */
        public TableRow(IFTable table) {
		super(null);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		setOpaque(false);
		if (table != null) {
			setBackground(table.getBackground());
		}

                this.table = table;
		if (this.table == null) {
			return;
		}
		TableColumnModel model = this.table.getColumnModel();
		if (model == null) {
			return;
		}

		setLayout(createLayout(model));

		for (int i=0; i<model.getColumnCount(); i++) {
			IFTableColumn column = model.getColumn(i);
			addCell(i, column.getCellRenderer());
		}
	}

	/**
	 * Called when a button is clicked in one of the table cells.
	 */
	public void onButtonEvent(TableButtonEvent e) {
		// The column comes from the event source's position among the row's components. A source
		// not found there gives -1.
		int columnNo = indexOfComponent((Component) e.getSource());
		int rowNo = getRowIndex();
		IFTableColumn column = getColumns().getColumn(columnNo);
		if (column instanceof ButtonColumn) {
			ITableButtonListener listener = ((ButtonColumn) column).getButtonListener();
			if (listener != null) {
				listener.onButtonEvent(new TableButtonEvent(e.getSource(), columnNo, rowNo));
			}
		}
	}

	/*
	 * Adds the component at the specified position. Does not notify the column.
	 */
	public void addCell(int column, IFTableCell cell) {
		// An index beyond the current count is ignored, so cells must be added in column order
		// starting at 0.
		if (column <= getComponentCount()) {
			// This cast assumes the layout is a ColumnLayoutHook. A row created without a table
			// has no layout set.
			if (cell.extendsVertically()) {
				((IndexListener) getLayout()).indexChanged(0);
			}
			if (rowColor != null) {
				cell.setCellBackground(rowColor);
			}
			add((JComponent) cell, column);
			cell.addCellFocusListener(this);
			cell.addInputValueListener(this);

			if (cell instanceof ButtonCellPanel) {
				((ButtonCellPanel)cell).addTableButtonListener(this);
			}

			// A label added to a row that is already selected in cellwise mode gets the highlight
			// colours at once. setSelected only recolours when the state changes, so the label
			// would otherwise miss them.
			if (selected && selectionMode == 2 && cell instanceof JLabel) {
				SystemColor fg = SystemColor.textHighlight;
				SystemColor bg = SystemColor.textHighlightText;
				JLabel label = (JLabel) cell;
				label.setBackground(fg);
				label.setForeground(bg);
			}
		}
	}

	/*
	 * Asks the cells if the contents are valid. Returns false on the
	 * first invalid cell.
	 */
	public boolean cellsValid() {
		for (int i=0; i<getColumnCount(); i++) {
			if (!getCell(i).inputValid()) {
				return false;
			}
		}
		return true;
	}

	/*
	 * Returns true if the row contains a component that has focus.
	 */
	public boolean hasFocusWithin() {
		if (hasFocus()) {
			return true;
		}
		for (int i=0; i<getComponentCount(); i++) {
			JComponent c = (JComponent) getComponent(i);
			if (c.hasFocus()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the layout manager for the row.
	 */
	public LayoutManager createLayout(TableColumnModel model) {
		// This needs a non-null table, and the constructor only calls it when one is present.
		if (table.isVerticalLayout()) {
			return new DefaultTableLayout2(model);
		} else {
			return new TableColumnLayout(model);
		}
	}

	/*
	 * Creates the popup menu for the row.
	 */
	public JPopupMenu createPopupMenu(JPopupMenu menu) {
		if (table != null) {
			return table.addActionsToMenu(menu);
		}
		return menu;
	}

	/*
	 * Detaches the cells from their columns and from this row.
	 */
	public void disconnect() {
		// Cell i is assumed to belong to column i of the model. Unlike removeCell, this also
		// disconnects each cell and leaves it in the row.
		TableColumnModel model = getColumns();
		for (int i=0; i<getComponentCount(); i++) {
			IFTableCell cell = (IFTableCell) getComponent(i);
			if (model != null) {
				model.getColumn(i).removeCell(cell);
			}
			cell.removeCellFocusListener(this);
			cell.removeInputValueListener(this);

			if (cell instanceof ButtonCellPanel) {
				((ButtonCellPanel)cell).removeTableButtonListener(this);
			}
			cell.disconnect();
		}
	}

	/*
	 * Notifies the table selection model that the row has a component with focus.
	 */
	public void focusGained(FocusEvent e) {
		if (table == null) {
			return;
		}
		IFTableSelectionModel model = table.getSelectionModel();
		if (model == null) {
			return;
		}
		// Once selected, further focus moves within the row do not reselect it.
		if (!selected) {
			if (hasFocusWithin()) {
				model.selectRow(this, false, false);
			}
		}
	}

	/*
	 * Not needed because we check focus when getting focus.
	 */
	public void focusLost(FocusEvent e) {
	}

	/*
	 * Returns the cell at the specified column position or null if position is
	 * out of bounds.
	 */
	protected IFTableCell getCell(int column) {
		if (column < getComponentCount()) {
			return (IFTableCell) getComponent(column);
		}
		return null;
	}

	/*
	 * Returns the column index of a component.
	 */
	protected int indexOfComponent(Component c) {
		for (int i=0; i<getComponentCount(); i++) {
			if (getComponent(i) == c) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the appropriate X co-ordinate of the given component.
	 */
	public int getCellX(Component aComponent) {
		int cellIndex = indexOfComponent(aComponent);
		TableColumnModel tableColumns = getColumns();
		int i, x=0;
		for (i=0; i < cellIndex; i++) {
			x += tableColumns.getColumnWidth(i);
		}
		return x;
	}

	public int getColumnCount() {
		if (getTable() != null) {
			return getTable().getColumnCount();
		} else {
			return getComponentCount();
		}
	}

	/*
	 * Returns the column model or null if the table is null.
	 */
	protected TableColumnModel getColumns() {
		if (getTable() != null) {
			return getTable().getColumnModel();
		}
		return null;
	}

	/*
	 * Returns the row's index in the table. If it can't find its
	 * index -1 is returned.
	 */
	public int getRowIndex() {
		if (table == null) {
			return -1;
		}
		return table.indexOfRow(this);
	}

	/**
	 * Returns the table this row belongs to.
	 */
	public IFTable getTable() {
		return table;
	}

	/*
	 * Called when a component in the row has just been edited with new
	 * values.
	 */
	public void inputValueChanged(InputValueEvent e) {
		cellEdited((JComponent) e.getSource());
	}

	/*
	 * Returns whether the row is selected or not.
	 */
	public boolean isSelected() {
		return selected;
	}

	/*
	 * Notifies the table when a row has been selected or double clicked.
	 * Client programs can also listen to mouse events directly.
	 */
	public void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);

		// A consumed event is not handled here, so child cells or listeners can stop row
		// selection.
		if (e.isConsumed() || !isEnabled()) {
			return;
		}

		if (e.isPopupTrigger()) {
			JPopupMenu menu = createPopupMenu(null);
			if (menu != null) {
				if (table != null && table.getSelectionModel() != null) {
					table.getSelectionModel().selectRow(this, false, false);
				}
				menu.show(this, e.getX(), e.getY());
			}
			return;
		}

		if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			if (e.getClickCount() == 2) {
				if (table != null) {
					table.notifyRowEvent(this);
				}
			}
		} else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			if (table != null && table.getSelectionModel() != null) {
				table.getSelectionModel().selectRow(this, false, false);
			}
		}
	}

	/*
	 * Removes the component at the specified position. Notifies the column
	 * that the cell has been removed.
	 */
	public void removeCell(int column) {
		if (column < getComponentCount()) {
			TableColumnModel model = getColumns();
			IFTableCell cell = (IFTableCell) getComponent(column);
			if (model != null) {
				model.getColumn(column).removeCell(cell);
			}
			cell.removeCellFocusListener(this);
			cell.removeInputValueListener(this);

			if (cell instanceof ButtonCellPanel) {
				((ButtonCellPanel)cell).removeTableButtonListener(this);
			}
			remove(column);
		}
	}

	/*
	 * Tries to give the focus to the first enabled cell in the row.
	 */
	public void requestFirstCellFocus() {
		for (int i=0; i<getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c.isEnabled()) {
				((IFTableCell) c).requestCellFocus();
				break;
			}
		}
	}

	/*
	 * Lets the row update each cell's mandatory status to correspond to
	 * the values in the column model.
	 */
	public void updateMandatory() {
		TableColumnModel model = getColumns();
		// This requires a table, since the model is null without one.
		for (int i=0; i<model.getColumnCount(); i++) {
			IFTableCell cell = getCell(i);
			IFTableColumn column = model.getColumn(i);
			cell.setMandatory(column.isMandatory());
		}
	}

	public void setCellReadonly(int column, boolean readonly) {
		IFTableCell cell = getCell(column);
		if (cell != null) {
			cell.setReadonly(readonly);
		}
	}

	public void setCellMandatory(int column, boolean mandatory) {
		IFTableCell cell = getCell(column);
		if (cell != null) {
			cell.setMandatory(mandatory);
		}
	}

	public void setCellImported(int column, boolean isImport) {
		IFTableCell cell = getCell(column);
		if (cell != null) {
			cell.setImported(isImport);
		}
	}

	public void setCellForeground(int column, Color color) {
		IFTableCell cell = getCell(column);
		if (cell != null) {
			// A label in a selected cellwise row keeps its highlight foreground, so model colours
			// cannot overwrite it.
			if (!(selected && selectionMode == 2 && cell instanceof JLabel)) {
				cell.setCellForeground(color);
			}
		}
	}

	public void clearMandatory() {
		for (int i = 0; i < getColumnCount(); i++) {
			IFTableCell cell = getCell(i);
			cell.setMandatory(false);
		}
	}

	/**
	 * Sets the selected state of the row.
	 */
	public void setSelected(boolean selected, boolean scrollToVisible) {
		// This does nothing when the state is unchanged, so repeated calls cause no repaint or
		// scroll.
		if (this.selected != selected) {
			this.selected = selected;
			repaint();

			if (selectionMode == 2) {
				SystemColor fg = null;
				// If the row is selected we change the font color. Otherwise we just reset to default.
				if (this.selected) {
					fg = SystemColor.textHighlightText;
				} else {
					fg = SystemColor.textText;
				}
				for (int i = 0; i < getComponentCount(); i++) {
					Component cell = getComponent(i);
					if (cell instanceof JLabel) {
						// There is no else, so a component could get both a foreground and a
						// disabled text colour. Cellwise selection is mode 2 and rowwise selection
						// is mode 1.
						cell.setForeground(fg);
					} if (cell instanceof TextAreaCell) {
                                                ((TextAreaCell)cell).setDisabledTextColor(fg);
                                        }
				}
			} else if (selectionMode == 1) {
				try {
					((IFTable)getParent()).repaintComponent(this, this.selected);
				} catch (NullPointerException e) {} catch (ClassCastException ex) {}
			}

			if (this.selected && scrollToVisible) {
				JComponent scroller = (JComponent) getParent();
				if (scroller != null) {
					scroller.scrollRectToVisible(getBounds());
				}
			}
		}
	}

	/**
	 * Sets the selection mode.
	 */
	public void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
		repaint();
	}

	/**
	 * Copies an object into a cell.
	 */
	public void setCellValue(int cellIndex, Object o) {
		if (cellIndex < getComponentCount()) {
			((IFTableCell) getComponent(cellIndex)).setValue(o);
		}
	}

	/**
	 * Notifies the table model that a cell value was changed.
	 */
	public void cellEdited(final JComponent component) {
		if (table == null) {
			return;
		}

		final int column = indexOfComponent(component);
		final IFTableCell cell = (IFTableCell) component;
		final int row = table.indexOfRow(this);
		Object value = cell.getValue();

		// Without a validator every value is written to the model. When a validator rejects the
		// value, the cell reverts to the model's current value.
		if (validator == null || validator.validate(this, column, value)) {
			final IFTableModel tableModel = table.getModel();
			int columnIndex = table.getColumn(column).getModelIndex();
			int rowCount = tableModel.getRowCount();

			tableModel.setValue(row, columnIndex, value);
			tableModel.setImported(row, columnIndex, cell.isImported());

      // A null value is replaced by what the model now holds, which the model may have computed or
      // defaulted.
      if (value == null) {
        setCellValue(column,table.getModel().getValue(row,columnIndex));
        setCellForeground(column,table.getModel().getForeground(row, columnIndex));
      }

			// A model that grew while the last column of the last row was edited has appended a
			// new row. Focus moves on after pending events so that it lands in the new row, unless
			// a table cell already has it.
			if (tableModel.getRowCount() > rowCount) {
				if (this.getRowIndex() == this.getTable().getRowCount2() - 2) { // last row before new row
					if (column == this.getComponentCount() - 1) { // last column in row
						SwingUtilities.invokeLater(new Runnable(){
							public void run() {
								if (!(getParentWindow().getFocusOwner() instanceof IFTableCell)) {
									component.requestFocus();
									component.transferFocus();
								}
							}
						});
					}
				}
			}
		} else {
			int columnIndex = table.getColumn(column).getModelIndex();
			cell.setValue(table.getModel().getValue(row, columnIndex));
		}
	}

	/**
	 * Enables or disables the cell in the given column.
	 */
	public void setCellEnabled(int column, boolean enabled) {
		IFTableCell cell = getCell(column);
		if (cell != null) {
			cell.setCellEnabled(enabled);
		}
	}

	/*
	 * Overridden to paint the row with a constant background
	 * color.
	 */
	public void paint(Graphics g) {
		// The dirty flag is cleared before the update so that a repaint caused by the update does
		// not refresh the cells again.
		if (dirty) {
			dirty = false;
			getTable().updateRowCells(this);
		}

		Color background = null;

		if (rowColor != null) {
			background = rowColor;
		} else {
			// Without a row colour the parent must be an IFTable, or this cast fails during paint.
			background = ((IFTable) this.getParent()).getRowBackground(this.getRowIndex());
		}

		// If the row is selected and the selection mode is cellwise we
		// fill the background with the default text highlight color.
		if (selectionMode == 2 && selected) {
			background = SystemColor.textHighlight;
		}

		// Checking if the background is different from the default text background.
		if (!background.equals(SystemColor.text)) {
			g.setColor(background);
			g.fillRect(0, 0, getWidth(), getHeight());
		}

		super.paint(g);
	}

	/**
	 * Marks the row contents as dirty, so the table updates the cells on
	 * the next paint. A user of the row can call this method if values
	 * change elsewhere.
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Sets the row background color of each cell in the row.
	 */
	public void setRowColor(Color rowColor) {
		this.rowColor = rowColor;
		setBackground(rowColor);
		for (int i=0; i<getComponentCount(); i++) {
			IFTableCell c = (IFTableCell) getCell(i);
			c.setCellBackground(rowColor);
		}
	}

	public void handleCellKeyAction(int keyCode) {
		try {
			if (getTable() != null) {
				getTable().handleKey(keyCode, this);
			}
		} catch (Throwable e) {
			Log.warn("TableRow.handleCellKeyAction: key " + keyCode + " failed: " + e);
		}
	}

	public void handleDoubleClick(IFTableCell cell) {
		if (table != null) {
			table.notifyRowEvent(this);
		}
	}

	public void showCellAsMarked(int columnIndex, TooltipSpec mark) {
		final IFTableCell cell = getCell(columnIndex);
		if (cell != null) {
			markedColumn = columnIndex;
			cell.showAsMarked(mark);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					cell.requestCellFocus();
				}
			});
		} else {
			Log.warn("IFDefaultTableRow.showCellAsMarked: no such column (" + columnIndex + ")");
		}
	}

	public void showCellAsUnmarked() {
		// markedColumn is -1 when no cell is marked, so the call is a no-op then.
		if (markedColumn >= 0) {
			IFTableCell cell = getCell(markedColumn);
			markedColumn = -1;
			cell.showAsUnmarked();
		}
	}

	public int getFocusColumnIndex() {
		for (int i=0; i<getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c.hasFocus()) {
				return i;
			}
		}
		return -1;
	}

	public void setFocusColumnIndex(int index) {
		if (index >= 0 && index < getComponentCount()) {
			Component comp = getComponent(index);
			comp.requestFocus();
		}
	}

	public void connect() {

	}

	/** The row itself has no button action. */
	public javax.swing.Action getButtonAction() {
		return null;
	}

	public boolean isButtonEnabled() {
		return false;
	}

	/**
	 * Sets a property of the cell in the given column.
	 */
	public boolean setCellProperty(int columnIndex, String propertyName, Object value) {
		return IFSwingUtils.setProperty(getCell(columnIndex), propertyName, value);
	}

	/**
	 * Shows the value a row import brings in the cell of the given column.
	 */
	public void setCellImportedValue(int columnIndex, Object value) {
		if (columnIndex < getComponentCount()) {
			((IFTableCell) getComponent(columnIndex)).setImportedValue(value);
		}
	}
}
