/*
 * A Vector of IFListElement entries that reports changes to ListChangedListeners: additions as
 * type 1, removals as type 2 and edits inside an entry as type 3. The list subscribes itself to
 * each entry it creates or inserts, so an entry's ValueChangedEvent comes back through
 * valueChanged and is re-fired at that entry's index. Index-based getters and setters go through
 * getEntry, which turns a bad index into null, so they return null or false or do nothing. As an
 * expression, the list's current value is an enumeration of its values, and setValue2 accepts one
 * to overwrite, grow or shrink the list.
 */
package com.calbetra.model;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.calc.NumberMath;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.util.Log;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

public class SimpleList extends Vector implements IFList, ValueChangedListener, IFExpression {
  /**
   * Returned as both instance name and source id; copied by cloneColumn.
   */
  private String sourceId;
  // listener support
  private EventListenerList listeners = new EventListenerList();

  /**
   * Every list-created entry is a SimpleElement already subscribed to this list.
   */
  private IFListElement createElement(Object value) {
    IFListElement entry = new SimpleElement(this, value);
    entry.addValueChangedListener(this);
    return entry;
  }
  
  public void addEmptyEntry() {
    addElement(createElement(null));
    fireListChanged(size()-1, 1);
  }

  public void addEmptyEntryBefore(int index) {
    insertElementAt(createElement(null), index);
    fireListChanged(index, 1);
  }

  /**
   * Unlike the plain Vector insert methods, this also subscribes the list to the element so its
   * edits surface as type 3 events.
   */
  public void addEntryBefore(IFListElement element, int index) {
    insertElementAt(element, index);
    element.addValueChangedListener(this);
    fireListChanged(index, 1);
  }
  
  public void addListChangedListener(ListChangedListener listener) {
    listeners.add(ListChangedListener.class, listener);
  }

  public void addValue(Object value) {
    addElement(createElement(value));
    fireListChanged(size()-1, 1);
  }

  /**
   * Copies current values into fresh SimpleElements; listeners and per-entry flags such as
   * overridden are not carried over.
   */
  public IFList cloneColumn() {
    SimpleList clone = new SimpleList();
    clone.setSourceId(this.sourceId);
    for (int i=0;i<size();i++) {
      clone.addValue(getValue(i));
    }
    return clone;
  }
  
  // type: 1 = added, 2 = removed, 3 = changed
  private void fireListChanged(int index, int type) {
    // Called last-added listener first; no event object is built when no listeners are registered.
    Object[] list = listeners.getListenerList();
    if (list.length > 1) {
        ListChangedEvent evt = new ListChangedEvent(this, index, type);
        for (int i = list.length - 2; i >= 0; i-=2) {
            if (list[i] == ListChangedListener.class) {
                ((ListChangedListener)list[i+1]).listChanged(evt);
            }
         }
    }
  }

  public Enumeration getEntries() {
    return elements();
  }
  
  /**
   * An index outside 0..size-1 gives null rather than an exception; the callers below rely on
   * this.
   */
  public IFListElement getEntry(int index) {
     try {
        return (IFListElement) elementAt(index);
     } catch (ArrayIndexOutOfBoundsException e) {
        return null;
     }
  }
  
  /**
   * The target index counts positions after removal: [a,b,c] moving 0 to 2 gives [b,c,a]. No event
   * is fired and the entry keeps its listener.
   */
  public void moveEntry(int sourceIndex, int targetIndex) {
    IFListElement entry = getEntry(sourceIndex);
    if (entry != null) {
      removeElementAt(sourceIndex);
      insertElementAt(entry, targetIndex);
    }
  }

  public String getEntryEntryType() {
    return null;
  }

  public String getEntryInitExpression() {
    return null;
  }

  public String getEntryType() {
    return null;
  }

  public String getFilterExpression() {
    return null;
  }

  public String getFilterSourceId() {
    return null;
  }

  public int getMinEntries() {
    return 0;
  }

  public int getOverflowStartIndex() {
    return -1;
  }

  public Object getTotal() {
    // Starts from null, so an empty list totals to null; each value is added with
    // NumberMath.addObjects.
    Number total = null;
    for (int i=0; i<this.size(); i++) {
      total = NumberMath.addObjects(total, getValue(i));
    }
    return total;
  }

  public Object getValue(int index) {
     IFListElement entry = getEntry(index);
     return (entry != null) ? entry.getCurrentValue() : null; 
  }

  public Object getDisplayValue(int index) {
    IFListElement entry = getEntry(index);
    // The display value is the entry's min value, which for a SimpleElement is its current value.
    return (entry != null) ? entry.getMinValue() : null;
  }

