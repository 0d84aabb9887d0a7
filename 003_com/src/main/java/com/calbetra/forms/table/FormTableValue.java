/*
 * A ValueModel for one named field of a FormTableRowComponent row, holding its value locally. Most
 * of the interface is answered with fixed results: null expressions, false flags and zero
 * decimals, and the expression setters do nothing. The value setters differ. setValue2 stores the
 * value and writes it to the row under fieldId without notifying listeners. setValueAndFire stores
 * it and notifies listeners without touching the row. setEnabled2 alone drives isEditable and
 * fires an event, while setEnabled does nothing.
 */
package com.calbetra.forms.table;

import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import javax.swing.event.EventListenerList;

public class FormTableValue implements ValueModel {
    /**
     * Row that receives written values; getModel also returns it as the ModelContext.
     */
    private FormTableRowComponent model;
    /**
     * Key under which setValue2 writes to the row, and the name getInstanceName reports.
     */
    private String fieldId;
    /**
     * Local copy read by getCurrentValue, getMinValue and getMaxValue.
     */
    private Object value;
    private boolean enabled = true;
    
    /**
     * EventListenerList stores its entries as class and listener pairs, which fireValueChanged
     * walks.
     */
    protected EventListenerList listeners = new EventListenerList();


    public FormTableValue(FormTableRowComponent model, String fieldId) {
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
        // The array alternates listener class and listener, hence the step of 2. The event is
        // created at most once and shared by all listeners; with no listeners, none is created.
        Object listeners[] = this.listeners.getListenerList();
        ValueChangedEvent event = null;
        for (int i = 0; i <= listeners.length - 2; i += 2) {
            if (listeners[i] == com.calbetra.swing.event.ValueChangedListener.class) {
                if (event == null)
                    event = new ValueChangedEvent(this);
                ((com.calbetra.swing.event.ValueChangedListener) listeners[i + 1]).valueChanged(event);
            }
        }
    }

    /**
     * Minimum and maximum are both the current value, so the allowed range is that single value.
     */
    public Object getMinValue() {
        return getCurrentValue();
    }

    public com.calbetra.dom.expressions.IFExpression getAlternateValueExpression() {
        return null;
    }

    public int getDecimals() {
        return 0;
    }

    public Object getMaxValue() {
        return getCurrentValue();
    }

    public com.calbetra.dom.expressions.IFExpression getEnabledCondition() {
        return null;
    }

    public Object getDefaultValue() {
        return null;
    }

    public String getInstanceName() {
        return fieldId;
    }

    public com.calbetra.dom.expressions.IFExpression getMandatoryCondition() {
        return null;
    }

    public ModelContext getModel() {
        return model;
    }

    public Object getCurrentValue() {
        return value;
    }

    public com.calbetra.dom.expressions.IFExpression getValueExpression() {
        return null;
    }

    public com.calbetra.dom.expressions.IFExpression getValueExpressionCondition() {
        return null;
    }

    /**
     * The same fixed label for every field, whatever fieldId is.
     */
    public String getLabel() {
        return "any";
    }

    public boolean isReadOnly() {
        return false;
    }

    /**
     * True exactly when a value is held.
     */
    public boolean isElseEnabled() {
        if (value == null) {
            return false;
        }
        return true;
    }

    public boolean isHidden() {
        return false;
    }

    public void configure(ValueModel source, boolean valueLabel, boolean instanceInformation, boolean constraints) {
    }

    public boolean isDictionary() {
        return false;
    }

    public boolean isEditable() {
        return enabled;
    }

    public boolean isSelected() {
        return false;
    }

    public boolean isPersistent() {
        return false;
    }

    public boolean isList() {
        return false;
    }

    public boolean isMandatory2() {
        return false;
    }

    public boolean isDirty() {
        return false;
    }

    public boolean isValid() {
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
     * Unlike setEnabled, this changes what isEditable reports and notifies listeners.
     */
    public void setEnabled2(boolean enabled) {
        this.enabled = enabled;
        fireValueChanged();
    }

    public void setEnabled(boolean enabled) {
    }

    public void setMandatoryCondition(com.calbetra.dom.expressions.IFExpression iffexpression) {
    }

    /**
     * Listeners are not notified; use setValueAndFire when they must see the change.
     */
    public void setValue2(Object newValue) {
        value = newValue;
        model.setValue(fieldId, newValue);
    }

    public void setValueExpression(com.calbetra.dom.expressions.IFExpression iffexpression) {
    }

    public void setValueExpressionCondition(com.calbetra.dom.expressions.IFExpression iffexpression) {
    }

    public boolean isVisible() {
        return false;
    }

    /**
     * The row component is not updated, so this suits values that already come from the row.
     */
    public void setValueAndFire(Object newValue) {
        value = newValue;
        fireValueChanged();
    }


	public com.calbetra.dom.expressions.IFExpression getLabelExpression() {
		return null;
	}

	public com.calbetra.dom.expressions.IFExpression getCaptionExpression() {
		return null;
	}

	public com.calbetra.dom.expressions.IFExpression getVisibilityExpression() {
		return null;
	}

	public com.calbetra.dom.expressions.IFExpression getEnabledExpression() {
		return null;
	}

	public com.calbetra.dom.expressions.IFExpression getInitialExpression() {
		return null;
	}

	public com.calbetra.dom.expressions.IFExpression getBoundExpression() {
		return null;
	}

	public boolean isCalculated() {
		return false;
	}

	/**
	 * The raw value is ignored; only setValue2 and setValueAndFire change the held value.
	 */
	public void setRawValue(java.lang.Object a0) {
		
	}

	public void setVisibilityExpression(com.calbetra.dom.expressions.IFExpression a0) {
		
	}

	public void setEnabledExpression(com.calbetra.dom.expressions.IFExpression a0) {
		
	}

	public void setLabelExpression(com.calbetra.dom.expressions.IFExpression a0) {
		
	}

	public void setCaptionExpression(com.calbetra.dom.expressions.IFExpression a0) {
		
	}

	public void setInitialExpression(com.calbetra.dom.expressions.IFExpression a0) {
		
	}

	public boolean isCheckable() {
		return false;
	}

	public boolean isOptional() {
		return false;
	}

	public java.lang.Object getSavedValue() {
		return null;
	}

	/**
	 * The row given to the constructor stays the model; this call does not replace it.
	 */
	public void setModel(com.calbetra.model.ModelContext a0) {
		
	}
}
