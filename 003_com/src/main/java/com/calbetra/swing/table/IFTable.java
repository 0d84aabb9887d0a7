/*
 * Shows the rows of an IFTableModel as child row components, one per model row, so that the child
 * index always equals the model row index, with cells described by the columns of an
 * IFTableColumnModel. The table listens to its model, column model and selection model.
 * refreshRows rebuilds the whole child list, rowsInserted, rowsRemoved and rowMoved patch it, and
 * updateCell copies value, colour and flags from the model into one cell. Row editing runs through
 * named Action objects kept in a Hashtable, and updateActionStates re-enables them from the
 * selected row, the minimum row count and the self-extending flag. connect(IFModel) looks up the
 * table model by modelId and, depending on updateMode, wraps it in a CopyTableModel or uses it
 * directly before handing it to setModel2.
 */
package com.calbetra.swing.table;

import com.calbetra.action.ImportExcelAction;
import com.calbetra.bundles.CoreBundle;
import com.calbetra.common.ColorDefaults;
import com.calbetra.common.Log;
import com.calbetra.common.MessageBox;
import com.calbetra.marking.CellMark;
import com.calbetra.model.CommandHandler;
import com.calbetra.model.IFModel;
import com.calbetra.model.IdUtils;
import com.calbetra.swing.IFCommandFilter;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFMenuItem;
import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.event.InputValueListener;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

public class IFTable extends JPanel implements IFComponent, IFTableColumnModelListener, IFTableModelListener, IFTableSelectionListener, Scrollable {
	/**
	 * One-pixel insets for when grid lines or the selection frame are drawn; getInsets returns
	 * noInsets only when neither is drawn.
	 */
	protected static final Insets borderInsets = new Insets(1, 1, 1, 1);
	protected static final Insets noInsets = new Insets(0, 0, 0, 0);

	/**
	 * Consulted by updateActionStates for the delete and move actions, and for every standard
	 * action when there is no model.
	 */
	private IFCommandFilter commandFilter = new IFCommandFilter();
	/**
	 * Keys of the standard row actions; buildPopupMenu lists the registered ones first, in this
	 * order.
	 */
	public static final String[] actionNames = { "TAB_DEL_ROW", "TAB_ADD_ROW", "TAB_MOVE_UP", "TAB_MOVE_DOWN" };
	/**
	 * Static, so it is shared by every table; this class only reads and writes it.
	 */
	private static boolean enabledByDefault = true;
	/**
	 * Used as the scroll unit and for the preferred viewport height, e.g. 5 visible rows * 18 = 90
	 * pixels.
	 */
	protected int rowHeight = 18;
	/**
	 * Values must be AbstractAction instances, because setEnabled and setActionEnabled cast them.
	 */
	private Hashtable actions = new Hashtable();
	private int visibleRowCount = 5;
	protected IFTableModel model;
	protected IFTableColumnModel columnModel;
	protected SelectionModel selectionModel;
	/**
	 * Mode 1 draws a frame around the selected row and forces a one-pixel gap; the value is also
	 * passed to every row created.
	 */
	protected int selectionMode = 1;
	/**
	 * When set, rows come from the factory, the cell count is read from each row instead of the
	 * column model, and the table tracks the viewport width.
	 */
	protected IFTableRowFactory rowFactory;
	protected boolean gridVisible = true;
	private Color gridColor = Color.gray;
	/**
	 * Chooses in connect how the table model is obtained: 0 connects nothing, 1, 2, 4 and 5 wrap
	 * it in a CopyTableModel, 3 and 6 use it directly; save reinitializes the copy only for 2 and
	 * 5.
	 */
	private int updateMode = 0;

	// id of the table model inside the form model
	private String modelId;
	// This is place where the assigned IFmodel to this Table is stored.
	private IFModel formModel;
	/**
	 * Pushed into every model passed to setModel2, overriding that model's own setting.
	 */
	private boolean selfExtending = true;
	protected boolean readonly = false;

	/**
	 * When true, refreshRows marks rows dirty instead of filling their cells.
	 */
	protected boolean lazyRendering = false;

	/**
	 * Command name sent to the nearest CommandHandler by notifyRowEvent; null turns row events
	 * off.
	 */
	protected String eventName = null;

	/**
	 * Row of the last showAsMarked call, or -1 when nothing is marked.
	 */
	protected int markedRowIndex = -1;
	protected boolean strictValidation = false;
	protected boolean alternatingRows;
	// Enables a vertical table layout.
	protected boolean verticalLayout = false;

	public IFTable() {
		this(new IFTableColumnModel(), 5);
	}

	public IFTable(int visibleRows) {
		this(new IFTableColumnModel(), visibleRows);
	}

	public IFTable(IFTableColumnModel columnModel, int visibleRows) {
		// setSelectionMode and setGridVisible cast the layout to VerticalTableLayout2.
		super(new VerticalTableLayout2());

		// Enables mouse events even without listeners, so processMouseEvent sees popup triggers.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		setOpaque(true);
		setBackground(ColorDefaults.getBackground());
		this.visibleRowCount = visibleRows;
		setColumnModel(columnModel);
		// setSelectionModel registers this table as listener, so every selection change re-runs
		// updateActionStates.
		setSelectionModel(new SelectionModel(false));
	}

	public void addColumn(IFTableColumn column) {
		// If connect has not run yet, formModel is null and connect later gives the form model to
		// every column.
		if (formModel != null) {
			column.setModel(formModel);
		}

		// Columns without an id keep their own model index; columns added before a model exists
		// are mapped later by setModel2. An id the model does not know throws
		// IllegalArgumentException and the column is not added.
		if (model != null && column.getId() != null) {
			int colIndex = model.getColumnIndex(column.getId());
			if (colIndex == -1)
				throw new IllegalArgumentException("IFTable.addColumn: column named \"" + column.getId() + "\" not found in model.");
			column.setModelIndex(colIndex);
		}

		// The column model fires columnAdded, which adds a cell for the new column to every
		// existing row.
		getColumnModel().addColumn(column);
	}

	/**
	 * Adds a Column to the IFTable whose field will be treated as mandatory and
	 * where user input is enabled.
	 * 
	 * @param column
	 *            The column to be added.
	 */
	public void addMandatoryColumn(IFTableColumn column) {
		column.setMandatory(true);
		addColumn(column);
	}

	/**
	 * Adds a readonly column to the IFTable.
	 * 
	 * @param column
	 */
	public void addReadonlyColumn(IFTableColumn column) {
		column.setReadonly(true);
		addColumn(column);
	}

	/**
	 * Adds a column to the IFTable with the given properties.
	 * 
	 * @param column
	 * @param isReadonly
	 * @param isMandatory
	 * @param isSortable
	 */
	public void addConfiguredColumn(IFTableColumn column, boolean isReadonly, boolean isMandatory, boolean isSortable) {
		column.setReadonly(isReadonly);
		column.setMandatory(isMandatory);
		column.setSortable(isSortable);
		addColumn(column);
	}

	public void addNotify() {
		super.addNotify();
		// Runs once the table has a parent, because only then can the enclosing scroll pane be
		// found.
		updateScrollPaneBorder();
	}

