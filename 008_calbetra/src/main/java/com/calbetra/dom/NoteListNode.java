/*
 * Keeps a list of notes as note-entry elements under its DOM element, each paired with a node
 * object reached through IFNodeFactory. Adding, inserting, moving and removing work by changing
 * the DOM children. Each of these calls notifyListeners, then fires a list-changed event with the
 * affected index to the registered ListChangedListeners. The NodeList of entries is built lazily
 * by init, which also links each existing entry to this list through onModelChanged. After that,
 * getEntryNodes and getEntries query the element again on every call, so they reflect the current
 * DOM. Entries report their own changes through addModelListener2, which turns them into update
 * events.
 */
package com.calbetra.dom;

import com.calbetra.util.Log;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ListEnumeration;
import com.calbetra.model.ModelException;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
	Note List Node 
	- manages updates coming from its note entries
 */ 
public class NoteListNode extends DomNode implements IFList, IFListElement 
{

	public static final String NOTE_LIST_TAG = "note-list";
	public static final String NOTE_ENTRY_TAG = "note-entry";
	/**
	 * A null value marks the list as not yet initialised; every entry point checks it and calls
	 * init first.
	 */
	private NodeList entries = null;
	/**
	 * Above 0 while addModelListener2 is inside notifyListeners, which keeps that call from
	 * nesting.
	 */
	private int updateDepth = 0;
	private int overflowStartIndex = -1;
	private boolean visible = true;
    /**
     * Stays -1 until setSortIndex stores one.
     */
    private int sortIndex = -1;

	public NoteListNode(Element elem)
	{
		super(elem);
	}

    public void addEmptyEntry()
    {
        Object oldEnabled = null;
        try
        {
            if (entries==null) init(); // lazy init
            // The new element is appended as the last child, then init and onModelChanged link it
            // to this list before listeners hear of it at index size()-1; any exception is only
            // logged, so the caller gets no failure signal.
            IFAbstractNode newEntry = createEntry();
            element.appendChild(newEntry.getElement());
            newEntry.init();
            newEntry.onModelChanged(this);
            notifyListeners();
            fireEntryInserted(size()-1);
        }
        catch (Exception e)
        {
            Log.errorThrowable(e);
        }
    }

    public void addEmptyEntryBefore(int index)
    {
        Object oldEnabled = null;
        try
        {
            if (entries==null) init(); // lazy init
            IFAbstractNode newEntry = createEntry();
            int length = getEntryNodes().getLength();
            // With 3 entries, index 3 appends, index 1 inserts before the second entry, and index
            // 4 throws, which the catch below logs, so nothing is inserted.
            if (index == length)
                element.appendChild(newEntry.getElement());
            else if (index > length)
                throw new IllegalArgumentException( "NoteListNode.addEntryBefore(): index > length (" + index + " > " + length + ")" );
            else
                element.insertBefore(newEntry.getElement(), getEntryNodes().item(index));
            newEntry.init();
            newEntry.onModelChanged(this);
            notifyListeners();
            fireEntryInserted(index);
        }
        catch (Exception e)
        {
            Log.errorThrowable(e);
        }
    }

    /**
     * The entry must be an IFAbstractNode; DOM appendChild and insertBefore move its element if it
     * already sits in a tree, and unlike the empty-entry methods it is not initialised again, only
     * relinked through onModelChanged.
     */
    public void addEntryBefore(IFListElement entry, int index) {
        try {
            if (entries==null) init(); // lazy init
            
            // move entry (reparent etc.)
            
            int length = getEntryNodes().getLength();
            if (index == length)
                element.appendChild(((IFAbstractNode)entry).getElement());
            else if (index > length)
                throw new IllegalArgumentException( "NoteListNode.addEntryBefore(): index > length (" + index + " > " + length + ")" );
            else
                element.insertBefore(((IFAbstractNode)entry).getElement(), getEntryNodes().item(index));
        
            ((IFAbstractNode)entry).onModelChanged(this);
            notifyListeners();
            fireEntryInserted(index);
        }
        catch (Exception e)
        {
            Log.errorThrowable(e);
        }
    }


