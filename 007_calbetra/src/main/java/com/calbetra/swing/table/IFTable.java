package com.calbetra.swing.table;

import com.calbetra.model.IFModel;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Color;
import java.util.Enumeration;

import javax.swing.SwingUtilities;

/**
 * Table component built from row panels. Tables can be connected to a model
 * via a model id and can use a row factory to provide customized rows.
 */

public class IFTable extends javax.swing.JPanel implements IFComponent, IFTableColumnModelListener, IFTableModelListener, javax.swing.Scrollable
{
	protected final static java.awt.Insets BORDER_INSETS = new java.awt.Insets(1, 1, 1, 1);
	protected final static java.awt.Insets NO_INSETS = new java.awt.Insets(0, 0, 0, 0);

	protected int rowHeight = 18;
	private int visibleRowCount = 5;
	private static boolean sharedFlag = true;
	private Refreshable tableHandler;
	protected IFTableModel tableModel;

	protected TableColumnModel columnModel;
	protected RowSelectionModel selectionModel;
	// Mode 1 paints a selection rectangle around the selected row
	protected int selectionMode = 1;
	protected IFTableRowFactory rowFactory;

	protected boolean gridVisible = true;
	private Color gridColor = java.awt.Color.gray;

	private int updateMode = 0;
	private String modelId;
	private IFModel parentModel;
	private boolean selfExtending = true;
	protected boolean readonly = false;
	protected boolean renderDirtyOnly = false;

	protected String rowActionId = null;
	
	protected int markedRow = -1;
	protected boolean focusOnMark = false;

    /**
     * Construct an IFTable, using the default columnModel and selection mode 1. 
     */
    public IFTable() 
    { 
        this(new TableColumnModel(), 1); 
    }
	
    /**
     * Construct an IFTable, using the default columnModel and the given selection mode. 
     */
    public IFTable(int sm) 
    { 
        this(new TableColumnModel(), sm); 
    }
	
    /**
     * Construct an IFTable specifying a columnModel and selection mode. 
     */
    public IFTable(TableColumnModel cm, int sm) 
    {
        super(new TableLayout());
        enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
        setOpaque(true);
        setBackground(com.calbetra.font.ColorDefaults.getTableBackground());
        setColumnModel(cm);
        setSelectionModel(new RowSelectionModel(false));
        selectionMode = sm;
    }

    /**
     * Add a column to this table. If the table is connected to a model, the column
     * is assigned that model. If a table model is present and the column has an id,
     * the column is mapped to the table model column with that id.
     *
     * @param column the column to add
     * 
     */
    public void addColumn(IFTableColumn column)
    {
    	// Assign the parent model if it exists
    	
    	if (parentModel != null)
    	{
    		// Columns added after connect still receive the parent model.
    		column.setModel(parentModel);
    	}

		// Set the model index if we have a tableModel and the column has an id

		if (tableModel != null && column.getId() != null)
		{
			int index = tableModel.getColumnIndex(column.getId());
			
			if (index == -1)
			{
				// Unknown column ids fail fast instead of reading a wrong model column.
				throw new IllegalArgumentException("IFTable.addColumn: column named \"" + column.getId() + "\" not found in model.");
			}
			else
			{
				column.setModelIndex(index);
			}
		}
		
		// Add to our column model

		getColumnModel().addColumn(column);
	}

    public void addMandatoryColumn(IFTableColumn column)
    {
    	column.setMandatory(true);
    	addColumn(column);
    }
    
    public void addReadonlyColumn(IFTableColumn column)
    {
    	column.setReadonly(true);
    	addColumn(column);
    }
    
    public void addColumnWithFlags(IFTableColumn column, boolean readonly, boolean mandatory, boolean sortable)
    {
    	column.setReadonly(readonly);
    	column.setMandatory(mandatory);
    	column.setSortable(sortable);
    	addColumn(column);
    }
    
    public void addNotify()
    {
        super.addNotify();
        
        // This will automatically install a scroll border if this
        // table works inside of a scroll pane.
        
        installScrollBorder();    	
    }

    public void insertRow()
    {
    	if (tableModel == null)
    	{
    		return;
    	}
    	
    	// Find out where we are

    	int row;
    	
    	IFTableRow cur = getSelectedRow();
    	
		if (cur == null)
		{
			// With no selection, the insert goes before the first working row. For example, 6 rows
			// with 1 working row inserts at 5.
			row = tableModel.getRowCount() - tableModel.getWorkingRowCount();
		}
		else
		{
			row = indexOfRow(cur);
		}
    	
		// Check if we can insert at this position
		
		if (row < tableModel.getMinimumRowCount())
		{
			com.calbetra.font.Dialogs.showMessage(getRootPane(), "table.cantinsert", new String[] { String.valueOf(row+1) });
		}
		else
    	{
			tableModel.addRowBefore(row);
			// The selection is placed on the new row, which now sits at the old index.
			selectRow(row);    		
    	}
	}

    public void duplicateSelectedRow()
    {
    	if (tableModel == null)
    	{
    		return;
    	}
    	
    	int rs = getSelectedRowIndex();
    	
    	if (rs < 0)
    	{
    		return;
    	}
    	
    	// Figure out where we are trying to copy to

		int rd = rs+1;

		// Make room for our new row

		tableModel.addRowBefore(rd);

		// Copy over values
		
		for (int i=0, cnt=tableModel.getColumnCount(); i < cnt; i++)
		{
			tableModel.setValue(rd, i, tableModel.getValue(rs, i));
		}
    }
    
    public void appendRow()
    {
    	if (tableModel == null)
    	{
    		return;
    	}
    	
    	int row = tableModel.getRowCount();
    	
		tableModel.addRowBefore(row);
		selectRow(row);
    }
    
    public boolean inputValid()
    {
    	// Validate each row

    	if (isEnabled())
    	{
    		// The trailing working rows are left out of validation. The count comes from the
    		// model, so this assumes one GUI row per model row.
    		for (int i=0; i < getRowCount2() - getWorkingRowCount2(); i++)
    		{
    			if (!getRow(i).cellsValid())
				{
    				return false;
				}
    		}
    	}

    	return true;
    }

