/*
 * Presents a filtered, optionally expanded projection of another table model as read-only rows.
 * init resolves the source model by id, registers as its listener, takes every child node as a
 * column and builds the row map. Each source event rebuilds that map, tells the columns, and
 * re-announces a whole-table insert to this view's own listeners. The row map holds source row
 * indexes, one per shown row, so a source row can appear several times. The editing, row-moving
 * and removal methods do nothing or return false.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.Log;
import com.calbetra.model.ModelListener;
import com.calbetra.model.IFIteration;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.RowChangeListener;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

public class View extends DomNode implements DynamicElement, RowChangeListener, IFTableModelListener, IFIteration
{
	public final static String VIEW_TYPE = "view";	

	/**
	 * Null until init fills it from the element's child nodes, so the column accessors need init
	 * to have run.
	 */
	private Vector columns;
	/**
	 * Each entry is the Integer index of the source row shown at that position. With a row
	 * function, a source row repeats once for each unit of its count.
	 */
	private Vector rows = new Vector();
	private ListExpansion rowFunction;
	private IFTableModel model;
	/**
	 * Holds the source row being evaluated during refreshRows and is -1 otherwise. getCurrentIndex
	 * exposes it, and a non-negative value makes a nested refresh return at once.
	 */
	private int currentRow = -1;
	private IFExpression filter = null;
	private boolean updatesSuspended = false;
	private int minimumRowCount = 0;
	protected EventListenerList listeners = new EventListenerList();

	public View(org.w3c.dom.Element el)
	{
		super(el);
	}
	
	public void addModelListener(IFTableModelListener aListener)
	{
		listeners.add(IFTableModelListener.class,aListener);
	}	
	
	public void removeModelListener(IFTableModelListener aListener)
	{
		listeners.remove(IFTableModelListener.class,aListener);
	}
	
	public boolean isLazy()
	{
		return false;
	}		
	
	public void updateLazy()
	{
	}
	
	public boolean addRowBefore(int index)
	{
		return false;
	}
	
	protected void fireRowsChanged(int from, int to)
	{
		Object listenerList[] = listeners.getListenerList();
		IFTableModelEvent event = null;
		// EventListenerList keeps class/listener pairs in one flat array, so the loop steps by
		// two. The event is built only once a matching listener is found and is shared by all
		// listeners.
		for(int i = 0; i <= listenerList.length - 2; i += 2)
		{
			if(listenerList[i] == IFTableModelListener.class)
			{
				if(event == null)
					event = new IFTableModelEvent(this,from,to);
				((IFTableModelListener) listenerList[i + 1]).rowsUpdated(event);
			}
		}
	}
	
	public void fireRowsInserted(int from, int to, int type)
	{
		Object listenerList[] = listeners.getListenerList();
		IFTableModelEvent event = null;
		for(int i = 0; i <= listenerList.length - 2; i += 2)
		{
			if(listenerList[i] == IFTableModelListener.class)
			{
				if(event == null)
					event = new IFTableModelEvent(this,from,to,type);
				((IFTableModelListener) listenerList[i + 1]).rowsInserted(event);
			}
		}
	}	
	
	protected void fireRowsUpdated(int from, int to)
	{
		Object listenerList[] = listeners.getListenerList();
		IFTableModelEvent event = null;
		for(int i = 0; i <= listenerList.length - 2; i += 2)
		{
			if(listenerList[i] == IFTableModelListener.class)
			{
				if(event == null)
					event = new IFTableModelEvent(this,from,to);
				((IFTableModelListener) listenerList[i + 1]).rowsDeleted(event);
			}
		}		
	}	
	
	protected void fireRowsDeleted(int from, int to)
	{
		Object listenerList[] = listeners.getListenerList();		
		IFTableModelEvent event = null;
		for(int i = 0; i <= listenerList.length - 2; i += 2)
		{
			if(listenerList[i] == IFTableModelListener.class)
			{
				if(event == null)
					event = new IFTableModelEvent(this,from,to);
				((IFTableModelListener) listenerList[i + 1]).rowsUpdated(event);
			}
		}		
	}	
	
	public int getColumnCount()
	{
		return columns.size();
	}	
	
	public int getColumnIndex(String colId)
	{
		if(colId == null)
			return -1;		
	
		for(int i = 0; i < columns.size(); i++)
			if(colId.equals(((IFAbstractNode) getColumn(i)).getId()))
				return i;
		return -1;
	}	
	
	public Object getColumnTotal(int columnIndex)
	{
		return null;
	}
	
	public int getMinimumRowCount()
	{
		return minimumRowCount;
	}
	
	public void setMinimumRowCount(int rows)
	{
		this.minimumRowCount = rows;
	}
	
	public int getRowCount()
	{
		return rows.size();
	}	
	
	/**
	 * Past the last row this returns null, unless debug flag Log.PRINTING is set, in which case the column
	 * is still asked.
	 */
	public Object getValue(int rowIndex, int colIndex)
	{
		if(rowIndex >= rows.size() && !ErrorLog.isDebugFlagSet(Log.PRINTING))
			return null;
		return getColumn(colIndex).getDisplayValue(rowIndex);
	}	
	
	public boolean moveRow(int rowIndex, int targetIndex)
	{
		return false;
	}
	
	public boolean tryMoveRow(int rowIndex, int targetIndex, boolean updateUndo)
	{
		return moveRow(rowIndex,targetIndex);
	}
	
	public void setDirty(boolean value)
	{
	}
	
	public boolean removeRow(int index)
	{	
		return false;
	}	

	public void setOverflowStartIndex(int index)
	{
		for(int i = 0; i < getColumnCount(); i++)
			getColumn(i).setOverflowStartIndex(index);
	}	
	
	public void setValue(int rowIndex, int colIndex, Object value)
	{
	}
	
	public void setImported(int rowIndex, int colIndex, boolean value)
	{
	}

	public void setOverridden(int rowIndex, int colIndex, boolean value)
	{
	}
	
	public void setMandatoryAt(int rowIndex, int colIndex, boolean value)
	{
	}
	
	public IFList getColumn(int columnIndex)
	{
		return (IFList) columns.elementAt(columnIndex);
	}
	
	@Override
	public void init()
	{
		// The filter expression is parsed with this view passed to the parser alongside the model.
		if (hasAttribute(FILTER_ATTR))
		{
			ExpressionParser eParser = new ExpressionParser(getModel(), this);
			filter = eParser.parse(getAttribute(FILTER_ATTR),false);
		}
		// The element named by the source attribute must be an IFTableModel for this cast to
		// succeed.
		model = (IFTableModel) 
			getModel().findElement(getAttribute(SOURCE_ATTR));			
		model.addModelListener(this);
		columns = new Vector();		
		if (hasAttribute(FILTER_FUNCTION_ATTR))
		{
			rowFunction = createRowFunction(getAttribute(FILTER_FUNCTION_ATTR),
											getAttribute(FILTER_FUNCTION_PARAMS_ATTR));
		}
		// Every child node becomes a column, cast to IFAbstractNode here; notifyColumns later
		// casts the same entries to ViewColumnNode.
		org.w3c.dom.NodeList list = element.getChildNodes();
		Enumeration eList = new NodeListEnumeration(list);
		IFAbstractNode child;
		while(eList.hasMoreElements()) 
		{
			child = (IFAbstractNode)eList.nextElement();
			columns.addElement(child);
		}
		if (hasAttribute(OVERFLOW_LIMIT_ATTR))
		{
			minimumRowCount = getIntAttribute(OVERFLOW_LIMIT_ATTR);
		}
		
		super.init();
		// The rows are built only after the filter, row function and columns are set up, because
		// refreshRows uses the filter and the row function.
		refreshRows();
		addModelListener2((ModelListener) null);
	}
	
	public void cleanUp()
	{
	}
	
	public void connect()
	{
	}	
	
	
	@Override
	public void disconnect()
	{
	}
		
	public Color getForeground(int rowIndex, int colIndex)
	{
		return SystemColor.textText;
	}

	public int getWorkingRowCount()
	{
		return 0;
	}
	
	public boolean isSelfExtending()
	{
		return false;
	}
	
	//is the row empty
	public boolean rowEmpty(int rowIndex)
	{
		// Stops at the first column holding a non-null, non-empty value. A row past the end counts
		// as empty because getValue returns null there, unless the printing debug flag is set.
		boolean empty = true;
		for(int i = 0; i < getColumnCount() && empty; i++)
		{
			if(getValue(rowIndex,i) != null && !"".equals(getValue(rowIndex,i)))
				empty = false;
		}
		return empty;
	}
	
	public boolean isDetached()
	{
		return false;
	}	
	
	public boolean isEnabled(int rowIndex, int colIndex)
	{
		return false;
	}	
	
	public boolean isImported(int rowIndex, int colIndex)
	{
		if(colIndex < 0 || colIndex >= getColumnCount())
			return false;
		return getColumn(colIndex).isImported(rowIndex);
	}	
	
	public boolean isOverridden(int rowIndex, int colIndex)
	{
		if(colIndex < 0 || colIndex >= getColumnCount())
			return false;
		return getColumn(colIndex).isOverridden(rowIndex);
	}
	
	public Color getBackground(int rowIndex)
	{
		return null;
	}
	
	public boolean isMandatory(int rowIndex, int colIndex)
	{
		if(colIndex < 0 || colIndex >= getColumnCount())
			return false;
		return getColumn(colIndex).isMandatory(rowIndex);
	}
	
	public void setSelfExtending(boolean b)
	{
	}
	
	public String getNoteId()
	{
		return null;
	}
	
	public String getNotesId()
	{
		return null;
	}
	
	
	public boolean skipMinEntries()
	{
		return "yes".equals(getAttribute(OVERFLOW_SKIP_TO_LIMIT_ATTR));
	}
	
	
	public void setRefreshEnabled(boolean val)
	{
	}	
	
	@Override
	public void addModelListener2(ModelListener ev) 
	{
	}	
	
	public boolean contentShown()
	{
		return true;
	}	
	
	
	public IFExpression getExpression()
	{
		return null;
	}	
	
	
	public void rowsDeleted(IFTableModelEvent event)
	{
		// Each source callback rebuilds the row map and announces a change with -1 bounds instead
		// of the source range, which would not match filtered positions.
		if(!updatesSuspended) {
			refreshRows();
			notifyColumns(event);
			fireRowsInserted(-1,-1,-1);
		}
	}
	
	public void rowsInserted(IFTableModelEvent event)
	{
		if(!updatesSuspended) {
			if(refreshRows()==true)
				// the filtered rows changed, so the columns are notified without the source event
				notifyColumns(null);
			else
				notifyColumns(event);
			fireRowsInserted(-1,-1,-1);
		}
	}
	
	public void tableChanged(IFTableModelEvent event)
	{
		if(!updatesSuspended) {
			refreshRows();
			fireRowsInserted(-1,-1,-1);
		}
	}
	
	public void rowsUpdated(IFTableModelEvent event)
	{
		if(!updatesSuspended) {
			refreshRows();
			notifyColumns(event);
			fireRowsInserted(-1,-1,-1);
		}
	}
	
	/**
	 * While suspended, source events are dropped entirely. resumeUpdates then rebuilds once and
	 * notifies the columns with a null event, so the two calls must be paired.
	 */
	public void suspendUpdates()
	{
		updatesSuspended = true;
	}
	
	public void resumeUpdates()
	{
		updatesSuspended = false;
		refreshRows();
		notifyColumns(null);		
		fireRowsInserted(-1,-1,-1);
	}
	
	private boolean refreshRows()
	{
		// Re-entry guard: if evaluating the filter or row function triggers another refresh, the
		// inner call returns false and leaves the map untouched.
		if (currentRow != -1)
			return false;
			
		Vector oldRows = rows;
		rows = new Vector();
		
		try
		{
			// Example: with three source rows, a filter rejecting row 1, and a row function
			// counting 1 for row 0 and 2 for row 2, rows becomes [0, 2, 2].
			for (currentRow = 0; currentRow < model.getRowCount(); currentRow++)
				if (filter == null || Boolean.TRUE.equals(filter.eval()))
					if (rowFunction != null)
					{
						for (int i = 0; i < rowFunction.getCount(currentRow); i++)
							rows.addElement(new Integer(currentRow));
					}
					else
						rows.addElement(new Integer(currentRow));
		} 
		finally
		{
			// Reset in finally so that an exception from the filter or source model does not leave
			// the guard set and block every later refresh.
			currentRow = -1;
		}

		// Vector.equals compares element by element, so the result is true only when the order or
		// content of the shown rows changed.
		return !oldRows.equals(rows);
	}
	
	private void notifyColumns(IFTableModelEvent event)
	{
		Enumeration columnsEnum = columns.elements();
		while(columnsEnum.hasMoreElements())
			((ViewColumnNode) columnsEnum.nextElement()).onModelChanged(event);
	}
	
	public IFTableModel getModel2()
	{
		return model;
	}

	
	/**
	 * Looks the name up among the source model's columns, not this view's own columns.
	 */
	public IFList getColumnByName(String colName)
	{
		if (model != null) {
			int index = model.getColumnIndex(colName);
			if(index >= 0)
				return model.getColumn(index);
			return null;
		}
		else 
			return null;
	}
	
	
	public int getCurrentIndex()
	{
		return currentRow;
	}
	
	
	public int getSourceRowIndex(int rowIndex)
	{
		// An out-of-range index yields -1 instead of throwing.
		if (rowIndex < 0 || rowIndex >= rows.size())
			return -1;
			
		return ((Integer) rows.elementAt(rowIndex)).intValue();
	}
	
	
	/**
	 * Counts how many directly preceding rows show the same source row.
	 */
	public int getRepeatCount(int rowIndex)
	{
		// Example: for rows [0, 2, 2, 2], index 3 gives 2 and index 1 gives 0, because the row
		// before index 1 shows source row 0.
		if (rowIndex < 0 || rowIndex >= rows.size())
			return -1;		
		
		Object indexObject = rows.elementAt(rowIndex);		
		int count = 0;
		for (rowIndex--; rowIndex >= 0; rowIndex--)
		{
			if (!indexObject.equals(rows.elementAt(rowIndex)))
				break;
			count++;
		}
		
		return count;
	}	
	
	private ListExpansion createRowFunction(String className, String params)
	{
		try
		{
			// The class named by filter-function needs a public no-argument constructor and must
			// implement ListExpansion. Each failure is logged and returns null, which leaves the
			// view unexpanded.
			ListExpansion productionFunction = (ListExpansion) Class.forName(className).newInstance();
			productionFunction.configure(this,params);
			return productionFunction;
		}
		catch(ClassCastException e)
		{
			ErrorLog.logError("View.createRowFunction (" + getId() + "): class is not a ViewRowProductionFunction: " + className);
		}
		catch(ClassNotFoundException e)
		{
			ErrorLog.logError("View.createRowFunction (" + getId() + "): class not found (" + className + ")");
		}
		catch(InstantiationException e)
		{
			ErrorLog.logException(e);
		}
		catch(IllegalAccessException e)
		{
			ErrorLog.logException(e);
		}				
		return null;
	}

	public Object getImportedValue(int row, int col)
	{
		return null;
	}

	public void setImportedValue(int row, int col, Object value)
	{
	}

	@Override
	public void changeIdIndex(String oldIndex, String newIndex)
	{
		super.changeIdIndex(oldIndex,newIndex);
		
		// Replaces the old index, when followed by an underscore, with the new one, keeping the
		// underscore. In source only the first occurrence is replaced: for example, "tab1_x" with
		// old "1" and new "2" finds "1_" at 3 and becomes "tab2_x".
		String id1 = getAttribute("source");
		String id2 = oldIndex + "_";
		int idx = id1.indexOf(id2);
		if (idx != -1)
			setAttribute("source",id1.substring(0,idx)+newIndex+
				id1.substring(idx+oldIndex.length(),id1.length()));
		id1 = getAttribute("filter");
		// An empty filter attribute is left as it is; otherwise every occurrence is replaced.
		if (id1.length() > 0)
		{
			int from = 0;
			while((idx = id1.indexOf(id2, from)) >= 0) 
			{
				id1 = id1.substring(0,idx)+newIndex+
					id1.substring(idx+oldIndex.length(),id1.length());
				// The search resumes after the inserted index, so a new index that itself contains
				// the pattern is not rewritten again.
				from = idx + newIndex.length();
			}
			setAttribute("filter",id1);
		}
	}
}
