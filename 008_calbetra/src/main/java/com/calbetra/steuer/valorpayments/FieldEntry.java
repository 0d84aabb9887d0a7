package com.calbetra.steuer.valorpayments;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import javax.swing.event.EventListenerList;

/**
 * One named field of a depot position as a ValueModel: the value is read and written through the
 * position's temp values, the flags come from its field rules. refresh() tells the bound
 * components that the value may have changed.
 */
public class FieldEntry implements ValueModel {
	private final String name;
	private final DepotPosition position;
	private final EventListenerList listeners = new EventListenerList();

	public FieldEntry(String name, DepotPosition position) {
		this.name = name;
		this.position = position;
	}

	/** Notifies the listeners, the most recently added first. */
	public void refresh() {
		Object[] list = listeners.getListenerList();
		ValueChangedEvent event = null;
		for (int i = list.length - 2; i >= 0; i -= 2) {
			if (list[i] == ValueChangedListener.class) {
				if (event == null) {
					event = new ValueChangedEvent(this);
				}
				((ValueChangedListener) list[i + 1]).valueChanged(event);
			}
		}
	}

	/**
	 * Has the bound control the user is typing into (the one with the focus) write its input into
	 * the position, as it does on Enter or when it loses the focus.
	 */
	public void commitInput() {
		commitInput(listeners);
	}

	/** Has the bound control of these listeners that holds the focus write its input. */
	public static void commitInput(EventListenerList listeners) {
		for (ValueChangedListener bound : listeners.getListeners(ValueChangedListener.class)) {
			if (bound instanceof IFComponent && bound instanceof java.awt.Component && ((java.awt.Component) bound).isFocusOwner()) {
				((IFComponent) bound).internalizeValue();
			}
		}
	}

	public void addValueChangedListener(ValueChangedListener listener) {
		listeners.add(ValueChangedListener.class, listener);
	}

	public void removeValueChangedListener(ValueChangedListener listener) {
		listeners.remove(ValueChangedListener.class, listener);
	}

	public ModelContext getModel() {
		return position;
	}

	public String getInstanceName() {
		return name;
	}

	public Object getCurrentValue() {
		return position.getTempValue(name);
	}

	public void setValue2(Object value) {
		position.setTempValue(name, value);
	}

	public void setRawValue(Object rawValue) {
		position.setTempValue(name, rawValue);
	}

	public boolean isVisible() {
		return position.isFieldVisible(name);
	}

	public boolean isHidden() {
		return !position.isFieldVisible(name);
	}

	public boolean isReadOnly() {
		return position.isFieldReadOnly(name);
	}

	public boolean isEditable() {
		return position.isEnabled() && position.isFieldEnabled(name) && !position.isFieldReadOnly(name);
	}

	public boolean isPersistent() {
		return position.isFieldSaved(name);
	}

	/** True when the value was entered over the one the position computes. */
	public boolean isDirty() {
		return position.hasFieldValue(name);
	}

	/** The bound fields read this as "holds a value". */
	public boolean isElseEnabled() {
		return getCurrentValue() != null;
	}

	/** The bound fields mark the value when this is true: entered over the computed one. */
	public boolean isValid() {
		return position.hasFieldValue(name);
	}

	/** The bound fields read this as "mandatory"; the position's fields are not. */
	public boolean isCalculated() {
		return false;
	}

	public void setEnabled(boolean enabled) {
		position.setFieldFlag(name, enabled);
	}

	/** The value the bound fields show (update mode 3). */
	public Object getMinValue() {
		return getCurrentValue();
	}

	public Object getMaxValue() {
		return getCurrentValue();
	}

	public Object getDefaultValue() {
		return null;
	}

	public Object getSavedValue() {
		return getCurrentValue();
	}

	public int getDecimals() {
		return 0;
	}

	public String getLabel() {
		return name;
	}

	/** The bound fields read this as "shown": the position has the field for its kind. */
	public boolean isMandatory2() {
		return position.isFieldEnabled(name);
	}

	public boolean isSelected() {
		return false;
	}

	public boolean isCheckable() {
		return false;
	}

	public boolean isOptional() {
		return false;
	}

	public void configure(ValueModel model, boolean valueLabel, boolean instanceInformation, boolean constraints) {
	}

	public void setModel(ModelContext model) {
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

	public void setVisibilityExpression(IFExpression expr) {
	}

	public void setEnabledExpression(IFExpression expr) {
	}

	public void setValueExpression(IFExpression expr) {
	}

	public void setLabelExpression(IFExpression labelExpression) {
	}

	public void setCaptionExpression(IFExpression expr) {
	}

	public void setInitialExpression(IFExpression expr) {
	}
}
