package com.calbetra.dom;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.model.ModelSource;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedListener;

import org.w3c.dom.Element;

/**
 * Base class for elements which have simple values
 * associated with them.
 * <p>
 * ValueElement contains the basic value handling,
 * including expression evaluation.
 */
public class ValueElement extends DomNode {

	/**
	 * Construct a new ValueElement.
	 * 
	 * @param src
	 *            DOM element which contains this element's content.
	 */
	public ValueElement(Element src) {
		super(src);
	}

	/**
	 * Notify of changes being broadcast by model. This is called by the model
	 * when a property of this element is changing.
	 */
	public void addModelListener2(ModelListener source) {
		// Model changes that arrive while notifying is set are ignored, so a broadcast this
		// element triggers cannot re-enter here.
		if (notifying)
			return;
		if (source == null) {
			// null source means everything is changing...
			needsUpdate = false;
			if (valueExpressionCondition != null)
				conditionMet = Boolean.TRUE.equals(valueExpressionCondition
						.eval());
			if (mandatoryCondition != null)
				mandatory = Boolean.TRUE.equals(mandatoryCondition.eval());
			// When an enabled condition exists, this full refresh updates the enabled state; it
			// also reassigns the value from an active, non-overridden value expression.
			if (enabledCondition != null) {
				boolean e = toBoolean(enabledCondition.eval());
				if (e != enabled) {
					enabled = e;
					if (getList() != null)
						((ModelSource) getList()).addModelListener2(this);
					fireValueChanged();
				}
			}
			if (this.isHidden() && !isValid())
				assignValue(valueExpression.eval(), false);
		} else if (source == this.enabledCondition) {
			boolean e = toBoolean(enabledCondition.eval());
			if (e != enabled) {
				enabled = e;
				if (getList() != null)
					((ModelSource) getList()).addModelListener2(this);
				if (this.alternateMode == 1)
					this.notifyObservers();
				fireValueChanged();
			}
		} else if (source == this.valueExpression && !isValid()) {
			// A change in the value expression is dropped while the eval-expression condition is
			// false, and the stored value stays as it is.
			if (conditionMet)
				assignValue(valueExpression.eval(), false);
		} else if (source == this.valueExpressionCondition) {
			boolean m = toBoolean(valueExpressionCondition.eval());
			if (m != conditionMet) {
				conditionMet = m;
				if (conditionMet) {
					Object newval = valueExpression.eval();
					// When the condition becomes true on an overridable element, the stored value
					// is kept. It counts as overridden unless it equals the calculated value, or
					// both are null. Example: stored 5 and calculated 5 means not overridden,
					// while stored 5 and calculated 7 means overridden.
					if (isDirty()) {
						if (newval == null) {
							// a stored value without a calculated one counts
							// as an override
							if (value != null)
								setOverridden(true);
							else
								setOverridden(false);

							if (getList() != null)
								((ModelSource) getList()).addModelListener2(this);
							fireValueChanged();
						} else if (value == null)
							assignValue(newval, false);
						else {
							if (newval.equals(value))
								setOverridden(false);
							else
								setOverridden(true);
							if (getList() != null)
								((ModelSource) getList()).addModelListener2(this);
							fireValueChanged();
						}
					} else {
						assignValue(newval, false);
						fireValueChanged();
					}
				} else {
					// When the condition becomes false, the override flag is reset but the stored
					// value is kept.
					setOverridden(false);
					if (getList() != null)
						((ModelSource) getList()).addModelListener2(this);
					fireValueChanged();
				}
			}
		} else if (source == this.alternateValueExpression) {
			// The alternate value only shows while the element is disabled, so changes to it while
			// enabled need no notification.
			if (!isEditable()) {
				// the alternate value is only visible while disabled
				if (getList() != null)
					((ModelSource) getList()).addModelListener2(this);
				if (this.alternateMode == 1)
					this.notifyObservers();
				fireValueChanged();
			}
		} else if (source == this.mandatoryCondition) {
			// Anything other than an eval result of Boolean.TRUE, including null, makes the
			// element not mandatory.
			mandatory = Boolean.TRUE.equals(mandatoryCondition.eval());
			// assume enable/disable list must be updated...
			if (getList() != null)
				((ModelSource) getList()).addModelListener2(this);
			fireValueChanged();
		}
	}

	/**
	 * Returns alternate value expression result, or null if there is none.
	 */
	public Object getMaxValue() {
		return alternateValueExpression == null ? null : alternateValueExpression
				.eval();
	}

