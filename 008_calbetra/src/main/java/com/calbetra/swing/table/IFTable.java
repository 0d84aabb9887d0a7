/*
 * Shows an IFTableModel as a vertical stack of row components, one IFTableRow per model row, whose
 * cells are laid out by a shared TableColumnModel that maps each view column to a model column
 * index. The table listens to both models: column events add, remove or relayout cells in every
 * row, and model events create, drop, move or refill row components through updateCell, which
 * copies each cell's value, colours and readonly, enabled, imported and mandatory flags from the
 * model. Each selection change recomputes which registered row actions are enabled, and those
 * actions also feed the popup menu and key handling. connect binds the columns to a ModelContext
 * and looks up the table model by id, wrapping it in a BaseTableModel in some update modes.
 * Self-extending models keep working rows at the end, which validation, refreshes and the action
 * rules leave out.
 */
package com.calbetra.swing.table;

import com.calbetra.action.ExportExcelAction;
import com.calbetra.action.ImportExcelAction;
import com.calbetra.model.CommandHandler;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;
import com.calbetra.resource.CoreMessages;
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
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Alert;
import com.calbetra.util.ColorUtils;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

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
import java.awt.event.MouseListener;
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

/**
 * Implements IFComponent so it can sit among other input components, but its value, imported and
 * mandatory accessors return null or false and their setters do nothing; validity comes from
 * inputValid, which checks the rows' cells.
 */
