/*
 * Validates two lists of equal length: each position must have either both values set or both
 * null. Mismatched lengths or a missing list yield false.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

public class OpBothOrNoneNull extends OpFunction
{

  public OpBothOrNoneNull()
  {
  }

  @Override
  public Object eval()
  {
    IFList l1 = (IFList) operands[0];
    IFList l2 = (IFList) operands[1];
    boolean ret = true;
    if (l1 == null || l2 == null)
    {
      return new Boolean(false);
    }
    if (l1.size() != l2.size())
    {
      return new Boolean(false);
    }
    for (int i = 0; ret && i < l1.size(); ++i)
    {
      // (a != null) ^ (b == null) is true only when both values are set or both are null.
      ret &= (l1.getValue(i) != null) ^ (l2.getValue(i) == null);
    }
    return new Boolean(ret);
  }

  @Override
  public int arity()
  {
    return 2;
  }
}