    /** 
     * Called after adding a column to the table column model. 
     */
    public void columnAdded(IFTableColumnModelEvent event)
    {
    	int cInd = event.getColumnIndex();
    	IFTableColumn column = getColumn(cInd);
    	
    	for (int r = 0; r < getComponentCount(); r++)
    	{
    		IFTableRow row = (IFTableRow)getComponent(r);
    		row.addCell(cInd, column.getCellRenderer());
    		updateCell(r, cInd, row, column);
    	}
    	
    	// When a column is added to a self-extending table, the new cell on the last row is the
    	// working row's, so its mandatory marks are cleared again. This assumes at least one row
    	// exists.
    	if (tableModel != null && tableModel.isSelfExtending())
    	{
    		getRow(getComponentCount()-1).clearMandatory();
    	}
    	
    	revalidate();        
    }

    public void columnMarginChanged(IFTableColumnModelEvent event)
    {
    	revalidate();
    }
    
    /** 
     * Called after removing a column from the table column model. 
     */
    public void columnRemoved(IFTableColumnModelEvent event)
    {
    	int col = event.getColumnIndex();

    	for (int r = 0; r < getComponentCount(); r++)
    	{
    		IFTableRow row = (IFTableRow)getComponent(r);
    		
    		row.removeCell(col);
    	}
    	
    	revalidate();
    }

	/** 
	 * Sorts the table model by the column given in the event, if a sort direction is set.
	 */
	public void columnRemovedFromModel(IFTableColumnModelEvent event)
	{
		if (event.getColumnIndex() >= 0 && event.getSortDirection() != 0)
		{
			IFTableColumn sortColumn = getColumnModel().getColumn(event.getColumnIndex());
			new RowSorter( getTableModel(), sortColumn ).sort();
			if (tableHandler != null)
			{
				tableHandler.refresh();
			}
		}
	}

    public void columnSelectionChanged(IFTableColumnModelEvent event)
    {
    }

    public void columnsInvalidated(IFTableColumnModelEvent event)
    {
		for (int i = 0; i < getComponentCount(); i++)
		{
			getComponent(i).invalidate();
		}
		
    	revalidate();
    }
    
    /**
     * Installs itself inside a scroll pane border if none is installed yet. 
     * Else, the original border is kept.
     */
    protected void installScrollBorder()
    {
    	java.awt.Container parent = getParent();
    	
    	if (parent instanceof javax.swing.JViewport)
    	{
    		parent = parent.getParent();
    	
    		if (parent instanceof javax.swing.JScrollPane)
    		{
    			javax.swing.JScrollPane scrollPane = (javax.swing.JScrollPane) parent;
    			javax.swing.JViewport viewport = scrollPane.getViewport();
    			
    			// The border is installed only when this table is the viewport's view.
    			if (viewport == null || viewport.getView() != this)
    			{
    				return;
    			}
    			
    			javax.swing.border.Border border = scrollPane.getBorder();
    			
    			// Only the look-and-feel default or a missing border is replaced; a border the
    			// application set is kept.
    			if (border == null || border instanceof javax.swing.plaf.UIResource)
    			{
    				scrollPane.setBorder( 
    					javax.swing.UIManager.getBorder( "Table.scrollPaneBorder") 
    				);
    			}
    		}
    	}
    }

    protected IFTableRow createRow(int rowIndex)
    {
    	IFTableRow row = null;

		// In case we have no tableRow factory, we simply create a simple row panel
		
		if (rowFactory == null)
		{
	        row = new RowPanel(this);
	        row.setSelectionMode(selectionMode);

		}
		
		// Otherwise we ask the factory to create a new row for us
		
		else
		{
			row = rowFactory.createRow(this, rowIndex, selectionMode);
		}

		return row;
	}
	
	/**
	 * By default, an IFTable does not have a popup menu. This is 
	 * intended to be customized by subclassers. Overriding methods should
	 * always call super.customizePopup(m);
	 */
	
	public javax.swing.JPopupMenu customizePopup(javax.swing.JPopupMenu m)
	{
		return m;
	}

    public void deleteRow()
    {
    	if (tableModel == null)
    	{
    		return;
    	}

    	IFTableRow cur = getSelectedRow();
		
    	if (cur == null)
    	{
    		return;
    	}
    	
    	int row = indexOfRow(cur);
    	
		// Rows inside the minimum row count cannot be deleted; the message depends on whether the
		// minimum is one row or more.
		if (row < tableModel.getMinimumRowCount())
		{
			if (tableModel.getMinimumRowCount() == 1)
			{
				com.calbetra.font.Dialogs.showMessage((java.awt.Component) getRootPane(), "table.cantdelfirst.one", (String[]) null);
			}
			else
			{
				com.calbetra.font.Dialogs.showMessage(getRootPane(), "table.cantdelfirst.more", new String[] { String.valueOf(tableModel.getMinimumRowCount()) });
			}
		}
		else if (tableModel.isSelfExtending() && row == tableModel.getRowCount()-1)
		{
			com.calbetra.font.Dialogs.showMessage((java.awt.Component) getRootPane(), "table.cantdellast", (String[]) null);
		}
		else
		{
			tableModel.removeRow(row);

			if (getComponentCount() > 0)
			{
				// After removal the selection stays at the same index, clamped to the new last
				// row.
				selectRow( Math.min(row, getComponentCount()-1));
			} 
		}
    }

    /**
     * Selects the first row of the table. If the table is empty, or if
     * a row is already selected, the method does nothing.
     */
    
    public void selectFirstRow()
    {
    	if (selectionModel == null)
		{
			return; 
		}
    		
    	if (selectionModel.getSelectedRow() != null)
		{
			return; // Something is already selected
		}
    	
    	if (getComponentCount() == 0)
		{
			return; 
		}
    	
    	IFTableRow row = (IFTableRow) getComponent(0);
    	selectionModel.selectRow(row, false, true);
    }
    
    public IFTableColumn getColumn(int index)
    {
    	if (getColumnModel() != null)
    	{
    		return getColumnModel().getColumn(index);
    	}
 
    	return null;
    }

	public int getColumnIndexById(String cId) 
	{
		int cInd = -1;

		for (int i = 0; i < getColumnCount(); i++)
		{
			if (cId.equals(getColumn(i).getId()))
			{
				cInd = i;
				break;
			}
		}

		if (cInd < 0)
		{
			com.calbetra.font.ErrorLog.log(32, "No Colum with the id " + cId + " found!");
		}

		return cInd;
	}
    
