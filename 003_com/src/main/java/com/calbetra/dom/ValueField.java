package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelSource;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ModelListener;
import com.calbetra.swing.event.ValueChangedListener;

import org.w3c.dom.Element;

/**
 * Represents any DOM node that contains a value.
 * 
 * Value fields can be enabled/disabled, mandatory, and can be automatically
 * assigned expression values. If a value field is not enabled, the value of
 * the 'disabled' attribute expression may be used as an alternate value.
 * 
 * @see com.calbetra.dom.expressions.IFExpression
 */
public class ValueField extends BaseNode {

	// true if this field is enabled 
	private boolean enabled = true;
	
	// true if this field must have a value 
	private boolean mandatory = false;
	
	// The current value of this field
	protected Object value;
	
	// The expression to retrieve the alternate value
	protected IFExpression alternateValueExpression = null;
	
	// The expression to retrieve the value
	protected IFExpression valueExpression = null;
	
	// The condition for enabling/disabling a field
	protected IFExpression enabledCondition = null;
	
	// The mandatory (required) condition
	protected IFExpression mandatoryCondition = null;
	
	// The condition for enabling/disabling an expression
	protected IFExpression valueExpressionCondition = null;
	
	// true if the value expression is active.
	private boolean expressionActive = true;
	
	// true if the field must re-evaluate its expressions before its state 
	// is read. Refreshing may modify the values of the field.
	protected boolean needsRefresh = false;
	
	// true if the value of this field overrides the expression result
	private boolean overridden = false;

	// true if this field obtained its value via import
	private boolean imported = false; 
	
	// The alternate value mode as defined by the 'alternate-mode' attribute:
	// 1 for 'always', otherwise 0.
	private int alternateValueMode = 0;

	/**
	 * Creates a new value field for the given element. 
	 */
	public ValueField(Element element) {
		super(element);
	}
	
