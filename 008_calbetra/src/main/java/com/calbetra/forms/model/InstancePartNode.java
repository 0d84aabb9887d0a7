/*
 * Wraps one instance-part element and takes its index from the enclosing FormNode, where -1 marks
 * an orphan such as the template. Orphans skip init and prepare entirely. A part can carry a
 * display expression that it observes. When addModelListener2 receives that expression, the parent
 * formset is told that this instance changed. disconnect drops the registration and the
 * expression's operands.
 */
package com.calbetra.forms.model;

import com.calbetra.dom.DomNode;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.NodeVisitor;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelObserver;
import com.calbetra.model.ValueModel;
import com.calbetra.util.Log;

import org.w3c.dom.Element;

public class InstancePartNode extends DomNode implements ModelObserver {
  public final static String INSTANCE_PART_TAG = "instance-part";

  protected IFExpression expression = null;
  
  public InstancePartNode( Element element ) {
    super( element );
  }

  /**
   * getParent is cast to the form; the template yields -1 because indexOfInstance skips position
   * 0.
   */
  public int getInstanceIndex2() {
    FormNode form = (FormNode) getParent(); 
    if ( form != null ) {
      return form.indexOfInstance( getElement() );
    } else {
      return -1;
    }
  }
  
  @Override
  public void init() {
    // Logging and initialization run only for real instances, so the template is never initialized
    // here.
    if ( !isOrphan() ) {
      StringBuilder buf = new StringBuilder("[InstancePartNode.loadFromDOM] ");
      buf.append( ((ValueModel) getParent()).getInstanceName() ).append( "." ).append( getInstanceIndex2() );
      Log.info(buf.toString());
      super.init();
    }
  }

  @Override
  public void prepare() {
    if ( !isOrphan() ) {
      StringBuilder buf = new StringBuilder("[InstancePartNode.saveToDOM] ");
      buf.append( ((ValueModel) getParent()).getInstanceName() ).append( "." ).append( getInstanceIndex2() );
      Log.info(buf.toString());
      super.prepare();
    }
  }
  
  public boolean isOrphan() {
    if ( getInstanceIndex2() == -1 ) {
      return true;
    } else {
      return false;
    }
  }
  
  @Override
  public void beginVisit( NodeVisitor visitor ) {
    if ( visitor instanceof FormsetVisitor ) {
      ((FormsetVisitor) visitor).visitInstancePart( this );
    }
  }

  @Override
  public void endVisit( NodeVisitor visitor ) {
    if ( visitor instanceof FormsetVisitor ) {
      ((FormsetVisitor) visitor).endVisitInstancePart( this );
    }
  }

  @Override
  public boolean mayVisitChildren() {
    return true;
  }
  
  /**
   * A null argument keeps any expression already set.
   */
  public void setExpression( IFExpression newExpression ) {
    if ( newExpression != null ) {
      expression = newExpression;
      expression.onModelChanged( this );
    }  
  }
  
  @Override
  public void addModelListener2( ModelListener listener ) {
    super.addModelListener2( listener );
    if ( listener != null ) { 
      if ( listener == expression ) {
        getForm().getParentForm().fireInstancesChanged( getInstanceIndex2() );
      }
    }
  }
  
  /**
   * Finds the form through the parent DOM element, not through getParent.
   */
  public FormNode getForm() {
    return (FormNode) IFNodeFactory.getUserObject2((Element) element.getParentNode());
  }

  @Override
  public void disconnect() {
    super.disconnect();
    if ( expression != null ) {
      expression.onModelRemoved( (ModelObserver) this );
      expression.disconnectOperands();
    }
  }
  
}
