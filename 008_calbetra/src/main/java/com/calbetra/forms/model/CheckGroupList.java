/*
 * Exposes a string-valued node as a group of checkboxes built from its descendant "check"
 * elements, so that one stored value selects among them. Each check counts as true when its raw
 * value equals the current value of the referenced node, which is either this node or the
 * component named by the "reference" attribute. init runs once and is started lazily by getEntries
 * and getEntry. Adding a model listener or applying a new value refreshes every checkbox against
 * the referenced node. Structural edits such as adding, moving or removing entries do nothing, so
 * the entries come only from the DOM.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.ExpressionValue;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.StringNode;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelListener;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.util.Log;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CheckGroupList extends StringNode implements IFList {
	/**
	 * Live DOM list of every descendant "check" element; besides caching it, a non-null value
	 * marks that init has already run.
	 */
	protected NodeList checkNodes;
	/**
	 * Node whose current value the checks are compared with and which is passed to each checkbox;
	 * init sets it to this node or to the component named by "reference".
	 */
	protected IFAbstractNode referencedNode;

    public static final String CHECK_GROUP_TAG = "check-group";
    
	public CheckGroupList(Element elt) {
		super(elt);
	}

	
	/**
	 *  @see com.calbetra.model.IFList#addEmptyEntry()
	 */
	public void addEmptyEntry() {		
	}

	/**
	 *  @see com.calbetra.model.IFList#addEmptyEntryBefore(int)
	 */
	public void addEmptyEntryBefore(int index) {	
	}

	/**
	 *  @see com.calbetra.model.IFList#addEntryBefore(com.calbetra.model.IFListElement, int)
	 */
	public void addEntryBefore(IFListElement entry, int index) {
	}

	/**
	 *  @see com.calbetra.model.IFList#addListChangedListener(com.calbetra.swing.event.ListChangedListener)
	 */
	public void addListChangedListener(ListChangedListener l) {
	}

	@Override
	public void addModelListener2(ModelListener changeListener) {
		// After registering, each checkbox is refreshed so its shown state matches the referenced
		// node's value.
		super.addModelListener2(changeListener);
		Enumeration e = getEntries();
		while (e.hasMoreElements()) {
			// Each entry is cast to CheckboxNode, so every check element must map to one.
			CheckboxNode cb = (CheckboxNode) e.nextElement();
			cb.refresh(referencedNode);
		}
	}
	
	/**
	 *  @see com.calbetra.model.IFList#addValue(java.lang.Object)
	 */
	public void addValue(Object o) {
	}

	/**
	 *  @see com.calbetra.model.IFList#cloneColumn()
	 */
	public IFList cloneColumn() {
		return null;
	}

	/**
	 *  @see com.calbetra.model.IFList#getCurrentIndex()
	 */
	public int getCurrentIndex() {
		return -1;
	}

	/**
	 *  @see com.calbetra.model.IFList#getEntries()
	 */
	public Enumeration getEntries() {
		// The first call runs init, which also resolves referencedNode; the list is then queried
		// again on every call so the entries follow the current DOM.
		if (checkNodes == null) {
			init();
		}
		checkNodes = element.getElementsByTagName("check");
		return new ElementChildEnumeration(checkNodes);
	}

	/**
	 *  @see com.calbetra.model.IFList#getEntry(int)
	 */
	public IFListElement getEntry(int i) {
		if (checkNodes == null) {
			init();
		}
		checkNodes = element.getElementsByTagName("check");
		// NodeList.item returns null for an index at or past the end, so an out-of-range index
		// yields null instead of an exception.
		Node node = checkNodes.item(i);
		if (node != null) {
			return (IFListElement)IFNodeFactory.getUserObject2((Element)node);
		} else {
			return null;
		}
	}

	/**
	 *  @see com.calbetra.model.IFList#moveEntry(int, int)
	 */
	public void moveEntry(int fromIndex, int toIndex) {
	}

	/**
	 *  @see com.calbetra.model.IFList#getEntryType()
	 */
	public String getEntryType() {
		return "string";
	}

	/**
	 *  @see com.calbetra.model.IFList#getMinEntries()
	 */
	public int getMinEntries() {
		return 0;
	}

	/**
	 *  @see com.calbetra.model.IFList#getOverflowStartIndex()
	 */
	public int getOverflowStartIndex() {
		return -1;
	}

	public IFAbstractNode getReferencedNode() {
		return referencedNode;
	}

	/**
	 *  @see com.calbetra.model.IFList#getTotal()
	 */
	public Object getTotal() {
	    return null;
	}

	/**
	 *  @see com.calbetra.model.IFList#getValue(int)
	 */
	public Object getValue(int i) {
	    try {
	        // Example: with the referenced node's current value "B", a check whose raw value is
	        // "B" gives TRUE and a check with "A" gives FALSE; an index with no check gives null.
	        ExpressionValue check = (ExpressionValue) getEntry(i);
	        if (check == null) 
	            return null;
	        String value = check.getRawValue();
	        // A null current value gives FALSE; a null raw value or a null referenced node throws
	        // inside the try and so also ends in null.
	        return new Boolean(value.equals(referencedNode.getCurrentValue()));
	    } catch (NullPointerException ex) {
	        // values that cannot be read yield null
	        return null;
	    }
	}

	/**
	 *  @see com.calbetra.model.IFList#removeEntryAt(int)
	 */
	public void removeEntryAt(int i) {
	}

	/**
	 *  @see com.calbetra.model.IFList#removeListChangedListener(com.calbetra.swing.event.ListChangedListener)
	 */
	public void removeListChangedListener(ListChangedListener l) {
	}

	/**
	 *  @see com.calbetra.model.IFList#setEntryType(java.lang.String)
	 */
	public void setEntryType(String entryType) {
	}

	/**
	 *  @see com.calbetra.model.IFList#setImported(int, boolean)
	 */
	public void setImported(int index, boolean isImported) {
	}

	/**
	 *  @see com.calbetra.model.IFList#setMinEntries(int)
	 */
	public void setMinEntries(int minEntries) {
	}

	/**
	 *  @see com.calbetra.model.IFList#setOverflowStartIndex(int)
	 */
	public void setOverflowStartIndex(int overflowStartIndex) {
	}

	/**
	 *  @see com.calbetra.model.IFList#setValue(java.lang.Object, int)
	 */
	public void setValue(Object value, int index) {
		// index must name an existing check; the boolean form of value is handed to the checkbox
		// together with the referenced node.
		CheckboxNode cb = (CheckboxNode) getEntry(index);
		cb.setNodeChecked(referencedNode, toBoolean(value));
	}
		
	@Override
	protected void applyValue(Object value, boolean isActive) {
		// After the inherited value update, each checkbox is refreshed so the group shows the new
		// selection.
		super.applyValue(value, isActive);
		Enumeration e = getEntries();
		while (e.hasMoreElements()) {
			CheckboxNode cb = (CheckboxNode) e.nextElement();
			cb.refresh(referencedNode);
		}	
	}

	public int size() {
		// Reads the cached list, so init or getEntries must have run first.
		return checkNodes.getLength();
	}


	@Override
	public void init() {
		// Makes init idempotent; getEntries and getEntry rely on this guard when they call init.
		if (checkNodes != null) {
			return;
		}
		super.init();
		// A blank or whitespace-only value is turned into null, so "  " and "" both mean nothing
		// is selected.
		if (value != null) {
			String string = (String) value;
			if (string.trim().length() == 0) {
				value = null;
			}
		}
		checkNodes = element.getElementsByTagName("check");		
		String otherId = getAttribute("reference");
		// An empty reference attribute makes the group compare against its own value.
		if (otherId.length() > 0) {
			// link to referenced node
			referencedNode = (IFAbstractNode) findComponent(otherId);
			// The referenced node is handed this list through onModelChanged.
			referencedNode.onModelChanged(this);
		} else {
			referencedNode = this;
		}
	}

	/**
	 *  @see com.calbetra.model.IFList#isEnabled(int)
	 */
	public boolean isEnabled(int i) {
		return true;
	}

	/**
	 *  @see com.calbetra.model.IFList#getDisplayValue(int)
	 */
	public Object getDisplayValue(int i) {
		return getValue(i);
	}

	/**
	 *  @see com.calbetra.model.IFList#isImported(int)
	 */
	public boolean isImported(int i) {
		// Every index reports the group's persistence here and its validity in isOverridden, so
		// the index argument is ignored in both.
		return isPersistent();
	}

	/**
	 *  @see com.calbetra.model.IFList#isOverridden(int)
	 */
	public boolean isOverridden(int i) {
		return isValid();
	}

	/**
	 *  @see com.calbetra.model.IFList#indexOf(java.lang.Object)
	 */
	public int indexOf(Object userObject) {
		Enumeration e = getEntries();
		int index = 0;
		while (e.hasMoreElements()) {
			// Matches by identity (==), not equals; -1 means the object is not one of the entries.
			if (e.nextElement() == userObject) {
				return index;
			}
			index++;
		}
		return -1;
	}

	/**
	 *  @see com.calbetra.model.IFList#getEntryAlternateValueExpression()
	 */
	public String getEntryAlternateValueExpression() {
		return null;
	}

	/**
	 *  @see com.calbetra.model.IFList#getEntryEnabledCondition()
	 */
	public String getEntryEnabledCondition() {
		return null;
	}

	/**
	 *  @see com.calbetra.model.IFList#getEntryValueExpression()
	 */
	public String getEntryValueExpression() {
		return null;
	}

	/**
	 *  @see com.calbetra.model.IFList#getEntryValueExpressionCondition()
	 */
	public String getEntryValueExpressionCondition() {
		return null;
	}

	/**
	 *  @see com.calbetra.model.IFList#entriesSupportOverride()
	 */
	public boolean entriesSupportOverride() {
		return false;
	}

	/**
	 *  @see com.calbetra.model.IFList#getFilterExpression()
	 */
	public String getFilterExpression() {
		return null;
	}

	/**
	 *  @see com.calbetra.model.IFList#getFilterSourceId()
	 */
	public String getFilterSourceId() {
		return null;
	}

	/**
	 *  @see com.calbetra.model.IFList#isFilter()
	 */
	public boolean isFilter() {
		return false;
	}

	/**
	 *  @see com.calbetra.model.IFList#isMandatory(int)
	 */
	public boolean isMandatory(int index) {
	    // Every index is mandatory exactly when the node is calculated and has no current value.
	    if (isCalculated() && getCurrentValue() == null)
	        return true;
		return false;
	}
	
	/**
	 *  @see com.calbetra.model.IFList#getEntryMandatoryCondition()
	 */
	public String getEntryMandatoryCondition() {
		return null;
	}

	/**
	 * Sub-Check's "elseEnabled"
	 * @param index index of the check entry
	 * @return a boolean
	 */
	public boolean hasContent(int index) {
		// Both the group and the indexed check must be else-enabled; a missing check gives false.
		if(!isElseEnabled()) return false;
		ExpressionValue checkValue = (ExpressionValue)getEntry(index);
		if(checkValue != null) {
			return checkValue.isElseEnabled();
		}
		return false;
	}
	/**
	 *  @see com.calbetra.model.IFList#getEntryEntryType()
	 */
	public String getEntryEntryType() {
		return null;
	}

	/**
	 *  @see com.calbetra.model.IFList#getEntryInitExpression()
	 */
	public String getEntryInitExpression() {
		return null;
	}

	/**
	 *  @see com.calbetra.model.IFList#getImportedValue(int)
	 */
	public Object getImportedValue(int index) {
		return null;
	}

	/**
	 *  @see com.calbetra.model.IFList#setImportedValue(int, java.lang.Object)
	 */
	public void setImportedValue(int i, Object o) {
	}

	/**
	 *  @see com.calbetra.model.IFList#setCurrentFilterIndex(int)
	 */
	public void setCurrentFilterIndex(int currentFilterIndex) {
	}

	/**
	 *  @see com.calbetra.model.IFList#getEntryAlternateMode()
	 */
	public int getEntryAlternateMode() {
		return 0;
	}

	/**
	 *  @see com.calbetra.model.IFList#getEntryDefaultEnabled()
	 */
	public boolean getEntryDefaultEnabled() {
		return true;
	}                                                 

	
	/**
	 * Sets the dirty flag of all check entries.
	 * @param flag a boolean
	 */
	@Override
	public void setDirty(boolean flag) {
	    try {
		    // The flag goes to each entry; the first exception is logged with its cause and the
		    // remaining entries are left unchanged.
		    Enumeration e = getEntries();
	        while (e.hasMoreElements()) {
				IFListElement child = (IFListElement) e.nextElement();
				child.setDirty(flag);
			}
	    } catch (Exception ex) {
            Log.errorWithCause(getClass().getName() + ".setDirty(" + flag + ")", ex);
	    }
	}


}
