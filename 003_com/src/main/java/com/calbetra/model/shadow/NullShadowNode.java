package com.calbetra.model.shadow;

import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelSource;

/**
 * Shadow node that only caches the value of its container when initialized from source.
 * It has no expressions, is never enabled and ignores all changes.
 */

public class NullShadowNode extends BaseShadowNode
{
  private Object cachedValue;
  
  public NullShadowNode(ModelContext model)
  {
    super(model);
  }
  
  /** this method gets directly the value of the expression without further processing */
  public Object getExpressionValue()
  {
    // Always null because this node never holds an expression, even when its container does.
    return null;
  }

  public Object getValue()
  {
    return cachedValue;
  }

  /** Explicit expression check. For quick checks without evaluation. */
  public boolean hasExpression()
  {
    return false;
  }

  public boolean isOverridable()
  {
    return false;
  }
  
  public boolean isOverridden()
  {
    return false;
  }
  
  public void setOverridden(boolean overridden)
  {
  }
  
  public void setSupportsOverrides(boolean support)
  {
  }

  public void setValue(Object objValue)
  {
  }

  public Object getDisplayValue()
  {
    return getValue();
  }
  
  public Object getAlternateValue()
  {
    return null;
  }
  
  public boolean hasAlternateValue()
  {
    return false;
  }

  public boolean isImported()
  {
    return false;
  }
  
  /** evaluate isImported for the whole expression. 
   *  With nesting, some expressions might return isImported true, some false.
   */
  public boolean evalImported()
  {
    return isImported();
  }
  
  public void setImported( boolean imported )
  {
  }

  public void initFromSource()
  {
    super.initFromSource();
    // Caches the container value once; later container changes are not seen until initFromSource
    // runs again, since setValue and syncWithSource do nothing here.
    cachedValue = container.getCurrentValue();
  }

  public void resolveExpressions()
  {
  }

  public void syncWithSource()
  {
  }

  public boolean isList()
  {
    return false;
  }

  public void onModelChanged(ModelSource modelHandle)
  {
  }

  public void setValueExpression(IFExpression expression)
  {
  }

  public void setValueExpressionCondition(IFExpression expression)
  {
  }

  public IFExpression getValueExpression()
  {
    return null;
  }

  public IFExpression getValueExpressionCondition()
  {
    return null;
  }

  public boolean supportsOverrides()
  {
    return false;
  }

  public void disconnect()
  {
  }
  
  /**
   * Falls back to null without a container, unlike ValueShadowNode, which has its own settable
   * type.
   */
  public String getValueType()
  {
    if ( container != null )
    {
      return container.getLabel();
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Always false, so users of the enabled flag treat this node as disabled whatever the container
   * reports.
   */
  public boolean isEnabled()
  {
    return false;
  }
}