public class IFTable extends JPanel 
	implements IFComponent, IFTableColumnModelListener, IFTableModelListener, IFTableSelectionListener, Scrollable
{

	/**
	 * Pixel height used as the scroll unit increment and, times visibleRowCount, as the preferred
	 * viewport height.
	 */
	protected int rowHeight = 18;
	/**
	 * Rows the scroll pane should show before scrolling; 0 or less leaves the preferred viewport
	 * size at the table's preferred size.
	 */
	private int visibleRowCount = 5;
	protected IFTableModel model;
	protected TableColumnModel columnModel;
	protected IFTableSelectionModel selectionModel;
	/**
	 * Passed to each new row and compared with 1 in paint, getInsets, setSelectionMode and
	 * setGridVisible: mode 1 gets a frame around the selected row and keeps the one-pixel border
	 * space even without a grid.
	 */
	protected int selectionMode = 1;
	protected IFTableRowFactory rowFactory;
	protected boolean gridVisible = true;
	private Color gridColor = Color.gray;
	/**
	 * Read by connect to choose how the model named by modelId is installed, and by save, which
	 * flushes only in modes 2 and 5; with the default 0, connect only binds the columns.
	 */
	private int updateMode = 0;
	private String modelId;
	private ModelContext dataSource;
	/**
	 * Copied into the model by setModel3 and into the BaseTableModel built in connect, so a change
	 * reaches only models installed afterwards.
	 */
	private boolean selfExtending = true;
	protected boolean readonly = false;
	/**
	 * When set, rebuildRows marks each row dirty instead of filling its cells.
	 */
	protected boolean dirtyOnly = false;
	/**
	 * Command id sent to the nearest CommandHandler ancestor by notifyRowAction; null turns row
	 * actions off.
	 */
	protected String rowActionId = null;
	/**
	 * Row whose cell showAsMarked outlined, or -1 when none; showAsUnmarked resets it.
	 */
	protected int markedRow = -1;
	/**
	 * Column whose cells showColumnAsMarked outlined, or -1; showAsUnmarked only looks at it when
	 * no row is marked.
	 */
	protected int markedColumn = -1;
	protected boolean compact = false;
	protected boolean alternateShading;
	/**
	 * Swaps rows and columns in painting, viewport sizing and column fitting; setTransposed also
	 * replaces the layout.
	 */
	protected boolean transposed = false;
	/**
	 * Gets the last word on the enabled state of the delete and move actions computed in
	 * updateActionStates, and on all four row actions while no model is set.
	 */
	private IFCommandFilter commandFilter = new IFCommandFilter();
	/**
	 * Actions by key; the keys in actionKeys are put first in the popup menu, any other registered
	 * keys after them.
	 */
	private final Hashtable actions = new Hashtable();
	/**
	 * Handed only to DefaultTableRow instances as they are created, so a listener set later
	 * reaches only rows built afterwards.
	 */
	protected MouseListener mouseListener;

	// when set, working rows are counted when refreshing after an insert
	protected boolean includeHidden = false;

	/**
	 * Static, so one value is shared by every IFTable instance.
	 */
	private static boolean globalFlag = true;

	// when set, clicking a sortable column header asks before the rows are sorted
	protected boolean sortConfirmationRequired = false;

	/**
	 * Given the column model in setBinder and again each time setColumnModel installs a different
	 * one.
	 */
	private IFTableBinder binder;

	/**
	 * Refreshed at the end of each updateActionStates so outside controls follow the row actions'
	 * states.
	 */
	private Refreshable tableHandler;
	
	// -------------------------------------------------------------------------------------------------

	public final static String[] actionKeys = { "TAB_DEL_ROW", "TAB_ADD_ROW", "TAB_MOVE_UP", "TAB_MOVE_DOWN" };

	/**
	 * One-pixel space around the rows, used when the grid is visible or in selection mode 1; it
	 * holds the outer grid lines and the selection frame.
	 */
	protected static final Insets borderInsets = new Insets(1, 1, 1, 1);
	protected static final Insets zeroInsets = new Insets(0, 0, 0, 0);

	// -------------------------------------------------------------------------------------------------

	public IFTable() {
		this(new TableColumnModel(), 1);
	}

	public IFTable(int selectionMode) {
		this(new TableColumnModel(), selectionMode);
	}

	/**
	 * The column model is installed before setSelectionMode runs, because that call sets the
	 * column model's start x and casts the layout to VerticalLayout.
	 */
	public IFTable(TableColumnModel columnModel, int selectionMode) {
		// VerticalLayout stacks the row components; setSelectionMode and setGridVisible set its
		// gap.
		super(new VerticalLayout());
		// Mouse events are enabled so processMouseEvent sees popup triggers on the table even when
		// no mouse listener is registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		setOpaque(true);
		setBackground(ColorUtils.getDefaultBackground());
		setColumnModel(columnModel);
		// The selection model is installed before the first row exists, since every row created
		// later is selected through it.
		setSelectionModel(new IFTableSelectionModel(false));
		setSelectionMode(selectionMode);
	}

	/**
	 * Binds the column to the current data source, and when a model is already set, resolves the
	 * column's id to the model's column index before the column model fires columnAdded, so the
	 * new cells are filled from the right model column. A column without an id keeps whatever
	 * model index it already has. An id the model doesn't know throws IllegalArgumentException,
	 * and the column is then not added.
	 */
	public void addColumn(IFTableColumn column) {
		if (dataSource != null)
			column.setModel(dataSource);
		if (model != null && column.getId() != null) {
			int index = model.getColumnIndex(column.getId());
			if (index == -1)
				throw new IllegalArgumentException("IFTable.addColumn: column named "
					+ "\"" + column.getId() + "\" not found in model.");
			column.setModelIndex(index);
		}
		getColumnModel().addColumn(column);
	}
	/** As addColumn. */
	public void addComboColumn(IFTableColumn column) {
		addColumn(column);
	}

	/** As addColumn. */
	public void addTrailingColumn(IFTableColumn column) {
		addColumn(column);
	}

	/** As addColumn. */
	public void addRecalculatingColumn(IFTableColumn column) {
		addColumn(column);
	}

	/** As addColumn. */
	public void appendNumberColumn(IFTableColumn column) {
		addColumn(column);
	}

	/** As addColumn. */
	public void addFormattedColumn(IFTableColumn column) {
		addColumn(column);
	}

	/** As addColumn. */
	public void addDateColumn(IFTableColumn column) {
		addColumn(column);
	}

	/** As addColumn. */
	public void addCheckboxColumn(IFTableColumn column) {
		addColumn(column);
	}

	/** As addColumn. */
	public void addEditColumn(IFTableColumn column) {
		addColumn(column);
	}

	/** As addColumn. */
	public void addInfoColumn(IFTableColumn column) {
		addColumn(column);
	}

	/** As addColumn. */
	public void addNoteColumn(IFTableColumn column) {
		addColumn(column);
	}

	/** As addColumn. */
	public void addChoiceColumn(IFTableColumn column) {
		addColumn(column);
	}

	/** As addColumn. */
	public void addButtonColumn(IFTableColumn column) {
		addColumn(column);
	}
	/** As addColumn. */
	/** The 2011 dialogs' tables take their caption so: as setToolTipText. */
	public void setCaption(String caption) {
		setToolTipText(caption);
	}

	public void addTableColumn(IFTableColumn column) {
		addColumn(column);
	}

	/** As addColumn. */
	public void addModelColumn(IFTableColumn column) {
		addColumn(column);
	}

	/** As addColumn. */
	public void addTextAreaColumn(IFTableColumn column) {
		addColumn(column);
	}

	/**
	 * The flag is set before addColumn so columnAdded already fills the new cells with it.
	 */
	public void addMandatoryColumn(IFTableColumn column) {
		column.setMandatory(true);
		addColumn(column);
	}

	public void addReadonlyColumn(IFTableColumn column) {
		column.setReadonly(true);
		addColumn(column);
	}
	/** As addReadonlyColumn. */
	public void addCaptionColumn(IFTableColumn column) {
		addReadonlyColumn(column);
	}

	/** As addReadonlyColumn. */
	public void addSectionColumn(IFTableColumn column) {
		addReadonlyColumn(column);
	}
	/** As addReadonlyColumn. */
	public void readonlyColumn(IFTableColumn column) {
		addReadonlyColumn(column);
	}

	/**
	* Adds a new column to the table and sets its basic properties
	*/
	public void addColumnWithFlags(IFTableColumn column, boolean readonly, boolean mandatory, boolean sortable) {
		column.setReadonly(readonly);
		column.setMandatory(mandatory);
		column.setSortable(sortable);
		addColumn(column);
	}

	@Override
	public void addNotify() {
		// Runs after super.addNotify so the parent chain up to a scroll pane is in place when
		// adjustScrollPaneBorder walks it.
		super.addNotify();
		// covers the case when we're the sole child of a scroll pane
		adjustScrollPaneBorder();
	}

	/**
	 * Inserts a model row before the selected one, or, with nothing selected, before the first
	 * working row: with 6 rows of which 1 is working, the new row goes in at 5. Rows above the
	 * model's minimum row count can't take an insert; with a minimum of 2 and index 1 the error
	 * shows 2, the one-based row number. The new row is then selected.
	 */
	public void insertRow() {
		if (model != null) {
			IFTableRow row = getSelectedRow();
			int index;
			if (row == null)
				index = model.getRowCount() - model.getWorkingRowCount();
			else
				index = indexOfRow(row);
			if (index < model.getMinimumRowCount())
				Alert.showErrorFromKey(getRootPane(), "table.cantinsert", new String[] { String.valueOf(index + 1)});
			else {
				model.addRowBefore(index);
				selectRow(index);
			}
		}
	}

	/**
	 * Adds a model row right below the selection and copies every model column into it, read from
	 * the source row after the insert so the source index still holds; the copy isn't selected.
	 * Nothing happens without a selection.
	 */
	public void duplicateRow() {
		if (model != null) {
			int selectedRow = getSelectedRowIndex();
			if (selectedRow >= 0) {
				int addedRow = selectedRow + 1;
				model.addRowBefore(addedRow);
				int columnCount = model.getColumnCount();
				for (int i = 0; i < columnCount; i++) {
					model.setValue(addedRow, i, model.getValue(selectedRow, i));
				}
			}
		}
	}
	/** As duplicateRow. */
	public void copySelectedRow() {
		duplicateRow();
	}

	/** As duplicateRow. */
	public void duplicateSelectedRow() {
		duplicateRow();
	}

	/**
	 * Adds a row after every model row, working rows included, and selects it; with 4 rows the new
	 * one gets index 4.
	 */
	public void appendRow() {
		if (model != null) {
			int count = model.getRowCount();
			model.addRowBefore(count);
			selectRow(count);
		}
	}
	/** As appendRow. */
	public void addRow() {
		appendRow();
	}

	/**
	 * Only rows before the working rows are checked, so blank trailing rows never fail validation;
	 * with 7 rows of which 2 are working, rows 0 to 4 are checked. A disabled table always counts
	 * as valid.
	 */
	public boolean inputValid() {
		if (isEnabled()) {
			int rows = getRowCount2() - getWorkingRowCount2();
			for (int i = 0; i < rows; i++)
				if (!getRow(i).cellsValid())
					return false;
			return true;
		}
		else {
			return true;
		}
	}

	/**
	 * Gives every existing row a cell for the new column at its view index and fills it from the
	 * model through updateCell.
	 */
	public void columnAdded(IFTableColumnModelEvent e) {
		int col = e.getIndex();
		IFTableColumn column = getColumn(col);
		for (int i = 0; i < getComponentCount(); i++) {
			IFTableRow row = (IFTableRow) getComponent(i);
			row.addCell(col, column.getCellRenderer());
			updateCell(i, col, row, column);
		}
		// The last row of a self-extending model is its blank row, so the mandatory marks the new
		// cell got there are cleared again.
		if ((model != null) && (model.isSelfExtending()))
			getRow(getComponentCount() - 1).clearMandatory();
		revalidate();
	}

	/**
	 * Drops the cell at the removed view index from every row; remaining cells keep their order.
	 */
	public void columnRemoved(IFTableColumnModelEvent e) {
		int col = e.getIndex();
		for (int i = 0; i < getComponentCount(); i++) {
			IFTableRow row = (IFTableRow) getComponent(i);
			row.removeCell(col);
		}
		revalidate();
	}

	public void columnMoved(IFTableColumnModelEvent e) {
		revalidate();
	}

	/**
	 * Events with a negative column or a detail of 0 are ignored. A model that implements
	 * CellActionCallback handles the column itself, given its model index; otherwise the column is
	 * resized to its content by IFTableColumnResizer. The action states are recomputed either way.
	 */
	public void columnSelectionCleared(IFTableColumnModelEvent e) {
		if (e.getIndex() < 0 || e.getDetail() == 0)
			return;
		IFTableColumn column = getColumnModel().getColumn(e.getIndex());
		IFTableModel model = getModel();

		if (model instanceof CellActionCallback)
			((CellActionCallback) model).onCellAction(this, column.getModelIndex());
		else
			new IFTableColumnResizer(getModel(), column).apply();
		updateActionStates();
	}

	public void columnMarginChanged(IFTableColumnModelEvent e) {
	}

	/**
	 * Each row is invalidated so its cells are laid out again for the changed column selection.
	 */
	public void columnSelectionChanged(IFTableColumnModelEvent e) {
		for (int i = 0; i < getComponentCount(); i++)
			getComponent(i).invalidate();
		revalidate();
	}

	/**
	* If a scroll pane border wasn't set explicitly, we want to make
	* the scroll pane's border match our own.
	*/

	protected void adjustScrollPaneBorder() {
		// Acts only when the table is the view of a viewport inside a JScrollPane. A null border
		// or one from the look and feel (a UIResource) is replaced with the look and feel's table
		// scroll pane border; a border the application set stays.
		Container p = getParent();
		if (!(p instanceof JViewport))
			return;
		p = p.getParent();
		if (!(p instanceof JScrollPane))
			return;
		JScrollPane s = (JScrollPane) p;
		JViewport v = s.getViewport();
		if (v == null || v.getView() != this)
			return;
		Border b = s.getBorder();
		if (b == null || b instanceof UIResource)
			s.setBorder(UIManager.getBorder("Table.scrollPaneBorder"));
	}
	
	/**
	 * Without a factory a DefaultTableRow is built and given the selection mode and mouse listener
	 * here; with a factory, the factory gets the row index and selection mode and sets the row up
	 * itself.
	 */
	protected IFTableRow createRow(int rowIndex)
	{
		IFTableRow row = null;
		
		if (rowFactory == null)
		{
			row = new DefaultTableRow(this);
			row.setSelectionMode(selectionMode);
			((DefaultTableRow) row).setCellMouseListener(mouseListener);
		}
		else
			row = rowFactory.createRow(this, rowIndex, selectionMode);
		return row;
	}

	/**
	 * Appends to the popup given (after a separator) or to a new one. Every registered key is
	 * first marked as not yet added; the standard keys present are then added in actionKeys order,
	 * and the remaining keys follow in the Hashtable's iteration order, which is not defined. With
	 * two standard and one extra action registered, the popup holds the two, a separator only if
	 * more actions are registered than there are standard keys, then the extra one.
	 */
	public JPopupMenu addActionsToMenu(JPopupMenu popup) {
		if (popup == null)
			popup = new JPopupMenu();
		else 
			popup.addSeparator();
		
		Hashtable added = new Hashtable();
		Iterator iter = getActions().keySet().iterator();
		while (iter.hasNext())
		{
			Object key = iter.next();
			added.put(key, Boolean.FALSE);
		}
		for (int i = 0; i < actionKeys.length; i++) 
		{
			// add standard commands
			if (actions.get(actionKeys[i]) != null) 
			{
				Action action = getAction(actionKeys[i]);
				IFMenuItem item = new IFMenuItem(action);
				added.put(actionKeys[i], Boolean.TRUE);
				popup.add(item);
			}
		}
		// Compares the count of registered actions with the four standard keys, so a separator
		// appears only when more than four actions are registered.
		if (added.size() > actionKeys.length)
			popup.addSeparator();
		iter = getActions().keySet().iterator();
		
		while (iter.hasNext())
		{
			Object key = iter.next();
			if (added.get(key).equals(Boolean.FALSE))
			{
				Action action = getAction((String) key);
				IFMenuItem item = new IFMenuItem(action);
				popup.add(item);
			}
		}
		// Enabled states are recomputed just before the menu is shown, so its items reflect the
		// current selection.
		updateActionStates();
		return popup;
	}
	
	/**
	 * Shows the action popup menu on a popup trigger.
	 */
	@Override
	public void processMouseEvent(MouseEvent me)
	{
		// The superclass runs first so registered mouse listeners can consume the event before any
		// popup opens.
		super.processMouseEvent(me);
		if (!me.isConsumed() && isEnabled() && me.isPopupTrigger()) 
		{
			JPopupMenu popup = addActionsToMenu((JPopupMenu)null);
			if (popup != null)
				popup.show(this, me.getX(), me.getY());
		}
	}

	/**
	 * Refuses rows below the model's minimum row count, with a singular or plural message, and the
	 * last row of a self-extending model, which is its blank row. After removal the selection
	 * moves to the same index, clamped to the last row component: removing index 4 when 4 row
	 * components remain selects index 3.
	 */
	public void deleteRow() {
		if (model != null) {
			IFTableRow row = getSelectedRow();
			if (row == null)
				// no selection
				return;
			int index = indexOfRow(row);
			if (index < model.getMinimumRowCount())
				// can't delete
				if (model.getMinimumRowCount() == 1)
					// singular
					Alert.showErrorFromKey((Component) getRootPane(), "table.cantdelfirst.one", (String[]) null);
				else
					// plural
					Alert.showErrorFromKey(getRootPane(), "table.cantdelfirst.more", new String[] { String.valueOf(model.getMinimumRowCount())});
			else if ((model.isSelfExtending()) && (index == model.getRowCount() - 1))
				// can't delete
				Alert.showErrorFromKey((Component) getRootPane(), "table.cantdellast", (String[]) null);
			else {
				model.removeRow(index);
				if (getComponentCount() > 0)
					selectRow(Math.min(index, getComponentCount() - 1));
			}
		}
	}
	/** As deleteRow. */
	public void deleteSelectedRow() {
		deleteRow();
	}

	/**
	 * Selects row 0 only when nothing is selected yet, so an existing selection survives.
	 */
	public void selectFirstRow() {
		if (selectionModel == null)
			return;
		if (selectionModel.getSelectedRow() != null)
			return;
		if (getComponentCount() == 0)
			return;
		IFTableRow row = (IFTableRow) getComponent(0);
		selectionModel.select(row, false, true);
	}
	/** As selectFirstRow. */
	public void ensureRowSelected() {
		selectFirstRow();
	}

	/** As selectFirstRow. */
	public void selectDefaultRow() {
		selectFirstRow();
	}

	public IFTableColumn getColumn(int i) {
		if (getColumnModel() == null)
			return null;
		return getColumnModel().getColumn(i);
	}
	/** As getColumn. */
	public IFTableColumn getColumnAt(int i) {
		return getColumn(i);
	}

	/** As getColumn. */
	public IFTableColumn getTableColumn(int i) {
		return getColumn(i);
	}

	/**
	* @param id Id of the column
	* @return columnindex found for the columnId
	*/
	public int getColumnIndexById(String id) {
		int count = -1;

		for (int i = 0; i < getColumnCount(); i++) {
			if (id.equals(getColumn(i).getId())) {
				count = i;
				break;
			}
		}
		if (count < 0) {
			Log.log(32, "No Colum with the id " + id + " found!");
		}
		return count;

	}

	public int getColumnCount() {
		if (columnModel == null)
			return 0;
		return columnModel.getColumnCount();
	}
	/** As getColumnCount. */
	public int getTableColumnCount() {
		return getColumnCount();
	}

	/** As getColumnCount. */
	public int countColumns() {
		return getColumnCount();
	}

	/**
	 * Returns the first view column at or after start showing the given model column, or -1. With
	 * no columns, view and model indexes are taken as equal: findColumnIndex(3, 0) returns 3,
	 * while findColumnIndex(3, 4) finds no column and returns -1, which ends the loop over matches
	 * in rowsDeleted after one pass.
	 */
	public int findColumnIndex(int id, int start) {
		// special case: no columns
		if (getColumnCount() == 0 && start <= id)
			return id;

		for (int j = start; j < getColumnCount(); j++) {
			if (getColumn(j).getModelIndex() == id)
				return j;
		}
		return -1;
	}
	/** As findColumnIndex. */
	public int findColumn(int id, int start) {
		return findColumnIndex(id, start);
	}

	public TableColumnModel getColumnModel() {
		return columnModel;
	}
	/** As getColumnModel. */
	public TableColumnModel getColumns() {
		return getColumnModel();
	}

	/** As getColumnModel. */
	public TableColumnModel getTableColumns() {
		return getColumnModel();
	}

	/** As getColumnModel. */
	public TableColumnModel getTableColumnModel() {
		return getColumnModel();
	}

	/** As getColumnModel. */
	public TableColumnModel getColumnList() {
		return getColumnModel();
	}

	/** As getColumnModel. */
	public TableColumnModel getHeaderModel() {
		return getColumnModel();
	}

	/** As getColumnModel. */
	public TableColumnModel getHeaderColumns() {
		return getColumnModel();
	}

	/** As getColumnModel. */
	public TableColumnModel getColumnDefinitions() {
		return getColumnModel();
	}

	/** As getColumnModel. */
	public TableColumnModel getHeaderColumnModel() {
		return getColumnModel();
	}

	/** As getColumnModel. */
	public TableColumnModel getColumnHeaderModel() {
		return getColumnModel();
	}

	/** As getColumnModel. */
	public TableColumnModel getColumnSet() {
		return getColumnModel();
	}

	/** As getColumnModel. */
	public TableColumnModel getIFColumnModel() {
		return getColumnModel();
	}

	public static boolean isGlobalFlag() {
		return globalFlag;
	}
	/** As isGlobalFlag. */
	public static boolean isEnabledByDefault() {
		return isGlobalFlag();
	}
	/** As isGlobalFlag. */
	public static boolean getSharedFlag() {
		return isGlobalFlag();
	}

	public boolean isSortConfirmationRequired() {
		return sortConfirmationRequired;
	}

	public void setSortConfirmationRequired(boolean required) {
		sortConfirmationRequired = required;
	}

	public IFTableModel getModel() {
		return model;
	}
	/** As getModel. */
	public IFTableModel getIFTableModel() {
		return getModel();
	}

	/** As getModel. */
	public IFTableModel getTableModel() {
		return getModel();
	}

	/**
	 * returns the preferred scrollable viewport size.  By default, 
	 * this is the preferred size of the table, widened to the total column
	 * width and adjusted for the preferred row count (tracked by the visibleRowCount
	 * property).
	 */
	public Dimension getPreferredScrollableViewportSize() 
	{
		// Starts from the preferred size; unless transposed, the width grows to the total column
		// width. With 5 visible rows of 18 pixels the height becomes 90, plus the preferred height
		// of the horizontal scrollbar when the table is inside a scroll pane and doesn't track its
		// width. Transposed, rows stand as columns, so the width becomes the widest column times
		// the visible row count.
		Dimension dim = new Dimension(getPreferredSize());
		// preferred width of viewport is at least the total column width
		if (columnModel != null && !isTransposed())
			dim.width = Math.max(dim.width, columnModel.getTotalWidth());
		// set preferred row count
		if (visibleRowCount > 0)
			if (isTransposed())
				dim.width = columnModel.getMaxColumnWidth() * visibleRowCount;
			else {
				dim.height = visibleRowCount * rowHeight;
				// columns wider than the scroll pane show its horizontal scrollbar under the rows
				if (!getScrollableTracksViewportWidth() && getParent() instanceof JViewport && getParent().getParent() instanceof JScrollPane)
					dim.height += ((JScrollPane) getParent().getParent()).getHorizontalScrollBar().getPreferredSize().height;
			}
		return dim;
	}

	public IFTableRow getRow(int index) {
		return (IFTableRow) getComponent(index);
	}
	/** As getRow. */
	public IFTableRow getRowAt(int index) {
		return getRow(index);
	}

	/** As getRow. */
	public IFTableRow getTableRow(int index) {
		return getRow(index);
	}

	/** As getRow. */
	public IFTableRow getRowPanel(int index) {
		return getRow(index);
	}

	/** As getRow. */
	public IFTableRow getRowView(int index) {
		return getRow(index);
	}

	/**
	 * Counts model rows, working rows included, not row components; without a model it is 0.
	 */
	public int getRowCount2() {
		if (model == null)
			return 0;
		return model.getRowCount();
	}
	/** As getRowCount2. */
	public int getLineCount() {
		return getRowCount2();
	}

	/** As getRowCount2. */
	public int getTotalRowCount() {
		return getRowCount2();
	}

	/** As getRowCount2. */
	public int getRowCount() {
		return getRowCount2();
	}

	/** As getRowCount2. */
	public int getItemCount() {
		return getRowCount2();
	}

	/** As getRowCount2. */
	public int getEntryCount() {
		return getRowCount2();
	}

	/** As getRowCount2. */
	public int getTableRowCount() {
		return getRowCount2();
	}

	public IFTableRowFactory getRowFactory() {
		return rowFactory;
	}

	/**
	 * Compares by identity over the row components; returns -1 for null or for a row not in this
	 * table.
	 */
	public int indexOfRow(IFTableRow row) {
		for (int i = 0; i < getComponentCount(); i++)
			if (getComponent(i) == row)
				return i;
		return -1;
	}
	/** As indexOfRow. */
	public int convertRowIndex(IFTableRow row) {
		return indexOfRow(row);
	}

	/**
	 * A block scroll moves by a full visible page in the direction asked.
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		if (orientation == SwingConstants.VERTICAL)
			return visibleRect.height;
		else
			return visibleRect.width;
	}

	// when set, a table shorter than its viewport is stretched to the viewport's height
	private boolean fillViewport = false;

	public void setFillViewport(boolean fill) {
		fillViewport = fill;
		revalidate();
	}

	/**
	 * The table stretches to the viewport only while the viewport is taller than the table's
	 * preferred height; once the rows outgrow it, vertical scrolling returns.
	 */
	public boolean getScrollableTracksViewportHeight() {
		if (fillViewport && getParent() instanceof JViewport)
			return getParent().getHeight() > getPreferredSize().height;
		return false;
	}

	/**
	 * Implement as part of the Scrollable interface. The viewport width
	 * is tracked only when a row factory is set.
	 */
	public boolean getScrollableTracksViewportWidth() {
		// Column fitting mode 4 makes the viewport width the table width, which setBounds then
		// shares among the columns; rows from a factory always take the viewport width.
		if (resizeMode == 4 && !isTransposed())
			return true;
		if (rowFactory != null)
			return true;
		else
			return false;
	}

	private int resizeMode = 0;

	/**
	 * How the columns follow the table's width, as a JTable's auto-resize modes: with 4 (all
	 * columns) the table takes the width of its scroll pane and each column widens or narrows by
	 * the same share; other modes keep the columns' widths, as a transposed table does, whose
	 * columns' widths are those of the cells of each row standing as a column.
	 */
	public void setResizeMode(int mode) {
		resizeMode = mode;
		revalidate();
	}

	/** Whether the columns fit the table's width: as setResizeMode, all columns (4) or none (0). */
	public void setAutoFit(boolean fit) {
		setResizeMode(fit ? 4 : 0);
	}

	/**
	 * In fitting mode 4 the columns are resized to the new width, keeping their proportions. The
	 * start x and the spacing after each column are fixed space; only the rest is shared. With
	 * start x 1, three columns, spacing 1 and a total width of 304, fixed is 4 and old is 300; at
	 * a width of 604, room is 600, and columns of 100, 120 and 80 become 200, 240 and what is
	 * left, 160.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		TableColumnModel columns = getColumnModel();
		if (resizeMode != 4 || columns == null || isTransposed())
			return;
		int fixed = columns.getStartX() + columns.getColumnCount() * columns.getColumnSpacing();
		int old = columns.getTotalWidth() - fixed, room = width - fixed;
		// Nothing to share out when either width has no room for the columns, or when it hasn't
		// changed.
		if (old <= 0 || room <= 0 || old == room)
			return;
		// each column keeps its share; the last one takes what the rounding leaves
		for (int i = 0, left = room; i < columns.getColumnCount(); i++) {
			// Integer division rounds down, so the last column takes what is left: three columns
			// of 100 sharing 500 become 166, 166 and 168.
			int share = i == columns.getColumnCount() - 1 ? left : columns.getColumnWidth(i) * room / old;
			columns.setColumnWidth(i, share);
			left -= columns.getColumnWidth(i);
		}
	}

	/**
	 * A unit scroll moves by one row height in either direction.
	 */
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return rowHeight;
	}

	/**
	 * -1 when nothing is selected, since indexOfRow finds no null row.
	 */
	public int getSelectedRowIndex() {
		return indexOfRow(getSelectedRow());
	}
	/** As getSelectedRowIndex. */
	public int getActiveRow() {
		return getSelectedRowIndex();
	}

	/** As getSelectedRowIndex. */
	public int getSelectedIndex() {
		return getSelectedRowIndex();
	}

	/**
	* returns the row of a selected IFTableRow.
	*/
	public IFTableRow getSelectedRow() {
		return selectionModel.getSelectedRow();
	}

	/**
	* returns the selectionMode of the IFTable.
	*/
	public int getSelectionMode() {
		return selectionMode;
	}

	/**
	* returns the selectionModel
	*/
	public IFTableSelectionModel getSelectionModel() {
		return selectionModel;
	}
	/** As getSelectionModel. */
	public IFTableSelectionModel getSelectionHandler() {
		return getSelectionModel();
	}

	/** As getSelectionModel. */
	public IFTableSelectionModel getSelectionManager() {
		return getSelectionModel();
	}

	/** As getSelectionModel. */
	public IFTableSelectionModel getRowSelectionModel() {
		return getSelectionModel();
	}

	/** As getSelectionModel. */
	public IFTableSelectionModel getTableSelectionModel() {
		return getSelectionModel();
	}

	/** As getSelectionModel. */
	public IFTableSelectionModel getSelectionController() {
		return getSelectionModel();
	}

	public int getVisibleRowCount() {
		return visibleRowCount;
	}

	/**
	 * Working rows are the blank rows a self-extending model keeps at the end; without a model
	 * there are none.
	 */
	public int getWorkingRowCount2() {
		if (model != null)
			return model.getWorkingRowCount();
		else
			return 0;
	}
	/** As getWorkingRowCount2. */
	public int getEmptyLineCount() {
		return getWorkingRowCount2();
	}

	/** As getWorkingRowCount2. */
	public int getEmptyRowCount() {
		return getWorkingRowCount2();
	}
	/** As getWorkingRowCount2. */
	public int getWorkingRowCount() {
		return getWorkingRowCount2();
	}

	/**
	 * Moves the last row component to the given index; an index outside the components is ignored.
	 */
	protected void moveLastRowTo(int index) {
		if (index < 0 || index >= getComponentCount())
			return;
		Component row = getComponent(getComponentCount() - 1);
		remove(getComponentCount() - 1);
		add(row, index);
	}

	/**
	 * The model moves the row and the row components follow its events. The new selection is
	 * deferred to the event queue and clamped when it runs to the components then present, so
	 * moving the last row keeps the last index selected.
	 */
	public void moveRowDown() {
		if (model != null) {
			IFTableRow row = getSelectedRow();
			if (row == null)
				// no selection
				return;
			final int index = indexOfRow(row);
			model.moveRow(index, index + 1);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					selectRow(Math.min(index +1, getComponentCount() - 1));
				}
			});
		}
	}
	/** As moveRowDown. */
	public void moveSelectedRowDown() {
		moveRowDown();
	}

	/**
	 * As moveRowDown but upward; the deferred selection is clamped at 0.
	 */
	public void moveRowUp() {
		if (model != null) {
			IFTableRow row = getSelectedRow();
			if (row == null)
				// no selection
				return;
			final int index = indexOfRow(row);
			model.moveRow(index, index - 1);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					selectRow(Math.max(index - 1, 0));
				}
			});
		}
	}
	/** As moveRowUp. */
	public void moveSelectedRowUp() {
		moveRowUp();
	}

	/**
	 * Ignored without a model or when the row isn't one of this table's components. Key 102 runs
	 * the insert action and 103 the delete action, each only if registered and enabled, with the
	 * row as event source.
	 */
	public void handleKeyAction(int keyNum, IFTableRow row) {
		if (getModel() == null)
			return;
		if (indexOfRow(row) < 0) {
			return;
		}
		// insert row
		if (keyNum == 102) {
			Action action = getAction("TAB_ADD_ROW");
			if (action != null && action.isEnabled())
				action.actionPerformed(new ActionEvent(row, ActionEvent.ACTION_PERFORMED, "TAB_ADD_ROW"));
		}
		// delete row
		else
			if (keyNum == 103) {
				Action action = getAction("TAB_DEL_ROW");
				if (action != null && action.isEnabled())
					action.actionPerformed(new ActionEvent(row, ActionEvent.ACTION_PERFORMED, "TAB_DEL_ROW"));
			}
	}
	/** As handleKeyAction. */
	public void handleKey(int keyNum, IFTableRow row) {
		handleKeyAction(keyNum, row);
	}

	/*
	 * rebuildRows - call to build up a new set of Rows for the table. Usually called
	 * by setModel or model when the # of rows in the model changes (addRows, removeRows)
	 */
	protected void rebuildRows() {
		// Makes the row components match the model: missing rows are created and connected, every
		// row gets its colour and cells, and components beyond the model's row count are removed.
		if (getModel() == null)
			return;
		int numColumns = 0;
		int rowCount = getModel().getRowCount();
		int workingRowCount = getModel().getWorkingRowCount();

		// with a row factory, the column count is taken from the row
		if (rowFactory != null)
			numColumns = -1;
		else
			numColumns = getColumnCount();
		// Row components are created only for indexes past the existing ones; rows already present
		// are reused and only refilled.
		for (int i = 0; i < rowCount; i++) {
			if (i >= getComponentCount()) {
				Component c = (Component) createRow(i);
				add(c);
				((IFTableRow) c).connect();
			}
			IFTableRow tr = getRow(i);
			Color color = model.getBackground(i);
			if (color != null)
				tr.setRowColor(color);
			if (!dirtyOnly) {
				if (numColumns == -1) {
					numColumns = tr.getColumnCount();
				}

				for (int j = 0; j < numColumns; j++) {
					IFTableColumn column = getColumn(j);
					updateCell(i, j, tr, column);
				}
			} else {
				tr.setDirty(true);
			}
		}
		// Clearing assumes the last model row is the blank working row, so it never demands input.
		if (workingRowCount > 0) {
			// set the last row to not be mandatory, since blank
			IFTableRow tr = getRow(rowCount - 1);
			tr.clearMandatory();
		}

		// Each surplus component is removed at the same index, since later ones shift down; with 8
		// components and 6 model rows, index 6 is removed twice.
		while (rowCount < getComponentCount()) {
			removeRow(rowCount);
		}

		// The grandparent is validated, which for a table in a viewport is the scroll pane, so
		// scrollbars follow the new height.
		Component p = getParent();
		if (p != null)
			p = p.getParent();
		if (p != null)
			p.validate();
		repaint();
	}
	
	/**
	 * Deselects before removing so the selection model never holds a row that left the table, and
	 * disconnects the row from its data.
	 */
	protected void removeRow(int index)
	{
		IFTableRow row = (IFTableRow) getComponent(index);
		// if selected - remove from model
		if (row.isSelected() && selectionModel != null)
			selectionModel.deselect(row);
		row.disconnect();
		remove(index);
	}

	protected void addRowComponent(Component row, int index) {
		add(row, index);
	}

	/**
	 * Refreshes row colours only, not cell values; with no model the range 0 to -1 is empty.
	 */
	public void refreshAllRows() {
		refreshRows(0, getRowCount2() -1);
	}
	/** As refreshAllRows. */
	public void refreshView() {
		refreshAllRows();
	}

	/** As refreshAllRows. */
	public void refresh() {
		refreshAllRows();
	}

	public void refreshRows(int start, int stop) {
		for (int i = start; i <= stop; i++)
			refreshRow(i);
	}

	/**
	 * An index with no row component throws inside the try and is only logged, so a refresh with
	 * stale indexes can't break the caller.
	 */
	public void refreshRow(int pos) {
		try {
			IFTableRow row = (IFTableRow) getComponent(pos);
			Color color = model.getBackground(pos);
			if (color != null)
				row.setRowColor(color);
		} catch (Exception e) {
			// something got out of sync!)
			Log.errorWithCause(Log.callerSignature(this, "row", Integer.valueOf(pos)), e);

		}
	}

	/**
	* Interface - IFTableModelListener
	*/

	public void rowsInserted(IFTableModelEvent e) {

		// rowCount is read after the model has grown. When rows are appended past the last
		// component, that component is no longer the last row, so its mandatory flags are
		// recomputed. Afterwards rows from the event's end to the last non-working row are
		// refilled, or to the last row with includeHidden: with 10 rows of which 1 is working and
		// an insert at 3 to 4, rows 4 to 8 are refilled, or 4 to 9.
		int rowCount = model.getRowCount();
		boolean se = model.isSelfExtending();
		if (se && e.getStart() > getComponentCount() - 1)
			updateRowMandatory(getRow(getComponentCount() - 1),
				getComponentCount() - 1);

		// Each inserted row is created, coloured and added at its own index before it is
		// connected, so it sits at the position the model gave it.
		for (int i = e.getStart(); i <= e.getEnd(); i++) {
			IFTableRow row = createRow(i);
			Color color = model.getBackground(i);
			if (color != null)
				row.setRowColor(color);
			addRowComponent((Component) row, i);
			row.connect();

			// refresh this row's cells
			// don't update the columns if there's a row factory
			if (rowFactory != null) {
				for (int j = 0; j < row.getColumnCount(); j++) {
					updateCell(i, j, row, null);
				}
			}
			else {
				for (int j = 0; j < getColumnCount(); j++) {
					IFTableColumn column = getColumn(j);
					updateCell(i, j, row, column);
				}
			}
			// The last row of a self-extending model is its blank row and must not show mandatory
			// cells.
			if (se && i == rowCount - 1)
				row.clearMandatory();
		}

		// refresh the rows following the inserted range
		rowsDeleted(new IFTableModelEvent(this, e.getEnd(), getRowCount2() 
			- (includeHidden?0:getWorkingRowCount2()) - 1));

		// and send me a revalidate!
		if (getParent() != null)
			getParent().validate();
		else
			validate();
		if (se)
			updateActionStates();

		repaint();
	}

	/**
	 * Chooses the refresh by the event: a start of -1 rebuilds every row; a column of -1 refills
	 * every cell of the rows in the range; otherwise only the view columns showing that model
	 * column are refilled. Ranges are clamped to the row components present, so an end past the
	 * last component is harmless.
	 */
	public void rowsDeleted(IFTableModelEvent e) {
		int startRow = e.getStart();
		int stopRow = e.getEnd();
		int modelColumn = e.getColumn();

		if (startRow == -1) {
			rebuildRows();
		} else if (modelColumn == -1) {
			for (int i = startRow; i <= Math.min(getComponentCount() - 1, stopRow); i++) {
				IFTableRow row = (IFTableRow)getComponent(i);
				// get color of the row
				Color color = model.getBackground(i);
				if (color != null)
					row.setRowColor(color);

				// refresh this row's cells
				for (int j = 0; j < row.getColumnCount(); j++) {
					IFTableColumn column = getColumn(j);
					updateCell(i, j, row, column);
				}
			}
		} else {
			// Starting at -1 makes the first search begin at 0; each later search starts after the
			// last match, so every view column showing the same model column is refreshed.
			for (int i = -1; (i = findColumnIndex(modelColumn, i + 1)) >= 0;) {
				IFTableColumn column = getColumn(i);
				for (int j = startRow; j <= Math.min(getComponentCount() - 1, stopRow); j++) {
					IFTableRow row = (IFTableRow)getComponent(j);
					// refresh this row's cell
					if (i < row.getColumnCount())
						updateCell(j, i, row, column);
				}
			}
		}
	}
	
	/**
	 * Just put value,readonly, mandatory, importedValue and foregroundColor and imported flag
	 * of the cell depending on the columnSpecs and the model.
	 * Modifying the code is very performance critical so tread carefully if you do!
	 */
	 
	protected void updateCell(int rowNum, int colNum, IFTableRow row, IFTableColumn column)
	{
		// With a column, the view index chooses the cell and the column's model index the model
		// data. Readonly comes from the table or the column; mandatory from the column or the
		// model.
		if (column != null)
		{
			// get data from the table model
			row.setCellValue(colNum,
				model.getValue(rowNum, column.getModelIndex()));

			row.setCellImportedValue(colNum,
				model.getImportedValue(rowNum, column.getModelIndex()));
			row.setCellForeground(colNum,
				model.getForeground(rowNum, column.getModelIndex()));
			row.setCellReadonly(colNum,
				isReadonly() || column.isReadonly(rowNum));
			row.setCellEnabled(colNum,
				model.isEnabled(rowNum, column.getModelIndex()));
			row.setCellImported(colNum,
				model.isImported(rowNum, column.getModelIndex()));
			// don't let a column override a mandatoy setting
			row.setCellMandatory(colNum,
				column.isMandatory() ||
				model.isMandatory(rowNum, column.getModelIndex()));
		}
		else
		{
			// Without a column the view index is used directly as the model index, and only the
			// table's readonly flag applies.
			row.setCellValue(colNum,
				model.getValue(rowNum, colNum));
			row.setCellImportedValue(colNum,
				model.getImportedValue(rowNum, colNum));
			row.setCellForeground(colNum,
				model.getForeground(rowNum, colNum));
			row.setCellReadonly(colNum, isReadonly());

			row.setCellEnabled(colNum,
				 model.isEnabled(rowNum, colNum));

			row.setCellImported(colNum,
				model.isImported(rowNum, colNum));
			row.setCellMandatory(colNum,
				model.isMandatory(rowNum, colNum));
		}
	}
	
	/**
	 * The row's model index comes from the row itself, not from its position among the components.
	 */
	public void updateRowCells(IFTableRow row)
	{
		int rowNum = row.getRowIndex();
		int numColumns;
		if (rowFactory != null)
			numColumns = row.getColumnCount();
		else
			numColumns = getColumnCount();
		for (int i = 0; i < numColumns; i++)
		{
			IFTableColumn column = getColumn(i);
			updateCell(rowNum, i, row, column);
		}	
	}

	/*
	 * when table is notified that the model has changed,
	 * this is called to reset the row's mandatory properties
	 */
	public void updateRowMandatory(IFTableRow row, int rowNum) {
		int numColumns;
		if (rowFactory != null)
			numColumns = row.getColumnCount();
		else
			numColumns = getColumnCount();
		for (int i = 0; i < numColumns; i++) {
			IFTableColumn column = getColumn(i);
			if (column != null)
				// don't let the column override! Only set to mandatory if either the model or column
				// says so.
				row.setCellMandatory(i, column.isMandatory() 
					|| model.isMandatory(rowNum, column.getModelIndex()));
			else
				row.setCellMandatory(i,
					model.isMandatory(rowNum, i));
		}
	}

	/**
	 * Moves the row component from the event's start to its end index, then recomputes its
	 * mandatory flags for the new model row; moving from 2 to 5 takes the component out at 2 and
	 * inserts it at 5.
	 */
	public void tableChanged(IFTableModelEvent e) {
		Component c = getComponent(e.getStart());
		remove(e.getStart());
		add(c, e.getEnd());
		updateRowMandatory((IFTableRow) c, e.getEnd());
		updateActionStates();
		validate();
		repaint();
	}

	/**
	 * Drops one row component per index in the range, each time at the start index as the later
	 * ones shift up: start 2 and end 4 remove three components, all at index 2. The rows from the
	 * start to the last non-working row are then refilled, and row 0 is selected if nothing is.
	 */
	public void rowsUpdated(IFTableModelEvent e) {
		int startRow = e.getStart();
		int stopRow = e.getEnd();
		for (int i = startRow; i <= stopRow; i++) {
			removeRow(e.getStart());
		}
		rowsDeleted(new IFTableModelEvent(this, e.getStart(), getRowCount2() 
			- getWorkingRowCount2() - 1));
		if (getParent() != null)
			getParent().validate();
		else
			validate();
		selectFirstRow();
		updateActionStates();
		repaint();
	}

	/**
	 * Swapping the column model drops every row component, since their cells follow the old
	 * columns; rows come back on the next rebuild.
	 */
	public void setColumnModel(TableColumnModel newModel) {
		TableColumnModel oldModel = this.columnModel;
		if (newModel != oldModel) {
			if (oldModel != null) {
				oldModel.removeColumnModelListener(this);
				removeAll();
			}
			this.columnModel = newModel;
			if (newModel != null) {
				newModel.addColumnModelListener(this);
			}
			if (binder != null)
				binder.bindColumnModel(columnModel);
		}
	}
	/** As setColumnModel. */
	public void installColumnModel(TableColumnModel newModel) {
		setColumnModel(newModel);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		TableColumnModel cModel = getColumnModel();
		IFTableModel tModel = getModel();
		if (cModel != null) {
			for (int i = 0; i < cModel.getColumnCount(); i++) {
				IFTableColumn col = cModel.getColumn(i);
				if (!"".equals(col.getEnabledColor()))
					col.setEnabledCellColor("yes");
				col.setEnabled(enabled);
				int modIn = col.getModelIndex();
				// A cell is enabled only when the table is and the model allows it for that model
				// column. The rows are walked once per column, so a model with rows but no columns
				// leaves the rows' own enabled state unchanged here.
				for (int j = 0; j < getRowCount2(); j++) {
					IFTableRow row = getRow(j);
					row.setEnabled(enabled);
					row.setCellEnabled(i, enabled&&tModel.isEnabled(j, modIn));
				}
			}
		}
		else
		{
			for (int j = 0; j < getRowCount2(); j++)
			{
				IFTableRow row = getRow(j);
				row.setEnabled(enabled);
				for (int i = 0; i < row.getColumnCount(); i++)
					row.setCellEnabled(i, enabled&&tModel.isEnabled(j, i));
			}			
		}
		// Every registered action follows the table's state; on enabling, the per-selection rules
		// are applied again straight after.
		Iterator iter = getActions().keySet().iterator();
		while (iter.hasNext()) {
			String id = (String)iter.next();
			AbstractAction action = (AbstractAction)getActions().get(id);
			action.setEnabled(enabled);
		}
		if (enabled) 
			updateActionStates();
	}

	public static void setGlobalFlag(boolean v) {
		globalFlag = v;
	}

	/**
	 * The old model is detached first so its events stop reaching this table. The new one gets the
	 * table's self-extending flag, is connected and cleaned up, and each column id is resolved to
	 * the model's index before rows are built, so updateCell reads the right columns. The listener
	 * is added just before rebuildRows. A null model removes every row component.
	 */
	public void setModel3(IFTableModel model) {
		if (this.model == model)
			return;
		if (this.model != null) {
			this.model.removeModelListener(this);
			this.model.disconnect();
		}
		this.model = model;
		
		if (model == null) {
			removeAll();
			revalidate();
			repaint();
			return;
		}

		this.model.setSelfExtending(selfExtending);
		this.model.connect();
		this.model.cleanUp();
		TableColumnModel cModel = getColumnModel();
		if (cModel != null) {
			for (Enumeration e = cModel.getColumns(); e.hasMoreElements();) {
				IFTableColumn column = (IFTableColumn)e.nextElement();
				if (column.getId() != null) {
					int index = this.model.getColumnIndex(column.getId());
					if (index == -1)
						throw new IllegalArgumentException("IFTable.setModel: column named "
							+ "\"" + column.getId() + "\" not found in model.");
					column.setModelIndex(index);
				}
			}
		}
		this.model.addModelListener(this);
		rebuildRows();
	}
	/** As setModel3. */
	public void bindModel(IFTableModel model) {
		setModel3(model);
	}

	/** As setModel3. */
	public void setItemModel(IFTableModel model) {
		setModel3(model);
	}
	/** As setModel3. */
	public void setModel(IFTableModel model) {
		setModel3(model);
	}

	/** As setModel3. */
	public void setModel2(IFTableModel model) {
		setModel3(model);
	}

	/** As setModel3. */
	public void setRowModel(IFTableModel model) {
		setModel3(model);
	}

	/** As setModel3. */
	public void setDataModel(IFTableModel model) {
		setModel3(model);
	}

	/** As setModel3. */
	public void setTableModel(IFTableModel model) {
		setModel3(model);
	}

	/**
	 * The rows follow the factory given: rows built before it (the dialogs give it while they set
	 * themselves up from the model, once the table is bound) are built again by it.
	 */
	public void setRowFactory(IFTableRowFactory factory) {
		// With a bound model and rows already present, every row is removed, which deselects and
		// disconnects it, and rebuilt by the new factory.
		rowFactory = factory;
		if (getModel() != null && getComponentCount() > 0) {
			while (getComponentCount() > 0)
				removeRow(0);
			rebuildRows();
		}
	}

	/**
	* Sets the row row selected.
	* @param num the row position of the row
	*/
	public void selectRow(int num) {
		// An index outside the row components or a missing selection model is ignored.
		if (num < 0 || num >= getComponentCount())
			return;
		if (selectionModel == null)
			return;

		
		final IFTableRow row = getRow(num);
		selectionModel.select(row, false, true);
		// On macOS focus moves to the first cell on a later turn of the event queue rather than at
		// once.
		if (PlatformUtils.isMac())
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					row.requestFirstCellFocus();
				}
			});
		else
			row.requestFirstCellFocus();
		
	}
	/** As selectRow. */
	public void selectRowAt(int num) {
		selectRow(num);
	}
	/** As selectRow. */
	public void setSelectedRow(int num) {
		selectRow(num);
	}

	/** As selectRow. */
	public void setSelectedIndex(int num) {
		selectRow(num);
	}

	public void setSelectionMode(int newMode) {
		// Mode 1, or a visible grid, keeps one pixel before the first column and between rows for
		// lines and the selection frame; otherwise both are 0. setGridVisible applies the same
		// rule from the other side.
		selectionMode = newMode;
		if (newMode == 1) {
			// we leave space for a table border
			getColumnModel().setStartX(1);
			((VerticalLayout) getLayout()).setGap(1);
		} else
			if (isGridVisible()) {
				getColumnModel().setStartX(1);
				((VerticalLayout) getLayout()).setGap(1);
			} else {
				getColumnModel().setStartX(0);
				((VerticalLayout) getLayout()).setGap(0);
			}
	}
	/** As setSelectionMode. */
	public void setSelectionPolicy(int newMode) {
		setSelectionMode(newMode);
	}

	/** As setSelectionMode. */
	public void setRowSelectionMode(int newMode) {
		setSelectionMode(newMode);
	}

	public void setSelectionModel(IFTableSelectionModel selectionModel) {
		// Every table selection listener on the old model is removed, not only this table. The
		// listener list is read in pairs, each listener at an odd index.
		if (this.selectionModel != null && this.selectionModel.listeners.getListenerCount() > 0) {
			Object[] list = this.selectionModel.listeners.getListenerList();
			for (int i = 1; i < list.length; i += 2) {
				if (list[i] instanceof IFTableSelectionListener)
					this.selectionModel.removeSelectionListener((IFTableSelectionListener) list[i]);
			}
		}
		this.selectionModel = selectionModel;
		this.selectionModel.addSelectionListener(this);
	}
	/** As setSelectionModel. */
	public void installSelectionModel(IFTableSelectionModel selectionModel) {
		setSelectionModel(selectionModel);
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
		revalidate();
	}

	public void setVisibleRowCount(int visibleRowCount) {
		this.visibleRowCount = visibleRowCount;
	}
	/** As setVisibleRowCount. */
	public void setDisplayRowCount(int visibleRowCount) {
		setVisibleRowCount(visibleRowCount);
	}
	/** As setVisibleRowCount. */
	public void setVisibleRows(int visibleRowCount) {
		setVisibleRowCount(visibleRowCount);
	}

	@Override
	public void paint(Graphics g) {
		// Grid and selection frame are drawn after the children, so they lie on top of the row
		// components.
		super.paint(g);
		if (gridVisible)
			paintGrid(g);
		if (selectionMode == 1)
			paintSelection(g);
	}

	/**
	 * Draws one line at x 0, then one after each column, each column's width plus the spacing
	 * further: widths 80 and 120 with spacing 1 give lines at 81 and 202. Row lines follow each
	 * row's height plus 1, so rows of 18 give lines at 19 and 38. Transposed, the roles of x and y
	 * swap.
	 */
	protected void paintGrid(Graphics g) {
		g.setColor(gridColor);
		Dimension dim = getSize();
		int Ypos = 0, Xpos = 0;

		TableColumnModel columnModel = getColumnModel();
		if (columnModel != null) {
			int column_count = columnModel.getColumnCount();
			g.drawLine(Xpos, 0, Xpos, dim.height);
			// draw column borders
			for (int i = 0; i < column_count; i++) {
				IFTableColumn column = columnModel.getColumn(i);
				if (isTransposed()) {
					Ypos += column.getHeight() + columnModel.getColumnSpacing();
					g.drawLine(0, Ypos, dim.width - 1, Ypos);
				} else {
					Xpos += column.getWidth() + columnModel.getColumnSpacing();
					g.drawLine(Xpos, 0, Xpos, dim.height - 1);
				}
			}
		}

		// draw  header border
		if (isTransposed()) {
			g.drawLine(Xpos, 0, Xpos, dim.height - 1);
		} else {
			g.drawLine(0, Ypos, dim.width - 1, Ypos);
		}

		// draw row borders
		for (int i = 0; i < getComponentCount(); i++) {
			Component comp = getComponent(i);
			if (isTransposed()) {
				Xpos += comp.getSize().width + 1;
				g.drawLine(Xpos, 0, Xpos, comp.getSize().height - 1);
			} else {
				Ypos += comp.getSize().height + 1; //+1 decoration border
				g.drawLine(0, Ypos, dim.width - 1, Ypos);
			}
		}
	}

	/**
	 * Draws a frame around the selected row.
	*/
	protected void paintSelection(Graphics g) {
		// The frame is one pixel outside the row's bounds on every side, in the gap the layout
		// keeps between rows.
		if (selectionModel != null) {
			IFTableRow row = selectionModel.getSelectedRow();
			if (row != null) {
				g.setColor(Color.blue);
				Rectangle bounds = ((Component) row).getBounds();
				g.drawRect(bounds.x - 1, bounds.y - 1,
					bounds.width + 1, bounds.height + 1);
			}
		}
	}

	protected void repaintComponent(Component component, boolean selected) 
	{
		// Grown by one pixel so the selection frame around the component is repainted with it.
		Rectangle bounds = component.getBounds();
		bounds.grow(1, 1);
		repaint(bounds);
	}

	@Override
	public Insets getInsets() {
		// No inset only when neither grid lines nor a selection frame need the outer pixel.
		if (!gridVisible && selectionMode != 1)
			return zeroInsets;
		return borderInsets;
	}

	/**
	* gets gridVisible
	*/
	public boolean isGridVisible() {
		return gridVisible;
	}

	/**
	* sets gridVisible.
	*/
	public void setGridVisible(boolean visible) {
		this.gridVisible = visible;
		if (visible) {
			getColumnModel().setStartX(1);
			((VerticalLayout) getLayout()).setGap(1);
		} else
			if (getSelectionMode() == 1) {
				getColumnModel().setStartX(1);
				((VerticalLayout) getLayout()).setGap(1);
			} else {
				getColumnModel().setStartX(0);
				((VerticalLayout) getLayout()).setGap(0);
			}
	}
	/** As setGridVisible. */
	public void setShowGrid(boolean visible) {
		setGridVisible(visible);
	}
	
	/**
	 * The paint code uses the field directly; this getter falls back to the system text colour for
	 * a null value.
	 */
	public Color getGridColor() {
		if (gridColor != null)
			return gridColor;
		else
			return SystemColor.textText;
	}
	
	public void setGridColor(Color color) {
		this.gridColor = color;
		repaint();
	}

	/**
	 * Reconnects the columns before the model; disconnect releases them in the reverse order.
	 */
	public void reconnect() {
		if (getColumnModel() != null) {
			for (Enumeration en = getColumnModel().getColumns(); en.hasMoreElements();)
				((IFTableColumn)en.nextElement()).connect();
		}
		if (model != null)
			model.connect();
	}

	public void disconnect() {
		if (model != null)
			model.disconnect();
		if (getColumnModel() != null) {
			for (Enumeration en = getColumnModel().getColumns(); en.hasMoreElements();)
				((IFTableColumn)en.nextElement()).disconnect();
		}
	}

	/**
	 * Only update modes 2 and 5 write back, and only a BaseTableModel, which connect builds in
	 * those modes, can be flushed.
	 */
	public void save() {
		if (updateMode != 2 && updateMode != 5)
			return;
		if (model instanceof BaseTableModel)
			((BaseTableModel)model).flush();
	}

	public void internalizeValue() { };

	/**
	 * Binds every column to the data source, then installs the model named by modelId. Modes 1, 2,
	 * 4 and 5 wrap it in a new BaseTableModel with the self-extending flag; modes 3 and 6 install
	 * it as is. A missing element or one of another type is only logged and leaves the current
	 * model in place. Other modes bind the columns only.
	 */
	public void connect(ModelContext dataSource) {
		this.dataSource = dataSource;
		Enumeration e = getColumnModel().getColumns();
		if (e != null)
			while (e.hasMoreElements()) {
				IFTableColumn column = (IFTableColumn)e.nextElement();
				column.setModel(dataSource);
			}
		switch (updateMode) {
		case 1 :
		case 2 :
		case 4 :
		case 5 :
			if (modelId != null) {
				try {
					IFTableModel m = (IFTableModel)dataSource.findElement(modelId);
					// A null result is turned into the same logged "not found" path as a lookup
					// that throws.
					if (m == null)
						throw new NullPointerException();
					setModel3(new BaseTableModel(m, selfExtending));
				}
				catch (NullPointerException ex) {
					Log.error("IFTable - '" + modelId + "' was not found.");
				}
				catch (ClassCastException ex) {
					Log.error("IFTable - '" + modelId + "' is not an IFTableModel.");
				}
			}
			else
				Log.error("IFTable - update mode set to LOAD, but no model id provided.");
			break;
		case 3 :
		case 6 :
			if (modelId != null) {
				try {
					IFTableModel m = (IFTableModel)dataSource.findElement(modelId);
					if (m == null)
						throw new NullPointerException();
					setModel3(m);
				}
				catch (NullPointerException ex) {
					Log.error("IFTable - '" + modelId + "' was not found.");
				}
				catch (ClassCastException ex) {
					Log.error("IFTable - '" + modelId + "' is not an IFTableModel.");
				}
			}
			else
				Log.error("IFTable - update mode set to CONNECT, but no model id provided.");
			break;
		default :
			break;
		}
	}

	public boolean isSelfExtending2 () {
		return selfExtending;
	}

	/**
	 * Gets the modelId.
	 * @return Returns a String
	 */
	public String getModelId() {
		return modelId;
	}
	/** As getModelId. */
	public String getTableId() {
		return getModelId();
	}

	/**
	 * Sets the selfExtending.
	 * @param selfExtending The selfExtending to set
	 */
	public void setSelfExtending(boolean selfExtending) {
		this.selfExtending = selfExtending;
	}
	/** As setSelfExtending. */
	public void setRowsAddable(boolean selfExtending) {
		setSelfExtending(selfExtending);
	}
	/** As setSelfExtending. */
	public void setExtendable(boolean selfExtending) {
		setSelfExtending(selfExtending);
	}
	
	/**
	 * Sets the modelId.
	 * @param modelId The modelId to set
	 */
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	/** As setModelId. */
	public void setDataId(String modelId) {
		setModelId(modelId);
	}

	/**
	 * Gets the updateMode.
	 * @return Returns a int
	 */
	public int getUpdateMode() {
		return updateMode;
	}

	/**
	 * Sets the updateMode.
	 * @param updateMode The updateMode to set
	 */
	public void setUpdateMode(int updateMode) {
		this.updateMode = updateMode;
	}
	/** As setUpdateMode. */
	public void setEditMode(int updateMode) {
		setUpdateMode(updateMode);
	}
	
