package com.calbetra.model.shadow;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.DataModel;
import com.calbetra.model.ChangeEvent;

/*
*	Shadow node for model nodes whose contents are not tracked.
*	It only caches the source's value; most operations do nothing.
 */
public class NullShadowNode extends ShadowNodeBase {
    private Object cachedValue;

    /*
     * Constructor.
     */
    public NullShadowNode(DataModel context)
    {
        super(context);
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.shadow.ShadowNodeBase#computeValue()
     */
    @Override
    public Object computeValue() { return null; }

    /* (non-Javadoc)
     * @see com.calbetra.model.ModelField#getValue()
     */
    public Object getValue() { return cachedValue; }

    /* (non-Javadoc)
     * @see com.calbetra.model.ModelField#hasExpression()
     */
    public boolean hasExpression() { return false; }

    /* (non-Javadoc)
     * @see com.calbetra.model.ModelField#isBound()
     */
    public boolean isBound() { return false; }

    /* (non-Javadoc)
     * @see com.calbetra.model.ModelField#isOverridden()
     */
    public boolean isOverridden() { return false; }
    /**
     * Ignored because this node never evaluates or pushes anything.
     */
    public void setPending(boolean flag) {}

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.shadow.ShadowNodeBase#setForced(boolean)
     */
    @Override
    public void setForced(boolean flag) {}
    public void setInputValue(Object value) {}

    /* (non-Javadoc)
     * @see com.calbetra.model.ModelField#getEffectiveValue()
     */
    public Object getEffectiveValue() {
        // No fallback exists here, so the effective value is always the cached source value.
        return getValue();
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.ModelField#getFallbackValue()
     */
    public Object getFallbackValue() { return null; }

    /* (non-Javadoc)
     * @see com.calbetra.model.ModelField#hasFallback()
     */
    public boolean hasFallback() { return false; }

    /*
    *	Returns whether this field represents an imported
    *	field value.
     */
    public boolean isImported() { return false; }

    /*
    *	Returns whether a field should be considered "imported".
     */
    public boolean evalImported() {
        return isImported();
    }

    /*
    *	Sets whether this field is imported or not.
     */
    public void setImported(boolean flag) {
        /* Noop*/ }

    /*
    *	Cache the source's value.
     */
    @Override
    public void refresh() {
        // The base refresh copies visibility, read-only and mode first, then the value is cached
        // from the source.
        super.refresh();
        // Precondition: a source must have been set with setSource, or this dereferences null.
        cachedValue = source.getValue();
    }

    public void rebuildExpressions() {/*noop*/ }
    /**
     * Nothing is written back, so edits to a null shadow never reach the source.
     */
    public void pushToSource() {}

    /* (non-Javadoc)
     * @see com.calbetra.model.shadow.ShadowNodeBase#isNullable()
     */
    @Override
    public boolean isNullable() {
        // Same as the base class; kept explicit so both shadow kinds report alike.
        return false;
    }

    @Override
    public void onUpdate(ChangeEvent event) {}
    @Override
    public void setExpression(IFExpression expr) {}
    @Override
    public void setDefaultExpression(IFExpression expr) {}
    @Override
    public IFExpression getExpression() { return null; }
    @Override
    public IFExpression getDefaultExpression() { return null; }
    public boolean isForced() { return false; }
    @Override
    public void disconnect() { /*noop*/ }
    /**
     * Without a source there is no type to report.
     */
    public String getType() { if (source != null) { return source.getType(); } return null; }
    @Override
    public boolean isVisible() { return false; }
    public Object getUserData() { return null; }
    public void setUserData(Object data) { /*noop*/ }

}