  public boolean isEnabled(int index) {
    IFListElement entry = getEntry(index);
    return (entry != null) ? entry.isEditable() : false; 
  }

  public boolean isFilter() {
    return false;
  }

  public boolean isImported(int index) {
    IFListElement entry = getEntry(index);
    return (entry != null) ? entry.isPersistent() : false; 
  }

  /**
   * Reads the entry's isCalculated flag, which is false for a SimpleElement.
   */
  public boolean isMandatory(int index) {
    IFListElement entry = getEntry(index);
    return (entry != null) ? entry.isCalculated() : false; 
  }

  /**
   * Backed by isValid, which for a SimpleElement returns the overridden flag set by setOverridden.
   */
  public boolean isOverridden(int index) {
    IFListElement entry = getEntry(index);
    return (entry != null) ? entry.isValid() : false; 
  }

  public void setOverridden(int index, boolean value) {
    // The cast requires the entry to be a SimpleElement; an entry of another type added through
    // addEntryBefore throws ClassCastException.
    SimpleElement element = (SimpleElement) getEntry(index);
    if (element != null) {
      element.setOverridden(value);
    }
  } 

  public void loadFrom(IFList source) {
    // Sizes must match; otherwise only an error is logged and nothing is copied.
    if (source.size() == this.size()) {
      for (int i=0; i<this.size(); i++) {
        setValue(source.getValue(i), i);
      }
    }
    else {
      Log.error("IFSimpleList.loadFrom: lists must have same size!");
    }
  }

  public void saveTo(IFList target) {
    int size1 = this.size();
    int size2 = target.size();
    // The target may be longer: after copying, its extra entries are set to null, e.g. sizes 2 and
    // 4 clear target indexes 2 and 3.
    if (size2 >= size1) {
      for (int i=0; i<size1; i++) {
        target.setValue(this.getValue(i), i);
      }
      for (int i=size(); i<size2; i++) {
        target.setValue(null, i);
      }
    }
    else {
      Log.error("IFSimpleList.saveTo: target must be equal or greater in size!");
    }
  }
  
  public void removeEntryAt(int index) throws ModelException {
    try {
      // Out-of-range indexes give null here, so they remove nothing and fire no event.
      IFListElement entry = getEntry(index);
      if (entry != null) {
        // Unsubscribing first keeps the removed entry from sending further type 3 events to this
        // list.
        entry.removeValueChangedListener(this);
        removeElementAt(index);
        fireListChanged(index, 2);
      }
    }
    catch (ArrayIndexOutOfBoundsException e) {
      throw new ModelException();
    }
  }

  public void removeListChangedListener(ListChangedListener listener) {
    listeners.remove(ListChangedListener.class, listener);
  }

  public void setEntryType(String entryType) {
    // nothing
  }

  public void setMinEntries(int minEntries) {
    // nothing
  }

  public void setOverflowStartIndex(int overflowStartIndex) {
    // nothing
  }

  /**
   * The entry fires a ValueChangedEvent on a real change, which comes back through valueChanged as
   * a type 3 list event.
   */
  public void setValue(Object value, int index) {
    IFListElement entry = getEntry(index);
    if (entry != null) {
      entry.setValue2(value);
    }
  }

  /**
   * Maps to the entry's setEnabled, which a SimpleElement ignores.
   */
  public void setImported(int index, boolean value) {
    IFListElement entry = getEntry(index);
    if (entry != null) {
      entry.setEnabled(value);
    }
  }

  public String getEntryAlternateValueExpression() {
    return null;
  }

  public int getEntryAlternateMode() {
    return 0;
  }
  
  public String getEntryEnabledCondition() {
    return null;
  }

