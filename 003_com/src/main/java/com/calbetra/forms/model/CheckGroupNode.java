/*
 * Exposes the "check" descendants of this node's element as a list of boolean entries, where an
 * entry counts as checked when its raw value equals the current value of a reference node. init
 * picks that reference: either the component named by the "reference" attribute, with this group
 * registered as its model listener, or this node itself. When this node's value is applied or a
 * model change reaches it, each CheckEntry is told to re-read the reference node. getValue and
 * setValue translate between entry indexes and Boolean check states.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.StringNode;
import com.calbetra.model.ModelSource;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A group of "check" entries whose checked state reflects the value of a reference node
 * (this node itself unless a "reference" attribute is given).
 */
public class CheckGroupNode extends StringNode implements IFList { 
    public static final String CHECK_GROUP_TAG = "check-group";

    /**
     * Live DOM list of every "check" element below this element. It stays null until init runs,
     * and getEntries, getEntry and init test that null to decide whether init still has to run.
     */
    protected NodeList checks;

    /**
     * Node whose current value decides which entry is checked. Only init sets it, so it is null
     * until then.
     */
    protected IFAbstractNode referenceNode;
        
    public CheckGroupNode(Element element) {
        super(element);
    }
    
    public void addEmptyEntry() {
    }
    
    public void addEmptyEntryBefore(int index) {

    }
    
    public void addEntryBefore(IFListElement element, int index) {

    }
    
    public void addListChangedListener(ListChangedListener listener) {

    }
    
    public void addValue(Object value) {
    }
    
    public IFList cloneColumn() {
        return null;
    }
    
    public void onModelChanged(ModelSource model) {
        super.onModelChanged(model);
        // Re-syncs each entry after the superclass has handled the change, so entry check states
        // follow the reference node's value.
        Enumeration entries = getEntries();
        while (entries.hasMoreElements()) {
            CheckEntry entry = (CheckEntry) entries.nextElement();
            entry.onNodeChanged(referenceNode);
        }
    }
    
    public int getCurrentIndex() {
        return -1;
    }
    
    public Enumeration getEntries() {
        if (checks == null) {
            init();
        }
        
        // Queried again on every call, so the enumeration covers the check elements present now
        // rather than those found by init.
        checks = this.element.getElementsByTagName("check");
        return new ChildNodeEnumeration(checks);
    }
    
    public IFListElement getEntry(int index) {
        if (checks == null) {
            init();
        }
        
        checks = this.element.getElementsByTagName("check");
        // NodeList.item gives null for an index past the end, which makes this method return null
        // instead of throwing.
        Node node = checks.item(index);
        if (node != null) {
            // The model object for the check element comes from IFNodeFactory.getUserObject2, and
            // the cast requires it to implement IFListElement.
            return (IFListElement) IFNodeFactory.getUserObject2((Element) node);
        }
        return null;
    }
    
    public void moveEntry(int source, int dest) {
    }
    
    public String getEntryType() {
        return "string";
    }
    
    public int getMinEntries() {
        return 0;
    }
    
    public boolean getEntryDefaultEnabled() {
    
        return true;
    
    }

    
    public int getOverflowStartIndex() {
        return -1;
    }
    
    public IFAbstractNode getReferenceNode() {
        return referenceNode;
    }
    
    public Object getTotal() {
        return null;
    }
    
    public Object getValue(int index) {
        try {
            CheckEntry entry = (CheckEntry) getEntry(index);
            if (entry == null) return null;
            String entryValue = entry.getRawValue();
            // Example: entries with raw values "A" and "B" and a reference value of "B" give false
            // for index 0 and true for index 1. A null reference value gives false for every
            // entry.
            return new Boolean(entryValue.equals(referenceNode.getCurrentValue()));
        }
        catch (NullPointerException e) {
            return null;
        }
    }
    
    public void removeEntryAt(int index) {

    }
    
    public void removeListChangedListener(ListChangedListener listener) {

    }
    
    public void setEntryType(String entryType) {

    }
    
    public void setImported(int index, boolean isImported) {

    }
    
    public void setMinEntries(int min) {

    }
    
    public void setOverflowStartIndex(int start) {
    }
    
    public void setValue(Object value, int index) {
        CheckEntry entry = (CheckEntry) getEntry(index);
        // This method only picks the entry and converts the value with toBoolean; the entry itself
        // decides how that check state is written into referenceNode.
        entry.applyCheckState(referenceNode, this.toBoolean(value));
    }
    
    protected void applyValue(Object object, boolean change) {
        super.applyValue(object, change);
        // Re-syncs entries after storing the value, because when this node is its own reference,
        // its new value decides which entry is checked.
        Enumeration entries = getEntries();
        while (entries.hasMoreElements()) {
            CheckEntry entry = (CheckEntry) entries.nextElement();
            entry.onNodeChanged(referenceNode);
        }
    }

    public int size() {
        // Counts the list last fetched by init, getEntries or getEntry.
        return checks.getLength();
    }
    
    public void init() {
        // The checks list doubles as the initialized flag, so repeated calls do nothing.
        // super.init runs first so that the value is loaded before it is normalized below.
        if (checks != null) return;
        super.init();

        // a blank value counts as no value
        if (this.value != null && ((String) this.value).trim().length() == 0) {
            // For example, a value of "   " becomes null, and after that no entry's raw value can
            // equal it.
            this.value = null;
        }
        checks = this.element.getElementsByTagName("check");

        String referenceIded = getAttribute("reference");
        // An empty attribute means the group checks its entries against its own value.
        if (referenceIded.length() > 0) {
            referenceNode = (IFAbstractNode) findComponent(referenceIded);
            // Registers this group with the referenced component so that it is notified of that
            // component's model changes.
            referenceNode.addModelListener2(this);
        }
        else {
            referenceNode = this;
        }
    }

    public boolean isEnabled(int index) {
        return true;
    }

    public Object getDisplayValue(int index) {
        // Shows the same Boolean as getValue, or null for a missing entry.
        return getValue(index);
    }

    public boolean isImported(int index) {
        return isImported();
    }

    public boolean isOverridden(int index) {
        return isValid();
    }

    public int indexOf(Object entry) {
        int i = 0;
        Enumeration entries = getEntries();
        while (entries.hasMoreElements()) {
            // Matches by reference, not by equals, so only the very entry object that the
            // enumeration returns is found; anything else gives -1.
            if (entries.nextElement() == entry) return i;
            i++;
        }
        return -1;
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
        // The index is ignored: the answer depends only on whether this node is calculated and
        // still has no current value.
        if (isCalculated() && getCurrentValue() == null) {
            return true;
        }
        return false;
    }

    public String getEntryMandatoryCondition() {
        return null;
    }

    public boolean hasContent(int index) {
        // When isElseEnabled is false, no entry reports content. Otherwise the entry answers, and
        // an index past the end gives false.
        if (!isElseEnabled()) return false;
        CheckEntry entry = (CheckEntry) getEntry(index);
        if (entry != null) {
            return entry.hasContent();
        }
        return false;
    }

    public String getEntryEntryType() {
        return null;
    }

    public String getEntryInitExpression() {
        return null;
    }

    public Object getImportedValue(int index) { return null; }
    public void setImportedValue(int index, Object value) {}
    public int getEntryAlternateMode() { return 0; }
    public String getEntryValueExpressionCondition() { return null; }
    public void setCurrentFilterIndex(int index) {}
}
