package com.calbetra.forms.table;

import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import javax.swing.event.EventListenerList;

/**
 * One cell value of a form table row, exposed as a value container; most expression and override
 * features are fixed stubs returning null, false or 0.
 */
public class FormTableValue implements ValueModel {
    private FormTableRowPanel2 model;
    private String fieldId;
    private Object value;
    private boolean enabled = true;
    
    protected EventListenerList listeners = new EventListenerList();


    public FormTableValue(FormTableRowPanel2 model, String fieldId) {
        this.model = model;
        this.fieldId = fieldId;
    }
    
    public void addValueChangedListener(ValueChangedListener valuechangedlistener) {
        listeners.add(com.calbetra.swing.event.ValueChangedListener.class, valuechangedlistener);
    }
    
    /**
     * Fire a valueChanged event to all interested listeners.
     */
    protected void fireValueChanged() {
        Object listeners[] = this.listeners.getListenerList();
        ValueChangedEvent event = null;
        // The listener list stores class/listener pairs, so even indexes hold the class and the
        // following odd index holds the listener.
        for (int i = 0; i <= listeners.length - 2; i += 2) {
            if (listeners[i] == com.calbetra.swing.event.ValueChangedListener.class) {
                // The event is created lazily and shared, so it is only built when at least one
                // value listener is registered.
                if (event == null)
                    event = new ValueChangedEvent(this);
                ((com.calbetra.swing.event.ValueChangedListener) listeners[i + 1]).valueChanged(event);
            }
        }
    }

    public Object getAlternateValue() {
        return getValue();
    }

    public com.calbetra.dom.expressions.IFExpression getAlternateValueExpression() {
        return null;
    }

    public int getAlternateValueMode() {
        return 0;
    }

    public Object getDisplayValue() {
        return getValue();
    }

    public com.calbetra.dom.expressions.IFExpression getEnabledCondition() {
        return null;
    }

    public Object getExpressionValue() {
        return null;
    }

    public String getId() {
        return fieldId;
    }

    public com.calbetra.dom.expressions.IFExpression getMandatoryCondition() {
        return null;
    }

    public ModelContext getModel() {
        return model;
    }

    public Object getValue() {
        return value;
    }

    public com.calbetra.dom.expressions.IFExpression getValueExpression() {
        return null;
    }

    public com.calbetra.dom.expressions.IFExpression getValueExpressionCondition() {
        return null;
    }

    public String getValueType() {
        return "any";
    }

    public boolean hasAlternateValue() {
        return false;
    }

    /**
     * Any non-null value counts as content, including an empty string.
     */
    public boolean hasContent() {
        if (value == null) {
            return false;
        }
        return true;
    }

    public boolean hasExpression() {
        return false;
    }

    public void importFrom(ValueModel importfrom, boolean flag, boolean flag1, boolean flag2) {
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

    public void removeValueChangedListener(ValueChangedListener valuechangedlistener) {
        listeners.remove(com.calbetra.swing.event.ValueChangedListener.class, valuechangedlistener);
    }

    public void setAlternateValueExpression(com.calbetra.dom.expressions.IFExpression iffexpression) {
    }

    public void setEnabledCondition(com.calbetra.dom.expressions.IFExpression iffexpression) {
    }

    /**
     * Changing the enabled state fires a value change too, so listeners also refresh when only the
     * enabled flag changes.
     */
    public void setEnabled(boolean flag) {
        this.enabled = flag;
        fireValueChanged();
    }

    public void setImported(boolean flag) {
    }

    public void setMandatoryCondition(com.calbetra.dom.expressions.IFExpression iffexpression) {
    }

    /**
     * Pushes the value into the owning row model under this field id and does not notify
     * listeners; use setValueAndFire for the reverse direction.
     */
    public void setValue(Object obj) {
        value = obj;
        model.setValue(fieldId, obj);
    }

    public void setValueExpression(com.calbetra.dom.expressions.IFExpression iffexpression) {
    }

    public void setValueExpressionCondition(com.calbetra.dom.expressions.IFExpression iffexpression) {
    }

    public boolean supportsOverrides() {
        return false;
    }

    /**
     * Updates the local value and notifies listeners without writing back to the row model, so a
     * model-driven update does not loop back into it.
     */
    public void setValueAndFire(Object obj) {
        value = obj;
        fireValueChanged();
    }

}