	/**
	 * Handle model changes for this value field. A null target re-evaluates
	 * all conditions and expressions.
	 */
	public void onModelChanged(ModelSource target) {
		// Change events that arrive while this node is already notifying are ignored, so a
		// listener that causes the same event cannot re-enter this method.
		if (notifying) return;
		if (target == null) {
			// A null target is a full refresh. The flag is cleared first, because the getters
			// called below (hasExpression, isOverridden) refresh again while it is set and would
			// recurse.
			needsRefresh = false;
			
			// enable/disable the expression
			if (valueExpressionCondition != null) {
				// The expression condition is evaluated before the value expression, so
				// hasExpression() below already sees whether the expression is active.
				expressionActive = 
					toBoolean(valueExpressionCondition.eval());
			}
			
			// ensure the mandatory condition is set
			if (mandatoryCondition != null) {
				// Only Boolean.TRUE makes the field mandatory; null or any other result makes it
				// optional.
				mandatory = Boolean.TRUE.equals(mandatoryCondition.eval());
			}
			
			// set the enabled condition
			if (enabledCondition != null) {
				boolean existing = enabled;
				boolean isEnabled = toBoolean(enabledCondition.eval());
				if (isEnabled != existing) {
					enabled = isEnabled;
					// The owning list is told before listeners are notified, so a listener that
					// reads the list sees the entry's new state.
					if (getList() != null) ((ModelListener)getList()).onModelChanged(this);
					notifyValueChanged();
				}
			}
		
			// set the value expression
			if (hasExpression() && !isOverridden()) {
				// A user override keeps the expression result from replacing the stored value. The
				// call passes user=false, so the overridden and imported flags stay as they are.
				applyValue(valueExpression.eval(), false);
			}
			
			return;
		}
		if (target == enabledCondition) {
			boolean existing = enabled;
			boolean isEnabled = toBoolean(enabledCondition.eval());
			if (isEnabled != existing) {
				enabled = isEnabled;
				if (getList() != null) ((ModelListener)getList()).onModelChanged(this);
				// In mode 1, getValue() switches between the stored value and the alternate value
				// when the enabled state changes, so a value change is fired even though the
				// stored value has not changed.
				if (alternateValueMode == 1) {
					fireChange();
				}
				notifyValueChanged();
			}
		} else if (target == valueExpression && !isOverridden()) {
			if (expressionActive) {
				applyValue(valueExpression.eval(), false);
			}
		} else if (target == valueExpressionCondition) {
			boolean isActive = toBoolean(valueExpressionCondition.eval());
			if (isActive != expressionActive) {
				expressionActive = isActive;
				if (expressionActive) {
					// The expression has just become active again. If the field supports
					// overrides, the result is compared with the stored value and the value is not
					// replaced. A null result with a stored value marks the field overridden. A
					// stored value that differs from the result also marks it overridden. An empty
					// field takes the result.
					Object exprValue = valueExpression.eval();
					if (isOverridable()) {
						if (exprValue == null) {
							setOverridden(value != null);
							if (getList() != null) ((ModelListener)getList()).onModelChanged(this);
							notifyValueChanged();
						} else {
							if (value == null) {
								applyValue(exprValue, false);
							} else {
								setOverridden(! exprValue.equals(value));
								if (getList() != null) ((ModelListener)getList()).onModelChanged(this);
								notifyValueChanged();
							}
						}
					} else {
						applyValue(exprValue, false);
						notifyValueChanged();
					}
				} else {
					// While the expression is inactive, isOverridable() is false, so this always
					// clears the flag.
					setOverridden(false);
					if (getList() != null) ((ModelListener)getList()).onModelChanged(this);
					notifyValueChanged();
				}
			}
		} else if (target == alternateValueExpression) {
			// The alternate value only matters while the field is disabled, so changes to it are
			// ignored when the field is enabled.
			if (! isEnabled()) {
				if (getList() != null) ((ModelListener)getList()).onModelChanged(this);
				if (alternateValueMode == 1) {
					fireChange();
				}
				notifyValueChanged();
			}
		} else if (target == mandatoryCondition) {
			mandatory = Boolean.TRUE.equals(mandatoryCondition.eval());
			if (getList() != null) ((ModelListener)getList()).onModelChanged(this);
			notifyValueChanged();
		}
	} 

	/**
	 * Returns the alternate value currently in effect.
	 */
	public Object getAlternateValue() {
		if (alternateValueExpression == null) return null;
		return alternateValueExpression.eval();
	}

	/**
	 * Returns the way the alternate value is returned when the element is not
	 * enabled: 1 if it is always used, otherwise 0.
	 */
	public int getAlternateValueMode() {
		return alternateValueMode;
	}
	
	/**
	 * Returns the value to be displayed for this value container.
	 * This value may be the same value returned by getValue(), but may 
	 * be different for many reasons.
	 * @see #getValue()
	 */
	public Object getDisplayValue() {
		// Reading the display value first clears a pending refresh, so a value stored by
		// setValueRaw is checked against the current conditions before it is shown.
		if (needsRefresh) onModelChanged((ModelSource) null);
		if (enabled) return getValue();
		// A disabled field shows its alternate value only when it has one and either has no active
		// expression or supports overrides; otherwise it shows the stored value even while
		// disabled.
		return (hasAlternateValue() && 
			(! hasExpression() || supportsOverrides()) ? 
			this.getAlternateValue() : this.getValue()); 
	}

	/**
	 * Returns the current expression value, or null if there is no 
	 * expression.
	 */
	public Object getExpressionValue() {
		if (valueExpression != null) return valueExpression.eval();
		return null;
	}
	
	/**
	 * Returns the current value of this field. If the field is not enabled,
	 * the alternate value mode is 1 and an alternate value exists, the
	 * alternate value is returned.
	 */
	public Object getValue() {
		if (needsRefresh) onModelChanged((ModelSource) null);
		if (isEnabled()) return value;
		// The alternate value replaces the stored value only when the mode is 1 ('always'). In
		// mode 0 a disabled field still returns its stored value here; only getDisplayValue() may
		// show the alternate value.
		return (alternateValueMode == 1 && 
			hasAlternateValue() ? getAlternateValue() : value);
	}

