package com.calbetra.model.shadow;

import com.calbetra.util.CalendarUtil;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.model.PropertyHolder;
import com.calbetra.model.ChangeSource;
import com.calbetra.model.ChangeListener;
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
//  <li>It holds the current value: <code>IFValueContainer.getValue()</code>,
//      and it notifies observers of changes in the value by propagating
//      the <code>IFExpression</code> <code>update()</code> method.
//  <li>It supports overrides: this is a condition where an expression
//      is present, and the user has typed a value different from the
//      value of the expression.  Then the value is overridden by the user's
//      entry.</li>
// </ol>
// </p>
// <p>
// hasExpression()
//    Whether or not hasExpression() will return true depends on two things:
//    1. The node must have a value expression, and
//    2. The expression condition must pass.
// </p>
//
public class ShadowNode extends ShadowNodeBase
        implements PropertyHolder {

    private Object value;
    private String valueType;
    protected IFExpression valueExpression = null;
    // Condition is optional:
    protected IFExpression valueExpressionCondition = null;
    // If the condition fails, then any update to the expression is simply
    //   ignored.  Upon consequent condition pass, the expression value is
    //   evaluated.
    private boolean conditionMet = true;
    // special overriding and enabled/disabled variables
    private boolean overridden = false;
    private boolean supportsOverrides = false;
    private int alternateValueMode = 0;
    private boolean imported;
    // apply() writes back to the source only while this is set.
    private boolean dirty = true;

    public ShadowNode(IFModel model) {
        super(model);
    }

    @Override
    public boolean isOverridable() {
        if (hasExpression() && supportsOverrides()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasExpression() {
        return valueExpression != null && conditionMet;
    }

    @Override
    public Object getExpressionValue() {
        if (valueExpression != null) {
            return valueExpression.eval();
        }
        return null;
    }

    @Override
    public Object getValue() {
        if (isEnabled()) {
            return value;
        }
        // Mode 1: a disabled node shows its alternate value
        if ((alternateValueMode == 1) &&
                hasAlternateValue()) {
            return getAlternateValue();
        }
        return value;
    }

    @Override
    public void setValue(Object newValue) {
        assignValue(newValue, true);
    }

    /**
     * fromUser separates user entry, which can set or clear an override and the imported flag,
     * from expression-driven assignment, which never touches either flag.
     */
    protected void assignValue(Object newValue, boolean fromUser) {
        Object value = convertValue(newValue);
        // A value that fails conversion (for example a non-Boolean for a "boolean" node, or an
        // empty dictionary) is treated like null.
        if (value == null) {
            if (this.value == null) {
                return;
            }
            dirty = true;
            if (fromUser) {
                // Clearing a node that has an expression does not empty it: an override is dropped
                // and the expression value comes back, and without an override nothing changes but
                // listeners are still notified.
                if (hasExpression()) {
                    if (isOverridden()) {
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
            // Equal values are ignored, so no dirty flag, override or notification results from
            // re-entering the same value.
            if (!value.equals(this.value)) {
                dirty = true;
                this.value = value;
                if (fromUser) {
                    if (imported) {
                        setImported(false);
                    }
                    if (hasExpression()) {
                        // Any differing user entry while an expression is active counts as an
                        // override, even if it matches the expression value.
                        setOverridden(true);
                    }
                }
                notifyListeners();
                fireValueChanged();
            }
        }
    }

    // Converts the value to the type named by getValueType().  Number
    //  strings that cannot be parsed raise a NumberFormatException.
    protected Object convertValue(Object value) {
        if (value == null) {
            return null;
        }
        String valueType = getValueType();
        // Integers are stored as Long; other numbers are rounded, so 2.5 becomes 3 and -2.5
        // becomes -2.
        if ("integer".equals(valueType)) {
            if (value instanceof Long) {
                return value;
            }
            if (value instanceof Number) {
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
            return null;
        } else if ("date".equals(valueType)) {
            if (value instanceof Calendar) {
                return value;
            }
            if (value instanceof Number) {
                Calendar calendar = new GregorianCalendar();
                Date date = new Date();
                // A number is read as milliseconds since the epoch.
                date.setTime(((Number) value).longValue());
                calendar.setTime(date);
                return calendar;
            }
            if (value instanceof String) {
                String param = (String) value;
                if (param != null) {
                    param = param.trim();
                }
                // A blank or all-whitespace string converts to null rather than to a date.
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
            if (value instanceof Hashtable) {
                Hashtable table = (Hashtable) value;
                // An empty Hashtable converts to null, so clearing every entry clears the value.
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

    @Override
    public Object getDisplayValue() {
        if (isEnabled()) {
            return getValue();
        } else if (hasAlternateValue()) {
            return getAlternateValue();
        } else {
            return getValue();
        }
    }

    @Override
    public Object getAlternateValue() {
        if (alternateValueExpression != null) {
            return alternateValueExpression.eval();
        }
        return null;
    }

    @Override
    public int getAlternateValueMode() {
        return alternateValueMode;
    }

    @Override
    public boolean hasAlternateValue() {
        return alternateValueExpression != null;
    }

    @Override
    public boolean isImported() {
        return imported;
    }

    @Override
    public boolean evalImported() {
        if (hasExpression()) {
            return valueExpression.evalImported();
        }
        return isImported();
    }

    @Override
    public void setImported(boolean imported) {
        dirty = true;
        this.imported = imported;
    }

    @Override
    public void resolve() {
        ExpressionParser parser = null;

        IFExpression expression = source.getEnabledCondition();
        if (expression != null) {
            if (parser == null) {
                parser = new ExpressionParser(getModel(), this);
            }
            setEnabledCondition(parser.parse(expression.unparse()));
        }
        expression = source.getValueExpression();
        if (expression != null) {
            if (parser == null) {
                parser = new ExpressionParser(getModel(), this);
            }
            setValueExpression(parser.parse(expression.unparse()));
        }
        expression = source.getValueExpressionCondition();
        if (expression != null) {
            if (parser == null) {
                parser = new ExpressionParser(getModel(), this);
            }
            setValueExpressionCondition(parser.parse(expression.unparse()));
        }
        expression = source.getAlternateValueExpression();
        if (expression != null) {
            if (parser == null) {
                parser = new ExpressionParser(getModel(), this);
            }
            setAlternateValueExpression(parser.parse(expression.unparse()));
        }
        expression = source.getMandatoryCondition();
        if (expression != null) {
            if (parser == null) {
                parser = new ExpressionParser(getModel(), this);
            }
            setMandatoryCondition(parser.parse(expression.unparse()));
        }
        // This call effectively initializes enabled state, based on
        //   enabledCondition:
        update((ChangeSource) null);
    }

    @Override
    public void initialize() {
        super.initialize();
        if (source != null) { // check not needed, but avoiding error
            value = source.getValue();
            imported = source.isImported();
            mandatory = source.isMandatory();
            supportsOverrides = source.supportsOverrides();
            alternateValueMode = source.getAlternateValueMode();
            // The overridden flag is only copied when the source could be overridden; otherwise it
            // keeps its previous value.
            if (source.isOverridable()) {
                overridden = source.isOverridden();
            }
        }
    }

    @Override
    public void apply() {
        if (source != null && dirty) {
            source.setImported(imported);
            if (isOverridable()) {
                if (isOverridden()) {
                    source.setValue(value);
                } else {
                    source.setValue(null);
                }
            } else {
                source.setValue(value);
            }
        }
    }

    @Override
    public boolean isList() {
        return false;
    }

    @Override
    public boolean isDictionary() {
        return "dictionary".equals(valueType);
    }

    @Override
    public void update(ChangeSource source) {
        // Ignores updates that arrive while this node is notifying its own dependents, which stops
        // change cycles.
        if (notifying) {
            return;
        }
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
                        ((ChangeListener) list).update(this);
                    }
                    fireValueChanged();
                }
            } else if (hasExpression() && !isOverridden()) {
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
                    ((ChangeListener) list).update(this);
                }
                if (alternateValueMode == 1) {
                    notifyListeners();
                }
                fireValueChanged();
            }
        } else if (source == valueExpression && !isOverridden()) {
            // While the condition fails, expression changes are dropped; the current value is
            // picked up when the condition passes again.
            if (conditionMet) {
                assignValue(valueExpression.eval(), false);
            }
        } else if (source == valueExpressionCondition) {
            boolean met = BooleanUtil.toBoolean(valueExpressionCondition.eval());
            if (met != conditionMet) {
                conditionMet = met;
                if (conditionMet) {
                    // valueExpression is assumed non-null when a condition exists; a condition
                    // without an expression would fail here.
                    Object expressionValue = valueExpression.eval();
                    if (isOverridable()) {
                        if (expressionValue == null) {
                            // A null expression result means any existing value must be a user
                            // entry, so it is marked overridden.
                            setOverridden(value != null);
                            {
                                IFList list = getList();
                                if (list != null) {
                                    ((ChangeListener) list).update(this);
                                }
                            }
                            fireValueChanged();
                        } else {
                            if (value == null) {
                                assignValue(expressionValue, false);
                            } else {
                                // An existing value that differs from the newly active expression
                                // is kept as an override instead of being replaced.
                                setOverridden(!expressionValue.equals(value));
                                {
                                    IFList list = getList();
                                    if (list != null) {
                                        ((ChangeListener) list).update(this);
                                    }
                                }
                                fireValueChanged();
                            }
                        }
                    } else {
                        assignValue(expressionValue, false);
                    }
                } else {
                    // With the condition failed, hasExpression() is false, so isOverridable() is
                    // false and this always clears the flag.
                    setOverridden(false);
                    {
                        IFList list = getList();
                        if (list != null) {
                            ((ChangeListener) list).update(this);
                        }
                    }
                    fireValueChanged();
                }
            }
        } else if (source == alternateValueExpression) {
            if (!isEnabled()) {
                IFList list = getList();
                if (list != null) {
                    ((ChangeListener) list).update(this);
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
                    ((ChangeListener) list).update(this);
                }
            }
            fireValueChanged();
        }
    }

    @Override
    public void setValueExpression(IFExpression expression) {
        if (valueExpression != null) {
            valueExpression.disconnectOperands();
            valueExpression.removeDependent(this);
        }
        valueExpression = expression;
        if (valueExpression != null) {
            valueExpression.addDependent(this);
        }
    }

    @Override
    public void setValueExpressionCondition(IFExpression expression) {
        if (valueExpressionCondition != null) {
            valueExpressionCondition.disconnectOperands();
            valueExpressionCondition.removeDependent(this);
        }
        valueExpressionCondition = expression;
        if (valueExpressionCondition != null) {
            valueExpressionCondition.addDependent(this);
        }
    }

    @Override
    public IFExpression getValueExpression() {
        return valueExpression;
    }

    @Override
    public IFExpression getValueExpressionCondition() {
        return valueExpressionCondition;
    }

    @Override
    public boolean supportsOverrides() {
        return supportsOverrides;
    }

    @Override
    public void setSupportsOverrides(boolean supportsOverrides) {
        this.supportsOverrides = supportsOverrides;
    }

    public void setOverridden(boolean overriddenFlag) {
        // The flag can only be set while the node is overridable, and isOverridden() checks
        // overridability again, because it can change later.
        this.overridden = isOverridable() && overriddenFlag;
    }

    @Override
    public boolean isOverridden() {
        return isOverridable() && overridden;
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
    public String getValueType() {
        return source != null ? source.getValueType() : valueType;
    }

    @Override
    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    @Override
    public void setProperty(String key, Object value) {
        // Entries change the Hashtable in place with no dirty flag and no notification; a null
        // value removes the key.
        if (isDictionary()) {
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
        if (isDictionary() && value != null) {
            return ((Hashtable) value).get(key);
        }
        return null;
    }

    @Override
    public Object getOverrideValue(String key) {
        if (isDictionary()) {
            return DictionaryUtil.getValue((Hashtable) value, key);
        }
        return null;
    }

    @Override
    public boolean hasProperty(String key) {
        if (isDictionary() && value != null) {
            // An entry counts as overridden when a companion key with the suffix "-ovr" is
            // present, so "rate" is checked as "rate-ovr".
            return ((Hashtable) value).containsKey(key + "-ovr");
        }
        return false;
    }

    @Override
    public Vector getPropertyNames() {
        if (isDictionary()) {
            return DictionaryUtil.getKeys((Hashtable) value);
        }
        return new Vector();
    }

}
