package com.calbetra.model.shadow;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.PropertyHolder;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Editable copy of a model field that evaluates its own expressions against the shadow model, then
 * writes the user's input back to the source with pushToSource.
 */
public class IFShadowNode extends ShadowNodeBase implements PropertyHolder
{
    private Object value;  // Current value
    private boolean imported;  // Whether the value is imported
    private String type;  // Value type
    protected IFExpression expression = null; // Value expression
    /**
     * Read as a boolean gate on the value expression: when it evaluates to anything but TRUE,
     * expressionEnabled is cleared.
     */
    protected IFExpression defaultExpression = null; // If false, disables the value expression
    private boolean expressionEnabled = true; // Whether the value expression is enabled
    private boolean overridden = false;	 // For bound fields, whether overridden
    private boolean forced = false;	 // Whether must be consistent w/ expression
    /**
     * Starts true so a fresh node's first pushToSource always writes; never reset here, so every
     * later push writes too.
     */
    private boolean dirty = true;	// Input needs pushing to the source.
    private Object userData = null;	// Application data attached to this node
    protected int mode = 0;  // 1: a hidden field shows its fallback value

    /*
     * Constructor
     */
    public IFShadowNode(ModelContext context)
    {
        super(context);
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.shadow.ShadowNodeBase#getDefaultValue()
     */
    @Override
    public Object getDefaultValue()
    {
        if ( expression != null )
        {
            return expression.eval();
        }

        return null;
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.ValueModel#getCurrentValue()
     */
    public Object getCurrentValue()
    {
        if ( isEditable() )
        {
            return value;
        }

        // Invisible field falls back in mode 1.
        if ( (mode == 1) && isReadOnly() )
        {
            return getMaxValue();
        }
        else
        {
            return value;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.ValueModel#isHidden()
     */
    public boolean isHidden()
    {
        if ( (expression != null) && expressionEnabled )
        {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.ValueModel#isDirty()
     */
    public boolean isDirty() {
        // Bound means an active expression and the forced flag together; a node with an expression
        // but not forced is only defaulted.
        if ( isHidden() && isVisible() )
        {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.ValueModel#isValid()
     */
    public boolean isValid() {
        if ( isDirty() && overridden )
        {
            return true;
        }
        return false;
    }

    /*
    *	Enables/disables an override condition to
    *	be set on fields that have an expression. After
    *	calling this, it is necessary to fire the
    *	dependents and propagate value changes.
     */
    public void setOverridden(boolean flag)
    {
        // Override can only be set on a bound field; on an unbound field this always clears it.
        overridden = isDirty() && flag;
    }

    /*
    *	Set a value. When ovr is false (expression evaluation),
    *	a bound field is not marked as overridden.
     */
    protected void setValueInternal(Object inputVal, boolean ovr )
    {
        // Null value will be converted to null.
        Object obj = convertValue(inputVal);

        // A null input, or one the conversion rejects, clears the value; nothing changes or fires
        // when the value is already null.
        if ( obj == null )
        {
            if ( value != null )
            {
                dirty = true; // null input differs from old value.

                // User clearing a bound field: if it was overridden it reverts to the expression
                // value; if not overridden the value stays as it was, though dependents still
                // fire.
                if ( ovr )
                {
                    // If bound by expression,
                    if ( isHidden() )
                    {
                        // If field is overriden, undo override,
                        // and revert to evaluation.
                        if ( isValid() )
                        {
                            setOverridden(false);
                            value = convertValue(expression.eval());
                        }
                    }
                    else  // Not bound to an expression,
                    {
                        value = null;
                    }
                }
                else
                {
                    // No overriding done, (ie. just evaluating)
                    value = null;
                }

                fireDependents();
                fireValueChanged();
            }
        }
        else
        {
            // Input value supplied, is different?
            if ( !obj.equals(value) )
            {
                dirty = true;  // Value differs from old value.

                value = obj;

                // Any real change makes the value local rather than imported.
                if ( imported )
                {
                    // We've changed this value from its
                    // imported state.
                    setEnabled(false);
                }

                if ( ovr )
                {
                    // Setting bound field to input value, must
                    // flag the field as overridden.
                    if ( isHidden() )
                    {
                        // A user value on an expression field marks it overridden; setOverridden
                        // leaves this false unless the field is also forced.
                        setOverridden(true);
                    }
                }

                fireDependents();
                fireValueChanged();
            }
        }
    }

    /*
     * Converts the value to this field's type.
     **/
    protected Object convertValue( Object obj ) {
        if ( obj == null )
        {
            return null;
        }

        String theType = getLabel();
        // Type names come from getType, so a node with a source uses the source's type, not the
        // type set here.
        if ( "integer".equals(theType) )
        {
            if ( obj instanceof Long )
            {
                return obj;
            }
            if ( obj instanceof Number ) {
                // Other numbers are rounded to the nearest whole: 2.5 gives 3, -2.5 gives -2.
                return new Long( Math.round( ((Number)obj).doubleValue() ) );
            }
            // Non-numeric text throws NumberFormatException; it is not turned into null.
            return Long.valueOf( obj.toString() );
        }
        else if ( "float".equals(theType) )
        {
            if ( obj instanceof Double )
            {
                return obj;
            }

            if ( obj instanceof Number )
            {
                return new Double( ((Number)obj).doubleValue() );
            }

            // Same rule as integers: bad text throws rather than returning null.
            return Double.valueOf( obj.toString() );
        }
        else if ( "boolean".equals(theType) )
        {
            if ( obj instanceof Boolean )
            {
                return obj;
            }

            // Other values become null.
            return null;
        }
        else if ( "date".equals(theType) )
        {
            if ( obj instanceof Calendar )
            {
                return obj;
            }
            if ( obj instanceof Number )
            {
                Calendar cal = new GregorianCalendar();
                Date d = new Date();
                // A number is taken as milliseconds since the epoch, e.g. 0 becomes the start of
                // 1970 UTC.
                d.setTime(  ((Number)obj).longValue() );
                cal.setTime( d );
                return cal;
            }
            if ( obj instanceof String )
            {
                String dateStr = (String) obj;

                if ( dateStr != null )
                {
                    dateStr = dateStr.trim();
                }

                if ( (dateStr != null) && (dateStr.length() > 0) )
                {
                    return com.calbetra.util.DateUtils.parseDate(dateStr);
                }
                else
                {
                    return null;
                }
            }
            else
            {
                ErrorLog.error( "IFShadowNode.convertValue(): value must be Calendar, simple date string or Long" );
                return null;
            }
        }
        else if ( "string".equals(theType) )
        {
            return obj.toString();
        }
        else if ( "text".equals(theType) )
        {
            return obj.toString();
        }
        else if ( "dictionary".equals(theType) )
        {
            // Only non-empty Hashtables are allowed.
            if ( (obj instanceof Hashtable) && !((Hashtable)obj).isEmpty() )
            {
                return obj;
            }
            return null;
        }
        else if ( "list".equals(theType) )
        {
            if ( (obj instanceof Enumeration) )
            {
                return obj;
            }
            return null;
        }
        // Unknown or null types leave the value unconverted.
        return obj;
    }

    /*
    *	Sets whether the field must stay consistent
    *	with its expression.
     */
    @Override
    public void setSupportsOverrides(boolean flag)
    {
        forced = flag;
    }

    public void setValue2(Object value)
    {
        // User input always counts as an override attempt.
        setValueInternal(value, true );
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.ValueModel#getEffectiveValue()
     */
    public Object getEffectiveValue()
    {
        // Unlike getValue, this falls back when hidden in any mode, not just mode 1.
        if ( isEditable() )
        {
            return getCurrentValue();
        }
        else
        {
            // Invisible field falls back when a fallback exists.
            if ( isReadOnly() )
            {
                return getMaxValue();
            }
            else
            {
                return getCurrentValue();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.ValueModel#getMaxValue()
     */
    public Object getMaxValue()
    {
        if ( alternateValueExpression == null )
        {
            return null;
        }

        return alternateValueExpression.eval();
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.ValueModel#getDecimals()
     */
    @Override
    public int getDecimals()
    {
        return mode;
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.ValueModel#isReadOnly()
     */
    public boolean isReadOnly()
    {
        if ( alternateValueExpression != null )
        {
            return true;
        }
        return false;
    }

    /*
     * 	Returns whether this field represents an imported
    *	field value.
     */
    public boolean isPersistent()
    {
        return imported;
    }

    /*
     * Returns whether a field should be considered "imported".
    *	If the field contains an expression, the expression
    *	decides; otherwise the imported flag is returned.
     */
    public boolean evalImported()
    {
        if ( isHidden() )
        {
            return expression.evalImported();
        }
        return isPersistent();
    }

    /*
    *	Sets whether this field is imported or not, and marks
    *	the field as needing to be pushed to the source.
     */
    public void setEnabled(boolean flag)
    {
        dirty = true;
        this.imported = flag;
    }

    /**
     * Copies the source's expressions by unparsing and re-parsing them with this node as the parse
     * target, so the copies read shadow values instead of the source's.
     */
    public void resolve()
    {
        // Created only when the first expression is found, so a source without expressions never
        // builds a parser.
        ExpressionParser parser = null;

        if ( source != null )
        {
            IFExpression expr;

            expr = source.getEnabledExpression();
            if ( expr != null )
            {
                if ( parser == null )
                {
                    parser = new ExpressionParser( getModel(), this );
                }
                setEnabledExpression(parser.parse(expr.unparse()));
            }

            // attachExpression is empty in this class, so the aux expression is parsed and then
            // dropped.
            expr = source.getCaptionExpression();
            if ( expr != null )
            {
                if ( parser == null )
                {
                    parser = new ExpressionParser( getModel(), this );
                }
                setCaptionExpression(parser.parse(expr.unparse()));
            }

            expr = source.getInitialExpression();
            if ( expr != null )
            {
                if ( parser == null )
                {
                    parser = new ExpressionParser( getModel(), this );
                }

                setInitialExpression(parser.parse( expr.unparse()));
            }

            expr = source.getLabelExpression();
            if ( expr != null )
            {
                if ( parser == null )
                {
                    parser = new ExpressionParser( getModel(), this);
                }

                setLabelExpression(parser.parse( expr.unparse()));
            }

            expr = source.getVisibilityExpression();
            if ( expr != null )
            {
                if ( parser == null )
                {
                    parser = new ExpressionParser( getModel(), this );
                }
                setVisibilityExpression(parser.parse(expr.unparse()));
            }

            // Mode is set before the start-up evaluation so getValue and the fallback checks use
            // the source's mode.
            mode = source.getDecimals();

            expr = source.getBoundExpression();
            if ( expr != null )
            {
                if ( parser == null )
                {
                    parser = new ExpressionParser( getModel(), this );
                }
                setValueExpression(parser.parse(expr.unparse()));
            }
        }

        // Update expressions with new source values.
        // Field values get evaluated, dependents get fired.
        addModelListener2((ModelListener) null);
    }

    /*
     * Cache the source's state and value.
     */
    @Override
    public void initialize()
    {
        super.initialize();
        if ( source != null )
        {
            // Value is copied as is, not passed through convertValue.
            value = source.getCurrentValue();
            imported = source.isPersistent();
            mandatory = source.isCalculated();
            forced = source.isVisible();
            mode = source.getDecimals();
            // An unbound source has no meaningful override flag, so the current one is kept.
            if ( source.isDirty() )
            {
                overridden = source.isValid();
            }
        }
    }

    /*
     * Push changed input to the source field.
     */
    public void apply()
    {
        // Push input fields.
        if ( (source != null) && dirty )
        {
            source.setEnabled(imported);

            // Bound and not overridden sends null so the source keeps deriving its value from its
            // own expression.
            if ( isDirty() )
            {
                // If bound, only take input value if overriden.
                if ( isValid() )
                {
                    source.setValue2(value);
                }
                else
                {
                    // If not overriden, push no value.
                    source.setValue2(null);
                }
            }
            else
            {
                // If not bound, just save whatever value we have.
                source.setValue2(value);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.shadow.ShadowNodeBase#isCheckable()
     */
    @Override
    public boolean isCheckable()
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.shadow.ShadowNodeBase#isOptional()
     */
    @Override
    public boolean isOptional()
    {
        return  "dictionary".equals(getLabel());
    }

    /*
     * onUpdate() is called when one of this node's expressions has
     * changed. A null event evaluates all expressions.
     *
     * @param event The changed expression - optional.
     */
    @Override
    public void addModelListener2(ModelListener event) {

        // Ignored while this node is notifying its own dependents, to stop a cycle back into
        // itself.
        if ( notifying ) {
            return;
        }

        if ( event == null )
        {
            // Default start-up event -
            // Will evaluate all expressions.
            if ( defaultExpression != null )
            {
                // Null or any non-Boolean result disables the expression.
                expressionEnabled = Boolean.TRUE.equals(defaultExpression.eval());
            }

            if ( mandatoryCondition != null )
            {
                mandatory = Boolean.TRUE.equals(mandatoryCondition.eval());
            }

            // When a condition exists the start-up path does not evaluate the value expression at
            // all.
            if ( enabledCondition != null )
            {
                boolean cond = com.calbetra.util.BooleanUtil.toBoolean(enabledCondition.eval());
                if ( cond != enabled )
                {
                    enabled = cond;
                    if ( getList() != null )
                    {
                        ((ModelSource)getList()).addModelListener2(this);
                    }
                    fireValueChanged();
                }
            }
            else if (isHidden() && !isValid() )
            {
                // Compute THIS field's value. (Don't override...)
                // A value change will fire dependents...
                setValueInternal(expression.eval(), false );
            }
        }
        else  // Non-null argument tells WHAT changed.
        {
            // Events are the expression objects themselves, matched by identity.
            if ( event == enabledCondition )
            {
                // Condition expression changed. Propagation of changes
                // will be canceled if no change in visibility.
                boolean cond = com.calbetra.util.BooleanUtil.toBoolean(enabledCondition.eval());

                if ( cond != enabled )
                {
                    // Visibility has changed.
                    enabled = cond;
                    if ( getList() != null )
                    {
                        ((ModelSource)getList()).addModelListener2(this);
                    }

                    // In mode 1 visibility affects the value,
                    // so notify dependents.
                    if ( mode == 1 )
                    {
                        fireDependents();
                    }

                    fireValueChanged();
                }
            }
            else if ( event == expression && !isValid() )
            {
                // An expression was fired. Compute THIS field's value.
                // A value change will fire dependents...
                // Only evaluate if expression enabled.
                if (expressionEnabled)
                {
                    setValueInternal(expression.eval(), false );
                }
            }
            else if ( event == defaultExpression )
            {
                // Check if the field should be set back to the expression
                // value...
                boolean cond = com.calbetra.util.BooleanUtil.toBoolean(defaultExpression.eval());
                // Acts only when the gate actually flips, so repeated identical results do
                // nothing.
                if ( cond != expressionEnabled )
                {
                    expressionEnabled = cond;
                    if ( expressionEnabled )
                    {
                        // Precondition: a default expression without a value expression would
                        // throw here.
                        Object obj =  expression.eval();
                        if ( isDirty() )
                        {
                            if ( obj == null )
                            {
                                // We don't have any expression value, so we're
                                // presumably forced to null.
                                // Set overriden if the current value is different
                                // from null (because null is the forced expected value.
                                setOverridden(value != null);
                                if ( getList() != null )
                                {
                                    ((ModelSource)getList()).addModelListener2(this);
                                }
                                fireValueChanged();
                            }
                            else
                            {
                                if ( value == null )
                                {
                                    // We have no value, and the expression is forcing
                                    // us to take one - set the new forced value.
                                    setValueInternal(obj, false);
                                }
                                else
                                {
                                    // I have a value, but I better take the
                                    // expected value as defined by the expression.
                                    // So determine whether I should consider invalid.
                                    setOverridden(!obj.equals(value));
                                    if ( getList() != null )
                                    {
                                        ((ModelSource)getList()).addModelListener2(this);
                                    }
                                    fireValueChanged();
                                }
                            }
                        }
                        else
                        {
                            // Take on the expression value.
                            setValueInternal(obj, false);
                            if ( getList() != null )
                            {
                                ((ModelSource)getList()).addModelListener2(this);
                            }
                            fireValueChanged();
                        }
                    }
                    else
                    {
                        // Change override state, and fire events even if
                        // value does not change.
                        setOverridden(false);  // Would've been if bound.
                        if ( getList() != null )
                        {
                            ((ModelSource)getList()).addModelListener2(this);
                        }
                        fireValueChanged();
                    }
                }
            }
            else if ( event == alternateValueExpression )
            {
                // The fallback only matters while invisible.
                if ( !isEditable() )
                {
                    if ( getList() != null )
                    {
                        ((ModelSource)getList()).addModelListener2(this);
                    }

                    // Only mode 1 lets the fallback reach getValue, so only then do dependents
                    // care.
                    if ( mode == 1 )
                    {
                        fireDependents();
                    }

                    fireValueChanged();
                }
            }
            else if ( event == this.mandatoryCondition )
            {
                Object result = mandatoryCondition.eval();
                mandatory = Boolean.TRUE.equals(result);
                if ( getList() != null )
                {
                    ((ModelSource)getList()).addModelListener2(this);
                }
                fireValueChanged();
            }
        }
    }

    @Override
    public void setInitialExpression(IFExpression expr )
    {
        // The old expression is unhooked before the new one is attached, so this node never
        // listens to both.
        if ( expression != null ) {
            expression.disconnectOperands();
            expression.onModelRemoved(this);
        }

        expression = expr;

        if ( expression != null ) {
            expression.onModelChanged(this);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.shadow.ShadowNodeBase#setLabelExpression(com.calbetra.dom.expressions.IFExpression)
     */
    @Override
    public void setLabelExpression(IFExpression expr) {
        if ( defaultExpression != null ) {
            defaultExpression.disconnectOperands();
            defaultExpression.onModelRemoved(this);
        }

        defaultExpression = expr;

        if ( defaultExpression != null ) {
            defaultExpression.onModelChanged(this);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.shadow.ShadowNodeBase#getInitialExpression()
     */
    @Override
    public IFExpression getInitialExpression() {
        return expression;
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.shadow.ShadowNodeBase#getLabelExpression()
     */
    @Override
    public IFExpression getLabelExpression() {
        return defaultExpression;
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.ValueModel#isVisible()
     */
    public boolean isVisible() {
        return forced;
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.shadow.ShadowNodeBase#disconnect()
     */
    @Override
    public void disconnect() {
        // Also releases fallback, condition and read-only expressions held by the base class.
        super.disconnect();

        if ( expression != null ) {
            expression.disconnectOperands();
            expression.onModelRemoved(this);
            expression = null;
        }

        if ( defaultExpression != null ) {
            defaultExpression.disconnectOperands();
            defaultExpression.onModelRemoved(this);
            defaultExpression = null;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.ValueModel#getLabel()
     */
    public String getLabel() {
        // A source type wins over one set with setType.
        if ( source != null ) {
            return source.getLabel(); }
        return type;
    }

    /*
     * (non-Javadoc)
     * @see com.calbetra.model.shadow.ShadowNodeBase#setValueType(java.lang.String)
     */
    @Override
    public void setValueType(String type) {
        this.type = type;
    }

    /*
     * setProperty()
     *
     * A null value removes the key.
     */
    public void setProperty( String key, Object value ) {
        // Calls on a non-dictionary node are ignored, and setType is only consulted when there is
        // no source.
        if ( !isOptional() )
        {
            return;
        }
        if (value != null)	// not null ?
        {
            // Created on first use, so a dictionary with no entries holds null; this bypasses
            // dirty and notifications.
            if (this.value == null)			// first one ?
            {
                this.value = new Hashtable();
            }
            ((Hashtable)this.value).put(key, value);
        }
        else  // Null.
        {
            if ( this.value != null )
            {
                ((Hashtable)this.value).remove(key);
            }
            // else, NOOP.
        }
    }

    /*
    *	Direct access to the dictionary.
     */
    public Object getProperty( String key )
    {
        if ( isOptional() && (this.value != null) )
        {
            return ((Hashtable)this.value).get(key);
        }

        return null;
    }

    /*
    *	Gets a resolved dictionary entry.
     */
    public Object getOverrideValue( String key )
    {
        if ( isOptional() )
        {
            return com.calbetra.model.DictionaryUtil.resolveEntry( (Hashtable)this.value, key );
        }

        return null;
    }

    /*
    *	Returns true if a given dictionary key is overridden
    *	with an override value.
     */
    public boolean hasProperty( String key )
    {
        if ( isOptional() && (this.value != null) )
        {
            // An override is stored under the key plus "-ovr", e.g. key "size" is overridden by
            // "size-ovr".
            return ((Hashtable)this.value).containsKey( key + "-ovr" );
        }

        return false;
    }

    public Vector getPropertyNames()
    {
        if ( isOptional() )
        {
            return com.calbetra.model.DictionaryUtil.getKeys( (Hashtable)this.value );
        }

        return new Vector();
    }

    /*
    *	Application data attached to this node.
     */
    public Object getUserData() { return userData; }

    /*
    *	Application data attached to this node.
     */
    public void setUserData( Object ud ) { userData = ud; }

    @Override
    public void setCaptionExpression(IFExpression expression) {
    }

    @Override
    public IFExpression getCaptionExpression() {
        return null;
    }


}
