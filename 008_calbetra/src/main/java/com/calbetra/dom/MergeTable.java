package com.calbetra.dom;

import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Exposes the rows of its own DOM children as a table and relays events from the source model
 * named by the "source" attribute.
 */
public class MergeTable
	extends DomNode
	implements TableModelSource, IFTableModelListener
	{
	public static final String	TAG_NAME			= "merge-table";
	private IFTableModel		model;
	private Vector			rows;

	public MergeTable(Element e)
		{
		super(e);
		}

	public void addTableModelListener(IFTableModelListener l)
		{
		valueListeners.add(IFTableModelListener.class, l);
		}

	public int getRowCount()
		{
		// Rows are built lazily, so every accessor first runs init.
		if (rows == null)
			init();

		// The row count comes from the source model, not from the child rows held here.
		if (model != null)
			return model.getRowCount();
			
		return 0;
		}

	public Object getCell(int column, int row)
		{
		if (rows == null)
			init();

		// A row index outside the child rows gives null instead of throwing.
		if (row < 0 || row >= rows.size())
			return null;

		return ((ObservableList) rows.elementAt(row)).get(column);
		}

	public void removeTableModelListener(IFTableModelListener l)
		{
		valueListeners.remove(IFTableModelListener.class, l);
		}
		
	@Override
	public void init()
		{
		// The guard makes init idempotent, so the listener is registered with the source model
		// only once.
		if (rows == null)
			{
			// The cast fails if the component found under the "source" attribute is not an
			// IFTableModel.
			model = (IFTableModel) getModel().findElement(getAttribute("source"));
			if (model != null)
				model.addModelListener(this);

			rows = new Vector();

			ElementChildEnumeration rowsEnum = new ElementChildEnumeration(element.getChildNodes());
			while (rowsEnum.hasMoreElements())
				{
				// Every element child must be an ObservableList, or the cast throws.
				ObservableList rowComp = (ObservableList) rowsEnum.nextElement();

				rows.addElement(rowComp);
				}
			// The base class init runs only after the rows are collected.
			super.init();
			}
		}

	public void rowsInserted(IFTableModelEvent e)
		{
		fireRowsInserted(e.getStart(), e.getEnd());
		}

	/**
	 * The source's column-specific update events arrive here and are passed on as rowsDeleted
	 * through fireRowsUpdated.
	 */
	public void rowsDeleted(IFTableModelEvent e)
		{
		// A column of -1 means every column changed, so no single row is looked up.
		if (e.getColumn() == -1)
			{
			// all columns were changed
			fireRowsUpdated(e.getStart(), e.getEnd(), -1);
			}
		else
			{
			// find the row that matches the changed column
			ObservableList row = findRow(e.getColumn());

			if (row != null)
				{
				// get the row number from the row
				int rownum = rows.indexOf(row);
				
				if (rownum >= 0)
					{
					// send out a row changed event for the row
					fireRowsUpdated(e.getStart(), e.getEnd(), rownum);
					}
				}
			}
		}

	/**
	 * Matches a row by its size equal to the column number, not by position; the first such row
	 * wins.
	 */
	private ObservableList findRow(int column)
		{
		Enumeration en = rows.elements();
		while (en.hasMoreElements())
			{
			ObservableList obvec = (ObservableList) en.nextElement();
			
			if (obvec.size() == column)
				{
				// we've found the row.  we're done.
				return obvec;
				}
			}

		// item was not found.
		return null;
		}
		
	/**
	 * tableChanged from the source is passed on through fireRowsDeleted, which calls tableChanged
	 * on listeners.
	 */
	public void tableChanged(IFTableModelEvent e)
		{
		fireRowsDeleted(e.getStart(), e.getEnd());
		}

	public void rowsUpdated(IFTableModelEvent e)
		{
		fireRowsChanged(e.getStart(), e.getEnd());
		}

	protected void fireRowsInserted(int start, int end)
		{
		Object[]		listeners = valueListeners.getListenerList();
		IFTableModelEvent	modelEvent = null;

		// Process the listeners first to last, notifying	
		// those that are interested in this event
		for (int i = 0; i <= listeners.length - 2; i += 2)
			{
			if (listeners[i] == IFTableModelListener.class)
				{
				// Lazily create the event:
				if (modelEvent == null)
					modelEvent = new IFTableModelEvent(this, start, end);

				((IFTableModelListener) listeners[i + 1]).rowsInserted(modelEvent);
				}
			}
		}

	/**
	 * Listeners receive this event through rowsDeleted, matching how it arrives in rowsDeleted
	 * above.
	 */
	protected void fireRowsUpdated(int start, int end, int column)
		{
		Object[]		listeners = valueListeners.getListenerList();
		IFTableModelEvent	modelEvent = null;

		// Process the listeners first to last, notifying	
		// those that are interested in this event
		for (int i = 0; i <= listeners.length - 2; i += 2)
			{
			if (listeners[i] == IFTableModelListener.class)
				{
				// Lazily create the event:
				if (modelEvent == null)
					modelEvent = new IFTableModelEvent(this, start, end, column);

				((IFTableModelListener) listeners[i + 1]).rowsDeleted(modelEvent);
				}
			}
		}

	protected void fireRowsDeleted(int start, int end)
		{
		Object[]		listeners = valueListeners.getListenerList();
		IFTableModelEvent	modelEvent = null;

		// Process the listeners first to last, notifying	
		// those that are interested in this event
		for (int i = 0; i <= listeners.length - 2; i += 2)
			{
			if (listeners[i] == IFTableModelListener.class)
				{
				// Lazily create the event:
				if (modelEvent == null)
					modelEvent = new IFTableModelEvent(this, start, end);

				((IFTableModelListener) listeners[i + 1]).tableChanged(modelEvent);
				}
			}
		}

	protected void fireRowsChanged(int start, int end)
		{
		Object[]		listeners = valueListeners.getListenerList();
		IFTableModelEvent	modelEvent = null;

		// Process the listeners first to last, notifying	
		// those that are interested in this event
		for (int i = 0; i <= listeners.length - 2; i += 2)
			{
			if (listeners[i] == IFTableModelListener.class)
				{
				// Lazily create the event:
				if (modelEvent == null)
					modelEvent = new IFTableModelEvent(this, start, end);

				((IFTableModelListener) listeners[i + 1]).rowsUpdated(modelEvent);
				}
			}
		}

	/**
	 * @see com.calbetra.dom.TableModelSource#getTableModel()
	 */
	public IFTableModel getTableModel()
		{
		return model;
		}

	}
