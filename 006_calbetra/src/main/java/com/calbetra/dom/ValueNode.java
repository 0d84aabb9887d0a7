/*
 * Holds one form field that is backed by a DOM element, keeping its value and its enabled,
 * visible, mandatory and computed state in step with expressions that init parses from the
 * element's attributes. Each expression setter hands this node to the new expression through
 * onModelChanged. addModelListener2 then receives one of those expressions as its event and
 * updates the matching state, tells the parent list, and fires value or state events. A null event
 * re-evaluates everything, and a dirty flag makes the getters run that refresh lazily. Edits
 * through setValue can mark the node overridden against its expression, and prepare writes the
 * value and the imported and overridden flags back to the element.
 */
package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelDependent;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.util.ErrorLog;

import org.w3c.dom.Element;

public class ValueNode extends DomNode
{
    /**
     * The stored value: returned while enabled, passed through transformValue when set by
     * applyValue, but stored raw by setCachedValue and updateValue.
     */
    protected Object value;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean mandatory = false;
    protected IFExpression disabledExpression = null;
    protected IFExpression expression = null;
    protected IFExpression enableExpression = null;
    protected IFExpression visibleExpression = null;
    protected IFExpression mandatoryExpression = null;
    protected IFExpression evalExpression = null;
    /**
     * Whether the expression currently drives the value, taken from evalExpression; it starts
     * true, so a node with only an expression is computed from the start.
     */
    private boolean evaluated = true;
    /**
     * When true, the next call to getValue, isEnabled, isVisible, hasActiveExpression or
     * hasDisabledExpression first runs addModelListener2(null) to bring every expression-driven
     * field up to date.
     */
    protected boolean dirty = false;
    /**
     * Only ever stored as true while isOverrideCandidate holds (setOverridden masks it), and
     * isOverridden checks candidacy again on each read.
     */
    private boolean overridden = false;
    private boolean imported = false;

    // 1 = "always": while disabled, the disabled expression's value is shown; 0 otherwise
    private int alternateMode = 0;

    public ValueNode(Element element)
    {
        super(element);
    }

