/*
 * Keeps a typed working value for one container and lets expressions drive it. initFromSource
 * copies the value and flags from the container. resolveExpressions re-parses the container's
 * expressions into expressions of this node, which registers the node as their listener, and then
 * calls onModelChanged(null) for a first evaluation. After that, onModelChanged acts according to
 * which expression changed, updating the enabled flag, the mandatory flag, the value-condition
 * flag or the computed value, and notifies the owning list and the ValueChangedListeners.
 * syncWithSource writes the imported flag and the value back to the container only while dirty is
 * set.
 */
package com.calbetra.model.shadow;

import com.calbetra.util.CalendarUtil;
import com.calbetra.util.Log;
import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.DictionaryUtil;
import com.calbetra.model.ModelSource;
import com.calbetra.model.IFDictionaryValue;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelListener;
import com.calbetra.calc.NumberMath;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

public class ValueShadowNode extends BaseShadowNode    
                              implements IFDictionaryValue 
{
  private boolean imported;
  /**
   * Starts true, so the first syncWithSource writes back even when nothing was changed.
   */
  private boolean dirty = true;
  private Object value;
  private String valueType;
  protected IFExpression valueExpression = null;
  protected IFExpression valueExpressionCondition = null;
  /**
   * True by default, so a value expression counts as active until its condition evaluates
   * otherwise.
   */
  private boolean valueConditionMet = true;
  private boolean overridden = false;
  private boolean supportsOverrides = false;
  /**
   * Mode 1 makes getValue return the alternate value while the node is disabled; every other mode
   * keeps the stored value.
   */
  private int alternateValueMode = 0;
  
  public ValueShadowNode(ModelContext model)
  {
    super( model );
  }
  
  /** this method gets directly the value of the expression without further processing */
  public Object getExpressionValue()
  {
    if ( valueExpression != null )
    {
      // Evaluates the value expression even when its condition is not met; getValue never uses
      // this.
      return valueExpression.eval();  
    }
    else
    {
      return null;  
    }
  }

  public Object getValue()
  {
    // If not enabled we return the alternate value when alternate value mode 1 is used
    // and there is an alternate value.
    if ( isEnabled() )
    {
      return value;
    }
    else
    {
      // For example, disabled with mode 1 and an alternate expression returns that expression's
      // result; disabled in mode 0 returns the stored value.
      if ( alternateValueMode == 1 )
      {
        if ( hasAlternateValue() )
        {
          return getAlternateValue();
        }
        else
        {
          return value;
        }
      }
    }
    return value;
  }

  /** Explicit expression check. For quick checks without evaluation. */
  public boolean hasExpression()
  {
    // A value expression whose condition is currently unmet counts as absent, which also switches
    // off overriding.
    if ( (valueExpression != null)
         && valueConditionMet )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public boolean isOverridable()
  {
    // An override is possible only when an active value expression exists and overrides are
    // allowed.
    if ( hasExpression()
         && supportsOverrides() )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public boolean isOverridden()
  {
    // The stored flag only counts while the node is overridable, so losing the expression or its
    // condition hides an override without clearing the flag.
    if ( isOverridable() && overridden )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public void setOverridden(boolean overridden)
  {
    // A request to override is ignored, and the flag cleared, while the node is not overridable.
    this.overridden = (isOverridable() && overridden);
  }
  
  /**
   * refreshDependents true marks a set from outside (setValue); false marks a value from the
   * node's own expressions, which must not count as an override or reset imported. Dependents and
   * listeners are notified in either case once the value differs.
   */
  protected void setValueInternal( Object objValue, boolean refreshDependents )
  {
    
    Object newValue = convertValue( objValue );
    if ( newValue == null )
    {
      // Setting null on a value that is already null does nothing at all.
      if ( this.value != null ) // not already null
      {
        dirty = true;    
        if ( refreshDependents )
        {
          // Clearing an overridden value reverts to the expression's result. For example, a stored
          // override of 5 with an expression yielding 3 becomes 3, not overridden. If the value
          // was not overridden, it stays as it is.
          if ( hasExpression() )
          {
            if ( isOverridden() )
            {
              setOverridden( false );
              this.value = convertValue( valueExpression.eval() );
            }
          }
          else
          {
            this.value = null;
          }
        }
        else
        {
          this.value = null;
        }
        refreshDependents();
        fireValueChanged();
      }
    }
    else if ( !newValue.equals( this.value ) )
    {
      // Reached only when the converted value differs by equals; an equal value leaves state and
      // listeners untouched.
      dirty = true;
      this.value = newValue;
      if ( refreshDependents )
      {
        // A value set from outside clears imported, and with an active expression it becomes an
        // override, if overrides are supported.
        if ( imported )
        {
          // explicitly setting new value will reset imported flag
          setImported( false );
        }
        if ( this.hasExpression() )
        {
          setOverridden( true );
        }
      }
      refreshDependents();
      fireValueChanged();
    }
  }

  protected Object convertValue(Object objValue)
  {
    if ( objValue == null )
    {
      return null;
    }
    Object newValue = objValue;

    // The type comes from the container label, or from setValueType when there is no container;
    // any type not handled below passes the value through unchanged.
    String type = getValueType();
    if ( "integer".equals( type ) )
    {
      if ( objValue instanceof Long )
      {
        return objValue; // shortcut
      }
      if ( objValue instanceof Number )
      {
        // Other numbers are rounded; Double 2.6 becomes Long 3. A string such as "12" is parsed,
        // while "1.5" makes Long.valueOf throw NumberFormatException to the caller.
        newValue = new Long( Math.round( (((Number)objValue).doubleValue()) ) );
      }
      else
      {
        // This will throw exception if object is not correct type
        newValue = Long.valueOf( objValue.toString() );
      }
    }
    else if ( "float".equals( type ) )
    {
      if ( objValue instanceof Double )
      {
        return objValue; // shortcut
      }
      if ( objValue instanceof Number )
      {
        // Integer 7 becomes Double 7.0; a non-numeric string makes Double.valueOf throw
        // NumberFormatException.
        newValue = new Double( (((Number)objValue).doubleValue()) );
      }
      else
      {
        // This will throw exception if object is not correct type
        newValue = Double.valueOf( objValue.toString() );
      }
    }
    else if ( "boolean".equals( type ) )
    {
      if ( objValue instanceof Boolean )
      {
        newValue = objValue;
      }
      else
      {
        // Only Boolean objects are kept; the string "true", for example, becomes null.
        newValue = null;
      }
    }
    else if ( "date".equals( type ) )
    {
      if ( objValue instanceof Calendar )
      {
        newValue = objValue;
      }
      else if ( objValue instanceof Number )
      {
        // A number is taken as milliseconds since the epoch and placed in a GregorianCalendar with
        // the default time zone.
        Calendar calendar = new GregorianCalendar();
        Date date = new Date();
        date.setTime( ((Number)objValue).longValue() );
        calendar.setTime( date );
        newValue = calendar;
      }
      else if ( objValue instanceof String )
      {
        String strValue = (String)objValue;
        strValue = (strValue != null) ? strValue.trim() : strValue;
        // A blank or all-whitespace string becomes null; anything else is left to
        // CalendarUtil.parseDate.
        if ( strValue != null && strValue.length() > 0 )
        {
          newValue = CalendarUtil.parseDate( strValue );
        }
        else
        {
          newValue = null;
        }
      }
      else
      {
        newValue = null; // can't convert. must be Calendar, simple date String or Number
        Log.error( "IFShadowNode.convertValue(): value must be Calendar, simple date string or Long" );
      }
    }
    else if ( "string".equals( type ) )
    {
      // Any object is stored as its toString text, for both string and text types.
      newValue = objValue.toString();
    }
    else if ( "text".equals( type ) )
    {
      newValue = objValue.toString();
    }
    else if ( "dictionary".equals( type ) )
    {
      // only a non-empty Hashtable is accepted as dictionary
      if ( (objValue instanceof Hashtable)
           && !((Hashtable)objValue).isEmpty() )
      {
        // An empty Hashtable converts to null, so setting one clears the value.
        newValue = objValue;
      }
      else
      {
        newValue = null;
      }
    }
    else if ( "list".equals( type ) )
    {
      // only an Enumeration is accepted as list
      if ( (objValue instanceof Enumeration) )
      {
        newValue = objValue;
      }
      else
      {
        newValue = null;
      }
    }
    return newValue;
  }

  public void setSupportsOverrides(boolean support)
  {
    supportsOverrides = support;
  }
  
  public void setValue(Object objValue)
  {
    // Setting from outside: the value counts as an override when an expression exists, and the
    // imported flag is cleared.
    setValueInternal( objValue, true );
  }

  public Object getDisplayValue()
  {
    // If not enabled we return the alternate value if there is one.
    if ( isEnabled() )
    {
      // Unlike getValue, a disabled node shows the alternate value whatever alternateValueMode is.
      return getValue();
    }
    else
    {
      if ( hasAlternateValue() )
      {
        return getAlternateValue();
      }
      else
      {
        return getValue();
      }
    }
  }
  
  public Object getAlternateValue()
  {
    // The alternate value is evaluated afresh on each call; nothing is cached.
    if ( alternateValueExpression == null )
    {
      return null;
    }
    else
    {
      return alternateValueExpression.eval();  
    }
  }
  
  public int getAlternateValueMode()
  {
    return alternateValueMode;
  }
  
  public boolean hasAlternateValue()
  {
    if ( alternateValueExpression != null )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public boolean isImported()
  {
    return imported;
  }
  
  /** evaluate isImported for the whole expression. 
   *  With nesting, some expressions might return isImported true, some false.
   */
  public boolean evalImported()
  {
    // With an active value expression the answer comes from that expression rather than from the
    // local imported flag.
    if ( hasExpression() )
    {
      return valueExpression.evalImported();
    }
    else
    {
      return isImported();
    }
  }
  
  public void setImported( boolean imported )
  {
    // Any change, even to the same value, marks the node dirty for the next syncWithSource.
    dirty = true;
    this.imported = imported;
  }

  public void resolveExpressions()
  {
    // One parser is created on first need and shared by all five expressions.
    ExpressionParser parser = null;

    if ( container != null )
    {
      // Each container expression is unparsed to text and parsed anew with this node's model and
      // this node, so the shadow gets its own expression objects. The setters then attach this
      // node as their listener. The visibility expression becomes the enabled condition, the
      // initial expression the value expression, the bound expression its condition, the label
      // expression the alternate value, and the caption expression the mandatory condition.
      IFExpression sourceEnabledCondition = container.getVisibilityExpression();
      if ( sourceEnabledCondition != null )
      {
        if ( parser == null )
        {
          parser = new ExpressionParser( getModel(), this );
        }
        setEnabledCondition( parser.parse( sourceEnabledCondition.unparse() ));
      }
      
      
      IFExpression sourceValueExpression = container.getInitialExpression();
      if ( sourceValueExpression != null )
      {
        if ( parser == null )
        {
          parser = new ExpressionParser( getModel(), this );
        }
        setValueExpression( parser.parse( sourceValueExpression.unparse() ));
      }
      IFExpression sourceValueExpressionCondition = container.getBoundExpression();
      if ( sourceValueExpressionCondition != null )
      {
        if ( parser == null )
        {
          parser = new ExpressionParser( getModel(), this );
        }
        setValueExpressionCondition( parser.parse( 
            sourceValueExpressionCondition.unparse() ) );
      }
      IFExpression sourceAlternateValueExpression = container.getLabelExpression();
      if ( sourceAlternateValueExpression != null )
      {
        if ( parser == null )
        {
          parser = new ExpressionParser( getModel(), this );
        }
        setAlternateValueExpression( parser.parse( 
            sourceAlternateValueExpression.unparse() ) );
      }
      IFExpression sourceMandatoryCondition = container.getCaptionExpression();
      if ( sourceMandatoryCondition != null )
      {
        if ( parser == null )
        {
          parser = new ExpressionParser( getModel(), this );
        }
        setMandatoryCondition( parser.parse( 
            sourceMandatoryCondition.unparse() ) );
      }
    }
    // As soon as we resolve the last expression
    // we will evaluate all our expressions.
    onModelChanged( null );
  }
  
  public void initFromSource()
  {
    // Runs after the base copy, so mandatory taken from isCalculated is overwritten by
    // isMandatory2; on a BaseShadowNode container isMandatory2 is always false.
    super.initFromSource();
    if ( container != null )
    {
      // For a BaseShadowNode container these names return its current value, imported flag,
      // supportsOverrides and alternate mode. The override flag is copied only when the container
      // reports isDirty, which there means overridable.
      value = container.getCurrentValue();
      imported = container.isPersistent();
      mandatory = container.isMandatory2();
      supportsOverrides = container.isVisible();
      alternateValueMode = container.getDecimals();
      if ( container.isDirty() )
      {
        overridden = container.isValid();
      }
    }
  }
    
  public void syncWithSource()
  {
    // Write our state back into dom model container
    if ( container != null && dirty )
    {
      // setEnabled receives the imported flag; on a BaseShadowNode container it sets that node's
      // imported flag.
      container.setEnabled( imported );
      if ( isOverridable() )
      {
        if ( isOverridden() )
        {
          container.setValue( value );
        }
        else
        {
          // An expression value that is not overridden writes null, so the container holds no
          // stored value of its own.
          container.setValue( null );
        }
      }
      else
      {
        container.setValue( value );
      }
    }
  }
    
  public boolean isList()
  {
    return false;
  }
  
  public boolean isDictionary()
  {
    // Only the dictionary type turns on the dictionary accessors below.
    return "dictionary".equals( getValueType() );
  }
  
  public void onModelChanged(ModelSource modelHandle)
  {
    // The handle tells which attached expression changed; null means the first evaluation after
    // resolveExpressions.
    if ( updating ) return; // don't re-enter if in the middle of updating
    
    // If handle of null then we are being
    // called from resolveExpressions after all sub-expressions have been
    // resolved. We need to evaluate all expressions.
    if ( modelHandle == null )
    {
      // Condition, mandatory and enabled are evaluated in that order. When an enabled condition
      // exists, the value expression is not evaluated in this pass, so the stored value stays as
      // copied from the container.
      if ( valueExpressionCondition != null )
      {
        // given value expression condition might evaluate to null ( e.g. because of an index out of range )
        // we don't use NumberMath.toBoolean() here but rather cast an Object result to Boolean.
        valueConditionMet = Boolean.TRUE.equals( valueExpressionCondition.eval() );
      }
      if ( mandatoryCondition != null )
      {
        mandatory = Boolean.TRUE.equals( mandatoryCondition.eval() );
      }
      if ( enabledCondition != null )
      {
        boolean isEnabled = NumberMath.toBoolean( enabledCondition.eval() );
        if ( isEnabled != enabled )
        {
          // The owning list is told first, then the ValueChangedListeners.
          enabled = isEnabled;
          // given that whole group might be affected by this (e.g., if not enabled none of the values should be exported ),
          // we need to refresh all siblings.
          if ( getList() != null )
          {
            ((ModelListener)getList()).onModelChanged( this );
          }
          fireValueChanged();
        }
      }
      else if ( hasExpression()
           && !isOverridden() )
      {
        // We are initializing. Don't call dependents.
        setValueInternal( valueExpression.eval(), false );
      }
    }
    else if ( modelHandle == enabledCondition )
    {
      // Only a real change in enabled is acted on. Dependents are refreshed only in mode 1,
      // because only there does getValue depend on enabled.
      boolean isEnabled = NumberMath.toBoolean( enabledCondition.eval() );
      if ( isEnabled != enabled )
      {
        enabled = isEnabled;
        // given that whole group might be affected by this (e.g., if not enabled none of the values should be exported ),
        // we need to refresh all siblings.
        if ( getList() != null )
        {
          ((ModelListener)getList()).onModelChanged( this );
        }
        if ( alternateValueMode == 1 )
        {
          refreshDependents();
        }
        fireValueChanged();
      }
    }
    else if ( modelHandle == valueExpression
         && !isOverridden() )
    {
      // Results of the value expression are ignored while the value is overridden or its condition
      // is unmet; they are applied without counting as an override.
      if ( valueConditionMet )
      {
        setValueInternal( valueExpression.eval(), false );
      }
    }
    else if ( modelHandle == valueExpressionCondition )
    {
      // For example, when the condition turns true and the expression yields 10, a stored value of
      // 10 is not an override and a stored 12 is. A null expression result counts as overridden
      // only if a value is stored.
      boolean conditionMet = NumberMath.toBoolean( valueExpressionCondition.eval() );
      if ( conditionMet != valueConditionMet )
      {
        valueConditionMet = conditionMet;
        if ( valueConditionMet )
        {
          // Switching to special mode. 
          // We would like to see whether our container
          // overrides us.
          Object expressionValue = valueExpression.eval();
          if ( isOverridable() )
          {
            // If expression has no value ...
            if ( expressionValue == null )
            {
              // If we have a container value we are overriding. null wouldn't override.
              setOverridden( (value != null) ); // if value already null, no longer override
              if ( getList() != null )
              {
                ((ModelListener)getList()).onModelChanged( this );
              }
              fireValueChanged();
            }
            else
            {
              if ( value == null )
              {
                // With no stored value the expression's result is simply adopted.
                setValueInternal( expressionValue, false );
              }
              else
              {
                // if our stored value equals expression,
                // we are not overriding. Otherwise we are.
                setOverridden( !expressionValue.equals( value ));
                if ( getList() != null )
                {
                  ((ModelListener)getList()).onModelChanged( this );
                }
                fireValueChanged();
              }
            }
          }
          else
          {
            // Without override support the expression's result always replaces the value.
            setValueInternal( expressionValue, false );
            fireValueChanged();
          }
        }
        else
        {
          // When the condition turns false the override is dropped but the stored value is kept.
          setOverridden( false );
          if ( getList() != null )
          {
            ((ModelListener)getList()).onModelChanged( this );
          }
          fireValueChanged();
        }
      }
    }
    else if ( modelHandle == alternateValueExpression )
    {
      // Changes to the alternate expression matter only while disabled, since only then is its
      // value shown or returned.
      if ( !isEnabled() )
      {
        // We're only interested if we are visually not enabled
        if ( getList() != null )
        {
          ((ModelListener)getList()).onModelChanged( this );
        }
        if ( alternateValueMode == 1 )
        {
          refreshDependents();
        }
        fireValueChanged();
      }
    }
    else if ( modelHandle == mandatoryCondition )
    {
      // The mandatory flag is set only by an exact Boolean TRUE result; null or any other object
      // makes it false.
      mandatory = Boolean.TRUE.equals( mandatoryCondition.eval() );
      if ( getList() != null )
      {
        ((ModelListener)getList()).onModelChanged( this );
      }
      fireValueChanged();
    }
  }

  public void setValueExpression(IFExpression expression)
  {
    // Same detach-then-attach sequence as the base class condition setters, for the value
    // expression.
    if ( this.valueExpression != null )
    {
      valueExpression.disconnectOperands();
      valueExpression.removeDependent( this );
    }
    this.valueExpression = expression;
    if ( valueExpression != null )
    {
      valueExpression.addModelListener2( this );
    }
  }
  
  public void setValueExpressionCondition( IFExpression expression )
  {
    // Same sequence for the condition that switches the value expression on and off.
    if ( valueExpressionCondition != null )
    {
      valueExpressionCondition.disconnectOperands();
      valueExpressionCondition.removeDependent( this );
    }
    valueExpressionCondition = expression;
    if ( valueExpressionCondition != null )
    {
      valueExpressionCondition.addModelListener2( this );
    }
  }
  
  public IFExpression getValueExpression()
  {
    return valueExpression;
  }
  
  public IFExpression getValueExpressionCondition()
  {
    return valueExpressionCondition;
  }

  public boolean supportsOverrides()
  {
    return supportsOverrides;
  }
  
  public void disconnect()
  {
    // After the base expressions, the value expression and its condition have their operands
    // disconnected and are dropped, so hasExpression becomes false.
    super.disconnect();
    if ( valueExpression != null )
    {
      valueExpression.disconnectOperands();
      valueExpression = null;
    }
    if ( valueExpressionCondition != null )
    {
      valueExpressionCondition.disconnectOperands();
      valueExpressionCondition = null;
    }
  }
  
  public String getValueType() 
  {
    // A container's label takes precedence, so setValueType affects only nodes without a
    // container.
    if ( container != null )
    {
      return container.getLabel();
    }
    else
    {
      return valueType;  
    }
  }
  
  // for creating new ValueShadowNodes that do not have a container (generated elements)
  public void setValueType( String valueType )
  {
    this.valueType = valueType;
  }
  
  public void putEntry( String titleId, Object entryValue )
  {
    // Does nothing unless the type is dictionary. A non-null entry is stored, creating the
    // Hashtable if needed; a null entry removes the key. Neither path marks the node dirty or
    // notifies anyone.
    if ( isDictionary() )
    {
      if ( entryValue != null )
      {
        if ( value == null )
        {
          value = new Hashtable();
        }
        ((Hashtable)value).put( titleId, entryValue );
      }
      else
      {
        if ( value != null )
        {
          ((Hashtable)value).remove( titleId );
        }
      }
    }
  }

  public Object getEntry( String titleId )
  {
    // Returns null for a non-dictionary node or an empty value.
    if ( isDictionary() && value != null )
    {
      return ((Hashtable)value).get( titleId );  
    }
    else
    {
      return null;
    }
  }

  public Object getDictionaryValue( String titleId )
  {
    if ( isDictionary() )
    {
      // Hands the raw table, which may be null, to DictionaryUtil.
      return DictionaryUtil.getValue((Hashtable)value, titleId );
    }
    else
    {
      return null;
    }
  }
  
  public boolean hasOverrideEntry( String titleId ) 
  { 
    if ( isDictionary() && value != null )
    {
      // An override is recorded under the key with "-ovr" appended; for titleId "tax" it looks up
      // "tax-ovr".
      return ((Hashtable)value).containsKey( titleId+"-ovr" );  
    }
    else
    {
      return false;
    }
  }
  
  public Vector getKeys()
  {
    if ( isDictionary() )
    {
      // A non-dictionary node gets a new, empty Vector rather than null.
      return DictionaryUtil.getKeys((Hashtable)value);
    }
    else
    {
      return new Vector();  
    }
  }
}
