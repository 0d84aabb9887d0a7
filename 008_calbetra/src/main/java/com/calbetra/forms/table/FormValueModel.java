package com.calbetra.forms.table;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import javax.swing.event.EventListenerList;

/**
 * Holds one named value of a table row; most ValueModel features are constant stubs.
 */
public class FormValueModel implements ValueModel {
	private FormTableRowComponent owner;
	private String name;
	private Object value;
	private boolean enabled = true;
	protected EventListenerList listeners = new EventListenerList();

	public FormValueModel(FormTableRowComponent owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	/**
	 * Adds the ValueChangedListener to the list.
	 * @param l
	 */
	public void addValueChangedListener(ValueChangedListener l) {
		listeners.add(ValueChangedListener.class, l);
	}

	/**
	 * Fires a ValueChanged message to all listeners.
	 */
	protected void fireValueChanged() {
		Object[] list = listeners.getListenerList();
		ValueChangedEvent event = null;
		// EventListenerList stores pairs of class and listener, so the loop steps by two; the
		// event is built only if a listener matches.
		for (int i = 0; i <= list.length - 2; i += 2) {
			if (list[i] == ValueChangedListener.class) {
				if (event == null) {
					event = new ValueChangedEvent(this);
				}
				((ValueChangedListener) list[i + 1]).valueChanged(event);
			}
		}
	}

	/**
	 * Min and max both return the current value, so any range check based on them accepts only
	 * that value.
	 */
	public Object getMaxValue() {
		return getCurrentValue();
	}

	public int getDecimals() {
		return 0;
	}

	public Object getMinValue() {
		return getCurrentValue();
	}

	public Object getDefaultValue() {
		return null;
	}

	/**
	 * Returns the variable name.
	 */
	public String getInstanceName() {
		return name;
	}

	/**
	 * Does nothing.
	 */
	public void setVisibilityExpression(IFExpression visibility) {
		// do nothing
	}

	/**
	 * Does nothing.
	 */
	public void setEnabledExpression(IFExpression enabled) {
		// do nothing
	}

	/**
	 * Does nothing.
	 */
	public void setEnabled(boolean enabled) {
		// do nothing
	}

	/**
	 * Does nothing.
	 */
	public void setInitialExpression(IFExpression initial) {
		// do nothing
	}

	/**
	 * Does nothing.
	 */
	public void setRawValue(Object value) {
		// do nothing
	}

	/**
	 * Sets the current value and writes it to the row model.
	 */
	public void setValue2(Object newVal) {
		// Unlike setValue, which ignores its argument, this writes through to the owning row and
		// does not notify listeners.
		this.value = newVal;
		owner.setTempValue(name, newVal);
	}

	/**
	 * Does nothing.
	 */
	public void configure(ValueModel from, boolean clone, boolean link, boolean master) {
		// do nothing
	}

	public ModelContext getModel() {
		return owner;
	}

	public IFExpression getLabelExpression() {
		return null;
	}

	public IFExpression getVisibilityExpression() {
		return null;
	}

	public IFExpression getCaptionExpression() {
		return null;
	}

	public IFExpression getEnabledExpression() {
		return null;
	}

	public IFExpression getInitialExpression() {
		return null;
	}

	/**
	 * Does nothing.
	 */
	public IFExpression getBoundExpression() {
		return null;
	}

	public String getLabel() {
		return "any";
	}

	/**
	 * Does nothing.
	 */
	public void setLabelExpression(IFExpression label) {
		// do nothing
	}

	/**
	 * Does nothing.
	 */
	public void setCaptionExpression(IFExpression caption) {
		// do nothing
	}

	/**
	 * Does nothing.
	 */
	public void setValueExpression(IFExpression expression) {
		// do nothing
	}

	public boolean isReadOnly() {
		return false;
	}

	/**
	 * True exactly when a value is set.
	 */
	public boolean isElseEnabled() {
		if (value != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isVisible() {
		return false;
	}

	public boolean isHidden() {
		return false;
	}

	public boolean isOptional() {
		return false;
	}

	public boolean isEditable() {
		return enabled;
	}

	/**
	 * Updates the data value without writing it to the row model,
	 * and notifies the listeners.
	 * @param value
	 */
	public void updateValue(Object value) {
		// Only the local copy changes; the owner row is not written.
		this.value = value;
		fireValueChanged();
	}

	public boolean isMandatory2() {
		return true;
	}

	/**
	 * Editability is reported through isEditable, and listeners are told through the same
	 * value-changed event.
	 */
	public void setEnabled2(boolean enabled) {
		this.enabled = enabled;
		fireValueChanged();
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

	public void setModel(ModelContext context) {
		// do nothing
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
		listeners.remove(ValueChangedListener.class, l);
	}

	/**
	 * Returns null.
	 */
	public Object getSavedValue() {
		return null;
	}

	/**
	 * Returns the current value.
	 */
	public Object getCurrentValue() {
		return value;
	}
}
