/*
 * Checks three lists of equal length: at each position the first list has a value exactly when at
 * least one of the other two lists has one. A missing list or a length mismatch yields false.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

public class OpBuildPairOrAllNull extends OpFunction
{

  public OpBuildPairOrAllNull()
  {
  }

  @Override
  public Object eval()
  {
    IFList bl = (IFList) operands[0];
    IFList l1 = (IFList) operands[1];
    IFList l2 = (IFList) operands[2];
    boolean ret = true;
    if (l1 == null || l2 == null || bl == null)
    {
      return new Boolean(false);
    }
    if (l1.size() != l2.size() || l1.size() != bl.size())
    {
      return new Boolean(false);
    }
    for (int i = 0; ret && i < l1.size(); ++i)
    {
      // For example, pair values (x, null) with a null in bl give true ^ true = false, which ends
      // the loop.
      ret &= (l1.getValue(i) != null || l2.getValue(i) != null)
          ^ (bl.getValue(i) == null);
    }
    return new Boolean(ret);
  }

  @Override
  public int arity()
  {
    return 3;
  }
}
