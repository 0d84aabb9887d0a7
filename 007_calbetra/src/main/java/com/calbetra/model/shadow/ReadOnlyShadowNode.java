package com.calbetra.model.shadow;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelListener;

// A shadow node whose value is copied from the source container on
// initialize() and cannot be changed afterwards.  It has no expressions,
// no overrides and no alternate value, and it is never enabled.
public class ReadOnlyShadowNode extends ShadowNodeBase {
    private Object value;

    public ReadOnlyShadowNode(ModelContext model) {
        super(model);
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public Object getDefaultValue() {
        return null;
    }

    @Override
    public Object getCurrentValue() {
        return value;
    }

    /**
     * Writes are ignored, so the value copied in initialize() stays fixed until initialize() runs
     * again.
     */
    @Override
    public void setValue2(Object newValue) {
    }

    public void markOverridden(boolean value) {
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public Object getMinValue() {
        return getCurrentValue();
    }

    @Override
    public Object getMaxValue() {
        return null;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public boolean evalImported() {
        return isPersistent();
    }

    @Override
    public void setEnabled(boolean imported) {
    }

    @Override
    public void initialize() {
        super.initialize();
        // The source must be set before initialize(), since both this line and the base class read
        // it without a null check.
        value = source.getCurrentValue();
    }

    @Override
    public void resolve() {
    }

    @Override
    public void apply() {
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public void addModelListener2(ModelListener source) {
    }

    @Override
    public void setInitialExpression(IFExpression expression) {
    }

    @Override
    public void setLabelExpression(IFExpression expression) {
    }

    @Override
    public IFExpression getInitialExpression() {
        return null;
    }

    @Override
    public IFExpression getLabelExpression() {
        return null;
    }

    @Override
    public boolean isVisible() {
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
    public String getLabel() {
        // Unlike getInstanceName(), this does not fall back to a stored type, so a node without a source
        // reports null.
        return source != null ? source.getLabel() : null;
    }

    @Override
    public boolean isEditable() {
        // Because the node is never enabled, ShadowNode-style callers treat it as disabled, but
        // with no alternate value the display value is still the copied value.
        return false;
    }

}
