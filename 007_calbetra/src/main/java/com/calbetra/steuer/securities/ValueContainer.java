/*
 * Adapts one named field of a SecurityModel to the ValueModel interface. Reads go through
 * model.getValue(name) and are cached until setValue2 or fireValueChanged clears the cache. The
 * flag getters answer from model queries for the same name, while the expression and caption
 * getters return null and their setters ignore the argument. Listeners live in an
 * EventListenerList and are called by fireValueChanged.
 */
package com.calbetra.steuer.securities;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import javax.swing.event.EventListenerList;

/**
 * Exposes one named SecurityModel field as a ValueModel. Expression and condition setters
 * are no-ops and the matching getters return null.
 */
public class ValueContainer implements ValueModel {
	private String name;
	/**
	 * A null value here means "not loaded". A field whose model value is itself null is therefore
	 * re-read from the model on every getCurrentValue call.
	 */
	private Object cachedValue;
	private SecurityModel model;
	protected EventListenerList listeners = new EventListenerList();

	/**
	 * The model and field name are fixed here; setModel ignores its argument, so they never change
	 * afterwards.
	 */
	public ValueContainer(String name, SecurityModel model) {
		this.name = name;
		this.model = model;
	}

	public void addValueChangedListener(ValueChangedListener listener) {
		listeners.add(ValueChangedListener.class, listener);
	}

	/**
	 * Answers from the model's hidden-field flag for this name.
	 */
	public boolean isCalculated() {
		return model.isHiddenField(name);
	}

	public String getLabel() {
		return "any";
	}

	public boolean isCheckable() {
		return false;
	}

	public boolean isOptional() {
		return false;
	}

	public boolean isPersistent() {
		// Answers from the model's read-only flag; isImportedValue returns the same result.
		return model.isReadOnlyField(name);
	}

	public boolean isImportedValue() {
		return isPersistent();
	}

	public boolean isDirty() {
		// isDirty answers from isOverrideApplicable, and isValid from hasOverride, both asked
		// about this field name.
		return model.isOverrideApplicable(name);
	}

	public boolean isValid() {
		return model.hasOverride(name);
	}

	public ModelContext getModel() {
		return model;
	}

	public String getInstanceName() {
		return name;
	}

	public Object getCurrentValue() {
		// Loads lazily and logs each reload at level 4. Later calls return the cached value
		// without asking the model.
		if (cachedValue == null) {
			ErrorLog.log(4, "Reloading " + name);
			cachedValue = model.getValue(name);
		}
		return cachedValue;
	}

	/**
	 * @see com.calbetra.model.ValueModel#getMinValue()
	 */
	public Object getMinValue() {
		// Both the minimum and the maximum are the current value, and asking for either can
		// trigger a load.
		return getCurrentValue();
	}

	public Object getMaxValue() {
		return getCurrentValue();
	}

	public Object getDefaultValue() {
		return null;
	}

	public boolean isReadOnly() {
		return false;
	}

	public int getDecimals() {
		return 0;
	}

	public IFExpression getVisibilityExpression() {
		return null;
	}

	public IFExpression getEnabledExpression() {
		return null;
	}

	public boolean isEditable() {
		// Editability answers from the model's button-enabled flag for this name.
		return model.isButtonEnabled(name);
	}

	public boolean isHidden() {
		return false;
	}

	public IFExpression getInitialExpression() {
		return null;
	}
	
	public IFExpression getLabelExpression() {
		return null;
	}

	public IFExpression getBoundExpression() {
		return null;
	}

	public void configure(ValueModel source, boolean b1, boolean b2, boolean b3) {
	}

	public boolean isSelected() {
		return false;
	}

	public void removeValueChangedListener(ValueChangedListener listener) {
		listeners.remove(ValueChangedListener.class, listener);
	}

	public void setVisibilityExpression(IFExpression expression) {
	}

	public void setEnabledExpression(IFExpression expression) {
	}

	public void setEnabled(boolean imported) {
		// Forwards the flag to the model's onFlagChanged with this field's name; nothing is stored
		// here.
		model.onFlagChanged(name, imported);
	}

	public void setValue2(Object newValue) {
		ErrorLog.log(4, "Clearing (setValue)" + name);
		// The cache is cleared before writing, so the next getCurrentValue reads back from the
		// model whatever it now holds.
		cachedValue = null;
		model.setValue(name, newValue);
	}

	public void setInitialExpression(IFExpression expression) {
	}
	
	public void setLabelExpression(IFExpression expression) {
	}

	public void setValueExpression(IFExpression expression) {
	}

	/**
	 * @see com.calbetra.model.ValueModel#isVisible()
	 */
	public boolean isVisible() {
		return false;
	}

	protected void fireValueChanged() {
		// Clears the cache before notifying, so listeners that call getCurrentValue get a fresh
		// value. The listener array holds class/listener pairs, and walking it from the end calls
		// listeners in reverse order of registration. The length check skips creating the event
		// when no listener is registered.
		cachedValue = null;
		ErrorLog.log(4, "Clearing (valueChanged)" + name);
		Object[] ll = listeners.getListenerList();
		if (ll.length > 1) {
			ValueChangedEvent evt = new ValueChangedEvent(this);
			for (int i = ll.length - 2; i >= 0; i -= 2) {
				if (ll[i] == ValueChangedListener.class) {
					((ValueChangedListener) ll[i + 1]).valueChanged(evt);
				}
			}
		}
	}

	/**
	 * @see com.calbetra.model.ValueModel#isElseEnabled()
	 */
	public boolean isElseEnabled() {
		// Reads through getCurrentValue, so it may load the value. The result is true exactly when
		// that value is non-null.
		if (getCurrentValue() != null)
			return true;
		return false;
	}
	public IFExpression getCaptionExpression() { return null; }
	/** The built fields show a value while it is visible: a field the position hides is not. */
	public boolean isMandatory2() { return !model.isHiddenField(name); }
	public void setRawValue(Object value) { }
	public void setCaptionExpression(IFExpression expression) { }
	public Object getSavedValue() { return null; }
	/**
	 * Ignores the argument; the model given to the constructor stays in use.
	 */
	public void setModel(ModelContext model) { }
}
