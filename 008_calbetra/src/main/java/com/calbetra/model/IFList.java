/*
 * Defines a list value model whose entries are indexed IFListElement objects. It adds, inserts,
 * moves and removes entries, tells listeners of changes, and keeps per-index flags for import,
 * override, enabled and mandatory state. It also holds the expressions that drive each entry's
 * value, alternate value, initial value and conditions. ListEntryEnumeration walks it through
 * getEntry and ListValueEnumeration through getImportedValue, both from index 0 to size() - 1.
 */
package com.calbetra.model;

import com.calbetra.swing.event.ListChangedListener;

import java.util.Enumeration;

/** 
 * Interface which must be supported by all list classes
 */
public interface IFList extends ValueModel, IFIteration
{
	void addEmptyEntry();
	void addEmptyEntryBefore(int index);
	void addEntryBefore(IFListElement aListElement, int index);
	void addListChangedListener(ListChangedListener listener);
	void addValue(Object value);
	IFList cloneColumn();
	Enumeration getEntries();
	IFListElement getEntry(int index);
	void moveEntry(int oldIndex, int newIndex);
	String getEntryType();
	String getEntryEntryType();
	String getFilterExpression();
	String getFilterSourceId();
	/**
	 * Id of the model value the list was filled from (a column copied from form instances), or
	 * null.
	 */
	default String getSourceId() { return null; }
	int getMinEntries();
	int getOverflowStartIndex();
	Object getTotal();
	/**
	 * ListValueEnumeration reads values through getImportedValue rather than this method.
	 */
	Object getValue(int index);
	Object getImportedValue(int index);
	void setImportedValue(int index, Object value);
	Object getDisplayValue(int index);
	boolean isEnabled(int index);
	boolean isFilter();
	boolean isImported(int index);
	/**
	 * True when any entry of the list is imported.
	 */
	default boolean isImported() {
		// Scans every index through isImported(int) and stops at the first hit; an empty list
		// returns false.
		for (int i = 0; i < size(); i++) {
			if (isImported(i))
				return true;
		}
		return false;
	}
	boolean isMandatory(int index);
	boolean isOverridden(int index);
	boolean hasContent(int index);
	/**
	 * Of the entry changes, only removal declares ModelException.
	 */
	void removeEntryAt(int index) throws ModelException;
	void removeListChangedListener(ListChangedListener listener);
	void setEntryType(String entryType);
	void setMinEntries(int minSize);
	void setOverflowStartIndex(int overflowStartIndex);
	void setValue(Object item, int index);
	void setImported(int index, boolean value);
	int size();
	int indexOf(Object entry);

	public String getEntryAlternateValueExpression();
	public int getEntryAlternateMode();
	public String getEntryInitExpression();
	public String getEntryEnabledCondition();
	public String getEntryMandatoryCondition();
	public String getEntryValueExpression();
	public String getEntryValueExpressionCondition();
	public boolean entriesSupportOverride();

	public void setCurrentFilterIndex( int index );
	public boolean getEntryDefaultEnabled();
	public void setDirty( boolean flag );
}