	/**
	 * Returns alternate value mode for disabled element
	 */
	public int getDecimals() {
		return this.alternateMode;
	}

	/**
	 * Returns value to display for field.
	 */
	public Object getMinValue() {
		// refresh deferred state before reading
		if (needsUpdate)
			addModelListener2(null);
		// While disabled, the alternate value is shown only if no active value expression exists
		// or overrides are supported. Otherwise the stored value is shown.
		if (enabled)
			return getCurrentValue();
		else if (this.isReadOnly()
				&& (!isHidden() || isVisible()))
			return this.getMaxValue();
		else
			return getCurrentValue();
	}

	public Object getDefaultValue() {
		return valueExpression == null ? null : valueExpression.eval();
	}

	/**
	 * Returns value for this element. When disabled and the alternate mode is
	 * "always", the alternate value is returned instead.
	 */
	public Object getCurrentValue() {
		if (needsUpdate)
			addModelListener2(null);
		// When disabled with alternateMode 0, the stored value is returned, not the alternate one.
		if (isEditable())
			return value;
		else if (this.alternateMode == 1 && isReadOnly())
			return getMaxValue();
		else
			return value;
	}

	/**
	 * Returns true if this element's value or alternate value is set to
	 * something other than null or the empty string.
	 */
	public boolean isElseEnabled() {
		// An ignore-content value of "yes" makes the element report no content whatever its value.
		if ("yes".equals(getAttribute("ignore-content")))
			return false;
		Object v = getCurrentValue();
		// When enabled, any non-null value counts as content, even an empty string. When disabled,
		// only the alternate value is tested, and strings are trimmed first, so "  " counts as
		// empty.
		if (isEditable())
			return v != null;
		else {
			v = getMaxValue();
			if (v != null) {
				if (v instanceof String)
					v = ((String) v).trim();
			}
			return !"".equals(v) && v != null;
		}
	}

	/**
	 * Returns true if element has a value expression whose condition is met.
	 */
	public boolean isHidden() {
		if (needsUpdate)
			addModelListener2(null);
		// A value expression whose condition is not met is treated as absent.
		return valueExpression != null && conditionMet;
	}

	/**
	 * Returns true if element has an alternate value expression property
	 */
	public boolean isReadOnly() {
		if (needsUpdate)
			addModelListener2(null);
		return alternateValueExpression != null;
	}

	/**
	 * Import values from src.
	 * 
	 * @param importedFrom
	 *            Container to import from
	 * @param shouldSkip
	 *            True if we should not import this value.
	 * @param shouldClear
	 *            True if we should set this value to null rather than importing
	 *            from src.
	 * @param shouldMarkImported
	 *            True if we should mark this as imported.
	 */
	public void configure(ValueModel importedFrom, boolean shouldSkip,
			boolean shouldClear, boolean shouldMarkImported) {
		// shouldSkip takes precedence over shouldClear and shouldMarkImported. Both import paths
		// go through setValue, so they count as user input, and that clears the imported flag
		// before it may be set again.
		if (!shouldSkip) {
			if (shouldClear)
				setValue(null);
			else
				setValue2(importedFrom.getCurrentValue());
			if (shouldMarkImported)
				setEnabled(true);
		}
	}

	/**
	 * Returns true if element is enabled regardless of the validity.
	 * 
	 * If the state has not been updated yet, update now.
	 */
	public boolean isEditable() {
		if (needsUpdate)
			addModelListener2(null);
		return enabled;
	}

	/**
	 * Returns true if this field was imported.
	 */
	public boolean isPersistent() {
		return imported;
	}

	/**
	 * Returns true if this element must have content to be VALID.
	 */
	public boolean isCalculated() {
		return mandatory;
	}

	/**
	 * Returns true if an expression is specified for the value AND the
	 * over-ride attribute is yes.
	 */
	public boolean isDirty() {
		return isHidden() && isVisible();
	}

	/**
	 * Returns true if the element is overridable and the "override" flag is
	 * set.
	 */
	public boolean isValid() {
		return isDirty() && overridden;
	}

	/**
	 * Remove a previously registered ValueChangedListener.
	 * 
	 * @param l
	 *            Listener to remove.
	 */
	public void removeValueChangedListener(ValueChangedListener l) {
		valueListeners.remove(ValueChangedListener.class, l);
	}

