/*
 * Maintains a list of "note-entry" elements under a DOM element and serves them as IFList rows and
 * as an IFListElement value. entryNodes stays null until loadFromDOM queries the element and sets
 * this list as owner of each entry; most accessors trigger that load on first use. Each mutator
 * first changes the DOM, then sets ownership, calls notifyObservers, and fires a ListChangedEvent
 * (type 1 for insert, 2 for remove, 3 for change) to the listeners in listenerList. Entry changes
 * arrive through onModelChanged. Many IFList members return fixed defaults or do nothing.
 */
package com.calbetra.dom;

import com.calbetra.font.ErrorLog;
import com.calbetra.model.ChangeListener;
import com.calbetra.model.ChangeSource;
import com.calbetra.model.EntryException;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IFValueContainer;
import com.calbetra.model.ListValue;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NoteListNode extends BaseNode implements IFList, IFListElement {

	public static final String NOTE_LIST_TAG = "note-list";
	public static final String NOTE_ENTRY_TAG = "note-entry";
	
	/**
	 * Null means the list has not been loaded yet; getEntryNodes and getEntries requery it on
	 * every later call.
	 */
	private NodeList entryNodes = null;
	/**
	 * Nesting counter that stops onModelChanged from calling notifyObservers again while an
	 * earlier notify from it is still running.
	 */
	private int updateDepth = 0;
	private int overflowStartIndex = -1;
	private boolean enabled = true;
	private int sortIndex = -1;

	public NoteListNode(Element el) {
		super(el);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.model.IFList#addEmptyEntry()
	 */
	public void addEmptyEntry() {
		// Any failure, including a null from createEntry, is caught and logged, so callers never
		// see an exception and the DOM may already have been changed.
		IFAbstractNode node = null;
		try {
            // If this list has not been loaded previously, load it now.
            if (this.entryNodes == null) {
                loadFromDOM();
            }
			
			node = createEntry();
			element.appendChild(node.getElement());
			node.loadFromDOM();
            node.setOwnerList(this);
            notifyObservers();
            // After the append the new entry is last, so with 2 entries the new size is 3 and the
            // event reports index 2.
            fireEntryInserted(size() - 1);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

    public void addEmptyEntryBefore(int beforeIndex) {
        IFAbstractNode node = null;
        try {
			// If this list has not been loaded previously, load it now.
			if (this.entryNodes == null) {
					loadFromDOM();
			}

			node = (IFAbstractNode) createEntry();
			// An index equal to the count appends, a larger one throws and is logged by the catch
			// below, and a smaller one inserts before that entry. The insert works only when that
			// entry is a direct child of element; otherwise insertBefore throws a DOMException
			// that is logged.
			int nbNodes = getEntryNodes().getLength();
			if (beforeIndex == nbNodes) {
				//  No pbs here.  Just append the new entry.
				element.appendChild(node.getElement());
			} else if (beforeIndex > nbNodes) {
				//  Houston, we have a problem.
				throw new IllegalArgumentException (
						"NoteListNode.addEntryBefore(): index > length ("
						+ beforeIndex + " > " + nbNodes + ")");
			} else {
			   // Insert the new entry before the indicated.
			   element.insertBefore (node.getElement(),
					    getEntryNodes().item (beforeIndex));
			}
			node.loadFromDOM();
            node.setOwnerList(this);
			notifyObservers();
			fireEntryInserted(beforeIndex);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

    /**
     * newElement must be an IFAbstractNode because of the casts. Unlike the other add methods it
     * is not passed to loadFromDOM here, and the same index rules as addEmptyEntryBefore apply.
     */
    public void addEntryBefore(IFListElement newElement, int beforeIndex) {
        try {
			// If this list has not been loaded previously, load it now.
			if (this.entryNodes == null) {
					loadFromDOM();
			}

			int nbNodes = getEntryNodes().getLength();
			if (beforeIndex == nbNodes) {
                //  No pbs here.  Just append the new entry.
                element.appendChild(((IFAbstractNode)newElement).getElement());
            } else if (beforeIndex > nbNodes) {
                //  Houston, we have a problem.
                throw new IllegalArgumentException (
                        "NoteListNode.addEntryBefore(): index > length (" +
                            beforeIndex + " > " + nbNodes + ")");
            } else {
               // Insert the new entry before the indicated.
               element.insertBefore(((IFAbstractNode)newElement).getElement(),
                            getEntryNodes().item (beforeIndex));
            }
            ((IFAbstractNode)newElement).setOwnerList(this);
            notifyObservers();
            fireEntryInserted(beforeIndex);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.model.IFList#addListChangedListener(com.calbetra.swing.event.ListChangedListener)
	 */
	public void addListChangedListener(ListChangedListener listener) {
		listenerList.add(ListChangedListener.class, listener);
	}

    public void addValue(Object obj) {
        IFAbstractNode node = null;
        try {
            // If this list has not been loaded previously, load it now.
            if (this.entryNodes == null) {
                loadFromDOM();
            }
			node = (IFAbstractNode) createEntry();
			element.appendChild(node.getElement());
			node.loadFromDOM();
			node.setValue(obj);
            node.setOwnerList(this);
            notifyObservers();
            fireEntryInserted(size() - 1);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
    }

    public void changeIdIndex(String oldBaseId, String newBaseId) {
    	super.changeIdIndex(oldBaseId, newBaseId);
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.model.IFList#cloneColumn()
	 */
    public IFList cloneColumn() {
        // Builds a separate note-list node, pads it with empty entries until its size matches this
        // one, then copies the value and imported flag row by row in enumeration order.
        saveToDOM();
        Element elem= createElement(NoteListNode.NOTE_LIST_TAG);
        NoteListNode listNode= (NoteListNode)IFNodeFactory.getUserObject2(elem);
        listNode.loadFromDOM();

        while (listNode.size() < size()) {
            listNode.addEmptyEntry();
        }

        int i = 0;
		for (Enumeration entries = getEntries(); entries.hasMoreElements();) {
			IFAbstractNode entry = (IFAbstractNode) entries.nextElement();
			
			listNode.setValue(entry.getValue(), i);
            listNode.setImported(i, entry.isImported());
            i++;
		}
        
        return listNode;
    }

	/**
	 * Returns null when element creation fails; the callers then fail inside their own try blocks
	 * and log it.
	 */
	protected IFAbstractNode createEntry() {
		IFAbstractNode node = null;
		try {
			Element elem = createElement(NOTE_ENTRY_TAG);
			node = (IFAbstractNode) IFNodeFactory.getUserObject2(elem);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
		return node;
	}

	/**
	 * source is an entry of this list; its position is found by identity and reported as a change
	 * event. A null source is ignored, and a source that is not an entry only logs a warning.
	 */
	public void onModelChanged(ChangeSource source) {

		if (source != null) {
			int idx = indexOf(source);
			if (idx >= 0) {
				fireEntryChanged(idx);
				// When the observers cause another change callback during notifyObservers, the
				// counter is above zero, so only the event fires and the notify does not recurse.
				if (updateDepth == 0) {
					try {
						++updateDepth;
						notifyObservers();
					} finally {
						--updateDepth;
					}
				}
			} else {
				ErrorLog
						.warning("NoteListNode has received updateData() from non-existing list entry.");
			}
		}
	}

    /**
     * Forward a list change event to all listeners.<br>
     * This method is used internally.<br>
     */
    private void fireListChanged(int index, int type) {
        // The listener array holds pairs (class, listener). Walking back from length-2 in steps of
        // 2 reaches each class slot and calls the most recently added listener first.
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

	/**
	 * The first call lets loadFromDOM set the list. Later calls requery getElementsByTagName,
	 * which matches note-entry elements at any depth below element in document order, not only
	 * direct children.
	 */
	public NodeList getEntryNodes() {
		if (entryNodes == null) {
			loadFromDOM();
		} else {
			entryNodes = element.getElementsByTagName("note-entry");
		}
		return entryNodes;
	}

	public Enumeration getEntries() {
		if (entryNodes == null) {
			loadFromDOM();
		} else {
			entryNodes = element.getElementsByTagName("note-entry");
		}
		// The enumeration skips matched elements that have no user object, so its positions can
		// differ from the NodeList indexes that getEntry and size use.
		return new ChildNodeEnumeration(this.entryNodes);
	}

	public IFListElement getEntry(int index) {
		Node elem = getEntryNodes().item(index);
		if (elem != null)
			return (IFListElement) IFNodeFactory.getUserObject2((Element) elem);
		else
			return null;
	}

	/**
	 * The target is checked after the entry is removed, so to counts entries without it. With 3
	 * entries, moveEntry(0, 2) sees 2 remaining and appends, so the entry ends up last. A to above
	 * that count throws to the caller, and no list events are fired here.
	 */
	public void moveEntry(int from, int to) {
		IFListElement sElm = getEntry(from);

		if (sElm != null) {
			element.removeChild(((IFAbstractNode) sElm).getElement());
            int nbNodes = getEntryNodes().getLength();
            if (to == nbNodes) {
            	element.appendChild(((IFAbstractNode)sElm).getElement());
            } else if (to > nbNodes) {
    			//  Houston, we have a problem.
    			throw new IllegalArgumentException (
    					"ListNode.moveEntry(): to > length ("
    					+ to + " > " + nbNodes + ")");
            } else {
            	element.insertBefore (((IFAbstractNode)sElm).getElement(),
    					getEntryNodes().item (to));
            }
		}
	}

	public String getEntryType () {
            return NOTE_ENTRY_TAG;
    }

    protected Object getEmptyValue() {
		// Return a placeholder string.
		return "Note goes here";
	}

    public int getOverflowStartIndex() {
        return overflowStartIndex;
    }

    public Object getTotal() {
        return null;
    }

    public Object getValue() {
    		return new ListValue(this);
	}

	public Object getValue(int rowIndex) {
		IFAbstractNode node = (IFAbstractNode) getEntry(rowIndex);
		if (node != null) {
			return node.getValue();
		} else {
			// A missing row gives the placeholder string only when ErrorLog.isEnabled(16) is true,
			// and null otherwise.
			return ErrorLog.isEnabled(16) ? getEmptyValue()
					: null;
		}
	}

	public Object getDisplayValue(int rowIndex) {
		return getValue(rowIndex);
	}

	public boolean hasContent() {
		Enumeration entries = getEntries();
		boolean hasContent = false;
		while (entries.hasMoreElements() && !hasContent) {
			hasContent |= ((BaseNode) entries.nextElement()).hasContent();
		}
		return hasContent;
	}

    public void importFrom (IFValueContainer imported,
                            boolean doImport,
                            boolean replace,
                            boolean markInstances) {
    }

	public int indexOf(Object child) {
		int i = 0;
		for (Enumeration entries = getEntries(); entries.hasMoreElements();) {
			if (entries.nextElement() == child)
				return i;
			i++;
		}
		return -1;
	}

	/**
	 * An index with no entry makes getEntry return null, so this throws a NullPointerException
	 * rather than EntryException. Observers hear of the removal before the removal event carrying
	 * the old index is fired.
	 */
	public void removeEntryAt(int index) throws EntryException {
		IFAbstractNode entryNode = (IFAbstractNode) getEntry(index);
	    entryNode.removeObserver((ChangeListener)this);
	    element.removeChild(entryNode.getElement());
        notifyObservers();
		fireEntryRemoved(index);
	}

	public void removeListChangedListener(ListChangedListener l) {
		listenerList.remove(ListChangedListener.class, l);
	}

	public void setEntryType(String entryType) {
	}

	public void setImported(int row, boolean imported) {
	}

	public void setOverflowStartIndex(int overflowStartIndex) {
	    this.overflowStartIndex = overflowStartIndex;
	    notifyObservers();
	}

	/**
	 * The entry must be a NoteNode because of the cast; a row with no entry is ignored.
	 */
	public void setValue(Object value, int row) {
		NoteNode labelNode = (NoteNode) getEntry(row);
		if (labelNode != null) {
			labelNode.setValue(value);
		}
	}

	/**
	 * Counts every matched note-entry element, including any that getEntries would skip.
	 */
	public int size() {
		return getEntryNodes().getLength();
	}

	public void loadFromDOM() {
		// Runs only while entryNodes is null, so repeated calls do not reset owners or reload the
		// base node.
		if (entryNodes == null) {
			entryNodes = element.getElementsByTagName("note-entry");
			
			//  Establish parent references.
			ChildNodeEnumeration iter =
					new ChildNodeEnumeration (entryNodes);
			while (iter.hasMoreElements()) {
				IFAbstractNode node = (IFAbstractNode)iter.nextElement();
				node.setOwnerList (this);
			}

			super.loadFromDOM();
			
			onModelChanged(null);
		}
	}

	public String toString() {
		return "<note-list id='" + getId() + "'>";
	}

    public boolean hasAlternateValue() {
            return false;
    }

    public Object getAlternateValue() {
            return null;
    }

    public boolean isEnabled() {
            return enabled;
    }

    /**
     * A disabled list disables every row. For a row with no entry it falls back to the list flag,
     * which is true at that point.
     */
    public boolean isEnabled(int index) {
        if (!isEnabled()) {
            return false;
        }
        IFAbstractNode node = (IFAbstractNode) getEntry(index);
        if (node != null) {
            return node.isEnabled();
        } else {
            return isEnabled();
        }
    }

    public boolean isImported(int row) {
            return false;
    }

    public boolean isImported() {
            return false;
    }

    /**
     * getSortIndex returns only the field; this class never reads the "sort-index" attribute back.
     */
    public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
            setAttribute("sort-index", String.valueOf(sortIndex));
    }

    public boolean isList() {
            return true;
    }

    public int getCurrentIndex() {
            return -1;
    }

    public int getMinEntries() {
            return 0;
    }

    public void setMinEntries(int minEntries) {
            //  Do nothing.
    }

    public int getSortIndex() {
            return sortIndex;
    }

    /**
     * Throws when the row has no entry or the entry is not a NoteNode.
     */
    public boolean hasContent(int row) {
            return ((NoteNode)getEntry(row)).hasContent();
    }

	public boolean isOverridden(int rowIndex) {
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

    public boolean isMandatory(int rowIndex) {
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
	
	/**
	 * Applies only when the parent is a NoteInstanceNode, whose own parent must then be a
	 * NoteInstancesNode. The result is the instance's position there, and -1 otherwise.
	 */
	public int getInstanceIndex() {
	    IFAbstractNode entryNode = getParentNode();
	    if (entryNode instanceof NoteInstanceNode) {
	        return ((NoteInstancesNode)entryNode.getParentNode()).indexOf(((NoteInstanceNode)entryNode));
	    }
	    return -1;
	}
	
	public String getMasterForm() {
	    IFAbstractNode entryNode = getParentNode();
	    if (entryNode instanceof NoteInstanceNode) {
	        return ((NoteInstancesNode)entryNode.getParentNode()).getMasterForm();
	    }
	    return null;
	}
}
