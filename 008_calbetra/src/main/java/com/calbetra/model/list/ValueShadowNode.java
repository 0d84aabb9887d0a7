/*
 * Read-only copy of a source's current value: loadFromSource takes the value once, and afterwards
 * nothing here changes it, writes it back or passes on changes, since setValue2, writeToSource and
 * addModelListener2 do nothing.
 */
package com.calbetra.model.list;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelListener;

public class ValueShadowNode extends AbstractShadowNode {

	private Object value;
	
	public ValueShadowNode(ModelContext model) {
		super(model);
	}

	public Object getDefaultValue() {
		return null;
	}

	public Object getCurrentValue() {
		return value;
	}

	public boolean isHidden() {
		return false;
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isValid() {
		return false;
	}

	public void setLocked(boolean locked) {
	}

	public void setRequired(boolean required) {
	}

	public void setValue2(Object v) {
	}

	public Object getMinValue() {
		return getCurrentValue();
	}

	public Object getMaxValue() {
		return null;
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isPersistent() {
		return false;
	}

	public boolean evalImported() {
		return isPersistent();
	}

	public void setEnabled(boolean b) {
	}

	/**
	 * Needs a source: the base method skips a null source, but reading the value afterwards does
	 * not.
	 */
	public void loadFromSource() {
		super.loadFromSource();
		value = source.getCurrentValue();
	}

	public void bindExpressions() {
	}

	public void writeToSource() {
	}

	public boolean isCheckable() {
		return false;
	}

	public void addModelListener2(ModelListener src) {
	}

	public void setLabelExpression(IFExpression valueExpression) {
	}

	public void setCaptionExpression(IFExpression enabledExpression) {
	}

	public IFExpression getInitialExpression() {
		return null;
	}

	public IFExpression getBoundExpression() {
		return null;
	}

	public boolean isVisible() {
		return false;
	}

	public void disconnect() {
	}

	/**
	 * Type name from the source, or null without one.
	 */
	public String getLabel() {
		if (source != null)
			return source.getLabel();
		return null;
	}

	/**
	 * Reports non-editable regardless of the editable flag that loadFromSource copies into active.
	 */
	public boolean isEditable() {
		return false;
	}

	public Object getSavedValue() {
		return null;
	}

	public void setRawValue(Object source) {
	}

}