	/**
	 * Returns true if this field has content. An enabled field has content
	 * if its value is not null; a disabled field has content if its
	 * alternate value is neither null nor blank.
	 */
	public boolean hasContent() {
		// An 'ignore-content' value of "yes" makes the field report no content, whatever its
		// value.
		if ("yes".equals(getAttr("ignore-content"))) {
			return false;
		}
		Object isValue = getValue();
		if (isEnabled()) return isValue != null;
		Object altValue = getAlternateValue();
		// A disabled field counts as having content only if its alternate value is present. For
		// example, an alternate value of "  " is trimmed to "" and counts as empty.
		if (altValue != null && altValue instanceof String) {
			altValue = ((String)altValue).trim();
		} 
		return "".equals(altValue) || altValue == null ? false : true;
	}

	/**
	 * Returns true if this field is associated with an active expression.
	 */
	public boolean hasExpression() {
		if (needsRefresh) onModelChanged((ModelSource) null);
		return valueExpression != null && expressionActive;
	}

	/**
	 * Returns true if this field is associated with an alternate value.
	 */
	public boolean hasAlternateValue() {
		if (needsRefresh) onModelChanged((ModelSource) null);
		return alternateValueExpression != null;
	} 

	/**
	 * Imports the value of the source field into this field.
	 */
	public void importFrom(ValueModel source, boolean abortImport, 
		boolean resetTarget, boolean updateState) {
		if (abortImport) return;
		if (resetTarget) {
			setValue(null);
		} else {
			setValue(source.getCurrentValue());
		}
		if (updateState) {
			setImported(true);
		}
	}
	
	/**
	 * Returns true if this field is enabled. The rules for affecting a field's
	 * enabled state are described in the class description.
	 * 
	 * @see #setEnabledCondition(IFExpression)
	 * @see #setAlternateValueExpression(IFExpression)
	 */
	public boolean isEnabled() {
		if (needsRefresh) onModelChanged((ModelSource) null);
		return enabled;
	}

	/**
	 * Returns true if this field obtained its value via import.
	 */
	public boolean isImported() {
		return imported;
	}
	
	/**
	 * Returns true if this field must have a value.
	 * @see #setMandatoryCondition(IFExpression)
	 */
	public boolean isMandatory() {
		return mandatory;
	}

	/**
	 * Returns true if this field may have its value overridden by another 
	 * value. This is the case when the field has an active expression and
	 * supports overrides.
	 */
	public boolean isOverridable() {
		// Both an active expression and the 'over-ridable' attribute are required. With no
		// expression, or with its condition false, nothing can be overridden.
		if (hasExpression() && supportsOverrides()) return true;
		return false;
	}
	
	/**
	 * Returns true if this field's value currently overrides the result of
	 * its expression. This is only possible if the field is overridable.
	 * 
	 * @see #getValue() 
	 * @see #setValue(Object)
	 */
	public boolean isOverridden() {
		if (isOverridable()) {
			if (overridden) return true;
		}
		return false;
	}

	/**
	 * Removes the specified listener from this value field.
	 */
	public void removeValueChangedListener(ValueChangedListener listener) {	
		valueListeners.remove(ValueChangedListener.class, listener);
	}

	/**
	 * Sets the alternate value expression for this field.
	 * @see #getAlternateValue()
	 */
	public void setAlternateValueExpression(IFExpression expr) {
		if (alternateValueExpression != null) {
			alternateValueExpression.disconnectOperands();
			// The old expression is disconnected and stops listening before it is replaced, so it
			// no longer sends change events to this field.
			alternateValueExpression.removeDependent((ModelListener) this);
		}
		alternateValueExpression = expr;
		if (alternateValueExpression != null) {
			alternateValueExpression.addModelListener2(this);
		}
	}
	
