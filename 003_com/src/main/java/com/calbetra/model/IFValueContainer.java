package com.calbetra.model;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.swing.event.ValueChangedListener;

/**
 * One value of a model (a field, a list, a table, a dictionary), with its state flags, its
 * alternate (override) value and its listeners.
 */
public interface IFValueContainer {

    public String getId();

    public IFModel getModel();

    public Object getValue();

    public void setValue(Object value);

    public Object getDisplayValue();

    public Object getExpressionValue();

    public String getValueType();

    public boolean hasExpression();

    public boolean hasContent();

    public boolean isIgnoreContent();

    public boolean isEnabled();

    public boolean isMandatory();

    public IFExpression getMandatoryCondition();

    public void setMandatoryCondition(IFExpression condition);

    public boolean isList();

    public boolean isDictionary();

    public boolean isImported();

    public void setImported(boolean imported);

    public boolean supportsOverrides();

    public boolean isOverridable();

    public boolean isOverridden();

    public boolean hasAlternateValue();

    public Object getAlternateValue();

    public int getAlternateValueMode();

    /**
     * Takes over the value of another container and, as the flags say, its metadata, its value
     * overrides and its expressions.
     */
    public void importFrom(IFValueContainer source, boolean includeMetaData, boolean includeValueOverrides,
            boolean includeExpressions);

    public void addValueChangedListener(ValueChangedListener listener);

    public void removeValueChangedListener(ValueChangedListener listener);
}
