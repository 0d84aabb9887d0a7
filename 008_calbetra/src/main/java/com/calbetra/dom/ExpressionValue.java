/*
 * Holds one document element's value and derives its state from expressions parsed out of the
 * element's attributes. There is a value expression with a condition that switches it on, and
 * there are expressions for the editable, mandatory and calculated flags and for a read-only
 * display value. init parses the attributes and registers this node with each expression. Each
 * expression then reports changes by calling addModelListener2 with itself, and the matching
 * branch recomputes a flag or reapplies the calculated value, tells the node from getList and
 * fires events. A null argument refreshes the expression-driven state at once, and the dirty flag
 * makes every getter run that refresh before answering. User edits of an over-ridable calculated
 * value are tracked as an override, which prepare writes back with the value and the imported
 * flag.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.util.Log;
import com.calbetra.model.ModelDependent;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedListener;

import org.w3c.dom.Element;

public class ExpressionValue extends DomNode
{
	/**
	 * The held value; applyValue stores it after convertValue, and for read-only nodes the getters
	 * may give the disabled expression's value instead.
	 */
	protected Object value;
	/**
	 * Returned by isEditable and set from the enable expression; it starts true, so a node without
	 * one is editable.
	 */
	private boolean disabled = true;
	/**
	 * Returned by isMandatory2 and set from the visible expression; it starts true.
	 */
	private boolean visible = true;
	/**
	 * Returned by isCalculated; it is set from the mandatory attribute or its expression.
	 */
	private boolean mandatory = false;
	protected IFExpression disabledExpression = null;
	protected IFExpression expression = null;
	protected IFExpression enableExpression = null;
	protected IFExpression visibleExpression = null;
	protected IFExpression mandatoryExpression = null;
	protected IFExpression evalExpression = null;
	/**
	 * The last result of evalExpression; while it is true and expression is set, isHidden reports
	 * a calculated value in effect. It starts true, so a node with no condition uses its
	 * expression.
	 */
	private boolean evalResult = true;
	/**
	 * While this is true, each getter first runs addModelListener2(null) to refresh from the
	 * expressions.
	 */
	protected boolean dirty = false;
	/**
	 * Stays true only while isDirty holds; see setOverridden.
	 */
	private boolean overridden = false;
	private boolean imported = false;
	/**
	 * This is 1 when alternate-mode is always; read-only, non-editable nodes then show the
	 * disabled expression's value, and enable changes notify value listeners.
	 */
	private int alternateMode = 0;
	
	/////////////////////////////////////////////////////////////////////////////////////
	
	public ExpressionValue(Element element)
	{
		super(element);
	}
	
	/**
	 * The branch is chosen by comparing the argument with each expression field by identity; null
	 * refreshes evalResult, mandatory, the editable flag and visible in turn.
	 */
	@Override
	public void addModelListener2(ModelListener listener)
	{
		// Nothing is done while the inherited notifying flag is set.
		if (notifying)
			return;

		if (listener == null)
		{
			// This is cleared first because isHidden and isValid below would otherwise re-enter
			// this refresh while dirty is still set.
			dirty = false;
			// Boolean.TRUE.equals turns a null or non-Boolean result into false.
			if (evalExpression != null)
				evalResult = Boolean.TRUE.equals(evalExpression.eval());
			if (mandatoryExpression != null)
				mandatory = Boolean.TRUE.equals(mandatoryExpression.eval());
			if (enableExpression != null)
			{
				boolean newState = toBoolean(enableExpression.eval());
				// The state event fires only when the flag actually flips.
				if (newState != disabled)
				{
					disabled = newState;
					if (getList() != null)
						((ModelDependent) getList()).addModelListener2(this);
					// the state as the expression gives it, which no file holds: no change of the document
					fireStateChanged();
				}
			}
			if (visibleExpression != null)
			{
				// Unlike the editable flag, visibility fires a value event on every refresh,
				// changed or not.
				visible = Boolean.TRUE.equals(visibleExpression.eval());
				if (getList() != null)
					((ModelDependent) getList()).addModelListener2(this);
				fireValueChanged();
			}
			// A calculated value that is in effect and not overridden is reapplied as a non-user
			// change, so no override is set; isHidden guarantees expression is non-null.
			if (isHidden() && !isValid())
				applyValue(expression.eval(), false);
		}
		else if (listener == enableExpression)
		{
			boolean newState = toBoolean(enableExpression.eval());
			if (newState != disabled)
			{
				disabled = newState;
				if (getList() != null)
					((ModelDependent) getList()).addModelListener2(this);
				// In alternate mode getCurrentValue depends on the editable flag, so value
				// listeners are told as well.
				if (alternateMode == 1)
					notifyListeners();
				// the state as the expression gives it, which no file holds: no change of the document
				fireStateChanged();
			}
		}
		else if (listener == expression && !isValid())
		{
			// The calculated value replaces the held one only while the condition holds and no
			// override is in effect.
			if (evalResult)
				applyValue(expression.eval(), false);
		}
		else if (listener == evalExpression)
		{
			boolean newState = toBoolean(evalExpression.eval());
			// Only a flip of the condition is handled.
			if (newState != evalResult)
			{
				evalResult = newState;
				if (evalResult)
				{
					// For an over-ridable node the held value is kept and compared with the
					// candidate rather than replaced.
					Object candidate = expression.eval();
					if (isDirty())
					{
						if (candidate == null)
						{
							// With no calculated value, any held value counts as an override.
							setOverridden(value != null);
							if (getList() != null)
								((ModelDependent) getList()).addModelListener2(this);
							fireValueChanged();
						}
						else if (value == null)
							applyValue(candidate, false);
						else
						{
							// It counts as overridden only if the held value equals the candidate
							// neither as it is nor after convertValue, so a convertValue that
							// brings the candidate to the held type keeps equal numbers from
							// counting.
							setOverridden(!candidate.equals(value) && !value.equals(convertValue(candidate)));
							if (getList() != null)
								((ModelDependent) getList()).addModelListener2(this);
							fireValueChanged();
						}
					}
					else
					{
						applyValue(candidate, false);
						if (getList() != null)
							((ModelDependent) getList()).addModelListener2(this);
						fireValueChanged();
					}
				}
				else
				{
					// With the condition off isHidden is false, so setOverridden stores false
					// whatever its argument; the held value stays.
					setOverridden(false);
					if (getList() != null)
						((ModelDependent) getList()).addModelListener2(this);
					fireValueChanged();
				}
			}
		}
		else if (listener == disabledExpression)
		{
			// Events fire only for a non-editable node, the only case in which getMaxValue or
			// getCurrentValue can give the disabled expression's value.
			if (!isEditable())
			{
				if (getList() != null)
					((ModelDependent) getList()).addModelListener2(this);
				if (alternateMode == 1)
					notifyListeners();
				fireValueChanged();
			}
		}
		else if (listener == mandatoryExpression)
		{
			mandatory = Boolean.TRUE.equals(mandatoryExpression.eval());
			if (getList() != null)
				((ModelDependent) getList()).addModelListener2(this);
			fireValueChanged();
		}
		else if (listener == visibleExpression)
		{
			visible = Boolean.TRUE.equals(visibleExpression.eval());
			if (getList() != null)
				((ModelDependent) getList()).addModelListener2(this);
			fireValueChanged();
		}
	}
	
	/**
	 * Returns null when no disabled attribute was parsed.
	 */
	public Object getDisabledValue()
	{
		if (disabledExpression == null)
			return null;
		else
			return disabledExpression.eval();
	}
	
	public int getAlternateMode()
	{
		return alternateMode;
	}
	
	/**
	 * A read-only, non-editable node gives the disabled value, unless a calculated value is in
	 * effect on a node that is not over-ridable; that case gives the current value.
	 */
	@Override
	public Object getMaxValue()
	{
		if (dirty)
			addModelListener2(null);  // update from expression
		if (disabled)
			return getCurrentValue();
		else if (isReadOnly() && (!isHidden() || isVisible()))
			return getDisabledValue();
		else
			return getCurrentValue();
	}
	
	/**
	 * The value expression is evaluated afresh on each call, and the held value is not consulted.
	 */
	@Override
	public Object getDefaultValue()
	{
		if (expression != null)
			return expression.eval();
		else
			return null;
	}
	
	@Override
	public Object getCurrentValue()
	{
		if (dirty)
			addModelListener2(null);  // update from expression
		if (isEditable())
			return value;
		else if (alternateMode == 1 && isReadOnly())
			return getDisabledValue();
		else
			return value;
	}
	
	/**
	 * The result is true when there is something to show; a disabled result of "  " trims to ""
	 * and gives false.
	 */
	@Override
	public boolean isElseEnabled()
	{
    if ("yes".equals(getAttribute("ignore-content")))
      return false;
    
		Object current = getCurrentValue();
		// In this class getSavedValue returns null, so this branch is not taken here.
		Object saved = getSavedValue();
		if (saved != null)
      return true;
		
		// If editable use the raw value,
		// Otherwise use the value of the disabled expression
		if (isEditable())
		{
			if (current != null)
	      return true;
		}
		else
		{
			Object candidate = getDisabledValue();
			if (candidate != null && candidate instanceof String)
				candidate = ((String)candidate).trim();
			if (!("".equals(candidate)) && candidate != null)
	      return true;
		}
		return false;
	}
	
	/**
	 * The result is true exactly when a value expression is set and its condition last evaluated
	 * true; isDirty and isValid build on it.
	 */
	@Override
	public boolean isHidden()
	{
		if (dirty)
			addModelListener2(null);  // update from expression
		if (expression != null)
		{
			if (evalResult)
				return true;
		}
		return false;
	}
	
	@Override
	public boolean isReadOnly()
	{
		if (dirty)
			addModelListener2(null);  // update from expression
		// Any disabled expression makes the node read-only, whatever its result.
		if (disabledExpression != null)
			return true;
		return false;
	}
	
	/**
	 * The source value is copied as a user modification, or the value is cleared when intoImported
	 * is set; nothing happens when exports are being added.
	 */
	@Override
	public void configure(final ValueModel valueModel, boolean addExports, boolean intoImported, boolean flagAsImports)
	{
		if (!addExports)
		{
			if (intoImported)
				setValue2(null);
			else
				setValue2(valueModel.getCurrentValue());
			// This comes after setValue2, because a changing user value clears imported; set
			// first, the flag would be undone.
			if (flagAsImports && valueModel.getCurrentValue() != null)
				setEnabled(true);
		}
	}
	
	@Override
	public boolean isEditable()
	{
		if (dirty)
			addModelListener2(null);  // update from expression
		return disabled;
	}
	
	@Override
	public boolean isMandatory2()
	{
		if (dirty)
			addModelListener2(null);  // update from expression
		return visible;
	}
	
	@Override
	public boolean isPersistent()
	{
		return imported;
	}
	
	@Override
	public boolean isCalculated()
	{
		return mandatory;
	}
	
	/**
	 * For example, with the expression in effect but over-ridable absent this is false, so user
	 * edits are not tracked as overrides.
	 */
	@Override
	public boolean isDirty()
	{
		if (isHidden() && isVisible())
			// an expression is in effect and the over-ridable attribute is set
			return true;
		else
			return false;
	}
	
	@Override
	public boolean isValid()
	{
		if (isDirty() && overridden)
			// over-ridable, and the calculated value has been overridden
			return true;
		else
			return false;
	}
	
	@Override
	public void removeValueChangedListener(ValueChangedListener listener)
	{
		// Listeners are keyed by ValueChangedListener.class in the inherited list.
		valueListeners.remove(ValueChangedListener.class, listener);
	}
	
	/**
	 * Every expression setter detaches the old expression from its operands and this node, then
	 * registers this node with the new one; this setter fills disabledExpression.
	 */
	@Override
	public void setVisibilityExpression(IFExpression newExpression)
	{
		if (disabledExpression != null)
		{
			disabledExpression.disconnectOperands();
			disabledExpression.onModelRemoved(this);
		}
		disabledExpression = newExpression;
		if (disabledExpression != null)
			disabledExpression.onModelChanged(this);
	}
	
	/**
	 * Fills evalExpression, the condition for the calculated value.
	 */
	@Override
	public void setCaptionExpression(IFExpression newExpression)
	{
		if (evalExpression != null)
		{
			evalExpression.disconnectOperands();
			evalExpression.onModelRemoved(this);
		}
		evalExpression = newExpression;
		if (evalExpression != null)
		{
			evalExpression.onModelChanged(this);
		}
	}
	
	/**
	 * Fills enableExpression, which drives isEditable.
	 */
	@Override
	public void setEnabledExpression(IFExpression newExpression)
	{
		if (enableExpression != null)
		{
			enableExpression.disconnectOperands();
			enableExpression.onModelRemoved(this);
		}
		enableExpression = newExpression;
		if (enableExpression != null)
		{
			enableExpression.onModelChanged(this);
		}
	}
	
	/**
	 * Fills visibleExpression, which drives isMandatory2.
	 */
	@Override
	public void setValueExpression(IFExpression newExpression)
	{
		if (visibleExpression != null)
		{
			visibleExpression.disconnectOperands();
			visibleExpression.onModelRemoved(this);
		}
		visibleExpression = newExpression;
		if (visibleExpression != null)
		{
			visibleExpression.onModelChanged(this);
		}
	}
	
	/**
	 * Fills mandatoryExpression, which drives isCalculated.
	 */
	@Override
	public void setInitialExpression(IFExpression newExpression)
	{
		if (mandatoryExpression != null)
		{
			mandatoryExpression.disconnectOperands();
			mandatoryExpression.onModelRemoved(this);
		}
		mandatoryExpression = newExpression;
		if (mandatoryExpression != null)
			mandatoryExpression.onModelChanged(this);
	}
	
	/**
	 * Fills expression, the value expression.
	 */
	@Override
	public void setLabelExpression(IFExpression newExpression)
	{
		if (expression != null)
		{
			expression.disconnectOperands();
			expression.onModelRemoved(this);
		}
		expression = newExpression;
		if (expression != null)
		{
			expression.onModelChanged(this);
		}
	}
	
	/**
	 * A true argument is kept only while isDirty holds; on a node without over-ridable it stores
	 * false.
	 */
	public void setOverridden(boolean overridden)
	{
		this.overridden = isDirty() && overridden;
	}
	
	@Override
	public void setValue2(Object newValue)
	{
		applyValue(newValue, true);  // user modification
	}
	
	/**
	 * Listeners and events fire only when the held value changes, except when a user null on a
	 * calculated value that is not overridden fires them with the value untouched.
	 */
	protected void applyValue(Object newValue, boolean userModification)
	{
		if (newValue == null)
		{
			if (value != null)
			{
				if (userModification)
				{
					if (isHidden())
					{
						if (isValid())
						{
							setOverridden(false);
							// Clearing an overridden calculated value reverts to the expression
							// result rather than null.
							value = convertValue(expression.eval());
						}
					}
					else
						value = null;
				}
				else
				{
					value = null;
				}
				notifyListeners();
				fireValueChanged();
			}
		}
		// A value equal to the held one once converted (a calculated 81500.0 for a read 81500) is no change.
		else if (!newValue.equals(value) && (value == null || !value.equals(convertValue(newValue))))
		{
			value = convertValue(newValue);
			if (userModification)
			{
				// A user edit drops the imported flag, and setEnabled fires its own value event.
				if (imported)
					setEnabled(false);
				// Marks the override, which setOverridden keeps only for an over-ridable node.
				if (isHidden())
					setOverridden(true);
			}
			notifyListeners();
			fireValueChanged();
		}
	}
	
	@Override
	public void setEnabled(boolean b)
	{
		if (b != imported)
		{
			imported = b;
			fireValueChanged();
		}
	}
	
	/**
	 * Stores the value without conversion, override check or events; the refresh that dirty
	 * triggers may then replace it with a calculated value that is not overridden.
	 */
	public void setRawValue2(Object value)
	{
		this.value = value;
		dirty = true;
	}
	
	/**
	 * The value matches when it and the expression result are both non-null and equal after
	 * convertValue; for example, with the expression giving 10, a user value 12 sets overridden
	 * and clears dirty, while 10 leaves dirty set.
	 */
	public void setValueFrom(Object value, boolean userModification)
	{
		this.value = value;
		boolean matches = false;
		if (expression != null)
		{
			Object evaluated = expression.eval();
			matches = evaluated == null || this.value == null ? false : this.value.equals(convertValue(evaluated));
		}
		setOverridden(userModification && !matches);
		dirty = matches;
	}
	
	/**
	 * This is the identity here; applyValue and every comparison with an expression result go
	 * through it.
	 */
	protected Object convertValue(Object v)
	{
		return v;
	}
	
	/**
	 * One parser, created on first need, is shared by all the attributes.
	 */
	@Override
	public void init()
	{
		// Without the attribute the mode stays 0, and any value but always also gives 0.
		if (hasAttribute("alternate-mode"))
			if ("always".equals(getAttribute("alternate-mode")))
				alternateMode = 1;
			else
				alternateMode = 0;
		ExpressionParser parser = null;
		String enableText = getAttribute("enable");
		if (enableText.length() > 0)
		{
			if (parser == null)
				parser = new ExpressionParser(getModel(), this);
			setEnabledExpression(parser.parse(enableText));
		}
		String visibleText = getAttribute("visible");
		if (visibleText.length() > 0)
		{
			if (parser == null)
				parser = new ExpressionParser(getModel(), this);
			setValueExpression(parser.parse(visibleText));
		}
		String evalText = getAttribute("eval-expression");
		if (evalText.length() > 0)
		{
			if (parser == null)
				parser = new ExpressionParser(getModel(), this);
			setCaptionExpression(parser.parse(evalText));
		}
		String exprText = getAttribute("expression");
		if (exprText.length() > 0)
		{
			if (parser == null)
				parser = new ExpressionParser(getModel(), this);
			setLabelExpression(parser.parse(exprText));
		}
		String disabledText = getAttribute("disabled");
		if (disabledText.length() > 0)
		{
			if (parser == null)
				parser = new ExpressionParser(getModel(), this);
			setVisibilityExpression(parser.parse(disabledText));
		}
		
		// This is read after the expressions are set because isDirty needs the value expression;
		// earlier, setOverridden would store false.
		if (isDirty())
			setOverridden(getBooleanAttribute("overridden", false));
		
		String initialText = getAttribute("mandatory");
		if (initialText.length() > 0)
		{
			// The values yes and no set the flag directly; any other text is parsed as an
			// expression.
			if ("yes".equals(initialText))
				mandatory = true;
			else if ("no".equals(initialText))
				mandatory = false;
			else
			{
				if (parser == null)
					parser = new ExpressionParser(getModel(), this);
				setInitialExpression(parser.parse(initialText));
			}
		}
		
		setEnabled(getBooleanAttribute("imported", false));
	}
	
	/**
	 * Null when there is no value, otherwise its toString.
	 */
	protected String getValueString()
	{
		if (value == null)
			return null;
		else
			return value.toString();
	}
	
	@Override
	public void prepare()
	{
		// A calculated value not yet taken from its expression is written as it is now, as the getters give it.
		if (dirty)
			addModelListener2(null);  // update from expression
		setProperty(getValueString());  // call method to allow for subclasses with their own type conversion...
		// The imported attribute is written from the imported flag, the overridden attribute from the
		// override state; init reads each back into its own flag.
		if (isPersistent())
			setAttribute("imported", "yes");
		else
			removeAttribute2("imported");
		// The overridden attribute is left as it stands when isDirty is false.
		if (isValid())
			setAttribute("overridden", "yes");
		else if (isDirty())
			setAttribute("overridden", "no");
	}
	
	/**
	 * Calls getCurrentValue, so a pending refresh runs while formatting.
	 */
	@Override
	public String toString()
	{
		return element.getTagName() + "('" + getInstanceName() + "', " + getCurrentValue() + ")";
	}
	
	/**
	 * Returns the expression filled by setVisibilityExpression.
	 */
	@Override
	public IFExpression getLabelExpression()
	{
		return disabledExpression;
	}
	
	/**
	 * Returns the expression filled by setEnabledExpression.
	 */
	@Override
	public IFExpression getVisibilityExpression()
	{
		return enableExpression;
	}
	
	/**
	 * Returns the expression filled by setValueExpression.
	 */
	@Override
	public IFExpression getEnabledExpression()
	{
		return visibleExpression;
	}
	
	/**
	 * Returns the expression filled by setInitialExpression.
	 */
	@Override
	public IFExpression getCaptionExpression()
	{
		return mandatoryExpression;
	}
	
	/**
	 * Returns the expression filled by setLabelExpression.
	 */
	@Override
	public IFExpression getInitialExpression()
	{
		return expression;
	}
	
	/**
	 * Returns the expression filled by setCaptionExpression.
	 */
	@Override
	public IFExpression getBoundExpression()
	{
		return evalExpression;
	}
	
	@Override
	public boolean isVisible()
	{
		// The over-ridable attribute is read on each call, and is false when absent.
		return getBooleanAttribute("over-ridable", false);
	}
	
	@Override
	public void disconnect()
	{
		// After the inherited disconnect each field is cleared, so the getters then behave as if
		// no expression was set; isReadOnly, for example, turns false.
		super.disconnect();
		if (disabledExpression != null)
		{
			disabledExpression.disconnectOperands();
			disabledExpression = null;
		}
		if (enableExpression != null)
		{
			enableExpression.disconnectOperands();
			enableExpression = null;
		}
		if (visibleExpression != null)
		{
			visibleExpression.disconnectOperands();
			visibleExpression = null;
		}
		if (expression != null)
		{
			expression.disconnectOperands();
			expression = null;
		}
		if (evalExpression != null)
		{
			evalExpression.disconnectOperands();
			evalExpression = null;
		}
		if (mandatoryExpression != null)
		{
			mandatoryExpression.disconnectOperands();
			mandatoryExpression = null;
		}
	}
	
	@Override
	public Object getSavedValue()
	{
		// Always null here, so isElseEnabled decides on the other values.
		return null;
	}
	
	/**
	 * This class's flag is set only after the inherited call succeeds; an exception there is
	 * logged and swallowed, leaving the flag unchanged.
	 */
	@Override
	public void setDirty(boolean dirty)
	{
		try
		{
			super.setDirty(dirty);
			this.dirty = dirty;
		}
		catch (Exception e)
		{
			Log.errorWithCause(getClass().getName() + ".setDirty(" + dirty + ")", e);
		}
	}
}
