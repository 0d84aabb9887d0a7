package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

/**
 * Checks three IFList instances and returns true if each element of the
 * first list is set exactly when the corresponding element of the second
 * or third list is set.
 * 
 * Fails if any list is null or if the sizes don't match
 */
public class OpBuildPairOrAllNull extends OpFunction
{

  public Object eval()
  {
    IFList l0 = (IFList)operands[0];
    IFList l1 = (IFList)operands[1];
    IFList l2 = (IFList)operands[2];
    boolean ok = true;
    
    if ( l1 == null || l2 == null || l0 == null )
    {
      return new Boolean( false );
    }

    if( l1.size() != l2.size() || l1.size() != l0.size() )
    {
      return new Boolean( false );
    }
    
    for(int i = 0; ok && i < l1.size(); ++i )
    {
      // An element of l0 must be non-null exactly when l1 or l2 has a value at the same index.
      ok &= ( l1.getValue( i ) != null || l2.getValue( i ) != null ) ^ ( l0.getValue( i ) == null );
    }
    return new Boolean( ok );
  }

  public int arity()
  {
    return 3;
  }

}
