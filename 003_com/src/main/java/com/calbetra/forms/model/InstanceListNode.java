/*
 * Presents the repeated instances of one form as a single list. readConfig resolves the form named
 * by the "form" attribute and reads the "node-id" pattern, whose ".." marker is replaced by a
 * two-digit index to name each entry's node. The size is the instance count times the form's index
 * increment, so one instance can supply several consecutive entries. The node listens to the form
 * and turns instance creation and removal into ListChangedEvents. It also listens to every entry
 * and turns entry changes into entry-changed events. Adding and removing entries go through the
 * parent form's instance operations. Several accessors call readConfig first while the form is
 * unresolved.
 */
package com.calbetra.forms.model;

import com.calbetra.util.Log;
import com.calbetra.dom.BaseNode;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.IFXmlModel;
import com.calbetra.dom.ListNode;
import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelSource;
import com.calbetra.model.ListEnumeration;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IndexedEvent;
import com.calbetra.model.InstanceListener;
import com.calbetra.model.ListEntryEnumeration;
import com.calbetra.model.ModelException;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;
import java.util.GregorianCalendar;

import org.w3c.dom.Element;

public class InstanceListNode extends BaseNode implements IFList, InstanceListener, FormNodeConstants {

    public static final String INSTANCE_LIST_TAG = "instance-list";

    /**
     * The form whose instances make up this list; it stays null until readConfig resolves it.
     */
    private FormNode instances;
    /**
     * Id pattern for entry nodes; an optional ".." marks where the two-digit index goes.
     */
    private String nodeId;
    /**
     * -1 means no explicit overflow index.
     */
    private int overflowStartIndex = -1;

    /**
     * Only stores the element; the form and node-id are resolved later by readConfig.
     */
    public InstanceListNode(Element element) {
        super(element);
        instances = null;
        nodeId = null;
    }

    /**
     * Adds an entry by asking the parent form to apply its master group for this form's id; the
     * second check skips this while the form is unresolved.
     */
    public void addEmptyEntry() {

        if (instances == null) {
            readConfig();
        }
        if (instances != null) {
            instances.getParentForm().applyToMasterGroup(instances.getId());
        }
    }

    public void addEmptyEntryBefore(int index) {

    }

    public void addEntryBefore(IFListElement entry, int index) {

    }

    public void addListChangedListener(ListChangedListener l) {

        valueListeners.add(ListChangedListener.class, l);
    }

    public void addValue(Object value) {

    }

    /**
     * Copies the current values by position into a standalone ListNode with the same entry type
     * and minimum count. The clone is first padded with empty entries up to size().
     */
    public IFList cloneColumn() {

        ListNode clone = new ListNode(createElementNamed("list")); //$NON-NLS-1$
        clone.setAttribute("entry-type", getEntryType()); //$NON-NLS-1$
        clone.setAttribute("min-entries", String.valueOf(getMinEntries())); //$NON-NLS-1$

        clone.init();

        // make sure the clone and original are the same length
        while (clone.size() < size()) {
            clone.addEmptyEntry();
        }

        // copy the values from the entries and set them to the clone
        int i = 0;
        for (Enumeration e = getEntries(); e.hasMoreElements();) {
            clone.setValue(((IFAbstractNode) e.nextElement()).getCurrentValue(), i++);
        }

        return clone;
    }

    /**
     * Updates that arrive while notifying is set are ignored. Other updates are mapped back to
     * their index through indexOf and reported as both an entry change and a model change.
     */
    public void onModelChanged(ModelSource subject) {
        if (notifying) {
            return;
        }

        int i = indexOf(subject);
        if (i >= 0) {
            fireEntryChanged(i);
            fireChange();
        } else {
            Log.error("InstancesListNode has received updateData() from non-existing list field."); //$NON-NLS-1$
        }
    }