	public void addListChangedListener(ListChangedListener l)
	{
		valueListeners.add(ListChangedListener.class, l);
	}

	public void addValue(Object o)
	{
		Object oldEnabled = null;
		try
		{
			if (entries==null) init(); // lazy init
			IFAbstractNode newEntry = createEntry();
			element.appendChild(newEntry.getElement());
			newEntry.init();
			// The value is set after init and before onModelChanged and the events, so listeners
			// see the entry already holding it.
			newEntry.setValue2(o); // init note node
			newEntry.onModelChanged(this);
			notifyListeners();
			fireEntryInserted(size()-1);
		}
		catch (Exception e)
		{
			Log.errorThrowable(e);
		}
	}

	public void changeIdIndex(String oldId, String newId) {
		super.changeIdIndex(oldId, newId);
	}
	
	public IFList cloneColumn()
	{
		// The clone is first grown with empty entries to this list's size, then each position gets
		// the current value and persistence flag of the entry at the same position.
		prepare();
		Element cloneElem = createChildElement(NOTE_LIST_TAG);
		NoteListNode clonedList = (NoteListNode)IFNodeFactory.getUserObject2(cloneElem);
		clonedList.init();
		// make sure clone has same size
		while (clonedList.size() < size()) {
			clonedList.addEmptyEntry();
		}
		int i = 0;
		for (Enumeration enumeration = getEntries(); enumeration.hasMoreElements(); i++) {
			IFAbstractNode de = (IFAbstractNode)enumeration.nextElement();
			clonedList.setValue(de.getCurrentValue(), i);
			clonedList.setImported(i, de.isPersistent());
		}
		return clonedList;
	}
	
	protected IFAbstractNode createEntry()
	{
		IFAbstractNode result = null;
		try 
		{
			// On failure the error is logged and null is returned, so callers that use the result
			// then fail inside their own try blocks.
			result = (IFAbstractNode)IFNodeFactory.getUserObject2(createChildElement(NOTE_ENTRY_TAG));
		}
		catch (Exception e)
		{
			Log.errorThrowable(e);
		}
		return result;
	}
   
	public void addModelListener2(ModelListener l) {
		// propagate a change of a list entry to the list listeners
		if (l != null) {
			// The argument is matched by identity against this list's entries; a match fires an
			// update event for its position, a null argument is ignored, and an unknown object is
			// only logged.
			int ix = indexOf(l);
			if (ix >= 0) {
				fireEntryUpdated(ix);
				// If a listener causes another entry to report a change during notifyListeners,
				// that change still fires its update event but does not start a nested
				// notifyListeners; finally restores the depth even if a listener throws.
				if (updateDepth==0) {
					try {
						updateDepth++;
						notifyListeners();
					}
					finally {
						updateDepth--;
					}
				}
			}
			else {
				Log.error("NoteListNode has received updateData() from non-existing list entry.");
			}
		}
	}

