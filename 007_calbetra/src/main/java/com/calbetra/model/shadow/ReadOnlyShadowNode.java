package com.calbetra.model.shadow;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.IFModel;
import com.calbetra.model.ChangeSource;

// A shadow node whose value is copied from the source container on
// initialize() and cannot be changed afterwards.  It has no expressions,
// no overrides and no alternate value, and it is never enabled.
public class ReadOnlyShadowNode extends ShadowNodeBase {
    private Object value;

    public ReadOnlyShadowNode(IFModel model) {
        super(model);
    }

    @Override
    public boolean isOverridable() {
        return false;
    }

    @Override
    public boolean hasExpression() {
        return false;
    }

    @Override
    public Object getExpressionValue() {
        return null;
    }

    @Override
    public Object getValue() {
        return value;
    }

    /**
     * Writes are ignored, so the value copied in initialize() stays fixed until initialize() runs
     * again.
     */
    @Override
    public void setValue(Object newValue) {
    }

    public void markOverridden(boolean value) {
    }

    @Override
    public boolean isOverridden() {
        return false;
    }

    @Override
    public Object getDisplayValue() {
        return getValue();
    }

    @Override
    public Object getAlternateValue() {
        return null;
    }

    @Override
    public boolean hasAlternateValue() {
        return false;
    }

    @Override
    public boolean isImported() {
        return false;
    }

    @Override
    public boolean evalImported() {
        return isImported();
    }

    @Override
    public void setImported(boolean imported) {
    }

    @Override
    public void initialize() {
        super.initialize();
        // The source must be set before initialize(), since both this line and the base class read
        // it without a null check.
        value = source.getValue();
    }

    @Override
    public void resolve() {
    }

    @Override
    public void apply() {
    }

    @Override
    public boolean isList() {
        return false;
    }

    @Override
    public void update(ChangeSource source) {
    }

    @Override
    public void setValueExpression(IFExpression expression) {
    }

    @Override
    public void setValueExpressionCondition(IFExpression expression) {
    }

    @Override
    public IFExpression getValueExpression() {
        return null;
    }

    @Override
    public IFExpression getValueExpressionCondition() {
        return null;
    }

    @Override
    public boolean supportsOverrides() {
        return false;
    }

    @Override
    public void setSupportsOverrides(boolean supportsOverrides) {
    }

    @Override
    public void disconnect() {
    }

    // Return the value type as should be returned from container, as
    //  it might be text rather than a string, etc.
    @Override
    public String getValueType() {
        // Unlike getId(), this does not fall back to a stored type, so a node without a source
        // reports null.
        return source != null ? source.getValueType() : null;
    }

    @Override
    public boolean isEnabled() {
        // Because the node is never enabled, ShadowNode-style callers treat it as disabled, but
        // with no alternate value the display value is still the copied value.
        return false;
    }

}