	public void insertRow() {
		if (model == null) {
			return;
		}

		// insert the new row just before selected row and select the new row,
		// or add to the end if no row is selected

		IFTableRow selectedRow = getSelectedRow();
		// With no selection the new row goes before the working rows, e.g. 6 rows with 1 working
		// row gives index 5, just before the trailing blank row.
		int row = (selectedRow == null) ? (model.getRowCount() - model.getWorkingRowCount()) : indexOfRow(selectedRow);
		// No row may be inserted inside the first minimum rows; the message shows the 1-based
		// position, e.g. index 1 is shown as 2.
		if (row < model.getMinimumRowCount()) {
			MessageBox.show(getRootPane(), "table.cantinsert", new String[] { String.valueOf(row + 1) });
		} else {
			model.addRowBefore(row);
			// selectRow ignores indices outside the current children, so the selection only takes
			// effect if the model's insert event has already added the row component.
			selectRow(row);
		}
	}

	public void copySelectedRow() {
		if (model == null) {
			return;
		}

		// add an empty row just after the chosen row, then copy the contents
		// of the chosen row into it
		int row = getSelectedRowIndex();
		if (row < 0) {
			return;
		}
		int insPos = row + 1;
		// The copy goes after the source row, so the source keeps its index and can still be read
		// below.
		model.addRowBefore(insPos);

		// Copies every model column, including those without a table column.
		for (int i = 0, colCount = model.getColumnCount(); i < colCount; i++) {
			model.setValue(insPos, i, model.getValue(row, i));
		}
	}

	/**
	 * Adds a new row to the end of the table and selects it.
	 */
	public void appendRow() {
		if (model == null) {
			return;
		}

		// Unlike insertRow this appends after any working rows and does not check the minimum row
		// count.
		int row = model.getRowCount();
		model.addRowBefore(row);
		selectRow(row);
	}

	/**
	 * Tests if the inputs of the IFTableCells are valid.
	 * 
	 * @return true if all contained IFTableCells are marked as valid, otherwise
	 *         false.
	 */
	public boolean inputValid() {
		if (isEnabled()) {
			IFTableRow currentRow;

			// The trailing working rows are left out, so a blank append row never makes the table
			// invalid; a disabled table is always valid.
			for (int i = 0; i < getRowCount2() - getWorkingRowCount2(); i++) {
				currentRow = getRow(i);

				if (!currentRow.cellsValid())
					return false;
			}

			return true;
		} else {
			return true;
		}
	}

	public void columnAdded(IFTableColumnModelEvent e) {
		// toIndex is the position of the new column in the column model.
		int col = e.getToIndex();
		IFTableColumn column = getColumn(col);

		for (int i = 0; i < getComponentCount(); i++) {
			IFTableRow row = (IFTableRow) getComponent(i);
			row.addCell(col, column.getCellRenderer());
			updateCell(i, col, row, column);
		}

		// updateCell has just set mandatory marks on the self-extending blank last row, so they
		// are cleared again.
		if (model != null && model.isSelfExtending())
			getRow(getComponentCount() - 1).clearMandatory();

		revalidate();
	}

	public void columnMoved(IFTableColumnModelEvent e) {
		revalidate();
	}

	public void columnRemoved(IFTableColumnModelEvent e) {
		// toIndex holds the position of the removed column, matching the cell index in each row.
		int col = e.getToIndex();

		for (int i = 0; i < getComponentCount(); i++) {
			((IFTableRow) getComponent(i)).removeCell(col);
		}

		revalidate();
	}

	public void columnResized(IFTableColumnModelEvent e) {
		// The event is handled as a sort request for the column at toIndex; events with a negative
		// toIndex or with fromIndex 0 are ignored.
		if (e.getToIndex() < 0 || e.getFromIndex() == 0)
			return;

		IFTableColumn column = getColumnModel().getColumn(e.getToIndex());

		// if the model is a CellActionListener let it handle the column,
		// sort with a new ColumnSorter otherwise
		IFTableModel model = getModel();
		// A model that is a CellActionListener gets the model index of the column and handles it
		// itself; any other model is sorted by a ColumnSorter.
		if (model instanceof CellActionListener)
			((CellActionListener) model).onCellAction(this, column.getModelIndex());
		else
			new ColumnSorter(getModel(), column).sort();

		// Sorting can move the selected row, so the enabled states depend on its new position.
		updateActionStates();
	}

	public void columnSelectionChanged(IFTableColumnModelEvent e) {
	}

	public void columnMarginChanged(IFTableColumnModelEvent e) {
		// Every row is invalidated so the layout recomputes the cell widths from the new margin.
		for (int i = 0; i < getComponentCount(); i++) {
			getComponent(i).invalidate();
		}

		revalidate();
	}