    public int getColumnCount()
    {
    	if (columnModel == null)
    	{
    		return 0;
    	}
    	
    	return columnModel.getColumnCount();
    }
    
    /**
     * Finds a column by its given model Index.
     * @param index index of the underlying model column
     * @param startCol index of the column to start with
     * @return the index of the found column, or -1 if there is none
     */
	public int findColumnByModelIndex(int index, int startCol)
	{
		// When there are no columns declared, we can
		// consider we have a one-to-one mapping

		if (getColumnCount() == 0 && startCol <= index)
		{
			return index;
		}
		else
		{
			for (int i=startCol; i < getColumnCount(); i++)
			{
				if (getColumn(i).getModelIndex() == index)
				{
					return i;
				}
			}
		}
		
		return -1;
	}	    
    
    /**
     * Returns the column model used by this table.
     */
    public TableColumnModel getColumnModel()
    {
    	return columnModel;
    }

	/**
	 * @return the flag shared by all tables
	 */
	public static boolean getSharedFlag()
	{
		return sharedFlag;
	}

	public IFTableModel getTableModel()
	{
		return tableModel;
	}

	/**
	 * Returns the preferred size of the viewport for this 
	 * view. This is used if the row height is fixed and
	 * we know the number of rows and columns.
	 */
	
	public java.awt.Dimension getPreferredScrollableViewportSize()
	{
		java.awt.Dimension size = new java.awt.Dimension(getPreferredSize());

		if (columnModel != null)
		{
			size.width = Math.max(size.width, columnModel.getTotalColumnWidth());
		}

		// A fixed viewport height of visibleRowCount * rowHeight applies only when the count is
		// positive. The default 5 rows of 18 give 90 pixels.
		if (visibleRowCount > 0)
		{
			size.height = visibleRowCount * rowHeight;
		}
		
		return size;
	}    
    
    /**
     * Returns the row for the given row index.
     */
    public IFTableRow getRow(int index)
    {
		return (IFTableRow) getComponent(index);
	}

    /**
     * Returns the row count of the underlying table model. If no table model
     * is present, zero will be returned.
     */
    public int getRowCount2()
    {
    	if (tableModel == null)
    	{
    		return 0;
    	}
    	else
    	{
    		return tableModel.getRowCount();
    	}
    }

    public IFTableRowFactory getRowFactory()
    {
    	return rowFactory;
    }
    
    public int indexOfRow(IFTableRow cur)
    {
    	for (int i=0; i < getComponentCount(); i++)
    	{
    		java.awt.Component comp = getComponent(i);

    		if (comp == cur)
    		{
    			return i;
    		}
    	}
    	
    	return -1;
    }
    
	public int getScrollableBlockIncrement(java.awt.Rectangle visibleRect, int orientation, int direction)
	{
		// Same behavior for horizontal scrolling -- there is
		// no natural block size

		if (orientation == javax.swing.SwingConstants.VERTICAL)
		{
			return visibleRect.height;
		} 
		else
		{
			return visibleRect.width;
		}
	}
	
	public boolean getScrollableTracksViewportHeight()
	{
		return false;
	}

	public boolean getScrollableTracksViewportWidth()
	{
		// Rows from a factory are stretched to the viewport width; column-based tables keep their
		// own width and scroll horizontally.
		if (rowFactory != null)
		{
			return true; 
		}  
		else
		{
			return false;
		} 
	}

	public int getScrollableUnitIncrement(java.awt.Rectangle visibleRect, int orientation, int direction) 
	{
		return rowHeight;
	}
	
	public int getSelectedRowIndex()
	{
		return indexOfRow(getSelectedRow());
	}

	public IFTableRow getSelectedRow()
	{
		return selectionModel.getSelectedRow();
	}
	
	public int getSelectionMode()
	{
		return selectionMode;
	}

	public RowSelectionModel getSelectionModel()
	{
		return selectionModel;
	}
    
    public int getVisibleRowCount()
    {
    	return visibleRowCount;
    } 
 
    /**
     * Returns the working row count of the underlying table model. If no table model
     * is present, zero will be returned.
     */
    public int getWorkingRowCount2()
    {
    	if (tableModel != null)
    	{
    		return tableModel.getWorkingRowCount();
    	}
    	else
    	{
    		return 0;
    	}
    }
    
    protected void moveLastRowTo(int pos)
	{
		// Out-of-range targets are ignored. The last component is taken out and reinserted at pos.
		if (pos < 0 || pos >= getComponentCount())
		{
			return;
		}
		
		java.awt.Component comp = getComponent(getComponentCount()-1);
		remove(getComponentCount()-1);
		add(comp, pos);
	}    
    