    /**
     * Reacts to a change in one of this node's expressions, passed as the event, or refreshes all
     * state when the event is null.
     */
    @Override
    public void addModelListener2(ModelListener event)
    {
    	// Events that arrive while this node is itself notifying are ignored, so a change it fires
    	// cannot loop back into a re-evaluation.
    	if(notifying) return;
        if (event == null)
        {
            // Cleared before anything else because the getters called below check dirty and would
            // otherwise call back into this refresh without end.
            dirty = false;
            if (evalExpression != null)
            {
                // Only Boolean.TRUE counts here; null or any other result makes the node not
                // computed.
                evaluated = Boolean.TRUE.equals(evalExpression.eval());
            }
            if (mandatoryExpression != null)
            {
                mandatory = Boolean.TRUE.equals(mandatoryExpression.eval());
            }
            if (enableExpression != null)
            {
                boolean state = toBoolean(enableExpression.eval());
                // The list is told and state fired only when the enabled flag actually flips.
                if (state != enabled)
                {
                    enabled = state;
                    if (getList() != null)
                        ((ModelDependent) getList()).addModelListener2(this);
                    fireStateChanged();
                }
            }
            if (visibleExpression != null)
            {
                // Unlike enabled, visibility is stored and fired on every refresh even when
                // unchanged.
                visible = Boolean.TRUE.equals(visibleExpression.eval());
                if (getList() != null)
                    ((ModelDependent) getList()).addModelListener2(this);
                fireStateChanged();
            }
            if (hasActiveExpression() && !isOverridden())
            {
                // overriding is false, so a value taken from the expression never marks the node
                // overridden or clears imported.
                applyValue(expression.eval(), false);
            }
        }
        else if (event == enableExpression)
        {
            // In alternate mode 1 the value also changes, because getValue switches between the
            // stored value and the disabled expression's value with the enabled flag.
            boolean state = toBoolean(enableExpression.eval());
            if (state != enabled)
            {
                enabled = state;
                if (getList() != null)
                    ((ModelDependent) getList()).addModelListener2(this);
                if (alternateMode == 1)
                    fireValueChanged();
                fireStateChanged();
            }
        }
        else if (event == expression && !isOverridden())
        {
            // An overridden node fails the branch condition, falls through the remaining branches
            // and ignores the change; a node that is not evaluated keeps its value.
            if (evaluated)
                applyValue(expression.eval(), false);
        }
        else if (event == evalExpression)
        {
            // Switching evaluation on recomputes the value; switching it off clears any override
            // but leaves the stored value as it was.
            boolean state = toBoolean(evalExpression.eval());
            if (state != evaluated)
            {
                evaluated = state;
                if (evaluated && expression != null)
                {
                    Object newValue = expression.eval();
                    // An overridable node keeps its current value and only records whether it
                    // differs from the expression. Example: stored 5 and expression 7 gives
                    // overridden; stored 7 gives not overridden; a null expression result with
                    // stored 5 gives overridden.
                    if (isOverrideCandidate())
                    {
                        if (newValue == null)
                        {
                            setOverridden(value != null);
                            if (getList() != null)
                                 ((ModelDependent) getList()).addModelListener2(this);
                            fireStateChanged();
                        }
                        else if (value == null)
                            applyValue(newValue, false);
                        else
                        {
                            // Adopted silently when both match, otherwise the stored value stands
                            // as an override.
                            setOverridden(!newValue.equals(value));
                            if (getList() != null)
                                 ((ModelDependent) getList()).addModelListener2(this);
                            fireStateChanged();
                        }
                    }
                    else
                    {
                        applyValue(newValue, false);
                        if (getList() != null)
                            ((ModelDependent) getList()).addModelListener2(this);
                        fireStateChanged();
                    }
                }
                else
                {
                    setOverridden(false);
                    if (getList() != null)
                         ((ModelDependent) getList()).addModelListener2(this);
                    fireStateChanged();
                }
            }
        }
        else if (event == disabledExpression)
        {
            // The disabled expression only affects what is shown while the node is disabled, so
            // changes are ignored while it is enabled.
            if (!isEnabled())
            {
                if (getList() != null)
                    ((ModelDependent) getList()).addModelListener2(this);
                if (alternateMode == 1)
                    fireValueChanged();
                fireStateChanged();
            }
        }
        else if (event == mandatoryExpression)
        {
            mandatory = Boolean.TRUE.equals(mandatoryExpression.eval());
            if (getList() != null)
                ((ModelDependent) getList()).addModelListener2(this);
            fireStateChanged();
        }
        else if (event == visibleExpression)
        {
            visible = Boolean.TRUE.equals(visibleExpression.eval());
            if (getList() != null)
                ((ModelDependent) getList()).addModelListener2(this);
            fireStateChanged();
        }
    }

    /**
     * Evaluates on every call and gives null when no disabled expression is set.
     */
    public Object getDisabledExpressionValue()
    {
        if (disabledExpression == null)
            return null;
        return disabledExpression.eval();
    }

    public int getAlternateMode()
    {
        return alternateMode;
    }

    /**
     * While enabled, returns the stored value. While disabled, returns the disabled expression's
     * value if one exists and either no expression is active or the node is overridable. Otherwise
     * it falls back to getValue, which in alternate mode 1 may still return that disabled value.
     */
    public Object getDisplayValue()
    {
        if (dirty)
            addModelListener2(null);
        if (enabled)
            return getValue();
        if (hasDisabledExpression() && (!hasActiveExpression() || isOverridable()))
            return getDisabledExpressionValue();
        return getValue();
    }

    /**
     * Returns the expression value for this field.
     */
    public Object getExpressionValue()
    {
        // Ignores the evaluated flag and skips transformValue, so this can differ from the stored
        // value even when not overridden.
        if (expression != null)
            return expression.eval();
        return null;
    }

    /**
     * Only alternate mode 1 makes a disabled node report its disabled expression's value; in mode
     * 0 the stored value is kept.
     */
    public Object getValue()
    {
        if (dirty)
            addModelListener2(null);
        if (isEnabled())
            return value;
        else if (alternateMode == 1 && hasDisabledExpression())
            return getDisabledExpressionValue();
        else
            return value;
    }