	protected void updateScrollPaneBorder() {
		Container parent = getParent();

		// Acts only when this table is the view of a JScrollPane viewport; any other parent leaves
		// the border alone.
		if (parent instanceof JViewport) {
			parent = parent.getParent();

			if (parent instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane) parent;
				JViewport viewport = scrollPane.getViewport();

				if (viewport == null || viewport.getView() != this)
					return;

				// Only update the border if it is null, or if the current
				// border was installed by the look and feel
				Border border = scrollPane.getBorder();

				if (border == null || border instanceof UIResource)
					scrollPane.setBorder(UIManager.getBorder("Table.scrollPaneBorder"));
			}
		}
	}

	protected IFTableRow createRow(int index) {
		IFTableRow retval = null;

		// A default TableRow gets the selection mode directly; a factory receives the row index
		// and the mode.
		if (rowFactory == null) {
			retval = new TableRow(this);
			((TableRow) retval).setSelectionMode(selectionMode);
		} else
			retval = rowFactory.createRow(this, index, selectionMode);

		return retval;
	}

	/**
	 * Adds the table's actions to the popup menu, the standard row actions
	 * first and all other registered actions after a separator.
	 * 
	 * @param popup
	 *            The popup menu to which the actions should be added.
	 * 
	 * @return popup with added actions
	 */
	public JPopupMenu buildPopupMenu(JPopupMenu popup) {
		// A null popup is created here; a popup passed in gets a separator between the caller's
		// items and the table's.
		if (popup == null)
			popup = new JPopupMenu();
		else
			popup.addSeparator();

		// Maps each registered action name to whether it is already in the popup: FALSE at first,
		// TRUE once added as a standard action.
		Hashtable ht = new Hashtable();
		Iterator it = getActions().keySet().iterator();
		while (it.hasNext()) {
			ht.put(it.next(), Boolean.FALSE);
		}

		for (int i = 0; i < actionNames.length; i++) {
			// Only standard actions that are registered appear, in the order of actionNames.
			if (this.actions.get(actionNames[i]) != null) {
				Action a = getAction(actionNames[i]);
				IFMenuItem mi = new IFMenuItem(a);
				ht.put(actionNames[i], Boolean.TRUE);
				popup.add(mi);
			}
		}

		// ht holds one entry per registered action, so the separator appears only when more
		// actions are registered than there are standard names, e.g. four standard ones plus
		// TAB_IMPORT_DATA gives 5 > 4.
		if (ht.size() > actionNames.length)
			popup.addSeparator();

		// Hashtable iteration order is not defined, so the order of the extra items can vary.
		Iterator keys = getActions().keySet().iterator();
		while (keys.hasNext()) {
			String element = (String) keys.next();
			if (ht.get(element).equals(Boolean.FALSE)) {
				Action a = getAction(element);
				IFMenuItem mi = new IFMenuItem(a);
				popup.add(mi);
			}
		}
		// Refreshes enabled states so the new items reflect the current selection.
		updateActionStates();
		return popup;
	}

	public void deleteSelectedRow() {
		if (model == null) {
			return;
		}

		IFTableRow selectedRow = getSelectedRow();
		if (selectedRow == null) {
			return;
		}

		int row = indexOfRow(selectedRow);
		// Rows inside the minimum count cannot be deleted; the message differs for a minimum of
		// one and for more than one.
		if (row < model.getMinimumRowCount()) {
			if (model.getMinimumRowCount() == 1) {
				MessageBox.show(getRootPane(), "table.cantdelfirst.one", (String[]) null);
			} else {
				MessageBox.show(getRootPane(), "table.cantdelfirst.more", new String[] { String.valueOf(model.getMinimumRowCount()) });
			}
			return;
		}

		// The blank last row of a self-extending table cannot be deleted.
		if (model.isSelfExtending() && (row == model.getRowCount() - 1)) {
			MessageBox.show(getRootPane(), "table.cantdellast", (String[]) null);
			return;
		}

		model.removeRow(row);
		if (getComponentCount() > 0) {
			// Selects the row that moved into the gap, or the new last row, e.g. deleting index 4
			// of 5 leaves 4 children and selects index 3.
			selectRow(Math.min(row, getComponentCount() - 1));
		}
	}

	/**
	 * Selects the first row if no row is selected yet.
	 */
	public void ensureRowSelected() {
		// Does nothing without a selection model, when a row is already selected, or when there
		// are no rows.
		if (selectionModel == null) {
			return;
		}

		if (selectionModel.getSelectedRow() != null) {
			return;
		}

		if (getComponentCount() == 0) {
			return;
		}

		IFTableRow firstRow = (IFTableRow) getComponent(0);
		selectionModel.addRow(firstRow, false, true);
	}

	public IFTableColumn getColumn(int index) {
		if (getColumnModel() == null)
			return null;

		return getColumnModel().getColumn(index);
	}

	/**
	 * Returns the index in the columnModel.
	 * 
	 * @param id
	 *            The id which identifies the searched column.
	 * @return the index using 0 for the first column, or -1 if there is no
	 *         column with the queried id
	 */
	public int getColumnIndex(String id) {
		int result = -1;
		int columns = getColumnCount();
		for (int i = 0; i < columns; i++) {
			// id must not be null, since equals is called on it; columns whose id is null never
			// match.
			if (id.equals(getColumn(i).getId())) {
				result = i;
				break;
			}
		}

		if (result < 0) {
			// A miss is only logged; callers must check for -1.
			Log.log(32, "No Colum with the id " + id + " found!");
		}
		return result;
	}

	public int getColumnCount() {
		if (columnModel == null)
			return 0;

		return columnModel.getColumnCount();
	}

	/**
	 * Finds the next table column showing the given model column.
	 * 
	 * @param modelIndex
	 * @param startIndex
	 * @return the table column index, or -1 if there is none
	 */
	public int findColumnIndex(int modelIndex, int startIndex) {
		// Without table columns each model column maps to itself: the result is modelIndex when
		// startIndex <= modelIndex, else -1. The loop in updateCells therefore runs once: start 0
		// finds modelIndex, and the next start, modelIndex + 1, gives -1.
		if (getColumnCount() == 0)
			return (startIndex > modelIndex) ? (-1) : (modelIndex);

		// Several table columns can show the same model column; each call finds the next one at or
		// after startIndex.
		for (int i = startIndex; i < getColumnCount(); i++) {
			if (getColumn(i).getModelIndex() == modelIndex)
				return i;
		}

		// There were no column more to start with the given startIndex
		return -1;
	}

	public IFTableColumnModel getColumnModel() {
		return columnModel;
	}

	public static boolean isEnabledByDefault() {
		return enabledByDefault;
	}

	public IFTableModel getModel() {
		return model;
	}

	public Dimension getPreferredScrollableViewportSize() {
		// Copies the preferred size so the component's own Dimension is not changed.
		Dimension size = new Dimension(getPreferredSize());

		if (columnModel != null) {
			size.width = Math.max(size.width, columnModel.getTotalWidth());
		}

		// The height ignores gaps between rows, e.g. 5 rows of 18 pixels ask for 90 pixels.
		if (visibleRowCount > 0) {
			size.height = visibleRowCount * rowHeight;
		}

		return size;
	}

	public IFTableRow getRow(int index) {
		// Relies on the child index equalling the model row index.
		return (IFTableRow) getComponent(index);
	}

	/**
	 * Counts all model rows, working rows included; 0 without a model.
	 */
	public int getRowCount2() {
		if (model == null)
			return 0;

		return model.getRowCount();
	}

	/**
	 * @return Returns the rowFactory.
	 */
	public IFTableRowFactory getRowFactory() {
		return rowFactory;
	}

	public int indexOfRow(IFTableRow row) {
		// Compares by identity; a row that is not a child, including null, gives -1.
		for (int i = 0, count = getComponentCount(); i < count; i++) {
			if (getComponent(i) == row)
				return i;
		}

		return -1;
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		// One block scroll moves a full visible page in the given direction.
		return (orientation == SwingConstants.VERTICAL) ? visibleRect.height : visibleRect.width;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	public boolean getScrollableTracksViewportWidth() {
		// Factory rows are stretched to the viewport width; default rows keep the column widths.
		if (rowFactory != null) {
			return true;
		}
		return false;
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return rowHeight;
	}

	public int getSelectedRowIndex() {
		return indexOfRow(getSelectedRow());
	}

	public IFTableRow getSelectedRow() {
		// Assumes a selection model is set, which the constructor always does.
		return selectionModel.getSelectedRow();
	}

	public int getSelectionMode() {
		return selectionMode;
	}

	public SelectionModel getSelectionModel() {
		return selectionModel;
	}

	public int getVisibleRowCount() {
		return visibleRowCount;
	}

	public int getWorkingRowCount2() {
		if (model != null)
			return model.getWorkingRowCount();

		return 0;
	}

	protected void moveLastRowTo(int targetRowIndex) {
		// Moves only the component, without touching the model; a target outside the children is
		// ignored.
		if (targetRowIndex < 0 || targetRowIndex >= getComponentCount()) {
			return;
		}

		Component row = getComponent(getComponentCount() - 1);
		remove(getComponentCount() - 1);
		add(row, targetRowIndex);
	}

	public void moveSelectedRowDown() {
		if (model == null) {
			return;
		}

		IFTableRow selectedRow = getSelectedRow();
		if (selectedRow == null) {
			return;
		}

		int rowIndex = indexOfRow(selectedRow);
		// The reselection is deferred with invokeLater so it runs after the current event
		// handling, including any events the move caused, and is clamped to the last child, e.g. 3
		// to 4 but 4 stays 4 with 5 children.
		model.moveRow(rowIndex, rowIndex + 1);

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				selectRow(Math.min(rowIndex + 1, getComponentCount() - 1));
			}
		});
	}

	public void moveSelectedRowUp() {
		if (model == null) {
			return;
		}

		IFTableRow selectedRow = getSelectedRow();
		if (selectedRow == null) {
			return;
		}

		int rowIndex = indexOfRow(selectedRow);
		// Moving row 0 passes -1 to the model; the deferred selection is clamped at 0.
		model.moveRow(rowIndex, rowIndex - 1);

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				selectRow(Math.max(rowIndex - 1, 0));
			}
		});
	}

	public void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);

		// The popup is shown only if no earlier listener consumed the event and the table is
		// enabled.
		if (!e.isConsumed() && isEnabled() && e.isPopupTrigger()) {
			JPopupMenu popup = buildPopupMenu((JPopupMenu) null);
			if (popup != null) {
				popup.show(this, e.getX(), e.getY());
			}
		}
	}

	public void handleKey(int key, IFTableRow row) {
		if (getModel() == null) {
			return;
		}

		// Keys for rows that are not children of this table are ignored.
		int rowIndex = indexOfRow(row);
		if (rowIndex < 0) {
			return;
		}

		Action a;

		// key 102 adds a row, key 103 deletes the row
		switch (key) {
		case 103: // delete row
			a = getAction("TAB_DEL_ROW");
			if (a != null && a.isEnabled()) {
				// The action runs only when registered and enabled, so the same rules apply as for
				// the popup menu.
				a.actionPerformed(new ActionEvent(row, ActionEvent.ACTION_PERFORMED, "TAB_DEL_ROW"));
			}
			break;
		case 102: // insert row
			a = getAction("TAB_ADD_ROW");
			if (a != null && a.isEnabled()) {
				a.actionPerformed(new ActionEvent(row, ActionEvent.ACTION_PERFORMED, "TAB_ADD_ROW"));
			}
		}
	}

	protected void refreshRows() {
		if (getModel() == null) {
			return;
		}

		int i;
		int numColumns;
		int rowCount = getModel().getRowCount();
		int emptyRows = getModel().getWorkingRowCount();
		Color replaceBg;

		if (rowFactory != null) {
			// -1 means the count is read from the first row and then kept for every later row.
			numColumns = -1;
		} else {
			numColumns = getColumnCount();
		}

		for (i = 0; i < rowCount; i++) {
			// Missing rows are created, appended and connected, so after the loop there is at
			// least one child per model row.
			if (i >= getComponentCount()) {
				IFTableRow row = createRow(i);
				add((Component) row);
				row.connect();
			}

			IFTableRow row = getRow(i);
			// A null background leaves the row's current colour unchanged.
			replaceBg = model.getBackground(i);

			if (replaceBg != null) {
				row.setRowColor(replaceBg);
			}

			if (!lazyRendering) {
				if (numColumns == -1) {
					numColumns = row.getColumnCount();
				}

				for (int j = 0; j < numColumns; j++) {
					updateCell(i, j, row, getColumn(j));
				}
			} else {
				row.setDirty(true);
			}
		}

		// A model with working rows has its last row treated as the blank append row, so its
		// mandatory marks are cleared.
		if (emptyRows > 0) {
			getRow(rowCount - 1).clearMandatory();
		}

		// i equals rowCount here; each removal shifts later children down, so removing at the same
		// index drops every surplus row.
		while (i < getComponentCount()) {
			removeRow(i);
		}

		// Validates the grandparent, which is the scroll pane when the table sits in a viewport.
		Component parent = getParent();
		if (parent != null) {
			parent = parent.getParent();
		}
		if (parent != null) {
			parent.validate();
		}

		repaint();
	}

	protected void removeRow(int i) {
		IFTableRow row = (IFTableRow) getComponent(i);

		// If the row is currently selected, remove
		// it from the selection model also.
		if (row.isSelected() && selectionModel != null) {
			selectionModel.removeRow(row);
		}

		// disconnect undoes the connect done when the row was created.
		row.disconnect();
		remove(i);
	}

	public void rowsInserted(IFTableModelEvent e) {
		int modelRows = model.getRowCount();
		boolean selfExtending = model.isSelfExtending();

		// When rows are appended after the current last child, the old last row was the blank row
		// with cleared mandatory marks, so they are restored, e.g. with 3 children an event
		// starting at 3.
		if (selfExtending && e.getFirstRow() > getComponentCount() - 1) { // restore the mandatory flags of the current last row
			updateMandatory(getRow(getComponentCount() - 1), getComponentCount() - 1);
		}

		for (int i = e.getFirstRow(); i <= e.getLastRow(); i++) {
			IFTableRow row = createRow(i);
			Color replaceBg = model.getBackground(i);

			if (replaceBg != null) {
				row.setRowColor(replaceBg);
			}

			// Each new row goes in at its model index, keeping child order equal to model order.
			add((Component) row, i);
			row.connect();

			if (rowFactory != null) {
				for (int j = 0; j < row.getColumnCount(); j++) {
					updateCell(i, j, row, null);
				}
			} else {
				for (int j = 0; j < getColumnCount(); j++) {
					updateCell(i, j, row, getColumn(j));
				}
			}

			// In a self-extending table the new last model row is the blank append row.
			if (selfExtending && i == modelRows - 1) {
				row.clearMandatory();
			}
		}

		// Rows after the insert shift down, so they are refilled up to the last non-working row,
		// e.g. 10 rows with 1 working row after inserting 2..3 refreshes 3..8.
		updateCells(new IFTableModelEvent(this, e.getLastRow(), getRowCount2() - getWorkingRowCount2() - 1));

		if (getParent() != null) {
			getParent().validate();
		} else {
			validate();
		}

		if (selfExtending) {
			// Action states are refreshed here only for self-extending tables.
			updateActionStates();
		}

		repaint();
	}

	/**
	 * Updates the cells of the rows in the event's range. If the first row of
	 * the event is -1, all rows are refreshed from the model.
	 */
	public void updateCells(IFTableModelEvent e) {
		int fromRow = e.getFirstRow();
		int toRow = e.getLastRow();
		int modelColumn = e.getColumn();

		// A first row of -1 means the whole table changed.
		if (fromRow == -1) {
			refreshRows();
			return;
		}

		if (modelColumn == -1) {// The event does not give us a column
			// The range is clamped to the existing children, so rows beyond them are skipped.
			for (int r = fromRow; r <= Math.min(getComponentCount() - 1, toRow); r++) {
				IFTableRow row = (IFTableRow) getComponent(r);
				Color replaceBg = model.getBackground(r);

				if (replaceBg != null) {
					row.setRowColor(replaceBg);
				}

				// Without a model column every cell of the row is refilled, using the row's own
				// cell count.
				for (int c = 0; c < row.getColumnCount(); c++) {
					updateCell(r, c, row, getColumn(c));
				}
			}
			return;
		}

		int i = -1;

		// The event names a model column,
		// there could be one or more table columns for this model column
		while ((i = findColumnIndex(modelColumn, i + 1)) >= 0) {
			IFTableColumn col = getColumn(i);

			for (int r = fromRow; r <= Math.min(getComponentCount() - 1, toRow); r++) {
				IFTableRow row = (IFTableRow) getComponent(r);

				// Rows with fewer cells than the column index are skipped.
				if (i < row.getColumnCount()) {
					updateCell(r, i, row, col);
				}
			}
		}
	}

	protected void updateCell(int r, int c, IFTableRow row, IFTableColumn col) {
		// With a column, the model is read at the column's model index; the cell is readonly if
		// the table or the column is, and mandatory if the column or the model says so.
		if (col != null) {
			row.setCellValue(c, model.getValue(r, col.getModelIndex()));
			row.setCellForeground(c, model.getForeground(r, col.getModelIndex()));
			row.setCellReadonly(c, isReadonly() || col.isReadonly());
			row.setCellEnabled(c, model.isEnabled(r, col.getModelIndex()));
			row.setCellImported(c, model.isImported(r, col.getModelIndex()));
			row.setCellMandatory(c, col.isMandatory() || model.isMandatory(r, col.getModelIndex()));
		} else {
			// Without a column, the cell index serves as the model column and only the table's
			// readonly flag applies.
			row.setCellValue(c, model.getValue(r, c));
			row.setCellForeground(c, model.getForeground(r, c));
			row.setCellReadonly(c, isReadonly());
			row.setCellEnabled(c, model.isEnabled(r, c));
			row.setCellImported(c, model.isImported(r, c));
			row.setCellMandatory(c, model.isMandatory(r, c));
		}
	}

	public void updateRowCells(IFTableRow row) {
		// Uses the index stored in the row rather than its child position.
		int r = row.getRowIndex();
		int numColumns;

		if (rowFactory != null) {
			numColumns = row.getColumnCount();
		} else {
			numColumns = getColumnCount();
		}

		for (int i = 0; i < numColumns; i++) {
			updateCell(r, i, row, getColumn(i));
		}
	}

	public void updateMandatory(IFTableRow row, int rowIndex) {
		int count = 0;
		if (rowFactory != null)
			count = row.getColumnCount();
		else
			count = getColumnCount();

		// Recomputes only mandatory marks, with the same rules as updateCell; a cleared blank row
		// gets its marks back.
		for (int column = 0; column < count; column++) {
			IFTableColumn col = getColumn(column);
			if (col != null) {
				row.setCellMandatory(column, col.isMandatory() || model.isMandatory(rowIndex, col.getModelIndex()));
			} else {
				row.setCellMandatory(column, model.isMandatory(rowIndex, column));
			}
		}
	}

	public void rowMoved(IFTableModelEvent e) {
		// firstRow is the old position and lastRow the new one; the child is moved to match, and
		// only its mandatory marks are recomputed.
		Component moved = getComponent(e.getFirstRow());
		remove(e.getFirstRow());
		add(moved, e.getLastRow());
		updateMandatory((IFTableRow) moved, e.getLastRow());
		updateActionStates();
		validate();
		repaint();
	}

	public void rowsRemoved(IFTableModelEvent e) {
		// Each removal shifts the rest down, so the first index is removed last - first + 1 times,
		// e.g. 2..4 removes index 2 three times.
		for (int i = e.getFirstRow(); i <= e.getLastRow(); i++) {
			removeRow(e.getFirstRow());
		}

		// Rows after the removed ones moved up, so they are refilled up to the last non-working
		// row.
		updateCells(new IFTableModelEvent(this, e.getFirstRow(), getRowCount2() - getWorkingRowCount2() - 1));

		if (getParent() != null) {
			getParent().validate();
		} else {
			validate();
		}

		// If the selected row was removed, the first row is selected instead.
		ensureRowSelected();
		updateActionStates();
		repaint();
	}

	public void setColumnModel(IFTableColumnModel columnModel) {
		IFTableColumnModel oldModel = this.columnModel;
		if (columnModel != oldModel) {
			if (oldModel != null) {
				oldModel.removeColumnModelListener(this);
				// Rows built for the old column model are dropped; new rows appear on the next
				// refresh.
				removeAll();
			}
			this.columnModel = columnModel;
			if (columnModel != null) {
				columnModel.addColumnModelListener(this);
			}
		}
	}

	public void setEnabled(boolean v) {
		super.setEnabled(v);

		IFTableColumnModel colModel = getColumnModel();
		IFTableModel tabelModel = getModel();

		if (colModel != null) {
			// Each cell is enabled only when the table is enabled and the model enables that cell;
			// rows are looked up by model row index.
			for (int i = 0; i < colModel.getColumnCount(); i++) {
				IFTableColumn column = colModel.getColumn(i);
				column.setEnabled(v);

				int modelIndex = column.getModelIndex();

				for (int j = 0; j < getRowCount2(); j++) {
					IFTableRow row = getRow(j);
					row.setEnabled(v);
					row.setCellEnabled(i, v && tabelModel.isEnabled(j, modelIndex));
				}
			}
		} else {
			for (int j = 0; j < getRowCount2(); j++) {
				IFTableRow row = getRow(j);
				row.setEnabled(v);

				for (int i = 0; i < row.getColumnCount(); i++) {
					row.setCellEnabled(i, v && tabelModel.isEnabled(j, i));
				}
			}
		}

		// Every registered action follows the table state; on enable, updateActionStates then
		// narrows the standard ones again.
		for (Iterator it = getActions().keySet().iterator(); it.hasNext();) {
			((AbstractAction) getActions().get(it.next())).setEnabled(v);
		}

		if (v) {
			updateActionStates();
		}
	}

	public static void setEnabledByDefault(boolean enableFlag) {
		enabledByDefault = enableFlag;
	}

	/**
	 * Sets the table model and passes this table's selfExtending flag to it.
	 * 
	 * @param model
	 */
	public void setModel2(IFTableModel model) {
		// Setting the same model again does nothing, so it is not reconnected or rebuilt.
		if (this.model == model)
			return;

		if (this.model != null) {
			// The old model stops sending events to this table and is disconnected before being
			// replaced.
			this.model.removeModelListener(this);
			this.model.disconnect();
		}

		this.model = model;
		// Without a model the table shows no rows.
		if (this.model == null) {
			removeAll();
			revalidate();
			repaint();
			return;
		}

		this.model.setSelfExtending(selfExtending);
		this.model.connect();
		this.model.cleanUp();

		// sync columns in column model with model
		IFTableColumnModel columnModel = getColumnModel();
		// Maps each column id to the new model's index; an unknown id throws
		// IllegalArgumentException.
		if (columnModel != null) {
			Enumeration columns = columnModel.getColumns();
			while (columns.hasMoreElements()) {
				IFTableColumn column = (IFTableColumn) columns.nextElement();
				if (column.getId() != null) {
					int colIndex = this.model.getColumnIndex(column.getId());
					if (colIndex == -1)
						throw new IllegalArgumentException("IFTable.setModel: column named \"" + column.getId() + "\" not found in model.");
					column.setModelIndex(colIndex);
				}
			}
		}

		// The listener is added after the mapping, and refreshRows then builds one row per model
		// row.
		this.model.addModelListener(this);
		refreshRows();
	}

	/**
	 * @param rowFactory
	 *            The rowFactory to set.
	 */
	public void setRowFactory(IFTableRowFactory rowFactory) {
		this.rowFactory = rowFactory;
	}

	public void selectRow(int rowIndex) {
		// Indices outside the children are ignored; a selected row also gets focus on its first
		// cell.
		if (rowIndex >= 0 && rowIndex < getComponentCount()) {
			if (selectionModel == null) {
				return;
			}
			IFTableRow row = getRow(rowIndex);
			selectionModel.addRow(row, false, true);
			row.requestFirstCellFocus();
		}
	}

	public void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
		// Grid lines or the selection frame need a one-pixel origin and gap; only with neither is
		// it 0. setGridVisible applies the same rule and getInsets must agree.
		if (this.selectionMode == 1) { // to show the selection
			((IFTableColumnModel) getColumnModel()).setOriginX(1);
			((VerticalTableLayout2) getLayout()).setGap(1);
		} else {
			if (isGridVisible()) { // show grid
				((IFTableColumnModel) getColumnModel()).setOriginX(1);
				((VerticalTableLayout2) getLayout()).setGap(1);
			} else { // don't show grid
				((IFTableColumnModel) getColumnModel()).setOriginX(0);
				((VerticalTableLayout2) getLayout()).setGap(0);
			}
		}
	}

	public void setSelectionModel(SelectionModel newModel) {
		selectionModel = newModel;
		// Every existing listener is removed from the new model before this table is added;
		// stepping by two from index 1 picks the listener of each pair, and each one is cast to
		// IFTableSelectionListener.
		if (selectionModel.getListenerList().getListenerCount() > 0) {
			Object[] listeners = selectionModel.getListenerList().getListenerList();
			for (int i = 1; i < listeners.length; i += 2) {
				selectionModel.removeSelectionListener((IFTableSelectionListener) listeners[i]);
			}
		}
		selectionModel.addSelectionListener(this);
	}

	public void setVisibleRowCount(int visibleRowCount) {
		this.visibleRowCount = visibleRowCount;
	}

	public void paint(Graphics g) {
		// Children are painted first, so grid lines and the selection frame are drawn on top of
		// them.
		super.paint(g);

		if (gridVisible) {
			paintGridLines(g);
		}
		if (selectionMode == 1) {
			paintSelection(g);
		}
	}

	protected void paintGridLines(Graphics g) {
		g.setColor(gridColor);
		Dimension size = getSize();
		int x = 0;
		int y = 0;
		IFTableColumnModel columns = getColumnModel();
		if (columns != null) {
			int count = columns.getColumnCount();
			// Horizontal layout draws one vertical line per column boundary, x growing by width
			// plus margin, e.g. widths 50 and 80 with margin 1 give lines at 0, 51 and 132.
			g.drawLine(x, 0, x, size.height);
			for (int i = 0; i < count; i++) {
				IFTableColumn column = columns.getColumn(i);
				if (isVerticalLayout())
					y += column.getHeight() + columns.getColumnMargin();
				else
					x += column.getWidth() + columns.getColumnMargin();
				if (isVerticalLayout()) {
					g.drawLine(0, y, size.width - 1, y);
				} else {
					g.drawLine(x, 0, x, size.height - 1);
				}
			}
		}
		// Draws the outer edge across the other direction: the top line at y 0, or the left line
		// at x 0 in vertical layout.
		if (isVerticalLayout()) {
			g.drawLine(x, 0, x, size.height - 1);
		} else {
			g.drawLine(0, y, size.width - 1, y);
		}

		// Steps one line past each row; the +1 matches the one-pixel layout gap set while the grid
		// is visible.
		for (int i = 0; i < getComponentCount(); i++) {
			Component comp = getComponent(i);
			if (isVerticalLayout()) {
				x += comp.getSize().width + 1;
				g.drawLine(x, 0, x, comp.getSize().height - 1);
			} else {
				y += comp.getSize().height + 1;
				g.drawLine(0, y, size.width - 1, y);
			}
		}
	}

	/**
	 * Paints the selection rectangle around the selected row.
	 * 
	 * @param g
	 */
	protected void paintSelection(Graphics g) {
		if (selectionModel != null) {
			IFTableRow selected = selectionModel.getSelectedRow();
			if (selected != null) {
				g.setColor(Color.blue);
				Rectangle rect = ((Component) selected).getBounds();
				// The frame lies one pixel outside the row's bounds, in the gap left by origin and
				// gap 1.
				g.drawRect(rect.x - 1, rect.y - 1, rect.width + 1, rect.height + 1);
			}
		}
	}

	protected void repaintComponent(Component comp, boolean check) {
		Rectangle rect = comp.getBounds();
		// Grows the area by one pixel so the selection frame around the component is repainted
		// too.
		rect.grow(1, 1);
		repaint(rect);
	}

	public Insets getInsets() {
		if (!gridVisible && selectionMode != 1) {
			return noInsets;
		} else {
			return borderInsets;
		}
	}

	public boolean isGridVisible() {
		return gridVisible;
	}

	public void setGridVisible(boolean visible) {
		gridVisible = visible;
		if (gridVisible) { // to show grid
			((IFTableColumnModel) getColumnModel()).setOriginX(1);
			((VerticalTableLayout2) getLayout()).setGap(1);
		} else {
			// to show the selection
			if (getSelectionMode() == 1) {
				((IFTableColumnModel) getColumnModel()).setOriginX(1);
				((VerticalTableLayout2) getLayout()).setGap(1);
			} else { // don't show grid
				((IFTableColumnModel) getColumnModel()).setOriginX(0);
				((VerticalTableLayout2) getLayout()).setGap(0);
			}
		}
	}

	public Color getGridColor() {
		// Falls back to the system text colour when no colour is set; paintGridLines reads the
		// field directly.
		return (gridColor != null) ? gridColor : SystemColor.textText;
	}

	public void setGridColor(Color color) {
		gridColor = color;

		repaint();
	}

	public void reconnect() {

		// Columns are connected before the model; disconnect runs in the reverse order.
		if (getColumnModel() != null) {
			Enumeration extensions2 = getColumnModel().getColumns();
			while (extensions2.hasMoreElements()) {
				IFTableColumn column = (IFTableColumn) extensions2.nextElement();
				column.connect();
			}
		}

		if (model != null) {
			model.connect();
		}

	}

	public void disconnect() {
		if (model != null) {
			model.disconnect();
		}

		if (getColumnModel() != null) {
			Enumeration extensions = getColumnModel().getColumns();
			while (extensions.hasMoreElements()) {
				IFTableColumn column = (IFTableColumn) extensions.nextElement();
				column.disconnect();
			}
		}
	}

	public void save() {
		// Only update modes 2 and 5 reinitialize a CopyTableModel; other modes keep the model as
		// it is.
		switch (updateMode) {
		case 2:
		case 5:
			if (model instanceof CopyTableModel)
				((CopyTableModel) model).initialize();
		}

	}

	public void internalizeValue() {
	}

	/**
	 * Sets the IFModel which controlls this table. Depending on the update
	 * mode the IFTable looks up the table model with the model id in the
	 * IFModel and either wraps it into a CopyTableModel or uses it directly.
	 */
	public void connect(IFModel model) {
		// Store form model for later re-use
		formModel = model;

		// Inform every IFTableColumn about the Owner IFModel
		Enumeration columns = getColumnModel().getColumns();
		if (columns != null) {
			while (columns.hasMoreElements()) {
				((IFTableColumn) columns.nextElement()).setModel(model);
			}
		}
		IFTableModel newModel = null;

		// A null result is turned into NullPointerException so it shares the not-found log path; a
		// wrong type is logged via ClassCastException. IllegalArgumentException from setModel2 is
		// not caught.
		switch (updateMode) {
		case 1:
		case 2:
		case 4:
		case 5:
			if (modelId != null) {
				try {
					newModel = (IFTableModel) model.getValueContainer(modelId);
					if (newModel == null)
						throw new NullPointerException();
					setModel2(new CopyTableModel(newModel, selfExtending));
				} catch (NullPointerException ex) {
					Log.error("IFTable - '" + modelId + "' was not found.");
				} catch (ClassCastException ex) {
					Log.error("IFTable - '" + modelId + "' is not an IFTableModel.");
				}
			} else
				Log.error("IFTable - update mode set to LOAD, but no model id provided.");
			break;
		case 3:
		case 6:
			if (modelId != null) {
				try {
					newModel = (IFTableModel) model.getValueContainer(modelId);
					if (newModel == null)
						throw new NullPointerException();
					setModel2(newModel);
				} catch (NullPointerException ex) {
					Log.error("IFTable - '" + modelId + "' was not found.");
				} catch (ClassCastException ex) {
					Log.error("IFTable - '" + modelId + "' is not an IFTableModel.");
				}
			} else
				Log.error("IFTable - update mode set to CONNECT, but no model id provided.");
			break;

		default:
			// nothing
			break;

		}
	}

	public boolean isSelfExtending2() {
		return selfExtending;
	}

	public String getModelId() {
		return modelId;
	}

	public void setSelfExtending(boolean selfExtending) {
		this.selfExtending = selfExtending;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public int getUpdateMode() {
		return updateMode;
	}

	public void setUpdateMode(int updateMode) {
		this.updateMode = updateMode;
	}

	public boolean isReadonly() {
		return readonly;
	}

	public void setReadonly(boolean flag) {
		// Only the flag changes; cells pick it up the next time updateCell runs for them.
		if (flag == readonly)
			return;

		readonly = flag;
	}

	protected CommandHandler getModelContainer() {
		// Walks up the parents and returns the nearest CommandHandler, or null.
		for (Component cont = getParent(); cont != null; cont = cont.getParent()) {
			if (cont instanceof CommandHandler)
				return (CommandHandler) cont;
		}

		return null;
	}

	public void notifyRowEvent(IFTableRow row) {
		if (eventName != null) {
			CommandHandler mc = getModelContainer();
			// The handler gets the row's child index, which is -1 for a row that is not a child.
			if (mc != null)
				mc.handleCommand(this, eventName, new Integer(indexOfRow(row)));
		}
	}

	public boolean isLazyRendering() {
		return lazyRendering;
	}

	public void setLazyRendering(boolean b) {
		lazyRendering = b;
	}

	/**
	 * The table holds no single value: these IFComponent methods do nothing or return null or
	 * false.
	 */
	public void addInputValueListener(InputValueListener l) {
	}

	public void removeInputValueListener(InputValueListener l) {
	}

	public Object getValue() {
		return null;
	}

	public void setValue(Object value) {
	}

	public boolean isImported() {
		return false;
	}

	public boolean isMandatory() {
		return false;
	}

	public void setImported(boolean imported) {
	}

	public void setMandatory(boolean mandatory) {
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String string) {
		eventName = string;
	}

	/**
	 * Wrapper for IFTableRow.showAsMarked() Priorities to show the marked cell:
	 * 1) Get column by CellMarks' columnRef, if present, else 2)get column by
	 * CellMarks' columnId, else 3) getColumn by CellMarks' columnId+".." + firstRowIndex.
	 * Scrolling to the row of the cell is not supported - this must be done by the caller.
	 */
	public void showAsMarked(CellMark cellMark) {
		int colIndex = -1;
		String columnId = cellMark.getColumnId();
		// Prio 1)
		if (cellMark.getColumnRef() >= 0) {
			colIndex = cellMark.getColumnRef();
		} else {
			// Prio 2)
			colIndex = getColumnIndex(columnId);
			// Prio 3)
			if (colIndex < 0 && cellMark.getFirstRowIndex() >= 0) {
				// Tried only when the plain id is not found and the mark gives a first row index.
				columnId = IdUtils.join(columnId, "..", cellMark.getFirstRowIndex());
				colIndex = getColumnIndex(columnId);
			}
			if (colIndex < 0) {
				Log.log(32, "No column found with id " + cellMark.getColumnId() + "/" + columnId);
				return;
			}
		}

		int rowIndex = cellMark.getRowIndex();
		int maxRowIndex = getRowCount2() - 1;

		// A table without rows is left unmarked.
		if (colIndex >= 0 && maxRowIndex >= 0) {
			if (maxRowIndex < rowIndex) {
				Log.log(32, "The entered RowIndex was to high, max RowIndex is " + maxRowIndex);
				return;
			}
			// Only one row is remembered, so a second mark replaces the index and showAsUnmarked
			// clears only the latest.
			markedRowIndex = rowIndex; // store for call to showAsUnmarked()
			getRow(cellMark.getRowIndex()).showCellAsMarked(colIndex, cellMark);
		}
	}

	/**
	 * Wrapps the markedRow to show cell as unmarked
	 */
	public void showAsUnmarked() {
		if (markedRowIndex >= 0) {
			getRow(markedRowIndex).showCellAsUnmarked();
			markedRowIndex = -1;
		}

	}

	/**
	 * @return Returns the strictValidation.
	 */
	public boolean isStrictValidation() {
		return strictValidation;
	}

	/**
	 * @param strictValidation
	 *            The strictValidation to set.
	 */
	public void setStrictValidation(boolean strictValidation) {
		this.strictValidation = strictValidation;
	}

	/**
	 * Enables alternating row colors.
	 * 
	 * @param enable
	 */
	public void setAlternatingRows(boolean enable) {
		alternatingRows = enable;
	}

	/**
	 * Returns the background for a row.
	 * 
	 * @param rowIndex
	 * @return background
	 */
	public Color getRowBackground(int rowIndex) {
		// Even indices (0, 2, 4) are light grey when alternating; odd rows, or all rows otherwise,
		// use the table background.
		if (alternatingRows && (rowIndex % 2 == 0))
			return new Color(232, 232, 232);
		else
			return getBackground();
	}

	public boolean isAlternatingRows() {
		return alternatingRows;
	}

	public void setActionEnabled(String key, boolean enabled) {
		// Keys without a registered action are ignored.
		if (actions.containsKey(key) == true) {
			((AbstractAction) actions.get(key)).setEnabled(enabled);
		}
	}

	/**
	 * Updates only the actions TAB_ADD_ROW, TAB_DEL_ROW, TAB_MOVE_UP and
	 * TAB_MOVE_DOWN. The commandFilter decides whether the delete and move
	 * actions are enabled.
	 */
	public void updateActionStates() {
		if (getModel() != null) {
			// -1 when nothing is selected, which keeps delete and move off because -1 is below any
			// minimum of 0 or more.
			int row = indexOfRow(getSelectedRow());
			int minimum = getModel().getMinimumRowCount();
			int total = getModel().getRowCount();

			// these actions act on selected rows
			setActionEnabled("TAB_ADD_ROW", (row == -1 || row >= minimum));
			// rows before the minimum count must not be deleted or moved;
			// in a self extending table the last row only holds the space for
			// the next row to append
			if (getModel().isSelfExtending()) {
				// Example with minimum 1 and 5 rows, the last blank: delete for rows 1..3, down
				// for 1..2, up for 2..3.
				setActionEnabled("TAB_DEL_ROW", commandFilter.isEnabled("TAB_DEL_ROW", (row >= minimum && row < total - 1)));
				setActionEnabled("TAB_MOVE_DOWN", commandFilter.isEnabled("TAB_MOVE_DOWN", (row >= minimum && row < total - 2)));
				setActionEnabled("TAB_MOVE_UP", commandFilter.isEnabled("TAB_MOVE_UP", (row > minimum && row < total - 1)));
			} else // a table w/o a next row to add
			{
				// Example with minimum 1 and 5 rows: delete for rows 1..4, down for 1..3, up for
				// 2..4.
				setActionEnabled("TAB_DEL_ROW", commandFilter.isEnabled("TAB_DEL_ROW", (row >= minimum && row < total)));
				setActionEnabled("TAB_MOVE_DOWN", commandFilter.isEnabled("TAB_MOVE_DOWN", (row >= minimum && row < total - 1)));
				setActionEnabled("TAB_MOVE_UP", commandFilter.isEnabled("TAB_MOVE_UP", (row > minimum)));
			}
		} else { // there is no model so set all table specific action disabled
			// Without a model the filter is asked with false for every standard action.
			setActionEnabled("TAB_ADD_ROW", commandFilter.isEnabled("TAB_ADD_ROW", false));
			setActionEnabled("TAB_DEL_ROW", commandFilter.isEnabled("TAB_DEL_ROW", false));
			setActionEnabled("TAB_MOVE_UP", commandFilter.isEnabled("TAB_MOVE_UP", false));
			setActionEnabled("TAB_MOVE_DOWN", commandFilter.isEnabled("TAB_MOVE_DOWN", false));
		}
	}

	/**
	 * @return Returns the actions.
	 */
	protected Hashtable getActions() {
		return actions;
	}

	public Action getAction(String actionName) {
		return (Action) actions.get(actionName);
	}

	public void putAction(String actionName, Action action) {
		actions.put(actionName, action);
	}

	/**
	 * Switches the IFTable to a vertical layout.
	 * 
	 * @param verticalLayout
	 *            a vertical table layout is installed if set to true.
	 */
	public void setVerticalLayout(boolean verticalLayout) {
		this.verticalLayout = verticalLayout;

		if (this.verticalLayout)
			setLayout(new VerticalTableLayout());
	}

	public boolean isVerticalLayout() {
		return verticalLayout;
	}

	/**
	 * @return Returns the commandFilter.
	 */
	public IFCommandFilter getCommandFilter() {
		return commandFilter;
	}

	/**
	 * The commandFilter is used to check which of the delete and move actions
	 * are enabled.
	 * 
	 * @param commandFilter
	 *            The commandFilter to set.
	 */
	public void setCommandFilter(IFCommandFilter commandFilter) {
		this.commandFilter = commandFilter;
	}

	// the action states depend on the selected row
	public void selectionChanged(IFTableSelectionEvent e) {
		updateActionStates();
	}

	public void registerDefaultActions() {
		// Each default is added only where no action is registered under that name, so custom
		// actions stay.
		if (getAction("TAB_DEL_ROW") == null) {
			putAction("TAB_DEL_ROW", new IFTable.DeleteRowAction(this));
		}
		if (getAction("TAB_ADD_ROW") == null) {
			putAction("TAB_ADD_ROW", new IFTable.InsertRowAction(this));
		}

		if (getAction("TAB_MOVE_DOWN") == null) {
			putAction("TAB_MOVE_DOWN", new IFTable.MoveRowDownAction(this));
		}
		if (getAction("TAB_MOVE_UP") == null) {
			putAction("TAB_MOVE_UP", new IFTable.MoveRowUpAction(this));
		}

	}

	public Frame getParentFrame() {
		// Climbs from the root pane to the enclosing Frame; null when there is none.
		Container container = getRootPane();
		while (container != null && !(container instanceof Frame)) {
			container = container.getParent();
		}
		return (container != null) ? (Frame) container : null;
	}

	public void addImportAction(ImportData importData) {
		ImportExcelAction ae = new ImportExcelAction(this);
		ae.setImporter(importData);
		// Replaces any action already stored under TAB_IMPORT_DATA; as a non-standard action it
		// appears after the popup separator.
		putAction("TAB_IMPORT_DATA", ae);
	}

	/**
	 * Uses the bundle text as both name and tooltip, and delegates to insertRow of its table.
	 */
	public static class InsertRowAction extends AbstractAction {
		final IFTable table;

		public InsertRowAction(IFTable table) {
			this(table, CoreBundle.getText("table.tooltip.insertrow"));
		}

		public InsertRowAction(IFTable table, String text) {
			super();
			this.table = table;
			putValue(SHORT_DESCRIPTION, text);
			putValue(NAME, text);
		}

		public void actionPerformed(ActionEvent e) {
			table.insertRow();
		}
	}

	/**
	 * Delegates to deleteSelectedRow, which keeps its own checks on the minimum and the blank last
	 * row.
	 */
	public static class DeleteRowAction extends AbstractAction {
		final IFTable table;

		public DeleteRowAction(IFTable table) {
			this(table, CoreBundle.getText("table.tooltip.deleterow"));
		}

		public DeleteRowAction(IFTable table, String text) {
			this.table = table;
			putValue(SHORT_DESCRIPTION, text);
			putValue(NAME, text);
		}

		public void actionPerformed(ActionEvent e) {
			table.deleteSelectedRow();
		}
	}

	/**
	 * Delegates to moveSelectedRowDown; the enabled state comes from updateActionStates.
	 */
	public static class MoveRowDownAction extends AbstractAction {
		final IFTable table;

		public MoveRowDownAction(IFTable table) {
			this(table, CoreBundle.getText("table.tooltip.moverowdown"));
		}

		public MoveRowDownAction(IFTable table, String text) {
			this.table = table;
			putValue(SHORT_DESCRIPTION, text);
			putValue(NAME, text);
		}

		public void actionPerformed(ActionEvent e) {
			table.moveSelectedRowDown();
		}
	}

	/**
	 * Delegates to moveSelectedRowUp; the enabled state comes from updateActionStates.
	 */
	public static class MoveRowUpAction extends AbstractAction {
		final IFTable table;

		public MoveRowUpAction(IFTable table) {
			this(table, CoreBundle.getText("table.tooltip.moverowup"));
		}

		public MoveRowUpAction(IFTable table, String text) {
			this.table = table;
			putValue(SHORT_DESCRIPTION, text);
			putValue(NAME, text);
		}

		public void actionPerformed(ActionEvent e) {
			table.moveSelectedRowUp();
		}
	}

}