	/**
	 * Sets a value expression condition.
	 */
	public void setValueExpressionCondition(IFExpression cond) {
		if (valueExpressionCondition != null) {
			valueExpressionCondition.disconnectOperands();
			valueExpressionCondition.removeDependent((ModelListener) this);
		}
		valueExpressionCondition = cond;
		if (valueExpressionCondition != null) {
			valueExpressionCondition.addModelListener2(this);
		}
	}

	/**
	 * Sets an enable condition expression for this field.
	 */
	public void setEnabledCondition(IFExpression cond) {
		if (enabledCondition != null) {
			enabledCondition.disconnectOperands();
			enabledCondition.removeDependent((ModelListener) this);
		}
		enabledCondition = cond;
		if (enabledCondition != null) {
			enabledCondition.addModelListener2(this);
		}
	}
	
	/**
	 * Sets a mandatory condition for this field.
	 */
	public void setMandatoryCondition(IFExpression cond) {
		if (mandatoryCondition != null) {
			mandatoryCondition.disconnectOperands();
			mandatoryCondition.removeDependent((ModelListener) this);
		}
		mandatoryCondition = cond;
		if (mandatoryCondition != null) {
			mandatoryCondition.addModelListener2(this);
		}
	}

	/**
	 * Sets the expression that supplies the value of this field.
	 * @see #getExpressionValue()
	 */
	public void setValueExpression(IFExpression expr) {
		if (valueExpression != null) {
			valueExpression.disconnectOperands();
			valueExpression.removeDependent((ModelListener) this);
		}
		valueExpression = expr;
		if (valueExpression != null) {
			valueExpression.addModelListener2(this);
		}
	}
	
	/**
	 * Sets the overridden state of this value field. The state can only be
	 * true if the field is overridable. By default, this value is false.
	 * @see #isOverridable()
	 */
	public void setOverridden(boolean flag) {
		// The flag is stored only while the field is overridable, so setOverridden(true) has no
		// effect on a field that cannot be overridden.
		overridden = isOverridable() && flag;
	}
	
	/**
	 * Sets the value of this field.
	 */
	public void setValue(Object newValue) {
		applyValue(newValue, true);
	}
	
	/**
	 * Sets the imported state of this field. The default import state is 'false.'
	 * Setting a field's value manually will clear the imported flag. Setting a 
	 * field's expression will not.
	 */
	public void setImported(boolean flag) {
		if (flag != imported) {
			imported = flag;
			notifyValueChanged();
		}
	}

	/** 
	 * Stores a new value and notifies listeners if it changed.
	 * @param user true if the value was entered by the user.
	 */
	protected void applyValue(Object newValue, boolean user) {
		// When the user clears a field that has an active expression, an overridden value goes
		// back to the expression result. If the field is not overridden, the value is kept, but a
		// change is still fired. Clearing a field without an expression, or clearing from an
		// expression, sets the value to null.
		if (newValue == null) {
			if (value != null) {
				if (user) {
					if (hasExpression()) {
						if (isOverridden()) {
							setOverridden(false);
							value = convertValue(valueExpression.eval());
						}
					} else {
						value = null;
					}
				} else {
					value = null;
				}
				fireChange();
				notifyValueChanged();
			}
		} else if (! newValue.equals(value)) {
			value = convertValue(newValue);
			if (user) {
				// A value the user enters replaces an imported one and overrides the expression;
				// values that come from expressions change neither flag.
				if (imported) setImported(false);
				if (hasExpression()) {
					setOverridden(true);
				}
			}
			fireChange();
			notifyValueChanged();		
		}
	}

	/**
	 * Sets the value of this field without conversion or notification and
	 * marks the field for refresh. For internal use only.
	 */
	protected void setValueRaw(Object s) {
		value = s;
		// No events are fired here. The next read through a getter runs a full refresh, which may
		// overwrite this value with the expression result.
		needsRefresh = true;
	}
	
	/**
	 * Converts the given value to the system's internal runtime value.
	 */
	protected Object convertValue(Object newValue) {
		return newValue;
	}