    public void moveRowDown()
    {
    	if (tableModel == null)
    	{
    		return;
    	}
    		
    	
    	IFTableRow cur = getSelectedRow();
		
    	if (cur == null)
    	{
    		return;
    	}
    	
    	// Select the moved row later, once the rows have been moved
		final int row = indexOfRow(cur);

    	tableModel.moveRow(row, row+1);

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Clamped so moving the last row down still selects an existing row.
				selectRow( Math.min(row+1, getComponentCount()-1));
			}
		});
	} 
    
    public void moveRowUp()
    {
    	if (tableModel == null)
    	{
    		return;
    	}
    		
    	
    	IFTableRow cur = getSelectedRow();
		
    	if (cur == null)
    	{
    		return;
    	}
    	
    	// Select the moved row later, once the rows have been moved
		final int row = indexOfRow(cur);

		tableModel.moveRow(row, row-1);

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Clamped at 0 for the first row.
				selectRow( Math.max(row-1, 0));
			}
		});
		
	} 
    
	public void processMouseEvent(java.awt.event.MouseEvent e) 
	{
		super.processMouseEvent(e);
    	
    	if (e.isConsumed() == false && isEnabled() && e.isPopupTrigger())
    	{
    		javax.swing.JPopupMenu menu = customizePopup( (javax.swing.JPopupMenu) null );
    		
    		if (menu != null)
    		{
    			menu.show(this, e.getX(), e.getY());
    		}
    	}
 	}    
    
    /**
     * Refresh the GUI rows, based on the currently connected table model.
     */
    protected void refreshRows()
    {
		if (getTableModel() == null)
		{
			return;
		}

		// Construct or configure the GUI rows to our respective model

		int row;
		int rowInd = 0;
		int col = -1;

		int rowCount = getTableModel().getRowCount();
		int wRows = getTableModel().getWorkingRowCount();

		// Without a row factory, cells follow the column model. With one, each row defines its own
		// cells.
		boolean useColumns = (rowFactory == null);

		if (useColumns)
		{
			col = getColumnCount();
		}

		for (row = 0; row < rowCount; row++)
		{
			IFTableRow rowGUI;

			// GUI rows are created lazily and reused. Rows beyond the model count are removed
			// after the loop, so component count ends equal to the model row count.
			if (row >= getComponentCount())
			{
				// We have not created the gui row yet, create it now

				rowGUI = createRow(row);
				add((java.awt.Component) rowGUI);
				
				rowGUI.connect();
			}

			rowGUI = getRow(row);
			
			// Check for a background color

			java.awt.Color bg = tableModel.getBackground(row);

			if (bg != null)
			{
				rowGUI.setRowColor(bg);
			}
			
			// In dirty-only mode cells are not rendered here; rows are only flagged dirty.
			if (!renderDirtyOnly)
			{
				// With a row factory, the first row tells the column count

				if (col == -1)
				{
					col = rowGUI.getColumnCount();
				}

				for (rowInd = 0; rowInd < col; rowInd++)
				{
					// Assumes 1-1 column model mapping

					updateCell(row, rowInd, rowGUI, getColumn(rowInd));
				}
			}
			else
			{
				rowGUI.setDirty(true);
			}
		}

		// If we are working, make sure to clear the mandatory indicator
		// of the last row.

		if (wRows > 0)
		{
			getRow(rowCount - 1).clearMandatory();
		}

		// Remove any rows beyond our model

		while (rowCount < getComponentCount())
		{
			removeRowAt(rowCount);
		}

		// Our rows might have changed their order, so we need to repaint.

		java.awt.Component cur = getParent();

		if (cur != null)
		{
			cur = cur.getParent();
		}

		if (cur != null)
		{
			cur.validate();
		}

		repaint();
    }

	protected void removeRowAt(int rowInd)
	{
		IFTableRow row = (IFTableRow) getComponent(rowInd);

		// Deselects before removal so the selection model keeps no reference to a removed row.
		if (row.isSelected() && selectionModel != null)
		{
			selectionModel.deselectRow(row);
		}

		row.disconnect();
		remove(rowInd);
	}

	/**
	 * @see com.calbetra.swing.event.IFTableModelListener#rowsInserted(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void rowsInserted(IFTableModelEvent e)
    {
		// Create new rows to reflect the ones in the model

		int row;
		int rowCount = tableModel.getRowCount();
		boolean selfExtending = tableModel.isSelfExtending();
		
		// If our table is self-extending, and a row is inserted where
		// the old last row once was, it never got cleared of its mandatorielness
		// This is always only the case for exactly one row (the last row inserted)
		
		if (selfExtending && e.getFirstRow() > getComponentCount()-1)
		{
			updateMandatory((IFTableRow) getRow(getComponentCount()-1), getComponentCount()-1);
		}
		
		for (row = e.getFirstRow(); row <= e.getLastRow(); row++)
		{
			IFTableRow rowGUI;

			// Create the new rows gui

			rowGUI = createRow(row);

			// Set the background color
			
			java.awt.Color bg = tableModel.getBackground(row);

			if (bg != null)
			{
				rowGUI.setRowColor(bg);
			}

			add((java.awt.Component) rowGUI, row);
			rowGUI.connect();
			
			// Update cell values for new row
			
			if (rowFactory != null)
			{
				for (int col=0; col < rowGUI.getColumnCount(); col++)
				{
					updateCell(row, col, rowGUI, null);
				}
			}
			else
			{
				for (int i=0; i < getColumnCount(); i++)
				{
					updateCell(row, i, rowGUI, getColumn(i));
				}
			}
			
			// If our table was previously empty, we need to clear
			// the mandatory indicator (we know it was already on)

			if (selfExtending && row == rowCount-1)
			{
				rowGUI.clearMandatory();
			}
		}
		
		// Select the row in front of the last inserted one
		
		if (e.getLastRow() > 0)
		{
			IFTableRow selRow = (IFTableRow) getComponent(e.getLastRow()-1);
			selectionModel.selectRow(selRow, false, true);
		}
		
		// Make sure any rows after the inserted row get their alternating
		// row colors corrected. We do this by broadcasting a rowsupdated event
		// for every row from the last inserted one on.
		
		IFTableModelEvent ev = new IFTableModelEvent(this, e.getLastRow(), getRowCount2() - getWorkingRowCount2() - 1);
		rowsUpdated(ev);
		
		// Make sure we refresh (we might insert a working row)

		if (getParent() != null)
		{
			getParent().validate();
		}
		else
		{
			validate();
		}
		
		if (tableHandler != null && selfExtending)
		{
			tableHandler.refresh();
		}
		
		repaint();
	}
	
	/**
	 * @see com.calbetra.swing.event.IFTableModelListener#rowsUpdated(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void rowsUpdated(com.calbetra.swing.event.IFTableModelEvent e)
	{
		int rowInd;
		int rowStart = e.getFirstRow();
		int rowEnd = e.getLastRow();
		int colInd = e.getColumn();
		
		// A first row of -1 means the whole table changed, so all rows are rebuilt.
		if (rowStart == -1)
		{
			refreshRows();
		}
		else
		{
			// A column of -1 means every cell of the given rows is re-rendered.
			if (colInd == -1)
			{
				// We can easily update the row, just invoke the column cell
				// renderer

				for (rowInd=rowStart; rowInd <= Math.min(getComponentCount()-1, rowEnd); rowInd++)
				{
					IFTableRow row = getRow(rowInd);

					// change the row color if there is one specified from the model

					java.awt.Color oldColor = tableModel.getBackground(rowInd);

					if ( oldColor != null )
					{
						row.setRowColor( oldColor );
					}

					// Since we need to render all cells, we can use a (more efficient)
					// loop on column ranges.

					for (int i=0; i < row.getColumnCount(); i++)
					{
						updateCell(rowInd, i, row, getColumn(i));
					}
				}
			}
			else
			{
				int colToUpdate = -1;
				
				// Several view columns may map to the same model column, so the search restarts
				// after each match. It starts at 0 because colToUpdate begins at -1, and ends when
				// findColumnByModelIndex returns -1.
				while ((colToUpdate = findColumnByModelIndex(colInd, colToUpdate+1)) >= 0)
				{
					IFTableColumn column = getColumn(colToUpdate);
					
					// Update all rows affected by the row range for this
					// particular column

					for (rowInd=rowStart; rowInd <= Math.min(getComponentCount()-1, rowEnd); rowInd++)
					{
						IFTableRow row = (IFTableRow) getComponent(rowInd);
						
						// Rows from a row factory may have fewer cells than the column model, so
						// cells beyond a row's own count are skipped.
						if (colToUpdate < row.getColumnCount())
						{
							updateCell(rowInd, colToUpdate, row, column);
						}
					}
				}
			}
		}
	}
	
	protected void updateCell(int rowInd, int colInd, IFTableRow row, IFTableColumn column)
	{
		// If no explicit column is specified, we use the data
		// enclosed in the tableModel
		
		if (column != null)
		{
			// Values are read by the column's model index, not the view index, so reordered or
			// id-mapped columns read the right model column.
			row.setCellValue		(colInd, tableModel.getValue(rowInd, column.getModelIndex()));
			row.setCellForeground 	(colInd, tableModel.getForeground(rowInd, column.getModelIndex()));
			// Table-wide readonly overrides the column: a cell is readonly if either is set.
			row.setCellReadonly		(colInd, isReadonly() || column.isReadonly());
			row.setCellEnabled		(colInd, tableModel.isEnabled(rowInd, column.getModelIndex()));
			row.setCellImported		(colInd, tableModel.isImported(rowInd, column.getModelIndex()));
			// A cell is mandatory if either the column or the model marks it so.
			row.setCellMandatory	(colInd, column.isMandatory() || tableModel.isMandatory(rowInd, column.getModelIndex()));
		}
		else
		{
			row.setCellValue		(colInd, tableModel.getValue(rowInd, colInd));
			row.setCellForeground 	(colInd, tableModel.getForeground(rowInd, colInd));
			row.setCellReadonly		(colInd, isReadonly());
			row.setCellEnabled		(colInd, tableModel.isEnabled(rowInd, colInd));
			row.setCellImported		(colInd, tableModel.isImported(rowInd, colInd));
			row.setCellMandatory	(colInd, tableModel.isMandatory(rowInd, colInd));
		}
	}
	
	public void updateRowCells(IFTableRow row)
	{
		int col;
		int rowInd = row.getRowIndex();
		
		if (rowFactory != null)
		{
			col = row.getColumnCount();
		}
		else
		{
			col = getColumnCount();
		}
		
		for (int i=0; i < col; i++)
		{
			updateCell(rowInd, i, row, getColumn(i));
		}
	}

	/**
	 * Updates only a row's mandatory cells.
	 * 
	 * @param	rowIndex	rowIndex of the row to be updated
	 */	 
	public void updateMandatory(IFTableRow row, int rowIndex)
	{
		int col;
		
		if (rowFactory != null)
		{
			col = row.getColumnCount();
		}
		else
		{
			col = getColumnCount();
		}
		
		IFTableColumn column;
		
		for (int colInd=0; colInd < col; colInd++)
		{
			column = getColumn(colInd);
			if (column != null)
			{
				row.setCellMandatory	(colInd, column.isMandatory() || tableModel.isMandatory(rowIndex, column.getModelIndex()));
			}
			else
			{
				row.setCellMandatory	(colInd, tableModel.isMandatory(rowIndex, colInd));
			}
		}
	}
	
	/**
	 * @see IFTableModelListener#rowsMoved(IFTableModelEvent)
	 */
	public void rowsMoved(IFTableModelEvent e)
    {
		// Make sure the row component is moved to its correct position

		java.awt.Component comp = getComponent(e.getFirstRow());
		// The component moves from the first-row index to the last-row index, following the
		// model's move, and then takes the mandatory state of its new position.
		remove(e.getFirstRow());
		add(comp, e.getLastRow());
		updateMandatory((IFTableRow) comp, e.getLastRow());
    	validate();
    	repaint();
    }
	
	/**
	 * @see com.calbetra.swing.event.IFTableModelListener#rowsDeleted(com.calbetra.swing.event.IFTableModelEvent)
	 */
	public void rowsDeleted(IFTableModelEvent e)
	{
		// Remove rows requested by the model and let the refresh
		// code take care of the rest.

		for (int r = e.getFirstRow(); r <= e.getLastRow(); r++)
		{
			// Always removes at the first index: each removal shifts the following rows down, so
			// the loop count, not the index, walks the deleted range. Deleting rows 2..4 removes
			// index 2 three times.
			removeRowAt(e.getFirstRow());
		}
		
		// Re-renders from the first deleted position up to the last non-working row, so rows that
		// slid up pick up the model's colors and values for their new index. With 10 model rows
		// and 1 working row, this covers the first deleted index through row 8.
		IFTableModelEvent ev = new IFTableModelEvent(this, e.getFirstRow(), getRowCount2() - getWorkingRowCount2() - 1);
		rowsUpdated(ev);
		
		// Make sure we refresh 

		if (getParent() != null)
		{
			getParent().validate();
		}
		else
		{
			validate();
		}
		
		selectFirstRow();
		repaint();
	}

	public void setTableHandler(final Refreshable handler)
	{
		tableHandler = handler;
	}
	
	public void setColumnModel(TableColumnModel cm)
	{
		TableColumnModel old = columnModel;
		
		if (cm == old)
		{
			return;
		}
		
		// Remove listeners from old column model
		
		if (old != null)
		{
			old.removeColumnModelListener(this);
			// Removing all rows drops the GUI rows built for the old columns.
			removeAll();
		}

		columnModel = cm; // If null, getColumnCount() will return 0

		// Install column change listener
		
		if (columnModel != null)
		{
			columnModel.addSubModel(this);
		}
	}
	
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		
		IFTableRow crow;
		TableColumnModel cm = getColumnModel();
		IFTableModel tm = getTableModel();

		if (cm != null)
		{
			IFTableColumn ccolumn;
			int modInd;
			
			for (int c=0; c < cm.getColumnCount(); c++)
			{
				ccolumn = cm.getColumn(c);
				ccolumn.setEnabled(enabled);
				modInd = ccolumn.getModelIndex();
				
				// Rows are counted from the model. getRow assumes a GUI row exists for each model
				// row.
				for (int i=0; i < getRowCount2(); i++)
				{
					crow = (IFTableRow) getRow(i);
					crow.setEnabled(enabled);
					// A cell is enabled only if the table is enabled and the model enables that
					// cell.
					crow.setCellEnabled(c, enabled && tm.isEnabled(i, modInd));
				}
			}
		}
		else
		{
			IFTableRow row;
			
			for (int r=0; r < getRowCount2(); r++)
			{
				row = (IFTableRow) getRow(r);
				row.setEnabled(enabled);
				
				for (int c=0; c < row.getColumnCount(); c++)
				{
					row.setCellEnabled(c, enabled && tm.isEnabled(r, c));
				}
			}
		}
	}
	
	public static void setSharedFlag(boolean newFlag)
	{
		sharedFlag = newFlag;
	}

	public void setTableModel(IFTableModel model)
	{
		if (tableModel == model)
		{
			return; // It's identical
		}
		
		if (tableModel != null)
		{
			tableModel.removeModelListener(this);
			tableModel.disconnect();
		}
		
		tableModel = model;
		
		if (tableModel == null)
		{
			// Without a model, every GUI row is dropped.
			removeAll();
			revalidate();
			repaint();
			return;
		}
		
		// The model gets the table's self-extending flag before connecting and cleaning up, so any
		// working row follows that setting.
		tableModel.setSelfExtending(selfExtending);
		tableModel.connect();
		tableModel.cleanUp();

		// When columns were added manually, we need to explicitly
		// connect a table model to the column model

		TableColumnModel tcm = getColumnModel();

		if (tcm != null)
		{
			IFTableColumn curColumn;
			int index;
			
			// Columns with an id are re-mapped to the new model's column index. An unknown id
			// throws before this table registers as a listener on the new model.
			Enumeration enum_ = tcm.getColumns();

			while (enum_.hasMoreElements())
			{
				curColumn = (IFTableColumn) enum_.nextElement();

				if (curColumn.getId() != null)
				{
					index = tableModel.getColumnIndex(curColumn.getId());

					if (index == -1)
					{
						throw new IllegalArgumentException("IFTable.setModel: column named \"" + curColumn.getId() + "\" not found in model.");
					}
					else
					{
						curColumn.setModelIndex(index);
					}
				}
			}
		}
		
		// Register with new tableModel if there is one
		
		tableModel.addModelListener(this);
		
		refreshRows();
	}

	public void setRowFactory(IFTableRowFactory rowFac)
	{
		rowFactory = rowFac;
	}

	public void selectRow(int row)
    {
    	// Out-of-range indexes and a missing selection model are ignored silently.
    	if (row < 0 || row >= getComponentCount())
    	{
    		return;
    	}
    	
    	if (selectionModel == null)
    	{
    		return;
    	} 
    	
    	// First select the row in the model using the SelectionModels api
    	// the ListSelection listeners will do the rest for us
    	
    	IFTableRow sel = getRow(row);
    	selectionModel.selectRow(sel, false, true);
    	
    	// Shift focus to first cell of our newly selected row
    	
 		sel.requestFirstCellFocus();
    }
	
	public void setSelectionMode(int sm)
	{
		selectionMode = sm;
		
		// Mode 1 always keeps one-pixel column gaps, which the selection rectangle needs even when
		// the grid is hidden.
		if (sm == 1)
		{
			getColumnModel().setColumnMargin(1);  // Row selection always keeps the column delimiters
			((TableLayout) getLayout()).setColumnGap(1);
		}
		else if (isGridVisible())
		{
			getColumnModel().setColumnMargin(1);
			((TableLayout) getLayout()).setColumnGap(1);
		}
		else
		{
			getColumnModel().setColumnMargin(0);
			((TableLayout) getLayout()).setColumnGap(0);
		}
	}

	public void setSelectionModel(RowSelectionModel sm)
	{
		selectionModel = sm;
	}

	public void setVisibleRowCount(int rows)
	{
		visibleRowCount = rows;
	}

	public void paint(java.awt.Graphics g)
	{
		super.paint(g);

		if (gridVisible)
		{
			paintGrid(g);
		}
		
		if (selectionMode == 1)
		{
			paintSelection(g);
		}
	}

	/**
	 * Paints a grid around the current table based on the specified column widths
	 * and row heights.
	 */
	protected void paintGrid(java.awt.Graphics g)
	{
		g.setColor(gridColor);

		java.awt.Dimension size = getSize();
		TableColumnModel tcm = getColumnModel();

		if (tcm != null)
		{
			int ccnt = tcm.getColumnCount();
			int w, x=0;

			// Draw vert grid-lines (based on column widths)

			g.drawLine(x, 0, x, size.height);

			for (int i = 0; i < ccnt; i++)
			{
				// Each vertical line sits after the column width plus margin. Columns of 50 and 80
				// with margin 1 give lines at 0, 51 and 132.
				w = tcm.getColumn(i).getWidth() + tcm.getColumnMargin();

				x += w;
				g.drawLine(x, 0, x, size.height-1);
			}
		}

		// Draw horiz grid-lines (based on row heights)

		int y = 0;
		int h;

		g.drawLine(0, y, size.width-1, y);

		for (int i=0; i < getComponentCount(); i++)
		{
			// One pixel is added per row for the line between rows, matching the row gap.
			h = getComponent(i).getSize().height + 1;

			y += h;
			g.drawLine(0, y, size.width-1, y);
		}
	}

	protected void paintSelection(java.awt.Graphics g)
	{
		// Draw border around row selection

		if (selectionModel != null)
		{
			IFTableRow row = selectionModel.getSelectedRow();

			if (row != null)
			{
				g.setColor(java.awt.Color.blue);
				java.awt.Rectangle rect = ((java.awt.Component) row).getBounds();
				// The rectangle is drawn one pixel outside the row bounds, on the grid line inside
				// the one-pixel insets.
				g.drawRect(rect.x-1, rect.y-1, rect.width+1, rect.height+1);
			}
		}
	}
	
	protected void drawFocusRect(java.awt.Component comp, boolean hasFocus) 
	{
		java.awt.Graphics g = getGraphics();

		if (g != null)
		{
			if (hasFocus)
			{
				g.setColor(java.awt.Color.blue);
			}
			else
			{
				if (gridVisible)
				{
					g.setColor(gridColor);
				}
				else
				{
					g.setColor(getBackground());
				}
			}

			java.awt.Rectangle rect = comp.getBounds();
			g.drawRect(rect.x-1, rect.y-1, rect.width+1, rect.height+1);
			g.dispose();
		}
	}

	/**
	 * We use insets to create a 1 pixel thick border around the table.
	 * Subcomponents (like rows) should so come up with their own insets 
	 * if needed. (full-size) 
	 * 
	 * @see java.awt.Container#getInsets()
	 */
	public java.awt.Insets getInsets() 
	{
		// Insets are dropped only when there is no grid and no mode 1 selection, the two cases
		// that draw on the border pixel.
		if (gridVisible == false && selectionMode != 1)
		{
			return NO_INSETS;
		}
		else
		{
			return BORDER_INSETS;
		}
	}

	/**
	 * Returns the gridVisible.
	 *
	 * @return boolean
	 */
	public boolean isGridVisible()
	{
		return gridVisible;
	}

	/**
	 * Sets the gridVisible.
	 *
	 * @param gridVisible The gridVisible to set
	 */
	public void setGridVisible(boolean gridVisible)
	{
		this.gridVisible = gridVisible;
		
		if (gridVisible)
		{
			getColumnModel().setColumnMargin(1);  // We show inter-column delimiters
			((TableLayout) getLayout()).setColumnGap(1);
		}
		else if (getSelectionMode() == 1)
		{
			getColumnModel().setColumnMargin(1);  // Row selection always keeps the column delimiters
			((TableLayout) getLayout()).setColumnGap(1); 
		}
		else
		{
			getColumnModel().setColumnMargin(0);
			((TableLayout) getLayout()).setColumnGap(0);
		}
	}

	/**
	 * Returns the gridColor.
	 *
	 * @return Color
	 */
	public java.awt.Color getGridColor()
	{
		return (gridColor != null ? gridColor : java.awt.SystemColor.textText);
	}

	/**
	 * Sets the gridColor.
	 *
	 * @param g The gridColor to set.
	 */
	public void setGridColor(java.awt.Color g)
	{
		gridColor = g;
		repaint();
	}
	
	/**
	 * @see IFComponent#reconnect()
	 */
	public void reconnect()
	{
		if (getColumnModel() != null)
		{
            Enumeration e = getColumnModel().getColumns();

            while (e.hasMoreElements())
            {
            	IFTableColumn curColumn = (IFTableColumn) e.nextElement();
            	curColumn.connect();
            }
		}
		
		if (tableModel != null)
		{
			tableModel.connect();
		}
	}
	
	/**
	 * @see IFComponent#disconnect()
	 */
	public void disconnect()
	{
		if (tableModel != null)
		{
			tableModel.disconnect();
		}
		
		if (getColumnModel() != null)
		{
            Enumeration e = getColumnModel().getColumns();

            while (e.hasMoreElements())
            {
            	IFTableColumn curColumn = (IFTableColumn) e.nextElement();
            	curColumn.disconnect();
            }
		}
	}
	
	/**
	 * @see IFComponent#save()
	 */
	public void save()
	{
		// Only a copied table model in update mode 2 or 5 needs handling
		
 		if (updateMode == 2 || updateMode == 5)
 		{
 			// Only a copied model is re-initialized on save; a directly connected model is left
 			// alone.
 			if (tableModel instanceof CopyTable)
 			{
				((CopyTable) tableModel).initializeRows();
 			}
 		}
	}
	
	/**
	 * @see IFComponent#internalizeValue()
	 */
	public void internalizeValue()
	{
    	// Do nothing.
    }
            
	/**
	 * @see IFComponent#connect(IFModel)
	 */
	public void connect(com.calbetra.model.IFModel model)
	{
    	parentModel = model;

		// When columns were added manually, we need to explicitly
		// connect the model to each column

		Enumeration enum_ = getColumnModel().getColumns();
		
		if (enum_ != null)
		{
	        while (enum_.hasMoreElements())
	        {
	        	((IFTableColumn) enum_.nextElement()).setModel(model);
	        }
		}

		// Load or connect to copy table

		switch (updateMode)
		{
		// Modes 1, 2, 4 and 5 wrap the named model value in a CopyTable, so edits go to a copy.
		case 1:
		case 2:
		case 4:
		case 5:
			if (modelId != null)
			{
		        try
		        {
		            IFTableModel sModel = (IFTableModel) model.getValueContainer(modelId);
		            
		            // A missing value is turned into the same NullPointerException path as a
		            // failed lookup, so both log "not found".
		            if (sModel == null) throw new NullPointerException();

		            setTableModel( new CopyTable(sModel, selfExtending) );
		        }
		        catch (NullPointerException e)
		        {
		            com.calbetra.font.ErrorLog.error("IFTable - '" + modelId + "' was not found.");
		        }
		        catch (ClassCastException e2)
		        {
		            com.calbetra.font.ErrorLog.error("IFTable - '" + modelId + "' is not an IFTableModel.");
		        }
			}
			else
			{
				com.calbetra.font.ErrorLog.error("IFTable - update mode set to LOAD, but no model id provided.");
			}
			break;
		// Modes 3 and 6 connect the named model directly, so edits go straight to it.
		case 3:
		case 6:
			if (modelId != null)
			{
		        try
		        {
		            IFTableModel fModel = (IFTableModel) model.getValueContainer(modelId);
		            
		            if (fModel == null) throw new NullPointerException();
		            
		            setTableModel(fModel);
		        }
		        catch (NullPointerException e)
		        {
		            com.calbetra.font.ErrorLog.error("IFTable - '" + modelId + "' was not found.");
		        }
		        catch (ClassCastException e2)
		        {
		            com.calbetra.font.ErrorLog.error("IFTable - '" + modelId + "' is not an IFTableModel.");
		        }
			}
			else
			{
				com.calbetra.font.ErrorLog.error("IFTable - update mode set to CONNECT, but no model id provided.");
			}
			break;
		}
	}

    /**
     * @return true if the table model extends itself with a working row
     */
    public boolean isSelfExtending()
    {
        return selfExtending;
    }

    /**
     * @return the id of the connected model value
     */
    public String getModelId()
    {
        return modelId;
    }

    /**
     * @param b whether the table model extends itself
     */
    public void setSelfExtending(boolean b)
    {
        selfExtending = b;
    }

    /**
     * @param string the id of the model value to connect to
     */
    public void setModelId(String string)
    {
        modelId = string;
    }

    /**
     * @return The update mode.
     */
    public int getUpdateMode()
    {
        return updateMode;
    }

    /**
     * @param i The update mode to set.
     */
    public void setUpdateMode(int i)
    {
        updateMode = i;
    }

	/**
	 * @return True when the table is readonly.
	 */
		
	public boolean isReadonly() 
	{
		return readonly;
	}

	/**
	 * Sets whether the contents of a table is readonly.
	 * 
	 * @param readonly true if the table contents should be readonly
	 */

	public void setReadonly(boolean readonly)
	{
		// Setting the same value is a no-op. Changing it does not re-render existing cells.
		if (readonly == this.readonly)
		{
			return;
		}

		this.readonly = readonly;
	}
 	
	/**
	 * Finds the nearest parent component that is a command handler.
	 */
	protected com.calbetra.model.CommandHandler findModelParent()
	{
		java.awt.Component comp = getParent();
		
		while (comp != null)
		{
			if (comp instanceof com.calbetra.model.CommandHandler)
			{
				return (com.calbetra.model.CommandHandler) comp;
			}
		
			comp = comp.getParent();
		}
		
		return null;
	}
	
	/**
	 * A row has been edited by the user. 
	 * 
	 * @param row the row that has been updated
	 */
	public void notifyRowAction(IFTableRow row)
	{
		if (rowActionId != null)
		{
			com.calbetra.model.CommandHandler mlistener = findModelParent();
			
			if (mlistener != null)
			{
				mlistener.handleCommand(this, rowActionId, new Integer(indexOfRow(row)));
			}
		}
	}
	
	/**
	 * @return Returns the renderDirtyOnly.
	 */
	public boolean isRenderDirtyOnly()
	{
		return renderDirtyOnly;
	}

	/**
	 * @param renderDirtyOnly The renderDirtyOnly to set.
	 */
	public void setRenderDirtyOnly(boolean renderDirtyOnly)
	{
		this.renderDirtyOnly = renderDirtyOnly;
	}

	/**
	 * Not supported.
	 * 
	 * @see com.calbetra.swing.event.InputValueSource#addInputValueListener(com.calbetra.swing.event.InputValueListener)
	 */
	public void addInputValueListener(InputValueListener listener)
	{
		// Not supported
	}

	/**
	 * Not supported.
	 * @see com.calbetra.swing.event.InputValueSource#removeInputValueListener(com.calbetra.swing.event.InputValueListener)
	 */
	public void removeInputValueListener(InputValueListener listener)
	{
		// Not supported
	}

	/**
	 * Not supported
	 * @see com.calbetra.swing.IFComponent#getValue()
	 */
	public Object getValue()
	{
		return null;
	}

	/**
	 * @see com.calbetra.swing.IFComponent#setValue(java.lang.Object)
	 */
	public void setValue(Object value)
	{
		//not supported
	}

	/**
	 * Not supported.
	 * 
	 * @see com.calbetra.swing.IFComponent#isImported()
	 */
	public boolean isImported()
	{
		return false;
	}
	
	/**
	 * Not supported.
	 * 
	 * @see com.calbetra.swing.IFComponent#isMandatory()
	 */
	public boolean isMandatory()
	{
		return false;
	}
	
	/**
	 * Doesn't do anything.
	 * 
	 * @see com.calbetra.swing.IFComponent#setImported(boolean)
	 */
	public void setImported(boolean imported)
	{
		// Not supported
	}

	/**
	 * @see com.calbetra.swing.IFComponent#setMandatory(boolean)
	 */
	public void setMandatory(boolean mandatory)
	{
		// Not supported
	}

	/**
	 * @return the id of the command sent when a row is edited
	 */
	public String getRowActionId()
	{
		return rowActionId;
	}

	/**
	 * @param rowActionId the id of the command sent when a row is edited
	 */
	public void setRowActionId(String rowActionId)
	{
		this.rowActionId = rowActionId;
	}

	/**
	 * Shows a triggered marker for the selected table by showing one row of the table as marked
	 * 
	 * @param marker information about the table that is intended to be marked
	 */
	public void showAsMarked(com.calbetra.marker.Marker marker) {
		String colId = marker.getColumnId();		
		int columnIndex;
		//check for column index
		if (marker.getColumnIndex() >= 0) {
			columnIndex = marker.getColumnIndex();
		} else {
			columnIndex = getColumnIndexById(colId);
			// When the id is not found and the marker has a path index, the id is resolved against
			// that index and looked up again.
			if (columnIndex < 0 && marker.getPathIndex() >= 0) {

				colId = com.calbetra.model.IndexedPath.resolve(colId, "..", marker.getPathIndex());
				columnIndex = getColumnIndexById(colId);
			}
			if (columnIndex < 0) {
				com.calbetra.font.ErrorLog.log(32, "No column found with id " + marker.getColumnId() + "/" + colId);
				return;
			}

		}
		
		int rowIndex = marker.getRowIndex();
		
		int lastRow = getRowCount2() -1;		
		
		if (columnIndex >= 0 && lastRow >= 0)
		{

			// Row indexes past the last model row are logged and ignored.
			if (lastRow < rowIndex)
			{
				com.calbetra.font.ErrorLog.log(32, "The entered RowIndex was to high, max RowIndex is " + lastRow);
				return;
			}

			// The marked row is remembered so showAsUnmarked can clear it.
			markedRow = rowIndex;
			getRow(marker.getRowIndex()).showCellAsMarked(columnIndex, marker);
		}
	}
	
	/**
	 * Reset showAsMarked
	 */
	public void showAsUnmarked()
	{
		
		if (markedRow >= 0)
		{
			getRow(markedRow).showCellAsUnmarked();
			markedRow = -1;
		}
	}
	
	public boolean isFocusOnMark()
	{
		return focusOnMark;
	}

	public void setFocusOnMark(boolean focusOnMark)
	{
		this.focusOnMark = focusOnMark;
	}
}
