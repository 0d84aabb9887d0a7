/*
 * Keeps an ordered list of notes stored as note-entry elements below a note-list element and
 * exposes them through the list interfaces. The entry node list is fetched lazily: initialize runs
 * once and registers this node as owner of each existing entry, and later accesses query the
 * element again. Each mutator edits the DOM first, then calls fireChange, then sends a list event
 * with the affected index and a flag of 1 for insert, 2 for remove or 3 for change. New entry
 * objects come from IFNodeFactory, built on elements made by createElementNamed.
 */
package com.calbetra.dom;

import com.calbetra.common.Log;
import com.calbetra.model.DomModelHandle;
import com.calbetra.model.ExpressionValue;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IFValueContainer;
import com.calbetra.model.ListEntryOwner;
import com.calbetra.model.ListException;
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
     * Null until initialize runs; a non-null value means entries were already read and given this
     * node as owner.
     */
    private NodeList entryNodes = null;

    // Prevent multiple updates:
    private int updateDepth = 0;

    private int overflowStartIndex = -1;

    private boolean enabled = true;
    /**
     * Kept in step with the sort-index attribute by setSortIndex; it is -1 until set.
     */
    private int sortIndex = -1;

    public NoteListNode(Element el) {
        super(el);
    }

    public void addEmptyEntry() {
        IFAbstractNode en = null;
        try {
            if (entryNodes == null)
                initialize();
            // The new entry is created, attached to the DOM, initialized and given this owner, in
            // that order, before any events go out, so listeners already find it at size() - 1.
            // Any exception is logged and not rethrown, including one caused by a null entry when
            // creation failed, so the caller sees no error.
            en = newEntry();
            element.appendChild(en.getElement());
            en.initialize();
            en.addOwner(this);
            fireChange();
            notifyInserted(size() - 1);
        } catch (Exception e) {
            Log.exception(e);
        }
        return;
    }

    public void addEmptyEntryBefore(int index) {
        IFAbstractNode en = null;
        try {
            if (entryNodes == null)
                initialize();
            en = newEntry();

            // Positions count the note-entry elements as they stand now. With three entries, index
            // 3 appends, and index 1 inserts before the current second entry so the new one
            // becomes index 1. Index 5 throws; that exception is caught below and logged, so
            // nothing is added and no event fires.
            int sizeBySchema = getEntryNodes().getLength();
            if (index == sizeBySchema) {
                element.appendChild(en.getElement());
            } else if (index > sizeBySchema) {
                throw (new IllegalArgumentException(
                        "NoteListNode.addEntryBefore(): "
                                + "index > length (" + index + " > "
                                + sizeBySchema + ")"));
            } else {
                element.insertBefore(en.getElement(), getEntryNodes().item(
                        index));
            }

            en.initialize();
            en.addOwner(this);
            fireChange();
            notifyInserted(index);
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    public void addEntryBefore(IFListElement entry, int index) {
        try {
            if (entryNodes == null)
                initialize();
            // Uses the same placement rule as addEmptyEntryBefore, but the given entry is attached
            // as it is and is not initialized here.
            int sizeBySchema = getEntryNodes().getLength();
            if (index == sizeBySchema) {
                element.appendChild(((IFAbstractNode) entry).getElement());
            } else if (index > sizeBySchema) {
                throw (new IllegalArgumentException(
                        "NoteListNode.addEntryBefore(): "
                                + "index > length (" + index + " > "
                                + sizeBySchema + ")"));
            } else {
                element.insertBefore(((IFAbstractNode) entry).getElement(),
                        getEntryNodes().item(index));
            }
            ((IFAbstractNode) entry).addOwner(this);
            fireChange();
            notifyInserted(index);
        } catch (Exception e) {
            Log.exception(e);
        }
    }

    public void addListChangedListener(ListChangedListener l) {
        valueListeners.add(ListChangedListener.class, l);
    }

    public void addValue(Object value) {
        IFAbstractNode en = null;
        try {
            if (entryNodes == null)
                initialize();
            en = newEntry();
            element.appendChild(en.getElement());
            en.initialize();
            // Unlike addEmptyEntry, the new entry receives the given value after its
            // initialization and before this node becomes its owner.
            en.setValue(value);
            en.addOwner(this);
            fireChange();
            notifyInserted(size() - 1);
        } catch (Exception e) {
            Log.exception(e);
        }
        return;
    }

    public void changeIdIndex(String newid, String scope) {
        super.changeIdIndex(newid, scope);
    }

    public IFList cloneColumn() {
        // Builds a new, initialized note list and appends empty entries until its size matches
        // this one. It then copies each entry's value and imported flag by position.
        prepareForRead();
        NoteListNode target = (NoteListNode) IFNodeFactory.getNode(
                createElementNamed(NoteListNode.NOTE_LIST_TAG));
        target.initialize();
        while (target.size() < this.size())
            target.addEmptyEntry();
        int index = 0;

        for (Enumeration en = getEntries(); en.hasMoreElements();) {
            IFAbstractNode entry = (IFAbstractNode) en.nextElement();
            target.setValue(entry.getValue(), index);
            target.setImported(index, entry.isImported());
            ++index;
        }
        return target;
    }

    protected IFAbstractNode newEntry() {
        try {
            return (IFAbstractNode) IFNodeFactory.getNode(
                    createElementNamed(NOTE_ENTRY_TAG));
        } catch (Exception e) {
            Log.exception(e);
        }
        return null;
    }

    public void onModelChanged(DomModelHandle handle) {
        if (handle != null) {
            // Identity lookup of the entry that changed; a null handle, as passed by initialize,
            // is ignored entirely.
            int eidx = indexOf(handle);
            if (eidx >= 0) {
                notifyChanged(eidx);

                // The depth counter stops fireChange from running again if a listener calls back
                // into this method while the first call is still firing. The finally block
                // restores the count even when fireChange throws.
                if (updateDepth == 0) {
                    try {
                        ++updateDepth;
                        fireChange();
                    } finally {
                        --updateDepth;
                    }
                }
            } else {
                Log.error("NoteListNode has received updateData() from non-existing list entry.");
            }
        }
    }

    private void fireListChanged(int index, int flag) {
        // Only list listeners are called here; each caller makes its own fireChange call before
        // this.
        Object[] listenerLst = valueListeners.getListenerList();

        if (listenerLst.length > 1) {
            ListChangedEvent e = new ListChangedEvent(this, index, flag);
            for (int i = listenerLst.length - 2; i >= 0; i -= 2) {
                if (listenerLst[i] == ListChangedListener.class) {
                    ((ListChangedListener) listenerLst[i + 1]).listChanged(e);
                }
            }
        }
    }

    public void notifyInserted(int index) {
        fireListChanged(index, 1);
    }

    public void notifyRemoved(int index) {
        fireListChanged(index, 2);
    }

    public void notifyChanged(int index) {
        fireListChanged(index, 3);
    }

    public NodeList getEntryNodes() {
        if (entryNodes == null) {
            initialize();
        } else {
            // After the first call, the node list is fetched again on every access.
            // getElementsByTagName matches all descendants named note-entry, in document order.
            entryNodes = element.getElementsByTagName(NOTE_ENTRY_TAG);
        }
        return entryNodes;
    }

    /**
     * Returns all entries as an enumeration.
     * 
     * @return Enumeration of all entries. The values returned are
     *         IFAbstractNodes.
     */
    public Enumeration getEntries() {
        if (entryNodes == null) {
            initialize();
        } else {
            entryNodes = element.getElementsByTagName(NOTE_ENTRY_TAG);
        }
        // The enumeration yields only entries that IFNodeFactory has attached an object to.
        return new ChildNodeEnumeration(entryNodes);
    }

    public IFListElement getEntry(int index) {
        // An index outside the list makes item() return null, so this returns null instead of
        // throwing.
        Node n = getEntryNodes().item(index);
        if (n != null) {
            return (IFListElement) IFNodeFactory.getNode((Element) n);
        }
        return null;
    }

    public void moveEntry(int from, int to) {
        IFListElement fromEntry = getEntry(from);
        if (fromEntry != null) {
            // The entry is detached first, so "to" counts positions in the shortened list. With
            // four entries, moving 0 to 3 finds a length of 3 and appends, making the moved entry
            // the last one.
            element.removeChild(((IFAbstractNode) fromEntry).getElement());
            int sizeBySchema = getEntryNodes().getLength();
            if (to == sizeBySchema) {
                element.appendChild(((IFAbstractNode) fromEntry).getElement());
            } else if (to > sizeBySchema) {
                // The entry is put back at its old position before throwing.
                element.insertBefore(((IFAbstractNode) fromEntry).getElement(),
                        getEntryNodes().item(from));
                // Unlike the add methods, this method does not catch its exception, so it reaches
                // the caller.
                throw (new IllegalArgumentException("ListNode.moveEntry(): "
                        + "to > length (" + to + " > " + sizeBySchema + ")"));
            } else {
                element.insertBefore(((IFAbstractNode) fromEntry).getElement(),
                        getEntryNodes().item(to));
            }
            fireChange();
            // Listeners get a removal at the old index followed by an insertion at the new one,
            // not a single move event.
            notifyRemoved(from);
            notifyInserted(to);
        }
    }

    public String getEntryType() {
        return NOTE_ENTRY_TAG;
    }

    protected Object getPlaceholder() {
        return "Note goes here";
    }

    public int getOverflowStartIndex() {
        return this.overflowStartIndex;
    }

    public Object getTotal() {
        return null;
    }

    public Object getValue() {
        return new ExpressionValue(this);
    }

    public Object getValue(int index) {
        IFAbstractNode entry = (IFAbstractNode) getEntry(index);
        if (entry != null)
            return entry.getValue();
        else if (Log.isDebugEnabled(16)) {
            return getPlaceholder();
        }
        return null;
    }

    public Object getDisplayValue(int index) {
        return getValue(index);
    }

    public boolean hasContent() {
        for (Enumeration en = getEntries(); en.hasMoreElements();) {
            BaseNode entry = (BaseNode) en.nextElement();
            if (entry.hasContent())
                return true;
        }
        return false;
    }

    public void importFrom(IFValueContainer c, boolean calc, boolean reset,
            boolean undoOverrides) {
    }

    public int indexOf(Object entry) {
        int idx = 0;
        // Compares by identity, so an equal but distinct object is not found; positions count only
        // the entries that ChildNodeEnumeration yields.
        for (Enumeration en = getEntries(); en.hasMoreElements(); idx++) {
            if (en.nextElement() == entry)
                return idx;
        }
        return -1;
    }

    public void removeEntryAt(int index) throws ListException {
        // The index must name an existing entry; otherwise getEntry returns null and the next line
        // throws NullPointerException. Ownership is dropped before the element is detached.
        IFAbstractNode entry = (IFAbstractNode) getEntry(index);
        entry.removeOwner((ListEntryOwner) this);
        element.removeChild(entry.getElement());
        fireChange();
        notifyRemoved(index);
    }

    public void removeListChangedListener(ListChangedListener l) {
        valueListeners.remove(ListChangedListener.class, l);
    }

    public void setEntryType(String type) {
    }

    public void setImported(int i, boolean imported) {
    }

    public void setOverflowStartIndex(int index) {
        this.overflowStartIndex = index;
        fireChange();
    }

    public void setValue(Object value, int index) {
        // The entry must be an EntryNode or the cast fails; a missing entry is ignored.
        EntryNode entry = (EntryNode) getEntry(index);
        if (entry != null)
            entry.setValue(value);
    }

    public int size() {
        return getEntryNodes().getLength();
    }

    public void initialize() {
        // The null check makes repeated calls do nothing, so ownership is registered once for each
        // entry present at that time. Entries added later get their owner in the add methods.
        if (entryNodes == null) { // don't read twice!
            entryNodes = element.getElementsByTagName(NOTE_ENTRY_TAG);
            for (Enumeration en = new ChildNodeEnumeration(entryNodes); en
                    .hasMoreElements();) {
                IFAbstractNode entry = (IFAbstractNode) en.nextElement();
                entry.addOwner(this);
            }
            super.initialize();
            // In this class, onModelChanged returns at once for a null handle, so no event is sent
            // from here.
            onModelChanged((DomModelHandle) null);
        }
    }

    public String toString() {
        return ("<note-list id='" + getId() + "'>");
    }

    public boolean hasAlternateValue() {
        // Not in use for notes
        return false;
    }

    public Object getAlternateValue() {
        // Not in use for notes
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Method isEnabled.
     * 
     * @param index
     * @return Currently returns false if the entry is disabled or if the node
     *         is disabled.
     */
    public boolean isEnabled(int index) {
        // A disabled node disables every entry. If no entry exists at the index, the result falls
        // back to the node flag, which is true at that point.
        if (!isEnabled())
            return false;
        IFAbstractNode entry = (IFAbstractNode) getEntry(index);
        if (entry != null) {
            return entry.isEnabled();
        } else {
            return isEnabled();
        }
    }

    public boolean isImported(int i) {
        return false;
    }

    public boolean isImported() {
        return false;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
        setAttr("sort-index", String.valueOf(this.sortIndex));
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

    public void setMinEntries(int e) {
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public boolean hasContent(int index) {
        // The index must name an existing EntryNode; a missing entry causes NullPointerException.
        EntryNode entry = (EntryNode) getEntry(index);
        return entry.hasContent();
    }

    public boolean isOverridden(int index) {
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

    public boolean isMandatory(int index) {
        return false;
    }

    public String getEntryMandatoryCondition() {
        return null;
    }

    public String getEntryEntryType() {
        // Not implemented/used in this context
        return null;
    }

    public String getEntryInitExpression() {
        // Not implemented/used in this context
        return null;
    }

    /**
     * Gets the note instance of this note. Returns -1 if the the note is not
     * part of an notes-instance container.
     * 
     * @return The instance index, or -1 if there is none.
     */
    public int getInstanceIndex2() {
        // A note list counts as instanced only when its parent is a NoteNode. That note's parent
        // must then be an InstanceNotesNode, which reports the note's position among its
        // instances.
        NoteNode2 n = getParent();
        if (n instanceof NoteNode) {
            NoteNode note = (NoteNode) n;
            return ((InstanceNotesNode) note.getParent())
                    .indexOfInstance(note);
        }
        return -1;
    }

    /**
     * If the notes belongs to an notes-instance container - returns the id of
     * the masterform which has this instances.
     * 
     * @return Id of the masterform which controls this instances.
     */
    public String getInstanceMasterForm() {
        // Follows the same parent chain as getInstanceIndex2 and returns the master-form attribute
        // of the instance container.
        NoteNode2 n = getParent();
        if (n instanceof NoteNode) {
            NoteNode note = (NoteNode) n;
            return ((InstanceNotesNode) note.getParent()).getMasterForm();
        }
        return null;
    }

}
