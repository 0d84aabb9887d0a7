package com.calbetra.forms.table;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFValueContainer;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import javax.swing.event.EventListenerList;

/**
 * Holds a single cell value for one FormRow column. The value is kept here and also written
 * through to the row under this container's id.
 */
public class FormTableValueContainer implements IFValueContainer {
  private FormRow model = null;
  private String id = null;
  private Object value = null;
  private boolean enabled = true;
  protected EventListenerList listenerList = new EventListenerList();

  public FormTableValueContainer(FormRow model, String id) {
    super();
    this.model = model;
    this.id = id;
  }

  public void addValueChangedListener(ValueChangedListener l) {
    listenerList.add(ValueChangedListener.class, l);
  }
  
  protected void fireValueChanged() {
    Object[] listeners = listenerList.getListenerList();
	ValueChangedEvent e = null;
	
	// EventListenerList keeps type and listener in pairs, so the loop steps by two. The event is
	// created only once some listener matches.
	for (int i = 0; i <= listeners.length - 2; i += 2) {
		if (listeners[i] == ValueChangedListener.class) {
			if (e == null) {
				e = new ValueChangedEvent(this);
			}
			((ValueChangedListener)listeners[i+1]).valueChanged(e);
		}       
	}
  }
  
  public Object getAlternateValue() {
    return getValue();
  }

  public IFExpression getAlternateValueExpression() {
    return null;
  }

  public int getAlternateValueMode() {
    return 0;
  }

  public Object getDisplayValue() {
    return getValue();
  }

  public IFExpression getEnabledCondition() {
    return null;
  }

  public Object getExpressionValue() {
    return null;
  }

  public String getId() {
    return id;
  }

  public IFExpression getMandatoryCondition() {
    return null;
  }

  public IFModel getModel() {
    return model;
  }

  public Object getValue() {
    return value;
  }

  public IFExpression getValueExpression() {
    return null;
  }

  public IFExpression getValueExpressionCondition() {
    return null;
  }

  public String getValueType() {
    return "any";
  }

  public boolean hasAlternateValue() {
    return false;
  }

  public boolean hasContent() {
    if (value != null) {
      return true;
    } else {
      return false;
    }
  }

  public boolean hasExpression() {
    return false;
  }

  public void importFrom(IFValueContainer v, boolean isOverridden, boolean sync, boolean mandatory) {
  }

  public boolean isDictionary() {
    return false;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isIgnoreContent() {
    return false;
  }

  public boolean isImported() {
    return false;
  }

  public boolean isList() {
    return false;
  }

  public boolean isMandatory() {
    return false;
  }

  public boolean isOverridable() {
    return false;
  }

  public boolean isOverridden() {
    return false;
  }

  public void removeValueChangedListener(ValueChangedListener l) {
    listenerList.remove(ValueChangedListener.class, l);
  }

  public void setAlternateValueExpression(IFExpression e) {
  }

  public void setEnabledCondition(IFExpression e) {
  }

  /**
   * Listeners are notified even when the flag has not changed.
   */
  public void setEnabledState(boolean flag) {
    enabled = flag;
    fireValueChanged();
  }

  public void setImported(boolean isImported) {
  }

  public void setMandatoryCondition(IFExpression e) {
  }

  /**
   * Does not notify listeners; only setValueSilently and setEnabledState do that.
   */
  public void setValue(Object o) {
    value = o;
    model.setValue(id,o);
  }

  public void setValueExpression(IFExpression e) {
  }

  public void setValueExpressionCondition(IFExpression e) {
  }

  public boolean supportsOverrides() {
    return false;
  }

  // updates the value and notifies listeners without writing it to the row
  public void setValueSilently(Object value) {
    this.value = value;
    fireValueChanged();
  }
}
