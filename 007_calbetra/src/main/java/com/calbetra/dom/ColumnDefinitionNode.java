package com.calbetra.dom;

import com.calbetra.model.EntryException;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ListValue;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.util.BooleanUtil;

import java.util.Enumeration;

import org.w3c.dom.Element;

/**
 * A ColumnDefinitionNode is a pseudo list at model level.
 * It reflects the values in a column of a table.
 */
public class ColumnDefinitionNode extends BaseNode implements NodeFactory,
		IFList {

	public final static String COLUMN_DEFINITION_TAG = "column-definition";

	private TableNode tableNode = null;
	private int overflowStartIndex = -1;

	public ColumnDefinitionNode(Element elem) {
		super(elem);
		
		// Expects the element to sit two levels below the table element; a shallower element makes
		// getParentNode() return null and the constructor throws.
		tableNode = (TableNode) IFNodeFactory.getUserObject2((Element) element.getParentNode().getParentNode());
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#addEmptyEntry()
	 */
	public void addEmptyEntry() {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#addEmptyEntryBefore(int)
	 */
	public void addEmptyEntryBefore(int beforeIndex) {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#addEntryBefore(com.calbetra.model.IFListElement, int)
	 */
	public void addEntryBefore(IFListElement newElement, int beforeIndex) {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#addListChangedListener(com.calbetra.swing.event.ListChangedListener)
	 */
	public void addListChangedListener(ListChangedListener l) {
	    listenerList.add(ListChangedListener.class, l);

	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#addValue(java.lang.Object)
	 */
	public void addValue(Object value) {
		// nop
		
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#cloneColumn()
	 */
	public IFList cloneColumn() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getEntries()
	 */
	public Enumeration getEntries() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getEntry(int)
	 */
	public IFListElement getEntry(int index) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#moveEntry(int, int)
	 */
	public void moveEntry(int fromIndex, int toIndex) {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getEntryType()
	 */
	public String getEntryType() {
		return getAttribute("entry-type");
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getFilterExpression()
	 */
	public String getFilterExpression() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getFilterSourceId()
	 */
	public String getFilterSourceId() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getMinEntries()
	 */
	public int getMinEntries() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getOverflowStartIndex()
	 */
	public int getOverflowStartIndex() {
		return overflowStartIndex;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getTotal()
	 */
	public Object getTotal() {
		// Starts from NaN so BooleanUtil can tell "nothing added yet" apart from a real zero;
		// every value must be a Number or the cast throws.
		int size = size();
		double total = Double.NaN;
		for (int i=0; i<size; i++) {
			total = BooleanUtil.addToTotal(total, (Number)getValue(i));
		}
		return BooleanUtil.totalValue(total);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFValueContainer#getValue(int)
	 */
	public Object getValue(int row) {
		// Looks up this column's position in the table on every call, so reordering columns keeps
		// values correct.
		return tableNode.getValue(row, tableNode.indexOfColumn(this));
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFValueContainer#eval()
	 */
	public Object eval() {
		return new ListValue(this);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFValueContainer#getDisplayValue(int)
	 */
	public Object getDisplayValue(int row) {
		return getValue(row);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFValueContainer#isEnabled(int)
	 */
	public boolean isEnabled(int depth) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFValueContainer#isFilter()
	 */
	public boolean isFilter() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFValueContainer#isImported(int)
	 */
	public boolean isImported(int row) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFValueContainer#isList()
	 */
	public boolean isList() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFValueContainer#isMandatory(int)
	 */
	public boolean isMandatory(int depth) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFValueContainer#isOverridden(int)
	 */
	public boolean isOverridden(int row) {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFValueContainer#hasContent(int)
	 */
	public boolean hasContent(int row) {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#removeEntryAt(int)
	 */
	public void removeEntryAt(int index) throws EntryException {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#removeListChangedListener(com.calbetra.swing.event.ListChangedListener)
	 */
	public void removeListChangedListener(ListChangedListener l) {
	    listenerList.remove(ListChangedListener.class, l);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#setEntryType(java.lang.String)
	 */
	public void setEntryType(String typ) {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#setMinEntries(int)
	 */
	public void setMinEntries(int min) {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#setOverflowStartIndex(int)
	 */
	public void setOverflowStartIndex(int overflowStartIndex) {
		this.overflowStartIndex = overflowStartIndex;
		notifyObservers();
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFValueContainer#setValue(java.lang.Object, int)
	 */
	public void setValue(Object value, int row) {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFValueContainer#setImported(int, boolean)
	 */
	public void setImported(int row, boolean imported) {
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFValueContainer#size()
	 */
	public int size() {
		// A null table gives size 0, which makes getTotal skip the loop.
		if (getTableNode() != null) {
			return getTableNode().getRowCount();
		} else {
			return 0;
		}
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#indexOf(java.lang.Object)
	 */
	public int indexOf(Object entry) {
		return -1;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getEntryAlternateValueExpression()
	 */
	public String getEntryAlternateValueExpression() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getEntryEnabledCondition()
	 */
	public String getEntryEnabledCondition() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getEntryMandatoryCondition()
	 */
	public String getEntryMandatoryCondition() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getEntryValueExpression()
	 */
	public String getEntryValueExpression() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#entriesSupportOverride()
	 */
	public boolean entriesSupportOverride() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getCurrentIndex()
	 */
	public int getCurrentIndex() {
		return -1;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.dom.NodeFactory#getTableNode()
	 */
	public TableNode getTableNode() {
		return tableNode;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getEntryEntryType()
	 */
	public String getEntryEntryType() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getEntryInitExpression()
	 */
	public String getEntryInitExpression() {
		return null;
	}

	/**
	 * Forward a list change event to all listeners.<br>
	 * This method is used internally.<br>
	 */
	private void fireListChanged(int index, int type) {
		// Observers are told before list listeners. Listener slots are read in pairs (class,
		// listener) from the end backwards, so the most recently added listener is called first.
		super.notifyObservers();
		Object[] listeners = listenerList.getListenerList();
		if (listeners.length > 1) {
			ListChangedEvent evt = new ListChangedEvent(this, index, type);
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == ListChangedListener.class) {
					((ListChangedListener) listeners[i + 1])
							.listChanged(evt);
				}
			}
		}
	}

	/**
	 * Notify a ListChangedListener that a new entry has been inserted.<br>
	 */
	public void fireEntryInserted(int index) {
		// Event type codes: 1 inserted, 2 removed, 3 changed; the same codes are used by
		// NoteListNode.
		fireListChanged(index, 1);
	}

	/**
	 * Notify a ListChangedListener that an entry has changed.<br>
	 */
	public void fireEntryChanged(int index) {
		fireListChanged(index, 3);
	}

	/**
	 * Notify a ListChangedListener that an entry has been removed.<br>
	 */
	public void fireEntryRemoved(int index) {
		fireListChanged(index, 2);
	}

	public String toString() {
		return getClass().getName() + "(id=" + getId() + ")";
	}
}
