package com.calbetra.steuer.wv;

import com.calbetra.util.Log;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import javax.swing.event.EventListenerList;

/**
 * Value container for a single setting of a Valor model: reads and writes go through the owner
 * model by id, and the value is cached until set or until a change is fired.
 */
public class SettingValue implements ValueModel {

	protected EventListenerList listeners = new EventListenerList();
	private String valueId;
	private Valor ownerModel;
    private Object cachedValue;
	
	public SettingValue(String valueId, Valor ownerModel) {
		super();
		this.valueId = valueId;
		this.ownerModel = ownerModel;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#addValueChangedListener(com.calbetra.swing.event.ValueChangedListener)
	 */
	public void addValueChangedListener(ValueChangedListener listener) {
		listeners.add(com.calbetra.swing.event.ValueChangedListener.class,
					  listener);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#getExpressionValue()
	 */
	public Object getExpressionValue() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#getModel()
	 */
	public ModelContext getModel() {
		return ownerModel;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#getId()
	 */
	public String getId() {
		return valueId;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#getValue()
	 */
	public Object getValue() {
        // A null result is never cached, so a setting that is null reloads from the model on every
        // call.
        if (cachedValue == null) {
            Log.log(4, "Reloading " + valueId);
            cachedValue = ownerModel.getValue(valueId);
        }
		return cachedValue;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#getDisplayValue()
	 */
	public Object getDisplayValue() {
		return getValue();
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#getAlternateValue()
	 */
	public Object getAlternateValue() {
		return getValue();
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#getAlternateValueMode()
	 */
	public int getAlternateValueMode() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#getAlternateValueExpression()
	 */
	public IFExpression getAlternateValueExpression() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#getMandatoryCondition()
	 */
	public IFExpression getMandatoryCondition() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#getEnabledCondition()
	 */
	public IFExpression getEnabledCondition() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#getValueExpression()
	 */
	public IFExpression getValueExpression() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#getValueExpressionCondition()
	 */
	public IFExpression getValueExpressionCondition() {
		return null;
	}

	public String getValueType() {
		return "any";
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#hasAlternateValue()
	 */
	public boolean hasAlternateValue() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#hasExpression()
	 */
	public boolean hasExpression() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#isEnabled()
	 */
	public boolean isEnabled() {
		return ownerModel.isEnabledFor(valueId);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#isMandatory()
	 */
	public boolean isMandatory() {
		return ownerModel.isRequired(valueId);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#isImported()
	 */
	public boolean isImported() {
		return ownerModel.isValueImported(valueId);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#isImportedValue()
	 */
	public boolean isImportedValue() {
		return isImported();
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#isOverridable()
	 */
	public boolean isOverridable() {
		return ownerModel.isEditable(valueId);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#isOverridden()
	 */
	public boolean isOverridden() {
		return ownerModel.isOverridden(valueId);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#removeValueChangedListener(com.calbetra.swing.event.ValueChangedListener)
	 */
	public void removeValueChangedListener(ValueChangedListener listener) {
		listeners.remove(com.calbetra.swing.event.ValueChangedListener.class,
						 listener);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#setAlternateValueExpression(com.calbetra.dom.expressions.IFExpression)
	 */
	public void setAlternateValueExpression(IFExpression expression) {
		// not applicable
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#setEnabledCondition(com.calbetra.dom.expressions.IFExpression)
	 */
	public void setEnabledCondition(IFExpression expression) {
		// not applicable
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#setImported(boolean)
	 */
	public void setImported(boolean imported) {
		ownerModel.setValueImported(valueId, imported);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#setMandatoryCondition(com.calbetra.dom.expressions.IFExpression)
	 */
	public void setMandatoryCondition(IFExpression expression) {
		// not applicable
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
        // Cleared before writing so the next read fetches what the model actually stored.
        cachedValue = null;
        Log.log(4, "Clearing (setValue)" + valueId);
		ownerModel.setValue(valueId, value);
		ownerModel.modified = true;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#setValueExpression(com.calbetra.dom.expressions.IFExpression)
	 */
	public void setValueExpression(IFExpression expression) {
		// not applicable
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#setValueExpressionCondition(com.calbetra.dom.expressions.IFExpression)
	 */
	public void setValueExpressionCondition(IFExpression expression) {
		// not applicable
	}

	public boolean supportsOverrides() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#isList()
	 */
	public boolean isList() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.calbetra.model.ValueModel#isDictionary()
	 */
	public boolean isDictionary() {
		return false;
	}
    
    protected void fireValueChanged() {
        /*
         * Job is to fire off a changed-event:
         */
        cachedValue = null;
        Log.log(4, "Clearing (valueChanged)" + valueId);

        // Guaranteed to return a non-null array:
        Object[] listeners = this.listeners.getListenerList();
        int numListeners = listeners.length;
        if (numListeners > 1) {
            ValueChangedEvent e = new ValueChangedEvent(this);
            
            // Listener list holds class/listener pairs, hence the step of 2; it is walked from the
            // end so the most recently added listener is notified first.
            for (int i = numListeners - 2; i >=0; i -=2) {
                
                if (listeners[i] == ValueChangedListener.class)
                    ((ValueChangedListener)listeners[i + 1]).valueChanged(e);
            }
        }
    }

	public boolean hasContent() {
		// Content means a non-null value; reading it may reload from the model.
		if (getValue() != null) {
			return true;
		}
		return false;
	}

	public void importFrom(ValueModel from, boolean overwrite,
			boolean includeImported, boolean includeLocked) {
		// nothing
	}

	public boolean isIgnoreContent() {
		return false;
	}

	/** The owning position is fixed when the value is created. */
	public void setModel(ModelContext model) {
	}

	// The value model members the built forms components call, answered from the position under
	// the meanings the components give them: getMinValue is the value shown, isMandatory2 whether
	// the field is shown, isEditable whether it is enabled, isHidden whether it is computed,
	// isVisible whether a computed value may be overridden, isValid whether it is overridden,
	// isPersistent whether it was imported and isCalculated whether it is mandatory.

	public String getInstanceName() {
		return valueId;
	}

	public Object getMinValue() {
		return getValue();
	}

	public Object getCurrentValue() {
		return getValue();
	}

	public Object getMaxValue() {
		return getValue();
	}

	public Object getSavedValue() {
		return getValue();
	}

	public void setValue2(Object value) {
		setValue(value);
	}

	public void setRawValue(Object value) {
		setValue(value);
	}

	public boolean isMandatory2() {
		return ownerModel.isVisibleField(valueId);
	}

	public boolean isEditable() {
		return isEnabled();
	}

	public boolean isHidden() {
		return ownerModel.isDerived(valueId);
	}

	public boolean isVisible() {
		return isOverridable();
	}

	public boolean isValid() {
		return isOverridden();
	}

	public boolean isPersistent() {
		return isImported();
	}

	public boolean isCalculated() {
		return isMandatory();
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isDirty() {
		return isHidden() && isVisible();
	}

	public boolean isElseEnabled() {
		return getValue() != null;
	}

	public void setEnabled(boolean enabled) {
	}

	public Object getDefaultValue() {
		return null;
	}

	public int getDecimals() {
		return 0;
	}

	public String getLabel() {
		return valueId;
	}

	public boolean isSelected() {
		return false;
	}

	public boolean isCheckable() {
		return false;
	}

	public boolean isOptional() {
		return !isMandatory();
	}

	public void configure(ValueModel model, boolean valueLabel, boolean instanceInformation, boolean constraints) {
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

	public IFExpression getEnabledExpression() {
		return null;
	}

	public IFExpression getInitialExpression() {
		return null;
	}

	public IFExpression getBoundExpression() {
		return null;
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
}