	/**
	 * Define what value to use when disabled (i.e. result of calculation, or
	 * static value). When the element is enabled, this alternate value is
	 * ignored.
	 */
	public void setVisibilityExpression(IFExpression exp) {
		// The old expression is disconnected and unregistered before it is replaced, so it no
		// longer notifies this element.
		if (alternateValueExpression != null) {
			alternateValueExpression.disconnectOperands();
			alternateValueExpression.onModelRemoved((ModelSource) this);
		}
		alternateValueExpression = exp;
		if (alternateValueExpression != null)
			alternateValueExpression.onModelChanged(this);
	}

	/** Define the condition under which the value expression applies. */
	public void setLabelExpression(IFExpression exp) {
		if (valueExpressionCondition != null) {
			valueExpressionCondition.disconnectOperands();
			valueExpressionCondition.onModelRemoved((ModelSource) this);
		}
		valueExpressionCondition = exp;
		if (valueExpressionCondition != null)
			valueExpressionCondition.onModelChanged(this);
	}

	/** Define the expression for calculating the enabled state. */
	public void setEnabledExpression(IFExpression exp) {
		if (enabledCondition != null) {
			enabledCondition.disconnectOperands();
			enabledCondition.onModelRemoved((ModelSource) this);
		}
		enabledCondition = exp;
		if (enabledCondition != null)
			enabledCondition.onModelChanged(this);
	}

	/** Define the expression for calculating the mandatory state. */
	public void setValueExpression(IFExpression exp) {
		if (mandatoryCondition != null) {
			mandatoryCondition.disconnectOperands();
			mandatoryCondition.onModelRemoved((ModelSource) this);
		}
		mandatoryCondition = exp;
		if (mandatoryCondition != null)
			mandatoryCondition.onModelChanged(this);
	}

	/**
	 * Define the expression for calculating the field value.
	 */
	public void setInitialExpression(IFExpression exp) {
		if (valueExpression != null) {
			valueExpression.disconnectOperands();
			valueExpression.onModelRemoved((ModelSource) this);
		}
		valueExpression = exp;
		if (valueExpression != null)
			valueExpression.onModelChanged(this);
	}

	/**
	 * Set over-ridden flag; only takes effect when the element is overridable.
	 * 
	 * @param b
	 *            true to mark as over-ridden
	 */
	public void setOverridden(boolean b) {
		// The flag can only become true while the element is overridable. Otherwise it is forced
		// to false.
		overridden = isDirty() && b;
	}

	/**
	 * Set value for this element as result of user-input.
	 */
	public void setValue2(Object obj) {
		assignValue(obj, true);
	}

	/** Set imported flag, notifying listeners on change. */
	public void setEnabled(boolean b) {
		if (b != imported) {
			imported = b;
			fireValueChanged();
		}
	}

	/**
	 * Assign value and notify observers and ValueChangedListeners. A value
	 * from the user clears the imported flag and marks expressions as
	 * over-ridden.
	 */
	protected void assignValue(Object obj, boolean fromUser) {
		// A null value from the user on an element with an active expression does not clear it. If
		// overridden, the value reverts to the converted calculated value. If not overridden, the
		// value is left unchanged, although observers are still notified.
		if (obj == null) {
			if (value != null) {
				if (fromUser) {
					if (this.isHidden()) {
						if (this.isValid()) {
							this.setOverridden(false);
							value = convertValue(valueExpression.eval());
						} // else is overridden already false
					} else
						value = null;
				} else
					value = null;
				notifyObservers();
				fireValueChanged();
			}
		} else if (!obj.equals(value)) {
			value = convertValue(obj);
			// User input clears the imported flag and marks an active expression as overridden.
			// Values from expressions do neither.
			if (fromUser) {
				if (this.imported)
					this.setEnabled(false);
				if (this.isHidden())
					this.setOverridden(true);
			}
			notifyObservers();
			fireValueChanged();
		}
	}

	/**
	 * Same as assignValue, but runs deferred. Should only be used during model
	 * update. No notification is sent.
	 */
	protected void setValueDeferred(Object obj) {
		// Listeners are not notified here. The next read of the value or state runs a full refresh
		// because needsUpdate is set.
		value = obj;
		needsUpdate = true;
	}

	/** Does type conversion if necessary. */
	protected Object convertValue(Object obj) {
		// Subclasses override this to convert types. The base version returns obj unchanged.
		return obj;
	}

