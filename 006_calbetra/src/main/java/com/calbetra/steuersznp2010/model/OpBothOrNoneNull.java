package com.calbetra.steuersznp2010.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

/**
 * Compares two IFList instances and returns true if corresponding elements
 * either both non-null or both null. False otherwise.
 */
public class OpBothOrNoneNull extends OpFunction
{

  public Object eval()
  {
    IFList l1 = (IFList)operands[0];
    IFList l2 = (IFList)operands[1];
    boolean ok = true;

    if ( l1 == null || l2 == null )
    {
      return new Boolean( false );
    }
    
    if( l1.size() != l2.size() )
    {
      // Can't be true since they don't match in length
      return new Boolean( false );
    }
    
    for(int i = 0; ok && i < l1.size(); ++i )
    {
      // The XOR is true exactly when both values are null or both are non-null. The loop stops at
      // the first mismatch, and two empty lists give true.
      ok &= ( l1.getValue( i ) != null ^ l2.getValue( i ) == null );
    }
    return new Boolean( ok );
  }

  public int arity()
  {
    return 2;
  }

}