// ----------------------------------------------------------------------------------------

	public boolean isReadonly() {
		return readonly;
	}

	public void setReadonly(boolean value) {
		if (value == this.readonly)
			return;
		this.readonly = value;
	}
	/** As setReadonly. */
	public void setReadOnly(boolean value) {
		setReadonly(value);
	}
	
//-----------------------------------------------------------------------------------------

	protected CommandHandler findContainer() 
	{
		// Search for a CommandHandler component in this widget's parent structure.
		Container c = getParent();
		// Walks up the parents to the nearest CommandHandler; null when none encloses the table.
		while (c != null) 
		{
			// Found it!
			if (c instanceof CommandHandler)
				return (CommandHandler)c;
			// Continue search.
			c = c.getParent();
		}
		return null;
	}

	/**
	 * Executes the row action, if present.
	 */
	public void notifyRowAction(IFTableRow row) 
	{
		// Without a row action id nothing happens. The command carries the row's index among the
		// components, -1 for a row not in this table.
		if (rowActionId == null)
			return;
		CommandHandler container = findContainer();
		if (container != null)
			container.executeCommand(this, rowActionId, new Integer(indexOfRow(row)));
	}
	/** As notifyRowAction. */
	public void notifyRowEvent(IFTableRow row) {
		notifyRowAction(row);
	}

	/** As notifyRowAction. */
	public void rowDoubleClicked(IFTableRow row) {
		notifyRowAction(row);
	}
	
	public boolean isDirtyOnly() {
		return dirtyOnly;
	}

	public void setDirtyOnly(boolean b) {
		dirtyOnly = b;
	}
	
	public void addInputValueListener(InputValueListener listener) { }
	
	public void removeInputValueListener(InputValueListener listener) { }
	
	/**
	* @return Object
	*/
	public Object getValue() {
		return null;
	}
	
	/**
	* Method setValue.
	* @param o
	*/
	public void setValue(Object o) {
	}
	
	/**
	* Method isImported.
	* @return boolean
	*/
	public boolean isImported() {
		return false;
	}
	
	/**
	* Method isMandatory.
	* @return boolean
	*/
	public boolean isMandatory() {
		return false;
	}
	
	/**
	 * Only DefaultTableRow instances are asked, so rows from a factory of another type never
	 * count.
	 */
	public boolean isDisplayingMandatory()
	{
		IFTableRow row;
		int i = 0;
		while (i < getComponentCount())
		{
			row = (IFTableRow) getComponent(i);
			if (row != null)
				if (row instanceof DefaultTableRow)
				{
					if (((DefaultTableRow) row).hasDisplayingMandatory())
						return true;
				}
			i++;
		}
		return false;
	}
	
	public boolean isDisplayingImported()
	{
		IFTableRow row;
		int i = 0;
		while (i < getComponentCount())
		{
			row = (IFTableRow) getComponent(i);
			if (row != null)
			{
				if (row instanceof DefaultTableRow)
				{
					if (((DefaultTableRow) row).hasImportedCell())
						return true;
				}
			}
			i++;
		}
		return false;
	}
		
	/**
	* Method setImported.
	* @param val
	*/
	public void setImported(boolean val) {
	}
	
	/**
	* Method setMandatory.
	* @param val
	*/
	public void setMandatory(boolean val) {
	}
	
