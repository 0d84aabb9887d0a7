/*
 * Presents a boolean value as a pair of child boolean entries, a "no" entry at position 0 and a
 * checked entry at position 1, and exposes them through the list interface. Changes reported from
 * an entry are turned into the group value in addModelListener2, and applyValue pushes the group
 * value back down to both entries. The guardDepth counter is raised during both paths so an update
 * travelling one way is not echoed back the other way. init must run before the entries are used,
 * since it creates missing entries and caches the boolean element list that applyValue and size
 * read. Many list operations are empty or return fixed values.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.BooleanNode;
import com.calbetra.dom.ElementChildEnumeration;
import com.calbetra.dom.ExpressionValue;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelListener;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.util.Log;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BooleanCheckGroup extends BooleanNode implements IFList {
	public static final String BOOLEAN_GROUP_TAG="boolean-check-group";
	protected NodeList booleanElements;
	/**
	 * Nesting counter for the two update paths; while it is nonzero, addModelListener2 ignores
	 * further entry changes.
	 */
	protected int guardDepth=0;

	public BooleanCheckGroup(Element element) {
		super(element);
	}

	public void addEmptyEntry() {
	}

	public void addEmptyEntryBefore(int index) {
	}

	public void addEntryBefore(IFListElement element,
							int index) {
	}

	public void addListChangedListener(
		ListChangedListener listener) {
	}

	public void addValue(Object value) {
	}

	public IFList cloneColumn() {
		return null;
	}

	@Override
	public void addModelListener2(ModelListener listener) {
		if(guardDepth!=0) return;
		try {
			guardDepth++;
			// The list is re-queried on each call; the reporting object is matched by identity
			// against the user objects of item 1 (checked) and item 0 (no).
			booleanElements=element.getElementsByTagName("boolean");
			if(listener==IFNodeFactory.getUserObject2((Element)booleanElements.item(1))) { // checked
				Boolean val=(Boolean)((BooleanNode)
									IFNodeFactory.getUserObject2(
										(Element)booleanElements.item(1))).
									getCurrentValue();
				// A checked entry that is true makes the group value that Boolean; a cleared
				// checked entry leaves the group with no value (null) rather than false.
				if(toBoolean(val)) {
					setValue2(val);
				} else {
					setValue2(null);
				}
			} else if(listener==IFNodeFactory.getUserObject2((Element)booleanElements.item(0))) { // no
				Boolean val=(Boolean)((BooleanNode)
									IFNodeFactory.getUserObject2(
										(Element)booleanElements.item(0))).
									getCurrentValue();
				if(toBoolean(val)) { // selecting "no" means the value is false
					setValue2(new Boolean(false));
				} else {
					setValue2(null);
				}
			}
		} finally {
			guardDepth--;
		}
	}

	public int getCurrentIndex() {
		return -1;
	}

	public Enumeration getEntries() {
		// Runs init lazily the first time, then re-reads the element list so that entries appended
		// since then are included.
		if(booleanElements==null) init();
		booleanElements=element.getElementsByTagName("boolean");
		return new ElementChildEnumeration(booleanElements);
	}

	public IFListElement getEntry(int index) {
		if(booleanElements==null) init();
		booleanElements=element.getElementsByTagName("boolean");
		Node nd=booleanElements.item(index);
		if(nd!=null) {
			return(IFListElement)IFNodeFactory.getUserObject2((Element)nd);
		}
		return null;
	}

	public void moveEntry(int from, int to) {
	}

	public String getEntryType() {
		return "boolean";
	}

	public int getMinEntries() {
		return 2;
	}

	public int getOverflowStartIndex() {
		return -1;
	}

	public Object getTotal() {
		return null;
	}

	public Object getValue(int index) {
		try {
			ExpressionValue u = (ExpressionValue) getEntry(index);
			if (u != null) {
				String id = u.getRawValue();
				Object val = getCurrentValue();
				// Entry 0 reads true only when the group value is false, and entry 1 only when it
				// is true; a null group value gives false for both. For example, with the group
				// true, index 1 gives true == true, so TRUE, and index 0 gives true == false, so
				// FALSE.
				boolean ckd=val!=null && toBoolean(val)==(index!=0);
				return new Boolean(ckd);
			}
			return null;
		} catch (NullPointerException ex) { // this happens when the entry's state cannot be read
			return null;
		}
	}

	public void removeEntryAt(int index) {
	}

	public void removeListChangedListener(
		ListChangedListener arg1) {
	}

	public void setEntryType(String type) {
	}

	public void setMinEntries(int d) {
	}

	public void setOverflowStartIndex(int index) {
	}

	/**
	 * Only selecting an entry changes the group: index 0 sets false and any other index sets true,
	 * while passing a false value leaves the group unchanged.
	 */
	public void setValue(Object value, int index) {
		boolean selectedCheckbox=toBoolean(value);
		if(selectedCheckbox) {
			setValue2(new Boolean(index!=0));
		}
	}

	public void setImported(int index, boolean flag) {
	}

	/**
	 * After the base class stores the value, both entries mirror it: true gives no=false and
	 * checked=true, false gives no=true and checked=false, and null clears both. guardDepth is
	 * raised so that entry changes caused here do not re-enter addModelListener2. This relies on
	 * booleanElements already having been set by init, prepare or an entry lookup.
	 */
	@Override
	protected void applyValue(Object theValue, boolean changeFilter) {
		try {
			guardDepth++;
			super.applyValue(theValue, changeFilter);
			if(theValue!=null) {
				boolean checked=toBoolean(theValue);
				((IFAbstractNode)IFNodeFactory.getUserObject2((Element)booleanElements.item(0))).
					setValue2(new Boolean(!checked));
				((IFAbstractNode)IFNodeFactory.getUserObject2((Element)booleanElements.item(1))).
					setValue2(new Boolean(checked));
			} else {
				((IFAbstractNode)IFNodeFactory.getUserObject2((Element)booleanElements.item(0))).
					setValue2(null);
				((IFAbstractNode)IFNodeFactory.getUserObject2((Element)booleanElements.item(1))).
					setValue2(null);
			}
		} finally {
			guardDepth--;
		}
	}

	/**
	 * Counts the cached element list, so the result reflects the list as of the last query.
	 */
	public int size() {
		return booleanElements.getLength();
	}

	@Override
	public void init() {
		super.init();
		booleanElements=element.getElementsByTagName("boolean");
		// add two entries if fewer than two are present
		if(booleanElements.getLength()<2) {
			// When none are present, this yields exactly two entries: no at 0 and checked at 1.
			Element f=createChildElement("boolean");
			element.appendChild(f);
			f=createChildElement("boolean");
			element.appendChild(f);
		}
		// Re-queried so that the newly appended elements are included before each entry is
		// initialised and told about this group.
		booleanElements=element.getElementsByTagName("boolean");
		ElementChildEnumeration entries = new ElementChildEnumeration(booleanElements);
		while(entries.hasMoreElements()) {
			BooleanNode bn=(BooleanNode)entries.nextElement();
			bn.init();
			bn.onModelChanged(this);
		}
	}
	/**
	 * Prepares the group itself, then each entry in document order.
	 */
	@Override
	public void prepare() {
		super.prepare();
		booleanElements=element.getElementsByTagName("boolean");
		ElementChildEnumeration entries = new ElementChildEnumeration(booleanElements);
		while(entries.hasMoreElements()) {
			((BooleanNode)entries.nextElement()).prepare();
		}
	}

	public boolean isEnabled(int index) {
		return true;
	}

	public Object getDisplayValue(int index) {
		return getValue(index);
	}

	/**
	 * isImported and isOverridden answer for the whole group; the index is not consulted.
	 */
	public boolean isImported(int index) {
		return isPersistent();
	}

	public boolean isOverridden(int index) {
		return isValid();
	}

	/**
	 * Compares by identity, not equals; returns -1 when the object is not one of the entries.
	 */
	public int indexOf(Object obj) {
		int i=0;
		for(Enumeration e=getEntries();e.hasMoreElements();i++)
			if(e.nextElement()==obj) return i;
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

	/**
	 * Mandatory only for a calculated group that still has no value; the index is not consulted.
	 */
	public boolean isMandatory(int index) {
		if(isCalculated() && getCurrentValue()==null) {
			return true;
		} else {
			return false;
		}
	}

	public String getEntryMandatoryCondition() {
		return null;
	}

	/**
	 * Delegates to the entry's isElseEnabled; an index with no entry gives false.
	 */
	public boolean hasContent(int index) {
		ExpressionValue ev=(ExpressionValue)getEntry(index);
		if(ev!=null) return ev.isElseEnabled();
		return false;
	}

	public String getEntryEntryType() {
		return null;
	}

	public String getEntryInitExpression() {
		return null;
	}

	public Object getImportedValue(int i2) {
		return null;
	}

	public void setImportedValue(int i, Object o) {
	}

	public void setCurrentFilterIndex(int i1) {
	}

	public int getEntryAlternateMode() {
		return 0;
	}

	public boolean getEntryDefaultEnabled() {
		return true;
	}

	/**
	 * Passes the flag to each entry instead of to the base class; any exception is logged rather
	 * than thrown.
	 */
	@Override
	public void setDirty(boolean isDirty) {
		try {
			for (Enumeration entries = getEntries(); entries.hasMoreElements(); ((IFListElement) entries.nextElement()).setDirty(isDirty));
		} catch(Exception exc) {
			Log.errorWithCause(getClass().getName()+".setDirty("+isDirty+")", exc);
		}
	}
}