    /**
     * Decides whether the field counts as filled in: never with ignore-content set to yes, always
     * with an error message, by a non-null value while enabled, and by a non-blank disabled
     * expression value while disabled.
     */
    public boolean hasContent()
    {
        if ("yes".equals(getAttributeValue("ignore-content")))
            return false;
        // Reading the value first also runs any pending refresh when dirty.
        Object value = getValue();
        if (getErrorMessage() != null)
            return true;
        else if (isEnabled())
        {
            if (value == null)
                return false;
            else
                return true;
        }
        else
        {
            Object display = getDisabledExpressionValue();
            // Trimming makes a whitespace-only string such as "  " count as empty.
            if (display != null && display instanceof String)
                display = ((String) display).trim();
            if ("".equals(display) || display == null)
                return false;
            return true;
        }
    }

    public boolean hasActiveExpression()
    {
        if (dirty)
            addModelListener2(null);
        if (expression != null && evaluated)
            return true;
        else
            return false;
    }

    public boolean hasDisabledExpression()
    {
        if (dirty)
            addModelListener2(null);
        if (disabledExpression != null)
            return true;
        else
            return false;
    }

    /**
     * Does nothing when skip is set. restoreExpression goes through setValue(null), which for an
     * overridden node brings back the expression's value; otherwise the saved value is applied as
     * an edit.
     */
    public void restoreState(ValueModel field, boolean skip, boolean restoreExpression, boolean setImported)
    {
        if (!skip)
        {
            if (restoreExpression)
                setValue(null);
            else
                setValue(field.getCurrentValue());
            // Runs after setValue because an edit that changes the value clears imported, so the
            // flag must be set again afterwards.
            if (setImported && field.getCurrentValue() != null)
                setImported(true);
        }
    }

    public boolean isEnabled()
    {
        if (dirty)
            addModelListener2(null);
        return enabled;
    }

    @Override
    public boolean isVisible()
    {
        if (dirty)
            addModelListener2(null);
        return visible;
    }

    public boolean isImported()
    {
        return imported;
    }

    public boolean isMandatory()
    {
        return mandatory;
    }
    /**
     * Only a node with an active expression and the over-ridable attribute can be overridden.
     */
    public boolean isOverrideCandidate()
    {
        if (hasActiveExpression() && isOverridable())
            return true;
        else
            return false;
    }

    public boolean isOverridden()
    {
        if (isOverrideCandidate() && overridden)
            return true;
        else
            return false;
    }

    @Override
    public void removeValueChangedListener(ValueChangedListener listener)
    {
        valueListeners.remove(ValueChangedListener.class, listener);
    }

    /**
     * The previous expression is disconnected and told this node is removed before it is replaced;
     * the same pattern is used by each expression setter below.
     */
    public void setDisabledExpression(IFExpression disabledExpression)
    {
        if (this.disabledExpression != null)
        {
            this.disabledExpression.disconnectOperands();
            this.disabledExpression.onModelRemoved(this);
        }
        this.disabledExpression = disabledExpression;
        if (this.disabledExpression != null)
            this.disabledExpression.onModelChanged(this);
    }

    public void setEvalExpression(IFExpression evalExpression)
    {
        if (this.evalExpression != null)
        {
            this.evalExpression.disconnectOperands();
            this.evalExpression.onModelRemoved(this);
        }
        this.evalExpression = evalExpression;
        if (this.evalExpression != null)
            this.evalExpression.onModelChanged(this);
    }

    public void setEnableExpression(IFExpression enableExpression)
    {
        if (this.enableExpression != null)
        {
            this.enableExpression.disconnectOperands();
            this.enableExpression.onModelRemoved(this);
        }
        this.enableExpression = enableExpression;
        if (this.enableExpression != null)
            this.enableExpression.onModelChanged(this);
    }

    public void setVisibleExpression(IFExpression visibleExpression)
    {
        if (this.visibleExpression != null)
        {
            this.visibleExpression.disconnectOperands();
            this.visibleExpression.onModelRemoved(this);
        }
        this.visibleExpression = visibleExpression;
        if (this.visibleExpression != null)
            this.visibleExpression.onModelChanged(this);
    }