  public String getEntryMandatoryCondition() {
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

  public int getCurrentIndex() {
    return -1;
  }

  public void addValueChangedListener(ValueChangedListener listener) {
  }

  public Object getDefaultValue() {
    return null;
  }

  public ModelContext getModel() {
    return null;
  }

  public String getInstanceName() {
    return sourceId;
  }

  public Object getCurrentValue() {
    // A fresh enumeration of the values on each call; setValue2 accepts it back.
    return new ListEnumeration(this);
  }

  public Object getMinValue() {
    return null;
  }

  public Object getMaxValue() {
    return null;
  }

  public int getDecimals() {
    return 0;
  }

  public IFExpression getLabelExpression() {
    return null;
  }

  public IFExpression getCaptionExpression() {
    return null;
  }

  public IFExpression getVisibilityExpression() {
    return null;
  }

  public IFExpression getInitialExpression() {
    return null;
  }

  public IFExpression getBoundExpression() {
    return null;
  }

  public String getLabel() {
    return null;
  }

  public boolean isReadOnly() {
    return false;
  }

  public boolean isHidden() {
    return false;
  }

  public boolean isEditable() {
    return true;
  }

  public boolean isMandatory2() {
    return true;
  }

  public boolean isCalculated() {
    return false;
  }

  public boolean isPersistent() {
    return false;
  }

  public boolean evalImported() {
    return isPersistent();
  }

  public boolean isDirty() {
    return false;
  }

  public boolean isValid() {
    return false;
  }

  public void removeValueChangedListener(ValueChangedListener listener) {
  }

  public void setEnabled(boolean value) {
    // nothing
  }

  public void setRawValue(Object rawValue) {
  }

  public void setValue2(Object value) {
    // Existing entries are overwritten in order and extra values appended; e.g. with 3 entries and
    // 5 values, indexes 0 to 2 are set and 2 entries are added.
    int currentSize = size();
    int valueSize = 0;
    // A value that is not an Enumeration, null included, counts as zero values, so the list is cut
    // down to getMinEntries, which is 0 here.
    if (value instanceof Enumeration) {
      Enumeration enum1 = (Enumeration) value;
      while (enum1.hasMoreElements()) {
        Object next = enum1.nextElement();
        if (valueSize < currentSize) {
          setValue(next, valueSize);
        }
        else {
          addValue(next);
        }
        valueSize++;
      }
    }
    int minEntries = getMinEntries();
    for (int i=valueSize; i < minEntries; i++) {
      setValue(null, i);
    }
    // remove enties that are not in list (need to truncate)
    int targetSize = Math.max(valueSize, minEntries);
    try {
      // Always removing at targetSize works because later entries shift down: 4 entries and 2
      // values remove index 2 twice, dropping the original entries 2 and 3.
      for (int i=targetSize; i<currentSize; i++) {
        removeEntryAt(targetSize);
      }
    }
    catch (ModelException e) {
      Log.errorThrowable(e);
    }
  }

  public void setVisibilityExpression(IFExpression expression) {
  }

  public void setEnabledExpression(IFExpression expression) {
  }

  public void setLabelExpression(IFExpression expression) {
  }

  public void setCaptionExpression(IFExpression expression) {
  }

  public void setInitialExpression(IFExpression expression) {
  }

  public boolean isVisible() {
    return false;
  }

  public boolean isCheckable() {
    return true;
  }

  public boolean isOptional() {
    return false;
  }

  public void valueChanged(ValueChangedEvent event) {
    // indexOf matches by equals; a source no longer in the list yields -1 and is ignored.
    int index = this.indexOf(event.getSource());
    if (index >= 0) {
      this.fireListChanged(index, 3);
    }
  }

  /**
   * @param sourceId The sourceId to set.
   */
  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }

  @Override
  public String getSourceId() {
    return sourceId;
  }

  public boolean isElseEnabled() {
    return false;
  }

  public void configure(ValueModel eventSource, boolean applyCaption, boolean applyLabel, boolean applyVisibility) {
  }

  public boolean hasContent(int index) {
    // For a SimpleElement this is true when it holds a non-null value.
    IFListElement entry = getEntry(index);
    return (entry != null) ? entry.isElseEnabled() : false;
  }

  public void setImportedValue(int index, Object importedValue) {
  }

  public Object getImportedValue(int index) {
    return null;
  }

  public Object getSavedValue() {
    return null;
  }

  public boolean getEntryDefaultEnabled() {
    return true;
  }

  public boolean isSelected() {
    return false;
  }

  public void setCurrentFilterIndex(int currentFilterIndex) {

  }

  public void disconnectOperands() {
    // nothing
  }

  public Object eval() {
     return null;
  }

  public IFExpression getEnabledExpression() {
    return null;
  }

  public void setValueExpression(IFExpression expression) {
    // nothing
  }

  public String unparse() {
    return null;
  }

  public void setModel(ModelContext model) {
    // nothing..
  }

  public void addModelListener2(ModelListener listener) {
  }

  public void onModelChanged(ModelSource model) {
    // nothing
  }

  public void onModelRemoved(ModelSource model) {
    // nothing
  }

  public void setDirty(boolean dirty) {
     // Forwards the flag to each entry; an exception is logged and stops the walk, leaving later
     // entries unchanged.
     try {
        Enumeration entries = getEntries();
        while (entries.hasMoreElements()) {
           IFListElement entry = (IFListElement) entries.nextElement();
           entry.setDirty(dirty);
        }
     } catch (Exception e) {
        Log.errorWithCause(getClass().getName() + ".setDirty(" + dirty + ")", e);
     }
  }

}
