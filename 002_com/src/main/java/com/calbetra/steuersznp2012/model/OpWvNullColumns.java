/*
 * Counts positions at which either of two parallel lists holds null, iterating over the first
 * list's length.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.model.IFList;

public class OpWvNullColumns extends OpFunction
{

  @Override
  public Object eval()
  {
    // The operands themselves are cast to IFList, not their evaluated values; listB must have at
    // least listA.size() entries.
    IFList listA = (IFList) operands[0];
    IFList listB = (IFList) operands[1];

    int nullCount = 0;

    for (int i = 0; i < listA.size(); i++)
    {
      if (listA.getValue(i) == null || listB.getValue(i) == null)
        nullCount++;
    }

    return new Integer(nullCount);
  }

  @Override
  public int arity()
  {
    return 2;
  }

}