	private void fireListChanged(int index, int eventType)
	{
		// Unlike the same method in ColumnDefinitionNode, this does not call notifyListeners; each
		// caller does that itself before firing.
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

	public void fireEntryInserted (int index) {
		fireListChanged(index, 1);
	}

	public void fireEntryUpdated(int index) {
		fireListChanged(index, 3);
	}

	public void fireEntryRemoved(int index) {
		fireListChanged(index, 2);
	}

	public NodeList getEntryNodes()
	{
		// The first call initialises the list; later calls query the element again, so the result
		// follows DOM changes made since.
		if (entries == null) 
		{
			init();
		}
		else
		{
			entries = element.getElementsByTagName(NOTE_ENTRY_TAG);
		}
		return entries;
	}

	public Enumeration getEntries()
	{
			if (entries == null) 
			{
				init();
			}
			else
			{
				entries = element.getElementsByTagName(NOTE_ENTRY_TAG);
			}
            return new ElementChildEnumeration(entries);
	}

	public IFListElement getEntry(int index)
	{
		// NodeList.item returns null for an index out of range, so a bad index gives null here
		// rather than an exception.
		Node node = getEntryNodes().item(index);
		if (node != null)
		{
			return (IFListElement)IFNodeFactory.getUserObject2((Element)node);
		}
		return null;
	}
		
	public void moveEntry(int index, int to) 
	{
		IFListElement entry = getEntry(index);
		if (entry != null)
		{
			// move entry (reparent etc.)
			element.removeChild(((IFAbstractNode)entry).getElement());
		
			// The length is taken after removal, so to is a position in the shortened list: with 4
			// entries, moving 0 to 3 finds length 3 and appends, making the entry last; events
			// then report a removal at index and an insertion at to.
			int length = getEntryNodes().getLength();
			if (to == length)
				element.appendChild(((IFAbstractNode)entry).getElement());
			else if (to > length) {
				// The entry goes back before the node now at its old index, and a null reference
				// appends, which covers an old last position; it then stays in the list, and no
				// events fire before the exception.
				element.insertBefore(((IFAbstractNode)entry).getElement(), getEntryNodes().item(index));
				throw new IllegalArgumentException( "ListNode.moveEntry(): to > length (" + to + " > " + length + ")" );
			}
			else
				element.insertBefore(((IFAbstractNode)entry).getElement(), getEntryNodes().item(to));
			notifyListeners();
			fireEntryRemoved(index);
			fireEntryInserted(to);
		}
	}
		
	public String getEntryType()
	{
		return NOTE_ENTRY_TAG;
	}

    protected Object getPlaceholderValue()
    {
        return "Note goes here";
    }

	public int getOverflowStartIndex()
	{
		return overflowStartIndex;
	}

	public Object getTotal()
	{
		return null;
	}

	public Object getCurrentValue()
	{
		return new ListEnumeration(this);
	}

	public Object getValue(int index)
	{
		IFAbstractNode entry = (IFAbstractNode)getEntry(index);
		if (entry != null) return entry.getCurrentValue();
        // A missing entry gives null, or the placeholder text when log category 16 is enabled.
        if (Log.isCategoryEnabled(16)) { return getPlaceholderValue(); }
		return null;
	}

	public Object getDisplayValue(int index)
	{
		return getValue(index);
	}

	public boolean isElseEnabled()
	{
		// True as soon as any entry reports else-enabled; an empty list gives false.
		Enumeration enumeration = getEntries();
		while (enumeration.hasMoreElements())
		{
			if (((DomNode)enumeration.nextElement()).isElseEnabled()) return true;
		}
		return false;
	}

	public void configure(ValueModel v, boolean visible, boolean readonly, boolean mandatory)
	{
	}

	public int indexOf(Object o)
	{
		// Entries are compared by identity, not equals; -1 means not found.
		int index = 0;
		for (Enumeration enumeration = getEntries(); enumeration.hasMoreElements(); index++) {
			if (enumeration.nextElement() == o) return index;
		}
		return -1;
	}

	public void removeEntryAt(int index)
        throws ModelException
	{
		// dispose entry
		IFAbstractNode entry = (IFAbstractNode)getEntry(index);
		// The entry is detached from this list through onModelRemoved before its element leaves
		// the DOM; the index must be valid, because getEntry returns null otherwise.
		entry.onModelRemoved((ModelSource)this);
		element.removeChild(entry.getElement());
		notifyListeners();
		fireEntryRemoved(index);
	}

	public void removeListChangedListener(ListChangedListener l)
	{
		valueListeners.remove(ListChangedListener.class, l);
	}

	public void setEntryType(String s)
	{
	}

	public void setImported(int index, boolean imported)
	{
	}

	public void setOverflowStartIndex(int overflowStartIndex)
	{
		this.overflowStartIndex = overflowStartIndex;
		notifyListeners();
	}

	public void setValue(Object ivalue, int index) {
		// use index to setValue in Entry
		NoteNode entry = (NoteNode)getEntry(index);
		if (entry != null) {
			entry.setValue2(ivalue); // update entry
		}
	}

	public int size()
	{
		return getEntryNodes().getLength();
	}

	/* 
	 * @see com.calbetra.dom.IFAbstractNode#init()
	 */
	public void init() {
		// Only the first call does any work; it links each entry found to this list, then runs the
		// superclass init.
		if (entries == null) {
			// first entries scan
			entries = element.getElementsByTagName(NOTE_ENTRY_TAG);
	    	Enumeration enumeration = new ElementChildEnumeration(entries);
			while (enumeration.hasMoreElements()) {
				((IFAbstractNode)enumeration.nextElement()).onModelChanged(this);
			}
			super.init();
			addModelListener2(null);
		}
	}

	public String toString()
	{
		return "<note-list id='" + getInstanceName() + "'>";
	}

	public boolean isReadOnly()
	{
		return false;
	}

	public Object getMaxValue()
	{
		return null;
	}
	public boolean isEditable()
	{
		// Editability follows the visible flag.
		return visible;
	}

	public boolean isEnabled(int index)
	{
		// A non-editable list disables every entry; otherwise an entry's own editability decides,
		// and a missing entry falls back to the list's.
		if (!isEditable()) return false;
		IFAbstractNode entry = (IFAbstractNode)getEntry(index);
		if (entry != null) return entry.isEditable();
		return isEditable();
	}

	public boolean isImported(int index) {
		return false;
	}

	public boolean isPersistent() {
		return false;
	}
	
	public void setSortIndex(int i)
	{
		sortIndex = i;
		// The index is kept both in the field and as the sort-index attribute of the element.
		setAttribute("sort-index", String.valueOf(i));
	}

	public boolean isCheckable()
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getCurrentIndex()
	 */
	public int getCurrentIndex()
	{
		return -1;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#getMinEntries()
	 */
	public int getMinEntries()
	{
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.IFList#setMinEntries(int)
	 */
	public void setMinEntries(int minimum)
	{
	}
	
	public int getSortIndex()
	{
		return sortIndex;
	}

	public boolean hasContent(int index)
	{
		// The index must name an existing entry that is a NoteNode.
		return ((NoteNode)getEntry(index)).isElseEnabled();
	}

	public boolean isOverridden(int aRow) {
		return false;
	}

	public String getEntryAlternateValueExpression() {
		return null;
	}

	public String getEntryEnabledCondition() {
		return null;
	}

	public String getEntryValueExpression() {
		return null;
	}

	public String getEntryValueExpressionCondition() {
		return null;
	}

	public boolean entriesSupportOverride() {
		return false;
	}

	public String getFilterExpression() {
		return null;
	}

	public String getFilterSourceId() {
		return null;
	}
	
	public boolean isFilter() {
		return false;
	}

	public boolean isMandatory(int index) {
		return false;
	}

	public String getEntryMandatoryCondition() {
		return null;
	}

	public String getEntryEntryType() {
		return null;
	}

	public String getEntryInitExpression() {
		return null;
	}

	public int getTableColumnIndex() {
		// When the parent is a NoteInstance, its own parent must be a NoteInstancesNode; the
		// result is that instance's position there, or -1 for any other parent.
		TreeNode noteInstance = getParent();
		if (noteInstance instanceof NoteInstance) {
			return ((NoteInstancesNode)noteInstance.getParent()).indexOf2((NoteInstance)noteInstance);
		}
		return -1;		
	}
	
	public String getTableIdentifier() {
		TreeNode noteInstance = getParent();
		if (noteInstance instanceof NoteInstance) {
			// The identifier is the master form of the enclosing NoteInstancesNode, or null when
			// the parent is not a NoteInstance.
			String formId = ((NoteInstancesNode)noteInstance.getParent()).getMasterForm();
			return formId;
		}
		return null;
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