    private void fireListChanged(int index, int changeType) {

        // Entries come in class/listener pairs, so stepping back by two calls only the
        // ListChangedListeners, newest first.
        Object[] listeners = valueListeners.getListenerList();

        if (listeners.length > 1) {

            ListChangedEvent event = new ListChangedEvent(this, index, changeType);

            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ListChangedListener.class) {
                    ((ListChangedListener) listeners[i + 1]).listChanged(event);
                }
            }
        }
    }

    /**
     * The change codes passed on are 1 for inserted, 2 for removed and 3 for changed.
     */
    private void fireEntryInserted(int index) {
        fireListChanged(index, 1);
    }

    private void fireEntryChanged(int index) {
        fireListChanged(index, 3);
    }

    private void fireEntryRemoved(int index) {
        fireListChanged(index, 2);
    }

    public int getCurrentIndex() {
        return -1;
    }

    public Enumeration getEntries() {
        return new ListEntryEnumeration(this);
    }

    /**
     * Builds the entry id from the index and looks the node up with getValueContainer2. A negative
     * index, an unresolved form or an unset node-id each yield null.
     */
    public IFListElement getEntry(int index) {

        if (instances == null) {
            readConfig();
        }

        IFListElement result;
        if (instances != null && index >= 0) {

            String entryId = buildEntryId(index);
            if (entryId != null) {

                result = (IFListElement) getValueContainer2(entryId);

                if (result != null) {

                    return result;
                } else {
                    // A missing node is logged only while flag 16 is off; with that flag on,
                    // getValue returns a placeholder instead.
                    if (!Log.isFlagSet(16)) {
                        Log.log(32, "InstancesListNode.getEntry(): element '" + entryId + "' not found."); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    return null;
                }
            } else {
                Log.error("InstancesListNode.getEntry(): node-id not set"); //$NON-NLS-1$ 
                return null;
            }
        } else {
            return null;
        }
    }

    public void moveEntry(int sourceIndex, int targetIndex) {

    }

    public String getEntryType() {

        // Looks up the model element by the node-id exactly as stored and returns its tag name, or
        // null when there is no such element.
        IFAbstractNode fieldDef = (IFAbstractNode) getModel().findElement(nodeId);
        if (fieldDef != null) {
            return ((fieldDef.getElement().getTagName()));
        }
        return null;
    }

    public int getMinEntries() {

        if (instances == null) {
            readConfig();
        }
        // The minimum number of entries is the form's minimum instance count.
        return instances.getMinInstances();
    }

    private String buildEntryId(int index) {

        if (instances == null) {
            readConfig();
        }
        if (nodeId == null) {
            return null;
        }
        // With node-id "amount..x", index 7 gives "amount07x" and index 12 gives "amount12x".
        // Without "..", every index maps to the node-id itself.
        int instanceIndex = nodeId.indexOf(".."); //$NON-NLS-1$
        if (instanceIndex == -1) {
            return nodeId;
        }

        String num = String.valueOf(index);
        if (num.length() == 1) {
            num = "0" + num; // the index is written with two digits //$NON-NLS-1$
        }
        // the ".." marker in the node id is replaced by the two-digit index
        return nodeId.substring(0, instanceIndex) + num + nodeId.substring(instanceIndex + 2, nodeId.length());
    }

    /**
     * Returns the index on which this list starts overflowing.
     */
    public boolean getEntryDefaultEnabled() {
        return true;
    }

    public int getOverflowStartIndex() {
        // With a minimum of 5 entries the answer is 5, whatever setOverflowStartIndex stored. The
        // stored value, -1 by default, applies only when the minimum is 0 or less.
        if (getMinEntries() > 0) {
            return getMinEntries();
        }
        return overflowStartIndex;
    }

    public Object getTotal() {

        int end = size();
        double total = Double.NaN;

        for (int i = 0; i < end; ++i) {
            total = NumberMath.addObjects(total, (Number) getValue(i)).doubleValue();
        }

        return NumberMath.toDoubleOrNull(total);
    }

    public Object getValue() {
        // Returns a ListEnumeration over this list rather than one value.
        return new ListEnumeration(this);

    }

    public Object getValue(int index) {

        // When no entry exists, the result is a type-specific placeholder if flag 16 is set, and
        // null otherwise.
        IFAbstractNode entry = (IFAbstractNode) getEntry(index);
        if (entry != null) {
            return entry.getCurrentValue();
        } else if (Log.isFlagSet(16)) {
            return placeholderValue();
        } else {
            return null;
        }
    }

    public int indexOf(Object entry) {

        if (instances == null) {
            readConfig();
        }

        try {
            String entryId = ((IFAbstractNode) entry).getId();
            if (entryId.length() == nodeId.length()) {
                // Reads the two characters at the ".." position of the entry id, e.g. "amount07x"
                // gives 7. Ids of another length, non-numeric text or a non-node entry all yield
                // -1. A node-id without ".." names one node, found at index 0.
                if (nodeId.indexOf("..") == -1) //$NON-NLS-1$
                    return entryId.equals(nodeId) ? 0 : -1;
                return Integer
                    .parseInt(entryId.substring(nodeId.indexOf(".."), nodeId //$NON-NLS-1$
                        .indexOf("..") + 2)); //$NON-NLS-1$
            }
        } catch (ClassCastException e) {
        } catch (NumberFormatException e) {
        } catch (NullPointerException e) {
            // A NullPointerException here comes from an unset node-id, which is logged, or from a
            // null entry or entry id, which prints the stack trace.
            if (nodeId == null) {
                Log.error(getId() + ".indexOf(): m_nodeId not set."); //$NON-NLS-1$
            } else {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public void onInstanceCreated(IndexedEvent event) {

        // Each instance owns step consecutive indexes: instance 2 with an increment of 3 covers
        // indexes 6, 7 and 8, and each of them is fetched, listened to and reported as inserted.
        int step = instances.getIndexIncrement();

        for (int i = 0; i < step; i++) {
            // fetching the entry creates it; this list then listens to its changes
            ((ModelSource) getEntry(event.getIndex() * step + i)).addModelListener2(this);
            fireEntryInserted(event.getIndex() * step + i);
        }
        fireChange();
    }

    public void onInstanceRemoved(IndexedEvent event) {

        // Reports the same index range, for example 6 to 8, as removed.
        int step = instances.getIndexIncrement();

        for (int i = 0; i < step; i++) {
            fireEntryRemoved(event.getIndex() * step + i);
        }

        fireChange();
    }

    /**
     * Maps the entry index to its instance by integer division, so index 7 with 3 indexes per
     * instance is instance 2. The whole instance is removed, and its other entries with it.
     * Nothing happens while the form is unresolved.
     */
    public void removeEntryAt(int index) throws ModelException {

        if (instances != null) {
            int indexesPerInstance = instances.getIndexIncrement();
            String id = instances.getFormId(index / indexesPerInstance);
            instances.getParentForm().removeInstance(id);
        }
    }

    public void removeListChangedListener(ListChangedListener l) {

        valueListeners.remove(ListChangedListener.class, l);
    }

    public void setEntryType(String newEntryType) {

    }

    public void setMinEntries(int newMinEntries) {

    }

    /** set element import status */
    public void setImported(int index, boolean status) {

        // The import status is stored as the entry's enabled state; an index with no entry is
        // ignored.
        IFListElement entry = getEntry(index);
        if (entry != null) {
            entry.setEnabled(status);
        }
    }

    /**
     * Sets the index on which this list starts overflowing.
     */
    public void setOverflowStartIndex(int index) {
        // Only model listeners are told through fireChange; ListChangedListeners receive no event.
        this.overflowStartIndex = index;
        this.fireChange();
    }

    public void setValue(Object value, int index) {

        // Indexes with no entry are ignored, and then no change is fired.
        IFListElement entry = getEntry(index);
        if (entry != null) {
            entry.setValue(value);
            this.fireChange();
        }
    }

    public int size() {
        // For example, 4 instances with an increment of 3 give 12 entries.
        return instances.getInstanceCount() * instances.getIndexIncrement();
    }

    public void readConfig() {

        // The null check makes readConfig run its setup once; later calls do nothing.
        if (instances == null) {
            super.readConfig();
            instances = (FormNode) getValueContainer2(getAttr("form")); //$NON-NLS-1$
            instances.addInstanceListener(this);

            nodeId = getAttr("node-id"); //$NON-NLS-1$
            // fetch every entry so that it exists and this list listens to its changes

            int stop = instances.getIndexIncrement() * instances.getInstanceCount();

            for (int i = 0; i < stop; i++) {
                ((ModelSource) getEntry(i)).addModelListener2(this);
            }
        }
    }

    public String toString() {

        return new StringBuffer("<instance-list id='").append(getId()).append("'>").toString();
    }

    public boolean hasExpression() {

        // Looks up the DOM element whose id equals node-id and reports whether it carries an
        // expression attribute.
        Element n = getElement().getOwnerDocument().getElementById(nodeId);
        if (n != null)
            return n.hasAttribute("expression"); //$NON-NLS-1$
        return false;
    }

    public boolean isEnabled(int index) {

        return true;
    }

    public Object getDisplayValue(int index) {
        return getValue(index);
    }

    /**
     * assumes that is marked imported if one of the entries has been marked imported.
     */
    public boolean isImported() {

        for (Enumeration e = getEntries(); e.hasMoreElements();) {
            // Imported here means persistent, and the first persistent entry ends the scan with
            // true.
            if (((IFAbstractNode) e.nextElement()).isPersistent()) {
                return true;
            }
        }
        return false;
    }

    public boolean isImported(int index) {

        IFAbstractNode entry = (IFAbstractNode) getEntry(index);
        if (entry != null) {
            return entry.isPersistent();
        }
        return false;
    }

    protected Object placeholderValue() {

        // Chooses a fixed sample value by entry type; an unknown or null type falls back to a
        // string.
        String entryType = getEntryType();
        if ("integer".equals(entryType)) { //$NON-NLS-1$
            return new Long(999);
        } else if ("float".equals(entryType)) { //$NON-NLS-1$
            return new Double(999.99);
        } else if ("date".equals(entryType)) { //$NON-NLS-1$
            return new GregorianCalendar(1999, 9, 19);
        } else if ("boolean".equals(entryType)) { //$NON-NLS-1$
            return Boolean.TRUE;
        } else {
            return "a string";
        }
    }

    public boolean isList() {
        return true;
    }

    public boolean isOverridden(int index) {

        return false;
    }

    /**
     * Expression, filter and override features are not used by instance lists; these members
     * return null, false or do nothing.
     */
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
        IFListElement entry = getEntry(index);
        if (entry != null) {
            // An entry counts as mandatory exactly when it is calculated.
            return entry.isCalculated();
        }
        return false;
    }

    public String getEntryMandatoryCondition() {
        return null;
    }

    public boolean hasContent(int index) {

        IFListElement entry = getEntry(index);
        if (entry != null) {
            // An entry's content status is read from its isElseEnabled flag.
            return entry.isElseEnabled();
        }
        return false;
    }

    public String getEntryEntryType() {

        // Unlike getEntryType, this returns the entry type of the list that node-id names, or null
        // when node-id does not name a list.
        IFAbstractNode fieldDef = (IFAbstractNode) getModel().findElement(nodeId);
        if (fieldDef instanceof IFList)
            return ((IFList) fieldDef).getEntryType();
        else
            return null;
    }

    public String getEntryInitExpression() {
        return null;
    }

    /**
     * The remaining IFList members have no behaviour here and return null or 0, or do nothing.
     */
    public Object getImportedValue(int index) { return null; }
    public void setImportedValue(int index, Object value) {}
    public int getEntryAlternateMode() { return 0; }
    public String getEntryValueExpressionCondition() { return null; }
    public void setCurrentFilterIndex(int index) {}
}