	/**
	 * Override this method to read data from the document.
	 */
	public void readConfig() {
		// Any 'alternate-mode' value other than "always" selects mode 0. If the attribute is
		// missing, the current mode is kept.
		if (hasAttr("alternate-mode")) {
			if ("always".equals(
				getAttr("alternate-mode"))) {
				alternateValueMode = 1;
			} else {
				alternateValueMode = 0;
			}
		}

		// lazily create all expressions
		ExpressionParser parser = null;

		// the enable expression
		String text = getAttr("enable");
		if (text.length() > 0) {
			if (parser == null) {
				parser = new ExpressionParser(getModel(), this);
			}
			setEnabledCondition(parser.parse(text));
		}	

		// the condition enabling the value expression
		text = getAttr("eval-expression");
		// The expression condition is set before the value expression, so isOverridable() below
		// sees both.
		if (text.length() > 0) {
			if (parser == null) {
				parser = new ExpressionParser(getModel(), this);
			}
			setValueExpressionCondition(parser.parse(text));
		}	
		
		// the expression for retrieving values
		text = getAttr("expression");
		if (text.length() > 0) {
			if (parser == null) {
				parser = new ExpressionParser(getModel(), this);
			}
			setValueExpression(parser.parse(text));
		}
	
		// the expression for retrieving alternate values
		text = getAttr("disabled");
		if (text.length() > 0) {
			if (parser == null) {
				parser = new ExpressionParser(getModel(), this);
			}
			setAlternateValueExpression(parser.parse(text));
		}

		// set the overridden attribute if applicable
		if (isOverridable()) {
			setOverridden(getBooleanAttr("overridden", false));
		}

		// read the mandatory condition
		text = getAttr("mandatory");
		if (text.length() > 0) {
			// The literal values "yes" and "no" fix the mandatory state; any other non-empty text
			// is parsed as a condition.
			if ("yes".equals(text)) {
				mandatory = true;
			} else if ("no".equals(text)) {
				mandatory = false;
			} else {
				if (parser == null) {
					parser = new ExpressionParser(getModel(), this);
				}
				setMandatoryCondition(parser.parse(text));
			}
		}
		
		// check to see if the field has been imported
		setImported(getBooleanAttr("imported", false));
	}
	
	/**
	 * Returns the string value of this field to be written to the document.
	 * Subclasses may override valueAsString() if they do not wish to store
	 * the entire contents of their value in the document.
	 */
	protected String valueAsString() {
		if (value == null) return null;
		return value.toString();
	}
	
	/** 
	 * Override this method to write data to the document. 
	 */
	public void writeConfig() {
		setText(valueAsString());
		if (isImported()) {
			setAttr("imported", "yes");
		} else {
			removeAttr("imported");
		}
		if (isOverridden()) {
			setAttr("overridden", "yes");
		} else {
			// "no" is written only for overridable fields; for other fields an existing
			// 'overridden' attribute is left as it is.
			if (isOverridable()) {
				setAttr("overridden", "no");
			}
		}
	}

	/**
	 * Converts this element's data to a string.
	 */
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append(element.getTagName()).append("('").append(getId()).
			append("', ").append(getValue()).append(')');
		return b.toString();
	}

	public IFExpression getAlternateValueExpression() {
		return alternateValueExpression;
	}
	
	public IFExpression getEnabledCondition() {
		return enabledCondition;
	}

	public IFExpression getMandatoryCondition() {
		return mandatoryCondition;
	}
	
	public IFExpression getValueExpression() {
		return valueExpression;
	}

	public IFExpression getValueExpressionCondition() {
		return valueExpressionCondition;
	}
	
	// return true if this field can be 'overridden'
	public boolean supportsOverrides() {
		return getBooleanAttr("over-ridable", false);
	}
	
	/**
	 * Expressions that are embedded in the DOM will be disconnected if the
	 * DOM is disconnected.
	 */
	public void disconnect() {
		// The condition and expression references are set to null after disconnecting, so later
		// change events match none of them in onModelChanged.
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
