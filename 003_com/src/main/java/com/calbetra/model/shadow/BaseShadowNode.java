/*
 * Keeps a shadow copy of a ValueModel container's state and passes change notices to two kinds of
 * listener. ModelListener dependents sit in a Vector that is created on first use and are told of
 * changes by refreshDependents while the updating flag is set. ValueChangedListeners sit in a
 * Swing EventListenerList and are told of changes by fireValueChanged. The enabled, mandatory and
 * alternate-value expressions are attached through setters that unhook the old expression and
 * register this node on the new one, so that their changes arrive in onModelChanged. The one-line
 * methods at the end answer the ValueModel member names by delegating to this node's own, mostly
 * differently named, members.
 */
package com.calbetra.model.shadow;

import com.calbetra.util.Log;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelSource;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.model.ModelListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * This class wraps a value container and maintains a shadow copy. 
 * The shadow has all the real values until committed back to the container.
 *
 */

public abstract class BaseShadowNode implements ValueModel, IFExpression,
                                          ShadowUpdatable, IFListElement
{
  // set by the concrete nodes (ValueModel's and ValueModel's setValue are the same)
  public abstract void setValue(Object value);

  // IFExpression Members
  protected Vector dependents = null;

  /** flag indicating if we are currently refreshing dependents.
   *  We use this flag to disable re-entry into handle event if true.
   */
  protected boolean updating = false;
  
  /** container is model value node */
  protected ValueModel container;

  /** mandatory flag. Gets updated in initFromSource(). */
  protected boolean mandatory = false;
  
  /** mandatory condition. */
  protected IFExpression mandatoryCondition = null;
  
  /**
   * Model whose application object refreshDependents locks on; setModel can replace it and reset
   * clears it.
   */
  private ModelContext model;
  protected boolean enabled = true;
  /**
   * Owning list, used to build a name of the form listName.index when the node has no id.
   */
  private IFList list;
  
  /** expression to evaluate to get an alternate value which is used if the
   *  value is not enabled.
   */
  protected IFExpression alternateValueExpression = null;
  /** expression that determines if the value is enabled. */
  protected IFExpression enabledCondition = null;

  
  public BaseShadowNode( ModelContext model )
  {
    // Only the model is set here; container, list and expressions stay null until their setters
    // run.
    this.model = model;
  }

  public void addModelListener2(ModelListener dependent)
  {
    // The Vector is created on the first add. A listener added twice sits in it twice, is notified
    // twice, and each removeDependent call takes out only one of the copies.
    if (dependents == null)
    {
      dependents = new Vector();
    }
    dependents.addElement(dependent);
  }
    
  /**
   * EventListenerList stores class and listener pairs in one flat array, which fireValueChanged
   * walks by twos.
   */
  protected EventListenerList listeners = new EventListenerList();
  
  public void addValueChangedListener( ValueChangedListener groupListener )
  {
    listeners.add( ValueChangedListener.class, groupListener );
  }
  
  public void setContainer(ValueModel container)
  {
    // Must be called before initFromSource, getId or getValueType can see the container; until
    // then they act as if there were none.
    this.container = container;
  }
  
  /** called when model has changed to sync local Dom with source */
  public void initFromSource()
  {
    // Without a container the mandatory and enabled flags keep their current values.
    if ( container != null )
    {
      // When the container is itself a BaseShadowNode, isCalculated and isEditable return its
      // isMandatory and isEnabled, so both flags copy across unchanged.
      mandatory = container.isCalculated();
      enabled = container.isEditable();
    }
  }

  protected void refreshDependents()
  {
    // Does nothing when no dependent was ever added or when the model is null, which it is after
    // reset.
    if (dependents != null)
    {
      ModelContext model = getModel();
      if (model != null)
      {
        // Notifications are serialized on the application object, so any other code that locks the
        // same object cannot run between two dependents' callbacks.
        synchronized( model.getApplication() )
        {
          try
          {
            // While updating is true, onModelChanged on this node returns at once, so a dependent
            // that calls back into this node during its update does not start a second refresh.
            // The finally block clears the flag even if a dependent throws.
            updating = true;
            Enumeration enumeration = dependents.elements();
            while (enumeration.hasMoreElements())
            {
              ModelListener dependent = (ModelListener)enumeration.nextElement();
              dependent.onModelChanged( this );
            }
          }
          finally
          {
            updating = false;
          }
        }
      }
    }
  }

  public void removeDependent(ModelListener dependent)
  {
    // Removing before any dependent was added is harmless.
    if (dependents == null)
    {
      return;
    }
    dependents.removeElement(dependent);
  }
  
  public void removeValueChangedListener( ValueChangedListener groupListener )
  {
    listeners.remove( ValueChangedListener.class, groupListener );
  }
  
  public void fireValueChanged()
  {
    Object[] listenerArray = listeners.getListenerList();
    // An array of length 0 means that no listener of any class is registered.
    if ( listenerArray.length <= 1 )
    {
      return;
    }
    
    // The event is created only once a ValueChangedListener is found, and that one event object is
    // shared by all listeners.
    ValueChangedEvent event = null; 
  
    // Processing listeners from last to first	 			  
    for ( int i = listenerArray.length-2 ; i >= 0 ; i -= 2 ) 
    {
      // With two listeners the array has length 4, so the loop checks index 2 and then index 0,
      // and calls the listener stored just after each class entry.
      if ( listenerArray[i] == ValueChangedListener.class ) 
      {
        if ( event == null )
        {
          event = new ValueChangedEvent(this);
        }
        ((ValueChangedListener)listenerArray[i+1]).valueChanged( event );
      }
    }
    }

    
  
  // ValueModel Interface
  public String getId()
  {
    // The container's instance name serves as this node's id; without a container the id is null,
    // and unparse and toString fall back to the list position.
    if ( container != null )
    {
      return container.getInstanceName();  
    }
    else
    {
      return null;  
    }
  }
  
  public ModelContext getModel()
  {
    return model;
  }

  public void setModel(ModelContext model)
  {
    this.model = model;
  }
  
  public boolean isEnabled()
  {
    return enabled;
  }
  
  public boolean isMandatory()
  {
    return mandatory;
  }
  
  public boolean isList()
  {
    return false;
  }
  
  public boolean isDictionary()
  {
    return false;
  }
  
  // IFExpression Interface
  public void disconnectOperands()
  {
  }
  
  public Object eval()
  {
    // Lets the node act as an operand in other expressions by yielding its current value.
    return getValue();
  }

  /**
   * A removed source leaves the shadow copy as it is.
   */
  public void onModelRemoved(ModelSource modelHandle)
  {
  }

  
  public void onModelChanged(ModelSource modelHandle)
  {
    // Default reaction is to pass the change on to dependents, except while a refresh of this node
    // is already running.
    if ( updating ) return; // don't re-enter if in the middle of updating
    // Default implementation refreshes dependents.
    // Instances that need a smarter response to events should override.
    refreshDependents();
  }

  public String unparse()
  {
    // An id of "" counts as absent. Without an id, a node at index 2 of a list whose instance name
    // is rows unparses as "rows.2".
    String idStr = getId();
    // If we have an id just return that
    if ( idStr != null && idStr.length() > 0 )
    {
      return getId();
    }
    if ( getList() != null )
    {
      IFList list = getList();
      return list.getInstanceName() + "." + list.indexOf( this ); 
    }
    return "NO_ID!";
  }
  
  /** Reflects the same value as unparse but is only for informational purposes.
   */
  public String toString()
  {
    // Builds the same text as unparse, but takes the index from getListIndex.
    if ( getId() != null && getId().length() > 0 )
    {
      return getId();
    }
    if ( getList() != null )
    {
      return getList().getInstanceName() + "." + getListIndex(); 
    }
    return "NO_ID!";
  }
  
  public IFList getList()
  {
    return list;
  }
  
  public int getListIndex()
  {
    // Returns -1 when the node belongs to no list.
    if ( list != null )
    {
      return list.indexOf( this );
    }
    return -1;
  }
  
  public void setValueExpression(IFExpression expression)
  {
  }
  
  public void setValueExpressionCondition( IFExpression expression )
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
  
  public void setList(IFList list)
  {
    this.list = list;
  }
  
  public void setSupportsOverrides(boolean support)
  {
  }
  
  /** this method gets directly the value of the expression without further processing */
  public Object getExpressionValue()
  {
    return null;  
  }

  public void setAlternateValueExpression(IFExpression expression)
  {
    // The old expression has its operands disconnected and this node removed as its dependent, so
    // it stops reporting here. The new one gets this node as a listener, so its changes reach
    // onModelChanged with the expression as the handle. Passing null only detaches.
    if ( this.alternateValueExpression != null )
    {
      alternateValueExpression.disconnectOperands();
      alternateValueExpression.removeDependent( this );
    }
    this.alternateValueExpression = expression;
    if ( alternateValueExpression != null )
    {
      alternateValueExpression.addModelListener2( this );
    }
  }
  
  /** how to use the alternate value if not enabled. default mode is 0. */
  public int getAlternateValueMode()
  {
    return 0;
  }
  
  public IFExpression getAlternateValueExpression()
  {
    return alternateValueExpression;
  }

  public void setEnabledCondition(IFExpression expression)
  {
    // Same detach-then-attach sequence as setAlternateValueExpression, for the expression that
    // drives the enabled flag.
    if ( this.enabledCondition != null )
    {
      enabledCondition.disconnectOperands();
      enabledCondition.removeDependent( this );
    }
    this.enabledCondition = expression;
    if ( enabledCondition != null )
    {
      enabledCondition.addModelListener2( this );
    }
  }
  
  public IFExpression getEnabledCondition()
  {
    return enabledCondition;
  }
  
  /** disconnects and drops the alternate value, enabled and mandatory expressions.
   */
  public void disconnect()
  {
    // Each expression is detached and its field nulled, so the getters return null afterwards and
    // later changes in those expressions no longer reach this node.
    if ( alternateValueExpression != null )
    {
      alternateValueExpression.disconnectOperands();
      alternateValueExpression.removeDependent( this );
      alternateValueExpression = null;
    }
    if ( enabledCondition != null )
    {
      enabledCondition.disconnectOperands();
      enabledCondition.removeDependent( this );
      enabledCondition = null;
    }
    if ( mandatoryCondition != null )
    {
      mandatoryCondition.disconnectOperands();
      mandatoryCondition.removeDependent( this );
      mandatoryCondition = null;
    }
  }
  
  public IFExpression getMandatoryCondition()
  {
    return mandatoryCondition;
  }
  
  public void setMandatoryCondition(IFExpression expression)
  {
    // Same detach-then-attach sequence as setAlternateValueExpression, for the expression that
    // drives the mandatory flag.
    if ( mandatoryCondition != null )
    {
      mandatoryCondition.disconnectOperands();
      mandatoryCondition.removeDependent( this );
    }
    mandatoryCondition = expression;
    if ( mandatoryCondition != null )
    {
      mandatoryCondition.addModelListener2( this );
    }
  }
  
  public void setValueType( String valueType )
  {
  }
  
  protected void finalize() throws Throwable 
  {
    // Logs the id at level 1 when the node is finalized; after reset the id is null.
    Log.log(1, getId()+" shadow clone finalized." );
    super.finalize();
  }
  
  // ShadowNode Interface (not part of ValueModel)
  public boolean hasContent()
  {
    // A container that reports isSelected hides the content. Otherwise the node has content when
    // getValue is non-null, so for a subclass this can be the alternate value rather than the
    // stored one.
    if ( isIgnoreContent() )
    {
      return false;
    }
    else
    {
      if ( getValue() != null )
      {
        return true;
      }
      else
      {
        return false;  
      }
    }
  }

  public boolean isIgnoreContent()
  {
    // For a BaseShadowNode container, isSelected returns its own isIgnoreContent, so the check
    // follows a chain of shadow nodes.
    if ( container != null )
    {
      return container.isSelected();
    }  
    return false;
  }

  public void importFrom(ValueModel container, boolean sparse, boolean linkContent, boolean setSourceResults )
  {
  }
  
  public void reset()
  {
    // Expressions are detached first. After the fields are cleared, refreshDependents does nothing
    // and getId returns null.
    disconnect();
    dependents = null;
    model = null;
    container = null;
  }


  // This generation's members, which each shadow node answers
  public abstract Object getValue();
  public abstract Object getDisplayValue();
  public abstract Object getAlternateValue();
  public abstract boolean isOverridden();
  public abstract boolean isOverridable();
  public abstract boolean isImported();
  public abstract void setImported(boolean imported);
  public abstract boolean hasExpression();
  public abstract boolean hasAlternateValue();
  public abstract boolean supportsOverrides();
  public abstract String getValueType();

  // ValueModel, as the built framework names its members
  public Object getCurrentValue() { return getValue(); }
  /**
   * These methods answer ValueModel names from shadow state under other names; for example
   * getMaxValue returns the display value, isCalculated returns mandatory and isPersistent returns
   * imported. initFromSource reads these same names back, so a shadow node can serve as another
   * node's container.
   */
  public Object getMaxValue() { return getDisplayValue(); }
  public Object getDefaultValue() { return getExpressionValue(); }
  public Object getMinValue() { return getAlternateValue(); }
  public Object getSavedValue() { return null; }
  public void setValue2(Object value) { setValue(value); }
  public void setRawValue(Object value) { setValue(value); }
  public boolean isEditable() { return isEnabled(); }
  public boolean isCalculated() { return isMandatory(); }
  public boolean isMandatory2() { return false; }
  public boolean isValid() { return isOverridden(); }
  public boolean isDirty() { return isOverridable(); }
  public boolean isPersistent() { return isImported(); }
  public boolean isElseEnabled() { return hasContent(); }
  public boolean isHidden() { return hasExpression(); }
  public boolean isReadOnly() { return hasAlternateValue(); }
  public boolean isVisible() { return supportsOverrides(); }
  public boolean isSelected() { return isIgnoreContent(); }
  public boolean isCheckable() { return isList(); }
  public boolean isOptional() { return isDictionary(); }
  public int getDecimals() { return getAlternateValueMode(); }
  public String getLabel() { return getValueType(); }
  public String getInstanceName() { return getId(); }
  /**
   * Sets the imported flag, not the enabled flag; the enabled flag changes only through
   * initFromSource or an enabled condition.
   */
  public void setEnabled(boolean imported) { setImported(imported); }
  public IFExpression getVisibilityExpression() { return getEnabledCondition(); }
  public IFExpression getBoundExpression() { return getValueExpressionCondition(); }
  public IFExpression getInitialExpression() { return getValueExpression(); }
  public IFExpression getLabelExpression() { return getAlternateValueExpression(); }
  public IFExpression getCaptionExpression() { return getMandatoryCondition(); }
  /**
   * Always null, unlike the other expression getters, which delegate to a shadow member.
   */
  public IFExpression getEnabledExpression() { return null; }
  /**
   * The setters delegate on their own terms. setCaptionExpression goes to the value-expression
   * condition and setLabelExpression to the value expression, while the matching getters read the
   * mandatory condition and the alternate value expression.
   */
  public void setEnabledExpression(IFExpression expression) { setEnabledCondition(expression); }
  public void setCaptionExpression(IFExpression expression) { setValueExpressionCondition(expression); }
  public void setVisibilityExpression(IFExpression expression) { setAlternateValueExpression(expression); }
  public void setInitialExpression(IFExpression expression) { setMandatoryCondition(expression); }
  public void setLabelExpression(IFExpression expression) { setValueExpression(expression); }
  public void setDirty(boolean dirty) {}
  public void configure(ValueModel source, boolean valueLabel, boolean instanceInformation, boolean constraints) {}
}
