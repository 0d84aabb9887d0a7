package com.calbetra.steuer.securities;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFValueContainer;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import javax.swing.event.EventListenerList;

/**
 * Exposes one named SecurityModel field as an IFValueContainer. Expression and condition setters
 * are no-ops and the matching getters return null.
 */
public class ValueContainer implements IFValueContainer {
	private String name;
	/**
	 * A null cache means "not loaded", so a field whose model value is null is fetched again on
	 * every read.
	 */
	private Object cachedValue;
	private SecurityModel model;
	protected EventListenerList listeners = new EventListenerList();

	public ValueContainer(String name, SecurityModel model) {
		this.name = name;
		this.model = model;
	}

	public void addValueChangedListener(ValueChangedListener listener) {
		listeners.add(ValueChangedListener.class, listener);
	}

	/**
	 * Model flags map as follows: mandatory reads the hidden flag, imported the read-only flag,
	 * and enabled the button flag.
	 */
	public boolean isMandatory() {
		return model.isHiddenField(name);
	}

	public String getValueType() {
		return "any";
	}

	public boolean isList() {
		return false;
	}

	public boolean isDictionary() {
		return false;
	}

	public boolean isImported() {
		return model.isReadOnlyField(name);
	}

	public boolean isImportedValue() {
		return isImported();
	}

	public boolean isOverridable() {
		return model.isOverrideApplicable(name);
	}

	public boolean isOverridden() {
		return model.hasOverride(name);
	}

	public IFModel getModel() {
		return model;
	}

	public String getId() {
		return name;
	}

	public Object getValue() {
		if (cachedValue == null) {
			ErrorLog.log(4, "Reloading " + name);
			cachedValue = model.getValue(name);
		}
		return cachedValue;
	}

	/**
	 * @see com.calbetra.model.IFValueContainer#getDisplayValue()
	 */
	public Object getDisplayValue() {
		return getValue();
	}

	public Object getAlternateValue() {
		return getValue();
	}

	public Object getExpressionValue() {
		return null;
	}

	public boolean hasAlternateValue() {
		return false;
	}

	public int getAlternateValueMode() {
		return 0;
	}

	public IFExpression getAlternateValueExpression() {
		return null;
	}

	public IFExpression getEnabledCondition() {
		return null;
	}

	public boolean isEnabled() {
		return model.isButtonEnabled(name);
	}

	public boolean hasExpression() {
		return false;
	}

	public IFExpression getValueExpression() {
		return null;
	}
	
	public IFExpression getValueExpressionCondition() {
		return null;
	}

	public IFExpression getMandatoryCondition() {
		return null;
	}

	public void importFrom(IFValueContainer source, boolean b1, boolean b2, boolean b3) {
	}

	public boolean isIgnoreContent() {
		return false;
	}

	public void removeValueChangedListener(ValueChangedListener listener) {
		listeners.remove(ValueChangedListener.class, listener);
	}

	public void setAlternateValueExpression(IFExpression expression) {
	}

	public void setEnabledCondition(IFExpression expression) {
	}

	public void setImported(boolean imported) {
		model.onFlagChanged(name, imported);
	}

	public void setValue(Object newValue) {
		ErrorLog.log(4, "Clearing (setValue)" + name);
		// The cache is cleared before the model write so the next read fetches the stored value.
		// Listeners are not notified here; that happens in fireValueChanged.
		cachedValue = null;
		model.setValue(name, newValue);
	}

	public void setValueExpression(IFExpression expression) {
	}
	
	public void setValueExpressionCondition(IFExpression expression) {
	}

	public void setMandatoryCondition(IFExpression expression) {
	}

	/**
	 * @see com.calbetra.model.IFValueContainer#supportsOverrides()
	 */
	public boolean supportsOverrides() {
		return false;
	}

	protected void fireValueChanged() {
		// The cache is cleared before notifying so listeners calling getValue read the fresh
		// value.
		cachedValue = null;
		ErrorLog.log(4, "Clearing (valueChanged)" + name);
		Object[] ll = listeners.getListenerList();
		if (ll.length > 1) {
			ValueChangedEvent evt = new ValueChangedEvent(this);
			// EventListenerList stores class/listener pairs; walking back from the last pair
			// notifies the most recently added listener first.
			for (int i = ll.length - 2; i >= 0; i -= 2) {
				if (ll[i] == ValueChangedListener.class) {
					((ValueChangedListener) ll[i + 1]).valueChanged(evt);
				}
			}
		}
	}

	/**
	 * @see com.calbetra.model.IFValueContainer#hasContent()
	 */
	public boolean hasContent() {
		// Loads the value if it is not cached, so this can reach the model.
		if (getValue() != null)
			return true;
		return false;
	}
}
