/*
 * Presents one column of a MergedTableModel as an IFList, so list-based code can read that
 * column's cells by row. The constructor finds the table through the user object of the element
 * two levels above this one. Size, minimum entry count and values are then read from that table.
 * The entry-changing list methods (add, insert, move, remove, setValue) do nothing here.
 * Registered ListChangedListeners hear of row inserts, updates and removes only when the table
 * side calls the public fire methods.
 */
package com.calbetra.dom;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ListEnumeration;
import com.calbetra.model.ModelException;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;

import org.w3c.dom.Element;

public class ColumnDefinitionNode extends DomNode implements AttributeNames, IFList
{
	public static final String COLUMN_DEFINITION = "column-definition";

	private MergedTableModel table = null;
	/**
	 * Stays -1 until setOverflowStartIndex stores a value, which also notifies model listeners.
	 */
	private int overflowStartIndex = -1;

	public ColumnDefinitionNode(Element elem)
	{
		super(elem);

		// we are attached to body element of table
		// -> get table object
		Element defElem = (Element)element.getParentNode().getParentNode();
		table = (MergedTableModel)IFNodeFactory.getUserObject2(defElem);
	}

	public void addEmptyEntry()
	{
		// IGNORE
	}
	public void addEmptyEntryBefore(int index)
	{
		// IGNORE
	}
	public void addEntryBefore(IFListElement entry, int index)
	{
		// IGNORE
	}
	public void addListChangedListener(ListChangedListener l)
	{
		valueListeners.add(ListChangedListener.class, l);
	}
	public void addValue(Object o)
	{
		// IGNORE
	}
	public IFList cloneColumn()
	{
		return null;
	}
	public Enumeration getEntries()
	{
		return null;
	}
	public IFListElement getEntry(int index)
	{
		return null;
	}
	public void moveEntry(int index, int to)
	{
		// IGNORE
	}
	public String getEntryType()
	{
		return getAttribute("entry-type");
	}
	public String getFilterExpression()
	{
		return null;
	}
	public String getFilterSourceId()
	{
		return null;
	}
	public int getMinEntries()
	{
		// The minimum entry count comes from the table's minimum row count; without a table it is
		// 0.
		return (table != null) ? table.getMinimumRowCount() : 0;
	}
	public int getOverflowStartIndex()
	{
		return overflowStartIndex;
	}
	public Object getTotal()
	{
		// sum of all numeric entries
		int size = size();
		double total = Double.NaN;
		for (int i = 0; i < size; i++)
		{
			total = NumberMath.addNumberToDouble(total, (Number)getValue(i));
		}
		return NumberMath.toDoubleOrNull(total);
	}
	public Object getValue(int index)
	{
		// The column's position is looked up in the table on every call rather than stored, and
		// the cell at (index, that position) is returned; table must be non-null here.
		return table.getValue(index, table.indexOfColumn(this));
	}
	public Object eval()
	{
		// Each call returns a new ListEnumeration over this list.
		return new ListEnumeration(this);
	}
	public Object getDisplayValue(int index)
	{
		return getValue(index);
	}
	public boolean isEnabled(int index)
	{
		return false;
	}
	public boolean isFilter()
	{
		return false;
	}
	public boolean isImported(int index)
	{
		return false;
	}
	public boolean isCheckable()
	{
		return true;
	}
	public boolean isMandatory(int index)
	{
		return false;
	}
	public boolean isOverridden(int index)
	{
		return false;
	}
	public boolean hasContent(int index)
	{
		return true; 
	}
	public void removeEntryAt(int index) throws ModelException
	{
		// IGNORE
	}
	public void removeListChangedListener(ListChangedListener l)
	{
		valueListeners.remove(ListChangedListener.class, l);
	}
	public void setEntryType(String s)
	{
		// IGNORE
	}
	public void setMinEntries(int minimum)
	{
		// IGNORE
	}
	public void setOverflowStartIndex(int index)
	{
		overflowStartIndex = index;
		// This is the only setter here that both stores its argument and calls notifyListeners.
		notifyListeners();
	}
	public void setValue(Object o, int index)
	{
		// IGNORE
	}
	public void setImported(int index, boolean b)
	{
		// IGNORE
	}
	public int size()
	{
		// The table's row count is the list size, so a column with no table is empty.
		return (getTable() != null) ? getTable().getRowCount() : 0;
	}
	public int indexOf(Object o)
	{
		return -1;
	}
	public String getEntryAlternateValueExpression()
	{
		return null;
	}
	public String getEntryEnabledCondition()
	{
		return null;
	}
	public String getEntryMandatoryCondition()
	{
		return null;
	}
	public String getEntryValueExpression()
	{
		return null;
	}
	public String getEntryValueExpressionCondition()
	{
		return null;
	}
	public boolean entriesSupportOverride()
	{
		return false;
	}
	public int getCurrentIndex()
	{
		return -1;
	}
	public MergedTableModel getTable()
	{
		return table;
	}
	public String getEntryEntryType()
	{
		return null;
	}
	public String getEntryInitExpression()
	{
		return null;
	}
	private void fireListChanged(int index, int eventType)
	{
		// Model listeners are notified before any list listener receives the event.
		notifyListeners();

		// The array holds pairs, a class at an even index followed by its listener, as the loop
		// reads it; walking from the end means the listener added last is called first, and one
		// event object is shared by all of them.
		Object[] listeners = valueListeners.getListenerList();
		if (listeners.length > 1)
		{
			ListChangedEvent event = new ListChangedEvent(this, index, eventType);
			for (int i = listeners.length-2; i>=0; i-=2)
			{
				if (listeners[i]==ListChangedListener.class)
				{
					((ListChangedListener)listeners[i+1]).listChanged(event);
				}
			}
		}
	}
	public void fireEntryInserted(int index)
	{
		// Event type codes used by these three methods: 1 insert, 3 update, 2 remove; NoteListNode
		// uses the same codes.
		fireListChanged(index, 1);
	}
	public void fireEntryUpdated(int index)
	{
		fireListChanged(index, 3);
	}
	public void fireEntryRemoved(int index)
	{
		fireListChanged(index, 2);
	}

	public String toString()
	{
		return getClass().getName() + "(id=" + getInstanceName() + ")";
	}
	
	/**
	 * @see com.calbetra.model.IFList#getImportedValue(int)
	 */
	public Object getImportedValue(int arg0) {
		return null;
	}

	/**
	 * @see com.calbetra.model.IFList#setImportedValue(int, java.lang.Object)
	 */
	public void setImportedValue(int arg0, Object arg1) {
	}

	/**
	 * @see com.calbetra.model.IFList#setCurrentFilterIndex(int)
	 */
	public void setCurrentFilterIndex(int arg0) {
	}
	
	
	public int getEntryAlternateMode() {
		return 0; // default
	}
	
	public boolean getEntryDefaultEnabled() {
		return true;
	}

}