// -----------------------------------------------------------------------------------------------

	public String getRowActionId() {
		return rowActionId;
	}

	public void setRowActionId(String value) {
		this.rowActionId = value;
	}

	/**
	 * The column comes from the spec's default index when it is 0 or more; otherwise from its key,
	 * and if that fails and the spec has an order, from the key with its ".." placeholder replaced
	 * by that order. The row comes from the spec's column count; with 5 rows, 0 to 4 are accepted
	 * and 5 is rejected and logged. The marked row is stored so showAsUnmarked can clear it.
	 */
	public boolean showAsMarked(TooltipSpec spec) 
	{
		String key = spec.getKey();
		int colPos = -1;
						
		if (spec.getDefaultIndex() >= 0) //column index
			colPos = spec.getDefaultIndex();
		else 
		{
			colPos = getColumnIndexById(key);
			if (colPos < 0 && spec.getOrder() >= 0) 
			{
				key = ModelUtils.replaceIndex(key, "..", spec.getOrder());
				colPos = getColumnIndexById(key);
			}
			if (colPos < 0)
			{
				Log.log(32, "No column found with id " + spec.getKey() + "/" + key);
				return false;
			}
		}
		
		// The spec's column count is taken as the row index here.
		int rowPos = spec.getColumnCount();
		int maxRow = getRowCount2() - 1;

		if (colPos < 0 || maxRow < 0 ) 
			return false; //column errors are logged in getColumnIndexById
		if (maxRow < rowPos) 
		{
			Log.log(32, "The entered RowIndex was to high, max RowIndex is " + maxRow);
			return false;
		}
			
		markedRow = rowPos;
		getRow(spec.getColumnCount()).showCellAsMarked(colPos, spec);
		return true;
	}

	public IFComponent showColumnAsMarked(TooltipSpec spec, int index)
	{
		if (index >= 0)
		{
			IFTableRow row;

			// Working rows are left out, and rows are walked from the bottom up.
			for (int i = getRowCount2() - getWorkingRowCount2() - 1; i >= 0; i--)
			{
				row = getRow(i);
				row.showCellAsMarked(index, spec);
			}
			markedColumn = index;
			return this;
		}
		else
			Log.error(getClass().getName() + ".showColumnAsMarked: column index must be >= 0");
		return null;
	}
	
	/* 
	 * Cycles through all the cell renderers and sets as not showing the outline
	 */
	public void showAsUnmarked()
	{
		// A marked row is cleared first, and a marked column only when no row is marked.
		if (markedRow >= 0)
		{
			IFTableRow row = getRow(markedRow);
			row.showCellAsUnmarked();
			markedRow = -1;
		}
		else if (markedColumn >= 0)
		{
			IFTableRow row;

			for (int i = getRowCount2() - getWorkingRowCount2() - 1; i >= 0; i--)
			{
				row = getRow(i);
				row.showCellAsUnmarked();
			}
			markedColumn = -1;
		}
	}
	
	public boolean isCompact() {
		return compact;
	}

	public void setCompact(boolean b) {
		compact = b;
	}

	public void setAlternateShading(boolean b)
	{
		alternateShading = b;
	}
	/** As setAlternateShading. */
	public void setAlternatingRows(boolean b) {
		setAlternateShading(b);
	}
	
	public Color getRowBackground(int row)
	{
		Color rowColor;
		
		// Even rows (0, 2, 4) get the light grey; odd rows keep the table background.
		if (alternateShading && row % 2 == 0)
			rowColor = new Color(232, 232, 232);
		else
			rowColor = getBackground();
		return rowColor;		
	}
	
	public boolean isAlternateShading()
	{
		return alternateShading;
	}
	/** As isAlternateShading. */
	public boolean isAlternatingRows() {
		return isAlternateShading();
	}
	
	/**
	 * Keys with no registered action are ignored, so the rules below work with any subset of the
	 * row actions.
	 */
	public void setActionEnabled(String key, boolean enable) {
		if (actions.containsKey(key))
			((AbstractAction) actions.get(key)).setEnabled(enable);
	}
    
	public void updateActionStates() {
		if (getModel() != null) {
			// A missing selection gives -1, which enables insert and disables delete and both
			// moves.
			int selectedRow = indexOfRow(getSelectedRow());
			int minimumRowCount = getModel().getMinimumRowCount();
			int modelRowCount = getModel().getRowCount();
			
			// Insert is allowed with no selection or at or below the minimum rows; it is not
			// passed through the command filter.
			setActionEnabled("TAB_ADD_ROW", (selectedRow == -1  || selectedRow >= minimumRowCount));
			if (getModel().isSelfExtending()) {				
				// The last row of a self-extending model is its blank row: delete needs minimum ≤
				// selected < count - 1, move down < count - 2, move up > minimum. With a minimum
				// of 1 and 5 rows, delete works on rows 1 to 3, move down on 1 and 2, move up on 2
				// and 3.
				setActionEnabled("TAB_DEL_ROW",
								 commandFilter.filter("TAB_DEL_ROW", (selectedRow >= minimumRowCount && selectedRow < modelRowCount - 1)));	// can't delete blank rows			
				setActionEnabled("TAB_MOVE_DOWN",
								 commandFilter.filter("TAB_MOVE_DOWN", (selectedRow >= minimumRowCount && selectedRow < modelRowCount - 2))); // can't move last row
				setActionEnabled("TAB_MOVE_UP",
								 commandFilter.filter("TAB_MOVE_UP", (selectedRow > minimumRowCount && selectedRow < modelRowCount - 1)));	// can't move first row, last row	
			}
			else
			{	
				// Without a blank row, every row from the minimum on can be deleted, any but the
				// last moved down, and any above the minimum moved up: with a minimum of 1 and 5
				// rows, delete 1 to 4, down 1 to 3, up 2 and on.
				setActionEnabled("TAB_DEL_ROW",
								 commandFilter.filter("TAB_DEL_ROW", (selectedRow >= minimumRowCount && selectedRow < modelRowCount)));
				setActionEnabled("TAB_MOVE_DOWN",
								 commandFilter.filter("TAB_MOVE_DOWN", (selectedRow >= minimumRowCount && selectedRow < modelRowCount - 1))); // no blank row at end
				setActionEnabled("TAB_MOVE_UP",
								 commandFilter.filter("TAB_MOVE_UP", (selectedRow > minimumRowCount)));
			}
				
		}
		else
		{
			// Without a model the filter can still enable an action that the table itself
			// disables.
			setActionEnabled("TAB_ADD_ROW",commandFilter.filter("TAB_ADD_ROW", false));
			setActionEnabled("TAB_DEL_ROW",commandFilter.filter("TAB_DEL_ROW", false));
			setActionEnabled("TAB_MOVE_UP",commandFilter.filter("TAB_MOVE_UP", false));
			setActionEnabled("TAB_MOVE_DOWN",commandFilter.filter("TAB_MOVE_DOWN", false));
		}		
		if (tableHandler != null)
			tableHandler.refresh();
	}

	/**
	 * Sets what is refreshed with the table's actions, such as the row buttons of a
	 * TableRowEditorPanel, when rows change outside of them.
	 */
	public void setTableHandler(Refreshable handler) {
		tableHandler = handler;
	}

	protected Hashtable getActions() {
		return actions;
	}
	
	/**
	 * Returns null for a key with no registered action.
	 */
	public Action getAction(String key) {
		return (Action) actions.get(key);
	}
    
	/**
	 * A key already present is replaced; Hashtable rejects a null key or action.
	 */
	public void putAction(String key, Action action) 
	{
		actions.put(key, action);
	}
	/** As putAction. */
	public void registerAction(String key, Action action) {
		putAction(key, action);
	}
	/** As putAction. */
	public void setKeyAction(String key, Action action) {
		putAction(key, action);
	}
	
	/**
	 * Transposing installs a DefaultTableLayout in place of the VerticalLayout; turning it off
	 * keeps that layout.
	 */
	public void setTransposed(boolean b)
	{
		transposed = b;
		if (transposed)
			setLayout(new DefaultTableLayout());
	}
	
	public boolean isTransposed()
	{
		return transposed;
	}
	/** As isTransposed. */
	public boolean isVerticalLayout() {
		return isTransposed();
	}

	public IFCommandFilter getCommandFilter()
	{
		return commandFilter;	
	}
	
	public void setCommandFilter(IFCommandFilter value)
	{
		commandFilter = value;
	}
	
	/**
	 * Action states follow each selection change.
	 */
	public void selectionChanged(IFTableSelectionEvent e)
	{
		updateActionStates();
	}
	
	/**
	 * Only missing actions are installed, so actions registered earlier under the same keys stay
	 * in place.
	 */
	public void installDefaultActions()
	{
		if (getAction("TAB_DEL_ROW") == null)
			putAction("TAB_DEL_ROW", new DeleteRowAction());
		if (getAction("TAB_ADD_ROW") == null)
			putAction("TAB_ADD_ROW", new InsertRowAction());
		if (getAction("TAB_MOVE_DOWN") == null)
			putAction("TAB_MOVE_DOWN", new MoveRowDownAction());
		if (getAction("TAB_MOVE_UP") == null)
			putAction("TAB_MOVE_UP", new MoveRowUpAction());
	}
	/** As installDefaultActions. */
	public void initTableActions() {
		installDefaultActions();
	}

	public Frame getParentFrame()
	{
		// Starts at the root pane and walks up to the first Frame; null when the table isn't in a
		// frame.
		Container myParent = getRootPane();
		
		while (myParent != null && !(myParent instanceof Frame))
			myParent = myParent.getParent();
		if (myParent != null)
			return (Frame) myParent;
		else
			return null;			
	}
	/** As getParentFrame. */
	public Frame getRootFrame() {
		return getParentFrame();
	}

	/** As getParentFrame. */
	public Frame getFrame() {
		return getParentFrame();
	}
	
	/**
	 * Registered under TAB_IMPORT_DATA, so it appears in the popup after the standard row actions;
	 * a second call replaces the first.
	 */
	public void installImportAction(IFImportSource source)
	{
		ImportExcelAction action = new ImportExcelAction(this);
		action.setImporter(source);
		putAction("TAB_IMPORT_DATA", action);
	}
	/** As installImportAction. */
	public void addImportAction(IFImportSource source) {
		installImportAction(source);
	}

	/** As installImportAction. */
	public void setRowSource(IFImportSource source) {
		installImportAction(source);
	}
	
	/**
	 * Registered under TAB_EXPORT_DATA; a second call replaces the first.
	 */
	public void installExportAction(ComponentWriter source)
	{
		ExportExcelAction action = new ExportExcelAction(this);
		action.setExporter(source);
		putAction("TAB_EXPORT_DATA", action);	
	}
	/** As installExportAction. */
	public void setExporter(ComponentWriter source) {
		installExportAction(source);
	}

	/**
	 * Returns the binder.
	 * @return IFTableBinder
	 */
	public IFTableBinder getBinder() {
		return binder;
	}

	/**
	 * Sets the binder.
	 * @param binder The binder to set
	 */
	public void setBinder(IFTableBinder binder) {
		// A column model already present is bound at once; later column models are bound by
		// setColumnModel.
		this.binder = binder;
		if (this.binder != null && columnModel != null)
			binder.bindColumnModel(columnModel);
	}

    /**
     * Inserts before the selected row through insertRow, with the table's rules and messages.
     */
    public class InsertRowAction extends AbstractAction 
    {
    	public InsertRowAction()
    	{
    		// The tooltip key gets a ".transposed" suffix when the table is transposed at the time
    		// the action is built; later changes don't update the text.
    		this(CoreMessages.getString("table.tooltip.insertrow" + 
									(isTransposed() ? ".transposed" : "")));
    	}
    	public InsertRowAction(String name)
    	{
        	   // The same text serves as tooltip and as menu label.
        	   putValue(Action.SHORT_DESCRIPTION, name);
        	   putValue(Action.NAME, name);
    	}
    	
        public void actionPerformed(ActionEvent evt)
        {
        	insertRow();
        }
    }

    /**
     * Deletes the selected row through deleteRow, with the table's rules and messages.
     */
    public class DeleteRowAction extends AbstractAction 
	{
    	public DeleteRowAction()
    	{
    		this(CoreMessages.getString("table.tooltip.deleterow" + 
				(IFTable.this.isTransposed() ? ".transposed" : "")));
    	}
    	
    	public DeleteRowAction(String name)
    	{
    		putValue(Action.SHORT_DESCRIPTION, name);
    		putValue(Action.NAME, name);
    	}
    	
		public void actionPerformed(ActionEvent evt)
		{
			deleteRow();
		}
	}	    
    
    /**
     * Moves the selected row up through moveRowUp.
     */
    public class MoveRowUpAction extends AbstractAction 
    {
    	public MoveRowUpAction()
    	{
    		this(CoreMessages.getString("table.tooltip.moverowup" + 
			(isTransposed() ? ".transposed" : "")));
    	}	
    	public MoveRowUpAction(String name) 
		{
		   putValue(Action.SHORT_DESCRIPTION, name);
		   putValue(Action.NAME, name);
		}
        public void actionPerformed(ActionEvent evt)
        {
        	moveRowUp();
        }
    }
    
    /**
     * Moves the selected row down through moveRowDown.
     */
    public class MoveRowDownAction extends AbstractAction 
    {
    	public MoveRowDownAction()
    	{
    		this(CoreMessages.getString("table.tooltip.moverowdown" + 
			(isTransposed() ? ".transposed" : "")));
    	}
    	
    	public MoveRowDownAction(String name) 
		{
		   putValue(Action.SHORT_DESCRIPTION, name);
		   putValue(Action.NAME, name);
		}
		
        public void actionPerformed(ActionEvent evt)
        {
        	moveRowDown();
        }
    }

	public void setMouseListener(MouseListener listener) {
		mouseListener = listener;
	}
	/** As setMouseListener. */
	public void addTableMouseListener(MouseListener listener) {
		setMouseListener(listener);
	}

	// ----------------------------------------------------------------------------------------	    
	@Override
	public String toString() 
	{
		// The id comes from ComponentHelper, not from modelId directly.
		return getClass().getName() + "[id=" + ComponentHelper.resolveModelId(this) + "]";
	}

	/**
	 * Affects only the refresh range after inserts, which then reaches the working rows too.
	 */
	public void setIncludeHidden(boolean b)
	{
		includeHidden = b;
	}
}