    public void setMandatoryExpression(IFExpression mandatoryExpression)
    {
        if (this.mandatoryExpression != null)
        {
            this.mandatoryExpression.disconnectOperands();
            this.mandatoryExpression.onModelRemoved(this);
        }
        this.mandatoryExpression = mandatoryExpression;
        if (this.mandatoryExpression != null)
            this.mandatoryExpression.onModelChanged(this);
    }

    public void setExpression(IFExpression expression)
    {
        if (this.expression != null)
        {
            this.expression.disconnectOperands();
            this.expression.onModelRemoved(this);
        }
        this.expression = expression;
        if (this.expression != null)
            this.expression.onModelChanged(this);
    }
    /**
     * Calling this with true on a node that is not an override candidate stores false.
     */
    public void setOverridden(boolean overridden)
    {
        this.overridden = isOverrideCandidate() && overridden;
    }

    @Override
    public void setValue(Object value)
    {
        applyValue(value, true);
    }

    public void setImported(boolean imported)
    {
        // State is fired only when the flag changes, so repeated calls with the same value are
        // silent.
        if (imported != this.imported)
        {
            this.imported = imported;
            fireStateChanged();
        }
    }

    /**
     * Tells the expressions that read this node (imported, overridden, has-content and the like)
     * that its state changed; the value listeners are told only by fireValueChanged.
     */
    protected void fireStateChanged()
    {
        notifyListeners();
    }

    /**
     * Stores a new value, where overriding means the value is an edit rather than an expression
     * result. With a null value and overriding, a node with an active expression never becomes
     * empty: an overridden one reverts to its transformed expression value and drops the override.
     * Example: expression 7, edit 10 sets value 10 and overridden; a later null sets value 7, not
     * overridden.
     */
    protected void applyValue(Object newValue, boolean overriding)
    {
        if (newValue == null)
        {
            if (value != null)
            {
                if (overriding)
                {
                    if (hasActiveExpression())
                    {
                        if (isOverridden())
                        {
                            setOverridden(false);
                            value = transformValue(expression.eval());
                        }
                    }
                    else
                        value = null;
                }
                else
                    value = null;
                fireValueChanged();
                fireStateChanged();
            }
        }
        else if (!newValue.equals(value))
        {
            // The equality test uses the untransformed input against the stored, transformed
            // value, and every non-equal input is transformed before storing.
            value = transformValue(newValue);
            if (overriding)
            {
                // An edit clears imported, and marks the node overridden when an expression is
                // active; setOverridden then keeps the flag only for overridable nodes.
                if (imported)
                    setImported(false);
                if (hasActiveExpression())
                    setOverridden(true);
            }
            fireValueChanged();
            fireStateChanged();
        }
    }

    /**
     * Stores the value without events or transformValue. The dirty flag makes the next read
     * re-evaluate the expressions, which replaces this value when an active, non-overridden
     * expression exists.
     */
    public void setCachedValue(Object value)
    {
        this.value = value;
        dirty = true;
    }

    /**
     * Compares the given value with the transformed expression result. A match keeps the node not
     * overridden and marks it dirty so the next read recomputes from the expression; a mismatch
     * keeps the requested override flag.
     */
    public void updateValue(Object value, boolean overridden)
    {
        this.value = value;
        boolean match = false;
        if (expression != null)
        {
            Object expressionValue = expression.eval();
            if (expressionValue == null)
                match = false;
            else
                match = this.value.equals(transformValue(expressionValue));
        }

        setOverridden(overridden && !match);
        dirty = match;
    }

    /**
     * A hook that leaves the value unchanged here; applyValue and updateValue send values through
     * it.
     */
    protected Object transformValue(Object value)
    {
        return value;
    }

