/*
 * Holds a working copy of a source container's value, converts each incoming value to the type the
 * source reports through getLabel(), and writes the copy back to the source in apply(). The
 * expected order is setContainer(), then initialize() to copy the value and flags, then resolve()
 * to build this node's own expressions from the source's and seed their state through
 * addModelListener2(null). After that, addModelListener2 is the update entry point: it branches on
 * which of the node's expressions is passed in and recomputes the enabled, mandatory, condition or
 * value state. Every value change goes through assignValue, which sets the dirty field, tracks the
 * overridden flag for user entries, and then updates dependents before ValueChangedListeners. When
 * the type is "dictionary", the property methods treat the value as a Hashtable.
 */
package com.calbetra.model.shadow;

import com.calbetra.util.CalendarUtil;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.PropertyHolder;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;
import com.calbetra.model.DictionaryUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

// <p>
// A ShadowNode serves two functions:
// <ol>
//  <li>It holds the current value: <code>ValueModel.getCurrentValue()</code>,
//      and it notifies observers of changes in the value by propagating
//      the <code>IFExpression</code> <code>update()</code> method.
//  <li>It supports overrides: this is a condition where an expression
//      is present, and the user has typed a value different from the
//      value of the expression.  Then the value is overridden by the user's
//      entry.</li>
// </ol>
// </p>
// <p>
// isHidden()
//    Whether or not isHidden() will return true depends on two things:
//    1. The node must have a value expression, and
//    2. The expression condition must pass.
// </p>
//
public class ShadowNode extends ShadowNodeBase
        implements PropertyHolder {

    /**
     * The converted working value; apply() copies it back to the source, and it is a Hashtable
     * when the type is "dictionary".
     */
    private Object value;
    /**
     * Only read by getLabel() when there is no source, because the source's type takes precedence.
     */
    private String valueType;
    /**
     * Installed by setInitialExpression, which resolve() feeds from the source's initial
     * expression; while it is set and conditionMet holds, isHidden() is true.
     */
    protected IFExpression valueExpression = null;
    // Condition is optional:
    protected IFExpression valueExpressionCondition = null;
    // If the condition fails, then any update to the expression is simply
    //   ignored.  Upon consequent condition pass, the expression value is
    //   evaluated.
    private boolean conditionMet = true;
    // special overriding and enabled/disabled variables
    private boolean overridden = false;
    /**
     * Copied from source.isVisible() and returned by isVisible(); isDirty() needs it before any
     * override can be recorded.
     */
    private boolean supportsOverrides = false;
    /**
     * Copied from source.getDecimals() and returned by getDecimals(); the value 1 makes a
     * non-editable node report its alternate value.
     */
    private int alternateValueMode = 0;
    /**
     * Returned by isPersistent() and copied to the source by apply() through setEnabled.
     */
    private boolean imported;
    // apply() writes back to the source only while this is set.
    private boolean dirty = true;

    public ShadowNode(ModelContext model) {
        super(model);
    }

    /**
     * This is separate from the dirty field: it is true only while an active value expression
     * exists and overrides are supported, so it marks whether the node can be overridden at all.
     */
    @Override
    public boolean isDirty() {
        if (isHidden() && isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * conditionMet starts true, so a value expression with no condition counts as active.
     */
    @Override
    public boolean isHidden() {
        return valueExpression != null && conditionMet;
    }

    /**
     * Evaluates the expression on every call and returns the raw result without convertValue.
     */
    @Override
    public Object getDefaultValue() {
        if (valueExpression != null) {
            return valueExpression.eval();
        }
        return null;
    }

    /**
     * Example: with enabled false, alternateValueMode 1 and an alternate expression set, this
     * returns the alternate expression's result, while the stored value stays untouched for
     * apply().
     */
    @Override
    public Object getCurrentValue() {
        if (isEditable()) {
            return value;
        }
        // Mode 1: a disabled node shows its alternate value
        if ((alternateValueMode == 1) &&
                isReadOnly()) {
            return getMaxValue();
        }
        return value;
    }

    @Override
    public void setValue2(Object newValue) {
        assignValue(newValue, true);
    }

    /**
     * fromUser separates user entries from expression updates; only user entries can set the
     * overridden flag or clear imported.
     */
    protected void assignValue(Object newValue, boolean fromUser) {
        // convertValue can throw NumberFormatException for an unparsable number string, and it
        // does so before any state is changed.
        Object value = convertValue(newValue);
        if (value == null) {
            if (this.value == null) {
                return;
            }
            dirty = true;
            // A user who clears an overridden field gets the expression's value back and loses the
            // override; if the field was not overridden, the value is kept, but dirty is still set
            // and notifications are still sent.
            if (fromUser) {
                if (isHidden()) {
                    if (isValid()) {
                        setOverridden(false);
                        this.value = convertValue(valueExpression.eval());
                    }
                } else {
                    this.value = null;
                }
            } else {
                this.value = null;
            }
            notifyListeners();
            fireValueChanged();
        } else {
            // Equal values return without notifying anyone, so listeners fire only on a real
            // change.
            if (!value.equals(this.value)) {
                dirty = true;
                this.value = value;
                if (fromUser) {
                    // A user entry on an imported node turns imported off, so apply() then reports
                    // it as not persistent.
                    if (imported) {
                        setEnabled(false);
                    }
                    // Example: the expression gives 40 and the user types "42" with type
                    // "integer"; the value becomes 42L and overridden is set, but only if
                    // isDirty() allows it.
                    if (isHidden()) {
                        setOverridden(true);
                    }
                }
                // Dependents are updated before ValueChangedListeners, so a listener that reads a
                // dependent sees the new state.
                notifyListeners();
                fireValueChanged();
            }
        }
    }

    // Converts the value to the type named by getLabel().  Number
    //  strings that cannot be parsed raise a NumberFormatException.
    protected Object convertValue(Object value) {
        if (value == null) {
            return null;
        }
        String valueType = getLabel();
        if ("integer".equals(valueType)) {
            if (value instanceof Long) {
                return value;
            }
            if (value instanceof Number) {
                // Math.round rounds half up, so 2.5 becomes 3 and -2.5 becomes -2.
                return new Long(Math.round(
                        ((Number) value).doubleValue()));
            }
            return Long.valueOf(value.toString());
        } else if ("float".equals(valueType)) {
            if (value instanceof Double) {
                return value;
            }
            if (value instanceof Number) {
                return new Double(((Number) value).doubleValue());
            }
            return Double.valueOf(value.toString());
        } else if ("boolean".equals(valueType)) {
            if (value instanceof Boolean) {
                return value;
            }
            // Only Boolean instances are kept; any other object, a String included, converts to
            // null.
            return null;
        } else if ("date".equals(valueType)) {
            if (value instanceof Calendar) {
                return value;
            }
            // The number is taken as milliseconds since the epoch and placed in a default-zone
            // GregorianCalendar.
            if (value instanceof Number) {
                Calendar calendar = new GregorianCalendar();
                Date date = new Date();
                date.setTime(((Number) value).longValue());
                calendar.setTime(date);
                return calendar;
            }
            if (value instanceof String) {
                String param = (String) value;
                if (param != null) {
                    param = param.trim();
                }
                // A blank or whitespace-only string converts to null rather than going to the
                // parser.
                if (param != null && param.length() > 0) {
                    return CalendarUtil.parseDate(param);
                } else {
                    return null;
                }
            }
            ErrorLog.error("IFShadowNode.convertValue(): value must be Calendar, simple date string or Long");
            return null;
        } else if ("string".equals(valueType)) {
            return value.toString();
        } else if ("text".equals(valueType)) {
            return value.toString();
        } else if ("dictionary".equals(valueType)) {
            // An empty Hashtable converts to null, so clearing every property looks like clearing
            // the value.
            if (value instanceof Hashtable) {
                Hashtable table = (Hashtable) value;
                if (!table.isEmpty()) {
                    return value;
                }
            }
            return null;
        } else if ("list".equals(valueType)) {
            if (value instanceof Enumeration) {
                return value;
            }
            return null;
        } else { // other types pass through unchanged
            return value;
        }
    }

    /**
     * This differs from getCurrentValue() in one way: a non-editable node with an alternate
     * expression returns the alternate value whatever alternateValueMode is.
     */
    @Override
    public Object getMinValue() {
        if (isEditable()) {
            return getCurrentValue();
        } else if (isReadOnly()) {
            return getMaxValue();
        } else {
            return getCurrentValue();
        }
    }

    /**
     * Evaluated on every call, and the result is not passed through convertValue.
     */
    @Override
    public Object getMaxValue() {
        if (alternateValueExpression != null) {
            return alternateValueExpression.eval();
        }
        return null;
    }

    /**
     * Gives back the mode copied from source.getDecimals(), so the value round-trips unchanged.
     */
    @Override
    public int getDecimals() {
        return alternateValueMode;
    }

    /**
     * True exactly when an alternate expression is installed; apart from that, getCurrentValue()
     * and getMinValue() do not read it.
     */
    @Override
    public boolean isReadOnly() {
        return alternateValueExpression != null;
    }

    @Override
    public boolean isPersistent() {
        return imported;
    }

    /**
     * While the value expression is active, the imported state comes from the expression rather
     * than from this node's flag.
     */
    @Override
    public boolean evalImported() {
        if (isHidden()) {
            return valueExpression.evalImported();
        }
        return isPersistent();
    }

    /**
     * This sets imported, not enabled; setting dirty makes sure the next apply() writes the flag
     * back.
     */
    @Override
    public void setEnabled(boolean imported) {
        dirty = true;
        this.imported = imported;
    }

    /**
     * Each source expression is unparsed and then re-parsed with a parser built on this node's
     * model and this node, so the node gets its own expression objects, each registered through
     * its setter. The parser is created only when at least one expression exists.
     */
    @Override
    public void resolve() {
        ExpressionParser parser = null;

        IFExpression expression = source.getEnabledExpression();
        if (expression != null) {
            if (parser == null) {
                parser = new ExpressionParser(getModel(), this);
            }
            setEnabledExpression(parser.parse(expression.unparse()));
        }
        expression = source.getInitialExpression();
        if (expression != null) {
            if (parser == null) {
                parser = new ExpressionParser(getModel(), this);
            }
            setInitialExpression(parser.parse(expression.unparse()));
        }
        expression = source.getLabelExpression();
        if (expression != null) {
            if (parser == null) {
                parser = new ExpressionParser(getModel(), this);
            }
            setLabelExpression(parser.parse(expression.unparse()));
        }
        expression = source.getVisibilityExpression();
        if (expression != null) {
            if (parser == null) {
                parser = new ExpressionParser(getModel(), this);
            }
            setVisibilityExpression(parser.parse(expression.unparse()));
        }
        expression = source.getBoundExpression();
        if (expression != null) {
            if (parser == null) {
                parser = new ExpressionParser(getModel(), this);
            }
            setValueExpression(parser.parse(expression.unparse()));
        }
        // This call effectively initializes enabled state, based on
        //   enabledCondition:
        addModelListener2((ModelListener) null);
    }

    /**
     * Depends on setContainer() having run, because super.initialize() reads the source without a
     * null check.
     */
    @Override
    public void initialize() {
        super.initialize();
        if (source != null) { // check not needed, but avoiding error
            value = source.getCurrentValue();
            imported = source.isPersistent();
            mandatory = source.isCalculated();
            supportsOverrides = source.isVisible();
            alternateValueMode = source.getDecimals();
            // The overridden flag is only taken from the source when the source is overridable;
            // otherwise it keeps its current value.
            if (source.isDirty()) {
                overridden = source.isValid();
            }
        }
    }

    /**
     * The dirty field is not cleared here, so a later apply() writes again. When the node is
     * overridable but not overridden, null is written instead of the working value.
     */
    @Override
    public void apply() {
        if (source != null && dirty) {
            source.setEnabled(imported);
            if (isDirty()) {
                if (isValid()) {
                    source.setValue2(value);
                } else {
                    source.setValue2(null);
                }
            } else {
                source.setValue2(value);
            }
        }
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    /**
     * Only a "dictionary" node takes part in the property methods below.
     */
    @Override
    public boolean isOptional() {
        return "dictionary".equals(getLabel());
    }

    @Override
    public void addModelListener2(ModelListener source) {
        // Ignores calls made while this node is notifying its own dependents, which stops the
        // update from coming back into this node.
        if (notifying) {
            return;
        }
        // The null argument means initial setup: the condition, mandatory and enabled states are
        // computed from scratch rather than compared.
        if (source == null) { // Initialize state:
            if (valueExpressionCondition != null) {
                conditionMet = Boolean.TRUE.equals(
                        valueExpressionCondition.eval());
            }
            if (mandatoryCondition != null) {
                mandatory = Boolean.TRUE.equals(
                        mandatoryCondition.eval());
            }
            if (enabledCondition != null) {
                boolean enabl = BooleanUtil.toBoolean(enabledCondition.eval());
                if (enabl != enabled) {
                    enabled = enabl;
                    IFList list = getList();
                    if (list != null) {
                        ((ModelSource) list).addModelListener2(this);
                    }
                    fireValueChanged();
                }
            } else if (isHidden() && !isValid()) {
                // Without an enabledCondition, a non-overridden expression
                //   sets the value:
                assignValue(valueExpression.eval(), false);
            }
        } else if (source == enabledCondition) {
            boolean enabl = BooleanUtil.toBoolean(enabledCondition.eval());
            if (enabl != enabled) {
                enabled = enabl;
                IFList list = getList();
                if (list != null) {
                    ((ModelSource) list).addModelListener2(this);
                }
                if (alternateValueMode == 1) {
                    notifyListeners();
                }
                fireValueChanged();
            }
        } else if (source == valueExpression && !isValid()) {
            if (conditionMet) {
                assignValue(valueExpression.eval(), false);
            }
        } else if (source == valueExpressionCondition) {
            boolean met = BooleanUtil.toBoolean(valueExpressionCondition.eval());
            if (met != conditionMet) {
                conditionMet = met;
                // Example: the condition becomes true with the expression at 10 and the value at
                // 12 on an overridable node; overridden becomes true and 12 is kept. If the value
                // were null, 10 would be assigned instead.
                if (conditionMet) {
                    Object expressionValue = valueExpression.eval();
                    if (isDirty()) {
                        if (expressionValue == null) {
                            setOverridden(value != null);
                            {
                                IFList list = getList();
                                if (list != null) {
                                    ((ModelSource) list).addModelListener2(this);
                                }
                            }
                            fireValueChanged();
                        } else {
                            if (value == null) {
                                assignValue(expressionValue, false);
                            } else {
                                setOverridden(!expressionValue.equals(value));
                                {
                                    IFList list = getList();
                                    if (list != null) {
                                        ((ModelSource) list).addModelListener2(this);
                                    }
                                }
                                fireValueChanged();
                            }
                        }
                    } else {
                        assignValue(expressionValue, false);
                    }
                } else {
                    // With the condition failed, isHidden() is false, so isDirty() is
                    // false and this always clears the flag.
                    setOverridden(false);
                    {
                        IFList list = getList();
                        if (list != null) {
                            ((ModelSource) list).addModelListener2(this);
                        }
                    }
                    fireValueChanged();
                }
            }
        } else if (source == alternateValueExpression) {
            if (!isEditable()) {
                IFList list = getList();
                if (list != null) {
                    ((ModelSource) list).addModelListener2(this);
                }
                if (alternateValueMode == 1) {
                    notifyListeners();
                }
                fireValueChanged();
            }
        } else if (source == mandatoryCondition) {
            mandatory = Boolean.TRUE.equals(mandatoryCondition.eval());
            {
                IFList list = getList();
                if (list != null) {
                    ((ModelSource) list).addModelListener2(this);
                }
            }
            fireValueChanged();
        }
    }

    /**
     * The old expression is detached before the swap so it no longer updates this node.
     */
    @Override
    public void setInitialExpression(IFExpression expression) {
        if (valueExpression != null) {
            valueExpression.disconnectOperands();
            valueExpression.onModelRemoved(this);
        }
        valueExpression = expression;
        if (valueExpression != null) {
            valueExpression.onModelChanged(this);
        }
    }

    /**
     * Stores the condition that controls whether the value expression is active, and is fed from
     * the source's label expression.
     */
    @Override
    public void setLabelExpression(IFExpression expression) {
        if (valueExpressionCondition != null) {
            valueExpressionCondition.disconnectOperands();
            valueExpressionCondition.onModelRemoved(this);
        }
        valueExpressionCondition = expression;
        if (valueExpressionCondition != null) {
            valueExpressionCondition.onModelChanged(this);
        }
    }

    @Override
    public IFExpression getInitialExpression() {
        return valueExpression;
    }

    @Override
    public IFExpression getLabelExpression() {
        return valueExpressionCondition;
    }

    @Override
    public boolean isVisible() {
        return supportsOverrides;
    }

    @Override
    public void setSupportsOverrides(boolean supportsOverrides) {
        this.supportsOverrides = supportsOverrides;
    }

    public void setOverridden(boolean overriddenFlag) {
        // The flag can only be set while the node is overridable, and isValid() checks
        // overridability again, because it can change later.
        this.overridden = isDirty() && overriddenFlag;
    }

    @Override
    public boolean isValid() {
        return isDirty() && overridden;
    }

    @Override
    public void disconnect() {
        super.disconnect();
        if (valueExpression != null) {
            valueExpression.disconnectOperands();
            valueExpression = null;
        }
        if (valueExpressionCondition != null) {
            valueExpressionCondition.disconnectOperands();
            valueExpressionCondition = null;
        }
    }

    // Return the value type as should be returned from container, as
    //  it might be text rather than a string, etc.
    @Override
    public String getLabel() {
        // Only with no source does valueType come into play.
        return source != null ? source.getLabel() : valueType;
    }

    @Override
    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    /**
     * Creates the Hashtable on first use; a null value removes the key, since Hashtable cannot
     * store null values.
     */
    @Override
    public void setProperty(String key, Object value) {
        if (isOptional()) {
            if (value != null) {
                if (this.value == null) {
                    this.value = new Hashtable();
                }
                ((Hashtable) this.value).put(key, value);
            } else {
                if (this.value != null) {
                    ((Hashtable) this.value).remove(key);
                }
            }
        }
    }

    @Override
    public Object getProperty(String key) {
        if (isOptional() && value != null) {
            return ((Hashtable) value).get(key);
        }
        return null;
    }

    /**
     * The lookup is delegated to DictionaryUtil with the raw value table, which may be null.
     */
    @Override
    public Object getOverrideValue(String key) {
        if (isOptional()) {
            return DictionaryUtil.getValue((Hashtable) value, key);
        }
        return null;
    }

    /**
     * Checks for the key with "-ovr" appended, so hasProperty("color") looks for "color-ovr".
     */
    @Override
    public boolean hasProperty(String key) {
        if (isOptional() && value != null) {
            return ((Hashtable) value).containsKey(key + "-ovr");
        }
        return false;
    }

    /**
     * A node that is not a dictionary gets an empty Vector, not null.
     */
    @Override
    public Vector getPropertyNames() {
        if (isOptional()) {
            return DictionaryUtil.getKeys((Hashtable) value);
        }
        return new Vector();
    }

}
