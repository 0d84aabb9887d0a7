/*
 * A list entry holds a single value and also serves as an expression that evaluates to that value.
 * Changes to the value and to the overridden flag are broadcast as ValueChangedEvents to
 * registered listeners, which is how SimpleList learns of edits to its entries. Most other element
 * and expression methods return fixed answers or do nothing.
 */
package com.calbetra.model;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import javax.swing.event.EventListenerList;

public class SimpleElement implements IFListElement, IFExpression {
  private String id;
  private IFList list;
  /**
   * Current value; returned by getCurrentValue, getMinValue, getMaxValue, eval and unparse.
   */
  private Object value;
  /**
   * Raw value set by setRawValue and handed back by getSavedValue; kept apart from value.
   */
  private Object extra;
  /**
   * Reported through isValid, which SimpleList.isOverridden reads.
   */
  private boolean overridden=false;

  // listener support
  protected EventListenerList listeners = new EventListenerList();

  public SimpleElement(IFList list, Object value) {
    this(null, list, value);
  }
  
  public SimpleElement(String id, IFList list, Object value) {
    this.id = id; 
    this.list = list;
    this.value = value;
  }
  
  public int getListIndex() {
    // Position found by the list's indexOf; -1 when detached or when the list no longer holds this
    // entry.
    return this.list != null ? this.list.indexOf(this) : -1;
  }
  
  public IFList getList() {
    return this.list;
  }
  
  public void disconnect() {
    // nothing
  }
  
  public void addValueChangedListener(ValueChangedListener listener) {
    listeners.add(ValueChangedListener.class, listener);
  }

  public Object getDefaultValue() {
    return null; 
  }

  public ModelContext getModel() {
    return null;
  }

  /**
   * An explicit id wins; otherwise the name is the list's name, a dot and this entry's index, e.g.
   * "items.2", the same form SimpleModel splits back into list id and index. Null when neither id
   * nor list is set.
   */
  public String getInstanceName() {
    String name = null;
    if (this.id != null) {
      name = this.id;
    }
    else if (this.list != null) {
      name = this.list.getInstanceName()+"."+this.list.indexOf(this);
    }
    return name;
  }

  public Object getCurrentValue() {
    return value;
  }

  public Object getMinValue() {
    return value;
  }

  public Object getMaxValue() {
    return value;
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
    return "any";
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
    return overridden;
  }
  
  /**
   * Fires even when the flag does not change.
   */
  public void setOverridden(boolean value) {
    this.overridden=value;
    fireValueChanged();
  }

  public void removeValueChangedListener(ValueChangedListener listener) {
    listeners.remove(ValueChangedListener.class, listener);
  }

  public void setEnabled(boolean value) {
    // nothing
  }
  
  /**
   * Fires only on a real change by equals: null to null and equal values are silent, while a
   * non-null value replaced by null fires.
   */
  public void setValue2(Object value) {
    if (this.value != null) {
      if (!this.value.equals(value)) {
        this.value = value;
        fireValueChanged();
      }
    }
    else if (value != null) {
      this.value = value;
      fireValueChanged();
    }
  }

  public void setVisibilityExpression(IFExpression expression) {
    // nothing 
  }

  public void setEnabledExpression(IFExpression expression) {
    // nothing
  }

  public void setLabelExpression(IFExpression expression) {
    // nothing
  }

  public void setCaptionExpression(IFExpression expression) {
    // nothing
  }

  public void setInitialExpression(IFExpression expression) {
  }

  public boolean isVisible() {
    return false;
  }

  public boolean isCheckable() {
    return false;
  }

  public boolean isOptional() {
    return false;
  }

  // ================================
  // Helpers

  public void fireValueChanged() {
    // EventListenerList stores class and listener in alternating slots; walking from the end
    // notifies the most recently added listener first. The event is built only when some listener
    // is present.
    Object[] list = listeners.getListenerList();
    if (list.length > 1) {
        ValueChangedEvent evt = new ValueChangedEvent(this);
        for (int i = list.length - 2; i >= 0; i-=2) {
            if (list[i] == ValueChangedListener.class) {
              ((ValueChangedListener)list[i+1]).valueChanged(evt);
            }
         }
    }
  }

  public boolean isElseEnabled() {
    // SimpleList.hasContent uses this: true exactly when a value is held.
    return (getCurrentValue() != null);
  }

  public void configure(ValueModel eventSource, boolean applyCaption, boolean applyLabel, boolean applyVisibility) {
  }

  public void disconnectOperands() {
    // nothing    
  }

  public Object eval() {
    return getCurrentValue();
  }

  public IFExpression getEnabledExpression() {
    return null;
  }

  public void setValueExpression(IFExpression expression) {
    // nothing    
  }

  public String unparse() {
    // A null value unparses to the text "null" through String.valueOf.
    return String.valueOf(getCurrentValue());
  }

  public void setModel(ModelContext model) {
    // nothing
  }

  public void addModelListener2(ModelListener listener) {
  }

  public void onModelChanged(ModelSource model) {
    // nothing
  }

  public void onModelRemoved(ModelSource model) {
    // nothing     
  }

  public boolean isSelected() {
    return false;
  }

  public Object getSavedValue() {
    return extra;
  }

  public void setRawValue(Object rawValue) {
    this.extra = rawValue;
  }

  public void setDirty(boolean dirty) {
    // nothing
  }

  public String toString() {
    return(this.getClass().getName()+"[id="+this.id+"]");
  }

}