    /**
     * Reads the alternate mode, then parses each non-empty expression attribute with a single
     * parser that is created only when the first one is needed.
     */
    @Override
    public void init()
    {
        if (hasAttribute("alternate-mode"))
        {
            if ("always".equals(getAttributeValue("alternate-mode")))
                alternateMode = 1;
            else
                alternateMode = 0;
        }

        ExpressionParser parser = null;
        String expStr = getAttributeValue("enable");
        if (expStr.length() > 0)
        {
            if (parser == null)
                parser = new ExpressionParser(getModel(), this);
            setEnableExpression(parser.parse(expStr));
        }

        expStr = getAttributeValue("visible");
        if (expStr.length() > 0)
        {
            if (parser == null)
                parser = new ExpressionParser(getModel(), this);
            setVisibleExpression(parser.parse(expStr));
        }

        expStr = getAttributeValue("eval-expression");
        if (expStr.length() > 0)
        {
            if (parser == null)
                parser = new ExpressionParser(getModel(), this);
            setEvalExpression(parser.parse(expStr));
        }
        expStr = getAttributeValue("expression");
        if (expStr.length() > 0)
        {
            if (parser == null)
                parser = new ExpressionParser(getModel(), this);
            setExpression(parser.parse(expStr));
        }
        expStr = getAttributeValue("disabled");
        if (expStr.length() > 0)
        {
            if (parser == null)
                parser = new ExpressionParser(getModel(), this);
            setDisabledExpression(parser.parse(expStr));
        }

       
        // This must come after the expression and eval-expression are set, because candidacy needs
        // an active expression; the overridden attribute is ignored otherwise.
        if (isOverrideCandidate())
            setOverridden(getBooleanAttribute("overridden", false));

        expStr = getAttributeValue("mandatory");
        if (expStr.length() > 0)
        {
            // The literals yes and no set the flag directly; any other text is parsed as an
            // expression.
            if ("yes".equals(expStr))
                mandatory = true;
            else if ("no".equals(expStr))
                mandatory = false;
            else
            {
                if (parser == null)
                    parser = new ExpressionParser(getModel(), this);
                setMandatoryExpression(parser.parse(expStr));
            }
        }
        // Read last, and fires state only when the attribute turns the flag on.
        setImported(getBooleanAttribute("imported", false));
    }

    /**
     * Uses the stored field directly, so it ignores alternate mode and skips any pending refresh.
     */
    protected String getValueString()
    {
        if (value == null)
            return null;
        else
            return value.toString();
    }

    /**
     * Writes the stored value and flags to the element. imported is present only when true;
     * overridden is written as yes or no only for override candidates, and otherwise left as it
     * was.
     */
    @Override
    public void prepare()
    {
        setProperty(getValueString());
        if (isImported())
            setAttributeValue("imported", "yes");
        else
            removeAttribute("imported");
        if (isOverridden())
            setAttributeValue("overridden", "yes");
        else if (isOverrideCandidate())
            setAttributeValue("overridden", "no");
    }

    
    @Override
    public String toString()
    {
        // Uses getValue, so printing may run a pending refresh and can show the disabled
        // expression's value.
        return new StringBuilder().append(element.getTagName()).append("('").append(getId()).append("', ").append(getValue()).append(")").toString();
    }

    public IFExpression getDisabledExpression()
    {
        return disabledExpression;
    }

    public IFExpression getEnableExpression()
    {
        return enableExpression;
    }

    public IFExpression getVisibleExpression()
    {
        return visibleExpression;
    }
    
    public IFExpression getMandatoryExpression()
    {
        return mandatoryExpression;
    }

    public IFExpression getExpression()
    {
        return expression;
    }

    public IFExpression getEvalExpression()
    {
        return evalExpression;
    }
    /**
     * Read from the element on every call and defaults to false when the attribute is absent.
     */
    public boolean isOverridable()
    {
        return getBooleanAttribute("over-ridable", false);
    }
    /**
     * Each expression is disconnected and nulled after the superclass disconnects, so later events
     * and refreshes find no expression to evaluate.
     */
    @Override
    public void disconnect()
    {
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

    /**
     * Returns null in this class, so the error branch of hasContent is not taken here.
     */
    public Object getErrorMessage()
    {
        return null;
    }

    /**
     * The local flag is set only after the superclass call succeeds; an exception from it is
     * logged, not thrown, and leaves the local flag unchanged.
     */
    @Override
    public void setDirty(boolean dirty)
    {
        try
        {
            super.setDirty(dirty);
            this.dirty = dirty;
        }
        catch (Exception ex)
        {
        	ErrorLog.log(new StringBuilder().append(getClass().getName()).append(".setDirty(").append(dirty).append(")").toString(), ex);
        }
    }
}