	/** Initialize element from DOM. */
	public void init() {
		// When the attribute is absent, the current alternateMode is kept. Any value other than
		// "always" gives mode 0.
		if (hasAttribute("alternate-mode")) {
			if ("always".equals(getAttribute("alternate-mode")))
				this.alternateMode = 1;
			else
				this.alternateMode = 0;
		}
		// A single parser is created only when the first non-empty expression attribute is found,
		// and it is then reused for the others.
		ExpressionParser xp = null;
		String e = getAttribute("enable");
		if (e.length() > 0) {
			if (xp == null)
				xp = new ExpressionParser(getModel(), this);
			setEnabledExpression(xp.parse(e));
		}
		e = getAttribute("eval-expression");
		if (e.length() > 0) {
			if (xp == null)
				xp = new ExpressionParser(getModel(), this);
			setLabelExpression(xp.parse(e));
		}
		e = getAttribute("expression");
		if (e.length() > 0) {
			if (xp == null)
				xp = new ExpressionParser(getModel(), this);
			setInitialExpression(xp.parse(e));
		}
		e = getAttribute("disabled");
		if (e.length() > 0) {
			if (xp == null)
				xp = new ExpressionParser(getModel(), this);
			setVisibilityExpression(xp.parse(e));
		}
		// This must run after the expressions are set, because isOverridable depends on
		// valueExpression and its condition.
		if (isDirty()) {
			setOverridden(getYesNoAttribute("overridden", false));
		}
		e = getAttribute("mandatory");
		if (e.length() > 0) {
			// The literal values "yes" and "no" set the flag directly. Any other non-empty text is
			// parsed as a condition expression.
			if ("yes".equals(e))
				mandatory = true;
			else if ("no".equals(e))
				mandatory = false;
			else {
				if (xp == null)
					xp = new ExpressionParser(getModel(), this);
				setValueExpression(xp.parse(e));
			}
		}
		setEnabled(getBooleanAttribute("imported", false));
	}

	/** Returns value string for saving to DOM. */
	protected String getValueText() {
		return value == null ? null : value.toString();
	}

	/** Save state to DOM. */
	public void prepare() {
		// A null value is passed to setText as null.
		setProperty(getValueText());
		if (isPersistent())
			setAttribute("imported", "yes");
		else
			removeAttribute("imported");
		// No overridden attribute is written for non-overridable elements, and an existing one is
		// left in place.
		if (isValid())
			setAttribute("overridden", "yes");
		else if (isDirty())
			setAttribute("overridden", "no");
	}

	/** toString for debugging. */
	public String toString() {
		// getValue here may trigger a deferred refresh as a side effect.
		return new StringBuffer().append(element.getTagName()).append("('")
				.append(getInstanceName()).append("', ").append(getCurrentValue()).append(")")
				.toString();
	}

	// Members .....................................

	protected Object value;

	private boolean enabled = true;

	private boolean mandatory = false;

	protected IFExpression alternateValueExpression = null;

	protected IFExpression valueExpression = null;

	protected IFExpression enabledCondition = null;

	protected IFExpression mandatoryCondition = null;

	protected IFExpression valueExpressionCondition = null;

	// false while the eval-expression condition is not met
	private boolean conditionMet = true;

	protected boolean needsUpdate = false;

	private boolean overridden = false;

	private boolean imported = false;

	// 1: getValue returns the alternate value while disabled; 0: it does not
	private int alternateMode = 0;

	public IFExpression getVisibilityExpression() {
		return alternateValueExpression;
	}

	public IFExpression getEnabledExpression() {
		return enabledCondition;
	}

	public IFExpression getBoundExpression() {
		return mandatoryCondition;
	}

	public IFExpression getInitialExpression() {
		return valueExpression;
	}

	public IFExpression getLabelExpression() {
		return valueExpressionCondition;
	}

	public boolean isVisible() {
		// The attribute defaults to false when it is absent.
		return this.getYesNoAttribute("over-ridable", false);
	}

	/**
	 * Each expression's operands are disconnected and the reference is dropped, so later model
	 * changes cannot reach this element through them.
	 */
	public void disconnect() {
		super.disconnect();
		if (alternateValueExpression != null) {
			alternateValueExpression.disconnectOperands();
			alternateValueExpression = null;
		}
		if (enabledCondition != null) {
			enabledCondition.disconnectOperands();
			enabledCondition = null;
		}
		if (valueExpression != null) {
			valueExpression.disconnectOperands();
			valueExpression = null;
		}
		if (valueExpressionCondition != null) {
			valueExpressionCondition.disconnectOperands();
			valueExpressionCondition = null;
		}
		if (mandatoryCondition != null) {
			mandatoryCondition.disconnectOperands();
			mandatoryCondition = null;
		}

	}
}
