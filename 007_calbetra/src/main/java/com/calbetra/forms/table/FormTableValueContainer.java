package com.calbetra.forms.table;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import javax.swing.event.EventListenerList;

/**
 * A ValueModel holding a single value for one named cell (id) of a FormRow; most expression and
 * flag members return fixed values or do nothing. setValue2 stores the value and writes it into
 * the row under the id without notifying listeners. setValueSilently stores the value and notifies
 * listeners without touching the row. setEnabledState sets what isEditable reports and notifies
 * listeners.
 */
public class FormTableValueContainer implements ValueModel {
  private FormRow model = null;
  private String id = null;
  private Object value = null;
  private boolean enabled = true;
  /**
   * EventListenerList keeps entries as flat (class, listener) pairs, which is why fireValueChanged
   * steps by two.
   */
  protected EventListenerList listenerList = new EventListenerList();

  public FormTableValueContainer(FormRow model, String id) {
    super();
    this.model = model;
    this.id = id;
  }

  public void addValueChangedListener(ValueChangedListener l) {
    listenerList.add(ValueChangedListener.class, l);
  }
  
  /**
   * Visits each (class, listener) pair. A single event is created only when the first
   * ValueChangedListener is found, and that same event is passed to every matching listener.
   */
  protected void fireValueChanged() {
    Object[] listeners = listenerList.getListenerList();
	ValueChangedEvent e = null;
	
	for (int i = 0; i <= listeners.length - 2; i += 2) {
		if (listeners[i] == ValueChangedListener.class) {
			if (e == null) {
				e = new ValueChangedEvent(this);
			}
			((ValueChangedListener)listeners[i+1]).valueChanged(e);
		}       
	}
  }
  
  /**
   * Both min and max return the current value, so the allowed range is exactly that one value
   * (null when none is held).
   */
  public Object getMaxValue() {
    return getCurrentValue();
  }

  public IFExpression getVisibilityExpression() {
    return null;
  }

  public int getDecimals() {
    return 0;
  }

  public Object getMinValue() {
    return getCurrentValue();
  }

  public IFExpression getEnabledExpression() {
    return null;
  }

  public Object getDefaultValue() {
    return null;
  }

  public String getInstanceName() {
    return id;
  }

  public IFExpression getBoundExpression() {
    return null;
  }

  public ModelContext getModel() {
    return model;
  }

  public Object getCurrentValue() {
    return value;
  }

  public IFExpression getInitialExpression() {
    return null;
  }

  public IFExpression getLabelExpression() {
    return null;
  }

  public String getLabel() {
    return "any";
  }

  public boolean isReadOnly() {
    return false;
  }

  /**
   * True exactly when a non-null value is held.
   */
  public boolean isElseEnabled() {
    if (value != null) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isHidden() {
    return false;
  }

  public void configure(ValueModel v, boolean isOverridden, boolean sync, boolean mandatory) {
  }

  public boolean isOptional() {
    return false;
  }

  /**
   * Reflects only setEnabledState; setEnabled ignores its argument and does not change this.
   */
  public boolean isEditable() {
    return enabled;
  }

  public boolean isSelected() {
    return false;
  }

  public boolean isPersistent() {
    return false;
  }

  public boolean isCheckable() {
    return false;
  }

  public boolean isCalculated() {
    return false;
  }

  public boolean isDirty() {
    return false;
  }

  public boolean isValid() {
    return false;
  }

  public void removeValueChangedListener(ValueChangedListener l) {
    listenerList.remove(ValueChangedListener.class, l);
  }

  public void setVisibilityExpression(IFExpression e) {
  }

  public void setEnabledExpression(IFExpression e) {
  }

  public void setEnabledState(boolean flag) {
    enabled = flag;
    fireValueChanged();
  }

  public void setEnabled(boolean isImported) {
  }

  public void setValueExpression(IFExpression e) {
  }

  /**
   * Writes through to the owning row under this container's id but fires no change event;
   * setValueSilently is the reverse.
   */
  public void setValue2(Object o) {
    value = o;
    model.setValue(id,o);
  }

  public void setInitialExpression(IFExpression e) {
  }

  public void setLabelExpression(IFExpression e) {
  }

  public boolean isVisible() {
    return false;
  }

  // updates the value and notifies listeners without writing it to the row
  public void setValueSilently(Object value) {
    this.value = value;
    fireValueChanged();
  }
  public IFExpression getCaptionExpression() { return null; }
  public boolean isMandatory2() { return false; }
  public void setRawValue(Object value) { }
  public void setCaptionExpression(IFExpression expression) { }
  public Object getSavedValue() { return null; }
  public void setModel(ModelContext model) { }
}
